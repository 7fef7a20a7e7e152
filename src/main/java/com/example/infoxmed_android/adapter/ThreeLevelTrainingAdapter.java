/*
 * Drives an animated expandable list in which each group is one childdto, with its childDTO
 * entries as the expanded rows. Group headers show the name, done and total question counts, an
 * accuracy figure from PercentUtil and an icon chosen from the expanded and continue flags. Child
 * rows show the level-4 name, progress and accuracy. They also show a vip icon on every row after
 * the first, a continue icon and a divider on every row but the last. Both views reuse convertView
 * through a holder stored in the view tag. Child taps go to the registered listener; setChild
 * swaps the data and refreshes.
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
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean.DataDTO.ChildDTO.childdto.childDTO;
import com.example.infoxmed_android.utile.PercentUtil;
import com.example.infoxmed_android.weight.AnimatedExpandableListView.AnimatedExpandableListAdapter;

import java.util.List;

/**
 * Child rows come from getRealChildView and getRealChildrenCount, the methods this base class
 * declares in place of the usual child methods.
 */
public class ThreeLevelTrainingAdapter extends AnimatedExpandableListAdapter {

    private List<childdto> mChild;
    private Context mContext;
    private LayoutInflater mInflater;
    private onListener listener;
    public ThreeLevelTrainingAdapter(Context mContext, List<childdto> mChild) {
        this.mContext = mContext;
        this.mChild = mChild;
        mInflater = LayoutInflater.from(mContext);
    }

    public void setChild(List<childdto> mChild) {
        this.mChild = mChild;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mChild != null && mChild.size() > 0 ? mChild.size() : 0;
    }

