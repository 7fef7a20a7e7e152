/*
 * Shows a single-row, paged menu of navigation items. Each menu entry from the list becomes a
 * NavBean, and the beans are shown in a TransformersLayout with a custom scroll bar. Clicking an
 * item records "[APP]" plus its text through DotUtile, then opens its URL through JumpUtil. Every
 * constructor stores the list and calls initView, which inflates the layout, builds the beans and
 * then configures the menu. Building the beans must come first, because the menu setup and the
 * click handler both read them.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.home.NavAdapterViewHolder;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.home.NavBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.TransformersOptions;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class MenuKingKongView extends LinearLayout {
    /**
     * Columns per page. With lines(1) and paging on, twelve items take three pages of 5, 5 and 2.
     */
    private int count = 5;
    private TransformersLayout transformersLayout;
    private List<HomeCustomMenuBean.DataBean> mList;
    private List<NavBean> navs;
    private TransformersOptions options;
    private Context context;

    public MenuKingKongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes, List<HomeCustomMenuBean.DataBean> mList) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.mList = mList;
        initView();
    }

    public MenuKingKongView(Context context, AttributeSet attrs, int defStyleAttr, List<HomeCustomMenuBean.DataBean> mList) {
        super(context, attrs, defStyleAttr);
        this.mList = mList;
        initView();
    }

    public MenuKingKongView(Context context, AttributeSet attrs, List<HomeCustomMenuBean.DataBean> mList) {
        super(context, attrs);
        this.context = context;
        this.mList = mList;
        initView();
    }

    public MenuKingKongView(Context context, List<HomeCustomMenuBean.DataBean> mList) {
        super(context);
        this.context = context;
        this.mList = mList;
        initView();
    }

    private void initView() {
        // The layout is inflated with this view as root, so its children attach here; findViewById
        // below works only after this.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav, this);
        transformersLayout = (TransformersLayout) findViewById(R.id.layout_transformer);
        // loadData must run before setMenu, because setMenu passes navs to load and its click
        // handler indexes into it.
        loadData();
        setMenu();
    }

    private void setMenu() {
        options = new TransformersOptions.Builder()
                .lines(1)
                .spanCount(count)
                .pagingMode(true)
                .scrollBarWidth(PixelUtil.dip2px(getContext(), 25f))
                .scrollBarHeight(PixelUtil.dip2px(getContext(), 3))
                .scrollBarRadius(PixelUtil.dip2px(getContext(), 3) / 2f)
                .scrollBarTopMargin(PixelUtil.dip2px(getContext(), 10))
                .scrollBarTrackColor(Color.parseColor("#66769AF4"))
                .scrollBarThumbColor(Color.parseColor("#3268EF"))
                .scrollBarThumbFixedMode(true)
                .scrollBarThumbWidth(PixelUtil.dip2px(getContext(), 15))
                .build();
        transformersLayout.apply(options).addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes navs, which keeps the same order as mList, so the clicked
                // item maps to the matching source entry.
                String code = "[APP]"+navs.get(position).getText();
                DotUtile.addUserUA(context,code);
                JumpUtil.mNewJump(getContext(), navs.get(position).getUrl());
            }
        }).load(navs, new TransformersHolderCreator<NavBean>() {
            @Override
            public Holder<NavBean> createHolder(View itemView) {
                return new NavAdapterViewHolder(itemView, getContext());
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_nav_list;
            }
        });
    }

    /**
     * Replaces navs with a fresh list built from mList and returns it; a null mList throws on
     * size().
     */
    public List<NavBean> loadData() {
        navs = new ArrayList<>();
        for (int i = 0; i < mList.size(); i++) {
            // Fields are passed in the order picture, night picture, title, Android URL, subtitle.
            navs.add(new NavBean(mList.get(i).getPic(), mList.get(i).getPicNight(), mList.get(i).getTitle(), mList.get(i).getAndroidUrl(), mList.get(i).getSubtitle()));
        }
        return navs;
    }
}
