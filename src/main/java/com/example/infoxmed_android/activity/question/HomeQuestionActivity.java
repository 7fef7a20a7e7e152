/*
 * Shows two fragments, a training-assessment page then a question-bank page, in a ViewPager with a
 * MagicIndicator title bar. The tab titles come from the R.array.question string array. Page
 * changes store the selected index in mSelectType, and the search button passes that index to
 * QuestionBankSearchActivity as the "mSelectType" extra. initData relies on initView having found
 * the pager.
 */
package com.example.infoxmed_android.activity.question;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.QuestionBankSearchActivity;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.culture.HomeTrainingAssessmentFragment;
import com.example.infoxmed_android.fragment.exam.HomeMedicalQuestionBankFragment;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.weight.ColorFlipPagerTitleView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class HomeQuestionActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private ViewPager mViewpager;
    private List<Fragment> mFragmentList = new ArrayList<>();
    private ImageView mIvBack,mIvSearch;
    /**
     * Index of the visible page: 0 for the training-assessment fragment and 1 for the
     * question-bank fragment. It is updated in onPageSelected.
     */
    private int mSelectType = 0;


    @Override
    public void initView() {
        DotUtile.addUserUA(this, "[APP]医学题库");
        mIvBack = findViewById(R.id.iv_back);
        mIvSearch = findViewById(R.id.iv_search);

        mViewpager = findViewById(R.id.viewPager);

        mIvBack.setOnClickListener(this);
        mIvSearch.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The fragment order must match the title order in R.array.question, because the adapter
        // pairs them by index.
        mFragmentList.add(new HomeTrainingAssessmentFragment());
        mFragmentList.add(new HomeMedicalQuestionBankFragment());
        mViewpager.addOnPageChangeListener(this);

        //把tab和fragment一起放到viewpager
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList,
                Arrays.asList(getResources().getStringArray(R.array.question)));

        //把adapter给viewpager设置对象
        mViewpager.setAdapter(adapter);


        // The indicator is built after the adapter is set, because ViewPagerHelper.bind links it
        // to this pager.
        initMagicIndicator1();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_search:
                Bundle bundle = new Bundle();
                // Sends the current tab index so the search screen knows which tab was open.
                bundle.putInt("mSelectType", mSelectType);
                IntentUtils.getIntents().Intent(HomeQuestionActivity.this, QuestionBankSearchActivity.class, bundle);
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_home_question;
    }

    private void initMagicIndicator1() {
        MagicIndicator magicIndicator = findViewById(R.id.magic_indicators);
        magicIndicator.setBackgroundColor(getColor(R.color.color_FFFFFF));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The tab count is the length of R.array.question, the same array that gives the
                // adapter its page titles.
                return Arrays.asList(getResources().getStringArray(R.array.question)) == null ? 0 : Arrays.asList(getResources().getStringArray(R.array.question)).size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(Arrays.asList(getResources().getStringArray(R.array.question)).get(index));
                colorFlipPagerTitleView.setTextSize(17);
                colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_000000));
                // Tapping a title switches the pager. Swipes reach the indicator through
                // ViewPagerHelper.bind.
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so the selected tab shows only through the title's
                // color change.
                return null;
            }

        });
        magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps mSelectType equal to the visible page for the search button.
        mSelectType = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
