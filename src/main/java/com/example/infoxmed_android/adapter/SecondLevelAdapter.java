/*
 * Binds ClinicTestListBean.DataBean rows to item_clinical_trial and, on a tap, passes the whole
 * bean under "data" to ClinicalriTalSecond. context and data2 are protected so
 * ResearchSeachAdapter can rebind the title from the same rows. setData2 replaces the list by
 * reference, and addData appends a further page into it.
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
import com.example.infoxmed_android.activity.home.ClinicalriTalSecond;
import com.example.infoxmed_android.bean.ClinicTestListBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.Date;
import java.util.List;

/**
 * Clinical-trial registrations (title, registration number, type, date); a tap opens the
 * registration detail.
 */
public class SecondLevelAdapter extends RecyclerView.Adapter<SecondLevelAdapter.ViewHolder> {
    protected Context context;
    /**
     * Held by reference, and null shows no rows. addData needs a non-null list because it appends
     * into it.
     */
    protected List<ClinicTestListBean.DataBean> data2;

    public SecondLevelAdapter(Context context, List<ClinicTestListBean.DataBean> data2) {
        this.context = context;
        this.data2 = data2;
    }

    public void setData2(List<ClinicTestListBean.DataBean> data2) {
        this.data2 = data2;
        notifyDataSetChanged();
    }

    public void addData(List<ClinicTestListBean.DataBean> data) {
        // Adds into the held list, which may be the caller's own; for example, 15 rows plus 15
        // gives 30, then all rows redraw.
        data2.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinical_trial, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final ClinicTestListBean.DataBean bean = data2.get(position);
        holder.tvTitle.setText(bean.getTitle());
        holder.tvRegNum.setText(bean.getRegNum());
        holder.tvType.setText(bean.getType());
        // new Date takes regTime as milliseconds since the epoch, and the result is formatted with
        // DateUtils.format_day.
        holder.tvTime.setText(DateUtils.format(new Date(bean.getRegTime()), DateUtils.format_day));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // putSerializable accepts the bean only because its type is Serializable, so that
                // type must stay Serializable for this to compile.
                bundle.putSerializable("data", bean);
                IntentUtils.getIntents().Intent(context, ClinicalriTalSecond.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data2 == null ? 0 : data2.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle, tvRegNum, tvType, tvTime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvRegNum = itemView.findViewById(R.id.tv_reg_num);
            tvType = itemView.findViewById(R.id.tv_type);
            tvTime = itemView.findViewById(R.id.tv_time);
        }
    }
}
