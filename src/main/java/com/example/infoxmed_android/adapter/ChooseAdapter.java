/*
 * Shows a list of first-level categories, each with a flow layout of chips for its second-level
 * categories, and reports an id when a chip is tapped. setData1 swaps in new data and the text of
 * the chosen second-level category, then redraws every row. During binding, the chip whose text
 * equals that title gets the chosen style and all others get the plain style. A tap is resolved
 * back to an id by matching the chip's text across all categories, not by its position.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.ChooseSubjectsBean;
import com.example.infoxmed_android.weight.TikuFlowLayout;

import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<ChooseAdapter.MyViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private List<ChooseSubjectsBean.Data> data1;
    private onListener listener;
    /**
     * Text of the chosen second-level category. While it is null, which it is until setData1 runs,
     * no chip is highlighted.
     */
    private String title;

    public ChooseAdapter(Context context, List<ChooseSubjectsBean.Data> data1) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.data1 = data1;
    }

    /**
     * Both fields are replaced before notifyDataSetChanged so the rebind sees the new data and the
     * new highlight together.
     */
    public void setData1(List<ChooseSubjectsBean.Data> data1, String title) {
        this.data1 = data1;
        this.title = title;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_choose_father, parent, false);
        return new MyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        holder.tvtile.setText(data1.get(position).getFirstCategoryShow());
        // rebinding a holder must not keep the chips of its previous binding
        holder.flow.removeAllViews();
        if (data1 != null && data1.get(position).getSubList() != null) {
            List<ChooseSubjectsBean.SubList> subList = data1.get(position).getSubList();
            for (int i = 0; i < data1.get(position).getSubList().size(); i++) {
                TextView view = (TextView) mInflater.inflate(R.layout.item_choose_child, holder.flow, false);
                // The match is by exact display text, so a chip is highlighted in every category
                // where that same text appears.
                if (title != null && title.equals(subList.get(i).getSecondCategoryShow())) {
                    view.setTextColor(context.getResources().getColor(R.color.color_FFFFFF));
                    view.setBackground(context.getResources().getDrawable(R.drawable.is_choose_shape));
                } else {
                    view.setTextColor(context.getResources().getColor(R.color.color_666666));
                    view.setBackground(context.getResources().getDrawable(R.drawable.choose_shape));
                }
                view.setText(subList.get(i).getSecondCategoryShow());
                // The chip's text is captured here because the click handler identifies the tapped
                // chip by its text alone.
                final String str = view.getText().toString();
                holder.flow.addView(view);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Searches every category, so if the same text appears under several
                        // categories the listener fires once for each match; categories with a
                        // null sub-list are skipped.
                        for (int j = 0; j < data1.size(); j++) {
                            for (int k = 0; data1.get(j).getSubList() != null && k < data1.get(j).getSubList().size(); k++) {
                                if (data1.get(j).getSubList().get(k).getSecondCategoryShow().equals(str)) {
                                    if (listener != null) {
                                        listener.OnListener(data1.get(j).getSubList().get(k).getId());
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }

    }

    @Override
    public int getItemCount() {
        if (data1 != null && data1.size() > 0) {
            return data1.size();
        }
        return 0;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int id);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvtile;
        TikuFlowLayout flow;
        RelativeLayout tv_id;

        public MyViewHolder(View view) {
            super(view);
            tv_id = (RelativeLayout) view.findViewById(R.id.tv_id);
            tvtile = (TextView) view.findViewById(R.id.tv_title);
            flow = (TikuFlowLayout) view.findViewById(R.id.flow);
        }
    }
}
