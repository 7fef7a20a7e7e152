/*
 * Displays one answered exam question for checking. It shows the user's recorded answer next to
 * the correct one and lets taps on options change that answer. The host CheckParsingActivity holds
 * the shared question list. initData reads the question at the argument index, builds the tagged
 * title and texts, and then sets up the option list with CheckParsingAdapter. When the adapter
 * reports a tap, the listener writes the new selection straight into the activity's list objects:
 * the option que_state flags and the question's result string. It then refreshes the adapter.
 */
package com.example.infoxmed_android.fragment.exam;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ReplacementSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.question.CheckParsingActivity;
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.adapter.CheckParsingAdapter;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;
import com.example.infoxmed_android.fragment.ExamFragment;
import com.example.infoxmed_android.weight.dialog.AiTranslationDialog;

import java.util.ArrayList;
import java.util.List;

public class CheckParsingFragment extends ExamFragment {
    private TextView tvTitle, tvYouAnswer, tvRiginAnswer, tvAnalysis, tvAiAnalyze;
    private String tikuType;
    private RecyclerView recycleAnswer;
    /**
     * Rebuilt on every multiple-choice tap to gather the selected letters in option order.
     */
    private StringBuilder stringBuilder;
    /**
     * The user's answer split into single letters, for example "BD" becomes ["B","D"]. The adapter
     * receives this list, and it is filled only once, in initRecycler.
     */
    private List<String> resultList = new ArrayList<>();
    private List<QuickExerciseOptionsBean> questionList=null;
    /**
     * The correct answer split into single letters in the same way. Like the result list, it is
     * appended to and never cleared.
     */
    private List<String> answerKeyList = new ArrayList<>();

    private CheckParsingAdapter deyailsAdapter;
    /**
     * Index of this question in the host activity's list, read from the arguments.
     */
    private int position;
    private static final String TAG_PARENT_POSITION = "ParentPosition";

