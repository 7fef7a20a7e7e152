/*
 * Shows question search results as numbered titles with the search keywords highlighted. Callers
 * replace the list with setList, or append a page with updateList, which also records whether more
 * pages remain. Tapping a row opens QuestionSearchActivity with the tapped QuestionBean.DataBean
 * passed as a serializable extra under "data".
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
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.bean.QuestionBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class QuestionSearchAdapter extends RecyclerView.Adapter<QuestionSearchAdapter.ViewHolder> {
    private Context context;
    private List<QuestionBean.DataBean> list;
    /**
     * Whether more pages remain, as given to updateList.
     */
    private boolean hasMore = true;
    private boolean fadeTips = false;
    private String keywords;
    
    public QuestionSearchAdapter(Context context, List<QuestionBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }
    
    public void setList(List<QuestionBean.DataBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }
    
    /**
     * Appends to the list object already held, so list must be non-null. A null newList still
     * updates hasMore and redraws.
     */
    public void updateList(List<QuestionBean.DataBean> newList, boolean b) {
        if (newList != null) {
            list.addAll(newList);
        }
        hasMore = b;
        notifyDataSetChanged();
    }
    /**
     * Does not notify the adapter, so the new term shows only on rows bound afterwards.
     */
    public void setkeywords(String keywords) {
        this.keywords = keywords;
    }
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_question, parent, false);
        return new ViewHolder(inflate);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Numbering starts at 1, so position 0 with the title "X" becomes "1. X". The highlight
        // runs over the whole string, including the number prefix.
        String text = (position + 1) + ". " + list.get(position).getQuestion_title();
        holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs(text, keywords));
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable requires the bean to implement Serializable.
                bundle.putSerializable("data", list.get(position));
                IntentUtils.getIntents().Intent(context, QuestionSearchActivity.class, bundle);
            }
        });
        
    }
    
    @Override
    public int getItemCount() {
        return list.size();
    }
    
    public boolean isFadeTips() {
        return fadeTips;
    }
    
    /**
     * Returns the item count, the same value as getItemCount.
     */
    public int getRealLastPosition() {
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
