/*
 * Builds a tab strip on an activity's MagicIndicator and binds it to a ViewPager. Each string in
 * the list becomes one bold title, and a rounded line indicator sits under the selected tab.
 * Swiping the pager moves the indicator. Tapping a title first tells the optional listener, then
 * switches the pager page. All setup runs in the constructor, so the activity's content view must
 * already contain the magic_indicators view.
 */
package com.example.infoxmed_android.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class MagicIndicatorView {

    private Activity mActivity;
    private ViewPager mViewPager;
    private List<String> mList;
    private MagicIndicator magicIndicators;

    public MagicIndicatorView(Activity activity, ViewPager mViewPager, List<String> list) {
        this.mActivity = activity;
        this.mViewPager = mViewPager;
        this.mList = list;
        init();
    }

    private void init() {
        // If the activity's layout has no view with this id, the lookup returns null and the next
        // line throws.
        magicIndicators = (MagicIndicator) mActivity.findViewById(R.id.magic_indicators);
        magicIndicators.setBackgroundColor(mActivity.getColor(R.color.color_F5F7FB));
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One tab per list entry, read from the stored list reference; an empty list gives
                // no tabs.
                return mList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // The concrete title view is a ColorFlipPagerTitleView; the normal and selected
                // colors set below are the two colors it shows.
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(mList.get(index));
                simplePagerTitleView.setTextSize(17);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setNormalColor(mActivity.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(mActivity.getResources().getColor(R.color.color_000000));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The callback gets the tapped index before the page changes. The null
                        // check lets the strip work when no listener was set.
                        if (listener != null)listener.OnListener(index);
                        mViewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY makes the line use the fixed width set below instead of following
                // each title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                //height
                indicator.setLineHeight(UIUtil.dip2px(context, 4.00));
                //width
                indicator.setLineWidth(UIUtil.dip2px(context, 25.00));
                // A 2dp radius is half the 4dp line height, so both ends of the line are fully
                // rounded.
                indicator.setRoundRadius(UIUtil.dip2px(context, 2.00));
                //color
                indicator.setColors(mActivity.getColor(R.color.color_4B639F));

                return indicator;
            }
        });
        magicIndicators.setNavigator(commonNavigator);
        // Binding forwards the pager's scroll and selection events to the indicator, so the line
        // and title colors follow swipes as well as taps.
        ViewPagerHelper.bind(magicIndicators, mViewPager);
    }

    /**
     * Replaces the background color set in init; it can be called any time after construction.
     */
    public void setBackgroundColor(int color){
        magicIndicators.setBackgroundColor(color);
    }

    /**
     * Read only when a title is clicked, so the listener can be set after the strip is built.
     */
    private onListener listener;
    public interface onListener {
        void OnListener(int i);
    }

    public void setListener(onListener listener){
        this.listener = listener;
    }
}
