/*
 * Binds each medical-tool search result to a list row, showing its title and a fixed category
 * label picked from the result's numeric type. The constructor hands context, layout id and data
 * straight to BaseAdapter.
 */
package com.example.infoxmed_android.adapter;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MedtoolsSearchBean;

public class MedtoolsSearchAdapter extends BaseAdapter<MedtoolsSearchBean.DataBean> {

    public MedtoolsSearchAdapter(Context context, int mLayoutId, Object data) {
        super(context, mLayoutId, data);
    }

    @Override
    public void bind(BaseViewHolder holder, MedtoolsSearchBean.DataBean dataBean, int position) {
        holder.setText(R.id.tv_name, dataBean.getTitle());
        // Types 1 to 5 map to routine medication, NMPA domestic, NMPA imported, disease
        // encyclopedia and clinical trial. Any other value sets no label, so tv_type keeps
        // whatever text it already held.
        switch (dataBean.getType()){
            case 1:
                holder.setText(R.id.tv_type, "常规用药");
                break;
            case 2:
                holder.setText(R.id.tv_type, "NMPA国产");
                break;
            case 3:
                holder.setText(R.id.tv_type, "NMPA进口");
                break;
            case 4:
                holder.setText(R.id.tv_type, "疾病百科");
                break;
            case 5:
                holder.setText(R.id.tv_type, "临床试验");
                break;

        }

    }
}
