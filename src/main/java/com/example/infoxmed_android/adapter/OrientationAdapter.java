/*
 * Renders selectable option rows that each show a bean's title, and styles each row as selected or
 * not from the bean's isSele flag. The adapter never changes that flag. A tap only reports the row
 * position to the listener, so the highlight moves only when the beans change and the adapter is
 * notified, for example through setOrientationData, which rebinds every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.OrientationBean;

import java.util.List;

public class OrientationAdapter extends RecyclerView.Adapter<OrientationAdapter.MyViewHodel> {
    private Context context;
    /**
     * Must be non-null whenever the RecyclerView asks for the item count, because getItemCount
     * reads its size without a check.
     */
    private List<OrientationBean> orientationData;

    public OrientationAdapter(Context context, List<OrientationBean> orientationData) {
        this.context = context;
        this.orientationData = orientationData;
    }

    public void setOrientationData(List<OrientationBean> data) {
        orientationData = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHodel onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated against the parent but not attached, so the item's XML layout params are
        // resolved for this list.
        View view = LayoutInflater.from(context).inflate(R.layout.item_journal_level, parent, false);
        return new MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHodel hodel, int position) {
        hodel.title.setText(orientationData.get(position).getTitle());
        // Both branches set the text color and the background, so a reused holder never keeps the
        // selection styling of the row it showed before.
        if (orientationData.get(position).isSele()) {
            hodel.title.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
            hodel.linearlayout.setBackgroundResource(R.drawable.home_condition_true);
        } else {
            hodel.title.setTextColor(context.getResources().getColor(R.color.color_4B639F));
            hodel.linearlayout.setBackgroundResource(R.drawable.rb_true_shape);
        }
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the index is passed, and the listener looks up the bean itself.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orientationData.size();
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        LinearLayout linearlayout;
        TextView title;

        public MyViewHodel(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            linearlayout = itemView.findViewById(R.id.linearlayout);

        }
    }

    /**
     * Stays null until setListener runs, and taps are dropped until then.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position);
    }
}
