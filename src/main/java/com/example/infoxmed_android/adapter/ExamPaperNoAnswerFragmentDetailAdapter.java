/*
 * Binds the answer options of one exam question and reports taps back, together with the
 * question's index fixed at construction. Options whose que_state is 1 are drawn highlighted. Each
 * title is split into a three-character prefix and the remaining text, and the prefix's first
 * character is shown as the option letter.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;

import java.util.List;

public class ExamPaperNoAnswerFragmentDetailAdapter extends RecyclerView.Adapter<ExamPaperNoAnswerFragmentDetailAdapter.ViewHolder>{


    private Context context;

    private List<QuickExerciseOptionsBean.Data> answerList;
    /**
     * Index of the question these options belong to; it is passed unchanged to every click
     * callback.
     */
    private int parentPosition;
    private onListener listener;

    public ExamPaperNoAnswerFragmentDetailAdapter(Context context, int parentPosition, List<QuickExerciseOptionsBean.Data> answerList){

        this.context = context;
        this.parentPosition = parentPosition;
        this.answerList = answerList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exampapernoanswer, null);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Both branches set the title color, option color and background, so a recycled holder
        // never keeps another option's highlight.
        if (answerList.get(position).que_state == 1) {
            holder.tvTitle.setTextColor(context.getColor(R.color.color_4B639F));
            holder.tvOption.setTextColor(context.getColor(R.color.color_FFFFFF));
            holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
        } else {
            holder.tvTitle.setTextColor(context.getColor(R.color.color_000000));
            holder.tvOption.setTextColor(context.getColor(R.color.color_000000));
            holder.tvOption.setBackgroundResource(R.drawable.option_shape);
        }
        String title = answerList.get(position).getTitle();
        // Titles must be at least three characters long, or substring throws. For "A. Yes" the
        // prefix is "A. ", the text shown is "Yes" and the letter is "A".
        String option = title.substring(0, 3);
        String con = title.substring(option.length(), title.length());
        holder.tvTitle.setText(con);
        holder.tvOption.setText(option.substring(0, 1));

        // The listener captures the position of this bind and is replaced whenever the holder is
        // bound again.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnListener(parentPosition, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return answerList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvOption;
        private LinearLayout linItem;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOption = itemView.findViewById(R.id.tv_option);
            linItem = itemView.findViewById(R.id.lin_item);
        }
    }


    public interface onListener{
        public void OnListener(int parentPosition, int childPosition);
    }

    public void setListener(onListener listener){
        this.listener = listener;
    }
}
