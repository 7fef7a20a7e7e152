/*
 * Renders the answer options of one question for review, colouring each option's label by whether
 * it was picked, is correct, or neither. Each option title holds its label in the first character
 * and its text from the fourth character on. The label is compared against the picked labels in
 * resultList and the correct labels in answerKeyList. Clicks are reported through onListener as
 * parentPosition plus the option's position, so the receiver knows which outer item the option
 * belongs to.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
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

public class CheckParsingAdapter extends RecyclerView.Adapter<CheckParsingAdapter.ViewHolder> {

    private Context context;
    private List<QuickExerciseOptionsBean.Data> answerList;
    /**
     * Index of this question in the outer list; it is passed back unchanged with every click.
     */
    private int parentPosition;
    private onListener listener;
    private List<String> resultList;
    private List<String> answerKeyList;

    public CheckParsingAdapter(Context context, int parentPosition, List<QuickExerciseOptionsBean.Data> answerList, List<String> resultList, List<String> answerKeyList) {
        this.context = context;
        this.parentPosition = parentPosition;
        this.answerList = answerList;
        this.resultList = resultList;
        this.answerKeyList = answerKeyList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_exampapernoanswer, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        String title = answerList.get(position).getTitle();
        String substringOption = title.substring(0, 1);

        // The picked-answer check runs before the answer-key check. When an option is both picked
        // and correct (say both lists contain "B"), the correct shape set in the second loop
        // overwrites the wrong shape set here.
        if (resultList != null && resultList.size() > 0) {
            for (int i = 0; i < resultList.size(); i++) {
                if (substringOption.equals(resultList.get(i))) {
                    holder.tvOption.setTextColor(Color.parseColor("#ffffff"));
                    holder.tvOption.setBackgroundResource(R.drawable.answer_wrong_shape);
                }
            }
        }
        // Labels are compared as one-character strings, so both lists must hold bare labels such
        // as "A" and not longer text.
        if (answerKeyList != null && answerKeyList.size() > 0) {
            for (int i = 0; i < answerKeyList.size(); i++) {
                if (substringOption.equals(answerKeyList.get(i))) {
                    holder.tvOption.setTextColor(Color.parseColor("#ffffff"));
                    holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                }
            }
        }

        // the first three characters hold the option label, the rest is the option text
        String substringOption1 = title.substring(0, 3);
        // For a title like "A. Aspirin" the cut yields "A. " and the shown text "Aspirin". A title
        // shorter than three characters makes the preceding substring call throw.
        String substringTitle = title.substring(substringOption1.length(), title.length());
        holder.tvTitle.setText(substringTitle);
        holder.tvOption.setText(substringOption1.substring(0, 1));
        // position is captured at bind time and is reported as it was when this row was bound.
        holder.linItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        private LinearLayout linItem;
        private TextView tvTitle;
        private TextView tvOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOption = itemView.findViewById(R.id.tv_option);
            linItem = itemView.findViewById(R.id.lin_item);
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int parentPosition, int position);
    }

}
