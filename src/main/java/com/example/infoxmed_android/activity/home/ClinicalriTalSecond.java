/*
 * Shows the details of one clinical-trial registration entry passed in the launching intent and
 * links to its full text. initView reads the serialized entry and fills in the title, registration
 * number, type and registration time. Tapping the full-text view records a usage event, then opens
 * ReadOriginalActivity with the entry id.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicTestListBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * 注册登记二级页面（临床试验中从第一页列表再进去的第一个页面）
 */
public class ClinicalriTalSecond extends BaseActivity implements View.OnClickListener {

    private TextView titleTextView;
    private TextView previousVersionTextView;
    private TextView registrationNumberTextView;
    private TextView formTextView;
    private TextView timeTextView;

    /**
     * Taken from the "data" extra; the launching intent must carry it, because initView reads its
     * fields without a null check.
     */
    private ClinicTestListBean.DataBean dataBean;

    private TextView fullArticleTextView;

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("详情")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ClinicalriTalSecond.this.finish();
                    }
                });
        dataBean = (ClinicTestListBean.DataBean) getIntent().getSerializableExtra("data");

        titleTextView = findViewById(R.id.titleTextView);
        previousVersionTextView = findViewById(R.id.previousVersionTextView);
        registrationNumberTextView = findViewById(R.id.registrationNumberTextView);
        formTextView = findViewById(R.id.formTextView);
        timeTextView = findViewById(R.id.timeTextView);
        fullArticleTextView = findViewById(R.id.fullArticleTextView);
        fullArticleTextView.setOnClickListener(this);

        titleTextView.setText(dataBean.getTitle());
        registrationNumberTextView.setText(dataBean.getRegNum());

        // A missing or empty type shows the placeholder "暂无" instead of a blank field.
        if (dataBean.getType() == null || dataBean.getType().isEmpty()) {
            formTextView.setText("暂无");
        } else {
            formTextView.setText(dataBean.getType());
        }

        // regTime is divided by 1000 before formatting, e.g. 1609459200123 becomes "1609459200";
        // integer division drops the remainder.
        String time = DateUtils.times2(String.valueOf(dataBean.getRegTime() / 1000L));
        timeTextView.setText(time);
    }

    @Override
    public void initData() {
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_clinicalri_tal_second;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fullArticleTextView:
                // The usage event is recorded before navigating, once per tap.
                DotUtile.addUserUA(this, getResources().getString(R.string.ua_Clinical_trial_details_page));
                Bundle bundle = new Bundle();
                // The numeric id is passed on as a String extra under "id".
                bundle.putString("id", String.valueOf(dataBean.getId()));
                IntentUtils.getIntents().Intent(this, ReadOriginalActivity.class, bundle);
                break;
        }
    }
}
