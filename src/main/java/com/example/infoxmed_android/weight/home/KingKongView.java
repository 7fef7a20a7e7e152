/*
 * Builds a one-row, paged strip of navigation icons: five built-in entries from loadData, followed
 * by server menu entries with status 1 fetched by getMenu. Only the one- and two-argument
 * constructors run initView, which inflates layout_nav and calls setData. setMenu configures and
 * loads the strip and runs only inside the getMenu callback. A tap logs the entry title through
 * DotUtile and passes its url string to JumpUtil. setNavs later edits the first entry's subtitle
 * and refreshes the strip from the same navs list.
 */
package com.example.infoxmed_android.weight.home;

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
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.google.gson.Gson;
import com.zaaach.transformerslayout.TransformersLayout;
import com.zaaach.transformerslayout.TransformersOptions;
import com.zaaach.transformerslayout.holder.Holder;
import com.zaaach.transformerslayout.holder.TransformersHolderCreator;
import com.zaaach.transformerslayout.listener.OnTransformersItemClickListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KingKongView extends LinearLayout {
    private TransformersLayout transformersLayout;
    private TransformersOptions options;
    private List<NavBean> navs;
    /**
     * Items per page, passed to spanCount; set to 4 or 5 before setMenu runs.
     */
    private int count = 4;
    private Context context;


    public KingKongView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public KingKongView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public KingKongView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public KingKongView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Needs navs from loadData. It puts the update label on the first entry when has is true,
     * clears it otherwise, and then refreshes the strip.
     */
    public void setNavs(boolean has) {
        if (has) {
            navs.get(0).setSubTitle("有更新");
        } else {
            navs.get(0).setSubTitle("");
        }
        transformersLayout.notifyDataChanged(navs);
    }

    /**
     * loadData must run first, because the getMenu callback appends to and reads the list it
     * creates. Each call starts a fresh list and a new request.
     */
    public void setData() {
        loadData();
        getMenu();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_nav, this);
        transformersLayout = findViewById(R.id.layout_transformer);
        setData();
    }

    private void setMenu() {
        // Sizes are given in dp and converted to pixels; the bar radius is half the bar height,
        // which gives rounded ends.
        options = new TransformersOptions.Builder()
                .lines(1)
                .spanCount(count)
                .pagingMode(true)
                .scrollBarWidth(PixelUtil.dip2px(getContext(), 25.0F))
                .scrollBarHeight(PixelUtil.dip2px(getContext(), 3.0F))
                .scrollBarRadius(PixelUtil.dip2px(getContext(), 3.0F) / 2.0F)
                .scrollBarTopMargin(PixelUtil.dip2px(getContext(), 10.0F))
                .scrollBarTrackColor(Color.parseColor("#66769AF4"))
                .scrollBarThumbColor(Color.parseColor("#3268EF"))
                .scrollBarThumbFixedMode(true)
                .scrollBarThumbWidth(PixelUtil.dip2px(getContext(), 15.0F))
                .build();
        transformersLayout.apply(options).addOnTransformersItemClickListener(new OnTransformersItemClickListener() {
                    @Override

                    public void onItemClick(int position) {
                        // position indexes navs, the same list passed to load, so it matches the
                        // tapped item.
                        DotUtile.addUserUA(getContext(),"[APP]"+navs.get(position).getText());
                        JumpUtil.mNewJump(getContext(), navs.get(position).getUrl());
                    }

                })
                .load(navs, new TransformersHolderCreator<NavBean>() {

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
     * Replaces navs with a new list of five built-in entries, each built from day icon, night
     * icon, title and target string in that order, and returns it. The target strings go to
     * JumpUtil unchanged.
     */
    public List<NavBean> loadData() {
        navs = new ArrayList<>();
        navs.add(new NavBean("https://img.navicons.example/icon_literature.png"
                , "https://img.navicons.example/icon_literature_dark.png", "期刊文库", "activity.home.NewClinicalCaseActivity"));
        navs.add(new NavBean("https://img.navicons.example/icon_medical_tools_clinical_trials.png"
                , "https://img.navicons.example/icon_medical_tools_clinical_trials_dark.png", "临床指南", "activity.home.guide.GuiDeClinicalActivity"));
        navs.add(new NavBean("https://img.navicons.example/icon_harmacopoeia.png"
                , "https://img.navicons.example/icon_harmacopoeia_dark.png", "药典在线", "activity.home.MedicalToolSearchActivity?isLogin=1"));
        navs.add(new NavBean("https://img.navicons.example/icon_tiku.png"
                , "https://img.navicons.example/icon_tiku_dark.png", "医学题库", "activity.question.HomeQuestionActivity?isLogin=1"));
        navs.add(new NavBean("https://img.navicons.example/icon_gzr.png"
                , "https://img.navicons.example/icon_gzr_dark.png", "国自然库", "activity.home.NaturalAdvancedSearchActivity"));
        return navs;
    }

    private void getMenu() {
        HashMap<String, Object> params = new HashMap<>();
        // setMenu() runs only from this callback, so nothing is shown in the strip until the
        // request completes. An error shows only the built-in entries.
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/getHomeCustomMenu2", params).setCallback(new OkHttpUtils.OkHttpCallback() {
            @Override
            public void onError(Exception e) {
                // navs holds only the five built-in entries here, so count becomes 5.
                count = navs.size() == 4 ? 4 : 5;
                setMenu();
            }

            @Override
            public void onResponse(String data) {
                // If data or its list is null, setMenu is not called and the strip stays empty.
                if (data != null) {
                    HomeCustomMenuBean bean = new Gson().fromJson(data, HomeCustomMenuBean.class);
                    if (bean.getData() != null) {
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Only entries with status 1 are added, after the built-in entries and
                            // in server order.
                            if (bean.getData().get(i).getStatus() == 1) {
                                navs.add(new NavBean(bean.getData().get(i).getPic()
                                        , bean.getData().get(i).getPicNight(), bean.getData().get(i).getTitle(), bean.getData().get(i).getAndroidUrl()));
                            }
                        }
                        // The list starts with five entries and only grows, so count becomes 5
                        // here; 4 would be chosen only for a list of exactly four.
                        if (navs.size() == 4) {
                            count = 4;
                        } else {
                            count = 5;
                        }
                        setMenu();
                    }
                }
            }
        });
    }

}
