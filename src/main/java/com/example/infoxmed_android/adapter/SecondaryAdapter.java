/*
 * Lists the child entries of one pharmacopoeia category by their first name. A tap on a row opens
 * PharmacopoeiaStairMainActivity through IntentUtils, with a Bundle holding the parent title, the
 * tapped entry's name and the entry itself. The title given at construction is the same for every
 * row.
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
import com.example.infoxmed_android.activity.home.PharmacopoeiaStairMainActivity;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.utile.IntentUtils;

import java.io.Serializable;
import java.util.List;

public class SecondaryAdapter extends RecyclerView.Adapter<SecondaryAdapter.MyViewHolder> {

    private List<PharmacopoeiaBean.DataBean.ChildrenBean> data2;
    private Context context;
    private String title;
    /**
     * Stores the list by reference; a null list is accepted and shows no rows.
     */
    public SecondaryAdapter(Context context, String title, List<PharmacopoeiaBean.DataBean.ChildrenBean> data2) {
        this.context = context;
        this.title = title;
        this.data2 = data2;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_secondary, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,  final int position) {
        holder.tv_id.setText(data2.get(position).getFirstName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The keys are "title" for the parent title, "secondytitle" for the row name and
                // "data" for the bean; the cast to Serializable throws ClassCastException if the
                // bean type does not implement it.
                Bundle bundle=new Bundle();
                bundle.putString("title",title);
                bundle.putString("secondytitle",data2.get(position).getFirstName());
                bundle.putSerializable("data",(Serializable) data2.get(position));
                IntentUtils.getIntents().Intent(context, PharmacopoeiaStairMainActivity.class,bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Null and empty lists both give zero rows, so onBindViewHolder is never asked to read
        // data2.
        if (data2!=null&&data2.size()>0){
            return data2.size();
        }else{
            return 0;
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_id;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_id = itemView.findViewById(R.id.tv_id);
        }
    }
}
