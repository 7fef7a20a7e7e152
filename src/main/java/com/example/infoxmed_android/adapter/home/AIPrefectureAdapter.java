/*
 * Binds literature records to list rows, filling title, author, journal, DOI, PMID, impact factor,
 * type, keywords and publication time for one record per bind call. BaseAdapter receives the item
 * layout id and empty view and calls bind for each position. Rows are recycled, so the type,
 * keywords, author and impact-factor labels are each either given new text and shown, or hidden,
 * on every bind rather than left as they were.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.graphics.Color;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;

public class AIPrefectureAdapter extends BaseAdapter<LiteratureBean.DataBean> {
    public AIPrefectureAdapter(Context context, int ItemLayoutId, Object IsNullView) {
        super(context, ItemLayoutId, IsNullView);
    }

    @Override
    public void bind(BaseViewHolder holder, LiteratureBean.DataBean itemData, int position) {
        holder.setText(R.id.tv_title, itemData.getDocTitle());
        holder.setText(R.id.tv_sbtitle, itemData.getDocTitle());
        holder.setText(R.id.tv_doo, itemData.getDocTitle());
        holder.setText(R.id.tv_journal, itemData.getDocTitle());
        holder.setText(R.id.tv_info, itemData.getDocTitle());
        holder.setText(R.id.tv_pmid, itemData.getDocTitle());
        holder.setText(R.id.tv_type, itemData.getDocTitle());
        holder.setText(R.id.tv_keywords, itemData.getDocTitle());
        holder.setText(R.id.tv_time, itemData.getDocTitle());

        // Clicked records get a fixed title colour from the hex string, and others get the
        // color_000000 resource, so a reused row never keeps the previous record's colour.
        if (itemData.isClick()) {
            holder.setTextColor(R.id.tv_title, Color.parseColor("#804B639F"));
        } else {
            holder.setTextColor(R.id.tv_title, getContext().getResources().getColor(R.color.color_000000));
        }
        // A null or whitespace-only value hides the label; the same pattern follows for keywords
        // and author.
        if (itemData.getDocPublishType() == null || itemData.getDocPublishType().trim().isEmpty()) {
            holder.setVisibility(R.id.tv_type, false);
        } else {
            holder.setText(R.id.tv_type, "文献类型：" + (itemData.getDocPublishType().trim().isEmpty() ? "----" : itemData.getDocPublishType()));
            holder.setVisibility(R.id.tv_type, true);
        }

        if (itemData.getDocKeywords() == null || itemData.getDocKeywords().trim().isEmpty()) {
            holder.setVisibility(R.id.tv_keywords, false);
        } else {
            holder.setText(R.id.tv_keywords, "关键词：" + (itemData.getDocKeywords().trim().isEmpty() ? "----" : itemData.getDocKeywords()));
            holder.setVisibility(R.id.tv_keywords, true);
        }

        if (itemData.getDocAuthor() == null || itemData.getDocAuthor().trim().isEmpty()) {
            holder.setVisibility(R.id.tv_sbtitle, false);
        } else {
            holder.setText(R.id.tv_sbtitle, "作者：" + itemData.getDocAuthor());
            holder.setVisibility(R.id.tv_sbtitle, true);

        }

        holder.setText(R.id.tv_journal, "来源期刊：" + itemData.getDocSourceJournal());
        holder.setText(R.id.tv_doo, "DOI：" + itemData.getDocDoi());
        holder.setText(R.id.tv_pmid, "PMID：" + itemData.getPmid());

        // An impact factor of exactly 0 counts as absent and hides the label.
        if (itemData.getDocIf() != 0) {
            holder.setText(R.id.tv_info, "IF：" + itemData.getDocIf());
            holder.setVisibility(R.id.tv_info, true);
        } else {
            holder.setVisibility(R.id.tv_info, false);
        }

        // 发表时间
        String time = itemData.getDocPublishTime();
        if (time != null && !time.isEmpty()) {
            // A value containing 'T' keeps only the text before the first 'T', so for
            // yyyy-MM-ddThh:mm:ss text only the yyyy-MM-dd part is shown.
            if (time.contains("T")) {
                holder.setText(R.id.tv_time, "发表时间：" + time.substring(0, time.indexOf("T")));
            } else {
                // Otherwise the last three characters are dropped before DateUtils.times2 formats
                // the rest; a 13-character value passes its first 10 characters, and a value
                // shorter than three characters throws StringIndexOutOfBoundsException.
                holder.setText(R.id.tv_time, "发表时间：" + DateUtils.times2(time.substring(0, time.length() - 3)));
            }
        }
    }

}
