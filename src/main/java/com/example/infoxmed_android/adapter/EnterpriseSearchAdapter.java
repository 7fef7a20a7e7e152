/*
 * Shows enterprise search results as numbered cards in a RecyclerView, one DataBean per row, from
 * a list the caller passes in by reference. onBindViewHolder builds the numbered title and
 * attaches a PdfSpan when the item has a Qiniu URL. It tints titles of items flagged as clicked,
 * hides blank type, keyword and author rows, and formats the publish time. ShowSeleChoice flips
 * one flag read by every row and rebinds all of them to show or hide the selection icon.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.EnterpriseSearchBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;
import com.example.infoxmed_android.weight.MxgsaTagHandler;
import com.example.infoxmed_android.weight.PdfSpan;

import java.util.List;

public class EnterpriseSearchAdapter  extends RecyclerView.Adapter<EnterpriseSearchAdapter.ViewHolder> {

    private List<EnterpriseSearchBean.DataBean> data1;
    private Context mContext;

    /**
     * When true, every bound row shows iv_selected_true; ShowSeleChoice is the only place that
     * changes it.
     */
    private boolean mIsMultipleChoice=false;

    public EnterpriseSearchAdapter(Context context, List<EnterpriseSearchBean.DataBean> data) {
        this.mContext = context;
        this.data1 = data;

    }

    /**
     * Rebinds all rows through notifyDataSetChanged, because the flag is read only in
     * onBindViewHolder.
     */
    public void ShowSeleChoice(boolean IsMultipleChoice){
        this.mIsMultipleChoice=IsMultipleChoice;
        notifyDataSetChanged();

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.enterprise_search_layout,null);
        ViewHolder holer = new ViewHolder(view);
        return holer;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Items with no Qiniu URL get a plain numbered title. Position is zero-based and the int
        // addition runs first, so position 0 becomes "1. ". The string concatenation keeps only
        // the text of the parsed HTML title.
        if (TextUtils.isEmpty(data1.get(position).getQiniuUrl())) {
            String mStr = position + 1 + ". " + Html.fromHtml(data1.get(position).getDocTitle(), null, new MxgsaTagHandler(mContext));
            holder.tv_title.setText(SearchHighlightUtile.getHighLightSs(mStr, ""));
        } else {
//文献
            SpannableString spannableString = new SpannableString((position + 1) + ". ." + Html.fromHtml(data1.get(position).getDocTitle(), null, new MxgsaTagHandler(mContext)));
             // The extra "." after the number is the character the PdfSpan covers, and its index
             // depends on how many digits the number has. Item 7 gives "7. ." with that dot at
             // index 3, item 12 gives "12. ." with index 4, and item 123 gives "123. ." with index
             // 5.
             if ((position+1) >= 100){
                 spannableString.setSpan(new PdfSpan(mContext, data1.get(position).getQiniuUrl(), data1.get(position).getDocPublishType()), 5, 6, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             }else if ((position+1) >= 10){
                 spannableString.setSpan(new PdfSpan(mContext, data1.get(position).getQiniuUrl(), data1.get(position).getDocPublishType()), 4, 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             }else {
                 spannableString.setSpan(new PdfSpan(mContext, data1.get(position).getQiniuUrl(), data1.get(position).getDocPublishType()), 3, 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
             }
            holder.tv_title.setText(SearchHighlightUtile.getHighLightS(spannableString, ""));
        }
        // Lets any ClickableSpan in the title respond to taps, since a TextView does not dispatch
        // span clicks without a movement method.
        holder.tv_title.setMovementMethod(LinkMovementMethod.getInstance());

        //标题颜色变化
        if (data1.get(position).isClick()){
            // Clicked items get a translucent color (alpha 0x80 in the ARGB string). Both branches
            // set a color, so a recycled holder never keeps the previous row's tint.
            holder.tv_title.setTextColor(Color.parseColor("#804B639F"));
        }else {
            holder.tv_title.setTextColor( mContext.getResources().getColor(R.color.color_000000));
        }

        //判断文献类型、关键词是否为空

        if(!data1.get(position).getDocPublishType().trim().isEmpty()){
            // Each optional row is set VISIBLE or GONE on every bind, so recycled holders never
            // keep another item's visibility. The check trims first, so a value made only of
            // spaces also hides the row.
            holder.tv_type.setVisibility(View.VISIBLE);
            holder.tv_type.setText("文献类型："+(data1.get(position).getDocPublishType().trim().isEmpty()? "----":data1.get(position).getDocPublishType()));
        }else {
            holder.tv_type.setVisibility(View.GONE);
        }

        if (!data1.get(position).getDocKeywords().trim().isEmpty()){
            holder.tv_keywords.setVisibility(View.VISIBLE);
            holder.tv_keywords.setText("关键词："+(data1.get(position).getDocKeywords().trim().isEmpty()? "----":data1.get(position).getDocKeywords()));
        }else {
            holder.tv_keywords.setVisibility(View.GONE);
        }


        if(!data1.get(position).getDocAuthor().trim().isEmpty()){
            holder.tv_sbtitle.setVisibility(View.VISIBLE);
            holder.tv_sbtitle.setText("作者："+data1.get(position).getDocAuthor());
        }else {
            holder.tv_sbtitle.setVisibility(View.GONE);
        }

        // Journal, DOI, PMID and IF rows are never hidden here. Their label shows even when the
        // value is empty, and a null value is concatenated as the text "null".
        holder.tv_journal.setText("来源期刊："+data1.get(position).getDocSourceJournal());

        holder.tv_doo.setText("DOI："+data1.get(position).getDocDoi());

        holder.tv_pmid.setText("PMID："+data1.get(position).getPmid());

        holder.tv_info.setText("IF："+ data1.get(position).getDocIf());

        String time = data1.get(position).getDocPublishTime();

        // When the time is null or empty, tv_time is cleared so a recycled holder shows no
        // stale date.
        if(time != null && !time.isEmpty()) {
            // A time containing "T" keeps only the part before the first "T". Any other string
            // loses its last three characters before DateUtils.times2 formats it, so such a string
            // must be at least three characters long.
            if(time.contains("T")) {
                String mTime = time.substring(0, time.indexOf("T"));
                holder.tv_time.setText("发表时间：" + mTime);
            } else {
                String substring = time.substring(0, time.length() - 3);
                holder.tv_time.setText("发表时间："+ DateUtils.times2(substring));
            }
        } else {
            holder.tv_time.setText("");
        }

        if (mIsMultipleChoice){
            holder.iv_selected_true.setVisibility(View.VISIBLE);
        }else {
            holder.iv_selected_true.setVisibility(View.GONE);
        }

    }


    @Override
    public int getItemCount() {
        // The row count follows the shared list, so callers must notify the adapter after changing
        // that list.
        return data1.size();
    }


    /**
     * Caches the row views once per holder so binds skip findViewById; iv_selected_false is looked
     * up but never changed by this adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_sbtitle,tv_journal,tv_doo,tv_time,tv_info,tv_pmid,tv_type,tv_keywords;

        ImageView iv_selected_false,iv_selected_true;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle=itemView.findViewById(R.id.tv_sbtitle);
            tv_journal=itemView.findViewById(R.id.tv_journal);
            tv_doo=itemView.findViewById(R.id.tv_doo);
            tv_time=itemView.findViewById(R.id.tv_time);
            tv_info=itemView.findViewById(R.id.tv_info);
            tv_pmid=itemView.findViewById(R.id.tv_pmid);
            tv_type=itemView.findViewById(R.id.tv_type);
            tv_keywords=itemView.findViewById(R.id.tv_keywords);
            iv_selected_false=itemView.findViewById(R.id.iv_selected_false);
            iv_selected_true=itemView.findViewById(R.id.iv_selected_true);

        }
    }


}
