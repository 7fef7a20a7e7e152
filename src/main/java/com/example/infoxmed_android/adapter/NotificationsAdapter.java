/*
 * Lists notifications with their title and release time, and shows an indicator icon on rows
 * flagged as new. A tap opens BaseWebViewActivity with the item's url in a Bundle under "url". The
 * list is fixed at construction and must be non-null, because getItemCount calls size on it.
 */
package com.example.infoxmed_android.adapter;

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
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.bean.NotificationsBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.ViewHodler> {

   private List<NotificationsBean.DataBean> data3;
    private Context context;

    public NotificationsAdapter(Context context, List<NotificationsBean.DataBean> data3) {
        this.context = context;
        this.data3 = data3;
    }

    @NonNull
    @Override
    public ViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates through the stored context rather than the parent, so the row view is created
        // with no parent.
        View view =LayoutInflater.from(context).inflate(R.layout.item_notification,null);
        ViewHodler viewHodler = new ViewHodler(view);
        return viewHodler;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHodler hodler, int position) {
        hodler.tv_title.setText(data3.get(position).getTitle());
        hodler.tv_time.setText(data3.get(position).getReleaseTime());
        // Only the exact string "1" shows the marker; null, "0" or any other value hides it. The
        // hide branch is needed because a recycled row may still show the marker.
        if (data3.get(position).getIsNew() !=null && data3.get(position).getIsNew().equals("1")){
            hodler.iv_id.setVisibility(View.VISIBLE);
        }else {
            hodler.iv_id.setVisibility(View.GONE);
        }
        hodler.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // The url is copied straight from the bean at the position captured at bind time.
                bundle.putString("url",data3.get(position).getUrl());
                IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class,bundle);
            }
        });

    }

    @Override
    public int getItemCount() {
        // data3 must be non-null; an empty list gives zero rows.
        return data3.size();
    }

    /**
     * Caches the title, time and new-marker views once per inflated row.
     */
    public class ViewHodler extends RecyclerView.ViewHolder {

        private TextView tv_title,tv_time;
        private ImageView iv_id;
        public ViewHodler(@NonNull View itemView) {
            super(itemView);

            tv_title =itemView.findViewById(R.id.tv_title);
            iv_id =itemView.findViewById(R.id.iv_id);
            tv_time=itemView.findViewById(R.id.tv_time);
        }
    }
}
