/*
 * Shows a list of document filter entries, each row labelling two fields of an
 * EnterpriseByDocumentBean.DataBean as trial design and cause analysis. It has no click handling
 * and no method to replace the list after construction.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.EnterpriseByDocumentBean;

import java.util.List;

public class EnterpeiseFilterAdapter extends RecyclerView.Adapter<EnterpeiseFilterAdapter.ViewHolder> {
    private Context mContext;
    private List<EnterpriseByDocumentBean.DataBean> data1;

    public EnterpeiseFilterAdapter(Context mContext, List<EnterpriseByDocumentBean.DataBean> data1) {
        this.mContext = mContext;
        this.data1 = data1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so layout parameters on the row's root are not resolved
        // against the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.enterperise_filter_layout, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Both values are appended as they come; a null field shows up as the text "null".
        holder.mTvTitle.setText("试验设计：" + data1.get(position).getMsysj());
        holder.tv_title2.setText("病因分析：" + data1.get(position).getRbyfx());
    }

    @Override
    public int getItemCount() {
        // The size is read directly, so the list passed to the constructor must not be null.
        return data1.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvTitle, tv_title2;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvTitle = itemView.findViewById(R.id.tv_title);
            tv_title2 = itemView.findViewById(R.id.tv_title2);
        }
    }


}
