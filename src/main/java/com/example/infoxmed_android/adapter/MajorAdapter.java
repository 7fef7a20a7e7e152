/*
 * Lists professional names, highlights the current search keyword in each through
 * SearchHighlightUtile.getHighLightSs, and reports the tapped name to an optional listener.
 * setData1 is the only place the keyword is set, and it replaces list and keyword together before
 * a full refresh, so the highlight always matches the results it came with. Until setData1 is
 * called, the keyword stays null.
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
import com.example.infoxmed_android.bean.MajorBean;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

public class MajorAdapter extends RecyclerView.Adapter<MajorAdapter.ViewHolder> {
    private List<MajorBean.DataBean> data1;
    private Context context;
    private onListener listener;
    /**
     * Search term used for highlighting. It is null from the constructor until setData1 runs.
     */
    private String mKeyWords;

    public MajorAdapter(Context context, List<MajorBean.DataBean> data1) {
        this.context = context;
        this.data1 = data1;
    }

    public void setData1(List<MajorBean.DataBean> data1, String mKeyWords) {
        this.data1 = data1;
        this.mKeyWords = mKeyWords;
        notifyDataSetChanged();
    }

    @NonNull
    @org.jetbrains.annotations.NotNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_major, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull @org.jetbrains.annotations.NotNull ViewHolder holder, int position) {
        holder.tvMajorName.setText(SearchHighlightUtile.getHighLightSs(data1.get(position).getProfessional(), mKeyWords));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored without a listener. Only the name string is passed, not the
                // position or the bean.
                if (listener != null) {
                    listener.OnListener(data1.get(position).getProfessional());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }


    /**
     * Callback that receives the tapped professional name.
     */
    public interface onListener{
        void OnListener(String professional);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvMajorName;
        public ViewHolder(View view) {
            super(view);
            tvMajorName = view.findViewById(R.id.tv_major_name);
        }


    }
}
