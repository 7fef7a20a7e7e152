/*
 * Shows clinical guidelines grouped by department, one ViewPager page per department. initData
 * sets an empty fragment adapter on the ViewPager and posts an empty JSON body to
 * "guideline/getKeshi". success() puts a made-up "全部" entry in front of the returned departments,
 * builds the tab strip and creates one GuideListFragment per entry. Tab clicks, the department
 * dialog and swipes all move the same ViewPager. Its page listener keeps selectIndex equal to the
 * visible page, so the dialog opens with the right row marked. The right title icon opens the
 * guideline search screen.
 */
package com.example.infoxmed_android.activity.home.guide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.GuiDeKeShiBean;
import com.example.infoxmed_android.fragment.guide.GuideListFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ColorFlipPagerTitleView;
import com.example.infoxmed_android.weight.dialog.GuiDeDepartmentDialog;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuiDeClinicalActivity extends BaseActivity implements MyView {
    private MagicIndicator magicIndicator;
    /**
     * Serialized as the request body for the department call. Nothing is ever put into it, so Gson
     * sends "{}".
     */
    private HashMap<String,Object> map = new HashMap<>();
    /**
     * Index i is both the tab index and the ViewPager page index, because fragments are created
     * from this list in the same order. Entry 0 is the "全部" entry added in success().
     */
    private List<GuiDeKeShiBean.DataBean> mDepartmentList = new ArrayList<>();
    private MyAdapter adapter;
    private ViewPager mViewpager;
    /**
     * The presenter holds this activity as its MyView, so replies come back through success() and
     * error().
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Handed to MyAdapter in initData while still empty. It is filled later in success(), followed
     * by notifyDataSetChanged.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * 当前选中的部门
     */
    private int selectIndex = 0;
    @Override
    public int intiLayout() {
        return R.layout.activity_gui_de_clinical;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("临床指南")
                .setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止重复点击
                        if (NoDoubleClick.check(500)) {
                            return;
                        }

                        // No bundle is passed, so the search screen gets no extras.
                        IntentUtils.getIntents().Intent(GuiDeClinicalActivity.this, GuiDeSearchActivity.class, null);
                    }
                });

        magicIndicator = findViewById(R.id.magic_indicator);
        mViewpager = findViewById(R.id.indent_viewpager);

        ImageView mSelectionSort = findViewById(R.id.selection_sort);
        mSelectionSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog gets the current page index and this same list, "全部" entry included.
                // A position chosen in it is therefore already a valid page index.
                GuiDeDepartmentDialog dialogFragment = GuiDeDepartmentDialog.newInstance(selectIndex, mDepartmentList);

                dialogFragment.setListener(new GuiDeDepartmentDialog.onListener() {
                    @Override
                    public void OnListener(int position) {
                        dialogFragment.dismiss();
                        // The ViewPager's page listener then updates selectIndex.
                        mViewpager.setCurrentItem(position);
                    }
                });

                dialogFragment.show(getSupportFragmentManager(), "guide_department_dialog");
            }
        });
        // Swipes don't go through the tab or dialog click handlers, so this listener is what keeps
        // selectIndex current after a swipe.
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    public void initData() {
        // The adapter starts with zero pages. Pages appear only once success() fills mFragmentList
        // and notifies it.
        adapter = new MyAdapter(getSupportFragmentManager(), mFragmentList);
        mViewpager.setAdapter(adapter);
        // The class argument tells the presenter which bean to parse the reply into; success()
        // checks for that type.
        presenter.getpost("guideline/getKeshi", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), GuiDeKeShiBean.class);
    }

    @Override
    public void success(Object t) {
        if(t instanceof GuiDeKeShiBean){
            GuiDeKeShiBean keShiBean = (GuiDeKeShiBean) t;
            // A made-up entry whose only field set is ejks. It is added before its name is set,
            // which works because the list holds the same object. Example: the server returns 5
            // departments, giving 6 tabs and 6 pages, with page 0 as "全部".
            GuiDeKeShiBean.DataBean keShiBeanAll = new GuiDeKeShiBean.DataBean();
            mDepartmentList.add(keShiBeanAll);
            mDepartmentList.addAll(keShiBean.getData());
            keShiBeanAll.setEjks("全部");
            if(mDepartmentList != null && mDepartmentList.size() > 0) {
                // 初始化数据
                initMagicIndicator();
                // Each page gets only the department name. The first page receives the literal
                // "全部".
                for (int i = 0; i < mDepartmentList.size(); i++) {
                    mFragmentList.add(GuideListFragment.newInstance(mDepartmentList.get(i).getEjks()));
                }
                // Must come after the fragments are added, or the ViewPager keeps reporting zero
                // pages.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Failures are ignored, so no tabs or pages appear.
     */
    @Override
    public void error(String str) {
    }


    /**
     * Reads mDepartmentList when the navigator asks for it, so it is called only after success()
     * has filled the list.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(getResources().getColor(R.color.color_F5F7FB));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Equals the ViewPager page count, since both come from the same list.
                return mDepartmentList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorFlipPagerTitleView colorFlipPagerTitleView = new ColorFlipPagerTitleView(context);
                colorFlipPagerTitleView.setText(mDepartmentList.get(index).getEjks());
                colorFlipPagerTitleView.setTextSize(15);
                colorFlipPagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                colorFlipPagerTitleView.setNormalColor(getResources().getColor(R.color.color_666666));
                colorFlipPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_000000));
                colorFlipPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set directly here as well as by onPageSelected, which does not fire when
                        // the tapped tab is already the current page.
                        selectIndex = index;
                        mViewpager.setCurrentItem(index);
                    }
                });
                return colorFlipPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY keeps the underline at the fixed 25dp width set below, whatever the
                // title's length.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(PixelUtil.dip2px(context, 4));
                indicator.setLineWidth(PixelUtil.dip2px(context, 25));
                indicator.setRoundRadius(PixelUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#4B639F"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the ViewPager's scroll and selection events to the indicator, so the
        // highlighted tab follows swipes.
        ViewPagerHelper.bind(magicIndicator, mViewpager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both lists are owned by this activity and are emptied once it is torn down.
        mDepartmentList.clear();
        mFragmentList.clear();
    }
}
