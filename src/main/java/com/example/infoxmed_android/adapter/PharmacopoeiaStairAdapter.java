/*
 * Lists second-level category names from YysmListBean data, one text row per entry. A tapped row
 * reports its index to the listener set with setListener, and setData1 replaces the list and
 * redraws every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.YysmListBean;

import java.util.List;

public class PharmacopoeiaStairAdapter extends RecyclerView.Adapter<PharmacopoeiaStairAdapter.ViewHolder> {
    private Context context;
    private List<YysmListBean.DataBean> data1;
    private Save_Adapter.onListener listener;

    public PharmacopoeiaStairAdapter(Context context, List<YysmListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Replaces the reference. getItemCount calls data1.size() directly, so the list must not be
     * null.
     */
    public void setData1(List<YysmListBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(context).inflate(R.layout.item_pharmacopoeiastair, null);

        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each row shows only the entry's second name.
        holder.mtvId.setText(data1.get(position).getSecondName());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the index is passed, so the receiver needs the same list to find the
                    // entry.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mtvId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            mtvId=itemView.findViewById(R.id.tv_id);

        }
    }

    public void setListener(Save_Adapter.onListener listener) {
        this.listener = listener;
    }


    /**
     * Callback that receives just the tapped index.
     */
    public interface onListener{
        void OnListener(int position);
    }
}
