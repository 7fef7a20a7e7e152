/*
 * Runs a paged exam over a list of questions: one page fragment per question in a ViewPager, with
 * a bottom bar for the answer sheet, submit, tag and favourite actions. The question list comes
 * from the launching Intent or, if absent, from DataHelper under key "2". initData turns each
 * question into a QuickExerciseOptionsBean, and the page fragments reach these beans and the
 * paging state through the public getters. Submitting marks each answered question right or wrong
 * and uploads the records. When success() gets a code-0 reply, it stores the answer state in
 * DataHelper and opens AnswerSheetActivity. Favourite changes go to the server and are applied to
 * the current page's bean only when the reply arrives.
 */
package com.example.infoxmed_android.activity.question;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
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
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.bean.RecordsBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.fragment.exam.ExamPaperNoAnswerDetailFragment;
import com.example.infoxmed_android.fragment.exam.ExamUsedGuideDialogFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DataHelper;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ViewPagerScroller;
import com.example.infoxmed_android.weight.dialog.SheetDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 做题模式
 */
public class PatternsActivity extends BaseActivity implements View.OnClickListener, MyView {

    private ImageView titleLeftIco;
    //导入数据类
    private MyPresenterImpl presenter=new MyPresenterImpl(PatternsActivity.this);

    private ViewPager viewPagerExam;
    private TextView tvCurPage;
    /**
     * Raw server questions; the entry at index i matches fragmentList and quickExerciseOptionsBean
     * at the same index.
     */
    private List<QuickExerciseBean.Data> questionList;

    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Holds the answer state of each question: chosen result, right/wrong, tag and favourite
     * flags. Fragments read and change it through getQuestionList().
     */
    private List<QuickExerciseOptionsBean> quickExerciseOptionsBean=new ArrayList<>();
    /**
     * Zero-based index of the page shown; the tag, favourite, next-question and submit logic all
     * use it as an index into the lists above.
     */
    private int curSelPage;
    private int quesCount;
    private ViewAnimator simpleLinearView;
    private boolean isNext;
    private boolean inFullScreen;
    private boolean isPresent;
    /**
     * Starts at 1, not 0, so the first scroll callback at offset 0 cannot by itself trigger the
     * first/last-page toast.
     */
    private int lastPositionOffsetPixels=1;
    private ImageView ivTag;
    private ImageView ivCollect;
    /**
     * Starts true because initView hides the bottom bar in full-screen mode; isHide flips it on
     * each call.
     */
    private boolean isHiden=true;

