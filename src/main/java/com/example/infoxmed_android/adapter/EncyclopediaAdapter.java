/*
 * Wraps BaseQuickAdapter for a list of strings shown with the row layout passed to the
 * constructor.
 */
package com.example.infoxmed_android.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class EncyclopediaAdapter  extends BaseQuickAdapter<String, BaseViewHolder> {

    public EncyclopediaAdapter(int layoutResId, List<String> data) {
        super(layoutResId, data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {

    }
}
