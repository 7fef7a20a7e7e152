/*
 * Renders category names as a single-selection menu. A parallel list of Boolean flags records
 * which row is selected, and that row gets a visible indicator and bold #819CDE text. The
 * constructor selects the first entry. A tap clears all flags, sets the tapped one, rebinds every
 * row and then reports the position to the registered listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.CollegeRangeBean;

import java.util.ArrayList;
import java.util.List;

public class CollegeMenuAdapter extends RecyclerView.Adapter<CollegeMenuAdapter.ViewHolder>{

    private Context context;
    private List<CollegeRangeBean.DataBean> data2;
    /**
     * Indexed in step with data2 and sized only in the constructor, so data2 must not change
     * length afterwards.
     */
    private List<Boolean> isClicks;
    private onListener listener;

    public CollegeMenuAdapter(Context context,List<CollegeRangeBean.DataBean> data2) {
        this.context = context;
        this.data2 = data2;

        // For three categories this builds [true, false, false]; an empty list leaves no flags and
        // no selection.
        isClicks = new ArrayList<>();
        for (int i = 0; i < data2.size(); i++) {
            if (i == 0){
                isClicks.add(true);
            }else {
                isClicks.add(false);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_college_menu, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Both branches set the indicator, colour and weight, because recycled holders keep
        // whatever the previous row left.
        if (isClicks.get(position)){
            //被点击
            holder.view_id.setVisibility(View.VISIBLE);
            holder.tv_id.setTextColor(Color.parseColor("#819CDE"));
            //加粗
            holder.tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }else {
            //没有被点击
            holder.view_id.setVisibility(View.GONE);
            holder.tv_id.setTextColor(context.getColor(R.color.color_000000));
            //不加粗
            holder.tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.tv_id.setText(data2.get(position).getFirst_category());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set the tap does nothing, and the selection does not move
                // either.
                if (listener != null){
                    for (int i = 0; i < isClicks.size(); i++) {
                        isClicks.set(i,false);
                    }
                    // Exactly one flag is true after this step, which keeps the selection single.
                    isClicks.set(position,true);
                    // A full rebind is needed so the previously selected row repaints as
                    // unselected.
                    notifyDataSetChanged();
                    // The listener runs after the flags are updated, so it sees the new selection.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null or empty list both give zero rows.
        if (data2 != null && data2.size() > 0){
            return data2.size();
        }else {
            return 0;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        TextView tv_id;
        View view_id;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
            view_id = itemView.findViewById(R.id.view_id);
        }
    }

    /**
     * Receives the index of the tapped category.
     */
    public interface onListener{
        void OnListener(int position);
    }

    public void setListener(onListener listener){
        this.listener = listener;
    }
}
