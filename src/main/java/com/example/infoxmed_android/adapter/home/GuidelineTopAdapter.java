/*
 * Binds ranked guideline entries to rows that show a 1-based rank, the English title and the
 * Chinese title. A tap opens the guideline detail screen for logged-in users. Taps go through a
 * repeat-click check, then the login check, then navigation with the guideline id, then a
 * DotUtile.requestRetrofit call.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.adapter.BaseAdapter;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.home.GuidelineTopBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;

public class GuidelineTopAdapter extends BaseAdapter<GuidelineTopBean.DataBean> {
    public GuidelineTopAdapter(Context context, int ItemLayoutId, Object IsNullView) {
        super(context, ItemLayoutId, IsNullView);
    }

    @Override
    public void bind(BaseViewHolder holder, final GuidelineTopBean.DataBean itemData, final int position) {
        // Position 0 shows "1", so the number is the row's place in the list plus one.
        holder.setText(R.id.number, "" + (position+1));
        holder.setText(R.id.tv_title, itemData.getTitleEn());
        holder.setText(R.id.tv_sub_title, itemData.getTitleCn());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A true result from NoDoubleClick.check(500) ends the click with no action.
                if (NoDoubleClick.check(500)) {
                    return;
                }
                // Users who are not logged in are sent to login, and the detail page does not open.
                if(!SystemUtil.isLogin())
                {
                    IntentUtils.getIntents().Intent(mContext, LoginActivity.class,null);
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putInt("guide_id", itemData.getId());
                IntentUtils.getIntents().Intent(mContext, GuideDetailsActivity.class,bundle);
                // Runs only after the detail screen is requested, so only logged-in taps reach it;
                // it passes the fixed code "4", the guideline id and the user id read from
                // SpzUtils.
                DotUtile.requestRetrofit("4", itemData.getId(), SpzUtils.getStringsUserId());
            }
        });

    }

}
