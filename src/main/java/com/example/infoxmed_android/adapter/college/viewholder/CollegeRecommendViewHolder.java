/*
 * Row holder that looks up six views from the item (an image, four text views and a second image)
 * once in the constructor and exposes them as public fields, so binding code reads them directly
 * instead of searching the view tree on each bind.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

public class CollegeRecommendViewHolder extends RecyclerView.ViewHolder {
    public ImageView mPic;
    public TextView mTime;
    public TextView mTitle;
    public TextView mSubTitle;
    public TextView mAuthor;
    public ImageView mImageVip;
    public CollegeRecommendViewHolder(@NonNull View itemView) {
        super(itemView);
        mPic=itemView.findViewById(R.id.pic);
        mTime=itemView.findViewById(R.id.time);
        mTitle=itemView.findViewById(R.id.title);
        mSubTitle=itemView.findViewById(R.id.subTitle);
        mAuthor=itemView.findViewById(R.id.author);
        mImageVip=itemView.findViewById(R.id.imageVip);
    }
}
