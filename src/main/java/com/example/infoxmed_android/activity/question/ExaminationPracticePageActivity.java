/*
 * Runs a paged practice session for one question category. initData posts the category id to the
 * key-point exercise endpoint, and success turns the reply into one pager fragment per question
 * plus a parallel list of option beans, exposed through getQuestionList. The visible page index
 * curSelPage ties the pager, the tag and collect buttons and the answer-sheet dialog to the same
 * entry in that list. Submitting from the sheet grades each answered question and uploads the
 * records. On a zero response code it stores both lists in DataHelper, opens AnswerSheetActivity
 * and finishes.
 */
package com.example.infoxmed_android.activity.question;

import android.app.Dialog;
import android.text.Html;
import android.util.Log;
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
import com.example.infoxmed_android.adapter.ExamPaperNoAnswerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CollectStatusBean;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.bean.RecordsBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.fragment.exam.ExamPaperNoAnswerFragment;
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

public class ExaminationPracticePageActivity extends BaseActivity implements View.OnClickListener, MyView {

    /**
     * One request map is shared by the question fetch, the record upload and the collect calls, so
     * the later calls clear it before filling it.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView titleLeftIco;
    private TextView tvCurPage;
    private ViewPager viewPagerExam;
    /**
     * Raw server questions. Index i here matches option bean i and fragment i, and question ids
     * for upload and collect are read from this list by that index.
     */
    private List<QuickExerciseBean.Data> questionList;
    /**
     * One bean per question, built in success. Tag, collect, result and right/wrong flags are
     * changed on these beans in place.
     */
    private List<QuickExerciseOptionsBean> quickExerciseOptionsBean = new ArrayList<>();
    private List<Fragment> fragmentList = new ArrayList<>();
    /**
     * Starts at 1 so the first onPageScrolled call at offset 0 cannot count as a second zero in a
     * row and raise the first-page toast.
     */
    private int lastPositionOffsetPixels = 1;
    private ExamPaperNoAnswerAdapter examPaperNoAnswerAdapter;
    private ViewAnimator simpleLinearView;

    /**
     * Comes from the intent and is used only as the title's denominator, not as the size of
     * questionList.
     */
    private int quesCount;
    private String id;
    /**
     * Changed only in onPageSelected, so it stays 0 until the user leaves the first page.
     */
    private int curSelPage;
    private ImageView ivTag, ivCollect;
    private boolean isNext;
    private boolean inFullScreen;

    private int pageNum = 1;
    private int pageSize = 1000;
    /**
     * Stays false until the first question reply has built the adapter and listener. Replies after
     * that take the else branch.
     */
    private boolean isFirst = false;
    /**
     * Starts true to match the hidden bottom bar in full-screen mode. isHide flips it each time it
     * toggles the bar.
     */
    private boolean isHiden = true;
    private List<RecordsBean> recordsBeans = new ArrayList<>();

    @Override
    public void initView() {
        id = getIntent().getStringExtra("id");
        // The "count" extra must be a decimal integer string. If it is missing or not numeric,
        // parseInt throws.
        quesCount = Integer.parseInt(getIntent().getStringExtra("count"));
        isNext = getIntent().getBooleanExtra("isNext", true);
        inFullScreen = getIntent().getBooleanExtra("inFullScreen", true);

        titleLeftIco = findViewById(R.id.title_leftIco);
        viewPagerExam = findViewById(R.id.viewPagerExam);
        simpleLinearView = findViewById(R.id.simpleLinearView);

        tvCurPage = findViewById(R.id.tvcurpage);
        // The title reads 1/quesCount before any questions arrive.
        initTitleCurPage(1, quesCount);

        ivTag = findViewById(R.id.iv_tag);
        ivCollect = findViewById(R.id.iv_collect);
        LinearLayout linTag = findViewById(R.id.lin_tag);
        LinearLayout linSheet = findViewById(R.id.lin_sheet);
        TextView tvSubmint = findViewById(R.id.tv_submit);
        LinearLayout linCollect = findViewById(R.id.lin_collect);
        linSheet.setOnClickListener(this);
        tvSubmint.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        linTag.setOnClickListener(this);
        linCollect.setOnClickListener(this);


        // In full-screen mode the bottom bar starts hidden and isHide later toggles it. Otherwise
        // it stays shown.
        if (inFullScreen) {  //如果全屏 则隐藏
            hideButtons();
        } else {
            showButtons();
        }

        ViewPagerScroller scroller = new ViewPagerScroller(this);
        // Sets the pager's scroll duration to 1500, which also applies to the smooth jumps from
        // setCurrent and the answer sheet.
        scroller.setScrollDuration(1500);
        scroller.initViewPagerScroll(viewPagerExam);
    }

