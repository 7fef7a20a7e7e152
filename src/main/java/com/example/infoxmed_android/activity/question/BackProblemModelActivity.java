/*
 * Pages through a question list passed in the intent, with one fragment per question in a
 * ViewPager, a page counter in the title bar, and a bottom bar for the answer sheet, tagging and
 * collecting. The current page index curSelPage is the shared state. The page listener sets it,
 * and the icon refresh, the tag toggle and the collect requests all read it. Collect and uncollect
 * go to the server through MyPresenterImpl, and the typed replies come back in success(), which
 * updates the question's flag and icons. The public methods setCurrent, getisNext and isHide let
 * callers advance the pager, read the paging flag or slide the bottom bar.
 */
package com.example.infoxmed_android.activity.question;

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
import com.example.infoxmed_android.fragment.exam.BackProblemModelFragmet;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.BackProblemDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 答题
 * */

public class BackProblemModelActivity extends BaseActivity implements View.OnClickListener, MyView {
    /**
     * Reused request map, cleared before each collect request so no key from an earlier request is
     * sent again.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view, so replies arrive through success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ImageView titleLeftIco;
    private TextView tvCurPage;
    private ViewPager viewPagerExam;//答题
    private List<QuickExerciseBean.Data> questionList;//题目集合
    private List<Fragment> fragmentList;
    /**
     * Index of the page on screen. It is 0 until the first onPageSelected, and isTag and every
     * bottom-bar action read it.
     */
    private int curSelPage;//当前页位置
    private int quesCount; // 总的试题数量
    /**
     * Offset from the previous onPageScrolled call. Starting at 1 rather than 0 means the first
     * resting callback on page 0 cannot show the edge toast by itself.
     */
    private int lastPositionOffsetPixels = 1;
    /**
     * Read from the intent extra "isNext" (default true) and only handed out through getisNext.
     */
    private boolean isNext;//是否可以滑动
    /**
     * Records whether hideButtons ran last, so isHide alternates between hiding and showing.
     */
    private boolean isHiden = false; //底部布局是否已隐藏
    private ViewAnimator simpleLinearView;//显示隐藏布局
    private ImageView iv_tag;//标记
    private ImageView iv_collect;//收藏
    /**
     * From the intent extra "inFullScreen", default true; when it is false, isHide does nothing.
     */
    private boolean inFullScreen;

    @Override
    public void initView() {
        fragmentList = new ArrayList<>();
        // The list must arrive as a serializable extra under "data", since initData calls size()
        // on it.
        questionList = (List<QuickExerciseBean.Data>) getIntent().getSerializableExtra("data");
        isNext = getIntent().getBooleanExtra("isNext", true);
        inFullScreen = getIntent().getBooleanExtra("inFullScreen", true);
        titleLeftIco = findViewById(R.id.title_leftIco);
        viewPagerExam = findViewById(R.id.viewPagerExam);
        tvCurPage = findViewById(R.id.tvcurpage);
        simpleLinearView = findViewById(R.id.simpleLinearView);
        LinearLayout lin_sheet = findViewById(R.id.lin_sheet);
        iv_tag = findViewById(R.id.iv_tag);
        LinearLayout lin_tag = findViewById(R.id.lin_tag);
        iv_collect = findViewById(R.id.iv_collect);
        LinearLayout lin_collect = findViewById(R.id.lin_collect);
        lin_sheet.setOnClickListener(this);
        lin_tag.setOnClickListener(this);
        titleLeftIco.setOnClickListener(this);
        lin_collect.setOnClickListener(this);
    }

    @Override
    public void initData() {

        // One fragment per question, built only from its index, so page i matches list entry i,
        // which isTag and the actions read by the same index. The call after the loop stores the
        // list size in quesCount while showing page 1.
        for (int i = 0; i < questionList.size(); i++) {
            //创建Fragment
            fragmentList.add(BackProblemModelFragmet.newInstance(i));
        }
        //初始化标题的显示数字
        initTitleCurPage(1, quesCount = questionList.size());
        // The adapter gets the already filled fragment list, so the pager has exactly as many
        // pages as there are questions.
        viewPagerExam.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        viewPagerExam.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //第一个页面不能手指左滑   最后一个页面有不能手指右滑
                if (position == 0 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    // A toast needs two callbacks in a row with zero offset on the first page, as
                    // when the user drags against the start; the last-page branch does the same at
                    // the end. For example, a (0, 0) callback right after the start value of 1
                    // shows nothing, but a second one does.
                    showToast("当前是第一页");
                } else if (position == questionList.size() - 1 && positionOffsetPixels == 0 && lastPositionOffsetPixels == 0) {
                    showToast("当前是最后一页");
                }
                lastPositionOffsetPixels = positionOffsetPixels;
            }

            @Override
            public void onPageSelected(int position) {
                // curSelPage is set before isTag and the title update because both read it; for
                // example, selecting position 4 shows 5/quesCount.
                curSelPage = position;
                isTag();
                //更新当前页码
                initTitleCurPage(curSelPage + 1, quesCount);
            }


            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the same list instance this activity edits, so tag and collect changes made here are
     * seen by the caller.
     */
    public List<QuickExerciseBean.Data> getQuestionList() {
        return questionList;
    }

