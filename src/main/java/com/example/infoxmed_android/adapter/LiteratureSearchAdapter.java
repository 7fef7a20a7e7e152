/*
 * Renders literature search results, one DocViewHolder per LiteratureBean.DataBean. Each title is
 * numbered from 1, and highlighted title, author and keyword text is used when the bean carries
 * it. setData1 replaces the list, updateList appends to it and del empties it, and each is
 * followed by a full refresh. The PDF flag (qiniuUrl) and the publication type choose an icon span
 * drawn inside the title. Tapping a row when a listener is set marks the bean as clicked and
 * rebinds the row so its title turns the faded color, then hands the position and bean to the
 * listener.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.viewholder.DocViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class LiteratureSearchAdapter extends RecyclerView.Adapter<DocViewHolder> {
    /**
     * Backing list for the rows. updateList and del change it in place with addAll and clear, so
     * the list given to the constructor or setData1 must be mutable.
     */
    private List<LiteratureBean.DataBean> data1;
    private Context mContext;
    private String trim;
    private onListener listener;

    public LiteratureSearchAdapter(@NotNull Context mContext, List<LiteratureBean.DataBean> literatureBeans, String trim) {
        this.mContext = mContext;
        this.data1 = literatureBeans;
        this.trim = trim;
    }

    public void setData1(List<LiteratureBean.DataBean> literatureBeanList) {
        this.data1 = literatureBeanList;
        notifyDataSetChanged();
    }

    public void setData1(List<LiteratureBean.DataBean> literatureBeanList, String trim) {
        this.data1 = literatureBeanList;
        this.trim = trim;
        notifyDataSetChanged();
    }

    /**
     * Appends a page to the current list. A null page leaves the list as it is but still refreshes
     * every row.
     */
    public void updateList(List<LiteratureBean.DataBean> literatureBeanList) {
        if (literatureBeanList != null) {
            data1.addAll(literatureBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * The stored term is replaced only when the page is non-null, so a null page keeps the
     * previous term.
     */
    public void updateList(List<LiteratureBean.DataBean> literatureBeanList, String trim) {
        if (literatureBeanList != null) {
            this.data1.addAll(literatureBeanList);
            this.trim = trim;
        }
        notifyDataSetChanged();
    }

    @NonNull
    @NotNull
    @Override
    public DocViewHolder onCreateViewHolder(@NonNull @NotNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_homeliterature, null);
        return new DocViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull @NotNull DocViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // One-based number shown before the title: position 0 is displayed as "1. ".
        int postions = position + 1;
        LiteratureBean.DataBean dataBean = data1.get(position);
        String title_zh = dataBean.getDocTitleZh();
        double doc_if = dataBean.getDocIf();
        boolean click = dataBean.isClick();
        String doc_doi = dataBean.getDocDoi();
        String qiniuUrl = dataBean.getQiniuUrl();
        String doc_author = dataBean.getDocAuthor();
        String doc_keywords = dataBean.getDocKeywords();
        String doc_publish_time = dataBean.getDocPublishTime();
        String doc_publish_type = dataBean.getDocPublishType();
        String docSourceJournal = dataBean.getDocSourceJournal();

        String highLightDocKeywords = dataBean.getHighLightDocKeywords();
        String highLightDocAuthor = dataBean.getHighLightDocAuthor();


        // The click flag lives in the bean, so the faded color survives scrolling and holder
        // recycling.
        if (click) {
            holder.mTvTitle.setTextColor(Color.parseColor("#804B639F"));
        } else {
            holder.mTvTitle.setTextColor(mContext.getResources().getColor(R.color.color_000000));
        }
        String title_en;
        // The highlighted title wins over the plain one. When qiniuUrl is non-empty an extra "."
        // is put after the number as a character for the icon span to cover, so row 7 reads "7.
        // .Title".
        if (dataBean.getHighLightDocTitle() != null && !dataBean.getHighLightDocTitle().isEmpty()){
                if (TextUtils.isEmpty(qiniuUrl)) {
                    title_en = postions + ". " + dataBean.getHighLightDocTitle();
                } else {
                    title_en = postions + ". ." + dataBean.getHighLightDocTitle();
                }
        }else{
            if (TextUtils.isEmpty(qiniuUrl)) {
                title_en = postions + ". " + dataBean.getDocTitle();
            } else {
                title_en = postions + ". ." + dataBean.getDocTitle();
            }
        }

        SpannableStringBuilder stringBuilder;
        Drawable drawable;
        // The text is cleared as well as hidden so that a recycled holder never keeps a previous
        // row's Chinese title.
        if (title_zh != null && !title_zh.isEmpty()) {
            holder.mTvZhTitle.setText(title_zh);
            holder.mTvZhTitle.setVisibility(View.VISIBLE);
        } else {
            holder.mTvZhTitle.setText("");
            holder.mTvZhTitle.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(qiniuUrl)) {
            stringBuilder = SearchHighlightUtile.parseHtml(title_en);
        } else {
            // The first branch matches a type containing the Chinese retracted label, or one
            // containing the English label while qiniuUrl equals "1". The second branch covers a
            // plain PDF flag of "1", and the third a retracted type without that flag.
            if (dataBean.getDocPublishType() != null && (!dataBean.getDocPublishType().isEmpty() && dataBean.getDocPublishType().contains("已撤销出版物")
                    || dataBean.getDocPublishType().contains("Retracted Publication") && !TextUtils.isEmpty(qiniuUrl)
                    && qiniuUrl.equals("1"))) {
                 drawable = mContext.getDrawable(R.mipmap.revoke_pdf_yes);
            } else if (!TextUtils.isEmpty(qiniuUrl) && qiniuUrl.equals("1")) {
                drawable = mContext.getDrawable(R.mipmap.icon_pdf_span);
            } else if (dataBean.getDocPublishType() != null && (!dataBean.getDocPublishType().isEmpty() && dataBean.getDocPublishType().contains("已撤销出版物")
                    || dataBean.getDocPublishType().contains("Retracted Publication"))){
                drawable = mContext.getDrawable(R.mipmap.revoke_pdf);
            }else{
                drawable = null;
            }
            stringBuilder = SearchHighlightUtile.parseHtml(title_en);
            // Reached only when qiniuUrl is non-empty; no icon is drawn when none of the branches
            // above set a drawable.
            if (drawable != null) {
                // The drawable needs bounds before it is wrapped in a span; its intrinsic minimum
                // size is used.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable,mContext);
                stringBuilder.setSpan(imageSpan, 0, 1, 1);
                // place the icon on the second dot, which shifts with the number of digits
                if (postions >= 100) {
                    stringBuilder.setSpan(imageSpan, 5, 6, 1);
                } else if (postions >= 10) {
                    // In "12. .Title" the characters run '1','2','.',' ','.', so the second dot is
                    // at index 4 and the span covers 4 to 5.
                    stringBuilder.setSpan(imageSpan, 4, 5, 1);
                } else {
                    stringBuilder.setSpan(imageSpan, 3, 4, 1);
                }
            }
        }
        holder.mTvTitle.setText(stringBuilder);
        // Highlighted author text goes through parseHtml for its markup. Plain author text is set
        // as is, and a blank or missing author shows dashes.
        if (highLightDocAuthor != null && !highLightDocAuthor.isEmpty()) {
            holder.mTvAuthor.setText(SearchHighlightUtile.parseHtml("作者：" + highLightDocAuthor));
        } else if (doc_author != null && !doc_author.trim().isEmpty()) {
            holder.mTvAuthor.setText("作者：" + doc_author);
        } else {
            holder.mTvAuthor.setText("作者：----");
        }
        // Keywords follow the same highlighted, plain and dashes order as the author line.
        if (highLightDocKeywords != null && !highLightDocKeywords.isEmpty()) {
            holder.mTvKeywords.setText(SearchHighlightUtile.parseHtml("关键词：" + highLightDocKeywords));
        } else if (doc_keywords != null && !doc_keywords.trim().isEmpty()) {
            holder.mTvKeywords.setText("关键词：" + doc_keywords);
        } else {
            holder.mTvKeywords.setText("关键词：----");
        }
        String s_typr = "文献类型：" + ((doc_publish_type == null || doc_publish_type.trim().isEmpty())
                ? "----" : doc_publish_type);
        holder.mTvType.setText(s_typr);
        String s_source = "来源期刊：" + (docSourceJournal.isEmpty() ? "-----" : docSourceJournal);
        holder.mTvJournal.setText(s_source);
        String s_doi = "DOI：" + (doc_doi.isEmpty() ? "-----" : doc_doi);
        holder.mTvDoi.setText(s_doi);
        // An impact factor of exactly 0.0 counts as missing. Any other double is concatenated as
        // is, so 3.5 shows "IF：3.5".
        String s_if = "IF：" + (dataBean.getDocIf() == 0.0 ? "---" : doc_if);
        holder.mTvInfo.setText(s_if);
        String time;
        if (doc_publish_time != null && !doc_publish_time.isEmpty()) {
            String substring_time;
            // A value containing 'T' keeps everything before the first 'T'. Any other value loses
            // its last three characters and is formatted by DateUtils.times2.
            if (doc_publish_time.contains("T")) {
                substring_time = doc_publish_time.substring(0, doc_publish_time.indexOf("T"));
                time = "发表时间：" + substring_time;
            } else {
                substring_time = doc_publish_time.substring(0, doc_publish_time.length() - 3);
                time = DateUtils.times2(substring_time);
                time = "发表时间：" + time;
            }
        } else {
            time = "发表时间：" + "----";
        }
        holder.mTvTime.setText(time);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    //点击后改变颜色
                    dataBean.setClick(true);
                    // The row is rebound first so its faded title is redrawn before the listener
                    // runs.
                    notifyItemChanged(position);
                    listener.OnListener(position, dataBean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return data1 != null && data1.size() > 0 ? data1.size() : 0;
    }


    public void del() {
        data1.clear();
        notifyDataSetChanged();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the tapped position and its bean.
     */
    public interface onListener {
        void OnListener(int position, LiteratureBean.DataBean dataBean);
    }


}
