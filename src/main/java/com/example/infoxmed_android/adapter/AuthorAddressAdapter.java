/*
 * Shows author addresses as numbered lines and hides entries whose index is 0. setData1 replaces
 * the list and rebinds all rows.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.AuthorAddressBean;

import java.util.List;

public class AuthorAddressAdapter extends RecyclerView.Adapter<AuthorAddressAdapter.MyViewHodel> {
    private Context context;
    private List<AuthorAddressBean.DataBean> data1;

    public AuthorAddressAdapter(Context context, List<AuthorAddressBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    public void setData1(List<AuthorAddressBean.DataBean> data1)
    {
        this.data1=data1;
        notifyDataSetChanged();
    }
    @Override
    public AuthorAddressAdapter.MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_authoraddress, parent, false);
        return new AuthorAddressAdapter.MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(AuthorAddressAdapter.MyViewHodel holder, int position) {
        // An autIndex of 0 hides both views, but the row stays in the list and still counts toward
        // getItemCount.
        if (data1.get(position).getAutIndex()!=0){
            // An index of -1 shows "#. " instead of a number. Any other non-zero index is printed
            // with a dot, so 3 shows "3. ".
            if (data1.get(position).getAutIndex()==-1){
                holder.tvNum.setText("#. ");
            }else {
                holder.tvNum.setText(data1.get(position).getAutIndex() + ". ");
            }
            // getAutAddr must be non-null here because trim is called on it; surrounding
            // whitespace is removed before display.
            holder.address.setText(data1.get(position).getAutAddr().trim());
            holder.address.setVisibility(View.VISIBLE);
            holder.tvNum.setVisibility(View.VISIBLE);
        }else {
            // Visibility is set in both branches so a recycled row does not keep the previous
            // row's state.
            holder.address.setVisibility(View.GONE);
            holder.tvNum.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so setData1(null) shows nothing instead of throwing.
        if (data1!=null&&data1.size()>0){
            return data1.size();
        }else {
            return 0;
        }
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {

        TextView tvNum;
        TextView address;
        public MyViewHodel(View view) {
            super(view);
            tvNum=view.findViewById(R.id.tvNum);
            address=view.findViewById(R.id.address);
        }


    }

}
