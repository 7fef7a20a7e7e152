/*
 * Shows meeting entries as rows with a rounded picture and a title. Tapping a row packs the whole
 * entry into a Bundle and opens PlaybackDetailsActivity. setList swaps in a new list reference and
 * rebinds every row.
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
import com.example.infoxmed_android.activity.college.PlaybackDetailsActivity;
import com.example.infoxmed_android.bean.MeetingListBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class CollegeLiveAdapter extends RecyclerView.Adapter<CollegeLiveAdapter.ViewHolder>{

    /**
     * getItemCount reads the size of this list directly, so it must be non-null before the
     * RecyclerView asks for rows.
     */
    private List<MeetingListBean.DataBean> list;
    private Context context;

    public CollegeLiveAdapter(List<MeetingListBean.DataBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    /**
     * Keeps the caller's list rather than a copy. notifyDataSetChanged then redraws every visible
     * row.
     */
    public void setList(List<MeetingListBean.DataBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_collegelive,null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Loads the meeting picture into the row image with rounded corners through GlideUtils.
        GlideUtils.loadRoundCircleImage(context,list.get(position).getMeetingPic(),holder.ivId);
        holder.tv_title.setText(list.get(position).getTitle());
        // The listener captures the position from bind time, so a tap reads the entry at that
        // index of the current list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Extras read by the details screen: type "1", the id as a string, the full entry
                // under "data" and the fixed title "会议预告".
                bundle.putString("type","1");
                bundle.putString("id",list.get(position).getId()+"");
                MeetingListBean.DataBean dataBean = list.get(position);
                // The cast succeeds only if the DataBean instance implements Serializable;
                // otherwise the tap throws ClassCastException.
                bundle.putSerializable("data", (Serializable) list.get(position));
                bundle.putString("title","会议预告");
                IntentUtils.getIntents().Intent(context, PlaybackDetailsActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ImageView ivId;
        TextView tv_title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
