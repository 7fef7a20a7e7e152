/*
 * Shows one row per year with its article count, and reports the tapped row's position to the
 * registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.JournalInfoBean;

import java.util.List;

public class JournalDetailsAdapter extends RecyclerView.Adapter<JournalDetailsAdapter.ViewHolder> {


    private Context context;
    private List<JournalInfoBean.DataBean> data2;
    private onListener listener;

    public JournalDetailsAdapter(Context context, List<JournalInfoBean.DataBean> data2) {
        this.context = context;
        this.data2 = data2;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_journal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The year and the count are each wrapped in fixed display text.
        holder.tvYean.setText(data2.get(position).getYear() + "年");
        holder.tvNum.setText("共" + data2.get(position).getCount() + "篇");

        // The position is captured at bind time; with no listener set, taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // data2 must be non-null; the constructor list is used as given, and nothing here replaces
        // it.
        return data2.size();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvYean,tvNum;
        public ViewHolder(View itemView) {
            super(itemView);
            tvYean = itemView.findViewById(R.id.tv_yean);
            tvNum = itemView.findViewById(R.id.tv_num);
        }
    }

    /**
     * Single callback carrying the tapped row's position.
     */
    public interface onListener {
        void OnListener(int position);
    }
}
