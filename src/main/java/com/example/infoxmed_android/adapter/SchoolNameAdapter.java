/*
 * Relies on BaseAdapter to inflate layoutId and call bind for each item; bind writes the
 * highlighted school name into tv_school_name. The keywords are read at bind time, so rows change
 * only when they are bound again.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.SchoolNameBean;
import com.example.infoxmed_android.utile.SearchHighlightUtile;

/**
 * School list of the school picker: one name a row, the search words marked.
 */
public class SchoolNameAdapter extends BaseAdapter<SchoolNameBean.DataBean> {

    private String mKeywords;

    /**
     * extra is passed to BaseAdapter unchanged.
     */
    public SchoolNameAdapter(Context context, int layoutId, Object extra) {
        super(context, layoutId, extra);
    }

    /** The words to mark in the names; null or "" marks nothing. Takes effect on the next redraw. */
    public void setmKeywords(String keywords) {
        mKeywords = keywords;
    }

    @Override
    public void bind(BaseViewHolder holder, SchoolNameBean.DataBean item, int position) {
        holder.setText(R.id.tv_school_name, SearchHighlightUtile.getHighLightSs(item.getSchoolName(), mKeywords));
    }
}
