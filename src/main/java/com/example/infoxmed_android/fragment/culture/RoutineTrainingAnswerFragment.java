/*
 * Shows one practice question on a page hosted by PlanAnswerSheetActivity: the type-tagged title,
 * an optional image, the option list and the answer and analysis panel. initData reads the page
 * index and entry flags, takes the question from the host activity, builds the option rows for
 * RecycleAnswerAdapter and sets the display for answer or recitation mode. A tap on an option, or
 * the done button for multi-answer questions, scores the choice, shows the result and posts a
 * record whose endpoint depends on the entry flags. EventBus keeps the mode in step with the host,
 * and the result event is posted only after the server accepts the record.
 */
package com.example.infoxmed_android.fragment.culture;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.adapter.RecycleAnswerAdapter;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.RoutineTrainingAnswerBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.YkbQuestionListBean;
import com.example.infoxmed_android.fragment.ExamFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.TagSpan;
import com.example.infoxmed_android.weight.dialog.AiTranslationDialog;
import com.example.infoxmed_android.weight.dialog.BigHeadDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class RoutineTrainingAnswerFragment extends ExamFragment implements RecycleAnswerAdapter.onListener, MyView, View.OnClickListener {
    private List<RoutineTrainingAnswerBean> mRoutineList;
    private RecycleAnswerAdapter recycleAnswerAdapter;
    private YkbQuestionListBean.DataDTO mDataDTO;
    private RecyclerView mRecycleAnswer;
    private TextView mTvTitle, mTvCorrectAnswer, mTvAnswer, mTvYourAnswer, mTvOriginal, mTvDone;
    private ImageView mIvImg, mIvAnswer;
    /**
     * Request body for each upload; it is cleared before every answer so keys from an earlier
     * submission never leak in.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The presenter reports back through this fragment's MyView success and error methods.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Index of this page's question in the host activity's list; it is also sent back with the
     * result via setData.
     */
    private int mPosition = 0;
    private RelativeLayout mLinearAnswer; //正确答案与答案解析整个布局
    private LinearLayout mLinearParsing; //答案解析
    /**
     * True for answer mode, where the result shows only after a choice; false for recitation mode,
     * where the correct answer shows at once. EventBus events 1016 and 1017 can change it.
     */
    private boolean mAnswerQuestionsModel; //答题/背题模式
    private String mAnswer;
    private List<String> optionsStr;
    private boolean mIsCollect = false; //是否是收藏过来的
    private boolean mIsWrong = false; //是否是错题过来的
    /**
     * Result icon decoded in initUploading; it keeps its last value if right is neither 0 nor 1.
     */
    private Bitmap bm;

    /**
     * Packs the page index and entry flags into the arguments; the keys must match the ones
     * initData reads back.
     */
    public static RoutineTrainingAnswerFragment newInstance(int parentPosition, boolean wrong, boolean collect) {
        RoutineTrainingAnswerFragment pagerFragment = new RoutineTrainingAnswerFragment();
        Bundle args = new Bundle();
        args.putInt("TAG_PARENT_POSITION", parentPosition);
        args.putBoolean("mIsWrong", wrong);
        args.putBoolean("mIsCollect", collect);
        pagerFragment.setArguments(args);
        return pagerFragment;
    }

    @Override
    protected int initLayout() {
        return R.layout.layout_routine_training_answer;
    }

    /**
     * Registers on EventBus here; onDestroy unregisters, so the two must stay paired. The title
     * image opens full size when tapped.
     */
    @Override
    protected void initView(View view) {
        EventBus.getDefault().register(this);
        mTvDone = view.findViewById(R.id.tv_done);
        mTvTitle = view.findViewById(R.id.tv_title);
        mTvAnswer = view.findViewById(R.id.tv_answer);
        mTvOriginal = view.findViewById(R.id.tv_original);
        mIvAnswer = view.findViewById(R.id.iv_answer);
        mRecycleAnswer = view.findViewById(R.id.recycleAnswer);
        mTvYourAnswer = view.findViewById(R.id.tv_your_answer);
        mLinearAnswer = view.findViewById(R.id.linear_answer);
        mLinearParsing = view.findViewById(R.id.linear_parsing);
        mTvCorrectAnswer = view.findViewById(R.id.tv_correct_answer);
        mIvImg = view.findViewById(R.id.iv_img);
        view.findViewById(R.id.tv_ai_analyze).setOnClickListener(this);
        mTvDone.setOnClickListener(this);
        mIvImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BigHeadDialog bigHeadDialog = new BigHeadDialog(getActivity(), mDataDTO.getTitleImg());
                bigHeadDialog.show();
            }
        });
    }

    @Override
    protected void initData(Context mContext) {
        mPosition = getArguments().getInt("TAG_PARENT_POSITION");
        mIsWrong = getArguments().getBoolean("mIsWrong");
        mIsCollect = getArguments().getBoolean("mIsCollect");
        // Both casts need the host to be PlanAnswerSheetActivity, and mPosition must be a valid
        // index into its question list.
        mDataDTO = ((PlanAnswerSheetActivity) getActivity()).getQuestionList(mPosition);
        mAnswerQuestionsModel = ((PlanAnswerSheetActivity) getActivity()).getAnswerQuestionsModel(); //true 答题模式 false 背题模式
        mAnswer = mDataDTO.getAnswer();
        // Order matters: mAnswer must be set before initQuesTitle reads its length, initQuesTitle
        // sets isMultiSelect before initAnswerList hands it to the adapter, and upOptions needs
        // the adapter to exist.
        initQuesTitle();
        initAnswerList();
        upOptions();
    }

    /**
     * 判断多选题
     */
    boolean isMultiSelect = false;

    private void initQuesTitle() {
        String content = mDataDTO.getTypeStr() + mDataDTO.getTitle();
        SpannableString style = new SpannableString(content);
        // The tag span covers the type prefix; because content starts with that prefix, indexOf
        // gives 0 and the span ends at the prefix length.
        style.setSpan(new TagSpan(getActivity(), mDataDTO.getTypeStr()), content.indexOf(mDataDTO.getTypeStr()), content.indexOf(mDataDTO.getTypeStr()) + mDataDTO.getTypeStr().length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvTitle.setText(style);
        if (mDataDTO.getTitleImg() != null && !mDataDTO.getTitleImg().isEmpty()) {
            mIvImg.setVisibility(View.VISIBLE);
            GlideUtils.loadImage(context, mDataDTO.getTitleImg(), mIvImg);
        } else {
            mIvImg.setVisibility(View.GONE);
        }
        // More than one answer letter, for example "ACD", makes the question multi-select. The
        // done button then starts disabled until an option is chosen.
        if (mAnswer.length() > 1) {
            isMultiSelect = true;
            mTvDone.setEnabled(false);
            mTvDone.setVisibility(View.VISIBLE);
        } else {
            mTvDone.setVisibility(View.GONE);
        }
    }

    private void initAnswerList() {
        if (mDataDTO.getOptionsStr() != null) {
            mRoutineList = new ArrayList<>();
            // The class [$$] matches a single '$', so a "$$" separator leaves an empty piece
            // between the two signs; the loop below skips empty pieces. The list positions
            // therefore follow the non-empty options in order.
            optionsStr = Arrays.asList(mDataDTO.getOptionsStr().split("[$$]"));
            for (int i = 0; i < optionsStr.size(); i++) {
                if (!optionsStr.get(i).isEmpty()) {
                    // Each option's first two characters, for example "A." in "A.fever", are
                    // searched for the whole answer string. A match gives state 1, a match on the
                    // stored own answer gives 0 and anything else gives 2; this state is the
                    // fourth constructor argument.
                    if (mDataDTO.getAnswer() != null && optionsStr.get(i).substring(0, 2).indexOf(mDataDTO.getAnswer()) != -1) {
                        mRoutineList.add(new RoutineTrainingAnswerBean(optionsStr.get(i), mDataDTO.getAnswer(), mDataDTO.isChoose(), 1, mDataDTO.getYourAnswer(), mDataDTO.getId() + ""));
                    } else if (mDataDTO.getYourAnswer() != null && optionsStr.get(i).substring(0, 2).indexOf(mDataDTO.getYourAnswer()) != -1) {
                        mRoutineList.add(new RoutineTrainingAnswerBean(optionsStr.get(i), mDataDTO.getAnswer(), mDataDTO.isChoose(), 0, mDataDTO.getYourAnswer(), mDataDTO.getId() + ""));
                    } else {
                        mRoutineList.add(new RoutineTrainingAnswerBean(optionsStr.get(i), mDataDTO.getAnswer(), mDataDTO.isChoose(), 2, mDataDTO.getYourAnswer(), mDataDTO.getId() + ""));
                    }
                }
            }

        }
        mRecycleAnswer.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleAnswer.setNestedScrollingEnabled(false);
        // The adapter is built with isMultiSelect as it stands now, which is why initQuesTitle
        // must run first.
        recycleAnswerAdapter = new RecycleAnswerAdapter(getActivity(), mRoutineList, isMultiSelect);
        mRecycleAnswer.setAdapter(recycleAnswerAdapter);
    }


    /**
     * 答题/背题模式
     */
    private void upOptions() {
        // In answer mode a question already answered (isChoose) shows its recorded answer, the own
        // answer, a 70dp right or wrong icon and the analysis. An unanswered one hides the whole
        // answer panel. Only answer mode keeps this fragment as the option click listener.
        if (mAnswerQuestionsModel) { //是否是答题模式 点击才有答案
            LogUtil.d("upOptions", "答题模式");
            if (mDataDTO.isChoose()) {
                mTvCorrectAnswer.setText("正确答案：" + mDataDTO.getAnswer());
                if (mDataDTO.getYourAnswer() != null) {
                    mTvYourAnswer.setText("您的答案：" + mDataDTO.getYourAnswer());
                    mTvYourAnswer.setVisibility(View.VISIBLE);
                    if (mDataDTO.getRight() == 0) {
                        mIvAnswer.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_mistake));
                    } else if (mDataDTO.getRight() == 1) {
                        mIvAnswer.setImageDrawable(context.getResources().getDrawable(R.mipmap.icon_right));
                    }
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mIvAnswer.getLayoutParams();
                    layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                    layoutParams.width = PixelUtil.dip2px(getActivity(), 70);
                    layoutParams.height = PixelUtil.dip2px(getActivity(), 70);
                    mIvAnswer.setLayoutParams(layoutParams);
                }
                mTvDone.setVisibility(View.GONE);
                mIvAnswer.setVisibility(View.VISIBLE);
                mLinearAnswer.setVisibility(View.VISIBLE);
                recycleAnswerAdapter.setMake(true);
                isShowQuestionAnalysis();
            } else {
                mTvYourAnswer.setVisibility(View.INVISIBLE); //默认隐藏您的答案
                mIvAnswer.setVisibility(View.GONE);
                mLinearParsing.setVisibility(View.GONE); //答案解析
                mLinearAnswer.setVisibility(View.GONE); //答案整体布局
            }
            recycleAnswerAdapter.setListener(this); //点击事件
        } else {
            LogUtil.d("upOptions", "背题模式");
            recycleAnswerAdapter.setListener(null); //背题模式下取消选项点击事件
            recycleAnswerAdapter.setQuestionsModel(mAnswerQuestionsModel);
            mTvCorrectAnswer.setText("正确答案：" + mDataDTO.getAnswer());
            mLinearAnswer.setVisibility(View.VISIBLE);
            mTvDone.setVisibility(View.GONE);
            mIvAnswer.setVisibility(View.GONE);
            mTvYourAnswer.setVisibility(View.INVISIBLE); //默认隐藏您的答案
            isShowQuestionAnalysis();
        }
    }

    /**
     * 获取点击事件 下标，选择的哪个选项
     *
     * @param position
     * @param option
     */
    @Override
    public void OnListener(int position, String option) {
        // A null option is ignored. Multi-select only toggles rows and the done button, while
        // single-select scores and uploads at once. Both branches log the click with the row's id.
        if (option != null) {
            if (isMultiSelect) { //多选
                mTvDone.setBackgroundResource(R.drawable.login_text_shape);
                // A row counts as right when its option letter appears anywhere in the answer, so
                // with answer "ACD" tapping C gives 1.
                if (mAnswer.indexOf(option) != -1) {
                    mRoutineList.get(position).setRight(1); //选中正确答案的位置
                } else {
                    mRoutineList.get(position).setRight(0); //选中错误答案的位置
                }
                // Deselecting a row also resets its right flag to 0, so only chosen rows can still
                // carry a 1.
                if (mRoutineList.get(position).isChoose()) {
                    mRoutineList.get(position).setChoose(false);
                    mRoutineList.get(position).setRight(0);
                } else {
                    mRoutineList.get(position).setChoose(true);
                }
                // i counts unchosen rows. If it equals the row count, nothing is chosen and done
                // is disabled, which keeps an empty submission from being sent.
                int i = 0;
                for (int j = 0; j < mRoutineList.size(); j++) {
                    if (!mRoutineList.get(j).isChoose()) {
                        i++;
                    }
                }
                if (i == mRoutineList.size()) { //没选项之前disable，有选项之后enable
                    mTvDone.setEnabled(false);
                    mTvDone.setBackgroundResource(R.drawable.no_login_text_shape);
                } else {
                    mTvDone.setEnabled(true);
                    mTvDone.setBackgroundResource(R.drawable.login_text_shape);
                }
                recycleAnswerAdapter.notifyItemChanged(position);
            } else { //单选
                // Single-select needs exact equality, for example option "B" against answer "B".
                // Red text marks a wrong choice and black a correct one.
                if (mDataDTO.getAnswer().equals(option)) {
                    mTvYourAnswer.setTextColor(getActivity().getColor(R.color.color_000000));
                    mRoutineList.get(position).setRight(1); //选中正确答案的位置
                } else {
                    mTvYourAnswer.setTextColor(getActivity().getColor(R.color.color_F57058));
                    mRoutineList.get(position).setRight(0); //选中错误答案的位置
                }
                // Marking the question itself as chosen means upOptions, rerun on a mode event,
                // shows the recorded result instead of hiding the panel.
                mDataDTO.setChoose(true);
                mRoutineList.get(position).setChoose(true);
                mTvYourAnswer.setText("您的答案：" + option);
                mTvCorrectAnswer.setText("正确答案：" + mDataDTO.getAnswer());
                mLinearAnswer.setVisibility(View.VISIBLE);
                mIvAnswer.setVisibility(View.VISIBLE);
                mTvYourAnswer.setVisibility(View.VISIBLE);
                isShowQuestionAnalysis();
                // Sends the row's 1 or 0 score together with the chosen letter.
                initUploading(mRoutineList.get(position).getRight(), option);
            }
            DotUtile.addUserUA(getActivity(), "[APP]规培答题",
                    mRoutineList.get(position).getId());
        }
    }

    /**
     * Shows the right or wrong icon and shrinks it from full size to 0.8 about its centre over 500
     * ms. fillAfter keeps the smaller size afterwards.
     */
    private void initUploading(int right, String option) {
        if (right == 0) {
            bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_mistake);
        } else if (right == 1) {
            bm = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_right);
        }
        mIvAnswer.setImageBitmap(bm);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        mIvAnswer.startAnimation(scaleAnimation);

        ((PlanAnswerSheetActivity) getActivity()).setData(mPosition, right, option);
        // Prepares event 10002, keyed by the chapter menu id and carrying the score. It is posted
        // only in success, once the server has accepted the record.
        messageEvent = new MessageEvent(String.valueOf(mDataDTO.getYkbMenuId()), 10002);
        messageEvent.setObject(right);
        messageEvent.setObject3("更新数量");
        recycleAnswerAdapter.setMake(true);
        // The record holds the chapter id, question id, 1 or 0 score, submitted answer and correct
        // answer.
        map.clear();
        map.put("ykbMenuId", mDataDTO.getYkbMenuId());
        map.put("questionId", mDataDTO.getId());
        map.put("isRight", right);
        map.put("yourAnswer", option);
        map.put("defaultAnswer", mDataDTO.getAnswer());
        // The collection endpoint wins when both flags are set; with neither flag the plain
        // exercise endpoint is used.
        if (mIsCollect) { //是否是从收藏进入的
            presenter.getpost("tiku/guipei/uploadYkbCollectRecord", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
        } else if (mIsWrong) { //是否是从错题进入的
            presenter.getpost("tiku/guipei/uploadYkbErrorRecord", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
        } else {
            presenter.getpost("tiku/guipei/uploadYkbExerciseRecord", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), SuccesBean.class);
        }
    }


    /**
     * Only a SuccesBean with code 0 triggers the post; any other code, or a call to error, leaves
     * messageEvent unposted.
     */
    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) data;
            if (succesBean.getCode() == 0) {
                // The answer's event, set in initUploading, is posted once its record is kept:
                // the chapter's counts and today's statistics follow it.
                EventBus.getDefault().post(messageEvent);
            }
        }
    }

    @Override
    public void error(String err) {
    }

    /**
     * Handles the AI analysis button and the done button for multi-select questions.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_ai_analyze) {
            StringBuffer stringBuffer = new StringBuffer();
            StringBuffer answerB = new StringBuffer();
            // Joins every split piece, including empty ones, which add nothing, into one prompt
            // text for the AI dialog.
            for (int i = 0; i < optionsStr.size(); i++) {
                stringBuffer.append(optionsStr.get(i));
            }
            String answer = mDataDTO.getAnswer();
            // Multi-letter answers are spread with commas, so "ACD" becomes "A,C,D,". The check i
            // != answer.length() is always true inside the loop, so a comma follows every letter.
            if (answer.length() > 1) {
                for (int i = 0; i < answer.length(); i++) {
                    if (i != answer.length()) {
                        answerB.append(answer.substring(i, i + 1) + ",");
                    }
                }
            } else {
                answerB.append(answer);
            }
            AiTranslationDialog aiTranslationDialog = new AiTranslationDialog(context, 2, mDataDTO.getTitle() + "：" + stringBuffer + "正确答案为：" + answerB.toString());
            aiTranslationDialog.show();
        } else if (id == R.id.tv_done) {
            StringBuffer stringBuffer1 = new StringBuffer();
            int right = 1;
            // Chosen row indexes map to letters, with 0 as A up to 10 as K; a chosen row past
            // index 10 adds nothing. Rows are visited in order, so picking rows 0 and 2 gives
            // "AC".
            for (int i = 0; i < mRoutineList.size(); i++) {
                if (mRoutineList.get(i).isChoose()) {
                    switch (i) {
                        case 0:
                            stringBuffer1.append("A");
                            break;
                        case 1:
                            stringBuffer1.append("B");
                            break;
                        case 2:
                            stringBuffer1.append("C");
                            break;
                        case 3:
                            stringBuffer1.append("D");
                            break;
                        case 4:
                            stringBuffer1.append("E");
                            break;
                        case 5:
                            stringBuffer1.append("F");
                            break;
                        case 6:
                            stringBuffer1.append("G");
                            break;
                        case 7:
                            stringBuffer1.append("H");
                            break;
                        case 8:
                            stringBuffer1.append("I");
                            break;
                        case 9:
                            stringBuffer1.append("J");
                            break;
                        case 10:
                            stringBuffer1.append("K");
                            break;
                    }
                }
            }
            mTvYourAnswer.setText("您的答案：" + stringBuffer1.toString());
            mTvCorrectAnswer.setText("正确答案：" + mDataDTO.getAnswer());
            // The comparison is exact string equality, so the built letters must match the stored
            // answer in the same order. With stored "AC", choosing A and C scores 1, and any other
            // set scores 0.
            if (stringBuffer1.toString().equals(mDataDTO.getAnswer())) {
                mTvYourAnswer.setTextColor(getActivity().getColor(R.color.color_000000));
            } else {
                mTvYourAnswer.setTextColor(getActivity().getColor(R.color.color_F57058));
                right = 0;
            }
            mLinearAnswer.setVisibility(View.VISIBLE);
            mIvAnswer.setVisibility(View.VISIBLE);
            mTvYourAnswer.setVisibility(View.VISIBLE);
            isShowQuestionAnalysis();
            mTvDone.setVisibility(View.GONE);
            initUploading(right, stringBuffer1.toString());
        }
    }

    /**
     * 显示答案与解析或没答案解析显示空
     */
    private void isShowQuestionAnalysis() {
        // The analysis is split on the Chinese full stop, Chinese comma, semicolon and enumeration
        // comma, then rejoined with a full stop after every piece. A piece such as "B对" (a capital
        // letter followed by 对) is rendered bold in blue.
        if (mDataDTO != null && mDataDTO.getExplain() != null && !mDataDTO.getExplain().isEmpty()) {
            List<String> explain = Arrays.asList(mDataDTO.getExplain().split("。|，|;|、"));
            StringBuilder content = new StringBuilder();
            for (int i = 0; i < explain.size(); i++) {
                if (explain.get(i).toString().matches(".*[A-Z]对.*")) {
                    explain.set(i, "<b><font color=\"#4B639F\">" + explain.get(i).toString() + "</font></b>");
                }
                content.append(explain.get(i).toString() + "。");
            }
            mTvAnswer.setText(Html.fromHtml(content.toString()));
        } else {
            mTvAnswer.setText("暂无答案解析");
        }
        // The analysis area is shown in every case, with placeholder text when there is no
        // explanation.
        mLinearParsing.setVisibility(View.VISIBLE);
    }

    /**
     * Holds the result event from initUploading until success posts it.
     */
    private MessageEvent messageEvent;

    /**
     * Event 1016 switches to answer mode and restores the click listener, and 1017 switches to
     * recitation mode. upOptions then reruns for any event id, so other events also refresh the
     * display.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void update(MessageEvent messageEvent) {
        if (messageEvent.getId() == 1016) {
            mAnswerQuestionsModel = true;
            recycleAnswerAdapter.setListener(this);
            recycleAnswerAdapter.setQuestionsModel(mAnswerQuestionsModel);
        } else if (messageEvent.getId() == 1017) {
            mAnswerQuestionsModel = false;
            recycleAnswerAdapter.setQuestionsModel(false);
        }
        upOptions();
    }

    /**
     * Unregisters from EventBus to balance the register call in initView, then recycles the icon
     * view's drawing cache bitmap if one exists.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        Bitmap bmp1 = mIvAnswer.getDrawingCache();
        if (bmp1 != null && !bmp1.isRecycled()) {
            bmp1.recycle();
        }
    }
}
