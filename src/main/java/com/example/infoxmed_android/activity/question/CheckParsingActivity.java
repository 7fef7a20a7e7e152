/*
 * Review screen for a finished round. It takes the answer records shared through DataHelper under
 * key "1" and shows one CheckParsingFragment per record in a ViewPager. It adds a page counter, an
 * answer-sheet dialog, local tagging and server-side collecting. curSelPage, set by the page
 * listener, tells isTag, the bottom-bar actions and success() which record to use. Collect
 * requests go through MyPresenterImpl, and success() tells an add from a removal by the reply type
 * before updating the record's flag and icons.
 */
package com.example.infoxmed_android.activity.question;

import android.app.Dialog;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExamPaperNoAnswerViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.fragment.exam.CheckParsingFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DataHelper;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.SheetDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 查看解析
 * */

public class CheckParsingActivity extends BaseActivity implements View.OnClickListener, MyView {
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView titleLeftIco;
    private TextView tvCurPage;
    private ViewPager viewPagerExam;//答题
    /**
     * Records read from DataHelper; the same instance is returned by getQuestionList and edited by
     * the tag and collect actions.
     */
    private  List<QuickExerciseOptionsBean> quickExerciseOptionsBean;
    private List<Fragment> fragmentList;
    /**
     * Stays 0 until the first onPageSelected, so before any swipe every action works on the first
     * record.
     */
    private int curSelPage;//当前页位置
    private int quesCount; // 总的试题数量
    /**
     * Offset from the previous onPageScrolled call. Starting at 1 means one resting callback on
     * page 0 cannot show the edge toast alone.
     */
    private int lastPositionOffsetPixels = 1;
    private ViewAnimator simpleLinearView;//显示隐藏布局
    private ImageView iv_tag;//标记
    private ImageView iv_collect;//收藏
    @Override
    public void initView() {
        // DataHelper must hold a list under "1" before this screen starts, since initData calls
        // size() on it.
        quickExerciseOptionsBean= (List<QuickExerciseOptionsBean>) DataHelper.getInstance().getData("1");
        fragmentList = new ArrayList<>();
        titleLeftIco=findViewById(R.id.title_leftIco);
        viewPagerExam=findViewById(R.id.viewPagerExam);
        tvCurPage=findViewById(R.id.tvcurpage);
        simpleLinearView= findViewById(R.id.simpleLinearView);
        LinearLayout lin_sheet = findViewById(R.id.lin_sheet);
        iv_tag = findViewById(R.id.iv_tag);
        LinearLayout lin_tag = findViewById(R.id.lin_tag);
        iv_collect = findViewById(R.id.iv_collect);
        LinearLayout lin_collect = findViewById(R.id.lin_collect);
        lin_tag.setOnClickListener(this);
        lin_sheet.setOnClickListener(this);
        lin_collect.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Page i is built from index i alone, matching record i as used by isTag and the actions.
        // The call after the loop stores the record count in quesCount while showing page 1.
        for (int i = 0; i<quickExerciseOptionsBean.size(); i++) {
            //创建Fragment
            fragmentList.add(CheckParsingFragment.newInstance(i));
        }
        //初始化标题的显示数字
        initTitleCurPage(1, quesCount =quickExerciseOptionsBean.size());
        // isTag reads record curSelPage, which is 0 here, so it runs only when there is at least
        // one record; this sets the first page's icons before any page is selected.
        if (quesCount > 0) {
            isTag();
        }
        viewPagerExam.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(),fragmentList));
        viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //第一个页面不能手指左滑   最后一个页面有不能手指右滑
                if (position == 0 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    // A toast needs two zero-offset callbacks in a row at an edge page, as when
                    // the user drags past the first or last record.
                    showToast("当前是第一页");
                } else if (position == quickExerciseOptionsBean.size() - 1 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    showToast("当前是最后一页");
                }
                lastPositionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // curSelPage is set first because isTag and the title both read it; for example,
                // position 2 shows 3/quesCount.
                curSelPage = position;
                isTag();
                //更新当前页码
                initTitleCurPage(curSelPage+1, quesCount);
            }



            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the same list instance this activity changes, so tag and collect flags set here are
     * seen by the caller.
     */
    public List<QuickExerciseOptionsBean> getQuestionList() {
        return quickExerciseOptionsBean;
    }
    /**
     * 在顶部初始化 当前页码
     * @param curPage
     * @param quesCount
     */
    private void initTitleCurPage(int curPage, int quesCount) {
        // The current page is shown in #4B639F and the slash and total in black; for example, (1,
        // 12) renders a coloured 1 followed by /12.
        String sq="<font color=\"#4B639F\">"+curPage+"</font>"+"<font color=\"#000000\">"+"/"+"</font>"+"<font color=\"#000000\">"+quesCount+"</font>";
        tvCurPage.setText(Html.fromHtml(sq));
    }
    private void isTag() {
        // Only isTag 1 counts as tagged and only isCollect 1 as collected; the collected state
        // shows the cancel-collection icon.
        if (quickExerciseOptionsBean.get(curSelPage).getIsTag() != 1) {
            iv_tag.setImageResource(R.mipmap.icon_tag);
        } else {
            iv_tag.setImageResource(R.mipmap.icon_true_tag);
        }
        if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() == 1) {
            iv_collect.setImageResource(R.mipmap.icon_cancel_collection);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_collections);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.title_leftIco:/*返回*/
                finish();
                break;
            case R.id.lin_collect:/*收藏*/
                // The map is cleared so each request carries only category "7" and this record's
                // getId() value as itemId.
                map.clear();
                map.put("category", "7");
                map.put("itemId", quickExerciseOptionsBean.get(curSelPage).getId());
                // The flag picks both endpoint and reply type: removal replies are parsed as
                // PharmacopoeiaBean and additions as CollectStatusBean, which success() uses to
                // tell them apart.
                if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() == 1){//取消收藏
                    presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)),PharmacopoeiaBean.class);
                }else{//添加收藏
                    presenter.getpost("system/addCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)),CollectStatusBean.class);
                }
                break;
            case R.id.lin_sheet:
                // SheetDialog gets the records, the current index and two flags. The Dialog from
                // create() is what is shown and what both callbacks dismiss, so that object has to
                // be made before the callback is set.
                final SheetDialog walletDialog=new SheetDialog(this,quickExerciseOptionsBean,true,curSelPage,false);
                Dialog cDialog = walletDialog.create();
                walletDialog.setOnCDialogCalback(new SheetDialog.OnCDialogCalback() {
                    @Override
                    public void onShutDown(SheetDialog sheetDialog) {
                        cDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(SheetDialog sheetDialog) {

                        cDialog.dismiss();
                    }

                    @Override
                    public void onSwitchover(int Id) {
                        // Moving the pager runs onPageSelected, which updates curSelPage, icons
                        // and title while the dialog stays open.
                        viewPagerExam.setCurrentItem(Id,true);
                    }
                });
                cDialog.show();
                break;
            case R.id.lin_tag: //标记/取消标记
                // Tagging only flips the record's isTag between 1 and 0 and redraws the icons;
                // nothing is sent to the server.
                if (quickExerciseOptionsBean.get(curSelPage).getIsTag() != 1) {
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(1);
                } else {
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(0);
                }
                isTag();
                break;
        }
    }

    @Override
    public void success(Object object) {
        // The reply is applied to whichever record is current when it arrives. An add reply always
        // marks it collected, while a removal counts only with code 0.
        if (object instanceof CollectStatusBean){
            CollectStatusBean addCollectListBean= (CollectStatusBean) object;
            ToastUtils.show("收藏成功");
            quickExerciseOptionsBean.get(curSelPage).setIsCollect(1);
            isTag();
        }else if (object instanceof PharmacopoeiaBean){
            PharmacopoeiaBean pharmacopoeiaBean= (PharmacopoeiaBean) object;
            int code = pharmacopoeiaBean.getCode();
            if (code==0){
                ToastUtils.show("取消成功");
                quickExerciseOptionsBean.get(curSelPage).setIsCollect(0);
                isTag();
            }
        }
    }

    /**
     * A failed request shows nothing and leaves the record's collect flag and icon unchanged.
     */
    @Override
    public void error(String str) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_check_parsing;
    }

}
