/*
 * Binds a meeting notice row. Title, country and department go straight into text views, and the
 * start and end values are each formatted by DateUtils down to the minute.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MeetingNoticeBean;
import com.example.infoxmed_android.utile.DateUtils;

public class MeetingNoticeAdapter extends BaseAdapter<MeetingNoticeBean.DataBean> {

    public MeetingNoticeAdapter(Context context, int mLayoutId, Object data) {
        super(context, mLayoutId, data);
    }

    @Override
    public void bind(BaseViewHolder holder, MeetingNoticeBean.DataBean dataBean, int position) {
        holder.setText(R.id.tv_tilte, dataBean.getMeetingTitle());
        holder.setText(R.id.tv_countries, dataBean.getMeetingCountry());
        holder.setText(R.id.tv_department, dataBean.getMeetingDepartment());
        // Both ends pass through the same formatter and are joined with 至 ("to") into one range
        // string, so the raw start and end values are never shown.
        holder.setText(R.id.tv_yean, DateUtils.getDateToMinuteStrings(dataBean.getMeetingStart()) + "至" + DateUtils.getDateToMinuteStrings(dataBean.getMeetingEnd()));

    }
}
