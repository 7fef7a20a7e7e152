/*
 * Shows one meeting notice, passed in as the serializable extra "data". The title, time range,
 * city, department, link and introduction text views are filled from that bean. initView reads the
 * extra and binds the views, and initData then writes the text using both.
 */
package com.example.infoxmed_android.activity.college;

import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MeetingNoticeBean;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.TitleBuilder;

public class PublicListActivity extends BaseActivity implements View.OnClickListener {

    private MeetingNoticeBean.DataBean dataBean;
    private TextView tvTilte;
    private TextView tvTime;
    private TextView tvCity;
    private TextView tvDepartment;
    private TextView tvUrl;
    private TextView ivContent;


    @Override
    public int intiLayout() {
        return R.layout.activity_public_list;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this,this.getResources().getString(R.string.ua_Conference_preview_details_page));
        new TitleBuilder(this).setTitleText("详情").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(v -> finish());
        // A missing or differently typed extra leaves dataBean null or fails the cast. initData
        // calls getters on dataBean without a check.
        dataBean = (MeetingNoticeBean.DataBean) getIntent().getSerializableExtra("data");
        tvTilte = findViewById(R.id.tv_tilte);
        tvTime = findViewById(R.id.tv_time);
        tvCity = findViewById(R.id.tv_city);
        tvDepartment = findViewById(R.id.tv_department);
        tvUrl = findViewById(R.id.tv_url);
        ivContent = findViewById(R.id.iv_content);
    }

    @Override
    public void initData() {
        tvTilte.setText(dataBean.getMeetingTitle());
        // The start and end values each go through DateUtils.getDateToMinuteStrings. They are
        // joined into one range label after a fixed prefix, the same way the other labels below
        // carry a prefix before their value.
        tvTime.setText("时间："+ DateUtils.getDateToMinuteStrings(dataBean.getMeetingStart())+"至"+DateUtils.getDateToMinuteStrings(dataBean.getMeetingEnd()));
        tvCity.setText("城市："+dataBean.getMeetingCity());
        tvDepartment.setText("科室："+dataBean.getMeetingDepartment());
        tvUrl.setText("网址："+dataBean.getMeetingUrl());
        ivContent.setText(dataBean.getMeetingIntroduce());
    }

    @Override
    public void onClick(View v) {
    switch (v.getId()){

    }
    }
}
