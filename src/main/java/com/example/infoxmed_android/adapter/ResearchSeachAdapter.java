/*
 * Extends SecondLevelAdapter's trial rows, keeping their registration number, type, date and
 * detail click, and swaps only the title for a highlighted version.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.infoxmed_android.bean.ClinicTestListBean;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

/**
 * Clinical-trial keyword search results: the trial rows with the keyword highlighted in the title.
 */
public class ResearchSeachAdapter extends SecondLevelAdapter {
    private String keyWords;

    public ResearchSeachAdapter(Context context, List<ClinicTestListBean.DataBean> data2) {
        super(context, data2);
    }

    /**
     * Only stores the words; rows already on screen keep the old marks until they are bound again.
     */
    public void setKeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The parent sets the plain title first, and this line overwrites it.
        super.onBindViewHolder(holder, position);
        holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs(data2.get(position).getTitle(), keyWords));
    }
}
