/*
 * Lists second-level trial categories by name. A tap is reported to an outside listener with the
 * entry's id and name, and the owner decides what happens next. setData1 swaps the whole list and
 * redraws. setListener can be called before or after binding, because the click handler reads the
 * field only at tap time.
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
import com.example.infoxmed_android.bean.ClinicalTrialsBean;

import java.util.List;

public class ClinicalriTalAdapter  extends RecyclerView.Adapter<ClinicalriTalAdapter.ViewHolder> {
    private Context context;
    private List<ClinicalTrialsBean.DataBean> data1;
    /**
     * Null until setListener is called, and taps before that do nothing.
     */
    private onListener listener;

    public ClinicalriTalAdapter(Context context, List<ClinicalTrialsBean.DataBean> data1) {
        this.context=context;
        this.data1=data1;
    }

    public void setData1( List<ClinicalTrialsBean.DataBean> data1){
        this.data1=data1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, attaching layout params
        // from the parent without adding the view yet.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_clinicalrita, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // 绑定数据
        holder.titleTextView.setText(data1.get(position).getSecLevelName());
        // 处理点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.OnListener(data1.get(position).getId(),data1.get(position).getSecLevelName());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Both branches yield the list size, so an empty list gives 0 either way; the list itself
        // must be non-null.
        return data1.size()==0?0:data1.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView titleTextView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.titleTextView);
        }
    }

    public void setListener( onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the tapped item's id and display name.
     */
    public interface onListener {
        void OnListener(int id, String title);
    }
}
