/*
 * Shows one collected question taken from the host activity's list. newInstance stores the list
 * position in the arguments, and initData uses it to look the question up. initData then builds
 * the tagged title, the answer and the explanation. It hands the options and the split answer key
 * to TiKuCollectAdapter. The host must be TiKuCollectActivity, and its list must already hold that
 * position when the view is created.
 */
package com.example.infoxmed_android.fragment.exam;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.question.TiKuCollectActivity;
import com.example.infoxmed_android.adapter.TiKuCollectAdapter;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.fragment.ExamFragment;
import com.example.infoxmed_android.weight.TagSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * One collected question of TiKuCollectActivity's list: stem, options with the right ones filled,
 * the answer and its explanation.
 */
public class TiKuCollectFragment extends ExamFragment {

    /**
     * Argument key under which newInstance stores the position and initData reads it back.
     */
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    private TextView tvTitle, tvRiginAnswer, tvAnalysis;
    private RecyclerView recycleAnswer;

    public static TiKuCollectFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        TiKuCollectFragment fragment = new TiKuCollectFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.tikucollect_layout;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        recycleAnswer = view.findViewById(R.id.recycleAnswer);
        tvRiginAnswer = view.findViewById(R.id.tv_rigin_answer);
        tvAnalysis = view.findViewById(R.id.tv_analysis);
    }

    @Override
    protected void initData(Context context) {
        // The position indexes the host's question list, so it must be below that list's size when
        // the fragment is created.
        int position = getArguments().getInt(TAG_PARENT_POSITION);
        QuickExerciseBean.Data question = ((TiKuCollectActivity) getActivity()).getQuestionList().get(position);
        // Question types 2 and 3 get their own labels; every other value, 1 included, falls
        // through to the last label.
        String type = question.getQuestion_type() == 2 ? "多选题" : question.getQuestion_type() == 3 ? "判断题" : "单选题";
        SpannableString title = new SpannableString(type + question.getQuestion_title());
        // The tag covers exactly the label at the front, from 0 to its length, so the question
        // text after it keeps the plain style.
        title.setSpan(new TagSpan(context, type), 0, type.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(title);
        tvRiginAnswer.setText("正确答案：" + question.getAnswer_key());
        tvAnalysis.setText(question.getAnswer_parse());

        // The key "AC" marks options A and C.
        List<String> answerKeyList = new ArrayList<>();
        String answerKey = question.getAnswer_key();
        // Each character becomes one entry, so a key of "B" gives ["B"]; a null key leaves the
        // list empty and no option is marked.
        for (int i = 0; answerKey != null && i < answerKey.length(); i++) {
            answerKeyList.add(answerKey.substring(i, i + 1));
        }
        recycleAnswer.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Nested scrolling is off so the option list moves with the page instead of scrolling on
        // its own.
        recycleAnswer.setNestedScrollingEnabled(false);
        recycleAnswer.setAdapter(new TiKuCollectAdapter(getActivity(), position, question.getOptions(), answerKeyList));
    }
}
