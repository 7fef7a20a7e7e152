/*
 * Holds the two image views of one list item, a poster and a function image, looked up once by id
 * so an adapter can set them on each bind without searching the layout again.
 */
package com.example.infoxmed_android.adapter.my.viewholder;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;

/*
 *      iv_movable_poster 活动海报
 *      tv_function 功能引导
 */
public class AreaViewHolder extends RecyclerView.ViewHolder {
    public ImageView mMovablePoster;
    public ImageView mFunction;

    public AreaViewHolder(View itemView) {
        super(itemView);
        mMovablePoster = itemView.findViewById(R.id.iv_movable_poster);
        mFunction = itemView.findViewById(R.id.tv_function);
    }
}
