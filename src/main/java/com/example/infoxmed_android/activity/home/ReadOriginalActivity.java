/*
 * Fetches one clinical trial by id and shows its title and a plain-text list of labelled fields.
 * initData posts the id through the presenter, which calls back success or error on this activity
 * as its MyView. success checks the response code and builds the body one field at a time through
 * line(). The body ends with the HTML record converted to plain text.
 */
package com.example.infoxmed_android.activity.home;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ReadOriginalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The original registration record of a clinical trial, loaded by the "id" extra (a string, as
 * ClinicalriTalSecond and PeriodicalSearchFragment put it).
 */
public class ReadOriginalActivity extends BaseActivity implements MyView {

    /**
     * Created with the activity as its view, so results arrive through success and error below.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView tvTitle;
    private TextView tvContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_read_original;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("原文")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    public void initData() {
        String id = getIntent().getStringExtra("id");
        // With no id, no request is sent and both text views stay as laid out.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        // The string extra is parsed to an int so the JSON body carries the id as a number, e.g.
        // "12" becomes {"id":12}.
        map.put("id", Integer.parseInt(id));
        presenter.getpost("medtools/getClinicTestById", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ReadOriginalBean.class);
    }

    @Override
    public void success(Object data) {
        // Responses of any other type are ignored.
        if (!(data instanceof ReadOriginalBean)) {
            return;
        }
        ReadOriginalBean bean = (ReadOriginalBean) data;
        // A nonzero code or missing data shows the server's message and leaves the screen
        // unfilled.
        if (bean.getCode() != 0 || bean.getData() == null) {
            showToast(bean.getMsg());
            return;
        }
        ReadOriginalBean.DataBean d = bean.getData();
        tvTitle.setText(d.getTitle());
        StringBuilder sb = new StringBuilder();
        line(sb, "注册号", d.getRegNum());
        // Only a positive timestamp is formatted as a day; zero or less passes null, which line()
        // shows as "暂无".
        line(sb, "注册时间", d.getRegTime() > 0 ? DateUtils.format(new Date(d.getRegTime()), DateUtils.format_day) : null);
        line(sb, "研究状态", d.getStatus());
        line(sb, "研究类型", d.getType());
        line(sb, "申请单位", d.getApplicantUnit());
        line(sb, "实施单位", d.getImpleUnit());
        line(sb, "伦理委员会", d.getApproEthicsCommi());
        line(sb, "经费来源", d.getFundSour());
        line(sb, "干预措施", d.getIntervene());
        line(sb, "国家", d.getCountry());
        line(sb, "招募情况", d.getRecruitSit());
        line(sb, "原文链接", d.getDetailUrl());
        if (!TextUtils.isEmpty(d.getXmlContent())) {
            // Html.fromHtml parses the markup and toString drops the spans, so the record is
            // appended as plain text. Because the last field line already ends in "\n", the extra
            // "\n" leaves a blank line before it.
            sb.append("\n").append(Html.fromHtml(d.getXmlContent()).toString().trim());
        }
        tvContent.setText(sb.toString());
    }

    /**
     * Appends one "label：value" line. A null or empty value becomes "暂无", e.g. a country of ""
     * gives "国家：暂无".
     */
    private static void line(StringBuilder sb, String label, String value) {
        sb.append(label).append("：").append(TextUtils.isEmpty(value) ? "暂无" : value).append("\n");
    }

    @Override
    public void error(String msg) {
        showToast(msg);
    }
}
