/*
 * Fills a meeting list row with its title, participant count and cover image. It then sets the
 * same fixed visibility on the badge, playback and delete views for every row, so each row shows
 * as a replay entry not owned by the user.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MeetingListBean;

public class MeetingAdapter extends BaseAdapter<MeetingListBean.DataBean> {

    public MeetingAdapter(Context context, int mLayoutId, Object data) {
        super(context, mLayoutId, data);
    }

    @Override
    public void bind(BaseViewHolder holder, MeetingListBean.DataBean dataBean, int position) {

        holder.setText(R.id.tv_title, dataBean.getTitle());
        // The view count gets the suffix 人参与 ("people taking part"), so 120 becomes "120人参与".
        holder.setText(R.id.tv_num, dataBean.getViewCount() + "人参与");
        holder.setImageUrl(R.id.iv_id, dataBean.getMeetingPic());
        //选中  回播
        holder.setVisibility(R.id.iv_meeting, false);
        holder.setVisibility(R.id.iv_playback, true);
        //不属于我的会议
        holder.setVisibility(R.id.imagevip, true);
        //隐藏删除按钮
        holder.setVisibility(R.id.lin_id, false);
        // view_id is hidden together with lin_id, so neither part of the delete area shows.
        holder.setVisibility(R.id.view_id, false);
    }
}
