/*
 * Shows paper records as cards with a title and labelled fields and has no selection mode. Data
 * comes from the constructor, from setData1, which replaces the list reference, or from addData1,
 * which appends in place; both setters rebind every row. Tapping a card puts its record into a
 * Bundle under "data" and opens NationalNaturalCollectionActivity through IntentUtils.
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
import com.example.infoxmed_android.activity.service.NationalNaturalCollectionActivity;
import com.example.infoxmed_android.bean.NaturalrelevantpapersBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class NaturalrelevantpapersAdapter extends RecyclerView.Adapter<NaturalrelevantpapersAdapter.ViewHolder> {
    private Context context;
    private List<NaturalrelevantpapersBean.DataBean> data1;
    public NaturalrelevantpapersAdapter(Context context, List<NaturalrelevantpapersBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    //设置新数据并更新列表
    public void setData1(List<NaturalrelevantpapersBean.DataBean> newData) {
        // Keeps the caller's list object itself, so the caller's later edits to it appear on the
        // next rebind.
        data1 = newData;
        notifyDataSetChanged();
    }

    public void addData1(List<NaturalrelevantpapersBean.DataBean> newData1) {
        // Needs data1 to be non-null and modifiable; new rows follow the existing ones, e.g. 20
        // existing plus 10 new fill positions 0 to 29.
        data1.addAll(newData1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The item_naturalrelevantpapers layout must contain every id the ViewHolder looks up;
        // otherwise findViewById returns null and binding throws.
        View view = LayoutInflater.from(context).inflate(R.layout.item_naturalrelevantpapers,null);
        NaturalrelevantpapersAdapter.ViewHolder mViewHolder = new NaturalrelevantpapersAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each label is a fixed prefix joined to a bean value; concatenation shows a null value as
        // the text "null".
        holder.tvTitle.setText(data1.get(position).getTitleZh());
        holder.tvSubtitle.setText("项目名称："+data1.get(position).getFundProject());
        holder.tvSubjectAreas.setText("学科领域："+data1.get(position).getFieldCodeName());
        holder.tvSupportType.setText("资助类型："+data1.get(position).getSupportTypeName());
        holder.tvAuthors.setText("作者："+data1.get(position).getAuthorsStr());
        holder.tvJournalName.setText("期刊："+data1.get(position).getJournalName());
        holder.tvOrganization.setText("研究机构："+data1.get(position).getOrganization());
        holder.tvTime.setText("发表时间："+data1.get(position).getPublishDate());


            // 设置点击监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 将该条数据传给详情页
                    Bundle bundle =new Bundle();
                    // The cast needs DataBean to implement Serializable; otherwise the tap throws
                    // ClassCastException.
                    bundle.putSerializable("data",(Serializable) data1.get(position));
                    IntentUtils.getIntents().Intent(context, NationalNaturalCollectionActivity.class,bundle);
                }
            });



    }

    @Override
    public int getItemCount() {
        int num = 0;
        // A null list and an empty list both give zero rows.
        if (data1 != null && data1.size() > 0) {
            num = data1.size();
        }
        return num;
    }

    /**
     * Caches the eight text views once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvSubtitle, tvSupportType, tvSubjectAreas, tvAuthors,tvJournalName, tvOrganization, tvTime;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvSubtitle = itemView.findViewById(R.id.tv_sbtitle);
            tvSupportType = itemView.findViewById(R.id.tv_support_type);
            tvSubjectAreas = itemView.findViewById(R.id.tv_subject_areas);
            tvAuthors = itemView.findViewById(R.id.tv_authors);
            tvJournalName = itemView.findViewById(R.id.tv_journal_name);
            tvOrganization = itemView.findViewById(R.id.tv_organization);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
