/*
 * Shows sort options as text chips with one highlighted choice. The selected index lives in
 * selePosition, starting at 0; onBindViewHolder gives that row white text on cancel_shape and
 * every other row grey text on homedocsort_false_shape. A tap only reports its position through
 * the registered onListener, so the caller must call setSelePosition to move the highlight.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import java.util.List;

public class HomeDocSortAdapter extends RecyclerView.Adapter<HomeDocSortAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    private int selePosition = 0;
    private onListener listener;

    public HomeDocSortAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelePosition(int position) {
        this.selePosition = position;
        // Every row is rebound because both the old and the new selection change their look; no
        // range check is made, so an index outside the list leaves no row highlighted.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout width and height set on the item's root are
        // ignored and RecyclerView supplies default params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_subscribe_subject, null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_condition.setText(list.get(position));
        if (selePosition == position) {
            holder.tv_condition.setTextColor(context.getColor(R.color.color_FFFFFF));
            holder.tv_condition.setBackgroundResource(R.drawable.cancel_shape);
        } else {
            holder.tv_condition.setTextColor(context.getColor(R.color.color_666666));
            holder.tv_condition.setBackgroundResource(R.drawable.homedocsort_false_shape);

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener registered, taps do nothing.
                if (listener != null) {
                    listener.OnListener(position);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before its data exists.
        if (list != null && list.size() > 0) {
            return list.size();
        } else {
            return 0;
        }
    }


    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        public void OnListener(int position);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_condition;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_condition = (TextView) itemView.findViewById(R.id.tv_condition);
        }
    }
}
