/*
 * Drives the college home screen as a RecyclerView with exactly six fixed rows, each a different
 * section built from one CollegeBean. getItemViewType maps a position to a section type,
 * onCreateViewHolder inflates that section's layout and holder, and onBindViewHolder hands the
 * matching part of the bean to a static method of CollegeViewHolderBinder. The bean can be
 * replaced through setCollegeBean, which redraws every row. While the bean, or a section's part of
 * it, is null, rows are created but left unbound.
 */
package com.example.infoxmed_android.adapter.college;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.college.viewbind.CollegeViewHolderBinder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeHeadViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeHotVideoViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeMenuViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeRecentlyViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeRecommendViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeShortVideoViewHolder;
import com.example.infoxmed_android.bean.college.CollegeBean;

public class CollegeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Shared source for all six rows; may be null, in which case binding is skipped entirely.
     */
    private CollegeBean collegeBean;
    /**
     * Section type ids are position plus one, as fixed by getItemViewType: position 0 is type 1
     * (banner) and position 5 is type 6 (recent new).
     */
    private static final int VIEW_TYPE_BANNER = 1;
    private static final int VIEW_TYPE_HOME_MENU = 2;
    private static final int VIEW_TYPE_SHORT_VIDEO = 3;
    private static final int VIEW_TYPE_RECOMMEND = 4;
    private static final int VIEW_TYPE_VIDEO_TOP = 5;
    private static final int VIEW_TYPE_RECENT_NEW = 6;



    public CollegeAdapter(Context context, CollegeBean data) {
        mContext = context;
        collegeBean = data;
    }

    /**
     * Swaps in a new bean and refreshes all rows at once, since any of the six sections may have
     * changed.
     */
    public void setCollegeBean(CollegeBean collegeBean) {
        this.collegeBean = collegeBean;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;

        // Each type gets its own layout and holder class; onBindViewHolder later casts to the same
        // class, so these pairs must stay in step with the cases there.
        switch (viewType) {
            case VIEW_TYPE_BANNER:
                view = inflater.inflate(R.layout.banner, parent, false);
                return new CollegeHeadViewHolder(view);
            case VIEW_TYPE_HOME_MENU:
                view = inflater.inflate(R.layout.ic_college_king_kong_layout, parent, false);
                return new CollegeMenuViewHolder(view);
            case VIEW_TYPE_SHORT_VIDEO:
                view = inflater.inflate(R.layout.item_college_short_video, parent, false);
                return new CollegeShortVideoViewHolder(view);
            case VIEW_TYPE_RECOMMEND:
                view = inflater.inflate(R.layout.item_college_recommendations, parent, false);
                return new CollegeRecommendViewHolder(view);
            case VIEW_TYPE_VIDEO_TOP:
                view = inflater.inflate(R.layout.item_college_hot_video, parent, false);
                return new CollegeHotVideoViewHolder(view);
            case VIEW_TYPE_RECENT_NEW:
                view = inflater.inflate(R.layout.item_college_recently_updated, parent, false);
                return new CollegeRecentlyViewHolder(view);

            // Reached only for a type that getItemViewType does not produce.
            default:
                throw new IllegalArgumentException("Invalid view type: " + viewType);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Rows can be bound before data arrives, for example when the adapter is built with a null
        // bean; they stay empty until setCollegeBean supplies one.
        if (collegeBean == null) return;

        // Dispatches on the holder's type rather than the position, so the cast in each case
        // matches the holder built in onCreateViewHolder.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_BANNER:
                //防止数据为空时崩溃
                if (this.collegeBean.getBannerBean() == null) return;
                CollegeHeadViewHolder headViewHolder = (CollegeHeadViewHolder) holder;
                CollegeViewHolderBinder.bindType1Data(mContext, headViewHolder, this.collegeBean.getBannerBean().getData());
                break;
            case VIEW_TYPE_HOME_MENU:
                // Same pattern in every section: a missing part leaves the row as inflated instead
                // of being passed to the binder.
                if (this.collegeBean.getHomeCustomMenuBean() == null) return;
                CollegeMenuViewHolder menuViewHolder = (CollegeMenuViewHolder) holder;
                CollegeViewHolderBinder.bindType2Data(mContext, menuViewHolder, this.collegeBean.getHomeCustomMenuBean().getData());

                break;
            case VIEW_TYPE_SHORT_VIDEO:
                if (this.collegeBean.getShortVideoListBean() == null) return;
                CollegeShortVideoViewHolder shortVideoViewHolder = (CollegeShortVideoViewHolder) holder;
                CollegeViewHolderBinder.bindType3Data(mContext,shortVideoViewHolder, this.collegeBean.getShortVideoListBean().getData());
                break;
            case VIEW_TYPE_RECOMMEND:
                // The last three sections pass the whole bean, not its data list, so the binder
                // calls getData itself.
                if (this.collegeBean.getRemmendBean() == null) return;
                CollegeRecommendViewHolder recommendViewHolder = (CollegeRecommendViewHolder) holder;
                CollegeViewHolderBinder.bindType4Data(mContext, recommendViewHolder, this.collegeBean.getRemmendBean());
                break;
            case VIEW_TYPE_VIDEO_TOP:
                if (this.collegeBean.getVideoTopBean() == null) return;
                CollegeHotVideoViewHolder videoTopViewHolder = (CollegeHotVideoViewHolder) holder;
                CollegeViewHolderBinder.bindType5Data(mContext, videoTopViewHolder, this.collegeBean.getVideoTopBean());
                break;
            case VIEW_TYPE_RECENT_NEW:
                if (this.collegeBean.getRecentNewBean() == null) return;
                CollegeRecentlyViewHolder recentNewViewHolder = (CollegeRecentlyViewHolder) holder;
                CollegeViewHolderBinder.bindType6Data(mContext, recentNewViewHolder, this.collegeBean.getRecentNewBean());
                break;

        }
    }

    @Override
    public int getItemViewType(int position) {
        // Worked example: position 3 returns VIEW_TYPE_RECOMMEND, which inflates
        // item_college_recommendations and later binds the RemmendBean through bindType4Data.
        if (position == 0) {
            return VIEW_TYPE_BANNER;
        } else if (position == 1) {
            return VIEW_TYPE_HOME_MENU;
        } else if (position == 2) {
            return VIEW_TYPE_SHORT_VIDEO;
        } else if (position == 3) {
            return VIEW_TYPE_RECOMMEND;
        } else if (position == 4) {
            return VIEW_TYPE_VIDEO_TOP;
        } else if (position == 5) {
            return VIEW_TYPE_RECENT_NEW;
        } else {
            // Not reached while getItemCount returns 6, because positions then run only from 0 to
            // 5.
            return super.getItemViewType(position);
        }
    }


    @Override
    public int getItemCount() {
        // Fixed at six, one row per section, regardless of how much data the bean holds.
        return 6;
    }



}
