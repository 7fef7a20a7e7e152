/*
 * Shows second-level department names from a DepartmentBean.DataBean list and reports the tapped
 * row's id and name to the listener. setDepartmentBeans swaps in a new list and redraws every row.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.DepartmentBean;

import java.util.List;

public class DepartmentAdapter extends RecyclerView.Adapter<DepartmentAdapter.ViewHolder> {
    private Context context;
    private List<DepartmentBean.DataBean> departmentBeans;
    private onListener listener;

    public DepartmentAdapter(Context context, List<DepartmentBean.DataBean> departmentBeans) {
        this.context = context;
        this.departmentBeans = departmentBeans;
    }

    /**
     * Replaces the list reference without copying it, so later edits to that list appear only
     * after another notify.
     */
    public void setDepartmentBeans(List<DepartmentBean.DataBean> departmentBeans) {
        this.departmentBeans = departmentBeans;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the root's layout_* attributes from itme_department
        // are not applied, so the RecyclerView supplies default layout params.
        View inflate = LayoutInflater.from(context).inflate(R.layout.itme_department,
               null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(departmentBeans.get(position).getSecondLevel());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    // The id and name are read at tap time, using the position captured when the
                    // row was bound.
                    listener.OnListener(departmentBeans.get(position).getId(),departmentBeans.get(position).getSecondLevel());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return departmentBeans.size();
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Callback receiving the department id and its second-level name.
     */
    public interface onListener{
        public void OnListener(int id,String title);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        public ViewHolder(View itemView) {
            super(itemView);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
