/*
 * Draws a strip of tabs whose selected look comes from each bean's sele flag. Clicks go to the
 * listener with the position and the tapped view. The adapter never changes a flag itself, so
 * moving the selection means updating the beans and notifying.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.WikipedBean;

import java.util.List;

/**
 * Horizontal strip of a disease's section tabs; the selected tab is marked, a tap reports the
 * position and the tapped view.
 */
public class WikipediaFDetailsAdapter extends RecyclerView.Adapter<WikipediaFDetailsAdapter.ViewHolder> {
    private List<WikipedBean> list;
    private Context context;
    private onListener listener;

    public WikipediaFDetailsAdapter(List<WikipedBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_wikipedia_details, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The selection state lives in the bean, not in the adapter.
        WikipedBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        // A selected tab's title is #819CDE and any other is #333333.
        holder.tvTitle.setTextColor(bean.isSele() ? Color.parseColor("#819CDE") : Color.parseColor("#333333"));
        // INVISIBLE keeps the underline's space, so the title doesn't shift when selection
        // changes.
        holder.viewLine.setVisibility(bean.isSele() ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Position is the one captured at bind time; the tapped row's view is passed
                    // too.
                    listener.OnListener(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no tabs.
        return list == null ? 0 : list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View viewLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, View view);
    }
}
