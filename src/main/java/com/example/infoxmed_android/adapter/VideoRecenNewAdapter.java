/*
 * Binds each recently added video's title, subtitle, author, duration and rounded cover image. A
 * tap first sends a DotUtile request about the video, then opens VideoPlaybackActivity with the
 * video id. The list is set once in the constructor and has no setter.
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
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;

import java.util.List;

/**
 * The college tab's "recently added" videos: cover, titles, author and duration; a tap opens the
 * video's playback screen with its id.
 */
public class VideoRecenNewAdapter extends RecyclerView.Adapter<VideoRecenNewAdapter.MyViewHolder> {
    private Context context;
    private List<RecentNewBean.DataBean> data;

    public VideoRecenNewAdapter(Context context, List<RecentNewBean.DataBean> data) {
        this.context = context;
        // Keeps the caller's list; after changing it the caller must notify the adapter.
        this.data = data;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_recen_new, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Final so the click handler uses the bean bound here.
        final RecentNewBean.DataBean bean = data.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_suname.setText(bean.getSubTitle());
        holder.tv_author.setText(bean.getAuthor());
        // The duration is shown with a minutes suffix appended, e.g. 12 becomes "12分钟".
        holder.tv_time.setText(bean.getVideoDuration() + "分钟");
        // GlideUtils loads the cover into the image view with rounded corners.
        GlideUtils.loadRoundCircleImage(context, bean.getVideoPic(), holder.iv_id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends type "3" with the video id and the stored user id before the screen opens;
                // the launch doesn't wait for this request.
                DotUtile.requestRetrofit("3", bean.getId(), SpzUtils.getStringsUserId());
                Bundle bundle = new Bundle();
                // The id travels as a String, so the playback screen has to read it as a string.
                bundle.putString("id", String.valueOf(bean.getId()));
                IntentUtils.getIntents().Intent(context, VideoPlaybackActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows.
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_id;
        TextView tv_name;
        TextView tv_suname;
        TextView tv_author;
        TextView tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_suname = itemView.findViewById(R.id.tv_suname);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
