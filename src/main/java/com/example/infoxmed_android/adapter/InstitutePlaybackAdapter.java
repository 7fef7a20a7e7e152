/*
 * Shows recorded meeting playbacks as cover images with titles and supports an optional
 * multi-select mode. setMultipleChoice switches the mode and rebinds every row. In multi-select
 * mode, a tap toggles the bean's selected flag and redraws that row with the checked or unchecked
 * icon. Otherwise, a tap opens PlaybackDetailsActivity for the recording. Selection is stored on
 * the beans themselves, so it is visible to anything holding the same list.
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
import com.example.infoxmed_android.bean.RecordingCollectionBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class InstitutePlaybackAdapter extends RecyclerView.Adapter<InstitutePlaybackAdapter.ViewHolder> {

    private List<RecordingCollectionBean.DataBean> recordingCollectionBeans;

    /**
     * Swaps in a new list and redraws every row. Selection flags already set on the new beans are
     * kept as they are.
     */
    public void setRecordingCollectionBeans(List<RecordingCollectionBean.DataBean> recordingCollectionBeans) {
        this.recordingCollectionBeans = recordingCollectionBeans;
        notifyDataSetChanged();
    }

    private Context context;
    /**
     * Read on every bind. It starts as false, so rows begin in navigation mode.
     */
    private Boolean isMultipleChoice = false;

    public InstitutePlaybackAdapter(List<RecordingCollectionBean.DataBean> recordingCollectionBeans, Context context) {
        this.recordingCollectionBeans = recordingCollectionBeans;
        this.context = context;
    }

    public void setMultipleChoice(boolean multipleChoice) {
        isMultipleChoice = multipleChoice;
        // Leaving multi-select clears every selected flag, so re-entering starts with nothing
        // chosen. Entering multi-select leaves existing flags untouched.
        if (!multipleChoice) {
            for (int i = 0; i < recordingCollectionBeans.size(); i++) {
                recordingCollectionBeans.get(i).setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_instituteplayback, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull  ViewHolder holder, int position) {
        GlideUtils.loadRoundCircleImage(context, recordingCollectionBeans.get(position).getMeetingPic(), holder.ivId);
        holder.tv_title.setText(recordingCollectionBeans.get(position).getTitle());
        if (isMultipleChoice) {
            // The click behaviour is reassigned on each bind because a recycled view may last have
            // been bound in the other mode.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (recordingCollectionBeans.get(position).isSelected()) {
                        recordingCollectionBeans.get(position).setSelected(false);
                    } else {
                        recordingCollectionBeans.get(position).setSelected(true);
                    }
                    // Only this row is rebound, which runs the icon branch below with the toggled
                    // flag.
                    notifyItemChanged(position);
                }
            });
            // In multi-select mode exactly one of the two icons is visible, matching the selected
            // flag. In navigation mode both are hidden.
            if (recordingCollectionBeans.get(position).isSelected()) {
                holder.ivSelectedTrue.setVisibility(View.VISIBLE);
                holder.ivSelectedFalse.setVisibility(View.GONE);
            } else {
                holder.ivSelectedTrue.setVisibility(View.GONE);
                holder.ivSelectedFalse.setVisibility(View.VISIBLE);
            }
        } else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The detail screen receives type "2", the recording id converted to a string,
                    // and the fixed title "会议回放".
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "2");
                    bundle.putString("id", "" + recordingCollectionBeans.get(position).getId());
                    bundle.putString("title", "会议回放");
                    IntentUtils.getIntents().Intent(context, PlaybackDetailsActivity.class, bundle);
                }
            });
            holder.ivSelectedTrue.setVisibility(View.GONE);
            holder.ivSelectedFalse.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return recordingCollectionBeans.size();
    }

    /**
     * Holds the cover, title and the two selection icons looked up once per inflated row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivId;
        TextView tv_title;
        ImageView ivSelectedFalse;
        ImageView ivSelectedTrue;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ivId = itemView.findViewById(R.id.iv_id);
            tv_title = itemView.findViewById(R.id.tv_title);
            ivSelectedFalse = itemView.findViewById(R.id.iv_selected_false);
            ivSelectedTrue = itemView.findViewById(R.id.iv_selected_true);
        }
    }
}
