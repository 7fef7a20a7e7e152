/*
 * Shows a list of literature references, each bound into an item_homeliterature card. When
 * qiniuUrl equals "1", the title gets a leading "." and a centred icon is drawn over it; the icon
 * depends on whether the publish type marks a retraction. Other titles are parsed as HTML with
 * MxgsaTagHandler. Author, journal, DOI and PMID are printed directly, while IF and publish time
 * are formatted with blank fallbacks. Tapping a card opens LiteratureActivity with the item's id.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.bean.RetractInfoBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;
import com.example.infoxmed_android.weight.MxgsaTagHandler;

import java.util.List;

/**
 * 文献目录列表
 **/
public class ReferenceListAdapter extends RecyclerView.Adapter<ReferenceListAdapter.ViewHolder> {
    private List<RetractInfoBean.DataBean> list;
    private Context context;
    /**
     * Shared by every bind. The outer qiniuUrl check already requires "1", so the inner checks
     * always pass and an icon is assigned before setBounds runs.
     */
    Drawable drawable;

    public ReferenceListAdapter(Context context, List<RetractInfoBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_homeliterature, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        if (list.get(position).getQiniuUrl() != null && !list.get(position).getQiniuUrl().isEmpty() && list.get(position).getQiniuUrl().equals("1")) {
            SpannableString spannableString = new SpannableString("." + Html.fromHtml(list.get(position).getDocTitle()));
            // Because && binds tighter than ||, this reads (non-empty and contains the Chinese
            // tag) or contains "Retracted Publication". A null getDocPublishType() is not retracted.
            // Retracted items with a PDF get the revoke_pdf_yes icon.
            if (list.get(position).getDocPublishType() != null && (!list.get(position).getDocPublishType().isEmpty() && list.get(position).getDocPublishType().contains("已撤销出版物") || list.get(position).getDocPublishType().contains("Retracted Publication"))) {
                if (!TextUtils.isEmpty(list.get(position).getQiniuUrl()) && list.get(position).getQiniuUrl().equals("1")) {
                    drawable = context.getDrawable(R.mipmap.revoke_pdf_yes);
                }
            } else {
                if (!TextUtils.isEmpty(list.get(position).getQiniuUrl()) && list.get(position).getQiniuUrl().equals("1")) {
                    drawable = context.getDrawable(R.mipmap.icon_pdf_span);
                }
                if (list.get(position).getDocPublishType() != null && (!list.get(position).getDocPublishType().isEmpty() && list.get(position).getDocPublishType().contains("已撤销出版物") || list.get(position).getDocPublishType().contains("Retracted Publication"))) {
                    drawable = context.getDrawable(R.mipmap.revoke_pdf);
                }
            }
            //在屏幕中显示为原始图片的大小
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable,context);
            // The image span covers range [0, 1), the "." placeholder added in front of the parsed
            // title.
            spannableString.setSpan(imageSpan, 0, 1, 1);
            holder.tv_title.setText(spannableString);

        } else {
            holder.tv_title.setText(Html.fromHtml(list.get(position).getDocTitle(), null, new MxgsaTagHandler(context)));
        }

        // Set on every bind so that clickable spans in the title, including ones added by the tag
        // handler, respond to taps.
        holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());
        // These rows use plain string concatenation, so a null getter result shows as the text
        // "null" after the label.
        holder.tv_sbtitle.setText("作者：" + list.get(position).getDocAuthor());
        holder.tv_journal.setText("来源期刊：" + list.get(position).getDocSourceJournal());
        holder.tv_doo.setText("DOI：" + list.get(position).getDocDoi());
        holder.tv_pmid.setText("PMID：" + list.get(position).getPmid());
        // An IF of "0.0" clears the text. A null IF also clears the text.
        if (list.get(position).getDocIf() != null && list.get(position).getDocIf().equals("0.0")) {
            holder.tv_info.setText("");
        } else if (list.get(position).getDocIf() != null) {
            holder.tv_info.setText("IF：" + list.get(position).getDocIf());
        } else {
            holder.tv_info.setText("");
        }
        String doc_publish_time = list.get(position).getDocPublishTime();
        // A null or empty time clears tv_time. A "T" value keeps the date part;
        // otherwise the value is treated as milliseconds and trimmed by three digits to seconds.
        if (doc_publish_time != null && !doc_publish_time.isEmpty()) {
            if (doc_publish_time.contains("T")) {
                int Y = doc_publish_time.indexOf("T");
                holder.tv_time.setText("发表时间：" + doc_publish_time.substring(0, Y));
            } else {
                // For example, "1600000000000" becomes "1600000000" before it is passed to
                // DateUtils.times2. This needs a value of at least three characters.
                String s = doc_publish_time.substring(0, doc_publish_time.length() - 3);
                holder.tv_time.setText("发表时间：" + DateUtils.times2(s));
            }
        } else {
            holder.tv_time.setText("");
        }

        // A tap sends the item's id, as a string under the key "id", to LiteratureActivity through
        // IntentUtils.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(list.get(position).getId()));
                IntentUtils.getIntents().Intent(context, LiteratureActivity.class, bundle);

            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because size() is called on it directly.
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds the card rows this adapter fills; the card's type and keyword rows are not looked
         * up here.
         */
        TextView tv_title, tv_sbtitle, tv_journal, tv_doo, tv_time, tv_info, tv_pmid;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sbtitle);
            tv_journal = itemView.findViewById(R.id.tv_journal);
            tv_doo = itemView.findViewById(R.id.tv_doo);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_pmid = itemView.findViewById(R.id.tv_pmid);
        }
    }
}
