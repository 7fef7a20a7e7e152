/*
 * Shows a row of first-level category labels from a list of ClinicalCategoryListBean.DataBean and
 * marks the item whose selected flag is set with bold text, a visible indicator view and a
 * highlight color. Tapping a row clears the flag on every item, sets it on the tapped one, redraws
 * the list and reports the position to the registered listener. The selection state lives in the
 * data beans themselves, so the caller holding the same list sees it too.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ClinicalCategoryListBean;

import java.util.List;

public class SubscribeCaseLevelOneAdapter extends RecyclerView.Adapter<SubscribeCaseLevelOneAdapter.ViewHolder> {

    private Context mContext;
    /**
     * Held by reference, so the selected flags written on tap change the caller's beans directly.
     */
    private List<ClinicalCategoryListBean.DataBean> mData;
    /**
     * While this is null a tap does nothing at all: no flag changes, no redraw and no callback.
     */
    private onListener listener;

    public SubscribeCaseLevelOneAdapter(Context context, List<ClinicalCategoryListBean.DataBean> mData) {
        mContext = context;
        this.mData = mData;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_king_kong, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position) {
        viewHolder.name.setText(mData.get(position).getFirstCategory());
        // Both branches set typeface, indicator visibility and color, because a recycled holder
        // still carries the previous row's styling.
        if (mData.get(position).isSelected()) {
            viewHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            viewHolder.view.setVisibility(View.VISIBLE);
            viewHolder.name.setTextColor(mContext.getColor(R.color.color_4B639F));
        } else {
            viewHolder.name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            viewHolder.view.setVisibility(View.GONE);
            viewHolder.name.setTextColor(mContext.getColor(R.color.color_000000));

        }
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Clearing every flag before setting the tapped one leaves exactly one
                    // selected item after a tap.
                    for (int i = 0; i < mData.size(); i++) {
                        mData.get(i).setSelected(false);
                    }
                    mData.get(position).setSelected(true);
                    // A full refresh is needed because the previously selected row, wherever it
                    // is, must also be restyled.
                    notifyDataSetChanged();//刷新界面

                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }


    //第一步定义接口
    public interface onListener {
        void OnListener(int position);
    }

    //第二步，写一个公共的方法
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    //ViewHolder部分
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        View view;

        public ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_title);
            view = itemView.findViewById(R.id.view);
        }
    }
}
