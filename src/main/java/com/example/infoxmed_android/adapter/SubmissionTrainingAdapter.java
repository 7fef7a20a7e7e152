/*
 * Shows a grid of numbered question cells, one per entry in the answer list, styled by whether
 * each question was answered and how it was marked. The cell whose index equals the position
 * passed to the constructor always gets yellow_shape, whatever its state. Tapping a cell reports
 * its position to the listener registered through setListener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.YkbQuestionListBean;

import java.util.List;

public class SubmissionTrainingAdapter extends RecyclerView.Adapter<SubmissionTrainingAdapter.ViewHolder> {

    private onListener listener;
    private Context mcontext;
    private List<YkbQuestionListBean.DataDTO> mData1;
    /**
     * Index of the cell to highlight, compared with each bound position. It is set only in the
     * constructor, so moving the highlight needs a new adapter.
     */
    private int lastPositionOffsetPixels;

    public SubmissionTrainingAdapter(Context context, List<YkbQuestionListBean.DataDTO> data,
            int lastPositionOffsetPixels1) {
        this.mcontext = context;
        this.mData1 = data;
        this.lastPositionOffsetPixels = lastPositionOffsetPixels1;
    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_submissiontraining, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Evaluated left to right, so (position + 1) is added first and then turned into text:
        // position 0 shows "1", not "01".
        holder.tv_option.setText(position + 1 + "");
        // A right value of 0 counts as marked only when an answer exists; 0 with a null answer
        // falls through to the last branch and is styled like an unanswered question.
        if (mData1.get(position).getRight() == 0 && mData1.get(position).getYourAnswer() != null){
            holder.tv_option.setBackgroundResource(R.drawable.right_shape);
            holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
            if (position == lastPositionOffsetPixels){
                holder.tv_option.setBackgroundResource(R.drawable.yellow_shape);
                holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
            }
        } else if (mData1.get(position).getRight() == 1) {
            holder.tv_option.setBackgroundResource(R.drawable.option_ture_shape);
            holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
            if (position == lastPositionOffsetPixels){
                holder.tv_option.setBackgroundResource(R.drawable.yellow_shape);
                holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
            }
        }else {
            // Every branch sets both background and text colour, so a recycled holder never keeps
            // the style of the item it showed before.
            if (position == lastPositionOffsetPixels){
                holder.tv_option.setBackgroundResource(R.drawable.yellow_shape);
                holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
            }else {
                holder.tv_option.setTextColor(mcontext.getColor(R.color.color_000000));
                holder.tv_option.setBackgroundResource(R.drawable.option_shape);
            }
        }
        // The listener receives the position captured at bind time.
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
        // A null or empty list both give zero rows.
        return mData1 != null && mData1.size() > 0 ? mData1.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_option;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_option = itemView.findViewById(R.id.tv_option);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {

        void OnListener(int position);
    }
}