    //传参集合
    private HashMap<String, Object> map = new HashMap<>();
    private List<RecordsBean> recordsBeans=new ArrayList<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_patterns;
    }

    @Override
    public void initView() {
        //接受数据
        questionList = (List<QuickExerciseBean.Data>) getIntent().getSerializableExtra("data");
        if (questionList==null){
           // Key "2" is where success() saves questionList before it opens AnswerSheetActivity, so
           // this activity can be reopened without Intent data.
           questionList= (List<QuickExerciseBean.Data>) DataHelper.getInstance().getData("2");
        }
        isNext=getIntent().getBooleanExtra("isNext",true);
        isPresent=getIntent().getBooleanExtra("isPresent",true);
        // Each flag is true when the extra is absent; MistakesActivity always sends all three.
        inFullScreen=getIntent().getBooleanExtra("inFullScreen",true);

        titleLeftIco=findViewById(R.id.title_leftIco);
        viewPagerExam= findViewById(R.id.viewPagerExam);
        tvCurPage= findViewById(R.id.tvcurpage);
        simpleLinearView = findViewById(R.id.simpleLinearView);
        LinearLayout linSheet= findViewById(R.id.lin_sheet);
        TextView tvSubmit= findViewById(R.id.tv_submit);
        ivTag = findViewById(R.id.iv_tag);
        LinearLayout linTag= findViewById(R.id.lin_tag);
        ivCollect = findViewById(R.id.iv_collect);
        LinearLayout linCollect= findViewById(R.id.lin_collect);

        //点击事件绑定
        linSheet.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        linTag.setOnClickListener(this);
        linCollect.setOnClickListener(this);

        // Full-screen mode starts with the bottom bar hidden; isHide can bring it back later.
        if(inFullScreen==true){
            hideButtons();
        }

        // 初始化ViewPager
        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // The scroller's duration of 1500 is passed to the pager here.
        scroller.setScrollDuration(1500);
        scroller.initViewPagerScroll(viewPagerExam);

    }

    @Override
    public void initData() {
        quesCount=questionList.size();//获取题目数量

        // fragmentList and quickExerciseOptionsBean are filled in the same loop, so page i and its
        // answer bean always share index i.
        for (int i=0;i<quesCount;i++){
            //创建fragment
            fragmentList.add(ExamPaperNoAnswerDetailFragment.newInstance(i));
            List<QuickExerciseOptionsBean.Data> data=new ArrayList<>();
            for (int j = 0; j < questionList.get(i).getOptions().size(); j++) {
                //添加选项数据
                QuickExerciseOptionsBean.Data options=new QuickExerciseOptionsBean.Data();
                options.setTitle(questionList.get(i).getOptions().get(j));
                data.add(options);
            }
            //传递答案对象集合
            QuickExerciseOptionsBean item = new QuickExerciseOptionsBean(questionList.get(i).getQuestion_id(),questionList.get(i).getQuestion_title(),questionList.get(i).getQuestion_type(),data,questionList.get(i).getAnswer_key(),questionList.get(i).getAnswer_parse());
            quickExerciseOptionsBean.add(item);
        }

        //设置标题 当前页/总页数
        initTitleCurPage(1, quesCount);
        //设置适配器
        viewPagerExam.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(),fragmentList));
        viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // A toast fires only when two callbacks in a row report offset 0 at an end page,
                // as happens when the user drags against the edge. Example: on page 0, after a
                // normal swipe the last offset is non-zero, so the first 0 only records the value,
                // and a second 0 shows the toast.
                if (position==0 && positionOffsetPixels==0 && lastPositionOffsetPixels==0){
                    showToast("当前是第一页");
                }else if (position==questionList.size()-1 && positionOffsetPixels==0 && lastPositionOffsetPixels==0){
                    showToast("当前是最后一页");
                }
                lastPositionOffsetPixels=positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // Updates the shared index before isTag, because isTag reads the bean at
                // curSelPage.
                curSelPage=position;
                isTag();
                //设置标题
                initTitleCurPage(curSelPage + 1, quesCount);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        ExamUsedGuideDialogFragment.newInstance().show(getSupportFragmentManager(), "ExamUsedGuideDialog");
    }

    //获取问题列表
    public List<QuickExerciseOptionsBean>  getQuestionList() {
        return quickExerciseOptionsBean;
    }

    /**
     * 设置标题当前页/总页数
     * @param i
     */
    private void initTitleCurPage(int i, int quesCount) {
        // The current page number is shown in colour and the slash and total in black, e.g. i=3,
        // quesCount=10 shows "3/10".
        String s = "<font color=\"#4B639F\">" + i + "</font><font color=\"#000000\">/</font><font color=\"#000000\">" + quesCount + "</font>";
        tvCurPage.setText(Html.fromHtml(s));
    }

    //获取当前页
    public int getCurrentPagerIdx() {
        return curSelPage;
    }
    //设置下一题
    public void setCurrent() {
        // Moves to the page after the current one with animation; the page fragments call this
        // when the next-question option is on.
        viewPagerExam.setCurrentItem(curSelPage+1,true);
    }

    //获取是否跳转下一题
    public boolean getisNext(){
        return isNext;
    }
    //获取是否开启全屏模式
    public boolean getinFullScreen(){
        return inFullScreen;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The answer-sheet button and the submit button both open the same SheetDialog.
            case R.id.lin_sheet://底部按布
            case R.id.tv_submit://交卷

                final SheetDialog dialog=new SheetDialog(PatternsActivity.this,quickExerciseOptionsBean,false,curSelPage,isPresent);
                final Dialog cDialog = dialog.create();
                dialog.setOnCDialogCalback(new SheetDialog.OnCDialogCalback() {
                    @Override
                    public void onShutDown(SheetDialog dialog) {
                        cDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(SheetDialog dialog) {
                        // The list is rebuilt on each submit, so a second submit does not send
                        // records twice.
                        recordsBeans.clear();
                        for (int i=0;i<quickExerciseOptionsBean.size();i++){
                            QuickExerciseOptionsBean getData=quickExerciseOptionsBean.get(i);
                            // Unanswered questions are left out of the upload and keep their
                            // isRight value.
                            if (getData.getResult()==null || getData.getResult().isEmpty()){
                                continue;
                            }

                            // The check compares the chosen result and the answer key as whole
                            // strings, e.g. "AB" against "AB" counts as right and "BA" against
                            // "AB" as wrong.
                            if (getData.getResult().equals(getData.getAnswer_key())){
                                //选的就是正确答案
                                getData.setIsRight(1);
                            }else{
                                //选的是错误答案
                                getData.setIsRight(0);
                            }
                            recordsBeans.add(new RecordsBean(getData.getId(),getData.getIsRight(),getData.getResult(),getData.getAnswer_key()));
                        }
                        //将数据以map集合形式保存
                        map.clear();
                        map.put("records",recordsBeans);

                        //上传数据
                        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                        presenter.getpost("tiku/uploadExerciseRecord", body1, SuccesBean.class);

                        cDialog.dismiss();
                    }

                    @Override
                    public void onSwitchover(int mClickNum) {
                        //跳转该页
                        viewPagerExam.setCurrentItem(mClickNum,true);
                    }
                });
                cDialog.show();
                break;
            case R.id.title_leftIco://返回
                finish();
                break;
            case R.id.lin_tag://标记
                // Toggles between 1 and 0; any value other than 1 counts as not tagged.
                if (quickExerciseOptionsBean.get(curSelPage).getIsTag()!=1){
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(1);
                }else{
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(0);
                }
                isTag();
                break;
            case R.id.lin_collect:  //收藏
                 map.clear();
                map.put("category", "7");
                // The question id is taken from questionList at curSelPage, which lines up with
                // the bean checked below.
                map.put("itemId", questionList.get(curSelPage).getQuestion_id());

                // The current favourite flag picks the endpoint, and the reply type
                // (PharmacopoeiaBean or CollectStatusBean) tells success() which case it is
                // handling.
                if (quickExerciseOptionsBean.get(curSelPage).getIsCollect()==1){
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    presenter.getpost("system/removeCollect", body, PharmacopoeiaBean.class);
                }else {
                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
                    presenter.getpost("system/addCollect", body, CollectStatusBean.class);
                }
                break;
        }
    }

    /**
     * Sets both icons from the bean of the current page; it must be called after every page change
     * and after any tag or favourite change.
     */
    private void isTag() {
        //判断是否给标记
        if (quickExerciseOptionsBean.get(curSelPage).getIsTag() !=1){
            ivTag.setImageResource(R.mipmap.icon_tag);
        }else{
            ivTag.setImageResource(R.mipmap.icon_true_tag);
        }

        //判断是否被收藏
        if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() ==1){
            ivCollect.setImageResource(R.mipmap.icon_cancel_collection);
        }else {
            ivCollect.setImageResource(R.mipmap.icon_collections);
        }
    }


    @Override
    public void success(Object obj) {
        if (obj instanceof SuccesBean){
           int i= ((SuccesBean) obj).getCode();
           // Only code 0 saves the state under keys "1" (answers) and "2" (questions), opens the
           // answer sheet with an empty bundle and closes this page.
           if (i==0){
               Bundle bundle=new Bundle();
               DataHelper.getInstance().saveData("1", quickExerciseOptionsBean);
               DataHelper.getInstance().saveData("2", questionList);
               IntentUtils.getIntents().Intent(PatternsActivity.this, AnswerSheetActivity.class, bundle);
               finish();
           }
        }else if (obj instanceof CollectStatusBean){
            CollectStatusBean collectStatusBean= (CollectStatusBean) obj;
                ToastUtils.show("收藏成功");
                //修改收藏状态
                quickExerciseOptionsBean.get(curSelPage).setIsCollect( 1);
                isTag();
        }else if (obj instanceof PharmacopoeiaBean){ //取消收藏
            PharmacopoeiaBean pharmacopoeiaBean= (PharmacopoeiaBean) obj;
            // Removal is applied only when the reply code is 0; otherwise the flag and icon stay
            // as they were.
            if (pharmacopoeiaBean.getCode()==0){
                ToastUtils.show("取消成功");
                //修改收藏状态
                quickExerciseOptionsBean.get(curSelPage).setIsCollect( 0);
                isTag();
            }

        }
    }

    @Override
    public void error(String msg) {

    }

    //显示底部按钮
    public void showButtons() {
        // Slides the bar up from one view height below its place to its place over 200 ms, and
        // makes it visible as the animation starts.
        Animation showAnimation = new TranslateAnimation(0, 0, simpleLinearView.getHeight(), 0);
        showAnimation.setDuration(200);
        showAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                simpleLinearView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        simpleLinearView.startAnimation(showAnimation);
    }
    //隐藏底部按钮
    public void hideButtons() {
        // Slides the bar down by its own height over 200 ms, and sets it invisible only when the
        // animation ends so the slide can be seen.
        TranslateAnimation hideAnimation = new TranslateAnimation(0, 0, 0, simpleLinearView.getHeight());
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                simpleLinearView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
        simpleLinearView.startAnimation(hideAnimation);
    }

    //判断是否隐藏
    public void isHide(){
        // Outside full-screen mode the bar stays visible and calls do nothing; in full-screen mode
        // each call shows or hides the bar in turn.
        if (inFullScreen==false){
            return;
        }
        if (isHiden==true){
            showButtons();
            isHiden=false;
        }else{
            hideButtons();
            isHiden=true;
        }
    }


}
