/*
 * Lists exam-practice topics, each row showing a third-level category name and its question count.
 * Tapping a row opens ExaminationPracticeActivity and passes the category id, title and count as
 * string extras in a Bundle.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.question.ExaminationPracticeActivity;
import com.example.infoxmed_android.bean.PointListBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class PointListAdapter extends RecyclerView.Adapter<PointListAdapter.ViewhHolder> {
    
    private Context context;
    private List<PointListBean.Data> data1;
    
    public PointListAdapter(Context context, List<PointListBean.Data> data1) {
        this.context = context;
        this.data1 = data1;
    }
    
    @NonNull
    @Override
    public ViewhHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    
        View inflate = LayoutInflater.from(context).inflate(R.layout.item_point, parent, false);
        return new ViewhHolder(inflate);
    }
    
    @Override
    public void onBindViewHolder(@NonNull ViewhHolder holder, int position) {
        
        holder.tv_title.setText(data1.get(position).getThirdCategory());
        // A count of 12 shows as "共12道".
        holder.tv_count.setText("共"+data1.get(position).getCount()+"道");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every extra is a string, so id and count go through String.valueOf. They are
                // stored under the keys "id", "title" and "count".
                Bundle bundle=new Bundle();
                bundle.putString("id", String.valueOf(data1.get(position).getCategoryId()));
                bundle.putString("title", data1.get(position).getThirdCategory());
                bundle.putString("count", String.valueOf(data1.get(position).getCount()));
                IntentUtils.getIntents().Intent(context, ExaminationPracticeActivity.class,bundle);
            }
        });

    }
    
    @Override
    public int getItemCount() {
        // data1 must be non-null because its size is read directly.
        return data1.size();
    }
    
    public class ViewhHolder extends RecyclerView.ViewHolder {
        TextView tv_title,tv_count;
        public ViewhHolder(@NonNull View itemView) {
            super(itemView);

            tv_title=itemView.findViewById(R.id.tv_title);
            tv_count=itemView.findViewById(R.id.tv_count);

        }
    }
}
