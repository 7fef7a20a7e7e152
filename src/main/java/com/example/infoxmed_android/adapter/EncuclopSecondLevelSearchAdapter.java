/*
 * Reuses the parent's rows and click behaviour, replacing only the title text with a highlighted
 * version of the disease name.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.example.infoxmed_android.bean.DiseaseListBean;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

import java.util.List;

/**
 * Disease-name search results: the encyclopedia disease rows with the keyword highlighted.
 */
public class EncuclopSecondLevelSearchAdapter extends EncuclopSecondLevelAdapter {
    private String keyWords;

    public EncuclopSecondLevelSearchAdapter(Context context, List<DiseaseListBean.DataBean> data2) {
        super(context, data2);
    }

    /**
     * Does not redraw. Call it before setData2 or addData so the next bind marks the new words.
     */
    public void setkeyWords(String keyWords) {
        this.keyWords = keyWords;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The parent binds first, and the next line then overwrites its plain title with the
        // highlighted one.
        super.onBindViewHolder(holder, position);
        holder.tvTitle.setText(SearchHighlightUtile.getHighLightSs(data2.get(position).getDiseaseName(), keyWords));
    }
}
