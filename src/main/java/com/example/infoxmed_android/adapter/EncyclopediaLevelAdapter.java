/*
 * Shows a RecyclerView list of second-level titles in which one row is highlighted. A parallel
 * list of boolean flags, isClicks, holds the selection per position: setData1 rebuilds it with
 * position 0 selected, and a row click clears every flag, sets the clicked one, redraws the list
 * and reports the position through onListener. Binding reads isClicks at each position, so it
 * needs one flag per data item.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SecondLevelfirstLevelIdBean;

import java.util.ArrayList;
import java.util.List;

public class EncyclopediaLevelAdapter extends RecyclerView.Adapter<EncyclopediaLevelAdapter.ViewHolder> {
    private  Context context;
    private List<SecondLevelfirstLevelIdBean.DataBean>data1;
    /**
     * Selection flags, index-aligned with data1; only setData1 creates this list.
     */
    private List<Boolean> isClicks;
    public EncyclopediaLevelAdapter(Context context, List<SecondLevelfirstLevelIdBean.DataBean>data){

        this.context=context;
        this.data1=data;

    }
    //设置数据并重置选中状态
    public void setData1(List<SecondLevelfirstLevelIdBean.DataBean> data1) {
        this.data1 = data1;
        // notifyDataSetChanged only requests a redraw; rows are rebound in a later layout pass, by
        // which time the flags below have been rebuilt.
        notifyDataSetChanged();
        //默认选中第一个
        isClicks = new ArrayList<>();
        // For an empty list no flag is added and no row is selected.
        for (int i = 0; i < data1.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }

        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_encyclopedialevel, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final  int position) {
        holder.titleTextView.setText(data1.get(position).getSecondLevel());
        //选中是蓝色
        if (isClicks.get(position)){
            // Both branches set bold; only the colour and the indicator view differ, #819CDE with
            // the indicator shown when selected, the default colour with it hidden otherwise.
            holder.titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleTextView.setTextColor(Color.parseColor("#819CDE"));
            holder.view_id.setVisibility(View.VISIBLE);
        }else {
            holder.titleTextView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.titleTextView.setTextColor(context.getColor(R.color.color_000000));
            holder.view_id.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click does nothing, not even moving the highlight.
                if (listener != null) {
                    //先将所有变成默认颜色
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i, false);
                    }
                    //设置选中颜色
                    isClicks.set(position, true);
                    notifyDataSetChanged();
                    // The position reported is the one captured when this row was bound.
                    listener.OnListener(position);//回调返回的是position
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        TextView titleTextView;
        View view_id;
        public ViewHolder(View itemView) {
            super(itemView);
            titleTextView=itemView.findViewById(R.id.titleTextView);
            view_id=itemView.findViewById(R.id.view_id);
        }
    }
    /**
     * 接口回调  传出position
     */
    private onListener listener;
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the index of the newly selected row, after the highlight has already moved there.
     */
    public interface onListener {
        void OnListener(int position);
    }
}
