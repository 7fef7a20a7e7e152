/*
 * Shows the options of one question as rows. Each bound row splits the option title into its
 * letter and its text, puts the letter in a badge and the text beside it, and paints the row as
 * correct when that letter appears in the item's correct-answer string. The list is held by
 * reference, so getItemCount and every bind see any change the caller makes to it.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.RoutineTrainingAnswerBean;

import java.util.List;

public class SecondMessageAdapter extends RecyclerView.Adapter<SecondMessageAdapter.MyVideoHodel> {

    private Context mContext;
    private boolean isMultiSelect;//是否是多作答
    private List<RoutineTrainingAnswerBean> list;
    private boolean mIsJx = false;//是否是查看解析模式
    private boolean isMake = false;//是否是记忆模式

    /**
     * Keeps the caller's list itself rather than a copy; nothing in the adapter changes it.
     */
    public SecondMessageAdapter(Context mContext, List<RoutineTrainingAnswerBean> list, boolean isMultiSelect, boolean isJx) {
        this.mContext = mContext;
        this.isMultiSelect = isMultiSelect;
        this.mIsJx = isJx;
        this.list = list;
    }

    /**
     * Stores the flag and calls notifyDataSetChanged, so every visible row is bound again.
     */
    public void setMake(boolean flag) {
        this.isMake = flag;
        notifyDataSetChanged();
    }

    @Override
    public MyVideoHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_second_message, parent, false);
        return new MyVideoHodel(view);
    }

    @Override
    public void onBindViewHolder(MyVideoHodel hodel, final int position) {
        // Expects titles shaped like "A. text": one letter, a separator and a space, then the
        // option text. A trimmed title under three characters makes substring throw.
        String title = list.get(position).getTitle().trim();//集合里的试题（A.选项1）
        // Worked trace: " B. Aspirin " trims to "B. Aspirin", giving optionStr "B", prefix "B. "
        // and option "Aspirin"; the badge then shows "B", the same letter as optionStr.
        String optionStr = title.substring(0, 1);//提取出A
        // Takes the first three characters, so "A. text" leaves "text".
        String prefix = title.substring(0,3);//提取出A.
        String option=title.substring(prefix.length(),title.length());//提取出（选项1）
        hodel.tvTitle.setText(option);//选项
        hodel.tvOption.setText(prefix.substring(0, 1));//A


            //正确答案的选项高亮显示
            if (list.get(position).getCorrect().indexOf(optionStr)!=-1){
                // indexOf matches the letter anywhere in the correct string, so with correct "AC"
                // rows A and C get white letters on option_ture_shape while B gets black on
                // option_shape; both branches set color and background because a recycled row
                // keeps the previous row's styling.
                hodel.tvOption.setTextColor(mContext.getColor(R.color.color_FFFFFF));
                hodel.relative.setBackgroundResource(R.drawable.option_ture_shape);
            }else{
                hodel.tvOption.setTextColor(mContext.getColor(R.color.color_000000));
                hodel.relative.setBackgroundResource(R.drawable.option_shape);
            }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyVideoHodel extends RecyclerView.ViewHolder {
        private TextView tvTitle, tvOption;
        private RelativeLayout relative;

        public MyVideoHodel(View itemView) {
            super(itemView);
            relative = itemView.findViewById(R.id.relative);
            tvTitle = itemView.findViewById(R.id.tv_title);
            tvOption = itemView.findViewById(R.id.tv_option);
        }
    }
}