    /**
     * Storing the position in the arguments lets it survive fragment recreation.
     */
    public static CheckParsingFragment newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        CheckParsingFragment fragment = new CheckParsingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        recycleAnswer = view.findViewById(R.id.recycleAnswer);
        // Unlike the review-only screen, this row is left visible and initQues fills it in.
        tvYouAnswer = view.findViewById(R.id.tv_you_answer);
        tvRiginAnswer = view.findViewById(R.id.tv_rigin_answer);
        tvAnalysis = view.findViewById(R.id.tv_analysis);
        tvAiAnalyze = view.findViewById(R.id.tv_ai_analyze);

    }

    @Override
    public void initData(Context context) {
        position = getArguments().getInt(TAG_PARENT_POSITION);

        // The cast requires the host to be a CheckParsingActivity. The list is the activity's own,
        // so later changes made through it affect every reader.
        questionList= ((CheckParsingActivity)getActivity()).getQuestionList();
        if (questionList != null && !questionList.isEmpty()) {
            String question_title = questionList.get(position).getQuestion_title();
            int question_type = questionList.get(position).getQuestion_type();
            // The Data entries are the options, each with a title and a que_state selection flag.
            List<QuickExerciseOptionsBean.Data> resultQuickExerciseList = questionList.get(position).getData();
            initQues(question_type, question_title);
            initRecycler(resultQuickExerciseList, question_type);
        }
        tvAiAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer optionSb = new StringBuffer();
                StringBuffer sb = new StringBuffer();
                // The option titles are joined with no separator to form the prompt body.
                for (int i = 0; i < questionList.get(position).getData().size(); i++) {
                    optionSb.append(questionList.get(position).getData().get(i).getTitle());
                }
                String answer_key = questionList.get(position).getAnswer_key();
                // A key like "BD" is sent as "B,D,", and a single-letter key is sent as it is.
                if (answer_key.length()>1) {
                    for (int i = 0; i < answer_key.length(); i++) {
                        if(i!=answer_key.length()){
                            sb.append(answer_key.substring(i,i+1)+",");
                        }
                    }
                }else{
                    sb.append(answer_key);
                }
                // The prompt is the title, a colon, the options, the correct-answer label and the
                // letters. The 2 is passed to AiTranslationDialog as given.
                AiTranslationDialog dialog = new AiTranslationDialog(CheckParsingFragment.this.context, 2,
                        questionList.get(position).getQuestion_title()+"："+ optionSb +"正确答案为："+ sb.toString());
                dialog.show();
            }
        });
    }

    /**
     * Type codes 1, 2 and 3 map to single-choice, multiple-choice and true/false labels. The label
     * is drawn as a tag before the title, and the method also fills the analysis, the user's
     * answer and the correct answer.
     */
    private void initQues(int questtype, String questiTitle) {
        switch (questtype) {
            case 1:
                tikuType = "单选题";
                break;
            case 2:
                tikuType = "多选题";
                break;
            case 3:
                tikuType = "判断题";
                break;
            default:
                break;
        }
        String str = tikuType + questiTitle;
        SpannableString spannableString = new SpannableString(str);
        // The label is the prefix of str, so the span runs from index 0 to the end of the label.
        spannableString.setSpan(new TagSpan(tikuType), str.indexOf(tikuType), str.indexOf(tikuType) + tikuType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
        tvAnalysis.setText(questionList.get(position).getAnalysis());
        // A null or empty result shows the label alone, with no text after it.
        if (questionList.get(position).getResult() == null || questionList.get(position).getResult().isEmpty()) {
            tvYouAnswer.setText("您的答案：");
        } else {
            tvYouAnswer.setText("您的答案：" + questionList.get(position).getResult());
        }
        tvRiginAnswer.setText("正确答案：" + questionList.get(position).getAnswer_key());
    }


    private void initRecycler(List<QuickExerciseOptionsBean.Data> resultQuickExerciseList, int questionType) {
        // The result and the key are split character by character into resultList and
        // answerKeyList, which the adapter compares when it draws the options.
        String result = questionList.get(position).getResult();
        String answerKey = questionList.get(position).getAnswer_key();
        if (result != null && !result.isEmpty()) {
            for (int i = 0; i < result.length(); i++) {
                if (i != result.length()) {
                    resultList.add(result.substring(i, i + 1));
                } else {
                    resultList.add(result.substring(result.length() - 1, result.length()));
                }
            }
        }
        if (answerKey != null && !answerKey.isEmpty()) {
            for (int i = 0; i < answerKey.length(); i++) {
                if (i != answerKey.length()) {
                    answerKeyList.add(answerKey.substring(i, i + 1));
                } else {
                    answerKeyList.add(answerKey.substring(answerKey.length() - 1, answerKey.length()));
                }
            }
        }
        recycleAnswer.setLayoutManager(new LinearLayoutManager(getActivity()));
        recycleAnswer.setNestedScrollingEnabled(false);
        // The adapter is given the option objects themselves, so que_state changes made in the
        // listener show after notifyDataSetChanged.
        deyailsAdapter = new CheckParsingAdapter(getActivity(), position, resultQuickExerciseList, resultList, answerKeyList);
        recycleAnswer.setAdapter(deyailsAdapter);
        deyailsAdapter.setListener(new CheckParsingAdapter.onListener() {
            @Override
            public void OnListener(int position, int type) {
                List<QuickExerciseOptionsBean> questionList = ((CheckParsingActivity) getActivity()).getQuestionList();
                if (questionList.get(position).getQuestion_type() == 1) {  //单选
                    //（1）获取答案
                    String substring = questionList.get(position).getData().get(type).getTitle().substring(0, 1);  //字母

                    // For single choice, the result is replaced outright by the new letter.
                    questionList.get(position).setResult(substring);
                    // The tapped option is set to 1 and every other option of the question to 0,
                    // so at most one option stays selected.
                    for (int i = 0; i < resultQuickExerciseList.size(); i++) {
                        if (i == type) {
                            ((CheckParsingActivity) getActivity()).getQuestionList().get(position).getData().get(type).que_state = 1;
                        } else {
                            ((CheckParsingActivity) getActivity()).getQuestionList().get(position).getData().get(i).que_state = 0;
                        }
                    }
                    // The tapped option is already 1 at this point, so the count in
                    // updateQuesState is at least 1 and the option stays selected.
                    updateQuesState(position, type, questionType); //更新表状态
                } else if (questionList.get(position).getQuestion_type() == 2) {  //多选

                    // For multiple choice, a tap toggles the tapped option between 0 and 1.
                    if (resultQuickExerciseList.get(type).que_state == 0) {  //如果未选
                        ((CheckParsingActivity) getActivity()).getQuestionList().get(position).getData().get(type).que_state = 1;
                    } else {
                        ((CheckParsingActivity) getActivity()).getQuestionList().get(position).getData().get(type).que_state = 0;
                    }
                    stringBuilder = new StringBuilder();
                    // The selected options are scanned in list order, so picking D and then B
                    // still gives the result "BD".
                    for (int i = 0; i < resultQuickExerciseList.size(); i++) {
                        if (resultQuickExerciseList.get(i).que_state == 1) {  //如果已选
                            String substring = resultQuickExerciseList.get(i).getTitle().substring(0, 1);  //字母
                            stringBuilder.append(substring);
                        }
                    }
                    // If every option is deselected, the result becomes an empty string.
                    questionList.get(position).setResult(stringBuilder.toString());
                }
                // The listener handles only types 1 and 2, so a tap on a question of any other
                // type only redraws the list.
                deyailsAdapter.notifyDataSetChanged();

            }
        });
    }

    /**
     * Returns null for null or "". Otherwise it splits on commas, so "A,B" gives ["A","B"] and "A"
     * gives ["A"].
     */
    public static List<String> StringToList(String q) {
        if (q == null || q.equals("")) {
            return null;
        } else {
            // substring(0) returns a string with the same content as q.
            String string = q.substring(0);
            List<String> stringList = new ArrayList<>();
            String[] split = string.split(",");
            for (int i = 0; i < split.length; i++) {
                stringList.add(split[i]);
            }
            return stringList;
        }
    }

    /**
     * Counts the selected options of question pos. The tapped option is set to 1 if any option is
     * selected, and to 0 if none is.
     */
    private void updateQuesState(int pos, int type, int questionType) {
        List<QuickExerciseOptionsBean.Data> data = ((CheckParsingActivity) getActivity()).getQuestionList().get(pos).getData();  //所有选项
        int count = 0;  //做答数量
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).que_state == 1) {
                count = count + 1;
            }
        }
        if (count > 0) {  //判断是否做过该题
            ((CheckParsingActivity) getActivity()).getQuestionList().get(pos).getData().get(type).que_state = 1;
        } else {
            ((CheckParsingActivity) getActivity()).getQuestionList().get(pos).getData().get(type).que_state = 0;
        }
    }

    @Override
    public int initLayout() {
        return R.layout.checkparsing_layout;
    }

    /**
     * Draws the label as an inflated layout_tag view rendered to a bitmap, instead of as text.
     */
    public class TagSpan extends ReplacementSpan {
        private final int marginEnd = QuestionSearchActivity.dp2px(5);
        private final View view;
        private final int mWidth;

        public TagSpan(String text) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_tag, null);
            TextView tvNameTag = view.findViewById(R.id.tv_name_tag);

            tvNameTag.setText(text);
            //UI绘制规格
            //适用于可动态调节的布局或文本的测量
            int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            // With UNSPECIFIED specs, the tag measures to its natural width, and that width is
            // cached for getSize.
            view.measure(widthSpec, heightSpec);
            mWidth = view.getMeasuredWidth();
        }
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // The reserved width is the tag's width plus a 5 dp gap. fm is left unchanged, so the
            // text still sets the line height.
            return mWidth + marginEnd;
        }
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setAntiAlias(true);
            // A new bitmap of the view is made on each draw, and its top is placed at the text
            // ascent above the baseline.
            canvas.drawBitmap(QuestionSearchActivity.view2Bitmap(view), x, y + paint.ascent(), paint);
        }
    }
}
