/*
 * Shows MasterListBean.DataBean items through the project's BaseAdapter. The bind step writes the
 * name, department and hospital text and hands the header URL to BaseViewHolder.setImageUrl for
 * the iv_pic view.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MasterListBean;

public class MasterListAdapter extends BaseAdapter<MasterListBean.DataBean>{
    /**
     * @param context 上下文
     * @param layoutId 布局文件id
     * @param mList 数据集合
     */
    public MasterListAdapter(Context context, int layoutId, Object mList) {
        // The layout id and the list, typed only as Object, are passed straight to BaseAdapter.
        super(context, layoutId, mList);
    }

    @Override
    public void bind(BaseViewHolder holder, MasterListBean.DataBean bean, int position) {
        holder.setText(R.id.tv_title,bean.getName());
        holder.setText(R.id.tv_sb_title,bean.getDepartment());
        holder.setText(R.id.tv_doc,bean.getHospital());
        holder.setImageUrl(R.id.iv_pic,bean.getHeader());
    }
}
