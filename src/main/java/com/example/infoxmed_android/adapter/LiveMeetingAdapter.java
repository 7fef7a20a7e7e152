/*
 * Lists meeting notices, showing for each the title, city, department and a start "至" end range
 * formatted to the minute by DateUtils. setData1 replaces the list and addData1 appends to it, and
 * each triggers a full refresh. Tapping a row puts that bean in a Bundle under "data" and opens
 * PublicListActivity through IntentUtils.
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
import com.example.infoxmed_android.activity.college.PublicListActivity;
import com.example.infoxmed_android.bean.MeetingNoticeBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class LiveMeetingAdapter  extends RecyclerView.Adapter<LiveMeetingAdapter.MyViewHolder> {
    private List<MeetingNoticeBean.DataBean> data1;
    private Context context;
    public LiveMeetingAdapter(Context context, List<MeetingNoticeBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    public void setData1(List<MeetingNoticeBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }
    /**
     * Appends in place, so the current list must be non-null and mutable, and the argument must be
     * non-null for addAll.
     */
    public void addData1(List<MeetingNoticeBean.DataBean> data1) {
        this.data1.addAll(data1);
        notifyDataSetChanged();
    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attach false applies the parent's layout params and
        // leaves attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_meeting_notice, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder( MyViewHolder holder, int position) {
        holder.tv_tilte.setText(data1.get(position).getMeetingTitle());
        holder.tv_countries.setText(data1.get(position).getMeetingCity());
        holder.tv_yean.setText(DateUtils.getDateToMinuteStrings(data1.get(position).getMeetingStart()) + "至" + DateUtils.getDateToMinuteStrings(data1.get(position).getMeetingEnd()));
        holder.tv_department.setText(data1.get(position).getMeetingDepartment()  );
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The cast requires DataBean to be Serializable; otherwise the tap throws
                // ClassCastException.
                bundle.putSerializable("data", (Serializable) data1.get(position));
                IntentUtils.getIntents().Intent(context, PublicListActivity.class,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }

    /**
     * Holder that looks up the four text views once per inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_tilte,tv_countries,tv_yean,tv_department;
        public MyViewHolder(View view) {
            super(view);
            tv_tilte=view.findViewById(R.id.tv_tilte);
            tv_countries=view.findViewById(R.id.tv_countries);
            tv_yean=view.findViewById(R.id.tv_yean);
            tv_department=view.findViewById(R.id.tv_department);

        }
    }
}
