/*
 * Lists drug approval search results for one of two catalogues chosen by type at construction: 0
 * for domestic products and 1 for imported ones. The type picks which name and number pair forms
 * the highlighted title and which detail activity a tap opens. setData1 replaces the list and
 * addData1 appends to it in place. setkeywords only stores the term, which takes effect the next
 * time rows are bound.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.HomegrownActivity;
import com.example.infoxmed_android.activity.home.ImportActivity;
import com.example.infoxmed_android.bean.SearschNmpaBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class MedicalNmpaAdapter extends RecyclerView.Adapter<MedicalNmpaAdapter.MyVideoHodel> {

    private List<SearschNmpaBean.DataBean> data1;
    private Context context;
    private String keywords;

    /**
     * Any value other than 0 or 1 leaves the title unset and makes taps open nothing.
     */
    private int type;// 0:国产 1:进口
    public MedicalNmpaAdapter(List<SearschNmpaBean.DataBean> data1, Context context, int type) {
        this.data1 = data1;
        this.type = type;
        this.context = context;
    }

    public void setData1(List<SearschNmpaBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    /**
     * Appends in place, so the current list must be non-null and mutable.
     */
    public void addData1(List<SearschNmpaBean.DataBean> data1) {
        this.data1.addAll(data1);
        notifyDataSetChanged();
    }

    /**
     * No refresh is triggered, so rows already on screen keep their old highlight until rebound.
     */
    public void setkeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public MyVideoHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_nmpa_search, parent, false);
        MyVideoHodel holder = new MyVideoHodel(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyVideoHodel hodel, int position) {
        if (type == 0) {
            // The title is the product name with its number in parentheses, as in "Name(Number)",
            // highlighted for the stored keyword.
            hodel.tv_title.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getProductName() + "(" + data1.get(position).getApprovalNumber() + ")", keywords));
        } else if (type == 1) {
            hodel.tv_title.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getProductNameC() + "(" + data1.get(position).getRegistrationNumber() + ")", keywords));
        }
        hodel.tv_type.setText("类型：" + data1.get(position).getProductCategory());
        hodel.tv_dosage_form.setText("剂型：" + data1.get(position).getDosageForm());
        hodel.tv_specification.setText("规格：" + data1.get(position).getSpecification());
        // The manufacturer line is hidden when absent and shown again when present, because
        // holders are recycled between rows.
        if (data1.get(position).getProductionUnit() == null || data1.get(position).getProductionUnit().isEmpty()) {
            hodel.tv_manufacturer.setVisibility(View.GONE);
        } else {
            hodel.tv_manufacturer.setText("生产厂商：" + data1.get(position).getProductionUnit());
            hodel.tv_manufacturer.setVisibility(View.VISIBLE);
        }
        hodel.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id is turned into a string by concatenating "".
                bundle.putString("id", data1.get(position).getId() + "");
                // The "type" extra is 1 for both catalogues; the target activity is what tells
                // them apart.
                bundle.putInt("type", 1);
                if (type == 0) {
                    IntentUtils.getIntents().Intent(context, HomegrownActivity.class, bundle);
                } else if (type == 1) {
                    IntentUtils.getIntents().Intent(context, ImportActivity.class, bundle);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // size is called directly, so the list must never be null.
        return data1.size();
    }

    public class MyVideoHodel extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_type;
        TextView tv_dosage_form;
        TextView tv_specification;
        TextView tv_manufacturer;

        public MyVideoHodel(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_name);
            tv_type = view.findViewById(R.id.tv_type);
            tv_dosage_form = view.findViewById(R.id.tv_dosage_form);
            tv_specification = view.findViewById(R.id.tv_specification);
            tv_manufacturer = view.findViewById(R.id.tv_manufacturer);

        }


    }
}
