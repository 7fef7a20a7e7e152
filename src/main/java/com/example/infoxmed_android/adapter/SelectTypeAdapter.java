/*
 * Shows publication types as chips that all share one unselected look, grey text on choose_shape,
 * and forwards a tapped chip's position to the registered onListener. Callers swap the whole list
 * with setmData1; the adapter keeps no selection state and never changes the list.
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
import com.example.infoxmed_android.bean.CustomPublishTypesBean;

import java.util.List;

public class SelectTypeAdapter extends RecyclerView.Adapter<SelectTypeAdapter.MyViewHolder> {

    private Context mContext;
    private List<CustomPublishTypesBean.DataBean> mData1;

    public SelectTypeAdapter (Context mContext, List<CustomPublishTypesBean.DataBean> mData1) {
        this.mContext = mContext;
        this.mData1 = mData1;
    }

    /**
     * Replaces the list reference and rebinds every row; passing null empties the view because
     * getItemCount then returns zero.
     */
    public void setmData1(List<CustomPublishTypesBean.DataBean> mData1) {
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

        // Every row gets the same grey text and choose_shape background, and its label comes from
        // getTypeCn.
        holder.mTvCondition.setTextColor(mContext.getResources().getColor(R.color.color_666666));
        holder.mTvCondition.setBackground(mContext.getResources().getDrawable(R.drawable.choose_shape));
        holder.mTvCondition.setText(mData1.get(position).getTypeCn());
        holder.mTvCondition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps before setListener is called are ignored; otherwise the position captured
                // at bind time is reported.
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


    /**
     * Stays null until setListener is called; only the chip click reads it.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public   interface  onListener{
        void OnListener(int position);
    }
}
