/*
 * Draws a numbered answer-sheet cell for each QuickExerciseOptionsBean, colours it by outcome and
 * reports taps by position to an optional listener. A getIsRight of 1 marks the cell right. A
 * getIsRight of 0 with a non-empty result marks it wrong. Every other cell is drawn plain with
 * black text.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;

import java.util.List;

public class AnswerSheetAdapter extends RecyclerView.Adapter<AnswerSheetAdapter.ViewHolder> {

    private Context mcontext;

    private List<QuickExerciseOptionsBean> quickExerciseOptionsBean;


    public AnswerSheetAdapter(Context mcontext,List<QuickExerciseOptionsBean> quickExerciseOptionsBean) {
        this.mcontext = mcontext;

        this.quickExerciseOptionsBean=quickExerciseOptionsBean;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_answe, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.tv_option.setText(""+(position+1));
        // Each of the three branches sets both background and text colour, so a recycled cell
        // keeps nothing from the row it showed before.
        if (quickExerciseOptionsBean.get(position).getIsRight()==1){
            holder.tv_option.setBackgroundResource(R.drawable.option_right_shape);
            // Context.getColor(int) needs API level 23 or later.
            holder.tv_option.setTextColor(mcontext.getColor(R.color.color_FFFFFF));
        }else {
            // A cell with isRight 0 but a null or empty result falls through to the plain style,
            // as does any isRight other than 0 or 1. For example, isRight 0 with result "" is
            // drawn plain.
            if (quickExerciseOptionsBean.get(position).getIsRight()==0
                    &&quickExerciseOptionsBean.get(position).getResult()!=null
                    &&!quickExerciseOptionsBean.get(position).getResult().isEmpty()){

                holder.tv_option.setBackgroundResource(R.drawable.option_e_shape);
                holder.tv_option.setTextColor(mcontext.getColor(R.color.color_FFFFFF));
            }else {
                holder.tv_option.setBackgroundResource(R.drawable.option_shape);
                holder.tv_option.setTextColor(mcontext.getColor(R.color.color_000000));
            }

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener!=null){
                    // Reports the position captured when the row was bound.
                    listener.OnListener(position);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return quickExerciseOptionsBean.size();
    }

    private onListener listener;
    public void setListener(onListener listener)
    {
        this.listener=listener;
    }

    public interface onListener
    {
        void OnListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_option;

        public ViewHolder(View view) {
            super(view);
            tv_option = view.findViewById(R.id.tv_option);

        }
    }
}
