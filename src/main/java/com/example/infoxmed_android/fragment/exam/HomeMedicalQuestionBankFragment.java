/*
 * Fires two POSTs with an empty JSON body when data loads, one for the category tree and one for
 * the wrong-question list. success routes each reply by its class: the category reply is searched
 * for the stored category id to build the subject label, and the other reply's list size becomes
 * the wrong count. Both values are then passed to the activities opened from the entries. An
 * EventBus subscription, registered in initViews and dropped in onDestroyView, refetches only the
 * categories when a new subject is saved.
 */
package com.example.infoxmed_android.fragment.exam;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.question.ChooseSubjectsActivity;
import com.example.infoxmed_android.activity.question.ExaminationActivity;
import com.example.infoxmed_android.activity.question.MistakesActivity;
import com.example.infoxmed_android.activity.question.RapidFocusDrillActivity;
import com.example.infoxmed_android.activity.question.TiKuCollectActivity;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ChooseSubjectsBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The "医学题库" tab of HomeQuestionActivity: the chosen subject ("一级丨二级", from
 * tiku/getCategory and the stored tikuCategoryId), the number of wrong questions, and the entries
 * choose subject, key-point practice, quick drill, my mistakes and my collection.
 */
public class HomeMedicalQuestionBankFragment extends BasesFragment implements MyView, View.OnClickListener {

    /**
     * Built at field initialisation with this fragment as the view, so replies come back through
     * success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView tvSubject, tvWrongCount;
    /** "一级丨二级" of the chosen subject, or null before one is chosen. */
    private String subject;
    /**
     * Starts at "0", so tapping my mistakes before the reply arrives passes "0".
     */
    private String wrongCount = "0";

    @Override
    public int getLayout() {
        return R.layout.home_medical_question_bank_layout;
    }

    @Override
    public void initViews(View view) {
        tvSubject = view.findViewById(R.id.tv_subject);
        tvWrongCount = view.findViewById(R.id.tv_wrong_count);
        view.findViewById(R.id.lin_choose_subject).setOnClickListener(this);
        view.findViewById(R.id.lin_examination).setOnClickListener(this);
        view.findViewById(R.id.lin_rapid_drill).setOnClickListener(this);
        view.findViewById(R.id.lin_mistakes).setOnClickListener(this);
        view.findViewById(R.id.lin_collect).setOnClickListener(this);
        // Must stay paired with the unregister in onDestroyView; EventBus throws if the same
        // subscriber registers twice without unregistering.
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // The two requests are independent and may answer in either order, which is why success
        // tells them apart by type instead of by order.
        presenter.getpost("tiku/getCategory", body(), ChooseSubjectsBean.class);
        presenter.getpost("tiku/getWrongQuestions", body(), QuickExerciseBean.class);
    }

    private RequestBody body() {
        // Both endpoints get the same empty JSON object "{}" as the body.
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}");
    }

    @Override
    public void success(Object object) {
        if (object instanceof ChooseSubjectsBean) {
            // -1 when nothing is stored, and the loop then finds no match unless a category really
            // has id -1.
            int chosen = SpzUtils.getInt("tikuCategoryId", -1);
            ChooseSubjectsBean bean = (ChooseSubjectsBean) object;
            for (int i = 0; bean.getData() != null && i < bean.getData().size(); i++) {
                ChooseSubjectsBean.Data first = bean.getData().get(i);
                for (int j = 0; first.getSubList() != null && j < first.getSubList().size(); j++) {
                    // Every matching pair overwrites subject, so the last match wins. subject is
                    // never reset, so if no id matches now, the previous label stays.
                    if (first.getSubList().get(j).getId() == chosen) {
                        // For example, a first level shown as 内科 and a second level shown as 心内科
                        // give 内科丨心内科.
                        subject = first.getFirstCategoryShow() + "丨" + first.getSubList().get(j).getSecondCategoryShow();
                    }
                }
            }
            tvSubject.setText(subject == null ? "请选择学科" : subject);
        } else if (object instanceof QuickExerciseBean) {
            QuickExerciseBean bean = (QuickExerciseBean) object;
            // A missing list counts as 0. The count is the list size, stored as a string for the
            // MistakesActivity bundle.
            wrongCount = String.valueOf(bean.getData() == null ? 0 : bean.getData().size());
            tvWrongCount.setText(wrongCount);
        }
    }

    /**
     * Failures are ignored, so both labels keep whatever they last showed.
     */
    @Override
    public void error(String msg) {
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        switch (v.getId()) {
            case R.id.lin_choose_subject:
                // subject is null before any category reply matches, and the null is passed on as
                // the title.
                bundle.putString("title", subject);
                IntentUtils.getIntents().Intent(getActivity(), ChooseSubjectsActivity.class, bundle);
                break;
            case R.id.lin_examination:
                bundle.putString("title", subject);
                IntentUtils.getIntents().Intent(getActivity(), ExaminationActivity.class, bundle);
                break;
            case R.id.lin_rapid_drill:
                // No bundle is passed for the quick drill or the collection.
                IntentUtils.getIntents().Intent(getActivity(), RapidFocusDrillActivity.class, null);
                break;
            case R.id.lin_mistakes:
                bundle.putString("wrongCount", wrongCount);
                IntentUtils.getIntents().Intent(getActivity(), MistakesActivity.class, bundle);
                break;
            case R.id.lin_collect:
                IntentUtils.getIntents().Intent(getActivity(), TiKuCollectActivity.class, null);
                break;
        }
    }

    /** ChooseSubjectsActivity posts 10001 once a new subject is saved. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Only the categories are refetched, so the wrong count keeps its earlier value until the
        // next loadData.
        if (event.getId() == 10001) {
            presenter.getpost("tiku/getCategory", body(), ChooseSubjectsBean.class);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here, not in onDestroy, mirrors registering in initViews, so a recreated
        // view registers again without error.
        EventBus.getDefault().unregister(this);
    }
}
