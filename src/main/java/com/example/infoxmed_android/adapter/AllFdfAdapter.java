/*
 * Lists RecentNewBean.DataBean entries as rows with a picture, title, subtitle, author and
 * optional duration, and opens PDFActivity for the tapped entry. setData1 replaces the list and
 * addData1 extends it; both then redraw every row. A tap sends the entry's id, title and author to
 * PDFActivity in a Bundle.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class AllFdfAdapter extends RecyclerView.Adapter<AllFdfAdapter.ViewHolder> {
    private Context context;
    /**
     * Package-private and held by reference. addData1 appends into this same list object, so a
     * list passed in by the caller is changed in place.
     */
    List<RecentNewBean.DataBean> data1;

    public AllFdfAdapter(Context context, List<RecentNewBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }
    public void setData1(List<RecentNewBean.DataBean> data1)
    {
        this.data1=data1;
        // notifyDataSetChanged rebinds every row instead of reporting which rows changed.
        notifyDataSetChanged();
    }
    public void addData1(List<RecentNewBean.DataBean> data1)
    {
        // Requires data1 to be non-null and mutable. Appending to a fixed-size list, such as one
        // from Arrays.asList, throws UnsupportedOperationException.
        this.data1.addAll(data1);
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_public_list, parent, false);
        ViewHolder holder=new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The video picture takes precedence. The file picture is used only when getVideoPic
        // returns null.
        if (data1.get(position).getVideoPic()!=null) {
            GlideUtils.loadRoundCircleImage(context,  data1.get(position).getVideoPic(),holder.ivId);
        }else {
            GlideUtils.loadRoundCircleImage(context,  data1.get(position).getFilePic(),holder.ivId);
        }
        holder.tvName.setText(data1.get(position).getTitle());
        holder.tvSuname.setText(data1.get(position).getSubTitle());
        if (data1.get(position).getVideoDuration()!=null) {
            // Appends the 分钟 suffix to the duration, so a duration of 12 is displayed as "12分钟".
            holder.tvTime.setText(data1.get(position).getVideoDuration() + "分钟");
        }
        holder.tvAuthor.setText(data1.get(position).getAuthor());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The id is converted with String.valueOf, so PDFActivity receives it as a String
                // under key "id". Title and author are put in as returned, including null.
                bundle.putString("id", String.valueOf(data1.get(position).getId()));
                bundle.putString("title",data1.get(position).getTitle());
                bundle.putString("author",data1.get(position).getAuthor());
                IntentUtils.getIntents().Intent(context, PDFActivity.class, bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView ivId;
        TextView tvName;
        TextView tvSuname;
        TextView tvAuthor;
        TextView tvTime;
        public ViewHolder(View view) {
            super(view);
            ivId=view.findViewById(R.id.iv_id);
            tvName=view.findViewById(R.id.tv_name);
            tvSuname=view.findViewById(R.id.tv_suname);
            tvAuthor=view.findViewById(R.id.tv_author);
            tvTime=view.findViewById(R.id.tv_time);
        }


    }

}
