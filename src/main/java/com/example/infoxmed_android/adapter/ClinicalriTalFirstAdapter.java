/*
 * Shows the top-level trial categories as rows with an icon and a name. A tap opens
 * ClinicalriTalActivityActivity, passing the name as "title" and the id as a string under "id".
 * The icon follows the system theme: the dark-icon URL loads when the current configuration is in
 * night mode, and the normal one otherwise. The list is fixed at construction, since no method
 * here replaces or extends it.
 */
package com.example.infoxmed_android.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ClinicalriTalActivityActivity;
import com.example.infoxmed_android.bean.ClinicTestFisrtLevelBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class ClinicalriTalFirstAdapter  extends RecyclerView.Adapter<ClinicalriTalFirstAdapter.ViewHolder> {
    private Context context;
    private List<ClinicTestFisrtLevelBean.DataBean> data1;

    public ClinicalriTalFirstAdapter(List<ClinicTestFisrtLevelBean.DataBean> data1, Context context) {
        this.data1 = data1;
        this.context=context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout_ attributes on the item layout's root are
        // not applied, so the RecyclerView gives the row default layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_clinicalritalfirst, null));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // 检查当前模式是否为夜间模式
        boolean isNightMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        if (isNightMode) {
            GlideUtils.loadImage(context, data1.get(position).getIconDark(), holder.image);
        } else {
            GlideUtils.loadImage(context, data1.get(position).getIcon(), holder.image);
        }
        holder.titleTextView.setText(data1.get(position).getLatitudeName());
        // 处理点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", data1.get(position).getLatitudeName());
                // The id is converted to a string, so the receiving activity has to read "id" with
                // getString rather than getInt.
                bundle.putString("id", String.valueOf(data1.get(position).getId()));
                IntentUtils.getIntents().Intent(context, ClinicalriTalActivityActivity.class, bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The list must be non-null; an empty list simply shows no rows.
        return data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;
        ImageView image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }
}
