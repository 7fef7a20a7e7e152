/*
 * Shows topic names as a list; a row's click builds a bundle from the item at that position,
 * starts CollectGuipeiActivity through IntentUtils, then calls the optional listener. The list and
 * the isZh flag are only ever replaced whole, and each replacement redraws every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.guipei.CollectGuipeiActivity;
import com.example.infoxmed_android.bean.TopicsBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

/**
 * Topic names in a list. A tap on a row opens that topic's news (CollectGuipeiActivity with the
 * topic's id and name) and is reported to the listener; the screen hands back its flipped flag
 * through setIszh, and the rows are shown selected while the flag is set.
 */
public class TopicsAdapter extends RecyclerView.Adapter<TopicsAdapter.ViewHolder> {
    private Context context;
    private List<TopicsBean.DataBean> data1;
    /**
     * Applied the same way to every row, so rows can't be selected one by one.
     */
    private boolean isZh;
    private onListener listener;

    public TopicsAdapter(Context context, List<TopicsBean.DataBean> data1, boolean isZh) {
        this.context = context;
        this.data1 = data1;
        this.isZh = isZh;
    }

    /**
     * Keeps the given list itself; a null list is shown as empty because getItemCount checks for
     * null.
     */
    public void setData1(List<TopicsBean.DataBean> data1) {
        this.data1 = data1;
        notifyDataSetChanged();
    }

    /**
     * Every row's selected state depends on this flag, so all rows are redrawn.
     */
    public void setIszh(boolean isZh) {
        this.isZh = isZh;
        notifyDataSetChanged();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Called with no arguments after the topic screen has been started.
     */
    public interface onListener {
        void OnListener();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_topics, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvName.setText(data1.get(position).getName());
        // setSelected only changes the view's state; how a selected row looks comes from the row
        // layout.
        holder.mTvName.setSelected(isZh);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The id goes in as an int under "id" and the name under "title".
                bundle.putInt("id", data1.get(position).getId());
                bundle.putString("title", data1.get(position).getName());
                IntentUtils.getIntents().Intent(context, CollectGuipeiActivity.class, bundle);
                // The listener is optional and runs only after the new screen has been requested.
                if (listener != null) {
                    listener.OnListener();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null data gives zero rows instead of a crash.
        return data1 == null ? 0 : data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView mTvName;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvName = itemView.findViewById(R.id.tv_name);
        }
    }
}
