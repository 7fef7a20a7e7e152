/*
 * Lists calculator names from a list of strings and opens CalculatorDetailsActivity for the tapped
 * one, passing its position as the int extra "id".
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
import com.example.infoxmed_android.activity.home.CalculatorDetailsActivity;
import com.example.infoxmed_android.utile.IntentUtils;

import java.util.List;

public class CalculatorAdapter extends RecyclerView.Adapter<CalculatorAdapter.MyViewHodel> {
    private Context context;
    /**
     * Held by reference. Its order sets both the row order and the id sent on a tap.
     */
    private List<String> list;

    public CalculatorAdapter(Context context, List<String> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public MyViewHodel onCreateViewHolder(ViewGroup parent, int viewType) {

        return new MyViewHodel(LayoutInflater.from(context).inflate(R.layout.item_calculator, null));
    }

    @Override
    public void onBindViewHolder(MyViewHodel holder, final int position) {
        holder.tv_id.setText(list.get(position));
        // Only the last row hides view_id. INVISIBLE keeps the view's space in the layout, unlike
        // GONE.
        if (position + 1 == list.size()) {
            holder.view_id.setVisibility(View.INVISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The list index itself is sent as the id, so the detail screen depends on the
                // list's order; tapping the third name sends id 2.
                bundle.putInt("id", position);
                IntentUtils.getIntents().Intent(context, CalculatorDetailsActivity.class, bundle);


            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class MyViewHodel extends RecyclerView.ViewHolder {
        TextView tv_id;
        View view_id;

        public MyViewHodel(View view) {
            super(view);
            tv_id = view.findViewById(R.id.tv_id);
            view_id = view.findViewById(R.id.view_id);
        }
    }
}
