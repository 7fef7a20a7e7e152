/*
 * Each SearchAgeBean carries its own selected flag through isClick/setClick, and the adapter keeps
 * the single-choice rule by rewriting every flag on a tap. Binding reads that flag to colour both
 * title and subtitle. The list is held by reference, so the flags set here are visible to the
 * caller.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SearchAgeBean;

import java.util.List;

/**
 * The age groups of the search filter: one can be chosen at a time; the chosen row is highlighted
 * and its position handed to the listener.
 */
public class SearchAgeAdapter extends RecyclerView.Adapter<SearchAgeAdapter.ViewHolder> {
    private Context context;
    private List<SearchAgeBean> list;
    private onListener listener;

    public SearchAgeAdapter(Context context, List<SearchAgeBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_search_age, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        SearchAgeBean bean = list.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvSubTitle.setText(bean.getSub_title());
        // Chosen rows use color_4B639F and others color_666666, applied to both text lines.
        int color = context.getColor(bean.isClick() ? R.color.color_4B639F : R.color.color_666666);
        holder.tvTitle.setTextColor(color);
        holder.tvSubTitle.setTextColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at tap time, so the flag matches the row that is there now, not where it
                // was first bound.
                int pos = holder.getAdapterPosition();
                // Clears every other flag while setting the tapped one; for example, tapping row 2
                // of 4 leaves false, false, true, false. Tapping the chosen row again keeps it
                // chosen.
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setClick(i == pos);
                }
                // A full redraw is needed because the previously chosen row, wherever it is, must
                // lose its colour.
                notifyDataSetChanged();
                // The listener runs after the flags change, so it can read the new selection from
                // the list.
                if (listener != null) {
                    listener.OnListener(pos);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface onListener {
        void OnListener(int postion);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubTitle = itemView.findViewById(R.id.tv_sub_title);
        }
    }
}
