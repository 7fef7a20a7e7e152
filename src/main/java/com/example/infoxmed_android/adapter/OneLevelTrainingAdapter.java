/*
 * Shows each top-level training category as a row with its title, and reports a tap on a row to
 * one registered listener together with that row's category bean. The list is held by reference,
 * and setmData1 replaces it and redraws every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean;

import java.util.List;

/**
 * 首页训练良测一级分类
 */
public class OneLevelTrainingAdapter extends RecyclerView.Adapter<OneLevelTrainingAdapter.ViewHolder> {


    private Context mContext;
    /**
     * Category beans, shown one per row; may be null, and the adapter then reports zero rows.
     */
    private List<HomeTrainingAssessmentBean.DataDTO> mData1;

    public OneLevelTrainingAdapter(Context context, List<HomeTrainingAssessmentBean.DataDTO> data1) {
        mContext = context;
        mData1 = data1;
    }

    public void setmData1(List<HomeTrainingAssessmentBean.DataDTO> data1) {
        mData1 = data1;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_one_level_training, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        viewHolder.tv_title.setText(mData1.get(position).getName());

        // The handler captures this bind's position and reads the bean again when the tap happens;
        // a tap before any listener is set is ignored.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnListener(mData1.get(position));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both yield 0, so binding never calls get on a null list.
        return (mData1 != null && mData1.size() > 0) ? mData1.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);

        }
    }
    /**
     * The single receiver for row taps; it stays null until setListener runs.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(HomeTrainingAssessmentBean.DataDTO data);
    }
}
