/*
 * Draws one numbered cell per QuickExerciseOptionsBean and reports taps by position to an optional
 * listener. Each cell first gets a tag or plain background from getIsTag and may then be
 * highlighted. The isPresent flag, fixed at construction, decides which cells are highlighted.
 * When it is true, every cell with a non-empty result is highlighted. When it is false, only the
 * cell at showPotion is, and setShow moves it.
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
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;

import java.util.List;

public class AnsweAdapter extends RecyclerView.Adapter<AnsweAdapter.ViewHolder> {

    private Context mcontext;
    /**
     * Index of the highlighted cell when isPresent is false. A value outside 0 to size-1, such as
     * -1, highlights no cell. It is ignored when isPresent is true.
     */
    private int showPotion;
    private List<QuickExerciseOptionsBean> quickExerciseOptionsBean;
    /**
     * Set only in the constructor, so the highlight mode stays the same for the adapter's
     * lifetime.
     */
    boolean isPresent;

    public AnsweAdapter(Context mcontext,List<QuickExerciseOptionsBean> quickExerciseOptionsBean,int showPotion,boolean IsPresent) {
        this.mcontext = mcontext;
        this.showPotion=showPotion;
        this.quickExerciseOptionsBean=quickExerciseOptionsBean;
        this.isPresent=IsPresent;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.item_answe, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // Labels are one-based, so the cell at position 0 shows "1".
        holder.tv_option.setText(""+(position+1));
        // Only an isTag of exactly 1 selects the tag background; any other value gets the plain
        // one.
        if (quickExerciseOptionsBean.get(position).getIsTag()==1){
            holder.tv_option.setBackgroundResource(R.drawable.option_tag_shape);
        }else {
            holder.tv_option.setBackgroundResource(R.drawable.option_shape);
        }
       // This runs after the tag background is set, so a highlight replaces the tag background.
       // The text colour is reset to the layout's colour first, so only highlighted rows get white text.
       holder.tv_option.setTextColor(holder.defaultTextColors);
       if (isPresent){
           // A null or empty result counts as unanswered and leaves the tag or plain background in
           // place.
           if (quickExerciseOptionsBean.get(position).getResult()!=null
                   &&!quickExerciseOptionsBean.get(position).getResult().isEmpty()){
               holder.tv_option.setBackgroundResource(R.drawable.option_ture_shape);
               holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
           }

       }else {
           // For example, after setShow(2) only the third cell, labelled "3", gets the highlight
           // shape and white text.
           if (showPotion==position){
               holder.tv_option.setBackgroundResource(R.drawable.option_ture_shape);
               holder.tv_option.setTextColor(Color.parseColor("#ffffff"));
           }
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
    private onListener listener;
    public void setListener(onListener listener)
    {
        this.listener=listener;
    }
    public void setShow(int id)
    {
        this.showPotion=id;
        // Rebinds every cell so the old highlight is cleared and the new one drawn.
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
            // Captured once when the holder is created, before any bind changes it, so it keeps
            // the layout's own text colours.
            defaultTextColors = tv_option.getTextColors();

        }
    }
}
