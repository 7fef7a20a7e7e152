/*
 * Drives a two-level expandable list of topics with error counts, under
 * AnimatedExpandableListView. Each entry of mChild is a group, and its getChild() list supplies
 * the rows beneath it. Group and child rows reuse convertView through holders kept in the view
 * tag, so every bind rewrites all text and visibility. Group rows show an open or a down arrow
 * depending on whether they are expanded. A tap on a child's item_linear reports the group and
 * child positions to the listener, and the owner looks the entry up itself.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MistakeGuipeiBean;
import com.example.infoxmed_android.weight.AnimatedExpandableListView;

import java.util.List;

public class CollectTwoLevelAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX> mChild;
    private CollectTwoLevelAdapter.onListener listener;

    public CollectTwoLevelAdapter(Context context, List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX> list) {
        mContext = context;
        mChild = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setChild(List<MistakeGuipeiBean.DataBean.ChildBeanXXX.ChildBeanXX> child) {
        this.mChild = child;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mChild != null && mChild.size() > 0 ? mChild.size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Groups and children are returned as their positions, not as beans, so callers index
        // mChild themselves.
        return groupPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions, which hasStableIds declares stable.
        return groupPosition;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        HodlerViewFather father;
        // A holder is built only when there is no view to reuse; a reused view already carries its
        // holder in the tag.
        if (convertView == null) {
            father = new HodlerViewFather();
            convertView = mInflater.inflate(R.layout.item_three_level_father, parent, false);
            father.tv_title = convertView.findViewById(R.id.tv_title);
            father.tv_all_count = convertView.findViewById(R.id.tv_all_four_count);
            father.iv_open = convertView.findViewById(R.id.iv_open);
            father.iv_down = convertView.findViewById(R.id.iv_down);
            father.mView = convertView.findViewById(R.id.view);
            convertView.setTag(father);
        } else {
            father = (HodlerViewFather) convertView.getTag();
        }
        // Exactly one arrow is visible: iv_open while expanded and iv_down while collapsed. Both
        // are set each time, because the view may be recycled from a group in the other state.
        if (isExpanded) {
            father.iv_open.setVisibility(View.VISIBLE);
            father.iv_down.setVisibility(View.GONE);
        } else {
            father.iv_down.setVisibility(View.VISIBLE);
            father.iv_open.setVisibility(View.GONE);
        }

        father.tv_title.setText(mChild.get(groupPosition).getName());
        // The count shown is the group's getUserErrorCount, prefixed with the fixed label.
        father.tv_all_count.setText("题目数量：" + mChild.get(groupPosition).getUserErrorCount());
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        CollectTwoLevelAdapter.HolderView holder;
        if (convertView == null) {
            holder = new CollectTwoLevelAdapter.HolderView();
            convertView = mInflater.inflate(R.layout.item_collecttwolevel, parent, false);
            holder.tv_title = convertView.findViewById(R.id.tv_title);
            holder.tv_count = convertView.findViewById(R.id.tv_count);
            holder.item_linear = convertView.findViewById(R.id.item_linear);
            holder.view = convertView.findViewById(R.id.view);
            convertView.setTag(holder);
        } else {
            holder = (CollectTwoLevelAdapter.HolderView) convertView.getTag();
        }
        holder.tv_title.setText(mChild.get(groupPosition).getChild().get(childPosition).getName());
        holder.tv_count.setText("（题目数量：" + mChild.get(groupPosition).getChild().get(childPosition).getUserErrorCount() + "）");
        // The divider is hidden only under the last child; with 3 children, position 2 gives 2+1
        // == 3 and hides it, while positions 0 and 1 show it.
        if (childPosition + 1 == mChild.get(groupPosition).getChild().size()) {
            holder.view.setVisibility(View.GONE);
        } else {
            holder.view.setVisibility(View.VISIBLE);
        }

        // The positions are captured at bind time, and the listener is read at tap time, so taps
        // before setListener are ignored.
        holder.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnListener(groupPosition, childPosition);
                }
            }
        });

        return convertView;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // A null group gives 0 children, while a non-null group must have a non-null getChild()
        // list. The ternary returns the list size in both of its branches.
        int count;
        if (mChild.get(groupPosition) != null) {
            count = mChild.get(groupPosition).getChild().size() > 0 ? mChild.get(groupPosition).getChild().size() : 0;
        } else {
            count = 0;
        }

        return count;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public void setListener(CollectTwoLevelAdapter.onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        /**
         * Receives the group position and the child position of the tapped row.
         */
        void OnListener(int position, int postion3);
    }


    /**
     * Views of a group row, found once at inflation and kept in the row's tag.
     */
    private class HodlerViewFather {
        TextView tv_title, tv_all_count;
        ImageView iv_down, iv_open;
        View mView;
    }

    /**
     * Views of a child row, found once at inflation and kept in the row's tag.
     */
    private class HolderView {
        TextView tv_title, tv_count;
        LinearLayout item_linear;
        View view;

    }
}
