/*
 * Lists drug search results with only a name line. The type field chooses both the name and number
 * fields and the screen a tap opens: 0 opens HomegrownActivity and 1 opens ImportActivity. Each
 * tap sends the record's id together with an int extra "type" set to 1. setContent and addData
 * replace or extend the list, set the type and rebind every row.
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
import com.example.infoxmed_android.bean.SearschNmpaBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class NmpaSearchAdapter extends RecyclerView.Adapter<NmpaSearchAdapter.ViewHolder> {
    private List<SearschNmpaBean.DataBean> content;
    private Context context;
    /**
     * Any other value leaves tv_name unset, so a recycled row keeps its old text, and a tap then
     * opens nothing.
     */
    private int type;//国产0、进口1

    public NmpaSearchAdapter(List<SearschNmpaBean.DataBean> content, Context context, int type) {
        this.content = content;
        this.context = context;
        this.type = type;
    }

    public void setContent(List<SearschNmpaBean.DataBean> newData,int type) {
        content = newData;
        this.type = type;
        notifyDataSetChanged();
    }

    public void addData(List<SearschNmpaBean.DataBean> newData, int type) {
        // Appends in place to a list that must be non-null and modifiable; the new type also
        // applies to rows already shown.
        content.addAll(newData);
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Uses the same item_nmpa_layout as NmpaAdapter, but only tv_name is bound; the layout's
        // other views keep their XML defaults.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nmpa_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if (type==0){
            holder.tv_name.setText(content.get(position).getProductName()+"("+content.get(position).getApprovalNumber()+")");
        }else if (type==1){
            holder.tv_name.setText(content.get(position).getProductNameC()+"("+content.get(position).getRegistrationNumber()+")");
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle=new Bundle();
                bundle.putString("id",""+content.get(position).getId());
                // The "type" extra is always 1 here, whatever the type field holds; the field only
                // picks the target activity.
                bundle.putInt("type",1);
                // The type field is read at tap time, so a later setContent or addData changes
                // which screen this row opens.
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
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
