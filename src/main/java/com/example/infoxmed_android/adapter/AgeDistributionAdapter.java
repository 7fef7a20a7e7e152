/*
 * Shows a list of AgeBean rows, each with its title and a selection image that reflects isChoose,
 * and reports taps by adapter position to an optional listener. Tapping does not change isChoose
 * here. The image only changes when the owner updates the bean and the row is bound again.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.AgeBean;

import java.util.List;

public class AgeDistributionAdapter extends RecyclerView.Adapter<AgeDistributionAdapter.MyViewHodel> {

    private Context mContext;
    /**
     * Held by reference, not copied. getItemCount and every bind read it directly, so it must be
     * non-null, and changes the owner makes appear on the next rebind.
     */
    private List<AgeBean> list;

    public AgeDistributionAdapter(Context mContext, List<AgeBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_analyse_child2, null);
        return new MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(MyViewHodel holder, int position) {
        holder.mTvTitle.setText(list.get(position).getTitle());
        // Both branches set the background, so a recycled holder never keeps the previous row's
        // selection image.
        if (list.get(position).isChoose())
            holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection_yes);
        else
            holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection);

        holder.mLinItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // Passes the position captured at bind time. The listener field is read at
                    // click time, so a listener set after binding still receives taps.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        private LinearLayout mLinItem;
        private TextView mTvTitle;
        private ImageView mIvSelectAll;

        public MyViewHodel(View view) {
            super(view);

            mLinItem = view.findViewById(R.id.lin_item);
            mTvTitle = view.findViewById(R.id.tv_title);
            mIvSelectAll = view.findViewById(R.id.iv_select_all);
        }
    }

    /**
     * Null until setListener is called; taps are ignored while it is null.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position);
    }

}
