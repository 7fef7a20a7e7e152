/*
 * Displays one exam question in read-only review mode. The host BackProblemModelActivity supplies
 * the question list, and the index comes from the fragment arguments. initView binds the views,
 * then initData reads the question at that index, builds the title with a drawn type tag, and
 * fills in the analysis, the correct answer and the option list through TiKuCollectAdapter. Two
 * taps are handled: one on view_id is passed to the activity, and one on the AI button builds a
 * text prompt from the question and opens AiTranslationDialog.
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
import com.example.infoxmed_android.activity.question.BackProblemModelActivity;
import com.example.infoxmed_android.activity.question.QuestionSearchActivity;
import com.example.infoxmed_android.adapter.TiKuCollectAdapter;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.fragment.ExamFragment;
import com.example.infoxmed_android.weight.dialog.AiTranslationDialog;

import java.util.ArrayList;
import java.util.List;

public class BackProblemModelFragmet extends ExamFragment {
    private TextView tvTitle, tvYouAnswer, tvRiginAnswer, tvAnalysis, tvAiAnalyze;
    private String tikuType;
    private RecyclerView recycleAnswer;
    private StringBuilder stringBuilder;
    private List<String> resultList = new ArrayList<>();
    private List<QuickExerciseBean.Data> questionList=null;
    /**
     * Single answer letters taken from the answer key, for example "AC" becomes ["A","C"].
     * initRecycler appends to this list and never clears it, and the adapter receives this same
     * list.
     */
    private List<String> answerKeyList = new ArrayList<>();
    private TiKuCollectAdapter deyailsAdapter;
    /**
     * Index of this fragment's question in the host activity's list, read from the arguments in
     * initData.
     */
    private int position;
    private static final String TAG_PARENT_POSITION = "ParentPosition";
    /**
     * The position goes into the argument bundle rather than a constructor, because Android keeps
     * fragment arguments when it recreates a fragment.
     */
    public static BackProblemModelFragmet newInstance(int position) {
        Bundle args = new Bundle();
        args.putInt(TAG_PARENT_POSITION, position);
        BackProblemModelFragmet fragment = new BackProblemModelFragmet();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        tvTitle = view.findViewById(R.id.tv_title);
        recycleAnswer = view.findViewById(R.id.recycleAnswer);
        tvYouAnswer = view.findViewById(R.id.tv_you_answer);
        tvRiginAnswer = view.findViewById(R.id.tv_rigin_answer);
        tvAnalysis = view.findViewById(R.id.tv_analysis);
        View viewId = view.findViewById(R.id.view_id);
        tvAiAnalyze = view.findViewById(R.id.tv_ai_analyze);
        // The "your answer" row stays hidden on this screen, so only the correct answer and the
        // analysis show.
        tvYouAnswer.setVisibility(View.GONE);
        // The cast requires the host to be a BackProblemModelActivity, or the tap throws
        // ClassCastException.
        viewId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               ((BackProblemModelActivity)getActivity()).isHide();
            }
        });


    }

    @Override
    public void initData(Context context) {
        position = getArguments().getInt(TAG_PARENT_POSITION);
        // The list belongs to the host activity, so this fragment reads the same question objects
        // as the activity.
        questionList= ((BackProblemModelActivity)getActivity()).getQuestionList();
        // With a null or empty list, the title, answers and options are left unset, but the AI
        // button listener below is still attached.
        if (questionList != null && !questionList.isEmpty()) {
            String question_title = questionList.get(position).getQuestion_title();
            int question_type = questionList.get(position).getQuestion_type();
            initQues(question_type, question_title);
            initRecycler(questionList, question_type);
        }
        tvAiAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer optionSb = new StringBuffer();
                StringBuffer sb = new StringBuffer();
                // Option texts are joined with no separator, in list order.
                for (int i = 0; i < questionList.get(position).getOptions().size(); i++) {
                    optionSb.append(questionList.get(position).getOptions().get(i));
                }
                String answer_key = questionList.get(position).getAnswer_key();
                // A multi-letter key is split with a comma after each letter, so "AB" becomes
                // "A,B,". A single letter such as "C" is appended as it is.
                if (answer_key.length()>1) {
                    for (int i = 0; i < answer_key.length(); i++) {
                        if(i!=answer_key.length()){
                            sb.append(answer_key.substring(i,i+1)+",");
                        }
                    }
                }else{
                    sb.append(answer_key);
                }
                // The prompt is the question title, a colon, the joined options, the
                // correct-answer label and the letters. The 2 is passed through to
                // AiTranslationDialog unchanged.
                AiTranslationDialog dialog = new AiTranslationDialog(BackProblemModelFragmet.this.context, 2,
                        questionList.get(position).getQuestion_title()+"："+ optionSb +"正确答案为："+ sb.toString());
                dialog.show();
            }
        });
    }

    /**
     * Maps the type code to a label: 1 is single choice, 2 is multiple choice and 3 is true/false.
     * It prefixes the label to the title and fills the analysis and correct-answer texts for the
     * current position.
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
        // The label starts the string, so indexOf returns 0 and the span replaces exactly the
        // label's characters with the drawn tag.
        spannableString.setSpan(new TagSpan(tikuType), str.indexOf(tikuType), str.indexOf(tikuType) + tikuType.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tvTitle.setText(spannableString);
        tvAnalysis.setText(questionList.get(position).getAnswer_parse());
        tvRiginAnswer.setText("正确答案：" + questionList.get(position).getAnswer_key());
    }


    private void initRecycler(List<QuickExerciseBean.Data> resultQuickExerciseList, int questionTypes) {

        // Each character of the key becomes its own entry, so this works only for keys made of
        // single-character letters.
        String answerKey = questionList.get(position).getAnswer_key();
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
        List<String> answerList=resultQuickExerciseList.get(position).getOptions();
        // The adapter gets this question's option texts along with the key letters.
        deyailsAdapter = new TiKuCollectAdapter(getActivity(), position, answerList, answerKeyList);
        recycleAnswer.setAdapter(deyailsAdapter);

    }

    @Override
    public int initLayout() {
        return R.layout.checkparsing_layout;
    }

    /**
     * A span that draws the label as an inflated layout_tag view turned into a bitmap, in place of
     * the label's characters.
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
            // UNSPECIFIED specs let the tag measure to its natural size, and the span reserves
            // that width.
            view.measure(widthSpec, heightSpec);
            mWidth = view.getMeasuredWidth();
        }
        @Override
        public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, @Nullable Paint.FontMetricsInt fm) {
            // getSize leaves fm unchanged, so the tag takes up its measured width plus a 5 dp gap,
            // while the line height still comes from the text.
            return mWidth + marginEnd;
        }
        @Override
        public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
            paint.setAntiAlias(true);
            // The view is rendered to a bitmap on every draw and placed at the baseline plus the
            // ascent, which lines its top up with the top of the glyphs.
            canvas.drawBitmap(QuestionSearchActivity.view2Bitmap(view), x, y + paint.ascent(), paint);
        }
    }
}
