/*
 * Binds ProductListBean.DataBean rows to item_redemption_list: a rounded image loaded through
 * GlideUtils, the name, and the points price with its suffix. The list is held by reference, so
 * the caller's changes show once it notifies the adapter. Clicks go only to the listener set
 * through setListener; with none set, a tap does nothing.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ProductListBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.List;

/**
 * The products of the points shop: picture, name and price in points; a tap hands the position
 * to the listener.
 */
public class RvRedemptionListAdapter extends RecyclerView.Adapter<RvRedemptionListAdapter.ViewHolder> {
    private Context context;
    private List<ProductListBean.DataBean> data;
    /**
     * Null until setListener is called, and checked on every tap.
     */
    private onListener listener;

    public RvRedemptionListAdapter(Context context, List<ProductListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_redemption_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ProductListBean.DataBean bean = data.get(position);
        GlideUtils.loadRoundCircleImage(context, bean.getImg(), holder.iv_img);
        holder.tv_title.setText(bean.getName());
        // Concatenation builds a String whatever the price type; for example, 500 becomes "500积分".
        holder.tv_points.setText(bean.getPriceScore() + "积分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // getAdapterPosition is read at tap time, so the reported position follows
                    // later inserts or removals. It is NO_POSITION (-1) while the row is being
                    // removed.
                    listener.OnListener(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's index into data.
     */
    public interface onListener {
        void OnListener(int pos);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_img;
        TextView tv_title;
        TextView tv_points;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_points = itemView.findViewById(R.id.tv_points);
        }
    }
}
