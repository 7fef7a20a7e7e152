/*
 * Provides a booking form for a meeting with the master passed in the "data" intent extra. Tapping
 * a row opens a picker: a fixed list of discussion topics, a date wheel from today up to
 * 2100-01-01, or DirectionDialog for the time and for the number of attendees. Each picker writes
 * its choice into the row's TextView. Submitting first requires a stored userId and otherwise
 * opens login. It then checks the fields in a fixed order, posts them as JSON to
 * "college/meetMaster/subscribeMaster", and on response code 0 returns RESULT_OK and closes.
 */
package com.example.infoxmed_android.activity.service;

import android.net.ParseException;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.bean.TranslateBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.DirectionDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class MakeAppointmentActivity extends BaseActivity implements View.OnClickListener, MyView {

    private TextView et_name;
    private EditText et_discuss;
    private TextView tv_number;
    private TextView tv_date;
    private TextView tv_time;
    private EditText et_email;
    private EditText et_wechat;
    private TextView tv_make;
    /**
     * Read from the intent in initView. Its id becomes meetMasterId, so the extra must be present
     * before the form is submitted.
     */
    private MasterListBean.DataBean data;
    /**
     * Cleared at the start of each submit, so values from an earlier attempt that stopped partway
     * are never sent.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_make_appointment;
    }

    @Override
    public void initView() {
        // Cast straight from the serializable extra; a missing extra leaves data null until submit
        // dereferences it.
        data = (MasterListBean.DataBean) getIntent().getSerializableExtra("data");
        new TitleBuilder(this).setTitleText("预约提交").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout rl_discussion = (RelativeLayout) findViewById(R.id.rl_discussion);
        RelativeLayout rl_date = (RelativeLayout) findViewById(R.id.rl_date);
        RelativeLayout rl_time = (RelativeLayout) findViewById(R.id.rl_time);
        RelativeLayout rl_number_people = (RelativeLayout) findViewById(R.id.rl_number_people);
        et_name = (TextView) findViewById(R.id.et_name);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_make = (TextView) findViewById(R.id.tv_make);
        et_discuss = (EditText) findViewById(R.id.et_discuss);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_time = (TextView) findViewById(R.id.tv_time);
        et_email = (EditText) findViewById(R.id.et_email);
        et_wechat = (EditText) findViewById(R.id.et_wechat);
        // All four picker rows and the submit button share the switch in onClick.
        rl_discussion.setOnClickListener(this);
        rl_date.setOnClickListener(this);
        rl_time.setOnClickListener(this);
        rl_number_people.setOnClickListener(this);
        tv_make.setOnClickListener(this);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_discussion://讨论方向
                // The picker returns the tapped index, and initSelectEduction maps it back into
                // this list. The topic text in et_name is then sent as meetCategory.
                List<String> list = new ArrayList<>();
                list.add("原发中枢神经系统淋巴瘤");
                list.add("CAR-T细胞治疗");
                list.add("小B细胞淋巴瘤的表现遗传失调");
                initSelectEduction(list);
                break;
            case R.id.rl_date://期望日期
                Calendar endDate = Calendar.getInstance();
                try {
                    // If this call throws the caught ParseException, endDate keeps the current
                    // time and the selectable range shrinks to today.
                    endDate.setTime(DateUtils.parseServerTime("2100-01-01","yyyy-MM-dd"));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // The chosen date is formatted with DateUtils.format_day into tv_date, and that
                // text is submitted unchanged as meetDate.
                TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String str = DateUtils.format(date, DateUtils.format_day);
                        tv_date.setText(str);

                    }
                }).setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                        .setLabel("年", "月", "日", null, null, null)
                        .setCancelText("取消")//取消按钮文字
                        .setCancelColor(getResources().getColor(R.color.color_4B639F))//取消按钮文字颜色
                        .setSubmitText("确定")//确认按钮文字
                        .setLineSpacingMultiplier(1.8f)
                        .setSubmitColor(getResources().getColor(R.color.color_4B639F))//确定按钮文字颜色
                        .setTextColorCenter(getResources().getColor(R.color.color_4B639F))//滚轮文字颜色
                        .setDate(Calendar.getInstance())
                        .setRangDate(Calendar.getInstance(),endDate)
                        .build();
                pvTime.show();
                break;
            case R.id.rl_time://期望时间
                // The callback copies the chosen string into tv_time and closes the dialog itself
                // through cancle().
                DirectionDialog time = new DirectionDialog(this, 2);
                time.setDialogClickListener(new DirectionDialog.DialogClickListener() {
                    @Override
                    public void sure(String str) {
                        tv_time.setText(str);
                        time.cancle();
                    }
                });
                time.builder().show();
                break;
            case R.id.rl_number_people://参会人员
                // Same pattern as the time row, with 3 passed as the mode and the result written
                // to tv_number for meetPeoples.
                DirectionDialog people = new DirectionDialog(this, 3);
                people.setDialogClickListener(new DirectionDialog.DialogClickListener() {
                    @Override
                    public void sure(String str) {
                        tv_number.setText(str);
                        people.cancle();
                    }
                });
                people.builder().show();
                break;
            case R.id.tv_make://提交
                // Booking needs a signed-in user: a null or empty stored userId opens
                // LoginActivity and nothing is sent.
                if (SpzUtils.getString("userId") == null || SpzUtils.getString("userId").isEmpty()) {
                    IntentUtils.getIntents().Intent(this, LoginActivity.class,null);
                    return;
                }
                map.clear();
                // Read before any field is checked, so a missing data extra fails here even when
                // every field is filled.
                map.put("meetMasterId",data.getId());
                // The fields are checked in screen order and only the first empty one is reported.
                // For example, with the topic and subject filled but no date, the toast asks for
                // the date and map holds only meetMasterId, meetCategory and meetTitle.
                if (et_name.getText().toString() == null || et_name.getText().toString().isEmpty()) {
                    showToast("请填写讨论方向");
                    return;
                }
                map.put("meetCategory", et_name.getText().toString());
                if (et_discuss.getText().toString() == null || et_discuss.getText().toString().isEmpty()) {
                    showToast("请填写讨论议题");
                    return;
                }
                map.put("meetTitle", et_discuss.getText().toString());
                if (tv_date.getText().toString() == null || tv_date.getText().toString().isEmpty()) {
                    showToast("请填写期望日期");
                    return;
                }
                map.put("meetDate", tv_date.getText().toString());
                if (tv_time.getText().toString() == null || tv_time.getText().toString().isEmpty()) {
                    showToast("请填写期望时间");
                    return;
                }
                map.put("meetTime", tv_time.getText().toString());
                if (tv_number.getText().toString() == null || tv_number.getText().toString().isEmpty()) {
                    showToast("请填写参会人数");
                    return;
                }
                map.put("meetPeoples", tv_number.getText().toString());
                if (et_email.getText().toString() == null || et_email.getText().toString().isEmpty()) {
                    showToast("请填写邮箱");
                    return;
                }
                map.put("email", et_email.getText().toString());
                if (et_wechat.getText().toString() == null || et_wechat.getText().toString().isEmpty()) {
                    showToast("请填写微信");
                    return;
                }
                map.put("wechat", et_wechat.getText().toString());
                // Serialising the map gives one JSON object with the nine keys filled in above.
                JSONObject object = new JSONObject(map);
                //创建一个RequestBody对象，将支持的需要提交参数对象转换为 json 字符串
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                // The reply is parsed as TranslateBean only to read its code in success().
                presenter.getpost("college/meetMaster/subscribeMaster",body,TranslateBean.class);
                break;
            default:
                break;
        }
    }

    @Override
    public void success(Object o) {
        if (o instanceof TranslateBean) {
            // Only code 0 counts as success. Any other code leaves the form open with no message.
            if (((TranslateBean) o).getCode() == 0) {
                showpictureToast("预约成功");
                // Returns the launching intent with RESULT_OK so the calling screen can react to
                // the booking.
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    /**
     * Builds a one-column options picker over the given strings, preselecting index 0 and closing
     * when the user taps outside it.
     */
    private void initSelectEduction(List<String> strings) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 is the index of the chosen entry; the other two columns are not used by
                // a single-level picker.
                et_name.setText(strings.get(options1));
            }
        }).setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_4B639F))//取消按钮文字颜色
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_4B639F))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.color_4B639F))//滚轮文字颜色
                .setSelectOptions(0)
                .setLineSpacingMultiplier(2.0f)
                .setOutSideCancelable(true)
                .build();
        // The data is set after build() and before show(), so the wheel is filled when it appears.
        pvOptions.setPicker(strings);
        pvOptions.show();
    }
}
