/*
 * Binds a list of literature records to rows of item_homeliterature for a RecyclerView. Each bind
 * reads one LiteratureBean.DataBean by position and puts an inline PDF icon span before the title
 * when getQiniuUrl is "1". It hides the type and keyword rows when they are blank and trims the
 * publish time for display. The list is held by reference and read on every bind. Row clicks
 * report the bound position through the onListener given to setListener, which may be null.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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

public class LiteratureAdapter extends RecyclerView.Adapter<LiteratureAdapter.MyViewHolder> {
    private Context context;
    /**
     * The caller's own list: getItemCount and every bind read it directly, so changes to it show
     * once the RecyclerView is told to rebind.
     */
    private List<LiteratureBean.DataBean> data;
    /**
     * Stays null until setListener is called; until then row clicks do nothing.
     */
    private onListener listener;

    public LiteratureAdapter(Context context, List<LiteratureBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflated against the parent without attaching, so the row keeps its own layout
        // parameters and RecyclerView adds it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_homeliterature, viewGroup, false);
        return new MyViewHolder(view);
    }
    /**
     * Shared by all binds and overwritten with the chosen icon whenever a title gets one; it is
     * not kept per row.
     */
    Drawable drawable;
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int i) {
        final int position=i;
        // Only the exact value "1" gets an icon; null, empty or any other value shows the plain
        // title.
        if (data.get(position).getQiniuUrl()!=null&&!data.get(position).getQiniuUrl().isEmpty()&& data.get(position).getQiniuUrl().equals("1")){
            // The leading "." is a one-character placeholder that the image span replaces, so the
            // icon takes the title's first position.
            SpannableString spannableString = new SpannableString("." + data.get(position).getDocTitle());
            // A null getDocPublishType counts as not retracted; the retracted check
            // matches either the Chinese or the English label.
            if (data.get(position).getDocPublishType()!=null&&((!data.get(position).getDocPublishType().isEmpty()&& data.get(position).getDocPublishType().contains("已撤销出版物"))||data.get(position).getDocPublishType().contains("Retracted Publication"))){
                // The outer test already requires "1", so a retracted type always gets
                // revoke_pdf_yes here, and every other type gets icon_pdf_span from the next
                // branch.
                if (!TextUtils.isEmpty(data.get(position).getQiniuUrl())&& data.get(position).getQiniuUrl().equals("1")){
                    drawable = context.getDrawable(R.mipmap.revoke_pdf_yes);
                }
            }else if (!TextUtils.isEmpty(data.get(position).getQiniuUrl())&& data.get(position).getQiniuUrl().equals("1")){
                drawable = context.getDrawable(R.mipmap.icon_pdf_span);
            }else if ((!data.get(position).getDocPublishType().isEmpty()&& data.get(position).getDocPublishType().contains("已撤销出版物"))||data.get(position).getDocPublishType().contains("Retracted Publication")){
                drawable = context.getDrawable(R.mipmap.revoke_pdf);
            }
            // 设置显示图片的范围，否则只显示其中的一小部分
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            CenterAlignImageSpan span = new CenterAlignImageSpan(drawable,context);
            // The span covers index 0 to 1, exactly the placeholder dot, so the dot is drawn as
            // the icon.
            spannableString.setSpan(span, 0, 1, 1);
            holder.tv_title.setText(spannableString);
        }else {
            holder.tv_title.setText(data.get(position).getDocTitle());
        }

        // A blank type hides the row instead of emptying it, so a recycled row never shows an
        // earlier item's type; whitespace-only counts as blank.
        if (data.get(position).getDocPublishType() != null && !data.get(position).getDocPublishType().trim().isEmpty()) {
            holder.tv_type.setText("文献类型：" + (data.get(position).getDocPublishType().trim().isEmpty()?"----":data.get(position).getDocPublishType()));
            holder.tv_type.setVisibility(View.VISIBLE);
        } else {
            holder.tv_type.setVisibility(View.GONE);
        }
        if (data.get(position).getDocKeywords() != null && !data.get(position).getDocKeywords().trim().isEmpty()) {
            holder.tv_keywords.setText("关键词：" + (data.get(position).getDocKeywords().trim().isEmpty()?"----":data.get(position).getDocKeywords()));
            holder.tv_keywords.setVisibility(View.VISIBLE);
        } else {
            holder.tv_keywords.setVisibility(View.GONE);
        }

        holder.tv_sbtitle.setText("作者：" + data.get(position).getDocAuthor());
        holder.tv_journal.setText("来源期刊：" + data.get(position).getDocSourceJournal());
        holder.tv_doo.setText("DOI：" + data.get(position).getDocDoi());
        holder.tv_pmid.setText("PMID：" + data.get(position).getPmid());
        String docPublishTime = data.get(position).getDocPublishTime();
        if (docPublishTime != null && !docPublishTime.isEmpty()) {
            // An ISO-style value keeps only the part before "T", e.g. "yyyy-MM-ddTHH:mm:ss" is
            // shown as "yyyy-MM-dd".
            if (docPublishTime.contains("T")) {
                holder.tv_time.setText("发表时间：" + docPublishTime.substring(0, docPublishTime.indexOf("T")));
            } else {
                // Otherwise the last three characters are dropped before DateUtils.times2 formats
                // the value, e.g. a 13-digit string becomes 10 digits.
                String time = docPublishTime.substring(0, docPublishTime.length() - 3);
                holder.tv_time.setText("发表时间：" + DateUtils.times2(time));
            }
        }
        // Both branches set the colour, #4B639F when isClick is true and color_000000 otherwise,
        // so a recycled row doesn't keep the old colour.
        if (data.get(position).isClick()){
            holder.tv_title.setTextColor(Color.parseColor("#4B639F"));
        }else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_000000));
        }
        // A new listener is made on each bind; it captures this bind's position and passes it to
        // OnListener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * Looks up the eight TextViews once per inflated row, so each bind only sets their text and
     * visibility.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_sbtitle, tv_journal, tv_doo, tv_time, tv_pmid, tv_type, tv_keywords;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_sbtitle = (TextView) itemView.findViewById(R.id.tv_sbtitle);
            tv_journal = (TextView) itemView.findViewById(R.id.tv_journal);
            tv_doo = (TextView) itemView.findViewById(R.id.tv_doo);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_pmid = (TextView) itemView.findViewById(R.id.tv_pmid);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_keywords = (TextView) itemView.findViewById(R.id.tv_keywords);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for row clicks; OnListener receives the list index the row was bound to.
     */
    public interface onListener {
        void OnListener(int position);
    }
}
