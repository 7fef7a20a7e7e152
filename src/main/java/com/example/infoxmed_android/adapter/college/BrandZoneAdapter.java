/*
 * Fills one list row from a CollegeRangeListBean.DataBean: title, subtitle, author, duration and
 * cover image are copied into the row's views when the BaseAdapter calls bind.
 */
package com.example.infoxmed_android.adapter.college;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.CollegeRangeListBean;

public class BrandZoneAdapter extends BaseAdapter<CollegeRangeListBean.DataBean> {


    public BrandZoneAdapter(Context mContext, int layoutId, Object mData) {
        super(mContext, layoutId, mData);
    }



    @Override
    public void bind(BaseViewHolder holder, CollegeRangeListBean.DataBean dataBean, int position) {

        holder.setText(R.id.tv_name, dataBean.getTitle());
        holder.setText(R.id.tv_suname, dataBean.getSubTitle());
        holder.setText(R.id.tv_author, dataBean.getAuthor());
        // Duration is shown as the raw number with a minutes suffix appended, e.g. 45 becomes
        // "45分钟".
        holder.setText(R.id.tv_time, dataBean.getVideoDuration() + "分钟");
        holder.setImageUrl(R.id.iv_id, dataBean.getVideoPic());

        // Both branches set visibility because a recycled row may still show the badge from an
        // earlier item; only isVip == 1 shows it.
        if(dataBean.getIsVip() == 1){
            holder.setVisibility(R.id.imagevip,true);
        }else{
            holder.setVisibility(R.id.imagevip,false);
        }
    }

}
