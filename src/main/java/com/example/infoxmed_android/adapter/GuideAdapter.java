/*
 * Binds one guideline record per row through the project's BaseAdapter, filling titles, framer,
 * source, department and formatted publish time. When the record has a non-blank qiniuUrl, the
 * English title gets a PDF icon in front, drawn by an image span. A clicked record's English title
 * is tinted. The Chinese title view is hidden when that title is missing.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.my.GuiDeListBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;

/**
 * 指南数据显示
 */
public class GuideAdapter extends BaseAdapter<GuiDeListBean.DataBean> {
    private Drawable drawable;
    public GuideAdapter(Context context, int resId, Object lockObject) {
        super(context, resId, lockObject);
    }

    @Override
    public void bind(BaseViewHolder holder, GuiDeListBean.DataBean item, int pos) {
        String titleCn = item.getTitleCn();
        String titleEn = item.getTitleEn();
        String framer = item.getFramer();
        String provenance = item.getProvenance();
        String ejks = item.getEjks();
        long docPublishTime = item.getDocPublishTime();
        String qiniuUrl = item.getQiniuUrl();
        if (qiniuUrl!=null&&!qiniuUrl.trim().isEmpty()){
            // The leading "." is a placeholder character that the image span covers, so the icon
            // takes its place on screen.
            SpannableString s = new SpannableString("."+titleEn);
            drawable = mContext.getDrawable(R.mipmap.icon_pdf_span);
            // ImageSpan draws within the drawable's bounds, so without setBounds the icon would
            // have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); //一定要写！
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable,mContext);
            s.setSpan( imageSpan , 0 , 1 , 1 );
            TextView view = holder.itemView.findViewById(R.id.tv_en_title);
            view.setText(s);
        }else {
            holder.setText(R.id.tv_en_title,titleEn );
        }


        if(item.isClick() == true){
            // parseColor reads #AARRGGBB here, so the 80 alpha makes the title color about half
            // transparent.
            holder.setTextColor(R.id.tv_en_title, Color.parseColor("#804B639F"));
        }else{
            holder.setTextColor(R.id.tv_en_title, mContext.getResources().getColor(R.color.color_000000));
        }

        holder.setText(R.id.tv_cn_title, titleCn);
        holder.setText(R.id.tv_framer, "制定者："+framer);
        // Null or empty provenance shows "----" instead of "null" or a bare label.
        if (provenance == null || provenance.isEmpty()){
            holder.setText(R.id.tv_source, "出处："+"----");
        }else {
            holder.setText(R.id.tv_source, "出处："+provenance);
        }
        holder.setText(R.id.tv_department, "科室："+ejks);
        holder.setText(R.id.tv_time, "发表时间："+ DateUtils.getDateToMinuteStrings(docPublishTime));
        // Visibility is set in both branches, so a recycled holder does not keep a hidden or shown
        // state from an earlier record.
        if (titleCn == null||titleCn.isEmpty()){
            holder.setVisibility(R.id.tv_cn_title, false);
        }else {
            holder.setVisibility(R.id.tv_cn_title, true);
        }
    }
}
