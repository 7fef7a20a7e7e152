/*
 * Lists ClinicalDocsListBean items, showing each title in both the name and sub-name rows of
 * item_research_progress. setContent replaces the list and addData1 appends to it; both redraw.
 * Tapping a row opens PDFActivity with a Bundle holding the title "详情", type 9999 and the item's
 * qiniuUrl as url.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.bean.ClinicalDocsListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class ResearchProgressAdapter extends RecyclerView.Adapter<ResearchProgressAdapter.ViewHolder> {

    private Context context;
    private List<ClinicalDocsListBean.DataBean> content;

    public ResearchProgressAdapter(Context context, List<ClinicalDocsListBean.DataBean> content) {
        this.context = context;
        this.content = content;
    }

    /**
     * Replaces the list reference without copying it; later addData1 calls add to this same list
     * object.
     */
    public void setContent(List<ClinicalDocsListBean.DataBean> content) {
        this.content = content;
        notifyDataSetChanged();
    }

    public void addData1(List<ClinicalDocsListBean.DataBean> data) {
        // Needs content to be non-null, and it adds to the list object that was passed in.
        content.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_research_progress, parent, false);
        ViewHolder vh = new ViewHolder(view);
        return vh;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // This final copy lets the click listener read the position from this bind; content is
        // read again when the tap happens.
        final int temp = position;
        holder.tvName.setText(content.get(position).getTitle());
        holder.tvSubName.setText(content.get(position).getTitle());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "详情");
                bundle.putInt("type", 9999);
                bundle.putString("url", content.get(temp).getQiniuUrl());
                IntentUtils.getIntents().Intent(context, PDFActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // content must not be null, because size() is called on it directly.
        return content.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName, tvSubName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubName = itemView.findViewById(R.id.tv_sub_name);
        }
    }
}
