/*
 * Lists interpretation entries, each with a title and a document title led by an inline tag image.
 * Tapping an entry opens ResearchActivity with the entry's article, title and document id. A
 * tapped entry is flagged as clicked in its bean, so its title is redrawn in a faded color.
 * setData1 replaces the list and addData1 appends a page to it.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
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

import java.util.List;

public class ListVideoAdapter extends RecyclerView.Adapter<ListVideoAdapter.ViewHolder> {
    private Context context;

    private List<LiteratureAnalysisBean.DataBean> data1;
    /**
     * Stays false; no code here assigns it.
     */
    private boolean fadeTips = false;

    public ListVideoAdapter(Context context, List<LiteratureAnalysisBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<LiteratureAnalysisBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();

    }

    public void addData1(List<LiteratureAnalysisBean.DataBean> data) {
        // Appends into the current list object, which is the one the caller supplied.
        data1.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_interpretation, parent, false);


        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // The leading "." is a placeholder that the TagSpan over index 0 to 1 replaces with the
        // tag image, so the title text starts at index 1.
        SpannableString spannableString = new SpannableString("." + data1.get(position).getDocumentTitle());
        // A new TagSpan is built on each bind, and each one inflates and measures the tag layout
        // again.
        ReplacementSpan span = new TagSpan();
        spannableString.setSpan(span, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);


        holder.tv_sbtitle.setText(spannableString);
        holder.tv_title.setText(data1.get(position).getTitle());
        // The click flag lives in the bean, so the faded color survives scrolling and rebinding;
        // the color's alpha byte 0x80 makes it about half opaque.
        if (data1.get(position).isClick()) {
            holder.tv_title.setTextColor(Color.parseColor("#804B639F"));
        } else {
            holder.tv_title.setTextColor(context.getColor(R.color.color_000000));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LiteratureAnalysisBean.DataBean bean = data1.get(position);
                bean.setClick(true);
                // Redraws all rows so the tapped one picks up the faded title color.
                notifyDataSetChanged();
                Bundle bundle = new Bundle();
                bundle.putString("data", data1.get(position).getArticle());
                bundle.putString("title", data1.get(position).getTitle());
                bundle.putString("id", data1.get(position).getDocumentId());
                IntentUtils.getIntents().Intent(context, ResearchActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_title;
        public TextView tv_sbtitle;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sbtitle);
        }
    }


    public boolean isFadeTips() {
        return fadeTips;
    }

    /**
     * Returns the item count, one past the last index; for 10 items it returns 10.
     */
    public int getRealLastPosition() {
        return data1.size();
    }

    /**
     * Draws an inflated layout as an image in place of the spanned character; it is measured once
     * with unspecified specs so that its natural width is known.
     */
    public class TagSpan extends ReplacementSpan {
        private final int marginEnd = QuestionSearchActivity.dp2px(3.0F);
        private View view;
        private final int mWidth;

        public TagSpan() {
            view = LayoutInflater.from(context).inflate(R.layout.layout_link, null);
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            mWidth = view.getMeasuredWidth();
        }

        @Override
        public int getSize(Paint paint, CharSequence charSequence, int i, int i1, Paint.FontMetricsInt fontMetricsInt) {
            // The width reserved in the line is the tag view's width plus a 3dp gap before the
            // text.
            return mWidth + marginEnd;
        }

        @Override
        public void draw(Canvas canvas, CharSequence charSequence, int i, int i1, float v, int i2, int i3, int i4, Paint paint) {
            paint.setAntiAlias(true);
            // The view is rendered to a bitmap on every draw and placed at the span's x, with its
            // top at baseline plus ascent, which lines it up with the top of the text.
            Bitmap bitmap = QuestionSearchActivity.view2Bitmap(view);
            canvas.drawBitmap(bitmap, v, i3 + paint.ascent(), paint);
        }
    }
}
