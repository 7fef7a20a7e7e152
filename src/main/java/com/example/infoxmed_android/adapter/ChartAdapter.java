/*
 * Shows one image per ChartBean.DataBean, loaded from its thumbnail URL, and reports taps by
 * position to an optional listener.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ChartBean;
import com.example.infoxmed_android.utile.GlideUtils;

import java.util.List;

public class ChartAdapter extends RecyclerView.Adapter<ChartAdapter.MyViewHodel> {
    private Context context;
    private List<ChartBean.DataBean> list;


    public ChartAdapter(Context context, List<ChartBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ChartAdapter.MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context, while images are loaded with the context passed to
        // the constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chart, parent, false);

        return new ChartAdapter.MyViewHodel(view);
    }

    @Override
    public void onBindViewHolder(final ChartAdapter.MyViewHodel holder, final int position) {
        // The thumbnail URL is handed to GlideUtils.loadImage again on every bind, including binds
        // of recycled holders.
        GlideUtils.loadImage(context, list.get(position).getThumbUrl(), holder.mImage);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (listener != null) {
                    // The position is the one captured at bind time.
                    listener.OnListener(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or empty list both give 0 rows, so the list may be null until data arrives.
        if (list != null && list.size() > 0) {

            return list.size();
        }
        else
            return 0;
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        ImageView mImage;

        public MyViewHodel(View view) {
            super(view);

            mImage = view.findViewById(R.id.image);

        }
    }


    /**
     * Null until setListener is called; taps do nothing while it is null.
     */
    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int position);
    }

}
