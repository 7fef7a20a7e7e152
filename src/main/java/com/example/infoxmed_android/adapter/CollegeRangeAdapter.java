/*
 * Lists course videos as cards showing cover, title, subtitle, duration in minutes, author and a
 * VIP badge. A tap first sends a tracking call through DotUtile with event "3", the video id and
 * the stored user id. It then opens VideoPlaybackActivity with the id as a string extra. setData1
 * replaces the backing list and addData1 appends a further page to it; both rebind all rows.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.bean.CollegeRangeListBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;

import java.util.List;

public class CollegeRangeAdapter extends RecyclerView.Adapter<CollegeRangeAdapter.ViewHolder> {
    private Context context;
    /**
     * addData1 changes this list in place, so it must be modifiable. A list passed to setData1
     * stays shared with the caller.
     */
    private List<CollegeRangeListBean.DataBean> data1;

    public CollegeRangeAdapter(Context context, List<CollegeRangeListBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<CollegeRangeListBean.DataBean> list){
        this.data1 = list;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list instead of replacing it, so 10 rows plus a page of 10 gives 20.
     * data1 must be non-null here.
     */
    public void addData1(List<CollegeRangeListBean.DataBean> list){
        data1.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_list, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The card background is reapplied on every bind, whatever state the recycled view was in.
        holder.rlid.setBackgroundResource(R.drawable.college_item_shape);
        GlideUtils.loadRoundCircleImage(context,data1.get(position).getVideoPic(),holder.ivId);
        holder.tvName.setText(data1.get(position).getTitle());
        holder.tvSuname.setText(data1.get(position).getSubTitle());
        // The duration is shown with the minutes suffix, so a value of 45 reads "45分钟".
        holder.tvTime.setText(data1.get(position).getVideoDuration()+"分钟");
        holder.tvAuthor.setText(data1.get(position).getAuthor());

        // Only an isVip value of exactly 1 shows the badge. The else branch is still needed so a
        // recycled card does not keep a badge.
        if (data1.get(position).getIsVip() == 1){
            holder.imagevip.setVisibility(View.VISIBLE);
        }else{
            holder.imagevip.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //视频播放埋点
                DotUtile.requestRetrofit("3",data1.get(position).getId(),SpzUtils.getStringsUserId());
                Bundle bundle = new Bundle();
                // The playback screen receives the id as a String under "id", not as a number.
                bundle.putString("id",String.valueOf(data1.get(position).getId()));
                IntentUtils.getIntents().Intent(context, VideoPlaybackActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (data1 != null && data1.size() > 0){
            return data1.size();
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        RelativeLayout rlid;
        ImageView ivId;
        TextView tvName;
        TextView tvSuname;
        TextView tvAuthor;
        TextView tvTime;
        ImageView imagevip;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rlid = itemView.findViewById(R.id.rlid);
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSuname = itemView.findViewById(R.id.tv_suname);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTime = itemView.findViewById(R.id.tv_time);
            imagevip = itemView.findViewById(R.id.imagevip);
        }
    }
}
