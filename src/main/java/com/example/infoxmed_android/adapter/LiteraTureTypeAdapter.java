/*
 * Lists news items with an author, a title, and a second title led by an icon, plus a row of
 * category chips built from the item's type string. Tapping an item opens FdaDetailsActivity with
 * the whole bean passed as a Serializable. setData1 replaces the list and addData1 appends to it.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.FdaDetailsActivity;
import com.example.infoxmed_android.bean.NewsListByCategoryIdBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.CenterAlignImageSpan;
import com.example.infoxmed_android.weight.searchhistory.flowlayout.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LiteraTureTypeAdapter extends RecyclerView.Adapter<LiteraTureTypeAdapter.ViewHolder> {
    private Context context;
    private List<NewsListByCategoryIdBean.DataBean> data1;
    /**
     * Set in onCreateViewHolder, which runs before any bind of that holder, so onBindViewHolder
     * can use it to inflate chips.
     */
    private LayoutInflater inflater;

    public LiteraTureTypeAdapter(Context context, List<NewsListByCategoryIdBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<NewsListByCategoryIdBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();

    }

    public void addData1(List<NewsListByCategoryIdBean.DataBean> data) {
        data1.addAll(data);
        notifyDataSetChanged();

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_literature_type, parent, false);
        inflater = LayoutInflater.from(context);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The leading "." is a placeholder that the image span over index 0 to 1 replaces with the
        // icon.
        SpannableString spannableString = new SpannableString("." + data1.get(position).getTitleZh());
        Drawable drawable = context.getDrawable(R.mipmap.icon_ch_sub_title);
        // The bounds are set to the drawable's minimum size so the span has a size to draw at.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        CenterAlignImageSpan imageSpanCenter = new CenterAlignImageSpan(drawable, context);
        spannableString.setSpan(imageSpanCenter, 0, 1, 1);

        holder.mTvTitle.setText(data1.get(position).getAuthor());
        holder.mTvSubTitle.setText(data1.get(position).getTitle());
        holder.mTvChSubTitle.setText(spannableString);

        List<String> typeList = new ArrayList<>();
        // Type is split on ";" into one chip per entry; for "a; b; c" three chips are added.
        String[] split = data1.get(position).getType().split(";");
        for (int i = 0; i < split.length; i++) {
            // trim drops the spaces around each entry, so "a; b" gives chips "a" and "b"; a string
            // with no ";" gives one chip.
            typeList.add(split[i].trim());
        }
        // Clears chips left over from the row this recycled holder showed before; without it,
        // chips would pile up on reuse.
        holder.mFlowlayout.removeAllViews();
        for (int i = 0; i < typeList.size(); i++) {
            // Inflated with the flow layout as parent but not attached, so the chip's layout
            // params apply before it is added.
            TextView textView = (TextView) inflater.inflate(R.layout.item_category, holder.mFlowlayout, false);
            // Each chip shows the type entry at that index.
            textView.setText(typeList.get(i));
            holder.mFlowlayout.addView(textView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewsListByCategoryIdBean.DataBean dataBean = data1.get(position);
                Bundle bundle = new Bundle();
                // The cast requires the DataBean to implement Serializable; otherwise the tap
                // throws ClassCastException.
                bundle.putSerializable("data", (Serializable) data1.get(position));
                IntentUtils.getIntents().Intent(context, FdaDetailsActivity.class, bundle);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list yields 0.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvTitle, mTvSubTitle, mTvChSubTitle;
        private FlowLayout mFlowlayout;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            mTvSubTitle = itemView.findViewById(R.id.tv_sub_title);
            mTvChSubTitle = itemView.findViewById(R.id.tv_ch_sub_title);
            mFlowlayout = itemView.findViewById(R.id.flowlayout);
        }
    }
}
