/*
 * Row holder that finds three text views in the inflated item once, when it is built, so binding
 * code can fill them through public fields without searching again on every bind.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

public class CollegeHotVideoViewHolder extends RecyclerView.ViewHolder {
    public TextView mVideo1;
    public TextView mVideo2;
    public TextView mVideo3;
    public CollegeHotVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        mVideo1=itemView.findViewById(R.id.tv_video1);
        mVideo2=itemView.findViewById(R.id.tv_video2);
        mVideo3=itemView.findViewById(R.id.tv_video3);
    }
}
