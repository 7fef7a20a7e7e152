/*
 * Lists the enterprises from a login result so the user can pick one. Each row shows the
 * enterprise name and an administrator badge that is visible only when getEnterpriseAdmin()
 * returns 1. A tap passes the row's position to the registered onListener; the list is fixed at
 * construction.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.LoginBean;

import java.util.List;

public class EnterpriseChoiceAdapter extends RecyclerView.Adapter<EnterpriseChoiceAdapter.ViewHolder> {
    private List<LoginBean.DataBean.ListBean> list;
    private Context context;


    public EnterpriseChoiceAdapter(List<LoginBean.DataBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_chice, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.mTvTitle.setText(list.get(position).getEnterpriseName());
        // Any value other than 1 hides the badge; both branches run so a recycled row does not
        // keep the previous row's badge.
        if (list.get(position).getEnterpriseAdmin() == 1)
            holder.tv_administrators.setVisibility(View.VISIBLE);
        else holder.tv_administrators.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored until a listener is set.
                if (listener != null) {
                    // The value passed is the adapter position captured at bind time, even though
                    // the interface parameter is named id.
                    listener.OnListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
       TextView mTvTitle,tv_administrators;
        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            tv_administrators = itemView.findViewById(R.id.tv_administrators);
        }
    }
    /**
     * 接口回调  传出position
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        /**
         * Receives a position in the adapter's list, not an enterprise id.
         */
        void OnListener(int id);
    }
}
