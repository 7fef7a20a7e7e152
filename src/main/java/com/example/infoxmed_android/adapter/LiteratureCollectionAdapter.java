/*
 * Shows collected literature records as rows of item_collected_literature and supports a
 * multiple-choice mode. Each bind reads one LiteratureBean.DataBean by position and builds the
 * title with an optional icon span. It fills every field, using a "---" fallback when the value is
 * blank, and formats the publish and collection times. The selected flag lives on each bean, and
 * setMultipleChoice, the row click handler and the check icons all work through that shared state.
 * Outside multiple choice, a row click opens LiteratureActivity with the record id.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;

import java.util.List;

public class LiteratureCollectionAdapter extends RecyclerView.Adapter<LiteratureCollectionAdapter.ViewHolder> {
    /**
     * Shared across binds; each title that gets an icon overwrites it with the drawable chosen for
     * that row.
     */
    private Drawable drawable;
    private Context context;
    /**
     * Held by reference: addData1 appends to this same list, so the list passed in must accept
     * additions.
     */
    private List<LiteratureBean.DataBean> data1;


    public LiteratureCollectionAdapter(Context context, List<LiteratureBean.DataBean> data) {
        this.context = context;
        this.data1 = data;

    }

    /**
     * Replaces the list and rebinds every row; the old list is not read again.
     */
    public void setData1(List<LiteratureBean.DataBean> data) {
        this.data1 = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the caller's list grows too, then rebinds all rows, not only the new
     * range.
     */
    public void addData1(List<LiteratureBean.DataBean> data) {
        data1.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * Boxed, but it starts as false and is only set from a primitive, so it is never null.
     */
    private Boolean isMultipleChoice = false;

    /**
     * Turning the mode on keeps the existing selections; only turning it off clears them before
     * the rebind.
     */
    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        if (!multipleChoice) {//关闭多选时（顺便改变列表每项的勾选状态）
            for (int i = 0; i < data1.size(); i++) {//遍历数据，每项勾选状态都设为false
                data1.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();//通知UI进行更新，否则并没有进行真正的更新
    }

    @Override
    public LiteratureCollectionAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's own layout parameters are not applied and
        // RecyclerView supplies its defaults.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_collected_literature, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int i) {
        final int position=i;
        // Read here so the click handler can capture it and send it as the "id" extra.
        int id = data1.get(position).getId();
        final String pdfUrl = data1.get(position).getQiniuUrl();
        String docTitle = data1.get(position).getDocTitle();
        String docAuthor = data1.get(position).getDocAuthor();
        double docIf = data1.get(position).getDocIf();
        String docDoi = data1.get(position).getDocDoi();
        String docKeywords = data1.get(position).getDocKeywords();
        String docPublishType = data1.get(position).getDocPublishType();
        // Parsed on every bind; a null or non-numeric getCreatedTime makes Long.parseLong throw
        // before anything is shown.
        long createdTime =Long.parseLong( data1.get(position).getCreatedTime());
        String docSourceJournal = data1.get(position).getDocSourceJournal();
        // Unlike LiteratureAdapter, any non-empty getQiniuUrl gets an icon, not only "1".
        if (pdfUrl!=null&&!pdfUrl.isEmpty()){
            // Concatenating the Html.fromHtml result with "." keeps only its plain text, so tags
            // are removed and no styling survives; index 0 is the placeholder the icon covers.
            SpannableString spannableString = new SpannableString("." + Html.fromHtml(docTitle));
            // The Chinese retracted label alone selects revoke_pdf_yes; the English label also
            // needs pdfUrl "1". A null getDocPublishType falls back to icon_pdf_span.
            if (docPublishType!=null&&((!data1.get(position).getDocPublishType().isEmpty()&& data1.get(position).getDocPublishType().contains("已撤销出版物"))||(data1.get(position).getDocPublishType().contains("Retracted Publication")&&!TextUtils.isEmpty(pdfUrl)&&pdfUrl.equals("1")))){
                drawable = context.getDrawable(R.mipmap.revoke_pdf_yes);
            }else if (docPublishType!=null&&((!data1.get(position).getDocPublishType().isEmpty()&& data1.get(position).getDocPublishType().contains("已撤销出版物"))||data1.get(position).getDocPublishType().contains("Retracted Publication"))){
                drawable = context.getDrawable(R.mipmap.revoke_pdf);
            }else {
                drawable = context.getDrawable(R.mipmap.icon_pdf_span);
            }
            // 设置显示图片的范围，否则只显示其中的一小部分
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable,context);
            spannableString.setSpan(span, 0, 1, 1);
            holder.tv_title.setText(spannableString);
        }else {
            // Without a URL the raw title is shown, with no HTML parsing.
            holder.tv_title.setText(docTitle);
        }



        // docIf is a double, so it prints in Java's decimal form, e.g. 3.5 gives "IF：3.5" and 0
        // gives "IF：0.0".
        holder.tv_info.setText("IF："+docIf);
        if (docAuthor != null && !docAuthor.trim().isEmpty()) {
            holder.tv_sbtitle.setText("作者：" + docAuthor);
        } else {
            holder.tv_sbtitle.setText("作者：DOI：---");
        }
        if (docSourceJournal != null && !docSourceJournal.trim().isEmpty()) {
            holder.tv_journal.setText("来源期刊：" + docSourceJournal);
        } else {
            holder.tv_journal.setText("来源期刊：---");
        }

        // Only the DOI check uses isEmpty without trim, so a DOI made only of spaces is shown as
        // it is.
        if (docDoi != null && !docDoi.isEmpty()) {
            holder.tv_doo.setText("DOI：" + docDoi);
        } else {
            holder.tv_doo.setText("DOI：---");
        }
        if (docPublishType != null && !docPublishType.trim().isEmpty()) {
            holder.tv_type.setText("文献类型：" + docPublishType);
        } else {
            holder.tv_type.setText("文献类型：---：");
        }
        if (docKeywords != null && !docKeywords.trim().isEmpty()) {
            holder.tv_keywords.setText("关键词：" + docKeywords);
        } else {
            holder.tv_keywords.setText("关键词：---");
        }

        String time = data1.get(position).getDocPublishTime();
        if (time != null) {
            // Keeps the part before "T"; any other value loses its last three characters before
            // DateUtils.times2 formats it.
            if (time.contains("T")) {
                holder.tv_time.setText("发表时间：" + time.substring(0, time.indexOf("T")));
            } else {
                String s = time.substring(0, time.length() - 3);
                holder.tv_time.setText("发表时间：" + DateUtils.times2(s));
            }
        }
        // createdTime was parsed above as a long and is formatted here by
        // DateUtils.getDateToString.
        holder.tv_collect_time.setText("收藏时间：" + DateUtils.getDateToString(createdTime));

        if (data1.get(position).isClick()) {
            holder.tv_title.setTextColor(context.getColor(R.color.color_4B639F));
        } else {
            holder.tv_title.setTextColor(context.getColor(R.color.color_000000));
        }

        // Each bind installs the listener for the current mode, so a mode change reaches rows only
        // through the rebind that setMultipleChoice triggers.
        if (isMultipleChoice) {//如果是多选
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data1.get(position).isSelected()) {//当前勾选状态为“已勾选”
                        data1.get(position).setSelected(false);//切换勾选状态为false（未勾选）
                    } else {//当前勾选状态为“未勾选”
                        data1.get(position).setSelected(true);//切换勾选状态为true（表示已勾选）
                    }
                    notifyItemChanged(position);//通知UI更新（指定某一个item更新）
                }
            });
            if (data1.get(position).isSelected()) {//如果绑定的位置为勾选状态，那么设置勾选状态的图标，取消未勾选状态图标
                holder.ivSelectedTrue.setVisibility(View.VISIBLE);
                holder.ivSelectedFalse.setVisibility(View.GONE);
            } else {//如果绑定的位置为“未勾选”状态，那么设置“未勾选”状态的图标，取消已勾选的图标
                holder.ivSelectedTrue.setVisibility(View.GONE);
                holder.ivSelectedFalse.setVisibility(View.VISIBLE);
            }
        } else {//非多选状态，勾选相关图标取消显示，设置“点击事件”
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //防止重复点击，打开文献详情
                    if (NoDoubleClick.check()) return;
                    Bundle bundle = new Bundle();
                    // Uses the id captured at bind time, turned into text for the Bundle.
                    bundle.putString("id", String.valueOf(id));
                    IntentUtils.getIntents().Intent(context, LiteratureActivity.class, bundle);
                }
            });
            holder.ivSelectedTrue.setVisibility(View.GONE);
            holder.ivSelectedFalse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list reports zero rows, so getItemCount never reads the size of a null
        // list.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        } else {
            return 0;
        }
    }

    /**
     * Holds the nine TextViews and the two check icons of one row; onBindViewHolder shows at most
     * one of the icons.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title, tv_sbtitle, tv_journal, tv_doo, tv_type, tv_keywords,tv_time, tv_collect_time,tv_info;
        ImageView ivSelectedFalse, ivSelectedTrue;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
            tv_sbtitle = view.findViewById(R.id.tv_sbtitle);
            tv_journal = view.findViewById(R.id.tv_journal);
            tv_doo = view.findViewById(R.id.tv_doo);
            tv_type = view.findViewById(R.id.tv_type);
            tv_keywords = view.findViewById(R.id.tv_keywords);
            tv_time = view.findViewById(R.id.tv_time);
            tv_info = view.findViewById(R.id.tv_info);

            ivSelectedFalse=view.findViewById(R.id.iv_selected_false);
            ivSelectedTrue=view.findViewById(R.id.iv_selected_true);
            tv_collect_time=view.findViewById(R.id.tv_collect_time);
        }
    }
}
