/*
 * Lists point entries from ExchangeListBean.DataBean, one row each. A row shows a task name, a
 * creation time formatted by DateUtils.getExistingPoints, and the task score with a plus sign. The
 * list passed to the constructor is the one the adapter grows: setData1 appends further pages to
 * it, so the caller and the adapter share one instance.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ExchangeListBean;
import com.example.infoxmed_android.utile.DateUtils;

import java.util.List;

public class ExistingPointsAdapter extends RecyclerView.Adapter<ExistingPointsAdapter.ViewHolder> {
    private Context context;
    private List<ExchangeListBean.DataBean> data1;

    public ExistingPointsAdapter(Context context, List<ExchangeListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Appends rather than replaces: two calls with 10 items each on an empty list leave 20 rows.
     * The constructor's list must be non-null and support addAll, and notifyDataSetChanged rebinds
     * every row, not just the new ones.
     */
    public void setData1(List<ExchangeListBean.DataBean> data){
        data1.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.existing_points_item, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.tv_title.setText(data1.get(position).getTaskName());
        viewHolder.tv_time.setText(DateUtils.getExistingPoints(data1.get(position).getCreatedTime())+"");
        // The score gets a leading plus sign, so 5 is shown as "+5".
        viewHolder.tv_num.setText("+"+data1.get(position).getTaskScore());
    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_time;
        TextView tv_num;

        /**
         * The three ids must exist in existing_points_item, or binding reaches a null view.
         */
        public ViewHolder(View view) {
            super(view);
            tv_title=view.findViewById(R.id.tv_title);
            tv_time=view.findViewById(R.id.tv_time);
            tv_num=view.findViewById(R.id.tv_num);


        }
    }


}
