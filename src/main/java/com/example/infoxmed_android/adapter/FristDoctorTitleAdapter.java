/*
 * Shows a single-select list of first-level categories. Each row displays its bean's first
 * category, and only the selected row shows its indicator view with bold, colored text. The
 * selection lives in isClicks, a flag list parallel to data whose first entry starts true. When a
 * listener is registered, a row tap clears every flag, sets the tapped one and redraws all rows.
 * It then reports the position, so the caller hears of the change after the highlight has already
 * moved.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.JobTitleBean;

import java.util.ArrayList;
import java.util.List;

public class FristDoctorTitleAdapter extends RecyclerView.Adapter<FristDoctorTitleAdapter.ViewHodel>{
    Context context;

    List<JobTitleBean.DataBean> data;
    /**
     * Holds one flag per data entry, built once in the constructor from data's size; with empty
     * data, no row starts selected.
     */
    private List<Boolean> isClicks;
    public FristDoctorTitleAdapter(Context context, List<JobTitleBean.DataBean> data){
        this.context=context;
        this.data=data;
        isClicks = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            if (i == 0) {
                isClicks.add(true);
            } else {
                isClicks.add(false);
            }

        }

    }


    @Override
    public FristDoctorTitleAdapter.ViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.save_more_item, parent, false);
        return new ViewHodel(view);


    }

    @Override
    public void onBindViewHolder(ViewHodel holder, final int position) {

        holder.tv_id.setText(data.get(position).getFirst_category());

        if (isClicks.get(position)) {
            holder.view_id.setVisibility(View.VISIBLE);
            holder.tv_id.setTextColor(context.getColor(R.color.color_819CDE));
            holder.tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        } else {
            holder.view_id.setVisibility(View.GONE);
            holder.tv_id.setTextColor(context.getColor(R.color.color_000000));
            holder.tv_id.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Without a listener the tap is ignored entirely, so the selection does not move
                // either.
                if (listener!=null){

                    for (int i = 0; i < isClicks.size(); i++) {

                        isClicks.set(i, false);

                    }
                    // Setting the tapped flag after clearing them all leaves exactly one true
                    // entry; e.g. tapping row 2 of 4 gives [false, false, true, false].
                    isClicks.set(position, true);
                    // A full refresh is needed because the previously highlighted row, not only
                    // the tapped one, must be rebound to drop its bold text and indicator.
                    notifyDataSetChanged();
                    listener.OnListener(position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return data.size();
    }
    public class ViewHodel extends RecyclerView.ViewHolder {
        TextView tv_id;
        View view_id;

        public ViewHodel(View view) {
            super(view);
            tv_id=view.findViewById(R.id.tv_id);
            view_id=view.findViewById(R.id.view_id);
        }
    }

    private onListener  listener;

    public  void setListener(onListener listener){
        this.listener=listener;
    }
    public interface onListener{
        void OnListener(int position);
    }
}
