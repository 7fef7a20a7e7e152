/*
 * Binds SearchBean.DataBean rows to item_video_recen_new: title, author, duration in minutes, and
 * a rounded cover loaded through GlideUtils. Rows reach the adapter only through the constructor
 * and addData1, and nothing clears or replaces them, so showing a different set of rows needs a
 * new adapter. Taps report the bound position to the listener, which indexes the same rows.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.SearchBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The college search's course results (cover, title, author, duration). It keeps its own copy of
 * the rows: pages are added through addData1; a tap goes to the listener by position.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.MyViewHolder> {
    private Context context;
    /**
     * Starts empty and is never null, so getItemCount needs no null check.
     */
    private List<SearchBean.DataBean> data = new ArrayList<>();
    private onListener listener;

    public SearchAdapter(Context context, List<SearchBean.DataBean> data) {
        this.context = context;
        // addAll copies the elements, so the caller may reuse or clear its list without touching
        // these rows. The argument must not be null.
        this.data.addAll(data);
    }

    public interface onListener {
        void OnListener(int position);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public void addData1(List<SearchBean.DataBean> data1) {
        // Appends after the existing rows; for example, 10 rows plus 10 gives positions 0 to 19,
        // then everything redraws.
        data.addAll(data1);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_video_recen_new, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        SearchBean.DataBean bean = data.get(position);
        holder.tv_name.setText(bean.getTitle());
        holder.tv_author.setText(bean.getAuthor());
        // An absent duration leaves the field blank; a value of 30 shows as "30分钟".
        holder.tv_time.setText(bean.getVideoDuration() == null ? "" : bean.getVideoDuration() + "分钟");
        GlideUtils.loadRoundCircleImage(context, bean.getVideoPic(), holder.iv_id);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is captured at bind time. Rows are only ever appended, so an
                    // existing row keeps its position.
                    listener.OnListener(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_id;
        TextView tv_name;
        TextView tv_author;
        TextView tv_time;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_id = itemView.findViewById(R.id.iv_id);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_author = itemView.findViewById(R.id.tv_author);
            tv_time = itemView.findViewById(R.id.tv_time);
        }
    }
}
