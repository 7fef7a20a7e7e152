/*
 * Lists literature interpretation entries. Each row shows a highlighted title and, below it, the
 * document title with a tag image in front. onBindViewHolder builds the tag with the inner
 * TagSpan, which draws layout_link as a bitmap in place of a leading "." character. It highlights
 * the keywords given to setkeywords through SearchHighlightUtile. A row click marks its bean as
 * clicked, rebinds all rows so the title colour changes, and opens ResearchActivity with the
 * article, title and document id.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ResearchActivity;
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.bean.LiteratureAnalysisBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class  LiteratureInterpretationAdapter extends RecyclerView.Adapter<LiteratureInterpretationAdapter.ViewHolder> {
    private Context context;
    private List<LiteratureAnalysisBean.DataBean> data1;
    /**
     * Read only while binding; setkeywords does not rebind, so new keywords apply to rows bound
     * after the change.
     */
    private String keywords;

    public LiteratureInterpretationAdapter(Context context, List<LiteratureAnalysisBean.DataBean> data) {
        this.context = context;
        this.data1 = data;

    }

    public void setData1(List<LiteratureAnalysisBean.DataBean> data) {
        this.data1 = data;
        notifyDataSetChanged();
    }

    public void addData1(List<LiteratureAnalysisBean.DataBean> data) {
        // Appends to the list passed in earlier, so that list must accept additions.
        data1.addAll(data);
        notifyDataSetChanged();
    }
    public void setkeywords(String keywords){
        this.keywords=keywords;
    }

    @Override
    public LiteratureInterpretationAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interpretation, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiteratureInterpretationAdapter.ViewHolder holder, final int position) {
        SpannableString spannableString = new SpannableString("." + data1.get(position).getDocumentTitle());
        // A new TagSpan, and with it a fresh inflate of layout_link, is made on every bind.
        TagSpan span = new TagSpan();
        spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.tv_sbtitle.setText(spannableString);
        holder.tv_title.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getTitle(), keywords));
        if (data1.get(position).isClick()) {
            // #804B639F adds alpha 0x80 to #4B639F, giving a semi-transparent colour for visited
            // rows.
            holder.tv_title.setTextColor(Color.parseColor("#804B639F"));
        } else {
            holder.tv_title.setTextColor(Color.parseColor("#000000"));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setClick(true) followed by notifyDataSetChanged rebinds every row, so this one
                // takes the visited colour.
                data1.get(position).setClick(true);
                notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString("data", data1.get(position).getArticle());
                bundle.putString("title", data1.get(position).getTitle());
                bundle.putString("id", data1.get(position).getDocumentId());
                IntentUtils.getIntents().Intent(context, ResearchActivity.class,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class TagSpan extends ReplacementSpan {

        /**
         * Gap in pixels after the tag, computed by dp2px(3.0F).
         */
        private final int marginEnd = QuestionSearchActivity.dp2px(3.0F);

        private final int mWidth;
        private View view;

        /**
         * Measures layout_link once with UNSPECIFIED specs, so mWidth is its natural width and
         * stays fixed for the life of this span.
         */
        public TagSpan() {
            view = LayoutInflater.from(context).inflate(R.layout.layout_link, null);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mWidth = view.getMeasuredWidth();
        }

        @Override
        public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
            return mWidth + marginEnd;
        }


        @Override
        public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
            // 将标签布局绘制为位图
            paint.setAntiAlias(true);
            // y + paint.ascent() moves the bitmap's top from the baseline up to the top of the
            // text; a new bitmap is made from view on every draw.
            canvas.drawBitmap(QuestionSearchActivity.view2Bitmap(view), x, y + paint.ascent(), paint);
        }


    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title, tv_sbtitle;

        public ViewHolder(View itemview) {
            super(itemview);
            tv_title = itemview.findViewById(R.id.tv_title);
            tv_sbtitle = itemview.findViewById(R.id.tv_sbtitle);

        }
    }
}
