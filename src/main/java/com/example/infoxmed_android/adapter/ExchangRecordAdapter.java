/*
 * Shows a list of exchange records, one row per ExchangRecordBean.DataBean. Each row loads the
 * product image through GlideUtils as a rounded image and fills in the product name, a creation
 * time formatted by DateUtils, and the spent score. The adapter stores the caller's list
 * reference, so later changes to that list appear only after the caller notifies the adapter.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ExchangRecordBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.List;

public class ExchangRecordAdapter extends RecyclerView.Adapter<ExchangRecordAdapter.ViewHolder> {
    private Context context;
    /**
     * Backing rows. getItemCount reads its size directly, so it must be non-null before the
     * RecyclerView first asks for a count.
     */
    private List<ExchangRecordBean.DataBean> data1;

    public ExchangRecordAdapter(Context context, List<ExchangRecordBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exchang_record_child, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Every row fetches its bean by position once per field, so the list must not change
        // between notifying the adapter and binding.
        GlideUtils.loadRoundCircleImage(context,data1.get(position).getProductImg(),viewHolder.iv_id);
        viewHolder.tv_title.setText(data1.get(position).getProductName());
        viewHolder.tv_time.setText(DateUtils.getDateToMinuteStrings(data1.get(position).getCreatedTime(),DateUtils.format_word)+"");
        // The score gets a leading minus sign, so a value of 50 is shown as "-50".
        viewHolder.tv_number.setText("-"+data1.get(position).getExpendScore());

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_id;
        TextView tv_title;
        TextView tv_time;
        TextView tv_number;


        /**
         * Looks up the four row views once per holder, so binding only sets their content.
         */
        public ViewHolder(View view) {
            super(view);
            iv_id=view.findViewById(R.id.iv_id);
            tv_title=view.findViewById(R.id.tv_title);
            tv_time=view.findViewById(R.id.tv_time);
            tv_number=view.findViewById(R.id.tv_number);


        }
    }



}
