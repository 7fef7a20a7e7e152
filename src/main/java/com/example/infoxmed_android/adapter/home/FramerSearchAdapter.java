/*
 * Shows guideline search results, where BaseAdapter supplies the item layout and empty view and
 * bind writes each record's association name into the row's title view; no click handling is set
 * here.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.home.GuidelineJiGouSearchBean;

public class FramerSearchAdapter  extends BaseAdapter<GuidelineJiGouSearchBean.DataBean> {

    public FramerSearchAdapter(Context context, int ItemLayoutId, Object IsNullView) {
        super(context, ItemLayoutId, IsNullView);
    }

    @Override
    public void bind(BaseViewHolder holder, GuidelineJiGouSearchBean.DataBean itemData, int position) {
        holder.setText(R.id.title, itemData.getAssociation());

    }
}
