/*
 * Lists categories, each with a title and a flow layout of selectable second-level chips built
 * from its sub list. Tapping a chip toggles the selection of every sub item across all categories
 * whose secondCategory text matches, reporting each id through OnListener when it is selected or
 * OnCancelListener when it is deselected. A new selection is refused with a toast once ten items
 * are already selected. Selection state is kept in the shared data beans, and setData swaps the
 * whole list and redraws.
 */
package com.example.infoxmed_android.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ClinicalCategoryListBean;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.weight.TikuFlowLayout;

import java.util.List;

public class SubscribeSubjectAdapter extends RecyclerView.Adapter<SubscribeSubjectAdapter.ViewHolder> {
    private List<ClinicalCategoryListBean.DataBean> mData;
    private LayoutInflater mInflater;
    private Context mContext;
    private onListener listener;
    ViewHolder myviewHolder;

    public SubscribeSubjectAdapter(Context context, List<ClinicalCategoryListBean.DataBean> mData) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mData = mData;
    }

    /**
     * Replaces the list and rebinds every row.
     */
    public void setData(List<ClinicalCategoryListBean.DataBean> mData) {
        this.mData = mData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.layout_subscribe_subject, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int position1) {
        myviewHolder = viewHolder;

        viewHolder.mTitle.setText(mData.get(position1).getFirstCategory());
        // The title is set first, so a category with no sub list still shows its name but gets no
        // chips.
        if (mData == null || mData.get(position1).getSubList() == null) {
            return;
        }
        List<ClinicalCategoryListBean.DataBean.SubListBean> list = mData.get(position1).getSubList();
        // The flow layout is cleared before rebuilding, since a recycled holder still holds the
        // previous category's chips.
        viewHolder.flow.removeAllViews();
        for (int i = 0; i < mData.get(position1).getSubList().size(); i++) {
            TextView view = (TextView) mInflater.inflate(R.layout.item_choose_child, viewHolder.flow, false);
            // A selected chip gets white text on the chosen background, and any other chip gets
            // grey text on the plain one.
            if (mData.get(position1).getSubList().get(i).isSelected()) {
                view.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.is_choose_shape));
            } else {
                view.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                view.setBackground(mContext.getResources().getDrawable(R.drawable.choose_shape));
            }
            //设置自控件显示
            view.setText(list.get(i).getSecondCategory());
            // The chip's text is captured as the match key for its tap, instead of its id or
            // position.
            String text = view.getText().toString();
            viewHolder.flow.addView(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NoDoubleClick.check(500) returning true ends the tap here.
                    if (NoDoubleClick.check(500)) return;
                    // 已选数量，每个匹配项重新计数
                    int num = 0;
                    // Every category is searched, so a name that appears under several categories
                    // is toggled in each of them, and each match gets its own callback.
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i).getSubList() == null) continue;
                        for (int i1 = 0; i1 < mData.get(i).getSubList().size(); i1++) {
                            if (mData.get(i).getSubList().get(i1).getSecondCategory().equals(text)) {
                                // With no listener registered nothing is toggled.
                                if (listener != null) {
                                    if (mData.get(i).getSubList().get(i1).isSelected()) {
                                        mData.get(i).getSubList().get(i1).setSelected(false);
                                        listener.OnCancelListener(mData.get(i).getSubList().get(i1).getId());
                                    } else {
                                        // The count restarts and stops at the tenth selected item:
                                        // with 10 already selected the toast shows and the tap
                                        // changes nothing; with 9 the count ends at 9 and this
                                        // item becomes the tenth.
                                        num = 0;
                                        for (int j = 0; j < mData.size(); j++) {
                                            if (mData.get(j).getSubList() == null) continue;
                                            for (int t = 0; t < mData.get(j).getSubList().size(); t++) {
                                                if (mData.get(j).getSubList().get(t).isSelected()) {
                                                    num++;
                                                }
                                                if (num == 10) {
                                                    ToastUtil.showTextErrorToast(mContext, mContext.getString(R.string.CHOOSE_MAXIMUM));
                                                    return;
                                                }
                                            }
                                        }

                                        mData.get(i).getSubList().get(i1).setSelected(true);
                                        listener.OnListener(mData.get(i).getSubList().get(i1).getId());
                                    }
                                    // Only the tapped chip's category row is rebound to show its
                                    // new chip styling.
                                    notifyItemChanged(position1);//刷新界面
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    //返回数据的长度
    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows.
        return mData != null && mData.size() > 0 ? mData.size() : 0;
    }

    //第一步定义接口
    public interface onListener {
        /**
         * OnListener receives the id of an item that has just been selected, and OnCancelListener
         * the id of one that has just been deselected.
         */
        void OnListener(int id);

        void OnCancelListener(int id);
    }

    //第二步，写一个公共的方法
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    //ViewHolder部分
    public class ViewHolder extends RecyclerView.ViewHolder {
        TikuFlowLayout flow;
        TextView mTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            flow = itemView.findViewById(R.id.flow);
            mTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
