/*
 * Shows videos in rank order with their number, title and author. A tap carries only the position,
 * so the screen that owns the list looks up the item itself.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.VideoTopBean;

import java.util.List;

/**
 * The numbered top-10 list of videos or documents; a tap is handed to the screen's listener by
 * position.
 */
public class VideoTopAdapter extends RecyclerView.Adapter<VideoTopAdapter.MyViewHolder> {
    private Context context;
    private List<VideoTopBean.DataBean> data;
    private onListener listener;

    public VideoTopAdapter(Context context, List<VideoTopBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    public interface onListener {
        /**
         * Receives the position captured when the row was bound.
         */
        void OnListener(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_top, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // Rank comes from the position: row 0 shows "1", row 9 shows "10".
        holder.tv_num.setText(String.valueOf(position + 1));
        holder.tv_title.setText(data.get(position).getTitle());
        holder.tv_author.setText(data.get(position).getAuthor());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows.
        return data == null ? 0 : data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_num;
        TextView tv_title;
        TextView tv_author;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_num = itemView.findViewById(R.id.tv_num);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_author = itemView.findViewById(R.id.tv_author);
        }
    }
}