    @Override
    public void initData() {
        map.put("categoryId", id);
        // Page 1 with a size of 1000 asks for up to 1000 questions in one request.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        String jsos = new Gson().toJson(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsos);
        presenter.getpost("tiku/keyPointExercise", requestBody, QuickExerciseBean.class);
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void success(Object object) {
        if (object instanceof QuickExerciseBean) {
            questionList = ((QuickExerciseBean) object).getData();
            // The first reply builds every fragment, option bean, the adapter and the page
            // listener.
            if (!isFirst) {
                for (int i = 0; i < questionList.size(); i++) {
                    // The fragment receives only its index. Its question data sits in
                    // quickExerciseOptionsBean at the same index.
                    fragmentList.add(ExamPaperNoAnswerFragment.newInstance(i));
                    List<QuickExerciseOptionsBean.Data> data = new ArrayList<>();
                    QuickExerciseOptionsBean.Data dt;
                    // Each option string becomes a Data entry with that title, in order. For
                    // example, four options give four entries.
                    for (int j = 0; j < questionList.get(i).getOptions().size(); j++) {
                        dt = new QuickExerciseOptionsBean.Data();
                        dt.setTitle(questionList.get(i).getOptions().get(j));
                        data.add(dt);
                    }
                    quickExerciseOptionsBean.add(new QuickExerciseOptionsBean(
                            questionList.get(i).getCategory_id(),
                            questionList.get(i).getQuestion_title(),
                            questionList.get(i).getQuestion_type(),
                            data,
                            questionList.get(i).getAnswer_key(),
                            questionList.get(i).getAnswer_parse()
                    ));
                }
                examPaperNoAnswerAdapter = new ExamPaperNoAnswerAdapter(getSupportFragmentManager(), fragmentList);
                viewPagerExam.setAdapter(examPaperNoAnswerAdapter);
                viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // The toast shows only when two calls in a row report position 0 with
                        // offset 0, for example when a drag on the first page cannot move.
                        if (position == 0 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                            showToast("当前是第一页");
                        } else if (position == (questionList.size() - 1) && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {

                        }
                        // Kept for the next callback's consecutive-zero check.
                        lastPositionOffsetPixels = positionOffsetPixels;
                    }

                    @Override
                    public void onPageSelected(int position) {
                        // A 1-based title is shown, so position 2 displays 3/quesCount. The tag
                        // and collect icons are then refreshed for the new page.
                        curSelPage = position;
                        initTitleCurPage(curSelPage + 1, quesCount);
                        isTag();
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                isFirst = true;
            } else {
                // Later replies add pages through the adapter and write each new bean at index
                // fragmentList.size() + i.
                for (int i = 0; i < questionList.size(); i++) {
                    examPaperNoAnswerAdapter.addPage(ExamPaperNoAnswerFragment.newInstance(i));
                    List<QuickExerciseOptionsBean.Data> data = new ArrayList<>();
                    QuickExerciseOptionsBean.Data dt;
                    for (int j = 0; j < questionList.get(i).getOptions().size(); j++) {
                        dt = new QuickExerciseOptionsBean.Data();
                        dt.setTitle(questionList.get(i).getOptions().get(j));
                        data.add(dt);
                    }
                    Log.e(TAG, "success: " + (fragmentList.size() + i) + "-----------" + questionList.get(i).getQuestion_title());
                    quickExerciseOptionsBean.set(fragmentList.size() + i, new QuickExerciseOptionsBean(
                            questionList.get(i).getCategory_id(),
                            questionList.get(i).getQuestion_title(),
                            questionList.get(i).getQuestion_type(),
                            data,
                            questionList.get(i).getAnswer_key(),
                            questionList.get(i).getAnswer_parse()
                    ));
                }
            }
        } else if (object instanceof SuccesBean) {
            // Only code 0 moves on. Any other code leaves the activity open without a message.
            if (((SuccesBean) object).getCode() == 0) {
                // Both lists are stored under keys "1" and "2", and the activity finishes after
                // starting the answer sheet screen.
                DataHelper.getInstance().saveData("1", quickExerciseOptionsBean);
                DataHelper.getInstance().saveData("2", questionList);
                IntentUtils.getIntents().Intent(ExaminationPracticePageActivity.this, AnswerSheetActivity.class, null);
                finish();
            }
        } else if (object instanceof CollectStatusBean) {
            // Every CollectStatusBean reply is handled as a successful add. It marks the current
            // question collected and refreshes the icons.
            CollectStatusBean collectStatusBean = (CollectStatusBean) object;
            ToastUtils.show("收藏成功");
            quickExerciseOptionsBean.get(curSelPage).setIsCollect(1);
            isTag();
        } else if (object instanceof PharmacopoeiaBean) {
            PharmacopoeiaBean pharmacopoeiaBean = (PharmacopoeiaBean) object;
            // A remove reply counts only with code 0, which clears the collect flag on the current
            // page.
            if (pharmacopoeiaBean.getCode() == 0) {
                ToastUtils.show("取消成功");
                quickExerciseOptionsBean.get(curSelPage).setIsCollect(0);
                isTag();
            }
        }
    }

    /**
     * Returns the live list, so callers see and share the same beans this activity changes.
     */
    public List<QuickExerciseOptionsBean> getQuestionList() {
        return quickExerciseOptionsBean;
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_examination_practice_page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.lin_tag:
                // Before any questions load, the list is empty and the tap does nothing.
                if (quickExerciseOptionsBean.isEmpty()) break;
                // Toggles between 1 and 0. Any value other than 1 counts as untagged.
                if (quickExerciseOptionsBean.get(curSelPage).getIsTag() != 1) {
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(1);
                } else {
                    quickExerciseOptionsBean.get(curSelPage).setIsTag(0);
                }
                isTag();
                break;
            case R.id.lin_sheet:
            case R.id.tv_submit:
                // The sheet and submit buttons open the same dialog. It is given the live bean
                // list and the current page.
                SheetDialog sheetDialog = new SheetDialog(this, quickExerciseOptionsBean, false, curSelPage, true);
                Dialog cDialog = sheetDialog.create();
                sheetDialog.setOnCDialogCalback(new SheetDialog.OnCDialogCalback() {
                    @Override
                    public void onShutDown(SheetDialog dialog) {
                        cDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(SheetDialog dialog) {
                        // Records are rebuilt from scratch on each submit so repeated submits do
                        // not pile up duplicates.
                        recordsBeans.clear();
                        for (int i = 0; i < quickExerciseOptionsBean.size(); i++) {
                            QuickExerciseOptionsBean option = quickExerciseOptionsBean.get(i);
                            // Only answered questions are uploaded. Grading is exact string
                            // equality with answer_key, so "AB" against "BA" is marked wrong.
                            if (option.getResult() != null && !option.getResult().isEmpty()) { // 选项不为空
                                if (option.getResult().equals(option.getAnswer_key())) {
                                    option.setIsRight(1);
                                } else {
                                    option.setIsRight(0);
                                }
                                // The question id comes from questionList at the same index as the
                                // bean.
                                recordsBeans.add(new RecordsBean(questionList.get(i).getQuestion_id(), option.getIsRight(), option.getResult(), option.getAnswer_key()));
                            }
                        }
                        // Clearing first means the body holds only the "records" key.
                        map.clear();
                        map.put("records", recordsBeans);
                        String jsos = new Gson().toJson(map);
                        //        创建一个请求实体对象 RequestBody
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsos);
                        presenter.getpost("tiku/uploadExerciseRecord", requestBody, SuccesBean.class);
                        cDialog.dismiss();
                    }

                    @Override
                    public void onSwitchover(int position) {
                        // Jumps to the question the user picked in the sheet.
                        viewPagerExam.setCurrentItem(position, true);
                    }
                });
                cDialog.show();
                break;
            case R.id.lin_collect:
                if (quickExerciseOptionsBean.isEmpty()) break;
                // The body carries category "7" and the current question's id. The collect flag
                // then picks remove or add.
                map.clear();
                map.put("category", "7");
                map.put("itemId", questionList.get(curSelPage).getQuestion_id());
                if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() == 1) {
                    // Each endpoint is parsed into a different bean type, which is how success
                    // tells a remove reply from an add reply.
                    presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PharmacopoeiaBean.class);
                } else {
                    presenter.getpost("system/addCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollectStatusBean.class);
                }
                break;
        }
    }

