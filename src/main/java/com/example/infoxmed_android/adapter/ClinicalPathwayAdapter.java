/*
 * Shows a list of pathway entries and opens ClinicalPathwayDetailsActivity for the tapped one.
 * Each row shows the entry's title and a year label taken from its publish time. The owner passes
 * the list at construction; setContent replaces it and addData1 appends to it, and both redraw
 * every row. A tap sends the whole bean under the key "data", not only its id.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalPathwayDetailsActivity;
import com.example.infoxmed_android.bean.ResearchProgressListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class ClinicalPathwayAdapter extends RecyclerView.Adapter<ClinicalPathwayAdapter.ViewHolder> {
    private  Context context;
    private List<ResearchProgressListBean.DataBean> data1;

    public ClinicalPathwayAdapter(Context context, List<ResearchProgressListBean.DataBean> data1) {
        this.context=context;
        this.data1=data1;
    }

    /**
     * Swaps in a new list reference. Later addData1 calls append to this same list object, so it
     * must accept additions.
     */
    public void setContent( List<ResearchProgressListBean.DataBean> data1){
        this.data1=data1;
        notifyDataSetChanged();
    }

    public void addData1( List<ResearchProgressListBean.DataBean> list){
        // Appends into the list object the adapter holds, which is the caller's own list, so the
        // caller's list grows too.
        data1.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_clinical_pathway, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tvName.setText(data1.get(position).getTitle());
        // Only a publish time longer than 4 characters gets a year label, e.g. "2021-05-03" shows
        // "2021年". A shorter or null time clears the label.
        if(data1.get(position).getPublishTime()!=null&&data1.get(position).getPublishTime().length()>4){
            holder.tvSubName.setText(data1.get(position).getPublishTime().substring(0,4)+"年");
        } else {
            holder.tvSubName.setText("");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The cast requires the bean to be Serializable; otherwise the tap throws
                // ClassCastException before the activity starts.
                bundle.putSerializable("data", (Serializable) data1.get(position));
                IntentUtils.getIntents().Intent(context, ClinicalPathwayDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since there is no empty fallback here.
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvSubName;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSubName = itemView.findViewById(R.id.tv_sub_name);
        }
    }
}
