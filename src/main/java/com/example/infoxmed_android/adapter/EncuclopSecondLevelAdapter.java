/*
 * Binds DiseaseListBean.DataBean rows to item_disease, showing the disease name, and starts
 * WikipediaDetailsActivity with the disease id under "id". context and data2 are protected so the
 * search subclass can rebind the title from the same rows. setData2 swaps in the list for a new
 * query, and addData appends a further page to the current one.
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
import com.example.infoxmed_android.activity.home.WikipediaDetailsActivity;
import com.example.infoxmed_android.bean.DiseaseListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

/**
 * Diseases of one encyclopedia category; a tap opens the disease detail.
 */
public class EncuclopSecondLevelAdapter extends RecyclerView.Adapter<EncuclopSecondLevelAdapter.ViewHolder> {
    protected Context context;
    /**
     * May be null, which shows an empty list. addData needs it non-null because it appends in
     * place to this very list, which may be the caller's own.
     */
    protected List<DiseaseListBean.DataBean> data2;

    public EncuclopSecondLevelAdapter(Context context, List<DiseaseListBean.DataBean> data2) {
        this.context = context;
        this.data2 = data2;
    }

    public void setData2(List<DiseaseListBean.DataBean> data2) {
        // Takes the list by reference and redraws all rows.
        this.data2 = data2;
        notifyDataSetChanged();
    }

    public void addData(List<DiseaseListBean.DataBean> data) {
        // Appends to the held list itself; for example, 20 rows plus a page of 20 gives 40,
        // followed by a full redraw.
        data2.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_disease, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener below reads this bound row's bean.
        final DiseaseListBean.DataBean bean = data2.get(position);
        holder.tvTitle.setText(bean.getDiseaseName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is sent as a String, for example id 37 goes as "37", so the receiver must
                // read it with getString.
                bundle.putString("id", String.valueOf(bean.getId()));
                IntentUtils.getIntents().Intent(context, WikipediaDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of failing.
        return data2 == null ? 0 : data2.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
        }
    }
}
