/*
 * Lists news items with cover, title, a shortened subtitle, view count and formatted publish time.
 * A tap first fires a DotUtile request with the item id and the current user id. It then opens
 * WorkDetailsActivity with the whole bean passed as the "data" Serializable extra. setDataBeans
 * replaces the list reference and addData appends to it, each followed by a full refresh.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.WorkDetailsActivity;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;

import java.io.Serializable;
import java.util.List;

public class HarvardNewsAdapter extends RecyclerView.Adapter<HarvardNewsAdapter.MyViewHolder> {

    private Context context;
    private List<ConsultingBean.DataBean> dataBeans;

    public HarvardNewsAdapter(Context context, List<ConsultingBean.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    public void setDataBeans(List<ConsultingBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list was last passed in, so that list must be non-null and mutable.
     */
    public void addData(List<ConsultingBean.DataBean> dataBeans) {
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_consulting, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.tv_title.setText(dataBeans.get(position).getTitle());
        String substring = "";
        String subtitle = dataBeans.get(position).getSubtitle();
        // Only subtitles longer than 40 characters are shown, cut to their first 30; a shorter or
        // null subtitle leaves the field empty.
        if (subtitle != null && subtitle.length()>40){
             substring = subtitle.substring(0, 30);
        }
        holder.tv_sbtitle.setText(substring);
        holder.tv_reading.setText("阅读量："+dataBeans.get(position).getViewcount());

        String  times2 = "";
        String publishDate = dataBeans.get(position).getPublishDate();
        // Drops the last three characters before formatting, so "1234567890123" becomes
        // "1234567890"; a null publishDate throws here.
        String substring1 = publishDate.substring(0, publishDate.length() - 3);
        times2 = DateUtils.times2(substring1);
        holder.tv_time.setText(times2);
        GlideUtils.loadRoundCircleImage(context,dataBeans.get(position).getCover(),holder.iv_id);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DotUtile.requestRetrofit("2", dataBeans.get(position).getId(), SpzUtils.getStringsUserId());
                Bundle  bundle =new Bundle();
                // The cast needs DataBean to implement Serializable, or it fails with
                // ClassCastException when the row is tapped.
                bundle.putSerializable("data",(Serializable) dataBeans.get(position));
                IntentUtils.getIntents().Intent(context,WorkDetailsActivity.class,bundle);
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list gives 0 items instead of throwing.
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_id;
        TextView tv_title;
        TextView tv_sbtitle;
        TextView tv_time;
        TextView tv_reading;

        public MyViewHolder(View view) {
            super(view);
            iv_id=view.findViewById(R.id.iv_id);
            tv_title=view.findViewById(R.id.tv_title);
            tv_sbtitle=view.findViewById(R.id.tv_sutitle);
            tv_reading=view.findViewById(R.id.tv_reading);
            tv_time = (TextView) view.findViewById(R.id.tv_time);

        }
    }


}
