/*
 * Row holder that looks up a single LinearLayout in the item view when it is built and exposes it
 * through a public field.
 */
package com.example.infoxmed_android.adapter.college.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

public class CollegeMenuViewHolder extends RecyclerView.ViewHolder {
    public LinearLayout menu;
    public CollegeMenuViewHolder(@NonNull View itemView) {
        super(itemView);
        menu=itemView.findViewById(R.id.menu);
    }
}
