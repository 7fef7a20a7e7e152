/*
 * Shows project records (owner, amount, approval year, organization and so on) as a list. Tapping
 * a row opens NaturalrelevantpapersActivity with that record in a Bundle. Each row is a set of
 * labelled text fields, with the subject classification built from up to three optional category
 * levels. setData1 replaces the list and addData1 appends to it, and both refresh the whole list.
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
import com.example.infoxmed_android.activity.home.NaturalrelevantpapersActivity;
import com.example.infoxmed_android.bean.NaturalBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class NaturalAdapter extends RecyclerView.Adapter<NaturalAdapter.ViewHolder> {
    private Context context;
    private List<NaturalBean.DataBean> data1;

    public NaturalAdapter(Context context, List<NaturalBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Replaces the reference without copying, so later addData1 calls append to the list object
     * the caller passed here.
     */
    public void setData1(List<NaturalBean.DataBean> data) {
        this.data1 = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whichever list is current, so data1 must be mutable. For example, 20 records plus
     * a page of 20 gives 40 rows after the full refresh.
     */
    public void addData1(List<NaturalBean.DataBean> data) {
        this.data1.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_atural, null);
        return new ViewHolder(view);
    }

    /**
     * The Chinese labels are joined to the values in code, which is why SetTextI18n is suppressed.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        holder.tvTitle.setText("题目：" + data1.get(position).getTitle());
        holder.tvSubtitle.setText("负责人：" + data1.get(position).getOwner());
        holder.tvProjectNumber.setText("项目编号：" + data1.get(position).getProjectId());
        // Start and end are joined by a hyphen, so 2019 and 2022 give 执行时间：2019-2022. The amount
        // line further down appends 万 (units of ten thousand).
        holder.tvSubjectAreas.setText("执行时间：" + data1.get(position).getStartTime() + "-" + data1.get(position).getEndTime());
        holder.tvSupportType.setText("批准年份：" + data1.get(position).getApproveYear());
        holder.tvAuthors.setText("项目类型：" + data1.get(position).getProjectType());
        holder.tvAmount.setText("金额：" + data1.get(position).getAmount() + "万");
        holder.tvJournalName.setText("单位：" + data1.get(position).getOrganization());
        // Each non-null level adds its label, its name and "; ". With only levels 1 and 3 present
        // the text is 一级分类：A; 三级分类：C; and with none present only 学科分类： remains.
        StringBuilder stringBuilder = new StringBuilder();
        if (data1.get(position).getCategoryName1() != null) {
            stringBuilder.append("一级分类：");
            stringBuilder.append(data1.get(position).getCategoryName1() + "; ");
        }
        if (data1.get(position).getCategoryName2() != null) {
            stringBuilder.append("二级分类：");
            stringBuilder.append(data1.get(position).getCategoryName2() + "; ");
        }
        if (data1.get(position).getCategoryName3() != null) {
            stringBuilder.append("三级分类：");
            stringBuilder.append(data1.get(position).getCategoryName3() + "; ");
        }
        holder.tvOrganization.setText("学科分类：" + stringBuilder.toString());
        // The tapped bean is sent under the key "data". The cast to Serializable throws if the
        // bean class does not implement it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", ((Serializable) data1.get(position)));
                IntentUtils.getIntents().Intent(context, NaturalrelevantpapersActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    /**
     * The field names do not match what they show: tvSubtitle holds the owner, tvSubjectAreas the
     * execution period, tvSupportType the approval year, tvAuthors the project type, tvJournalName
     * the organization and tvOrganization the classification.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvSubtitle, tvProjectNumber, tvSubjectAreas, tvSupportType, tvAuthors,
                tvJournalName, tvAmount, tvOrganization;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvProjectNumber = itemView.findViewById(R.id.tv_project_number);
            tvSubtitle = itemView.findViewById(R.id.tv_sbtitle);
            tvAmount = itemView.findViewById(R.id.tv_amount);
            tvSupportType = itemView.findViewById(R.id.tv_support_type);
            tvSubjectAreas = itemView.findViewById(R.id.tv_subject_areas);
            tvAuthors = itemView.findViewById(R.id.tv_authors);
            tvJournalName = itemView.findViewById(R.id.tv_journal_name);
            tvOrganization = itemView.findViewById(R.id.tv_organization);
        }
    }
}
