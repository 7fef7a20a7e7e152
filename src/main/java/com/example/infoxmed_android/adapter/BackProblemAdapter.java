/*
 * Draws numbered cells for QuickExerciseBean.Data items, with a tag background for tagged items
 * and a highlight on the cell at showPotion. setShow moves the highlight and rebinds all cells,
 * and taps are reported by position. setListener takes AnsweAdapter.onListener, so callers
 * register the same interface type used by AnsweAdapter.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.QuickExerciseBean;

import java.util.List;

public class BackProblemAdapter extends RecyclerView.Adapter<BackProblemAdapter.ViewHolder> {

    private Context mcontext;
    private int showPotion;
    /**
     * Held by reference, so changes to the caller's list show on the next rebind. It must be
     * non-null for getItemCount.
     */
    private List<QuickExerciseBean.Data> quickExerciseOptionsBean;

    public BackProblemAdapter(Context mcontext, List<QuickExerciseBean.Data> quickExerciseOptionsBean, int showPotion) {
        this.mcontext = mcontext;
        this.showPotion=showPotion;
        this.quickExerciseOptionsBean=quickExerciseOptionsBean;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_answe, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder,final int position) {
        holder.tv_option.setText(""+(position+1));
        // Only an isTag of exactly 1 gives the tag background, and the highlight below can then
        // replace it.
        if (quickExerciseOptionsBean.get(position).getIsTag()==1){
            holder.tv_option.setBackgroundResource(R.drawable.option_tag_shape);
        }else {
            holder.tv_option.setBackgroundResource(R.drawable.option_shape);
        }

        // A showPotion outside 0 to size-1 highlights no cell. With showPotion 0, only the cell
        // labelled "1" is highlighted.
        if (showPotion==position){
            holder.tv_option.setBackgroundResource(R.drawable.option_ture_shape);
            // Text is white for the current row and restored to the layout's colour otherwise.
            holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
        }else {
            holder.tv_option.setTextColor(holder.defaultTextColors);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                 if (listener!=null){
                     listener.OnListener(position);
                 }
            }
        });

    }

    @Override
    public int getItemCount() {
        return quickExerciseOptionsBean.size();
    }

    /**
     * Null until setListener is called; taps are dropped while it is null.
     */
    private AnsweAdapter.onListener listener;
    public void setListener(AnsweAdapter.onListener listener)
    {
        this.listener=listener;
    }
    public void setShow(int id)
    {
        this.showPotion=id;
        notifyDataSetChanged();
    }
    public interface onListener
    {
        void OnListener(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_option;
        ColorStateList defaultTextColors;

        public ViewHolder(View view) {
            super(view);
            tv_option = view.findViewById(R.id.tv_option);
            // Read before any bind changes the colour, so it keeps the layout's own colours for
            // restoring cells that are not highlighted.
            defaultTextColors = tv_option.getTextColors();

        }
    }
}
