/*
 * Reuses the whole question page and swaps its four host hooks so they go to PatternsActivity
 * instead of ExaminationPracticePageActivity. The list, the auto-advance flag, the move to the
 * next page and the bar toggle all come from that activity.
 */
package com.example.infoxmed_android.fragment.exam;

import com.example.infoxmed_android.activity.question.PatternsActivity;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;

import java.util.List;

/**
 * One question page of PatternsActivity (answer mode): the same page as ExamPaperNoAnswerFragment,
 * reading and writing PatternsActivity's list.
 */
public class ExamPaperNoAnswerDetailFragment extends ExamPaperNoAnswerFragment {

    public static ExamPaperNoAnswerDetailFragment newInstance(int position) {
        ExamPaperNoAnswerDetailFragment fragment = new ExamPaperNoAnswerDetailFragment();
        // args is the parent's helper, so both fragments store the index under the same key that
        // initData reads.
        fragment.setArguments(args(position));
        return fragment;
    }

    @Override
    protected List<QuickExerciseOptionsBean> getQuestionList() {
        // The cast throws ClassCastException if this fragment is hosted by any activity other than
        // PatternsActivity.
        return ((PatternsActivity) getActivity()).getQuestionList();
    }

    @Override
    protected boolean isNext() {
        return ((PatternsActivity) getActivity()).getisNext();
    }

    @Override
    protected void next() {
        ((PatternsActivity) getActivity()).setCurrent();
    }

    @Override
    protected void toggleButtons() {
        ((PatternsActivity) getActivity()).isHide();
    }
}
