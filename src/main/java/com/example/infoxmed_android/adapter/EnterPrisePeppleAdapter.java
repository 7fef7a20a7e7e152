/*
 * Lists enterprise employees with name, phone number and an avatar that Glide loads with a circle
 * crop. setData1 swaps in a new list and redraws. A long press on any row but the first passes
 * that employee's id and name to the registered onListener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.EmployeeListBean;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class EnterPrisePeppleAdapter extends RecyclerView.Adapter<EnterPrisePeppleAdapter.ViewHolder> {
    private Context context;
    private List<EmployeeListBean.DataBean> data1;

    public EnterPrisePeppleAdapter(Context context, List<EmployeeListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<EmployeeListBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise_people, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tvName.setText(data1.get(position).getTrueName());
        holder.tvPhone.setText("手机号：" + data1.get(position).getPhone());
        // With a null or empty header no Glide load starts, and the image view is left as it is.
        if (data1.get(position).getHeader() != null && !data1.get(position).getHeader().isEmpty()) {
            Glide.with(context).load(data1.get(position).getHeader()).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(holder.iv_head);
        }
        //长按事件
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Position 0 is excluded, so the first row never reaches the callback; no listener
                // also means no callback.
                if (position != 0 && listener != null) {
                    listener.OnListener(data1.get(position).getId(), data1.get(position).getName());
                }
                // Returning false reports the long press as not consumed, leaving it to the view's
                // other handling.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows, so no bind runs against a null list.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private CircleImageView iv_head;
        private TextView tvName, tvPhone;

        public ViewHolder(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvPhone = itemView.findViewById(R.id.tv_phone);
            iv_head = itemView.findViewById(R.id.iv_head);
        }
    }

    /**
     * 接口回调  传出ID
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the pressed employee's id and name taken from the bound row's DataBean.
     */
    public interface onListener {
        void OnListener(int id, String name);
    }
}
