/*
 * Lists one group's keywords in a grid, each row showing the keyword text and a check icon drawn
 * from the bean's sel flag. When clicks are enabled, tapping a row flips that flag in the given
 * list, swaps the icon in place, and then tells the listener the row's position. The parent
 * expandable adapter uses that callback to refresh its select-all state.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ChooseAnalyseBean;

import java.util.List;

public class ChooseAnalyseChildAdapter extends RecyclerView.Adapter<ChooseAnalyseChildAdapter.MyViewHodel> {
    private Context mContext;
    private List<ChooseAnalyseBean.DataBean.SubListBean> dataBeans;
    public OnListener mOnListener;
    /**
     * When false, rows show their current state but get no click handler, so flags cannot change
     * from this list.
     */
    private boolean mIsOnclick = true;

    public ChooseAnalyseChildAdapter(Context mContext, List<ChooseAnalyseBean.DataBean.SubListBean> dataBeans, boolean isOnclick) {
        this.mContext = mContext;
        this.dataBeans = dataBeans;
        this.mIsOnclick = isOnclick;
    }

    @NonNull
    @Override
    public MyViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choose_analyse_child2, null);
        return new MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodel holder, final int position) {
        holder.mTvTitle.setText(dataBeans.get(position).getDoc_keywords());
        // The icon is set on every bind from the stored flag, so a recycled holder always reflects
        // the bean it now shows.
        if (dataBeans.get(position).isSel()) {
            holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection_yes);
        } else {
            holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection);
        }

        if (mIsOnclick) {
            holder.mLinItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag and the icon are changed directly on this holder without a notify
                    // call, so only this row is redrawn before the listener runs.
                    if (dataBeans.get(position).isSel()) {
                        dataBeans.get(position).setSel(false);
                        holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection);
                    } else {
                        dataBeans.get(position).setSel(true);
                        holder.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection_yes);
                    }
                    if (mOnListener != null) {
                        // position is the value captured at bind time.
                        mOnListener.onChecked(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }


    public class MyViewHodel extends RecyclerView.ViewHolder {
        private LinearLayout mLinItem;
        private ImageView mIvSelectAll;
        private TextView mTvTitle;

        public MyViewHodel(@NonNull View itemView) {
            super(itemView);
            mLinItem = itemView.findViewById(R.id.lin_item);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mIvSelectAll = itemView.findViewById(R.id.iv_select_all);
        }
    }

    public interface OnListener {

        void onChecked(int position);
    }

    public void mOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

}
