/*
 * Lists the episodes of a short-video album, each with a thumbnail, an episode label and an
 * introduction. The episode at the index given at construction is highlighted. A tap hands the
 * tapped episode's bean to the listener. setData1 replaces the list and redraws every row.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ShortVideoAlbumBean;

import java.util.List;

public class CollectionAdapter extends RecyclerView.Adapter<CollectionAdapter.ViewHolder> {
    private  Context context;
    private List<ShortVideoAlbumBean.DataDTO> data1;
    private onListener listener;
    /**
     * Position of the highlighted episode. It is set only by the constructor, so the highlight
     * stays fixed for the life of this adapter.
     */
    private int mIndex;

    public CollectionAdapter(Context context, List<ShortVideoAlbumBean.DataDTO> data1, int mIndex) {
        this.context=context;
        this.data1=data1;
        this.mIndex=mIndex;
    }

    public void setData1( List<ShortVideoAlbumBean.DataDTO> list){
        this.data1=list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The background is set in both branches, because recycled rows would otherwise keep the
        // highlight. The row at mIndex gets #2C2C31 and every other row #1A1B20.
        if(mIndex==position){
            holder.linId.setBackgroundColor(Color.parseColor("#2C2C31"));
        }else{
            holder.linId.setBackgroundColor(Color.parseColor("#1A1B20"));
        }
        Glide.with(context).load(data1.get(position).getVideoPic()).into(holder.mImageview);
        // Episode numbers are one-based: position 0 shows 第1集 and position 4 shows 第5集.
        holder.tvNum.setText("第"+(position+1)+"集");
        holder.tvTitle.setText(data1.get(position).getVideoIntroduction());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until setListener has supplied a listener.
                if(listener!=null){
                    listener.OnListener(data1.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list instead of throwing.
        return data1!=null&&data1.size()>0?data1.size():0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout linId;
        private ImageView mImageview;
        private TextView tvNum;
        private TextView tvTitle;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            linId=itemView.findViewById(R.id.lin_id);
            mImageview=itemView.findViewById(R.id.imageview);
            tvNum=itemView.findViewById(R.id.tv_num);
            tvTitle=itemView.findViewById(R.id.tv_title);

        }
    }

    public void setListener( onListener listener){
        this.listener=listener;
    }

    public interface onListener {
        void OnListener( ShortVideoAlbumBean.DataDTO mSeriesId);
    }

}
