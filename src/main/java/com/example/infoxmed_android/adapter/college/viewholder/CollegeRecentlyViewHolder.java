/*
 * Row holder that caches a linear layout and a nested RecyclerView from the item, both found once
 * in the constructor; the nested list still needs its own adapter and layout manager from whoever
 * binds it.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

public class CollegeRecentlyViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout mLookAll;
    public RecyclerView mRecentNew;
    public CollegeRecentlyViewHolder(@NonNull View itemView) {
        super(itemView);
        mLookAll = itemView.findViewById(R.id.lookAll);
        mRecentNew = itemView.findViewById(R.id.recentNew);
    }
}
