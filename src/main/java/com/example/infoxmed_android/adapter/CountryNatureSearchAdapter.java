/*
 * Binds project records from a NaturalBean.DataBean list into item_atural rows for a search result
 * list, highlighting the current search keywords in each title. Callers replace the list with
 * setData1 or append a further page with updateList, and set the keywords with setkeywords.
 * Tapping a row opens NaturalrelevantpapersActivity with that row's record in a Bundle.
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
import com.example.infoxmed_android.activity.home.NaturalrelevantpapersActivity;
import com.example.infoxmed_android.bean.NaturalBean;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.io.Serializable;
import java.util.List;

//搜索
public class CountryNatureSearchAdapter extends RecyclerView.Adapter<CountryNatureSearchAdapter.ViewHolder> {
    /**
     * Backing list, held by reference from the caller. updateList adds into it, so it must be a
     * mutable, non-null list.
     */
    private List<NaturalBean.DataBean> data1;
    private Context context;
    /**
     * Keywords passed to the highlighter for each title. It stays null until setkeywords is
     * called.
     */
    private String keywords;

    public CountryNatureSearchAdapter(Context context, List<NaturalBean.DataBean> data1) {
        this.data1 = data1;
        this.context = context;
    }

    public void setData1(List<NaturalBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    /**
     * Appends rather than replaces, so it can load further pages. A null list adds nothing but
     * still triggers a full refresh.
     */
    public void updateList(List<NaturalBean.DataBean> list) {
        if (list != null) {
            data1.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * No refresh is requested here, so new keywords reach only rows bound afterwards. Call it
     * before setData1 or updateList to apply them to the whole list.
     */
    public void setkeywords(String keywords) {
        this.keywords = keywords;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_atural,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The label is joined to the title before highlighting, so the keyword match runs over the
        // prefixed text.
        holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs("题目：" + data1.get(position).getTitle(), keywords));
        holder.tvSubtitle.setText("负责人：" + data1.get(position).getOwner());
        holder.tvProjectNumber.setText("项目编号：" + data1.get(position).getProjectId());
        holder.tvSubjectAreas.setText("执行时间：" + data1.get(position).getStartTime() + "-" + data1.get(position).getEndTime());
        holder.tvSupportType.setText("批准年份：" + data1.get(position).getApproveYear());
        holder.tvAuthors.setText("项目类型：" + data1.get(position).getProjectType());
        // The amount is shown followed by the unit character 万 (ten thousand).
        holder.tvAmount.setText("金额：" + data1.get(position).getAmount() + "万");
        holder.tvJournalName.setText("单位：" + data1.get(position).getOrganization());
        // Only non-null category levels are appended, each ending with "; ". With level 1 "A",
        // level 2 null and level 3 "C", the row reads 学科分类：一级分类：A; 三级分类：C; and with all three null
        // it shows only the label.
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
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The position captured at bind time selects the record, which is stored under the
                // key "data". The cast requires DataBean to implement Serializable.
                bundle.putSerializable("data", (Serializable) data1.get(position));
                IntentUtils.getIntents().Intent(context, NaturalrelevantpapersActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return  data1.size();
    }

    /**
     * Caches the nine TextViews of item_atural so that binding does not repeat findViewById
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvSubtitle;
        TextView tvProjectNumber;
        TextView tvSubjectAreas;
        TextView tvSupportType;
        TextView tvAuthors;
        TextView tvAmount;
        TextView tvJournalName;
        TextView tvOrganization;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = itemView.findViewById(R.id.tv_title);
            this.tvProjectNumber = itemView.findViewById(R.id.tv_project_number);
            this.tvSubtitle = itemView.findViewById(R.id.tv_sbtitle);
            this.tvAmount = itemView.findViewById(R.id.tv_amount);
            this.tvSupportType = itemView.findViewById(R.id.tv_support_type);
            this.tvSubjectAreas = itemView.findViewById(R.id.tv_subject_areas);
            this.tvAuthors = itemView.findViewById(R.id.tv_authors);
            this.tvJournalName = itemView.findViewById(R.id.tv_journal_name);
            this.tvOrganization = itemView.findViewById(R.id.tv_organization);
        }
    }
}
