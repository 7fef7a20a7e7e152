/*
 * Shows the signed-in user's profile from locally cached strings and lets the user edit it. Each
 * change is sent to the server through one presenter, and confirmed changes are written back into
 * the cache. Text fields save on every edit through TextWatchers, while pickers and child screens
 * handle the other fields. Every server reply arrives in success(), which tells requests apart by
 * the response class and, for text fields, by CHOOSE_KEYBOARD. One shared map is the request body
 * for most calls, so what earlier calls put in it or cleared decides what the next body contains;
 * changing identity or education starts a three-request chain that also empties the title and
 * skilled-field values.
 */
package com.example.infoxmed_android.activity.my;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CancelSuccesBean;
import com.example.infoxmed_android.bean.ChinesePdfStatusBean;
import com.example.infoxmed_android.bean.EducationBean;
import com.example.infoxmed_android.bean.HeaderBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.my.ChangProfileBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideEngine;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.utile.RegexUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.PermissionsAimDescribeDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.style.BottomNavBarStyle;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.style.SelectMainStyle;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class PersonalSettingsActivity extends BaseActivity implements View.OnClickListener, MyView {
    private CircleImageView ivHead;
    private RelativeLayout rlSex, rlPhone;
    private TextView mTvSex, mTvPhone, tv_vertical, tv_hospital, tv_departments, tv_doctor_title, tv_education, mTvIdentity;
    private EditText mNickName, mRealName, mEtEmail, mEtUnit, mEtExpertise, mEtResearch, mEtTeaching;
    /**
     * Shared JSON body for profile requests. It is cleared only before picker, identity-chain and
     * avatar-refresh requests, so a text-field save sends any keys earlier requests left in it
     * alongside its own.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private RelativeLayout rl_vertical, rl_hospital, rl_job_title, rl_departments, rl_head, mRlNickname, mRlEmail, mRlExpertise, mRlIdentity;
    private LinearLayout mLinRealName, mLinUnit, mLinExpertise, mLinResearch, mLinTeaching, mLinJobTitle, mLinHospital, mLinDepartments, mLinEducation, mLinSchool, mLinSpecialized;
    /**
     * The presenter reports back through this activity's MyView callbacks, success() and error().
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Zero-based index of the last picker choice; success() adds 1 to turn it into the identity
     * code, matching the value initHobbyOptionPicker sends.
     */
    private int options;//领取的身份位置；
    /**
     * Label of the last picker choice, cached and shown only when the education picker produced
     * it.
     */
    private String edhcation;//教育程度
    /**
     * Which picker the pending EducationBean reply belongs to: 1 for identity, 2 for education.
     * onClick sets it right after building the picker, before the user can choose.
     */
    int type = 1;//弹框类型；
    /**
     * Option labels for the open picker, rebuilt on each picker tap. Their order fixes the numbers
     * sent, e.g. the fifth identity entry is sent as 5.
     */
    private List<String> mList;
    private TextView mTvSchool, mTvSpecialized, mTvEducation;
    private ImageView mIvVertical;
    /**
     * Date chosen in the birthday picker, held until the SuccesBean reply so the cache receives
     * the value the server accepted.
     */
    private String birthday;
    /**
     * Which text field sent the pending ChinesePdfStatusBean request: 1 nickname, 2 real name, 3
     * expertise/research/teaching, 4 unit, 5 email. Only the latest value is kept, so an edit in
     * another field before the reply changes which cache key that reply updates.
     */
    private int CHOOSE_KEYBOARD = 0;

    @Override
    public int intiLayout() {
        return R.layout.activity_personal_settings;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_Personal_information_modification_page));
        TitleBuilder builder = new TitleBuilder(this);
        builder.setTitleText("个人设置")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        ivHead = findViewById(R.id.iv_head);
        rlSex = findViewById(R.id.rl_sex);
        rlPhone = findViewById(R.id.rl_phone);
        mTvSex = findViewById(R.id.tv_sex);
        mNickName = findViewById(R.id.nick_name);
        mRlNickname = findViewById(R.id.rl_nickname);
        mTvPhone = findViewById(R.id.phone);
        tv_vertical = findViewById(R.id.tv_vertical);
        mRealName = findViewById(R.id.real_name);
        tv_hospital = findViewById(R.id.tv_hospital);
        tv_departments = findViewById(R.id.tv_departments);
        tv_doctor_title = findViewById(R.id.tv_doctor_title);
        mEtEmail = findViewById(R.id.et_email);
        mRlEmail = findViewById(R.id.rl_email);
        tv_education = findViewById(R.id.tv_education);
        rl_vertical = findViewById(R.id.rl_vertical);
        rl_hospital = findViewById(R.id.rl_hospital);
        rl_job_title = findViewById(R.id.rl_job_title);
        rl_departments = findViewById(R.id.rl_departments);
        rl_head = findViewById(R.id.rl_head);
        mTvIdentity = findViewById(R.id.tv_identity);
        mRlIdentity = findViewById(R.id.rl_identity);
        mLinJobTitle = findViewById(R.id.lin_job_title);
        mLinHospital = findViewById(R.id.lin_hospital);
        mLinDepartments = findViewById(R.id.lin_departments);
        mLinEducation = findViewById(R.id.lin_education);
        mLinSchool = findViewById(R.id.lin_school);
        mLinSpecialized = findViewById(R.id.lin_specialized);
        mTvSchool = findViewById(R.id.tv_school);
        mTvSpecialized = findViewById(R.id.tv_specialized);
        mTvEducation = findViewById(R.id.tv_education);
        mIvVertical = findViewById(R.id.iv_vertical);
        mLinRealName = findViewById(R.id.lin_real_name);
        mLinUnit = findViewById(R.id.lin_unit);
        mEtUnit = findViewById(R.id.et_unit);
        mLinExpertise = findViewById(R.id.lin_expertise);
        mEtExpertise = findViewById(R.id.et_expertise);
        mLinResearch = findViewById(R.id.lin_research);
        mEtResearch = findViewById(R.id.et_research);
        mLinTeaching = findViewById(R.id.lin_teaching);
        mEtTeaching = findViewById(R.id.et_teaching);
        mRlExpertise = findViewById(R.id.rl_expertise);


        // Only rows every user may edit are wired here; the identity-dependent rows get their
        // click listener in initData, and only when certificationType is 0.
        ivHead.setOnClickListener(this);
        rl_vertical.setOnClickListener(this);
        rl_head.setOnClickListener(this);
        rlPhone.setOnClickListener(this);
        rlSex.setOnClickListener(this);
        mRlNickname.setOnClickListener(this);
        mRlEmail.setOnClickListener(this);
    }

    @Override
    public void initData() {
        // Cached strings may be null or empty; sex falls back to "未设置" for anything other than "0"
        // or "1".
        String head = SpzUtils.getString("header");
        String name = SpzUtils.getString("name");
        String sex = SpzUtils.getString("sex");
        String phone = SpzUtils.getString("phone");

        mTvSex.setText("0".equals(sex) ? "女" : "1".equals(sex) ? "男" : "未设置");
        mNickName.setText(name);

        mTvPhone.setText(phone);

        // With no cached header URL, the layout's default avatar stays.
        if (head != null && !head.isEmpty()) {
            GlideUtils.loadImage(PersonalSettingsActivity.this, head, ivHead);
        }
        // setData fills the text fields before the TextWatchers below are attached, so loading
        // cached values sends no save requests.
        setData();
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric value, so
        // certificationType must be cached as a number before this screen opens. A non-zero value
        // is used directly as the identity code, e.g. 5 shows the researcher rows.
        int identityType = Integer.parseInt(SpzUtils.getString("certificationType"));

        // Uncertified users (0) get tap listeners on the identity, education, school, major,
        // hospital, department, title, real-name and expertise rows. Their identity comes from the
        // separate identityType key and stays 0 when that key is empty.
        if (identityType == 0) {
            if (SpzUtils.getString("identityType") != null && !SpzUtils.getString("identityType").isEmpty()) {
                identityType = Integer.parseInt(SpzUtils.getString("identityType"));
            }
            mLinEducation.setOnClickListener(this);
            mLinSchool.setOnClickListener(this);
            mLinSpecialized.setOnClickListener(this);
            mRlIdentity.setOnClickListener(this);
            rl_hospital.setOnClickListener(this);
            rl_job_title.setOnClickListener(this);
            rl_departments.setOnClickListener(this);
            mLinRealName.setOnClickListener(this);
            mRlExpertise.setOnClickListener(this);
        } else {
            // Certified users keep the real name and unit they were certified with: both fields
            // stop taking focus, so they cannot be typed into.
            mRealName.setClickable(false);
            mEtUnit.setClickable(false);
            mRealName.setFocusable(false);
            mEtUnit.setFocusable(false);
        }

        // Identity 0 leaves every identity-dependent row as the layout set it and shows "未设置". Any
        // other code also reveals the real-name row.
        if (identityType == 0) {
            mTvIdentity.setText("未设置");
        } else {
            refreshView(identityType);
            mLinRealName.setVisibility(View.VISIBLE);
        }


        // afterTextChanged runs on every edit, so each keystroke that leaves a valid nickname
        // sends its own changeName request.
        mNickName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String nickname = mNickName.getText().toString().trim();
                if (!nickname.isEmpty()) {
                    // Length counts characters of the trimmed text: 17 characters show a toast and
                    // send nothing, while 16 are sent.
                    if (nickname.length() > 16) {
                        ToastUtils.show("昵称不能超过16个字");
                    } else {
                        // Set before sending so the ChinesePdfStatusBean reply is credited to the
                        // nickname field. newName is added to the shared map without clearing it.
                        CHOOSE_KEYBOARD = 1;
                        map.put("newName", nickname);
                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                String.valueOf(new JSONObject(map)));
                        presenter.getpost("user/changeName", body, ChinesePdfStatusBean.class);
                    }
                } else {
                    ToastUtils.show("昵称不能为空");
                }
            }

        });
        mRealName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String name = mRealName.getText().toString().trim();
                if (name != null && !name.isEmpty()) {
                    // Accepts only two or more characters in the CJK range U+4E00–U+9FA5. "张" or
                    // "Li Wei" shows a toast and is not sent, while "张三" is sent under the
                    // trueName key.
                    if (name.matches("^[\u4e00-\u9fa5]{2,}$")) {
                    } else {
                        Toast.makeText(PersonalSettingsActivity.this, "请输入正确的姓名格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (name.length() < 2) {
                        Toast.makeText(PersonalSettingsActivity.this, "请输入正确的姓名格式", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    CHOOSE_KEYBOARD = 2;
                    // A confirmed reply is cached under "nickName" in success(), the same key
                    // setData reads the real name from.
                    map.put("key", "trueName");
                    map.put("value", name);
                    RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(new JSONObject(map)));
                    presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
                } else {
                    ToastUtils.show("姓名不能为空");
                }
            }
        });
        mEtEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String email = mEtEmail.getText().toString().trim();
                if (email != null && !email.isEmpty()) {
                    // Case 5 in success() writes a confirmed email change to the local
                    // cache.
                    if (RegexUtil.isEmail(email)) {
                        CHOOSE_KEYBOARD = 5;
                        map.put("key", "email");
                        map.put("value", email);
                        RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                String.valueOf(new JSONObject(map)));
                        presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
                    } else {
                        ToastUtils.show("请输入正确邮箱");
                    }
                } else {
                    ToastUtils.show("邮箱不能为空");
                }
            }
        });
        // These three watchers share the skilledField profile key. They are fields so success()
        // can detach and reattach them while it blanks the text.
        mEtExpertise.addTextChangedListener(epertise);
        mEtResearch.addTextChangedListener(research);
        mEtTeaching.addTextChangedListener(teaching);
        mEtUnit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty unit is accepted and saved under the hospital key, the same cache
                // key that fills tv_hospital.
                String unit = mEtUnit.getText().toString().trim();
                if (unit != null && !unit.isEmpty()) {
                    CHOOSE_KEYBOARD = 4;
                    map.put("key", "hospital");
                    map.put("value", unit);
                    RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            String.valueOf(new JSONObject(map)));
                    presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
                } else {
                    ToastUtils.show("单位不能为空");
                }
            }
        });
    }

    /**
     * Copies cached profile strings into the views. For most views a null or empty value leaves
     * the layout text, while school, major and education are set as they are.
     */
    private void setData() {
        if (SpzUtils.getString("nickName") != null && !SpzUtils.getString("nickName").isEmpty()){
            mRealName.setText(SpzUtils.getString("nickName"));
        }
        mTvSchool.setText(SpzUtils.getString("school"));
        mTvSpecialized.setText(SpzUtils.getString("major"));
        mTvEducation.setText(SpzUtils.getString("education"));
        if (SpzUtils.getString("hospital") != null && !SpzUtils.getString("hospital").isEmpty()) {
            tv_hospital.setText(SpzUtils.getString("hospital"));
        }
        if (SpzUtils.getString("hospital") != null && !SpzUtils.getString("hospital").isEmpty()) {
            mEtUnit.setText(SpzUtils.getString("hospital"));
        }
        if (SpzUtils.getString("departmentId") != null && !SpzUtils.getString("departmentId").isEmpty()) {
            tv_departments.setText(SpzUtils.getString("departmentId"));
        }
        // "未设置" is the cached placeholder for no birthday: the row keeps its prompt and highlight
        // colour. Any other value, including null, is shown as text with the arrow hidden and grey
        // colour; this matches onClick, which opens the picker only for the placeholder.
        if (SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday").equals("未设置")) {
            tv_vertical.setTextColor(getColor(R.color.color_F1C763));
        } else {
            tv_vertical.setText(SpzUtils.getString("birthday"));
            mIvVertical.setVisibility(View.GONE);
            tv_vertical.setTextColor(getColor(R.color.color_CBCBCB));
        }
        if (SpzUtils.getString("title") != null && !SpzUtils.getString("title").isEmpty()) {
            tv_doctor_title.setText(SpzUtils.getString("title"));
        }
        if (SpzUtils.getString("email") != null && !SpzUtils.getString("email").isEmpty()) {
            mEtEmail.setText(SpzUtils.getString("email"));
        }
        if (SpzUtils.getString("education") != null && !SpzUtils.getString("education").isEmpty()) {
            tv_education.setText(SpzUtils.getString("education"));
        }
        // One cached skilledField value fills all three fields; refreshView decides which of their
        // rows is visible.
        if (SpzUtils.getString("skilledField") != null && !SpzUtils.getString("skilledField").isEmpty()) {
            mEtExpertise.setText(SpzUtils.getString("skilledField"));
            mEtResearch.setText(SpzUtils.getString("skilledField"));
            mEtTeaching.setText(SpzUtils.getString("skilledField"));
        } else {
            mEtExpertise.setText("");
            mEtResearch.setText("");
            mEtTeaching.setText("");
        }
    }

    /**
     * Expertise, research and teaching all save to the same "skilledField" profile key and use
     * CHOOSE_KEYBOARD 3. On success, the cache is updated from whichever of the three fields is
     * visible.
     */
    TextWatcher epertise = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String expertise = mEtExpertise.getText().toString().trim();
            if (expertise != null && !expertise.isEmpty()) {
                CHOOSE_KEYBOARD = 3;
                map.put("key", "skilledField");
                map.put("value", expertise);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(new JSONObject(map)));
                presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
            } else {
                // Deleting the last character shows this toast; the cached value keeps the last
                // accepted text.
                ToastUtils.show("擅长领域不能为空");
            }
        }
    };
    TextWatcher research = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String expertise = mEtResearch.getText().toString().trim();
            if (expertise != null && !expertise.isEmpty()) {
                CHOOSE_KEYBOARD = 3;
                map.put("key", "skilledField");
                map.put("value", expertise);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(new JSONObject(map)));
                presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
            } else {
                ToastUtils.show("研究方向不能为空");
            }
        }
    };
    TextWatcher teaching = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            String expertise = mEtTeaching.getText().toString().trim();
            if (expertise != null && !expertise.isEmpty()) {
                CHOOSE_KEYBOARD = 3;
                map.put("key", "skilledField");
                map.put("value", expertise);
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(new JSONObject(map)));
                presenter.getpost("user/changeProfile", body1, ChinesePdfStatusBean.class);
            } else {
                ToastUtils.show("教学方向不能为空");
            }
        }
    };

    /**
     * Dispatches row taps. Child screens are started with request codes, and onActivityResult
     * reloads the cached value for codes 1, 5, 6, 7, 9 and 10.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_sex:
                startActivityForResult(SexActivity.class, null, 1);
                break;
            case R.id.rl_hospital:
                startActivityForResult(HospitalActivity.class, null, 5);
                break;
            case R.id.rl_departments:
                startActivityForResult(DepartmentsActivity.class, null, 6);
                break;
            case R.id.rl_job_title:
                startActivityForResult(DoctorTitleActivity.class, null, 7);
                break;
            case R.id.rl_phone:
                startActivity(ModifyPhoneActivity.class);
                break;
            case R.id.rl_vertical:
                // The toast shows on every tap, but the picker opens only while the cached
                // birthday is still the placeholder, so a birthday that is already set cannot be
                // changed here.
                ToastUtil.showTextToast(this, "生日填写后不支持修改哦！");
                if (SpzUtils.getString("birthday") != null && SpzUtils.getString("birthday").equals("未设置")) {
                    Calendar selectedDate = Calendar.getInstance();
                    Calendar startDate = Calendar.getInstance();
                    try {
                        // The range runs from 1900-01-01 to the current moment with today
                        // preselected, so future dates cannot be picked. If parseServerTime throws
                        // android.net.ParseException, startDate stays at the current time.
                        startDate.setTime(DateUtils.parseServerTime("1900-01-01", "yyyy-MM-dd"));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    Calendar endDate = Calendar.getInstance();
                    TimePickerView pvTime = new TimePickerBuilder(PersonalSettingsActivity.this, new OnTimeSelectListener() {
                        @Override
                        public void onTimeSelect(Date date, View v) {
                            String curDate = DateUtils.format(date, DateUtils.format_day);
                            // The label updates at once, before the server replies; the cache is
                            // written only on a SuccesBean reply with code 0.
                            tv_vertical.setText(curDate);
                            birthday = curDate;
                            //选中年月日
                            map.put("key", "birthday");
                            // key and value are put without clearing, so keys left from earlier
                            // requests go along in the body.
                            map.put("value", curDate);
                            JSONObject jsonObject = new JSONObject(map);
                            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                    String.valueOf(jsonObject));
                            // SuccesBean as the reply class routes the answer to the birthday
                            // branch of success() rather than the text-field branch.
                            presenter.getpost("user/changeProfile", body, SuccesBean.class);
                        }
                    }).setType(new boolean[]{true, true, true, false, false, false}).setLabel("年", "月", "日", null, null, null).setCancelText("取消").setCancelColor(getResources().getColor(R.color.color_4B639F)).setSubmitText("确定").setLineSpacingMultiplier(1.8f).setSubmitColor(getResources().getColor(R.color.color_4B639F)).setTextColorCenter(getResources().getColor(R.color.color_4B639F)).setDate(selectedDate).setRangDate(startDate, endDate).build();
                    pvTime.show();
                }
                break;
            case R.id.rl_head:
                // Every outcome leads to showPhoto. If permission is granted the gallery opens at
                // once; both refusal paths first show a dialog describing the camera/album use,
                // and its listener then opens the gallery.
                PermissionUtils.checkPermission(PersonalSettingsActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, new PermissionUtils.PermissionCheckCallBack() {
                    @Override
                    public void onHasPermission() {
                        showPhoto();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDown(String... permission) {
                        PermissionsAimDescribeDialog dialog = new PermissionsAimDescribeDialog(PersonalSettingsActivity.this, "访问摄像头/相册", "用于扫一扫/上传您的头像。");
                        dialog.setListener(new PermissionsAimDescribeDialog.onListener() {
                            @Override
                            public void OnListener() {
                                showPhoto();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        PermissionsAimDescribeDialog dialog = new PermissionsAimDescribeDialog(PersonalSettingsActivity.this, "访问摄像头/相册", "用于扫一扫/上传您的头像。");
                        dialog.setListener(new PermissionsAimDescribeDialog.onListener() {
                            @Override
                            public void OnListener() {
                                showPhoto();
                            }
                        });
                        dialog.show();
                    }
                });
                break;
            case R.id.lin_education:
                // The list order is the picker order, and the chosen label itself is sent as the
                // education value.
                mList = new ArrayList<>();
                mList.add("高职");
                mList.add("大专");
                mList.add("本科");
                mList.add("硕士");
                mList.add("博士");
                mList.add("博士后");
                initHobbyOptionPicker("education");
                type = 2;
                break;
            case R.id.rl_identity:
                // Position plus one is the identity code that is sent and later passed to
                // refreshView, so this order must match the switch and map there: 医生 is 1 and 企业
                // is 8.
                mList = new ArrayList<>();
                mList.add("医生");
                mList.add("药师");
                mList.add("护士");
                mList.add("技师");
                mList.add("研究员");
                mList.add("教学");
                mList.add("学生");
                mList.add("企业");
                initHobbyOptionPicker("identityType");
                type = 1;
                break;
            case R.id.rl_nickname:
                mNickName.requestFocus();
                InputMethodManager inputManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                // The flag value 1 is InputMethodManager.SHOW_IMPLICIT, which asks for the
                // keyboard without forcing it.
                inputManager.showSoftInput(mNickName, 1);
                break;
            case R.id.rl_email:
                mEtEmail.requestFocus();
                InputMethodManager inputManager1 = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager1.showSoftInput(mEtEmail, 1);
                break;
            case R.id.rl_expertise:
                mEtExpertise.requestFocus();
                InputMethodManager inputManager2 = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager2.showSoftInput(mEtExpertise, 1);
                break;
            case R.id.lin_real_name:
                mRealName.requestFocus();
                InputMethodManager inputManager4 = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager4.showSoftInput(mRealName, 1);
                break;
            case R.id.lin_unit:
                startActivityForResult(UnitActivity.class, null, 11);
                break;
            case R.id.lin_school:
                Bundle schoolData = new Bundle();
                // isSave true is passed to the school and major screens; on return only the cached
                // school or major is read back.
                schoolData.putBoolean("isSave", true);
                startActivityForResult(SchoolActivity.class, schoolData, 9);
                break;
            case R.id.lin_specialized:
                Bundle majorData = new Bundle();
                majorData.putBoolean("isSave", true);
                startActivityForResult(MajorActivity.class, majorData, 10);
                break;
        }
    }

    /**
     * Child screens are expected to write their choice to the cache. This method only re-reads it
     * when they finish with RESULT_OK, so a cancelled screen leaves the text as it was.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                // "0" shows 女 and "1" shows 男; any other value leaves the previous text.
                String sex = SpzUtils.getString("sex");
                if (sex.equals("0"))
                    mTvSex.setText("女");
                else if (sex.equals("1")) {
                    mTvSex.setText("男");
                }
            } else if (requestCode == 5) {
                if (SpzUtils.getString("hospital") != null && !SpzUtils.getString("hospital").isEmpty()) {
                    tv_hospital.setText(SpzUtils.getString("hospital"));
                }
            } else if (requestCode == 6) {
                if (SpzUtils.getString("departmentId") != null && !SpzUtils.getString("departmentId").isEmpty()) {
                    tv_departments.setText(SpzUtils.getString("departmentId"));
                }
            } else if (requestCode == 7) {
                if (SpzUtils.getString("title") != null && !SpzUtils.getString("title").isEmpty()) {
                    tv_doctor_title.setText(SpzUtils.getString("title"));
                }
            } else if (requestCode == 9) {
                mTvSchool.setText(SpzUtils.getString("school"));
            } else if (requestCode == 10) {
                mTvSpecialized.setText(SpzUtils.getString("major"));
            }
        }
    }

    /**
     * Replies are told apart by class: HeaderBean and PersonalBean for the avatar, SuccesBean for
     * the birthday, EducationBean, CancelSuccesBean and ChangProfileBean for the
     * identity/education chain, and ChinesePdfStatusBean for text fields.
     */
    @Override
    public void success(Object object) {
        if (object instanceof HeaderBean) {
            HeaderBean headerBean = (HeaderBean) object;
            // The avatar is not read from the upload reply. Instead the whole user record is
            // fetched with an empty body, and the header URL is taken from it.
            if (headerBean.getCode() == 0) {
                map.clear();
                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(new JSONObject(map)));
                presenter.getpost("user/getUserInfo", body, PersonalBean.class);
            } else {
                ToastUtils.show(headerBean.getMsg());
            }
        } else if (object instanceof PersonalBean) {
            PersonalBean personalBean = (PersonalBean) object;
            PersonalBean.DataBean data = personalBean.getData();
            // Caches and shows the new header, then posts event code 1005, the same code posted
            // after a nickname save.
            SpzUtils.putString("header", data.getHeader());
            GlideUtils.loadImage(PersonalSettingsActivity.this, data.getHeader(), ivHead);
            MessageEvent event1 = new MessageEvent(null, 1005);
            EventBus.getDefault().post(event1);
        } else if (object instanceof SuccesBean) {
            SuccesBean succesBean = (SuccesBean) object;
            if (succesBean.getCode() == 0) {
                DotUtile.addUserUA(this, getResources().getString(R.string.BIRTHDAY_SET_BIRTHDAY));
                // Writes the date kept in birthday at pick time; from then on setData and onClick
                // treat the birthday as set.
                SpzUtils.putString("birthday", birthday);
                EventBus.getDefault().post(new MessageEvent(null, 1011));
            }
        } else if (object instanceof EducationBean) {
            EducationBean succesBean = (EducationBean) object;
            // A confirmed identity or education change first blanks the title on the server, and
            // the CancelSuccesBean reply continues by blanking skilledField. The cache and views
            // are updated now, before those follow-up requests reply.
            if (succesBean.getCode() == 0) {
                map.clear();
                map.put("key", "title");
                map.put("value", "");
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                presenter.getpost("user/changeProfile", body1, CancelSuccesBean.class);

                if (type == 1) {
                    // Example: picking 护士 stores index 2 in options, so identityType "3" is cached
                    // and refreshView(3) shows the title, hospital, department and expertise rows.
                    SpzUtils.putString("identityType", (options + 1) + "");
                    refreshView(options + 1);
                } else if (type == 2) {
                    SpzUtils.putString("education", edhcation);
                    tv_education.setText(edhcation);
                }
            }
        } else if (object instanceof CancelSuccesBean) {
            CancelSuccesBean cancelSuccesBean = (CancelSuccesBean) object;
            if (cancelSuccesBean.getCode() == 0) {
                // The cached title is emptied only after the server confirms; tv_doctor_title
                // itself is not reset here.
                SpzUtils.putString("title", "");
                map.clear();
                map.put("key", "skilledField");
                map.put("value", "");
                RequestBody body1 = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map));
                presenter.getpost("user/changeProfile", body1, ChangProfileBean.class);
            }
        } else if (object instanceof ChinesePdfStatusBean) {
            ChinesePdfStatusBean chinesePdfStatusBean = (ChinesePdfStatusBean) object;
            if (chinesePdfStatusBean.getCode() == 0) {
                // CHOOSE_KEYBOARD decides which field's text is cached. The text read is what the
                // field holds now, which may differ from what was sent if the user typed in
                // between.
                switch (CHOOSE_KEYBOARD) {
                    case 1:
                        SpzUtils.putString("name", mNickName.getText().toString());
                        MessageEvent event1 = new MessageEvent(null, 1005);
                        EventBus.getDefault().post(event1);
                        break;
                    case 2:
                        SpzUtils.putString("nickName", mRealName.getText().toString());
                        break;
                    case 3:
                        // Research wins over teaching, and expertise is the fallback, so with
                        // identity 6 the teaching text is cached.
                        EditText skilled = mLinResearch.getVisibility() == View.VISIBLE ? mEtResearch
                                : mLinTeaching.getVisibility() == View.VISIBLE ? mEtTeaching : mEtExpertise;
                        SpzUtils.putString("skilledField", skilled.getText().toString());
                        break;
                    case 4:
                        SpzUtils.putString("hospital", mEtUnit.getText().toString());
                        break;
                    case 5:
                        SpzUtils.putString("email", mEtEmail.getText().toString());
                        break;
                }
            }
        } else if (object instanceof ChangProfileBean) {
            // The watchers are detached while the fields are blanked, since each setText("") would
            // otherwise run afterTextChanged and show the empty-field toast. They are reattached
            // afterwards so later typing saves again.
            SpzUtils.putString("skilledField", "");
            mEtExpertise.removeTextChangedListener(epertise);
            mEtResearch.removeTextChangedListener(research);
            mEtTeaching.removeTextChangedListener(teaching);
            mEtExpertise.setText("");
            mEtResearch.setText("");
            mEtTeaching.setText("");
            mEtExpertise.addTextChangedListener(epertise);
            mEtResearch.addTextChangedListener(research);
            mEtTeaching.addTextChangedListener(teaching);
        }
    }

    /**
     * Failed requests are ignored: nothing is shown, and the cache and views keep their values.
     */
    @Override
    public void error(String msg) {

    }

    //选项弹框，选中后提交到资料修改接口
    private void initHobbyOptionPicker(String key) {
        OptionsPickerView singlePicker = new OptionsPickerBuilder(this,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // Stored for success(), which runs after the server replies and needs the
                        // position and label the request was built from.
                        options = options1;
                        edhcation = mList.get(options1);
                        // Cleared here, unlike the text-field saves, so the body holds only key
                        // and value.
                        map.clear();
                        map.put("key", key);
                        if (key.equals("identityType")) {
                            map.put("value", options1 + 1);
                        } else {
                            map.put("value", mList.get(options1));
                        }

                        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                new Gson().toJson(map));
                        presenter.getpost("user/changeProfile", body, EducationBean.class);
                    }
                })
                .setCancelText("取消").setCancelColor(getResources().getColor(R.color.color_4B639F))
                .setSubmitText("确定").setSubmitColor(getResources().getColor(R.color.color_4B639F))
                .setTextColorCenter(getResources().getColor(R.color.color_4B639F))
                .setSelectOptions(0).setLineSpacingMultiplier(1.8f).setOutSideCancelable(true)
                .build();

        singlePicker.setPicker(mList);
        singlePicker.show();
    }

    /**
     * Identity codes 1–4 show title, hospital, department and expertise; 5 shows unit, title and
     * research; 6 shows unit, title and teaching; 7 shows school, education and major; 8 shows
     * unit only.
     */
    private void refreshView(int identityType) {
        Map<Integer, View[]> viewMap = new HashMap<>();
        viewMap.put(1, new View[]{mLinJobTitle, mLinHospital, mLinDepartments, mLinExpertise});
        viewMap.put(2, new View[]{mLinJobTitle, mLinHospital, mLinDepartments, mLinExpertise});
        viewMap.put(3, new View[]{mLinJobTitle, mLinHospital, mLinDepartments, mLinExpertise});
        viewMap.put(4, new View[]{mLinJobTitle, mLinHospital, mLinDepartments, mLinExpertise});
        viewMap.put(5, new View[]{mLinUnit, mLinJobTitle, mLinResearch});
        viewMap.put(6, new View[]{mLinUnit, mLinJobTitle, mLinTeaching});
        viewMap.put(7, new View[]{mLinSchool, mLinEducation, mLinSpecialized});
        viewMap.put(8, new View[]{mLinUnit});

        // Every row in any group is hidden first, so switching identity never leaves the previous
        // group's rows visible. Rows outside the map, such as real name, are untouched.
        for (View[] views : viewMap.values()) {
            for (View view : views) {
                view.setVisibility(View.GONE);
            }
        }
        String identify = "";
        switch (identityType) {
            case 1:
                identify = "医生";
                break;
            case 2:
                identify = "药师";
                break;
            case 3:
                identify = "护士";
                break;
            case 4:
                identify = "技师";
                break;
            case 5:
                identify = "研究员";
                break;
            case 6:
                identify = "教学";
                break;
            case 7:
                identify = "学生";
                break;
            case 8:
                identify = "企业";
                break;
        }
        // Codes outside 1–8 set an empty label and reveal no rows.
        mTvIdentity.setText(identify);

        View[] views = viewMap.get(identityType);
        if (views != null) {
            for (View view : views) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Styles and opens the gallery for a single image, then uploads it as a multipart request with
     * the user id; the HeaderBean reply starts the avatar refresh in success().
     */
    public void showPhoto() {
        PictureSelectorStyle selectorStyle = new PictureSelectorStyle();
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setSelectText("完成");
        mainStyle.setSelectTextColor(getColor(R.color.ffffff));
        mainStyle.setMainListBackgroundColor(getColor(R.color.color_393A3E));

        BottomNavBarStyle bottomNavBarStyle = new BottomNavBarStyle();
        bottomNavBarStyle.setBottomPreviewSelectTextColor(getColor(R.color.ffffff));
        bottomNavBarStyle.setBottomSelectNumTextColor(getColor(R.color.color_393A3E));
        bottomNavBarStyle.setBottomSelectNumResources(R.drawable.bottom_select_num_shape);
        PictureWindowAnimationStyle windowAnimationStyle = new PictureWindowAnimationStyle();
        windowAnimationStyle.setActivityEnterAnimation(R.anim.ps_anim_up_in);
        windowAnimationStyle.setActivityExitAnimation(R.anim.ps_anim_down_out);
        selectorStyle.setWindowAnimationStyle(windowAnimationStyle);
        selectorStyle.setBottomBarStyle(bottomNavBarStyle);
        selectorStyle.setSelectMainStyle(mainStyle);

        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setSelectorUIStyle(selectorStyle)
                .isOriginalControl(true)
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMaxSelectNum(1) //设置最大限度为1张图片的选择
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        int size = result.size();
                        // Cancelling or returning no image sends no request.
                        if (size > 0) {
                            File file = new File(result.get(0).getRealPath());
                            HashMap<String, RequestBody> bodyMap = new HashMap<>();
                            // The part name embeds the filename, so the part's Content-Disposition
                            // header carries a filename attribute. The file is labelled image/jpg
                            // whatever its real format.
                            bodyMap.put("file0\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                            // userId is read from the cache and sent as plain text.
                            bodyMap.put("userId", RequestBody.create(MediaType.parse("text/plain"), SpzUtils.getString("userId")));
                            presenter.image("user/changeHeader", bodyMap, HeaderBean.class);
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }


}
