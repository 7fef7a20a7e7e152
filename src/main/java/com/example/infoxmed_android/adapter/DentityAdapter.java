/*
 * Lists identity choices as an icon plus a name, drawing the chosen entry in the highlight style
 * and the others in the plain style. Selection is read from each item's route value. Taps only
 * report the position to the listener, so the adapter never moves the highlight by itself.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.MyFunctionBean;

import java.util.List;

/**
 * 身份类型
 */
public class DentityAdapter extends RecyclerView.Adapter<DentityAdapter.ViewHolder> {
    private Context context;
    private List<MyFunctionBean> lists;
    private onListener listener;

    public DentityAdapter(Context context, List<MyFunctionBean> lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_dentity,
                parent, false);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_name.setText(lists.get(position).getName());
        // A route of 1 marks the selected entry, which gets blue bold text and the item's selected
        // drawable. Any other value gets gray normal text and the plain drawable. Both branches
        // set every style so that recycled rows do not keep a previous look.
        if (lists.get(position).getRoute()==1){
            holder.tv_name.setTextColor(context.getColor(R.color.color_4B639F));
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            holder.iv_icon.setImageDrawable(lists.get(position).getDrawables_select());
        }else{
            holder.tv_name.setTextColor(context.getColor(R.color.color_666666));
            holder.tv_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            holder.iv_icon.setImageDrawable(lists.get(position).getDrawables());
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap is ignored. To change the highlight, route values in
                // the list must be updated and the adapter notified.
                if(listener!=null){
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists.size();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        public void OnListener(int position);
    }

    //ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_icon;
        TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            this.iv_icon = itemView.findViewById(R.id.iv_icon);
            this.tv_name = itemView.findViewById(R.id.tv_name);
        }
    }
}
