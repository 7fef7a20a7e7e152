/*
 * Draws a row of daily check-in cells, one per WeekStatusBean, each an eighth of the screen wide.
 * A cell's look depends on its position relative to mIsWeekDay, today's index: later cells look
 * not yet done, and today and earlier cells are judged by isTaskSign. Every cell shows its weekday
 * name and a points label, and the last cell shows an extra coloured bonus.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.TaskStatusBean;
import com.example.infoxmed_android.utile.ScreenUtils;

import java.util.List;

public class CheckListAdapter extends RecyclerView.Adapter<CheckListAdapter.ViewHolder> {

    private Context context;
    private List<TaskStatusBean.DataBean.WeekStatusBean> weekStatus;
    /**
     * Position of today's cell in weekStatus. With a value of 3, positions 0 to 2 are past days, 3
     * is today and 4 onward are future days.
     */
    private int mIsWeekDay;

    public CheckListAdapter(Context context, List<TaskStatusBean.DataBean.WeekStatusBean> weekStatus, int mIsWeekDay) {
        this.context=context;
        this.weekStatus=weekStatus;
        this.mIsWeekDay=mIsWeekDay;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_check_list,parent,false);

        // Integer division, so on a 1080-pixel-wide screen each cell is 135 pixels wide. This
        // replaces the width the layout file gave the inflated view.
        view.getLayoutParams().width= ScreenUtils.getScreenWidth(context)/8;
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        if (position > mIsWeekDay) {//未来日期
            holder.mRlStatus.setBackgroundResource(R.drawable.check_not_yer_success_shape);
        } else if (position == mIsWeekDay) {//当天
            // A signed today shows success at once, but an unsigned today gets the same not-yet
            // background as a future day, not the failure style.
            if (weekStatus.get(position).isTaskSign()){
                holder.mIvStatus.setImageResource(R.mipmap.icon_check_success);
                holder.mRlStatus.setBackgroundResource(R.drawable.check_success_shape);
            }else {
                holder.mRlStatus.setBackgroundResource(R.drawable.check_not_yer_success_shape);
            }
        } else if (position < mIsWeekDay) {//过去的日期
            // A signed past day shows the success icon and shape; an unsigned one shows the
            // failure icon and shape.
            if (weekStatus.get(position).isTaskSign()) {
                holder.mIvStatus.setImageResource(R.mipmap.icon_check_success);
                holder.mRlStatus.setBackgroundResource(R.drawable.check_success_shape);

            } else {
                holder.mIvStatus.setImageResource(R.mipmap.icon_check_no_success);
                holder.mRlStatus.setBackgroundResource(R.drawable.check_not_success_shape);
            }

        }

        holder.mTvTitle.setText(weekStatus.get(position).getWeekday());
        // Only the last cell gets the HTML label, which Html.fromHtml turns into "+5" and "+15" in
        // two font colours.
        if (weekStatus.size() == (position + 1)) {
            holder.mTvNumber.setText(Html.fromHtml("<font color='#B46F04'>+5</font><font color='#FC493A'>+15</font>"));
        } else {
            holder.mTvNumber.setText("+5");

        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 cells instead of throwing.
        if (weekStatus!=null&&weekStatus.size()>0){
            return weekStatus.size();
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mIvStatus;
        TextView mTvTitle;
        RelativeLayout mRlStatus;
        TextView mTvNumber;
        public ViewHolder(View view) {
            super(view);
            mIvStatus=view.findViewById(R.id.iv_status);
            mTvTitle=view.findViewById(R.id.tv_title);
            mRlStatus=view.findViewById(R.id.rl_status);
            mTvNumber=view.findViewById(R.id.tv_number);
        }


    }

}
