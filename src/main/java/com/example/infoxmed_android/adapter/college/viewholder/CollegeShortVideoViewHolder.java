/*
 * Row holder whose item contains a nested RecyclerView, found once when the holder is built;
 * binding code must give that list its own adapter and layout manager.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

public class CollegeShortVideoViewHolder extends RecyclerView.ViewHolder {
    public RecyclerView mShortVideo;
    public CollegeShortVideoViewHolder(@NonNull View itemView) {
        super(itemView);
        mShortVideo=itemView.findViewById(R.id.shortVideo);
    }
}
