/*
 * Binds literature records into list rows through the shared BaseAdapter, filling title,
 * docTitleZh title, type, keywords, authors, journal, DOI, IF value and publish date. Rows whose
 * qiniuUrl equals "1" get an icon drawn in front of the title, with a separate icon for retracted
 * publications. Previously clicked rows get a faded title color, and missing text fields show ---
 * after their label.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;

public class DocumentAdapter extends BaseAdapter<LiteratureBean.DataBean> {
    /**
     * Holds the icon chosen in the last bind. As a field, it keeps its value between rows.
     */
    private Drawable drawable;

    public DocumentAdapter(Context context, int layoutId, Object variableId) {
        super(context, layoutId, variableId);
    }

    @Override
    public void bind(BaseViewHolder holder, LiteratureBean.DataBean data, int position) {
        String pdfSpan = data.getQiniuUrl();
        String docTitle = data.getDocTitle();
        String docTitleZh = data.getDocTitleZh();
        String docPublishType = data.getDocPublishType();
        String docKeywords = data.getDocKeywords();
        String docAuthor = data.getDocAuthor();
        String docSourceJournal = data.getDocSourceJournal();
        String docDoi = data.getDocDoi();
        data.getDocIf();
        String docPublishTime = data.getDocPublishTime();

        // The title gets a leading "." so that the image span can replace that first character
        // (span 0 to 1) with the icon, leaving the title text intact after it.
        if (pdfSpan != null && !pdfSpan.isEmpty() && pdfSpan.equals("1")) {
            SpannableString spannableString = new SpannableString("." + Html.fromHtml(docTitle));
            // Because && binds tighter than ||, this is true when the type contains 已撤销出版物, or
            // when it contains Retracted Publication while qiniuUrl is "1". Inside this branch
            // qiniuUrl is already "1", so either retracted label selects revoke_pdf_yes and
            // everything else gets icon_pdf_span.
            if (docPublishType != null && (!data.getDocPublishType().isEmpty() && data.getDocPublishType().contains("已撤销出版物") ||
                    data.getDocPublishType().contains("Retracted Publication") &&
                            !TextUtils.isEmpty(data.getQiniuUrl()) && data.getQiniuUrl().equals("1"))) {
                drawable = mContext.getDrawable(R.mipmap.revoke_pdf_yes);
            } else if (!TextUtils.isEmpty(pdfSpan) && pdfSpan.equals("1")) {
                drawable = mContext.getDrawable(R.mipmap.icon_pdf_span);
            } else if (!data.getDocPublishType().isEmpty() && data.getDocPublishType().contains("已撤销出版物") ||
                    data.getDocPublishType().contains("Retracted Publication")) {
                drawable = mContext.getDrawable(R.mipmap.revoke_pdf);
            }
            // Bounds must be set before the span draws the drawable. Using its minimum width and
            // height draws it at its natural size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, mContext);
            spannableString.setSpan(imageSpan, 0, 1,
                    1);
            TextView textView = holder.itemView.findViewById(R.id.tv_title);
            textView.setText(spannableString);
        } else {
            holder.setText(R.id.tv_title, docTitle);
        }
        if (data.isClick()) {
            // #804B639F is in #AARRGGBB form, so the 0x80 alpha makes the title of an already
            // clicked entry semi-transparent.
            holder.setTextColor(R.id.tv_title, Color.parseColor("#804B639F"));
        } else {
            holder.setTextColor(R.id.tv_title,mContext.getResources().getColor(R.color.color_000000));
        }

        // trim() makes a whitespace-only title count as empty, so the view is hidden rather than
        // left blank.
        if (docTitleZh != null && !docTitleZh.trim().isEmpty()) {
            holder.setText(R.id.tv_zh_title, docTitleZh);
            holder.setVisibility(R.id.tv_zh_title, true);
        } else {
            holder.setText(R.id.tv_zh_title, "");
            holder.setVisibility(R.id.tv_zh_title, false);
        }
        if (docPublishType != null && !docPublishType.trim().isEmpty()) {
            holder.setText(R.id.tv_type, "文献类型：" + data.getDocPublishType());
        } else {
            holder.setText(R.id.tv_type, "文献类型：---");
        }
        if (docKeywords != null && !docKeywords.trim().isEmpty()) {
            holder.setText(R.id.tv_keywords, "关键词：" + data.getDocKeywords());
        } else {
            holder.setText(R.id.tv_keywords, "关键词：---");
        }
        if (docAuthor != null && !docAuthor.trim().isEmpty()) {
            holder.setText(R.id.tv_sbtitle, "作者：" + data.getDocAuthor());
        } else {
            holder.setText(R.id.tv_sbtitle, "作者：---");
        }
        // Journal and DOI are checked without trim, so a whitespace-only value is shown as it is.
        if (docSourceJournal != null && !docSourceJournal.isEmpty()) {
            holder.setText(R.id.tv_journal, "来源期刊：" + data.getDocSourceJournal());
        } else {
            holder.setText(R.id.tv_journal, "来源期刊：---");
        }
        if (docDoi != null && !docDoi.isEmpty()) {
            holder.setText(R.id.tv_doo, "DOI：" + data.getDocDoi());
        } else {
            holder.setText(R.id.tv_doo, "DOI：---");
        }
        holder.setText(R.id.tv_info, "IF：" + data.getDocIf());
        // A null or empty time shows a placeholder.
        if (docPublishTime != null && !docPublishTime.isEmpty()) {
            // A value containing T, such as 2021-03-05T08:00:00, keeps only the part before it,
            // 2021-03-05.
            if (docPublishTime.contains("T")) {
                holder.setText(R.id.tv_time, "发表时间：" + docPublishTime.substring(0, docPublishTime.indexOf("T")));
            } else {
                // Otherwise the last three characters are dropped before DateUtils.times2 converts
                // the rest, so 1614902400000 becomes 1614902400. The value must be at least three
                // characters long or substring throws.
                String dateStr = docPublishTime.substring(0, docPublishTime.length() - 3);
                String substring = DateUtils.times2(dateStr);
                holder.setText(R.id.tv_time, "发表时间：" + substring);
            }
        } else {
            holder.setText(R.id.tv_time, "发表时间：---");
        }
    }
}
