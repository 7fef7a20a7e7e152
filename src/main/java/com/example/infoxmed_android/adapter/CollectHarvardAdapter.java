/*
 * Shows collected articles, each with a title, a shortened subtitle, a view count, a publish time
 * and a rounded cover. The adapter works in two modes. In normal mode a tap sends a tracking
 * request through DotUtile and then opens ConsultingDetailsActivity with the article's id and
 * title. In multiple-choice mode a tap toggles the article's selected flag, and the row shows a
 * checked or unchecked icon. The selection lives on the beans themselves, so the owner reads the
 * chosen articles from its own list.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ConsultingDetailsActivity;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;

import java.util.List;

public class CollectHarvardAdapter extends RecyclerView.Adapter<CollectHarvardAdapter.MyViewHolder> {

    private Context context;
    private List<ConsultingBean.DataBean> dataBeans;
    /**
     * Subtitle text for the row being bound: its own subtitle, truncated when over 40 characters.
     */
    private String substring;
    /**
     * False means normal mode. It is set only through setMultipleChoice, which redraws every row
     * so each one gets the click handler for the new mode.
     */
    private Boolean isMultipleChoice = false;

    public CollectHarvardAdapter(Context context, List<ConsultingBean.DataBean> dataBeans) {
        this.context = context;
        this.dataBeans = dataBeans;
    }

    public void setDataBeans(List<ConsultingBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    /**
     * Appends into the list object currently held, which is the caller's own list when it came
     * from the constructor or from setDataBeans.
     */
    public void addData(List<ConsultingBean.DataBean> dataBeans){
        this.dataBeans.addAll(dataBeans);
        notifyDataSetChanged();
    }
    public void setMultipleChoice(boolean isMultipleChoice){
        this.isMultipleChoice=isMultipleChoice;
        // Turning the mode on keeps whatever selected flags the beans already carry; only turning
        // it off resets them.
        if(!isMultipleChoice){
            //取消多选时,将所有选中置为未选中
            for(int i = 0; i<dataBeans.size();i++){
                dataBeans.get(i).setSelected(false);
            }

        }
        notifyDataSetChanged();
    }
    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_collectconsulting, parent, false);
        return new MyViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,@SuppressLint("RecyclerView") int position) {
        holder.tv_title.setText(dataBeans.get(position).getTitle());

        String data = dataBeans.get(position).getSubtitle();
        // The field is overwritten on every bind, so it only ever holds the subtitle of the last
        // row bound.
        substring = data;
        if(data!=null){
            // A 45-character subtitle shows its first 30 characters; one of exactly 40 is shown
            // whole; a null subtitle goes straight to setText.
            if(data.length()>40){
                substring = data.substring(0,30);
            }
        }
        holder.tv_sbtitle.setText(substring);
        holder.tv_reading.setText("阅读量：" + dataBeans.get(position).getViewcount());
        String time = dataBeans.get(position).getPublishDate();
        // Drops the last three characters before formatting, e.g. "2021-05-03 12:30:45" becomes
        // "2021-05-03 12:30". publishDate must be non-null and at least 3 characters long.
        String substring1 = time.substring(0,time.length()-3);
        holder.tv_time.setText(DateUtils.times2(substring1));
        GlideUtils.loadRoundCircleImage(context, dataBeans.get(position).getCover(), holder.iv_id);
        if(isMultipleChoice){
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(dataBeans.get(position).isSelected()){
                        dataBeans.get(position).setSelected(false);
                    }else {
                        dataBeans.get(position).setSelected(true);
                    }
                    // Only this row is rebound, which redraws its selection icon from the flag
                    // just flipped.
                    notifyItemChanged(position);
                }
            });
            // Icon visibility is set on every bind in both modes, because recycled rows would
            // otherwise keep the icons of the row they last showed.
            if(dataBeans.get(position).isSelected()){
                holder.ivSelectedFalse.setVisibility(View.GONE);
                holder.ivSelectedTrue.setVisibility(View.VISIBLE);
            }else {
                holder.ivSelectedFalse.setVisibility(View.VISIBLE);
                holder.ivSelectedTrue.setVisibility(View.GONE);
            }
        }else {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tracking request is issued before navigation; its first argument is
                    // passed through as given, with the article id and the stored user id.
                    DotUtile.requestRetrofit("2", dataBeans.get(position).getId(), SpzUtils.getStringsUserId());
                    Bundle bundle=new Bundle();
                    bundle.putString("id",String.valueOf(dataBeans.get(position).getId()));
                    bundle.putString("title", dataBeans.get(position).getTitle());
                    IntentUtils.getIntents().Intent(context, ConsultingDetailsActivity.class, bundle);
                }
            });
            // Normal mode hides both selection icons, so a row reused from multiple-choice mode
            // loses its checkbox.
            holder.ivSelectedFalse.setVisibility(View.GONE);
            holder.ivSelectedTrue.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null or empty list instead of throwing.
        return dataBeans != null && dataBeans.size() > 0 ? dataBeans.size() : 0;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title, tv_sbtitle, tv_reading, tv_time;
        ImageView iv_id,ivSelectedFalse,ivSelectedTrue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_sbtitle = itemView.findViewById(R.id.tv_sutitle);
            tv_reading = itemView.findViewById(R.id.tv_reading);
            tv_time = itemView.findViewById(R.id.tv_time);
            ivSelectedFalse = itemView.findViewById(R.id.iv_selected_false);
            ivSelectedTrue = itemView.findViewById(R.id.iv_selected_true);
        }
    }

}
