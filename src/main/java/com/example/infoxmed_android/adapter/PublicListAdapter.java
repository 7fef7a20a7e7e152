/*
 * Lists videos with a cover, title, subtitle, duration in minutes, author and a VIP badge, in one
 * of two modes. In normal mode a tap reports the row index to the listener. In multiple-choice
 * mode a tap toggles the selected flag stored on the DataBean itself and shows the matching check
 * icon. setMultipleChoice switches modes and clears every item's flag when leaving multiple
 * choice. setData1 replaces the list and addData1 appends to it.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.VideoByMenuIdBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.List;

public class PublicListAdapter extends RecyclerView.Adapter<PublicListAdapter.MyViewHolder> {
    
    private List<VideoByMenuIdBean.DataBean> data1;
    private Context context;
    private onListener listener;
    /**
     * Mode flag read at bind time, so a mode change shows only after the full redraw in
     * setMultipleChoice.
     */
    private Boolean isMultipleChoice = false;
    
    public PublicListAdapter(Context context, List<VideoByMenuIdBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    
    public void setData1(List<VideoByMenuIdBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }
    /**
     * Appends to the list object currently held, which may be the same list the caller passed to
     * the constructor or setData1. data1 must be non-null.
     */
    public void addData1(List<VideoByMenuIdBean.DataBean> data1) {
        this.data1.addAll(data1);
        notifyDataSetChanged();
    }
    
    public void setMultipleChoice(boolean multipleChoice) {
        this.isMultipleChoice = multipleChoice;
        // The selection lives on the beans, so leaving multiple choice clears every flag.
        // Otherwise old selections would show again the next time the mode is entered.
        if (!multipleChoice) {
            // data1 must be non-null here, even when the mode is only being switched.
            for (int i = 0; i < data1.size(); i++) {
                data1.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }
    
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_institute_video_collection, parent, false);
        return new MyViewHolder(view);
    }
    
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        
        GlideUtils.loadRoundCircleImage(context, data1.get(position).getVideoPic(), holder.ivId);
        holder.tvName.setText(data1.get(position).getTitle());
        holder.tvSuname.setText(data1.get(position).getSubTitle());
        // A duration of 15 shows as "15分钟".
        holder.tvTime.setText(data1.get(position).getVideoDuration()+"分钟");
        holder.tvAuthor.setText(data1.get(position).getAuthor());
        // An isVip value of 1 shows the badge, and any other value hides it.
        if (data1.get(position).getIsVip()==1){
            holder.imagevip.setVisibility(View.VISIBLE);
        }else {
            holder.imagevip.setVisibility(View.GONE);
        }
        
        // Both branches set the click listener and both check icons, because a reused row may come
        // from the other mode.
        if (isMultipleChoice) {
            // 多选状态
            
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag, then rebinds only this row so its icons follow.
                    if (data1.get(position).isSelected()){
                        data1.get(position).setSelected(false);
                    }else{
                        data1.get(position).setSelected(true);
                    }
                    notifyItemChanged(position);
                }
            });
            if(data1.get(position).isSelected()){
                holder.ivSelectedTrue.setVisibility(View.VISIBLE);
                holder.ivSelectedFalse.setVisibility(View.GONE);
            }else{
                holder.ivSelectedTrue.setVisibility(View.GONE);
                holder.ivSelectedFalse.setVisibility(View.VISIBLE);
            }
        } else {
            // 非多选状态
            
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnListener(position);
                    }
                }
            });
            // Normal mode hides both check icons.
            holder.ivSelectedTrue.setVisibility(View.GONE);
            holder.ivSelectedFalse.setVisibility(View.GONE);
        }
    }
    
    @Override
    public int getItemCount() {
        // A null list and an empty list both give zero rows.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }
    
    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tvName, tvSuname, tvAuthor, tvTime;
        ImageView imagevip;
        ImageView ivSelectedFalse, ivSelectedTrue;
        
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            
            ivId = itemView.findViewById(R.id.iv_id);
            tvName = itemView.findViewById(R.id.tv_name);
            tvSuname = itemView.findViewById(R.id.tv_suname);
            tvAuthor = itemView.findViewById(R.id.tv_author);
            tvTime = itemView.findViewById(R.id.tv_time);
            imagevip = itemView.findViewById(R.id.imagevip);
            ivSelectedFalse = itemView.findViewById(R.id.iv_selected_false);
            ivSelectedTrue = itemView.findViewById(R.id.iv_selected_true);
        }
    }
    
    public void setListener(onListener listener) {
        this.listener = listener;
    }
    
    public interface onListener {
        void OnListener(int position);
    }
}
