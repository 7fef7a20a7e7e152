/*
 * Shows paper records as cards, each with a title and labelled fields, in one of two modes. In
 * normal mode, tapping a card puts its record into a Bundle under "data" and opens
 * NationalNaturalCollectionActivity through IntentUtils. In multiple-choice mode, tapping flips
 * the record's selected flag and rebinds only that row; two icons show the flag. onBindViewHolder
 * reads the mode flag and the records' selected flags, so callers change them through
 * setMultipleChoice, setData1 or addData1, each of which rebinds every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.service.NationalNaturalCollectionActivity;
import com.example.infoxmed_android.bean.NaturalrelevantpapersBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class NaturalCollectionAdapter extends RecyclerView.Adapter<NaturalCollectionAdapter.ViewHolder> {

    private Context context;
    private List<NaturalrelevantpapersBean.DataBean> data1;
    /**
     * Read on every bind to choose between selection icons with a toggle listener, or hidden icons
     * with a navigation listener; starts false, so a new adapter is in normal mode.
     */
    private Boolean isMultipleChoice = false; // 控制显示在右侧的按钮or框


    public NaturalCollectionAdapter(Context context, List<NaturalrelevantpapersBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    //设置新数据并更新列表
    public void setData1(List<NaturalrelevantpapersBean.DataBean> newData) {
        // Keeps the caller's list object itself, so later edits the caller makes to newData show
        // up on the next rebind.
        data1 = newData;
        notifyDataSetChanged();
    }

    public void addData1(List<NaturalrelevantpapersBean.DataBean> newData1) {
        // Appends in place, so data1 must already be non-null and modifiable; for example, 10 rows
        // plus a page of 10 gives 20 rows, all rebound.
        data1.addAll(newData1);
        notifyDataSetChanged();
    }


    /**
     * 设置复选框的显示状态
     * @param isMultipleChoice 是否为多选模式
     */
    public void setMultipleChoice(boolean isMultipleChoice) {
        this.isMultipleChoice = isMultipleChoice;
        // Leaving multiple-choice mode clears every record's selected flag, so entering the mode
        // again starts with nothing ticked; entering the mode keeps existing flags.
        if (!isMultipleChoice) {
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setSelected(false);
            }
        }
        // Needed in both directions because every visible row must swap its icons and its click
        // listener.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_natural_collection,null);
        NaturalCollectionAdapter.ViewHolder mViewHolder = new NaturalCollectionAdapter.ViewHolder(view);
        return mViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Each labelled field is a fixed prefix joined to a bean value; string concatenation shows
        // a null value as the text "null".
        holder.tvTitle.setText(data1.get(position).getTitleZh());
        holder.tvSubtitle.setText("项目名称："+data1.get(position).getFundProject());
        holder.tvSubjectAreas.setText("学科领域："+data1.get(position).getFieldCodeName());
        holder.tvSupportType.setText("资助类型："+data1.get(position).getSupportTypeName());
        holder.tvAuthors.setText("作者："+data1.get(position).getAuthorsStr());
        holder.tvJournalName.setText("期刊："+data1.get(position).getJournalName());
        holder.tvOrganization.setText("研究机构："+data1.get(position).getOrganization());
        holder.tvTime.setText("发表时间："+data1.get(position).getPublishDate());
        // Both branches set the click listener and both icon visibilities, because a recycled
        // holder keeps whatever its previous bind left on it.
        if (isMultipleChoice) {
            // 设置点击监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 切换选中状态
                    if (data1.get(position).isSelected()) {
                        // Only the model flag changes here; the icons follow when
                        // notifyItemChanged rebinds this row through the visibility block below.
                        data1.get(position).setSelected(false);
                    } else {
                        data1.get(position).setSelected(true);
                    }
                    // 通知适配器数据发生了变化
                    notifyItemChanged(position);
                }
            });


            // 根据选中状态设置复选框的显示状态
            if (data1.get(position).isSelected()) {
                // In this mode exactly one icon is visible: a true flag shows ivSelectedTrue, a
                // false flag shows ivSelectedFalse.
                holder.ivSelectedTrue.setVisibility(View.VISIBLE);
                holder.ivSelectedFalse.setVisibility(View.GONE);
            }else {
                holder.ivSelectedTrue.setVisibility(View.GONE);
                holder.ivSelectedFalse.setVisibility(View.VISIBLE);
            }


        }else {
            // 设置点击监听器
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 将该条数据传给详情页
                    Bundle bundle =new Bundle();
                    // The cast succeeds only if DataBean implements Serializable; otherwise it
                    // throws ClassCastException when the card is tapped.
                    bundle.putSerializable("data",(Serializable) data1.get(position));
                    IntentUtils.getIntents().Intent(context, NationalNaturalCollectionActivity.class,bundle);
                }
            });
            // Normal mode hides both icons, so no selection state is shown.
            holder.ivSelectedTrue.setVisibility(View.GONE);
            holder.ivSelectedFalse.setVisibility(View.GONE);
        }



    }

    @Override
    public int getItemCount() {
        int num = 0;
        // A null list and an empty list both give zero rows, so the adapter can be created before
        // any data arrives.
        if (data1 != null && data1.size() > 0) {
            num = data1.size();
        }
        return num;
    }

    /**
     * Finds the eight text views and two selection icons once per inflated row, so binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tvTitle,tvSubtitle, tvSupportType, tvSubjectAreas, tvAuthors,tvJournalName, tvOrganization, tvTime;
        ImageView ivSelectedFalse, ivSelectedTrue;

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
            ivSelectedFalse = itemView.findViewById(R.id.iv_selected_false);
            ivSelectedTrue = itemView.findViewById(R.id.iv_selected_true);
        }
    }
}
