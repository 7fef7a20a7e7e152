/*
 * Drives an expandable list where each group is one day of keyword data with a select-all icon.
 * Each group has exactly one child row, which holds a two-column grid of that day's keywords. The
 * grid is a ChooseAnalyseChildAdapter over the group's sub-list. When a keyword is toggled there,
 * this adapter redraws all groups so the select-all icon follows the new flags, then forwards the
 * event. Tapping a group's select-all icon only reports the group. SjSelected takes the current
 * all-selected state and flips the whole group. With isOnclick false, no listeners are attached
 * and the select-all icon is not set.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ChooseAnalyseBean;

import java.util.List;

public class ChooseAnalyseAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<ChooseAnalyseBean.DataBean> dataBeans;
    /**
     * Holds only the child adapter built by the most recent getChildView call; each grid row keeps
     * its own instance.
     */
    private ChooseAnalyseChildAdapter chooseAnalyseChildAdapter;
    private LayoutInflater mInflater;
    public OnListener mOnListener;
    /**
     * When false the list is display-only: neither group headers nor grid rows get click handlers.
     */
    private boolean mIsOnclick = true;

    public ChooseAnalyseAdapter(Context context, List<ChooseAnalyseBean.DataBean> dataBeans, boolean isOnclick) {
        this.context = context;
        this.dataBeans = dataBeans;
        this.mIsOnclick = isOnclick;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return dataBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group has exactly one child, the grid row, whatever the size of its sub-list.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return 1;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather viewFather;
        // The holder is stored as the view's tag so recycled headers skip the view lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_choose_analyse_father, parent, false);
            viewFather = new HodlerViewFather();
            viewFather.mTvTitle = (TextView) convertView.findViewById(R.id.tv_title);
            viewFather.imageView = (ImageView) convertView.findViewById(R.id.id_iv_indicator);
            viewFather.mLinItem = (LinearLayout) convertView.findViewById(R.id.lin_item);
            viewFather.mIvSelectAll = (ImageView) convertView.findViewById(R.id.iv_select_all);
            convertView.setTag(viewFather);
        } else {
            viewFather = (HodlerViewFather) convertView.getTag();
        }
        // The day is wrapped in full-width brackets for the header text.
        viewFather.mTvTitle.setText("【" + dataBeans.get(groupPosition).getDay() + "】");
        if (mIsOnclick) {
            // The icon is recomputed from the sub-list on every bind, which is how a
            // notifyDataSetChanged after a child toggle refreshes it.
            if (!isAllSjselected(groupPosition)) {
                viewFather.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection);
            } else {
                viewFather.mIvSelectAll.setBackgroundResource(R.mipmap.icon_dimension_selection_yes);
            }
            viewFather.mIvSelectAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnListener != null) {
                        mOnListener.onSjChecked(groupPosition);
                    }
                }
            });
        }
        // The indicator is marked selected while the group is expanded.
        viewFather.imageView.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        HolderView holderView;
        if (convertView == null) {
            holderView = new HolderView();
            convertView = mInflater.inflate(R.layout.item_choose_analyse_child, parent, false);
            holderView.mRecycle = (RecyclerView) convertView.findViewById(R.id.recycle);
            convertView.setTag(holderView);
        } else {
            holderView = (HolderView) convertView.getTag();
        }
        // A new layout manager and child adapter are created on every call, including for recycled
        // rows, so the grid always shows the sub-list of the group being bound.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        holderView.mRecycle.setLayoutManager(gridLayoutManager);
        chooseAnalyseChildAdapter = new ChooseAnalyseChildAdapter(context, dataBeans.get(groupPosition).getSubList(), mIsOnclick);
        holderView.mRecycle.setAdapter(chooseAnalyseChildAdapter);
        if (mIsOnclick) {
            chooseAnalyseChildAdapter.mOnListener(new ChooseAnalyseChildAdapter.OnListener() {
                @Override
                public void onChecked(int position) {
                    // Redrawing the whole list re-runs getGroupView, which recomputes the
                    // select-all icon from the changed flags. childPosition is always 0 here
                    // because each group has a single child.
                    ChooseAnalyseAdapter.this.notifyDataSetChanged();
                    if (mOnListener != null) {
                        mOnListener.onChildChecked(groupPosition, childPosition);
                    }
                }
            });
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HodlerViewFather {
        TextView mTvTitle;
        ImageView imageView;
        LinearLayout mLinItem;
        ImageView mIvSelectAll;
    }

    private class HolderView {
        RecyclerView mRecycle;
    }

    public interface OnListener {

        void onChildChecked(int position, int childPosition);

        void onSjChecked(int position);
    }

    public void mOnListener(OnListener mOnListener) {
        this.mOnListener = mOnListener;
    }

    /**
     * Returns true only if every keyword in the group is selected. An empty sub-list counts as all
     * selected.
     */
    public boolean isAllSjselected(int position) {
        List<ChooseAnalyseBean.DataBean.SubListBean> mList = dataBeans.get(position).getSubList();
        for (ChooseAnalyseBean.DataBean.SubListBean d : mList) {
            if (!d.isSel()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Sets every keyword's flag to the opposite of b, so passing the current isAllSjselected
     * result inverts the group. For example, true (all selected) clears all, and false selects
     * all. Only data changes here, so a redraw is needed afterwards.
     */
    public void SjSelected(int groupPosition, boolean b) {
        List<ChooseAnalyseBean.DataBean.SubListBean> mList = dataBeans.get(groupPosition).getSubList();
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSel(!b);
        }
    }

}
