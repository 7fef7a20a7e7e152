/*
 * Lists drug records in one of two forms chosen by type. With 0, the name line is product name
 * plus approval number and a tap opens HomegrownActivity; with 1, it is the other name field plus
 * registration number and a tap opens ImportActivity. Both forms show category, dosage form and
 * specification, and show the manufacturer line only when it has text. setContent and addData set
 * the list and the type together and rebind every row, so one type applies to all rows, including
 * rows loaded earlier.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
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
import com.example.infoxmed_android.bean.NmpaDrugsListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class NmpaAdapter extends RecyclerView.Adapter<NmpaAdapter.ViewHolder> {
    private List<NmpaDrugsListBean.DataBean.ContentBean> content;
    private Context context;
    /**
     * Any value other than 0 or 1 leaves the name line unset on bind, and a tap then opens
     * nothing.
     */
    private int type;//国产0、进口1

    public NmpaAdapter(List<NmpaDrugsListBean.DataBean.ContentBean> content, Context context, int type) {
        this.content = content;
        this.context = context;
        this.type = type;
    }

    public void setContent(List<NmpaDrugsListBean.DataBean.ContentBean> newData,int type) {
        // Replaces the list reference and the type before the single rebind, so every row is drawn
        // with the new type.
        content = newData;
        this.type = type;
        notifyDataSetChanged();
    }

    public void addData(List<NmpaDrugsListBean.DataBean.ContentBean> newData, int type) {
        // Appends in place to a list that must be non-null and modifiable; a different type passed
        // here also changes how earlier rows are drawn.
        content.addAll(newData);
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent with attachToRoot false, so the row gets the parent's layout
        // params while RecyclerView attaches it itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nmpa_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // For example, type 0 with product name X and approval number Y shows X(Y).
        if (type==0){
            holder.tv_name.setText(content.get(position).getProductName()+"("+content.get(position).getApprovalNumber()+")");
        }else if (type==1){
            holder.tv_name.setText(content.get(position).getProductNameC()+"("+content.get(position).getRegistrationNumber()+")");
        }
        holder.tv_type.setText("类型："+content.get(position).getProductCategory());
        holder.tv_dosage_form.setText("剂型："+content.get(position).getDosageForm());
        holder.tv_specification.setText("规格："+content.get(position).getSpecification());
        // Null or empty text hides the manufacturer line; the other branch sets VISIBLE again
        // because a recycled row may have been hidden by an earlier bind.
        if (content.get(position).getProductionUnit()!=null && !content.get(position).getProductionUnit().isEmpty()){
            holder.tv_manufacturer.setText("生产厂商："+content.get(position).getProductionUnit());
            holder.tv_manufacturer.setVisibility(View.VISIBLE);
        }else {
            holder.tv_manufacturer.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                // Joining with "" turns the id into a String whatever its type, so a null id is
                // sent as "null".
                bundle.putString("id",""+content.get(position).getId());
                // The type field is read when the row is tapped, not when it was bound, so a later
                // setContent or addData changes which screen opens.
                if (type==0) {
                    IntentUtils.getIntents().Intent(context, HomegrownActivity.class, bundle);
                }else if (type==1){
                    IntentUtils.getIntents().Intent(context, ImportActivity.class, bundle);
                }
            }
        });

    }

    @Override
    public int getItemCount() {

        int num = 0;
        // A null list and an empty list both give zero rows.
        if (content != null && content.size() > 0) {
            num = content.size();
        }
        return num;

    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_type, tv_dosage_form, tv_specification, tv_manufacturer;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_dosage_form = itemView.findViewById(R.id.tv_dosage_form);
            tv_specification = itemView.findViewById(R.id.tv_specification);
            tv_manufacturer = itemView.findViewById(R.id.tv_manufacturer);
        }
    }
}
