/*
 * Runs a keyword search of questions and shows the results in a fragment below the search box. The
 * search button and the keyboard's search action both call search(). Each new search replaces the
 * result fragment shown before it. Which fragment type gets built is fixed once, from the intent,
 * when the view is set up.
 */
package com.example.infoxmed_android.activity.home;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.home.TiKuSearchFragment;
import com.example.infoxmed_android.fragment.home.TrainingSearchFragment;

/**
 * Keyword search of the question bank home. "mSelectType" is the tab it was opened from: 0
 * searches residency-training questions (TrainingSearchFragment), 1 the question bank
 * (TiKuSearchFragment).
 */
public class QuestionBankSearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText mEtSearch;
    private int mSelectType;

    @Override
    public int intiLayout() {
        return R.layout.activity_question_bank_search;
    }

    @Override
    public void initView() {
        // Read once in initView. Any value other than 0, not just 1, makes search() build the
        // question-bank fragment.
        mSelectType = getIntent().getIntExtra("mSelectType", 0);
        ImageView ivBack = findViewById(R.id.iv_back);
        TextView tvSearch = findViewById(R.id.tv_search);
        mEtSearch = findViewById(R.id.et_search);
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is consumed; returning false for other actions keeps
                // the editor's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initData() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                search();
                break;
        }
    }

    /** Shows the results of the typed keyword; an empty keyword only asks for one. */
    private void search() {
        // Trimming makes a keyword of only spaces count as empty, e.g. "  " becomes "" and only
        // raises the toast.
        String trim = mEtSearch.getText().toString().trim();
        if (trim.isEmpty()) {
            showToast("请输入搜索内容");
            return;
        }
        // The keyboard is hidden only for a non-empty keyword; an empty one leaves it open for
        // typing.
        hideInput();
        Fragment fragment = mSelectType == 0 ? TrainingSearchFragment.newInstance(trim) : TiKuSearchFragment.newInstance(trim);
        // replace() removes the previous result fragment in fl_content, so repeated searches never
        // stack fragments, and each one gets a fresh fragment built with the new keyword.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fragment).commit();
    }
}