    /**
     * Builds text such as 3/20, with the current page in #4B639F and the slash and total in black,
     * then renders it with Html.fromHtml.
     */
    private void initTitleCurPage(int curpage, int count) {
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"#4B639F\">");
        sb.append(curpage);
        sb.append("</font><font color=\"#000000\">");
        sb.append("/");
        sb.append("</font><font color=\"#000000\">");
        sb.append(count);
        sb.append("</font>");
        tvCurPage.setText(Html.fromHtml(sb.toString()));
    }

    public void setCurrent() {
        // Moves one page forward with the smooth scroll set in initView.
        viewPagerExam.setCurrentItem(curSelPage + 1, true);
    }

    public boolean getisNext() {
        return isNext;
    }


    public void isHide() {
        // Outside full-screen mode the bar always stays shown and taps do nothing.
        if (!inFullScreen) return;
        if (isHiden) {
            showButtons();
            isHiden = false;
        } else {
            hideButtons();
            isHiden = true;
        }
    }

    public void showButtons() {
        // Slides up from one bar height below into place. The bar is made visible as the slide
        // starts.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, simpleLinearView.getHeight(), 0);
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                simpleLinearView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

        });
        simpleLinearView.startAnimation(translateAnimation);
    }

    public void hideButtons() {
        // Slides down by the bar's height, and the bar is set invisible at the end. A view
        // animation does not move the view itself, so without that step the bar would reappear.
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, simpleLinearView.getHeight());
        translateAnimation.setDuration(200);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                simpleLinearView.setVisibility(View.INVISIBLE);
            }

        });
        simpleLinearView.startAnimation(translateAnimation);

    }

    /**
     * Reads the current page's bean, so it is called only once beans exist: from page changes, tag
     * taps and collect replies.
     */
    private void isTag() {
        if (quickExerciseOptionsBean.get(curSelPage).getIsTag() != 1) {
            ivTag.setImageResource(R.mipmap.icon_tag);
        } else {
            ivTag.setImageResource(R.mipmap.icon_true_tag);
        }
        if (quickExerciseOptionsBean.get(curSelPage).getIsCollect() == 1) {
            ivCollect.setImageResource(R.mipmap.icon_cancel_collection);
        } else {
            ivCollect.setImageResource(R.mipmap.icon_collections);
        }
    }

}
