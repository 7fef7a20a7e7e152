/*
 * Shows search hits for one keyword, numbering each title by its row and highlighting the keyword
 * through SearchHighlightUtile. The whole bean of a tapped row is serialized into the bundle for
 * the details screen. Later pages go through addData, which appends to the list already held.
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
import com.example.infoxmed_android.activity.home.TrainingSearchDetailsActivity;
import com.example.infoxmed_android.bean.TrainingSearchBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists residency-training search results, each title numbered and with the keyword highlighted;
 * a row opens the question in TrainingSearchDetailsActivity.
 */
public class TrainingSearchAdapter extends RecyclerView.Adapter<TrainingSearchAdapter.ViewHolder> {
    private Context context;
    private String keywords;
    private List<TrainingSearchBean.DataBean> list;

    public TrainingSearchAdapter(Context context, String keywords, List<TrainingSearchBean.DataBean> list) {
        this.context = context;
        this.keywords = keywords;
        // A null list becomes an empty one, so getItemCount and addData work before any data
        // arrives.
        this.list = list == null ? new ArrayList<TrainingSearchBean.DataBean>() : list;
    }

    /**
     * Keeps the given list object, so a later addData appends into that list.
     */
    public void setData1(List<TrainingSearchBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the held list object, which is the caller's own list if one was passed in, then
     * redraws every row.
     */
    public void addData(List<TrainingSearchBean.DataBean> more) {
        list.addAll(more);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_question, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Captured as final so a click opens the item bound here.
        final TrainingSearchBean.DataBean item = list.get(position);
        // Numbers come from the position, so row 0 reads "1. " plus the title, and the highlight
        // is applied to that whole string. The keyword is fixed at construction.
        holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs((position + 1) + ". " + item.getTitle(), keywords));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable needs DataBean to be Serializable; the details screen gets it
                // under "data".
                bundle.putSerializable("data", item);
                IntentUtils.getIntents().Intent(context, TrainingSearchDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
