/*
 * Reads its index from the arguments and takes that question from the host's list. It draws the
 * title with a tag span over the type label and lists the options through an adapter that shares
 * the question's option list. On each tap, choose updates the option states and result in place,
 * the adapter redraws, and the host may advance. The four protected hooks are the only contact
 * with the host, which lets a subclass point the page at another activity.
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
import com.example.infoxmed_android.activity.question.ExaminationPracticePageActivity;
import com.example.infoxmed_android.adapter.ExamPaperNoAnswerFragmentDetailAdapter;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.fragment.ExamFragment;
import com.example.infoxmed_android.weight.TagSpan;

import java.util.List;

/**
 * One question page of ExaminationPracticePageActivity, answered without the answer shown. The
 * question and its option states live in the host's list at this page's index; a choice writes
 * the chosen letters into that entry's result.
 */
public class ExamPaperNoAnswerFragment extends ExamFragment {

    /**
     * Argument key shared by args and initData.
     */
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    /**
     * Index into the host's list, set in initData from the arguments and also handed to the
     * adapter.
     */
    private int position;
    private TextView tvTitle;
    private RecyclerView recycleAnswer;
    private ExamPaperNoAnswerFragmentDetailAdapter adapter;

    public static ExamPaperNoAnswerFragment newInstance(int position) {
        ExamPaperNoAnswerFragment fragment = new ExamPaperNoAnswerFragment();
        fragment.setArguments(args(position));
        return fragment;
    }

    /**
     * Package-private so ExamPaperNoAnswerDetailFragment can build the same bundle.
     */
    static Bundle args(int position) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        return args;
    }

    @Override
    protected int initLayout() {
        return R.layout.exampapernoanswer_layout;
    }

    @Override
    protected void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        recycleAnswer = view.findViewById(R.id.recycleAnswer);
        // A tap on the page body shows or hides the host's bottom bar in full-screen mode.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleButtons();
            }
        });
    }

    @Override
    protected void initData(Context context) {
        // getArguments is null if the fragment was made with the constructor rather than
        // newInstance or args, which would throw here.
        position = getArguments().getInt(TAG_PARENT_POSITION);
        // The index must lie within the host's list, which must already be filled when this runs.
        final QuickExerciseOptionsBean question = getQuestionList().get(position);
        // Type 2 is labelled multiple choice, 3 true/false, and any other value, including 0 or 1,
        // single choice.
        String type = question.getQuestion_type() == 2 ? "多选题" : question.getQuestion_type() == 3 ? "判断题" : "单选题";
        SpannableString title = new SpannableString(type + question.getQuestion_title());
        // The span covers only the label prefix; for example, with the three-character label 单选题
        // it spans 0 to 3, and the question text after it stays plain.
        title.setSpan(new TagSpan(context, type), 0, type.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(title);

        recycleAnswer.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleAnswer.setNestedScrollingEnabled(false);
        // The adapter gets the same option list that choose mutates, so notifyDataSetChanged is
        // enough to show new states.
        adapter = new ExamPaperNoAnswerFragmentDetailAdapter(getActivity(), position, question.getData());
        recycleAnswer.setAdapter(adapter);
        adapter.setListener(new ExamPaperNoAnswerFragmentDetailAdapter.onListener() {
            @Override
            public void OnListener(int parentPosition, int childPosition) {
                // choose runs before the redraw so the adapter reads the updated states; the
                // childPosition from the adapter is the option index.
                choose(question, childPosition);
                adapter.notifyDataSetChanged();
                // A single-choice or true/false answer moves on to the next question when the
                // host is set to do so.
                if (question.getQuestion_type() != 2 && isNext()) {
                    next();
                }
            }
        });
    }

    /**
     * Single choice and true/false keep only the tapped option; multiple choice toggles it. The
     * result is the first letters of the chosen options in option order, e.g. "AC".
     */
    static void choose(QuickExerciseOptionsBean question, int index) {
        // Changes happen in place on the option objects, so the host's list sees the answer
        // without any copying back.
        List<QuickExerciseOptionsBean.Data> options = question.getData();
        // Tapping a chosen multiple-choice option clears it, so deselecting every option gives an
        // empty result string.
        if (question.getQuestion_type() == 2) {
            options.get(index).que_state = options.get(index).que_state == 1 ? 0 : 1;
        } else {
            // Tapping the chosen option again still leaves it selected, because the loop sets it
            // to 1 regardless.
            for (int i = 0; i < options.size(); i++) {
                options.get(i).que_state = i == index ? 1 : 0;
            }
        }
        StringBuilder result = new StringBuilder();
        for (QuickExerciseOptionsBean.Data option : options) {
            if (option.que_state == 1) {
                // Uses each title's first character. For example, with single choice, tapping
                // index 1 of titles "A…", "B…" sets states 0 and 1 and gives "B". An empty title
                // would throw here.
                result.append(option.getTitle().substring(0, 1));
            }
        }
        question.setResult(result.toString());
    }

    /**
     * The default hooks cast to ExaminationPracticePageActivity and throw ClassCastException under
     * any other host unless a subclass overrides them.
     */
    protected List<QuickExerciseOptionsBean> getQuestionList() {
        return ((ExaminationPracticePageActivity) getActivity()).getQuestionList();
    }

    protected boolean isNext() {
        return ((ExaminationPracticePageActivity) getActivity()).getisNext();
    }

    protected void next() {
        ((ExaminationPracticePageActivity) getActivity()).setCurrent();
    }

    protected void toggleButtons() {
        ((ExaminationPracticePageActivity) getActivity()).isHide();
    }
}
