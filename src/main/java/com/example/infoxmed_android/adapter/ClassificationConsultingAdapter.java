/*
 * Shows a row of category labels with at most one drawn as selected: the one at selectedPosition.
 * Tapping a label only reports its position. The highlight moves when the owner calls setI, which
 * stores the new index and rebinds every row.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

import java.util.List;

public class ClassificationConsultingAdapter extends RecyclerView.Adapter<ClassificationConsultingAdapter.ViewHolder> {

    private Context context;
    private List<String> list;
    /**
     * Index of the highlighted label. A value outside the list, such as -1, leaves every label
     * unhighlighted.
     */
    private int selectedPosition;
    private onListener listener;

    public ClassificationConsultingAdapter(Context context, List<String> list, int selectedPosition) {
        this.context = context;
        this.list = list;
        this.selectedPosition = selectedPosition;
    }

    /**
     * A full rebind is used so both the previously selected row and the new one are restyled.
     */
    public void setI(int i) {
        selectedPosition = i;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_lassificationconsulting, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        if (selectedPosition == position) {
            holder.tv_id.setBackgroundResource(R.drawable.lassification_true_shape);
            // Context.getColor needs API level 23 or later.
            holder.tv_id.setTextColor(context.getColor(R.color.ffffff));
        } else {
            holder.tv_id.setBackgroundResource(R.drawable.lassification_shape);
            holder.tv_id.setTextColor(context.getColor(R.color.color_666666));
        }
        holder.tv_id.setText(list.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The selection is not changed here; the highlight stays put until setI is
                    // called.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields zero rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int i);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
        }
    }
}
