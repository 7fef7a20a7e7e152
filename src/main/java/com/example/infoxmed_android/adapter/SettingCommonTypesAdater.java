/*
 * Shows all publication types as chips whose look follows each bean's isSelect flag: selected
 * chips get white text on is_choose_shape, the others grey text on choose_shape. A tap only
 * reports the chip's position to the registered onListener. The adapter never toggles isSelect
 * itself, so a chip changes look only after the flag is changed and the adapter is notified, for
 * example through setmData1.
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
import com.example.infoxmed_android.bean.AllPublishTypesBean;

import java.util.List;

public class SettingCommonTypesAdater extends RecyclerView.Adapter<SettingCommonTypesAdater.MyViewHolder> {

    private Context mContext;
    private List<AllPublishTypesBean.DataBean> mData1;

    public SettingCommonTypesAdater (Context mContext, List<AllPublishTypesBean.DataBean> mData1) {
        this.mContext = mContext;
        this.mData1 = mData1;
    }

    /**
     * Swaps in a new list reference and calls notifyDataSetChanged, which rebinds every chip with
     * its current isSelect flag; null gives zero rows.
     */
    public void setmData1(List<AllPublishTypesBean.DataBean> mData1) {
        this.mData1 = mData1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_setting_common_types, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        // Both branches set color and background, since a recycled holder still carries the style
        // of the row it showed before.
        if (mData1.get(position).isSelect()) {
            holder.mTvCondition.setTextColor(mContext.getResources().getColor(R.color.color_FFFFFF));
            holder.mTvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.is_choose_shape));
        } else {
            holder.mTvCondition.setTextColor(mContext.getResources().getColor(R.color.color_666666));
            holder.mTvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.choose_shape));
        }
        holder.mTvCondition.setText(mData1.get(position).getTypeCn());
        holder.mTvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a listener the tap does nothing; the position passed is the one captured
                // when this row was bound.
                if (listener!=null){
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        if (mData1 != null && mData1.size() > 0)
            return mData1.size();
        else
            return 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        TextView mTvCondition;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            mTvCondition = itemView.findViewById(R.id.tv_condition);
        }
    }


    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public   interface  onListener{
        void OnListener(int position);
    }
}
