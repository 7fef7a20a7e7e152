/*
 * Shows a list of department titles in which at most one row, the one at mPosition, is
 * highlighted. Taps are only reported to the listener. The highlight moves when the tapped
 * position is passed to setOnclick, which redraws all rows.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.DepartmentBean;

import java.util.List;

public class DepartmentsAdapter extends RecyclerView.Adapter<DepartmentsAdapter.ViewHolder> {
    private Context context;
    private List<DepartmentBean> departmentBeans;
    /**
     * Index of the highlighted row, starting at the first. A value outside the list range
     * highlights nothing.
     */
    private int mPosition = 0;
    private onListener listener;

    public DepartmentsAdapter(Context context, List<DepartmentBean> departmentBeans) {
        this.context = context;
        this.departmentBeans = departmentBeans;
    }

    public void setOnclick(int mPosition) {
        this.mPosition = mPosition;
        // A full refresh is needed because both the old and the new highlighted rows must be
        // rebound.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // As with any null parent, the row's XML layout params are dropped on inflation.
        View inflate = LayoutInflater.from(context).inflate(R.layout.itme_departments,
                null);
        ViewHolder viewHolder = new ViewHolder(inflate);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The highlighted row shows its marker view with blue bold text. Every other row hides the
        // marker with GONE, so it takes no space, and uses black normal text.
        if (mPosition==position){
            holder.view.setVisibility(View.VISIBLE);
            holder.tv_title.setTextColor(context.getColor(R.color.color_4B639F));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

        }else {
            holder.view.setVisibility(View.GONE);
            holder.tv_title.setTextColor(context.getColor(R.color.color_000000));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        }
        holder.tv_title.setText(departmentBeans.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.OnListener(position);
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

    public interface onListener{
        public void OnListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView tv_title;
        View view;
        public ViewHolder(View itemView) {
            super(itemView);
            this.view = itemView.findViewById(R.id.view);
            this.tv_title = itemView.findViewById(R.id.tv_title);
        }
    }
}
