/*
 * Binds VideoByMenuIdBean entries into rows through BaseAdapter's holder helpers, filling the
 * cover, title, subtitle, author and duration by view id.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.VideoByMenuIdBean;

public class RecentNewAdapter extends BaseAdapter<VideoByMenuIdBean.DataBean> {
    public RecentNewAdapter(Context context, int layoutId, Object object) {
        // layoutId and object go to BaseAdapter unchanged.
        super(context, layoutId, object);
    }
    
    @Override
    public void bind(BaseViewHolder holder, VideoByMenuIdBean.DataBean dataBean, int i) {
        holder.setImageUrl(R.id.iv_id, dataBean.getVideoPic());
        holder.setText(R.id.tv_name, dataBean.getTitle());
        holder.setText(R.id.tv_suname, dataBean.getSubTitle());
        holder.setText(R.id.tv_author, dataBean.getAuthor());
        // The duration is shown in minutes, so 20 becomes "20分钟".
        holder.setText(R.id.tv_time, dataBean.getVideoDuration() + "分钟");
        
    }
}