    /**
     * 在顶部初始化 当前页码
     *
     * @param curPage
     * @param quesCount
     */
    private void initTitleCurPage(int curPage, int quesCount) {
        // Builds HTML with the current page in #4B639F and the slash and total in black; for
        // example, (3, 20) renders a coloured 3 followed by /20.
        String sq = "<font color=\"#4B639F\">" + curPage + "</font>" + "<font color=\"#000000\">" + "/" + "</font>" + "<font color=\"#000000\">" + quesCount + "</font>";
        tvCurPage.setText(Html.fromHtml(sq));
    }

    private void isTag() {
        // Any isTag value other than 1 counts as untagged. For collecting, only 1 counts as
        // collected, and that state shows the cancel-collection icon.
        if (questionList.get(curSelPage).getIsTag() != 1) {
            iv_tag.setImageResource(R.mipmap.icon_tag);
        } else {
            iv_tag.setImageResource(R.mipmap.icon_true_tag);
        }
        if (questionList.get(curSelPage).getIsCollect() == 1) {
            iv_collect.setImageResource(R.mipmap.icon_cancel_collection);
        } else {
            iv_collect.setImageResource(R.mipmap.icon_collections);
        }
    }

    /*
     * 跳转到下一题
     * */
    public void setCurrent() {
        // Animates to the page after curSelPage; the page listener then updates curSelPage, the
        // icons and the title.
        viewPagerExam.setCurrentItem(curSelPage + 1, true);
    }

    /**
     * 是否有上一页下一页
     */
    public boolean getisNext() {
        return isNext;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftIco:/*返回*/
                finish();
                break;
            case R.id.lin_collect:/*收藏*/
                map.clear();
                map.put("category", "7");
                map.put("itemId", questionList.get(curSelPage).getQuestion_id());
                // The question's current flag picks both the endpoint and the reply type.
                // removeCollect replies are parsed as PharmacopoeiaBean and addCollect replies as
                // CollectStatusBean, which is how success() tells them apart. The JSON body
                // carries category "7" and the question's question_id as itemId.
                if (questionList.get(curSelPage).getIsCollect() == 1) {//取消收藏
                    presenter.getpost("system/removeCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PharmacopoeiaBean.class);
                } else {//添加收藏
                    presenter.getpost("system/addCollect", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CollectStatusBean.class);
                }
                break;
            case R.id.lin_sheet:
                // The dialog gets the list and the current index. Picking an entry calls
                // onSwitchover, which moves the pager and so runs onPageSelected; the dialog stays
                // open until it is shut or submitted.
                final BackProblemDialog walletDialog = new BackProblemDialog(this, questionList, true, curSelPage);
                walletDialog.setOnCDialogCalback(new BackProblemDialog.OnCDialogCalback() {
                    @Override
                    public void onShutDown(BackProblemDialog sheetDialog) {
                        walletDialog.dismiss();
                    }

                    @Override
                    public void onSubmit(BackProblemDialog sheetDialog) {

                        walletDialog.dismiss();
                    }

                    @Override
                    public void onSwitchover(int Id) {
                        viewPagerExam.setCurrentItem(Id, true);
                    }
                });
                walletDialog.show();
                break;
            case R.id.lin_tag: //标记/取消标记
                // Tagging only flips the local isTag field between 1 and 0 and redraws the icons;
                // no request is sent.
                if (questionList.get(curSelPage).getIsTag() != 1) {
                    questionList.get(curSelPage).setIsTag(1);
                } else {
                    questionList.get(curSelPage).setIsTag(0);
                }
                isTag();
                break;
        }
    }

    @Override
    public void success(Object object) {
        // The reply is applied to whichever page is current when it arrives.
        if (object instanceof CollectStatusBean) {
            CollectStatusBean addCollectListBean = (CollectStatusBean) object;
            // Any CollectStatusBean reply marks the question collected; the removal branch below
            // changes the flag only when the code is 0.
            ToastUtils.show("收藏成功");
            questionList.get(curSelPage).setIsCollect(1);
            isTag();
        } else if (object instanceof PharmacopoeiaBean) {
            PharmacopoeiaBean pharmacopoeiaBean = (PharmacopoeiaBean) object;
            int code = pharmacopoeiaBean.getCode();
            if (code == 0) {
                ToastUtils.show("取消成功");
                questionList.get(curSelPage).setIsCollect(0);
                isTag();
            }
        }
    }

    /**
     * A failed request shows nothing and leaves the collect flag and icon as they were.
     */
    @Override
    public void error(String str) {
    }

    /**
     * 隐藏或显示所有界面元素
     */
    public void isHide() {
        // Outside full-screen mode the bar never moves. Otherwise the flag flips right after the
        // animation starts, so each call alternates between hiding and showing.
        if(!inFullScreen)return;
        if (isHiden) {
            showButtons();
            isHiden = false;
        } else {
            hideButtons();
            isHiden = true;
        }
    }

    /**
     * 显示界面元素
     */
    public void showButtons() {
        // The bar starts one bar-height below its place and slides up to 0 over 200 ms; making it
        // visible when the animation starts lets the slide be seen.
        TranslateAnimation animation = new TranslateAnimation(0, 0, simpleLinearView.getHeight(), 0);
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {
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
        simpleLinearView.startAnimation(animation);
    }

    /**
     * 隐藏界面元素
     */
    public void hideButtons() {
        // The bar slides down by its own height over 200 ms and then becomes INVISIBLE, which
        // keeps its layout space for showButtons.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, simpleLinearView.getHeight());
        animation.setDuration(200);
        animation.setAnimationListener(new Animation.AnimationListener() {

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
        simpleLinearView.startAnimation(animation);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_back_problem_model;
    }
}
