/*
 * Binds a navigation menu entry to an icon, a label and an optional subtitle for a transformers
 * layout. initView looks up the three views and onBind fills them, so onBind depends on initView
 * having run first. When an icon URL is present it is loaded, with the night variant chosen if the
 * constructor's context is in night mode; otherwise a bundled drawable is used.
 */
package com.example.infoxmed_android.adapter.home;

import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.home.NavBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.zaaach.transformerslayout.holder.Holder;

import java.util.List;

public class NavAdapterViewHolder extends Holder<NavBean> {
    private ImageView icon;
    private TextView text;
    private Context mContext;
    private TextView sub_title;
    public NavAdapterViewHolder(@NonNull View itemView, Context context) {
        super(itemView);
        this.mContext = context;
    }

    @Override
    protected void initView(@NonNull View itemView) {
        icon = itemView.findViewById(R.id.iv_menu_icon);
        sub_title = itemView.findViewById(R.id.sub_title);
        text = itemView.findViewById(R.id.tv_menu_text);
    }

    @Override
    public void onBind(Context context, List<NavBean> dataList, NavBean data, int position) {
        text.setText(data.getText());
        if(data.getIcon()!=null){
            // Only the night bits of uiMode are compared, so other UI mode flags do not change
            // which icon URL is loaded.
            if((mContext.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES)
            {
                GlideUtils.loadImage(mContext, data.getNightIcon(), icon);
            }else {
                GlideUtils.loadImage(mContext, data.getIcon(), icon);
            }
        }else {
            // Without an icon URL the drawable is shown in both day and night mode.
            icon.setImageDrawable(data.getDrawable());
        }

        // The subtitle is set VISIBLE or GONE on every bind, so a reused holder never keeps the
        // previous entry's state.
        if(data.getSubTitle()!=null && !data.getSubTitle().isEmpty()){
            sub_title.setVisibility(View.VISIBLE);
            sub_title.setText(data.getSubTitle());
        }else{
            sub_title.setVisibility(View.GONE);
        }

    }
}
