/*
 * Binds CgyyDetailListBean.DataBean rows to item_medication_search: the drug name, its form
 * rendered from HTML, and the company. A tap opens PperationActivity with a "url" extra built from
 * a fixed drug-info page address plus the drug's id. setData1 swaps the whole list by reference.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PperationActivity;
import com.example.infoxmed_android.bean.CgyyDetailListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

/**
 * Drugs of one common-medication class; a tap opens the drug information page.
 */
public class SecondDetailsAdapter extends RecyclerView.Adapter<SecondDetailsAdapter.ViewHolder> {
    private Context context;
    private List<CgyyDetailListBean.DataBean> data1;

    public SecondDetailsAdapter(Context context, List<CgyyDetailListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<CgyyDetailListBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_medication_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // final so the click listener captures this row's bean.
        final CgyyDetailListBean.DataBean bean = data1.get(position);
        holder.tvTitle.setText(bean.getOrigin_name());
        // form may carry HTML markup, so it is parsed with Html.fromHtml; a null form shows blank
        // instead of being parsed.
        holder.tvSpecification.setText(bean.getForm() == null ? "" : Html.fromHtml(bean.getForm()));
        holder.tvSource.setText(bean.getCompany_name());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The drug id is appended last, so id 1024 ends the address with drugId=1024,
                // which is passed under the "url" key.
                bundle.putString("url", "https://apph5.example/drugInfo-h5/#/?entryMode=list&drugId=" + bean.getId());
                IntentUtils.getIntents().Intent(context, PperationActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data1 == null ? 0 : data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSpecification, tvSource;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSpecification = itemView.findViewById(R.id.tv_specification);
            tvSource = itemView.findViewById(R.id.tv_source);
        }
    }
}
