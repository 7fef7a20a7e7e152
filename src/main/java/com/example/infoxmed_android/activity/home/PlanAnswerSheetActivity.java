/*
 * Loads one chapter's questions from tiku/guipei/getYkbQuestionList and builds one page per
 * question. The activity owns the question data. Pages are created with only their index and the
 * mistake/collection flags. The list stays in mQuestionList behind the public getQuestionList and
 * setData, and the current mode is behind getAnswerQuestionsModel. Mode changes go out over
 * EventBus, and mTvCount shows the current page against the total.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ExamPaperNoAnswerViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.YkbQuestionListBean;
import com.example.infoxmed_android.fragment.culture.RoutineTrainingAnswerFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The questions of one residency-training chapter ("ykbMenuId"), one RoutineTrainingAnswerFragment
 * page each, in answer mode or memorize mode. Opened from the chapter tree, "continue" (extra
 * "data", the exercise to resume) and, with "isCollapse" and "type" (0 my mistakes, 1 my
 * collection), from MistakeGuipeiActivity. The pager opens at the first question not yet answered.
 */
public class PlanAnswerSheetActivity extends BaseActivity implements MyView, View.OnClickListener {

    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Empty until success. getQuestionList and setData index into it, so they only work once the
     * list has arrived and with a position below its size.
     */
    private List<YkbQuestionListBean.DataDTO> mQuestionList = new ArrayList<>();
    private ViewPager mViewPager;
    private TextView mTvCount, mTvModel;
    /** true answer mode, false memorize mode. */
    private boolean mAnswerQuestionsModel = true;
    /**
     * At most one is true: both need isCollapse, and type picks which one.
     */
    private boolean mIsWrong, mIsCollect;
    private String ykbMenuId;

    @Override
    public int intiLayout() {
        return R.layout.activity_plan_answer_sheet;
    }

    @Override
    public void initView() {
        ykbMenuId = getIntent().getStringExtra("ykbMenuId");
        boolean fromMenu = getIntent().getBooleanExtra("isCollapse", false);
        // type defaults to 0, so isCollapse without a type opens the mistakes. Example: isCollapse
        // true with type 1 gives mIsCollect true and mIsWrong false. Without isCollapse both stay
        // false whatever type says.
        int type = getIntent().getIntExtra("type", 0);
        mIsWrong = fromMenu && type == 0;
        mIsCollect = fromMenu && type == 1;
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("mLevel4Title"))
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView tvTwoTitle = findViewById(R.id.tv_two_title);
        tvTwoTitle.setText(getIntent().getStringExtra("mTwoTTitle"));
        mTvCount = findViewById(R.id.tv_count);
        mTvModel = findViewById(R.id.tv_model);
        mTvModel.setOnClickListener(this);
        mViewPager = findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions are zero-based, so page 0 of 20 questions reads "1/20".
                mTvCount.setText((position + 1) + "/" + mQuestionList.size());
            }
        });
    }

    @Override
    public void initData() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("ykbMenuId", ykbMenuId);
        // My mistakes and my collection ask for those questions of the chapter only.
        if (mIsWrong) {
            // The intent's type is forwarded only in these two cases; a plain chapter opening
            // sends ykbMenuId alone.
            map.put("type", 0);
        } else if (mIsCollect) {
            map.put("type", 1);
        }
        presenter.getpost("tiku/guipei/getYkbQuestionList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), YkbQuestionListBean.class);
    }

    @Override
    public void success(Object object) {
        if (object instanceof YkbQuestionListBean) {
            YkbQuestionListBean bean = (YkbQuestionListBean) object;
            // An empty or missing list leaves the pager without pages and keeps the previous
            // mQuestionList.
            if (bean.getData() == null || bean.getData().isEmpty()) {
                showToast("暂无题目");
                return;
            }
            mQuestionList = bean.getData();
            List<Fragment> fragments = new ArrayList<>();
            int first = -1;
            for (int i = 0; i < mQuestionList.size(); i++) {
                fragments.add(RoutineTrainingAnswerFragment.newInstance(i, mIsWrong, mIsCollect));
                // first becomes the index of the first question whose isChoose is false. Example:
                // answered, answered, unanswered gives first 2, so the pager opens on the third
                // question and the counter reads "3/N". If every question is answered, first stays
                // -1 and Math.max falls back to page 0.
                if (first == -1 && !mQuestionList.get(i).isChoose()) {
                    first = i;
                }
            }
            mViewPager.setAdapter(new ExamPaperNoAnswerViewPagerAdapter(getSupportFragmentManager(), fragments));
            mViewPager.setCurrentItem(Math.max(first, 0));
            // Set here because the page listener may not fire when the pager stays on page 0,
            // which would leave the counter blank.
            mTvCount.setText((mViewPager.getCurrentItem() + 1) + "/" + mQuestionList.size());
        }
    }

    @Override
    public void error(String msg) {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_model) {
            // The pages switch with the events 1016 (answer mode) and 1017 (memorize mode).
            mAnswerQuestionsModel = !mAnswerQuestionsModel;
            mTvModel.setText(mAnswerQuestionsModel ? "答题模式" : "背题模式");
            EventBus.getDefault().post(new MessageEvent("", mAnswerQuestionsModel ? 1016 : 1017));
        }
    }

    public YkbQuestionListBean.DataDTO getQuestionList(int position) {
        return mQuestionList.get(position);
    }

    /**
     * Lets a page read the mode in force now, including pages created after the last toggle event
     * was posted.
     */
    public boolean getAnswerQuestionsModel() {
        return mAnswerQuestionsModel;
    }

    /** Keeps a page's answer, so the page shows it again when it is rebuilt. */
    public void setData(int position, int right, String option) {
        // Changes the question object inside mQuestionList in place: it is marked chosen, with the
        // given right value and option.
        YkbQuestionListBean.DataDTO question = mQuestionList.get(position);
        question.setChoose(true);
        question.setRight(right);
        question.setYourAnswer(option);
    }
}
