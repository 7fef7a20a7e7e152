/*
 * Shows a list of literature records in a RecyclerView, with one extra footer row after the data.
 * getItemCount reports the data size plus one, getItemViewType marks that last position as the
 * footer, and onCreateViewHolder inflates the item or footer layout to match. Only item rows are
 * filled in during binding: a title with a leading icon for PDF entries, optional type, keywords
 * and author lines, then journal, DOI, PMID, impact factor and publish time. Clicking a row marks
 * its record as clicked, rebinds it so the title turns a muted colour, and passes the index and
 * record to the registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;

import java.util.List;

public class HomeLiteratureAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * The list is held by reference, so updateList and del change the same list the caller passed
     * in.
     */
    private List<LiteratureBean.DataBean> data1;
    private int normalType = 0;
    private int footType = 1;
    private boolean fadeTips = false;
    private onListener listener;
    /**
     * Shared by all binds; the title-icon branch overwrites it each time before using it.
     */
    Drawable drawable;

    public void setData1(List<LiteratureBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    public HomeLiteratureAdapter(Context context, List<LiteratureBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * When the list is non-empty this equals the footer's adapter position, since data rows fill 0
     * to size-1.
     */
    public int getRealLastPosition() {
        return data1.size();
    }

    @Override
    public int getItemViewType(int position) {
        // With three records getItemCount is 4, so position 3 is the footer and positions 0 to 2
        // are normal rows.
        if (position == getItemCount() - 1) {
            return footType;
        } else {
            return normalType;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == normalType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_homeliterature, null));
        } else {
            return new FootHolder(LayoutInflater.from(context).inflate(R.layout.footview, null));
        }
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            // Only records whose QiniuUrl is exactly "1" get an icon in front of the title; all
            // other records show the plain title text.
            if (data1.get(position).getQiniuUrl() != null && !data1.get(position).getQiniuUrl().isEmpty() && data1.get(position).getQiniuUrl().equals("1")) {
                // The leading "." is a placeholder character; the image span set below covers
                // index 0 to 1, so the icon is drawn in its place.
                SpannableString string = new SpannableString("." + Html.fromHtml(data1.get(position).getDocTitle()));
                // Because QiniuUrl is already "1" here, this reduces to a non-null publish type
                // containing either retraction label, which picks the retracted-PDF icon;
                // otherwise the next branch picks the plain PDF icon.
                if (data1.get(position).getDocPublishType() != null && (!data1.get(position).getDocPublishType().isEmpty() && data1.get(position).getDocPublishType().contains("已撤销出版物") || data1.get(position).getDocPublishType().contains("Retracted Publication") && !TextUtils.isEmpty(data1.get(position).getQiniuUrl()) && data1.get(position).getQiniuUrl().equals("1"))) {
                    drawable = context.getDrawable(R.mipmap.revoke_pdf_yes);
                } else if (!TextUtils.isEmpty(data1.get(position).getQiniuUrl()) && data1.get(position).getQiniuUrl().equals("1")) {
                    drawable = context.getDrawable(R.mipmap.icon_pdf_span);
                } else if (!data1.get(position).getDocPublishType().isEmpty() && data1.get(position).getDocPublishType().contains("已撤销出版物") || data1.get(position).getDocPublishType().contains("Retracted Publication")) {
                    drawable = context.getDrawable(R.mipmap.revoke_pdf);
                }
                // An image span draws its drawable within the drawable's bounds, so they are set
                // to its minimum size before it is wrapped.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(drawable, context);
                string.setSpan(imageSpan, 0, 1, 1);
                ((ViewHolder) holder).tv_title.setText(string);
            } else {
                ((ViewHolder) holder).tv_title.setText(data1.get(position).getDocTitle());
            }
            // Clicked records get a semi-transparent title colour; the else branch resets the
            // colour, because holders are recycled from other rows.
            if (data1.get(position).isClick()) {
                ((ViewHolder) holder).tv_title.setTextColor(Color.parseColor("#804B639F"));
            } else {
                ((ViewHolder) holder).tv_title.setTextColor(context.getResources().getColor(R.color.color_000000));
            }
            //类型
            if (data1.get(position).getDocPublishType() == null || data1.get(position).getDocPublishType().trim().isEmpty()) {
                ((ViewHolder) holder).tv_type.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_type.setText("文献类型：" + (data1.get(position).getDocPublishType().trim().isEmpty() ? "----" : data1.get(position).getDocPublishType()));
                ((ViewHolder) holder).tv_type.setVisibility(View.VISIBLE);
            }
            //关键词
            if (data1.get(position).getDocKeywords() == null || data1.get(position).getDocKeywords().trim().isEmpty()) {
                ((ViewHolder) holder).tv_keywords.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_keywords.setText("关键词：" + (data1.get(position).getDocKeywords().trim().isEmpty() ? "----" : data1.get(position).getDocKeywords()));
                ((ViewHolder) holder).tv_keywords.setVisibility(View.VISIBLE);
            }
            //作者
            if (data1.get(position).getDocAuthor() == null || data1.get(position).getDocAuthor().trim().isEmpty()) {
                ((ViewHolder) holder).tv_sbtitle.setVisibility(View.GONE);
            } else {
                ((ViewHolder) holder).tv_sbtitle.setText("作者：" + data1.get(position).getDocAuthor());
                ((ViewHolder) holder).tv_sbtitle.setVisibility(View.VISIBLE);
            }
            //来源期刊
            ((ViewHolder) holder).tv_journal.setText("来源期刊：" + data1.get(position).getDocSourceJournal());
            //DOI
            ((ViewHolder) holder).tv_doo.setText("DOI：" + data1.get(position).getDocDoi());
            //PMID
            ((ViewHolder) holder).tv_pmid.setText("PMID：" + data1.get(position).getPmid());
            //IF
            if (data1.get(position).getDocIf() != 0.0) {
                ((ViewHolder) holder).tv_info.setText("IF：" + data1.get(position).getDocIf());
            } else {
                ((ViewHolder) holder).tv_info.setText("");
            }
            //时间
            String time = data1.get(position).getDocPublishTime();
            if (time != null && !time.isEmpty()) {
                // A value with a "T" separator is cut at the first "T", so "YYYY-MM-DDThh:mm:ss"
                // is shown as "YYYY-MM-DD".
                if (time.contains("T")) {
                    int index = time.indexOf("T");
                    String string = time.substring(0, index);
                    ((ViewHolder) holder).tv_time.setText("发表时间：" + string);
                } else {
                    // Any other value is read as a millisecond timestamp: dropping the last three
                    // characters turns a 13-digit string into a 10-digit one before
                    // DateUtils.times2 formats it; a value shorter than three characters throws
                    // here.
                    time = time.substring(0, time.length() - 3);//毫秒转秒
                    String string = DateUtils.times2(time);
                    ((ViewHolder) holder).tv_time.setText("发表时间：" + string);
                }
            }
            ((ViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener set, a tap neither marks the record nor rebinds the row.
                    if (listener != null) {
                        // position is the value captured at bind time; the flag is set before
                        // notifyItemChanged so the rebind picks up the clicked colour.
                        data1.get(position).setClick(true);
                        notifyItemChanged(position);
                        listener.OnListener(position, data1.get(position));
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so the footer is not shown either; otherwise one
        // extra row is counted for the footer.
        if (data1 != null && data1.size() > 0) {
            return data1.size() + 1;
        }
        return 0;
    }

    public boolean isFadeTips() {
        return fadeTips;
    }

    //加载更多
    public void updateList(List<LiteratureBean.DataBean> lists, boolean isHasFooter) {
        // New records are appended to the list the adapter already holds; a null page only
        // triggers the refresh.
        if (lists != null) {
            data1.addAll(lists);
        }
        notifyDataSetChanged();
    }

    //加载更多
    public void updateList(List<LiteratureBean.DataBean> first5List, boolean isHasFooter, String s) {
        // Behaves like the two-argument overload above: append when non-null, then refresh
        // everything.
        if (first5List != null) {
            data1.addAll(first5List);
        }
        notifyDataSetChanged();
    }

    /**
     * Empties the shared list; getItemCount then returns 0, so the footer disappears as well.
     */
    public void del() {
        data1.clear();
        notifyDataSetChanged();
    }

    /**
     * Callback for row taps, receiving the adapter position and the record at that position.
     */
    public interface onListener {
        void OnListener(int index, LiteratureBean.DataBean dataBean);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Holds the text views of one literature row; they are looked up once here so that binding
     * does not search the view tree again.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_sbtitle;
        TextView tv_journal;
        TextView tv_doo;
        TextView tv_time, tv_info, tv_pmid, tv_type, tv_keywords;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sbtitle);
            tv_journal = itemView.findViewById(R.id.tv_journal);
            tv_doo = itemView.findViewById(R.id.tv_doo);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_info = itemView.findViewById(R.id.tv_info);
            tv_pmid = itemView.findViewById(R.id.tv_pmid);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_keywords = itemView.findViewById(R.id.tv_keywords);
        }
    }

    /**
     * Footer holder; onBindViewHolder does nothing for it, so the footer shows only what the
     * footview layout itself contains.
     */
    class FootHolder extends RecyclerView.ViewHolder {

        private TextView tips;

        public FootHolder(View itemView) {
            super(itemView);
            tips = itemView.findViewById(R.id.tips);
        }
    }
}
