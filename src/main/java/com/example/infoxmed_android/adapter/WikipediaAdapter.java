/*
 * Binds each first-level encyclopedia category's name. A tap opens EncyclopediaLevelActivity with
 * that category's name and id. The list comes from the constructor and has no setter.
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
import com.example.infoxmed_android.activity.home.EncyclopediaLevelActivity;
import com.example.infoxmed_android.bean.ZlbkListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

/**
 * Grid of the encyclopedia's first-level categories; a tap opens the category's second level.
 */
public class WikipediaAdapter extends RecyclerView.Adapter<WikipediaAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list; changes to it need a notify from the caller.
     */
    private List<ZlbkListBean.DataBean> data;

    public WikipediaAdapter(Context context, List<ZlbkListBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while the click launch uses the context field.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wikipedia, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click opens the category bound here.
        final ZlbkListBean.DataBean bean = data.get(position);
        holder.tvTitle.setText(bean.getFirstLevel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The category name is sent as the next screen's title.
                bundle.putString("title", bean.getFirstLevel());
                // The id is sent as a String, not an int.
                bundle.putString("id", String.valueOf(bean.getId()));
                IntentUtils.getIntents().Intent(context, EncyclopediaLevelActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows.
        return data == null ? 0 : data.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
