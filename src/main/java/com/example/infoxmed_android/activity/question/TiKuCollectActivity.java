/*
 * Pages through the questions saved in the default collect folder, category "7", one fragment per
 * question. initData requests the folder, and success builds the pager only when the list is
 * non-empty, marking every entry as collected. Fragments get only their index, and getQuestionList
 * exposes the shared list. The collect icon posts a remove for the current page. A zero code marks
 * it uncollected, while a -1 code sends an add request whose AllCategoryBean reply marks it
 * collected again. curSelPage links the icon, the requests and the flag updates to the visible
 * page.
 */
package com.example.infoxmed_android.activity.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExamPaperNoAnswerViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.AllCategoryBean;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.fragment.exam.TiKuCollectFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 题库收藏
 */
public class TiKuCollectActivity extends BaseActivity implements View.OnClickListener, MyView {

    private ViewPager viewPagerExam;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private HashMap<String, Object> map = new HashMap<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starting at 1 keeps the first onPageScrolled call from firing an edge toast. curSelPage
     * starts at 0, matching the first page, since onPageSelected is not called for it.
     */
    private int lastPositionOffsetPixels = 1, curSelPage;
    //收藏
    private ImageView ivCollect;
    /**
     * Null until a non-empty load succeeds; ivCollect is made visible only in that case.
     */
    private List<QuickExerciseBean.Data> quickExerciseOptionsBean;
    /**
     * 无数据显示
     */
    private LinearLayout noDataLin;

    @Override
    public void initView() {
        viewPagerExam = findViewById(R.id.viewPagerExam);
        ImageView title_leftIco = findViewById(R.id.title_leftIco);
        ivCollect = findViewById(R.id.ivCollect);
        noDataLin = findViewById(R.id.noDataLin);
        title_leftIco.setOnClickListener(this);
        ivCollect.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // The map is still empty on this first use, so the body holds just these two keys.
        map.put("folderName","默认收藏夹");
        map.put("category","7");
        presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                new Gson().toJson(map)),
                QuickExerciseBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.ivCollect:
                map.clear();
                map.put("category","7");
                // Uses the page last reported by onPageSelected, or 0 if none.
                map.put("itemId",quickExerciseOptionsBean.get(curSelPage).getQuestion_id());
                presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), SuccesBean.class);
                break;

        }
    }

    @Override
    public void success(Object data) {
        if(data instanceof QuickExerciseBean){
            QuickExerciseBean quickExerciseBean = (QuickExerciseBean) data;
            if (quickExerciseBean.getData()!=null && quickExerciseBean.getData().size()>0){
                ivCollect.setVisibility(View.VISIBLE);
                noDataLin.setVisibility(View.GONE);
                quickExerciseOptionsBean = quickExerciseBean.getData();
                for (int i = 0; i < quickExerciseBean.getData().size(); i++) {
                    // Each fragment gets only its position, which matches the index into
                    // quickExerciseOptionsBean.
                    fragmentList.add(TiKuCollectFragment.newInstance(i));
                }
                for (int i = 0; i <  quickExerciseOptionsBean.size(); i++) {
                    // Everything listed comes from the collect folder, so each entry starts as
                    // collected and isTag shows the cancel icon.
                    quickExerciseOptionsBean.get(i).setIsCollect(1);
                }
                viewPagerExam.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(), fragmentList));
                viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The toast needs an offset of 0 on two calls in a row at an end page,
                        // i.e. the user drags past the edge while the page stays put.
                        if (position == 0 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                            showToast("当前是第一页");
                        } else if (position == quickExerciseBean.getData().size() - 1 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                            showToast("当前是最后一页");
                        }
                        lastPositionOffsetPixels = positionOffsetPixels;
                    }
                    @Override
                    public void onPageSelected(int position) {
                        curSelPage = position;
                        //设置收藏图标
                        isTag();
                    }
                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

            } else {
                ivCollect.setVisibility(View.GONE);
                noDataLin.setVisibility(View.VISIBLE);
            }
        }else if(data instanceof SuccesBean){
            // Only codes 0 and -1 are handled; any other code leaves the flag and icon unchanged.
            if (((SuccesBean) data).getCode() == 0) {
                ToastUtils.show("取消成功");
                quickExerciseOptionsBean.get(curSelPage).setIsCollect(0);
                isTag();
            } else if (((SuccesBean) data).getCode() == -1) {
                map.clear();
                map.put("category","7");
                map.put("itemId",quickExerciseOptionsBean.get(curSelPage).getQuestion_id());
                presenter.getpost("system/addCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), AllCategoryBean.class);
            }
        }else if(data instanceof  AllCategoryBean){
            AllCategoryBean bean = (AllCategoryBean) data;
            // The flag is set to 1 before the code check, but the icon refreshes only when the
            // code is 0.
            quickExerciseOptionsBean.get(curSelPage).setIsCollect(1);
            if (bean.getCode() == 0) {
                ToastUtils.show("收藏成功");
                isTag();
            }
        }
    }

    @Override
    public void error(String result) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_ti_ku_collect;
    }
    /**
     * 是否收藏
     */
    private void isTag() {
        // Reads the flag of the page in curSelPage, so the icon follows the flag updates made in
        // success.
        if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() == 1) {
            ivCollect.setImageResource(R.mipmap.icon_cancel_collection);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collections);
        }
    }

    /**
     * Returns the field itself, not a copy, so flag changes made here are visible to callers; null
     * before the first successful load.
     */
    public List<QuickExerciseBean.Data> getQuestionList() {
        return quickExerciseOptionsBean;
    }

}
