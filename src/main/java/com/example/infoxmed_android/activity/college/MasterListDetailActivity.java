/*
 * Shows one expert's profile from a MasterListBean.DataBean passed in the intent and lets a
 * logged-in member book or cancel a meeting with that expert. initView fills every text field,
 * using "暂无" where a value is missing, and initData then asks the server for the current booking
 * status through MyPresenterImpl. Server replies come back to success, which tells the status
 * reply (SuccesBean) apart from the cancel reply (TranslateBean) by type. The field type tracks
 * the booked state and decides whether the button starts a booking in MakeAppointmentActivity or
 * asks to cancel; onActivityResult marks the state booked once a booking returns RESULT_OK.
 */
package com.example.infoxmed_android.activity.college;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.activity.service.MakeAppointmentActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TranslateBean;
import com.example.infoxmed_android.bean.WikipedBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.MmemberDialog;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MasterListDetailActivity extends BaseActivity implements MyView, View.OnClickListener {
    /**
     * Request parameters reused across calls; each call puts meetMasterId again, overwriting the
     * same key, so the JSON body carries only that one field.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its view, so the results of getpost arrive in success or error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private MasterListBean.DataBean data;
    private List<WikipedBean> list = new ArrayList<>();
    private TextView tv_make;
    /**
     * 0 means not booked and 1 means booked; it is set by the status reply, the cancel reply and a
     * successful return from the booking screen.
     */
    private int type = 0;

    @Override
    public void initView() {
        // The "data" extra must be present, since its getters are called right below without a
        // null check; initData also reads it.
        data = (MasterListBean.DataBean) getIntent().getSerializableExtra("data");
        tv_make = (TextView) findViewById(R.id.tv_make);
        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        RelativeLayout iv_back = (RelativeLayout) findViewById(R.id.iv_back);
        TextView tv_name = (TextView) findViewById(R.id.tv_name);
        TextView tv_technical = (TextView) findViewById(R.id.tv_technical);
        TextView tv_administrative = (TextView) findViewById(R.id.tv_administrative);
        TextView tv_expertise = (TextView) findViewById(R.id.tv_expertise);
        TextView tv_education = (TextView) findViewById(R.id.tv_education);
        TextView tv_certification = (TextView) findViewById(R.id.tv_certification);
        TextView tv_individual = (TextView) findViewById(R.id.tv_individual);
        TextView tv_observation_center = (TextView) findViewById(R.id.tv_observation_center);
        TextView tv_scientific_expertise = (TextView) findViewById(R.id.tv_scientific_expertise);
        TextView tv_past_record = (TextView) findViewById(R.id.tv_past_record);
        TextView tv_honorary_award = (TextView) findViewById(R.id.tv_honorary_award);
        tv_name.setText(data.getName());
        // The title falls back to "暂无" only when null; an empty title string is shown as empty,
        // unlike the fields below, which also check isEmpty.
        if (data.getTitle() != null) {
            tv_technical.setText(data.getTitle());
        } else {
            tv_technical.setText("暂无");
        }
        if (data.getDepartment() != null && !data.getDepartment().isEmpty()) {
            tv_administrative.setText(data.getDepartment());
        } else {
            tv_administrative.setText("暂无");
        }
        if (data.getClinicAdvantage() != null && !data.getClinicAdvantage().isEmpty()) {
            tv_expertise.setText(data.getClinicAdvantage());
        } else {
            tv_expertise.setText("暂无");
        }
        if (data.getEducation() != null && !data.getEducation().isEmpty()) {
            tv_education.setText(data.getEducation());
        } else {
            tv_education.setText("暂无");
        }
        if (data.getCertificate() != null && !data.getCertificate().isEmpty()) {
            tv_certification.setText(data.getCertificate());
        } else {
            tv_certification.setText("暂无");
        }
        if (data.getIntroduce() != null && !data.getIntroduce().isEmpty()) {
            tv_individual.setText(data.getIntroduce());
        } else {
            tv_individual.setText("暂无");
        }
        if (data.getHospital() != null && !data.getHospital().isEmpty()) {
            tv_observation_center.setText(data.getHospital());
        } else {
            tv_observation_center.setText("暂无");
        }
        if (data.getHonor() != null && !data.getHonor().isEmpty()) {
            tv_past_record.setText(data.getHonor());
        } else {
            tv_past_record.setText("暂无");
        }
        if (data.getIntroduce() != null && !data.getIntroduce().isEmpty()) {
            tv_honorary_award.setText(data.getIntroduce());
        } else {
            tv_honorary_award.setText("暂无");
        }
        if (data.getResearchAdvantage() != null && !data.getResearchAdvantage().isEmpty()) {
            tv_scientific_expertise.setText(data.getResearchAdvantage());
        } else {
            tv_scientific_expertise.setText("暂无");
        }

        iv_back.setOnClickListener(this);
        tv_make.setOnClickListener(this);
        GlideUtils.loadRoundCircleImage(this, data.getHeader(), iv_bg);
    }

    @Override
    public void initData() {
        // Status is fetched only when a non-empty userId is stored; otherwise the button keeps its
        // layout state and type stays 0.
        if (SpzUtils.getString("userId") != null && !SpzUtils.getString("userId").isEmpty()) {
            map.put("meetMasterId", data.getId());
            JSONObject jsonObject = new JSONObject(map);
            // The map is serialized to a JSON object and sent as a UTF-8 JSON body; the reply is
            // parsed into SuccesBean.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("college/meetMaster/getSubscribeStatus", body, SuccesBean.class);
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof SuccesBean) {
            SuccesBean bean = (SuccesBean) data;
            // Only the exact message "已预约" switches to the booked state; any other message leaves
            // type at 0. The dimmed colour has the same RGB as the active "#4B639F" with alpha
            // 0x4D, about 30% opacity.
            if (bean.getMsg().equals("已预约")) {
                type = 1;
                tv_make.setText("已预约");
                tv_make.setBackgroundColor(Color.parseColor("#4D4B639F"));
            }
        } else if (data instanceof TranslateBean) {
            TranslateBean bean = (TranslateBean) data;
            // Code 0 means the cancel succeeded; the button returns to "马上预约" at full colour and
            // type returns to 0.
            if (bean.getCode() == 0) {
                showpictureToast("取消成功");
                type = 0;
                tv_make.setText("马上预约");
                tv_make.setBackgroundColor(Color.parseColor("#4B639F"));
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_make:
                // Checks run in order: with no userId, LoginActivity opens; when "ishy" is stored
                // as false, the member dialog shows and nothing else happens, and a missing "ishy"
                // counts as true. After that, type 1 asks to cancel and type 0 starts a booking.
                if (SpzUtils.getString("userId") != null && !SpzUtils.getString("userId").isEmpty()) {
                    if (!SpzUtils.getBoolean("ishy",true)) {
                        MmemberDialog mmemberDialog = new MmemberDialog(this);
                        mmemberDialog.builder().show();
                        return;
                    }
                    if (type == 1) {
                        ServiceAlertDialog alertDialog = new ServiceAlertDialog(this, "提示",
                                "您确定取消预约吗？", "取消", "确定");
                        alertDialog.setListener(new ServiceAlertDialog.onListener() {
                            @Override
                            public void OnListener() {
                                // The cancel request is sent only when the user confirms and only
                                // if a userId is still stored; its reply is parsed into
                                // TranslateBean.
                                if (SpzUtils.getString("userId") != null && !SpzUtils.getString("userId").isEmpty()) {
                                    map.put("meetMasterId", data.getId());
                                    JSONObject jsonObject = new JSONObject(map);
                                    RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                                    presenter.getpost("college/meetMaster/cancelSubscribeMaster", body, TranslateBean.class);
                                }
                            }
                        });
                        alertDialog.show();
                    } else {
                        Bundle b = new Bundle();
                        b.putSerializable("data", data);
                        // Request code 1 is the code that onActivityResult checks for.
                        startActivityForResult(MakeAppointmentActivity.class, b,1);
                    }
                } else {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class, null);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK sets the booked state; backing out of the booking
        // screen leaves the button unchanged.
        if(requestCode == 1&& resultCode==RESULT_OK){
            type = 1;
            tv_make.setText("已预约");
            tv_make.setBackgroundColor(Color.parseColor("#4D4B639F"));
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_master_list_detail;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }
}