    /**
     * Groups and children are identified by their positions, not their data; the ids returned
     * below are the same positions, reported as stable.
     */
    @Override
    public Object getGroup(int groupPosition) {
        return groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childPosition;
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
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {

        // The holder is created once per inflated view and kept in its tag, so a reused
        // convertView skips all the findViewById lookups.
        HodlerViewFather holderFather;
        View view = null;
        if (convertView == null) {
            holderFather = new HodlerViewFather();
            view = mInflater.inflate(R.layout.item_three_level_father, parent, false);
            // 获取控件
            holderFather.tv_title = view.findViewById(R.id.tv_title);
            holderFather.tv_all_count = view.findViewById(R.id.tv_all_four_count);
            holderFather.iv_open = view.findViewById(R.id.iv_open);
            holderFather.iv_down = view.findViewById(R.id.iv_down);
            holderFather.iv_get_with = view.findViewById(R.id.iv_get_with);
            holderFather.tv_rate_accuracy = view.findViewById(R.id.tv_rate_accuracy);
            holderFather.mView = view.findViewById(R.id.view);
            view.setTag(holderFather);
        } else {
            view = convertView;
            holderFather = (HodlerViewFather) view.getTag();
        }
        //设置展开收起图标
        if (isExpanded) {
            holderFather.iv_open.setVisibility(View.VISIBLE);
            holderFather.iv_down.setVisibility(View.GONE);
            holderFather.iv_get_with.setVisibility(View.GONE);
        } else {
            holderFather.iv_open.setVisibility(View.GONE);
            if (mChild.get(groupPosition).isContinue()){
                holderFather.iv_get_with.setVisibility(View.VISIBLE);
                holderFather.iv_down.setVisibility(View.GONE);
            }else {
                holderFather.iv_get_with.setVisibility(View.GONE);
                holderFather.iv_down.setVisibility(View.VISIBLE);
            }

        }

        //赋值
        int getmFourCount = mChild.get(groupPosition).getmFourCount();
        int correctCount = mChild.get(groupPosition).getCorrectCount();
        // Questions done is correct plus incorrect; for example 3 correct and 1 incorrect gives 4,
        // and the header reads "已做4题/共有N题" with N from getmFourCount.
        int alldoTopic = mChild.get(groupPosition).getCorrectCount() + mChild.get(groupPosition).getIncorrectCount();

        holderFather.tv_title.setText(mChild.get(groupPosition).getName());
        // A group with no questions gets the muted title colour and the item_three_level2
        // background.
        if (getmFourCount == 0) {
            holderFather.tv_title.setTextColor(mContext.getColor(R.color.color_666666));
            holderFather.mView.setBackgroundResource(R.drawable.item_three_level2);
        }else {
            holderFather.tv_title.setTextColor(mContext.getColor(R.color.color_4B639F));
            holderFather.mView.setBackgroundResource(R.drawable.item_three_level);
        }
        // PercentUtil is called only when something was done, so it is never given a zero total;
        // with none done the fixed 0% text is used.
        if (alldoTopic != 0){
            holderFather.tv_rate_accuracy.setText("(正确率" +PercentUtil.get(correctCount,alldoTopic)+ ")");
        }else {
            holderFather.tv_rate_accuracy.setText("(正确率0%)");
        }
       holderFather.tv_rate_accuracy.setVisibility(View.VISIBLE);



        holderFather.tv_all_count.setText("已做" + alldoTopic + "题/共有" + getmFourCount + "题");


        return view;
    }

    @Override
    public View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        HolderView holderView;
        View view = null;
        if (convertView == null) {
            holderView = new HolderView();
            view = mInflater.inflate(R.layout.item_three_level_child, parent, false);
            holderView.tv_title = view.findViewById(R.id.tv_title);
            holderView.iv_vip = view.findViewById(R.id.iv_vip);
            holderView.tv_count = view.findViewById(R.id.tv_count);
            holderView.item_linear = view.findViewById(R.id.item_linear);
            holderView.iv_get_with = view.findViewById(R.id.iv_get_with);
            holderView.view = view.findViewById(R.id.view);
            view.setTag(holderView);
        } else {
            view = convertView;
            holderView = (HolderView) view.getTag();
        }
        holderView.tv_title.setText(mChild.get(groupPosition).getChild().get(childPosition).getLevel4());
        int correctCount = mChild.get(groupPosition).getChild().get(childPosition).getCorrectCount();
        // For a child with 3 correct, 2 incorrect and 12 items, alldoTopic is 5 and the text
        // becomes "(5/12  正确率" followed by PercentUtil.get(3, 5) and ")".
        int alldoTopic = mChild.get(groupPosition).getChild().get(childPosition).getCorrectCount() + mChild.get(groupPosition).getChild().get(childPosition).getIncorrectCount();
        int mItemCount = mChild.get(groupPosition).getChild().get(childPosition).getmItemCount();
        // Children with no items get the muted title colour.
        if (mItemCount == 0){
            holderView.tv_title.setTextColor(mContext.getColor(R.color.color_666666));
        }else {
            holderView.tv_title.setTextColor(mContext.getColor(R.color.color_000000));
        }
        if (alldoTopic == 0){
            // With no attempts, the counts are non-negative, so correctCount is 0 here and the
            // text reads "(0/N  正确率0%)".
            holderView.tv_count.setText("(" +correctCount+"/" + mItemCount+ "  正确率0%" +")");
        } else if (alldoTopic != 0) {
            holderView.tv_count.setText("(" +alldoTopic + "/"+mItemCount +"  正确率"+ PercentUtil.get(correctCount,alldoTopic) +")");
        }

       // Every child except the first in a group shows the vip icon.
       if (childPosition > 0){
           holderView.iv_vip.setVisibility(View.VISIBLE);
       }else {
           holderView.iv_vip.setVisibility(View.GONE);
       }
        if (mChild.get(groupPosition).getChild().get(childPosition).isContinue()){
            holderView.iv_get_with.setVisibility(View.VISIBLE);
        }else {
            holderView.iv_get_with.setVisibility(View.GONE);
        }

        // The continue icon reports a tap without any position; the row itself reports group,
        // child and item below.
        holderView.iv_get_with.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnGetWith();
                }
            }
        });

        // The divider is hidden only for the last child of the group.
        if (childPosition + 1 == mChild.get(groupPosition).getChild().size()){
            holderView.view.setVisibility(View.GONE);
        }else {
            holderView.view.setVisibility(View.VISIBLE);
        }
        holderView.item_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null){
                    listener.OnListener(groupPosition,childPosition, mChild.get(groupPosition).getChild().get(childPosition));
                }
            }

        });

        return view;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        // An empty child list gives zero rows.
        return mChild.get(groupPosition) != null && mChild.get(groupPosition).getChild().size() > 0 ? mChild.get(groupPosition).getChild().size() : 0;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    private class HodlerViewFather {

        TextView tv_title;
        TextView tv_all_count;
        ImageView iv_open;
        ImageView iv_down;
        TextView tv_rate_accuracy;
        View mView;
        ImageView iv_get_with;


    }

    private class HolderView {

        TextView tv_title;
        ImageView iv_vip;
        TextView tv_count;
        LinearLayout item_linear;
        ImageView iv_get_with;
        View view;


    }
    /**
     * Callbacks for child rows: OnGetWith for the continue icon, and OnListener for a tap on the
     * row with its group index, child index and item.
     */
    public interface  onListener{

        void OnGetWith();
        void OnListener(int fatherPosition, int sonPosition,childDTO childDTO);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

}
