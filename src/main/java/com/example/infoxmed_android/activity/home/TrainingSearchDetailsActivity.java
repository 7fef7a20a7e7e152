/*
 * Shows one search-result question passed in the intent: its type tag and title, an optional
 * picture, the answer options and a highlighted explanation. The intent extra is read into a
 * shared bean that every init method reads. The options list uses marking mode, and it switches to
 * multi-select when the correct answer has more than one letter. Tapping the picture opens it in a
 * larger dialog.
 */
package com.example.infoxmed_android.activity.home;

import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SecondMessageAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.RoutineTrainingAnswerBean;
import com.example.infoxmed_android.bean.TrainingSearchBean;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.weight.TagSpan;
import com.example.infoxmed_android.weight.dialog.BigHeadDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TrainingSearchDetailsActivity extends BaseActivity {


    private RecyclerView mRecycleAnswer;
    /**
     * This stays false unless initAnswerList finds an answer string longer than one character.
     */
    private boolean isMultiSelect = false;
    private TextView mTvTitle;
    private TextView mTvNumber;
    private TextView mTvAnswer;
    private ImageView mIvAnswer;
    private TextView mTvOriginal;
    private TextView mTvDone;
    private ImageView mIvImg;
    private SecondMessageAdapter recycleAnswerAdapter;
    private LinearLayout mLinearParsing;
    private TextView mTvCorrectAnswer;
    /**
     * The question from the intent. It is null if the extra was missing, and then nothing is
     * filled in.
     */
    private TrainingSearchBean.DataBean mDataDTO;

    @Override
    public int intiLayout() {
        return R.layout.activity_training_search_details;
    }

    @Override
    public void initView() {

        new TitleBuilder(this).setTitleText("搜索题目")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTvDone = (TextView) findViewById(R.id.tv_done);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        mTvAnswer = (TextView) findViewById(R.id.tv_answer);
        mTvOriginal = (TextView) findViewById(R.id.tv_original);
        mIvAnswer = (ImageView) findViewById(R.id.iv_answer);
        mIvImg = (ImageView) findViewById(R.id.iv_img);
        mRecycleAnswer = (RecyclerView) findViewById(R.id.recycleAnswer);
        mLinearParsing = (LinearLayout) findViewById(R.id.linear_parsing);
        mTvCorrectAnswer = (TextView) findViewById(R.id.tv_correct_answer);

        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image view is only VISIBLE when getTitleImg() is non-empty, so this dialog
                // is only reachable for questions that have a picture.
                BigHeadDialog bigHeadDialog = new BigHeadDialog(TrainingSearchDetailsActivity.this, mDataDTO.getTitleImg());
                bigHeadDialog.show();
            }
        });
    }

    @Override
    public void initData() {
        // This needs the views bound in initView. Every call below reads mDataDTO, which is why
        // they sit inside the null check.
        mDataDTO = (TrainingSearchBean.DataBean) getIntent().getSerializableExtra("data");
        if (mDataDTO != null) {

            mTvCorrectAnswer.setText("正确答案：" + mDataDTO.getAnswer());
            initAnswer(mDataDTO.getExplain());
            initQuesTitle();
            initAnswerList();
        }

    }

    /**
     * 初始化题目
     */
    private void initQuesTitle() {


        // The type string is put in front of the title so that it can be drawn as a tag. For
        // example, type "单选题" plus its title gives one string whose first three characters get the
        // span.
        String ansStr = mDataDTO.getTypeStr() + mDataDTO.getTitle();

        SpannableString spannableString = new SpannableString(ansStr);
        TagSpan tagSpan1 = new TagSpan(this, mDataDTO.getTypeStr());
        // Because ansStr starts with the type string, indexOf returns 0. The span therefore covers
        // [0, typeLength), which is exactly the prefix.
        spannableString.setSpan(tagSpan1, ansStr.indexOf(mDataDTO.getTypeStr()), ansStr.indexOf(mDataDTO.getTypeStr()) + mDataDTO.getTypeStr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(spannableString);


        if (mDataDTO.getTitleImg() != null && !mDataDTO.getTitleImg().isEmpty()) {
            mIvImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(this, mDataDTO.getTitleImg(), mIvImg);
        } else {
            mIvImg.setVisibility(View.GONE);
        }


    }

    /**
     * 初始化答案列表
     */
    private void initAnswerList() {
        if (mDataDTO.getOptionsStr() != null) {
            List<RoutineTrainingAnswerBean> routineTrainingAnswerBeans = new ArrayList<>();
            // The regex "[$$]" is a character class, so it splits on every single '$'. For
            // example, "A.x$$B.y" yields "A.x", "" and "B.y", and the empty piece is skipped
            // below.
            List<String> strings = Arrays.asList(mDataDTO.getOptionsStr().split("[$$]"));
            for (int i = 0; i < strings.size(); i++) {
                if (!strings.get(i).isEmpty()) {
                    // Each option gets the same correct answer and question id. This lets the
                    // adapter compare every option with the answer.
                    RoutineTrainingAnswerBean routineTrainingAnswerBean = new RoutineTrainingAnswerBean(strings.get(i), mDataDTO.getAnswer(), true, 0, mDataDTO.getAnswer(), mDataDTO.getId() + "");
                    routineTrainingAnswerBeans.add(routineTrainingAnswerBean);
                }
            }

            mRecycleAnswer.setLayoutManager(new LinearLayoutManager(this));
            mRecycleAnswer.setNestedScrollingEnabled(false);
            // A multi-letter answer such as "AB" turns on multi-select, while "C" stays
            // single-select.
            if (mDataDTO.getAnswer().length() > 1) {
                isMultiSelect = true;
            }
            recycleAnswerAdapter = new SecondMessageAdapter(this, routineTrainingAnswerBeans, isMultiSelect, false);
            mRecycleAnswer.setAdapter(recycleAnswerAdapter);
            // Marking is turned on right after the adapter is set, so the options are shown in
            // their answered or marked state rather than waiting for input.
            recycleAnswerAdapter.setMake(true);
        }


    }


    /**
     * 处理答案显示
     */
    private void initAnswer(String explain) {
        //以。，;、分组
        String[] split = explain.split("。|，|;|、");
        // Arrays.asList is backed by the array, so set() below works but add/remove would throw.
        List<String> strings1 = Arrays.asList(split);
        StringBuilder stringBuilder = new StringBuilder();
        //拼接解析文本
        for (int i = 0; i < strings1.size(); i++) {
            // A piece is highlighted when it holds a capital letter directly followed by 对, for
            // example "B对".
            if (strings1.get(i).toString().matches(".*[A-Z]对.*")) {
                //改变颜色
                strings1.set(i, "<b><font color=\"#4B639F\">" + strings1.get(i).toString() + "</font></b>");
            }
            // Every piece is followed by "。", even the last one. The commas, semicolons and
            // enumeration marks removed by the split therefore all come back as full stops. For
            // example, "A错，B对" becomes "A错。B对。" with "B对" bolded.
            stringBuilder.append(strings1.get(i).toString() + "。");
        }
        // Html.fromHtml turns the bold and font tags added above into styled spans.
        mTvAnswer.setText(Html.fromHtml(stringBuilder.toString()));
    }


}
