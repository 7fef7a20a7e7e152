/*
 * Holds a list row and looks up its banner widget once in the constructor, so binding code can
 * reach it through a public field.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.youth.banner.Banner;

public class CollegeHeadViewHolder extends RecyclerView.ViewHolder {
    public Banner mBanner;
    public CollegeHeadViewHolder(@NonNull View itemView) {
        super(itemView);
        mBanner=itemView.findViewById(R.id.banner);
    }
}
