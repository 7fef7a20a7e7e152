/*
 * Draws the answer options of a quiz question and colours each option badge by state.
 * isAnswerQuestionsModel, isMake and isMultiSelect together choose the style. With isMake false,
 * answer mode draws every badge neutral. With isMake true, a chosen option is coloured by
 * getRight(), and an unchosen option is highlighted only if its letter appears in getCorrect().
 * Outside answer mode, only getCorrect() matters. Taps go to onListener with the option letter,
 * but only while isMake is false and the option is not chosen. setMake and setQuestionsModel
 * redraw all rows.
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
import com.example.infoxmed_android.bean.RoutineTrainingAnswerBean;

import java.util.List;

public class RecycleAnswerAdapter extends RecyclerView.Adapter<RecycleAnswerAdapter.ViewHolder> {
    private List<RoutineTrainingAnswerBean> list;
    private boolean isMultiSelect;//true多选,false单选
    private Context mContext;
    /**
     * Starts false, so badges are neutral and taps are forwarded until setMake(true) is called.
     */
    private boolean isMake = false;
    /**
     * Starts true; setQuestionsModel(false) switches every row to the mode that only shows the
     * correct options.
     */
    private boolean isAnswerQuestionsModel = true;

    public RecycleAnswerAdapter(Context mContext, List<RoutineTrainingAnswerBean> list, boolean isMultiSelect) {
        this.mContext = mContext;
        this.isMultiSelect = isMultiSelect;
        this.list = list;
    }

    public void setMake(boolean make) {
        isMake = make;
        notifyDataSetChanged();
    }
    public void setQuestionsModel(boolean questionsModel) {
        isAnswerQuestionsModel = questionsModel;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_recycle_answer, null);
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The trimmed title carries its own prefix: the first character is the option letter, and
        // the first three characters are cut from the shown text. For example, "A. Fever" gives
        // option "A", content "A. " and titleMsg "Fever". A title shorter than three characters
        // makes substring throw.
        String title = list.get(position).getTitle().trim();
        String option = title.substring(0, 1);
        String content = title.substring(0, 3);
        String titleMsg = title.substring(content.length(), title.length());
        holder.tvTitle.setText(titleMsg);
        // content.substring(0, 1) is the same character as option, so the badge shows the option
        // letter.
        holder.tvOption.setText(content.substring(0, 1));
        if (isAnswerQuestionsModel) {
            if (isMake) {
                if (isMultiSelect) //多选
                {
                    // getRight() of 1 gives the correct shape, 0 gives the wrong shape, and 2
                    // gives the neutral shape. Unchosen options are then highlighted when their
                    // letter is contained in getCorrect().
                    if (list.get(position).isChoose()) {  //用户选中
                        if (list.get(position).getRight() == 1) { //用户选择正确
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                        } else if (list.get(position).getRight() == 0) {
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.answer_wrong_shape);
                        } else if (list.get(position).getRight() == 2) {
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                            holder.tvOption.setBackgroundResource(R.drawable.option_shape);
                        }

                    } else {
                        //用户没有选中答案
                        if (list.get(position).getCorrect().indexOf(option) != -1) {
                            //用户没有选择
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                        } else {
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                            holder.tvOption.setBackgroundResource(R.drawable.option_shape);
                        }
                    }
                } else {           //单选
                    //用户选中答案，判断正确错误
                    if (list.get(position).isChoose()) {  //用户选中
                        // The single-choice path handles only getRight() values 1 and 0 for a
                        // chosen option; unchosen options use the same getCorrect() test as
                        // multiple choice.
                        if (list.get(position).getRight() == 1) { //用户选择正确
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                        } else if (list.get(position).getRight() == 0) {
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.answer_wrong_shape);
                        }

                    } else {
                        //用户没有选中答案
                        if (list.get(position).getCorrect().indexOf(option) != -1) {
                            //用户没有选择
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                            holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
                        } else {
                            holder.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                            holder.tvOption.setBackgroundResource(R.drawable.option_shape);
                        }

                    }

                }
            } else {
                holder.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                holder.tvOption.setBackgroundResource(R.drawable.option_shape);
            }
        } else {
            // The correct options are found by a contains-style test. For example, a getCorrect()
            // of "AC" highlights both A and C, and B stays neutral.
            if (list.get(position).getCorrect().indexOf(option) != -1) {
                holder.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                holder.tvOption.setBackgroundResource(R.drawable.option_ture_shape);
            } else {
                holder.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                holder.tvOption.setBackgroundResource(R.drawable.option_shape);
            }
        }

        // Taps on a chosen option, or any tap while isMake is true, do nothing. Otherwise the
        // listener gets the position and the badge text, which is the option letter.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list.get(position).isChoose()) {
                    return;
                }
                if (!isMake) {
                    if (listener != null)
                        listener.OnListener(position, holder.tvOption.getText().toString());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of throwing.
        return list != null && list.size() > 0 ? list.size() : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private TextView tvOption;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOption = itemView.findViewById(R.id.tv_option);

        }
    }

    /**
     * Optional; while it is null, taps are ignored.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position, String content);
    }


}
