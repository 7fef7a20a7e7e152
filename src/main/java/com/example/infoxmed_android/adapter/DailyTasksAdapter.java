/*
 * Shows daily task rows with a title, a points reward suffixed with 积分, and a status button. The
 * button text for a finished task depends on the mType given at construction. Tapping an
 * unfinished row hands its position and path to the listener registered through setListener, while
 * finished rows ignore taps.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MovablePosterBean;

import java.util.List;

public class DailyTasksAdapter extends RecyclerView.Adapter<DailyTasksAdapter.ViewHolder> {
    private Context context;
    private List<MovablePosterBean> mRvDailyTasksList;
    private onListener listener;
    /**
     * Selects the finished label: 0 shows 明日再来 (come back tomorrow) and 1 shows 已完成 (done). The
     * unfinished label 去完成 is the same for both.
     */
    private int mType;

    public DailyTasksAdapter(Context context, List<MovablePosterBean> mRvDailyTasksList, int mType) {
        this.context = context;
        this.mRvDailyTasksList = mRvDailyTasksList;
        this.mType = mType;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_daily_tasks,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(mRvDailyTasksList.get(position).getTitle());
        holder.tv_integral_num.setText(mRvDailyTasksList.get(position).getIntegral_num()+"积分");

        if (mType==0){
            // ismTaskSign is read as 0 for unfinished and 1 for finished. Any other value, or an
            // mType other than 0 or 1, leaves the button as the recycled view last showed it.
            if (mRvDailyTasksList.get(position).ismTaskSign()==0){
                holder.tv_complete.setText("去完成");
                holder.tv_complete.setBackgroundResource(R.drawable.to_finish_shape);
            }else if (mRvDailyTasksList.get(position).ismTaskSign()==1){
                holder.tv_complete.setText("明日再来");
                holder.tv_complete.setBackgroundResource(R.drawable.to_no_finish_shape);
            }
        }else if (mType==1){
            if (mRvDailyTasksList.get(position).ismTaskSign()==0){
                holder.tv_complete.setText("去完成");
                holder.tv_complete.setBackgroundResource(R.drawable.to_finish_shape);
            }else if (mRvDailyTasksList.get(position).ismTaskSign()==1){
                holder.tv_complete.setText("已完成");
                holder.tv_complete.setBackgroundResource(R.drawable.to_no_finish_shape);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both halves of the condition reduce to this: mType is 0 or 1 and the task is
                // unfinished. Taps made before setListener is called do nothing.
                if ((mType==0 && mRvDailyTasksList.get(position).ismTaskSign()==0) ||
                        mType==1 && mRvDailyTasksList.get(position).ismTaskSign()==0){
                    if (listener!=null){
                        listener.OnListener(position,mRvDailyTasksList.get(position).getPath());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mRvDailyTasksList != null && mRvDailyTasksList.size() > 0 ? mRvDailyTasksList.size() : 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for taps on unfinished tasks, receiving the row position and the task's path.
     */
    public interface onListener{
        public void OnListener(int position, String path);
    }
    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_title;
        private TextView tv_integral_num;
        private TextView tv_complete;

        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_title);
            this.tv_integral_num = itemView.findViewById(R.id.tv_integral);
            this.tv_complete = itemView.findViewById(R.id.tv_complete);
        }
    }
}
