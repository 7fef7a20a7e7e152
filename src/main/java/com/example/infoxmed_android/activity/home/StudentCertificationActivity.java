/*
 * Builds the certification form: a grid of identity choices on top and, below it, a list of fields
 * whose rows depend on the chosen identity. In student mode (intent extra "student" equal to 1)
 * only the student identity is offered; otherwise all eight are shown and the stored
 * "identityType" preselects one. Tapping a field either opens another screen for a result or, for
 * education level, an in-place option picker, and onActivityResult writes the returned value into
 * the matching row by its fixed index. Save checks that every row is filled and passes identity,
 * department id and the rows to the submission screen, then closes this screen once that screen
 * returns OK.
 */
package com.example.infoxmed_android.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.DepartmentsActivity;
import com.example.infoxmed_android.activity.my.DoctorTitleActivity;
import com.example.infoxmed_android.activity.my.HospitalActivity;
import com.example.infoxmed_android.activity.my.MajorActivity;
import com.example.infoxmed_android.activity.my.RealNameActivity;
import com.example.infoxmed_android.activity.my.SchoolActivity;
import com.example.infoxmed_android.activity.my.StudentCertificationSubmissionActivity;
import com.example.infoxmed_android.activity.my.UnitActivity;
import com.example.infoxmed_android.adapter.DentityAdapter;
import com.example.infoxmed_android.adapter.InformationAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.InformationBean;
import com.example.infoxmed_android.bean.MyFunctionBean;
import com.example.infoxmed_android.utile.OptionPickerUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 身份编辑
 */
public class StudentCertificationActivity extends BaseActivity implements View.OnClickListener {

    RecyclerView mRecycleIdentity;
    RecyclerView mRecycleInformation;
    LinearLayout mLinSave;
    private TextView mTvYourCurrent;

    /**
     * Identity grid items; route 1 marks the selected item and 0 the others, and each tap resets
     * all of them to 0 before marking one.
     */
    List<MyFunctionBean> list = new ArrayList<>();

    /**
     * Identity code sent as "type": 1 doctor through 8 enterprise, which is the grid position + 1;
     * it starts as 1 (doctor).
     */
    int identity = 1;
    /**
     * 1 means student-only mode, read from the intent's "student" extra in initData; any other
     * value shows all eight identities.
     */
    private int student;

    /**
     * Rows of the form; row 0 is always the real name, and the fixed indices used by
     * onActivityResult and the education picker depend on which identity built the list.
     */
    List<InformationBean> informationBeans = new ArrayList<>();
    InformationAdapter informationAdapter;
    /**
     * Stays 0 and is still sent if no department was picked, e.g. for identities that have no
     * department row.
     */
    int departmentId = 0; //所选科室id
    /**
     * Loaded from the education_levels array resource; the picker shows this list and its chosen
     * index maps straight back to a label.
     */
    List<String> educationLevels;

    @Override
    public int intiLayout() {
        return R.layout.activity_in_fo_service;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("认证")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        mRecycleIdentity = findViewById(R.id.recycle_identity);
        mRecycleInformation = findViewById(R.id.recycle_information);
        mLinSave = findViewById(R.id.lin_save);
        mTvYourCurrent = findViewById(R.id.tv_your_current);
        mLinSave.setOnClickListener(this);
    }


    @Override
    public void initData() {
        // Must be read before the two init calls below, since both branch on student.
        student = getIntent().getIntExtra("student", 0);
        // 获取 XML 文件中的数组资源
        String[] levelsArray = getResources().getStringArray(R.array.education_levels);
        // 将数组转换为 List
        educationLevels = Arrays.asList(levelsArray);
        // Identity setup runs first so identity is settled; initInformationData sets its own
        // adapter before initSetInformationData refreshes it.
        initIdentityData();
        initInformationData();
    }

    private void initIdentityData() {
        // Student mode shows a single, already selected item, so a tap reports position 0 and
        // identity stays 7.
        if (student == 1) {//学生
            identity = 7;
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_student), getResources().getDrawable(R.mipmap.icon_information_student_no_select), "学生", 1));
            mTvYourCurrent.setText("您当前的身份");
        } else {
            //身份 1医生  2 药师 3 护士 4 技师   5 研究员 6 教学  7 学生   8 企业
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_doctor), getResources().getDrawable(R.mipmap.icon_information_doctor_no_select), "医生", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_pharmacist), getResources().getDrawable(R.mipmap.icon_information_pharmacist_no_select), "药师", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_nurse), getResources().getDrawable(R.mipmap.icon_information_nurse_no_select), "护士", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_technician), getResources().getDrawable(R.mipmap.icon_information_technician_no_select), "技师", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_research), getResources().getDrawable(R.mipmap.icon_information_research_no_select), "研究员", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_teaching), getResources().getDrawable(R.mipmap.icon_information_teaching_no_select), "教学", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_student), getResources().getDrawable(R.mipmap.icon_information_student_no_select), "学生", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_enterprise), getResources().getDrawable(R.mipmap.icon_information_enterprise_no_select), "企业", 0));

            if (getIntent().getIntExtra("student", 0)==1){
                list.get(6).setRoute(1);
                identity =7;
            }else {
                // The stored identityType must parse as an integer from 0 to 8: 0 is shown as
                // doctor, n selects grid item n-1, and a missing or empty value keeps the default
                // identity 1 without marking any item.
                if (SpzUtils.getString("identityType") != null && !SpzUtils.getString("identityType").isEmpty()) {
                    int mIdentityType = Integer.parseInt(SpzUtils.getString("identityType"));
                    identity = mIdentityType;
                    if (mIdentityType == 0) {
                        identity = 1;
                        list.get(0).setRoute(1);
                    } else {
                        list.get(mIdentityType - 1).setRoute(1);
                    }
                }
            }

        }
        // Four columns, so the eight identities fill two rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecycleIdentity.setLayoutManager(staggeredGridLayoutManager);
        DentityAdapter dentityAdapter = new DentityAdapter(this, list);
        mRecycleIdentity.setAdapter(dentityAdapter);
        // A tap clears every selection, marks the tapped item, rebuilds the form for that identity
        // and then keeps identity as position + 1, or 7 in student mode.
        dentityAdapter.setListener(new DentityAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRoute(0);
                }
                list.get(position).setRoute(1);
                dentityAdapter.notifyDataSetChanged();
                initSetInformationData(position);
                identity = student == 1 ? 7 : position + 1;
            }
        });
    }

    private void initInformationData() {
        mRecycleInformation.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        ItemDecorationPowerful itemDecoration = new ItemDecorationPowerful(1, getColor(R.color.color_F1F1F1), PixelUtil.dip2px(this, 1));
        mRecycleInformation.addItemDecoration(itemDecoration);
        informationAdapter = new InformationAdapter(this, informationBeans);
        mRecycleInformation.setAdapter(informationAdapter);
        // Dispatches on the tapped row's title; each screen gets isSave false and its own request
        // code, which onActivityResult uses to pick the row to update.
        informationAdapter.setListener(new InformationAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isSave", false);
                switch (informationBeans.get(position).getTitle()) {
                    case "真实姓名":
                        // Passes the current name from row 0 under "nickName".
                        bundle.putString("nickName", informationBeans.get(0).getContent());
                        startActivityForResult(RealNameActivity.class, bundle, 4);
                        break;
                    case "医院":
                        startActivityForResult(HospitalActivity.class, bundle, 5);
                        break;
                    case "科室":
                        startActivityForResult(DepartmentsActivity.class, bundle, 6);
                        break;
                    case "职称":
                        // The title screen also receives the current identity code under
                        // "mIdentityType".
                        bundle.putInt("mIdentityType", identity);
                        startActivityForResult(DoctorTitleActivity.class, bundle, 7);
                        break;
                    case "学校":
                        startActivityForResult(SchoolActivity.class, bundle, 8);
                        break;
                    case "专业":
                        startActivityForResult(MajorActivity.class, bundle, 9);
                        break;
                    case "学历":
                        // Education level is chosen in place rather than on another screen, so it
                        // has no request code.
                        initHobbyOptionPicker();
                        break;
                    case "单位":
                        startActivityForResult(UnitActivity.class, bundle, 11);
                        break;
                }
            }
        });
        // Builds the first form to match the preselected grid item: student mode uses layout 6,
        // otherwise a stored identityType n gives layout n-1, and 0 or a missing value gives
        // layout 0 (doctor).
        if (getIntent().getIntExtra("student",0)==1){
            initSetInformationData(6);
        }else {
            int mIdentityType = 0;
            if (SpzUtils.getString("identityType") != null && !SpzUtils.getString("identityType").isEmpty()) {
                mIdentityType = Integer.parseInt(SpzUtils.getString("identityType"));
            } else {
                mIdentityType = 0;
            }
            if (mIdentityType == 0) {
                initSetInformationData(0);
            } else {
                initSetInformationData(mIdentityType - 1);
            }
        }

    }

    /**
     * 设置各种身份的信息
     *
     * @param position
     */
    private void initSetInformationData(int position) {
        // Rebuilds from scratch, so switching identity drops values entered for the previous one;
        // name, hospital, school, major and education are prefilled from SpzUtils, while
        // department and title always start empty.
        informationBeans.clear();
        informationBeans.add(new InformationBean("真实姓名", SpzUtils.getString("nickName"), "请输入真实姓名", false));
        // position is the grid index, i.e. identity code minus 1; e.g. position 4 (researcher)
        // gives name, hospital and title at indices 0 to 2.
        if (student != 1) {
            switch (position) {
                case 0: ////身份 1医生
                case 1: ////身份   2 药师
                case 2: ///身份   3 护士
                case 3: ///身份  4 技师
                    informationBeans.add(new InformationBean("医院", SpzUtils.getString("hospital"), "请输入医院", false));
                    informationBeans.add(new InformationBean("科室", "", "请输入科室", false));
                    informationBeans.add(new InformationBean("职称", "", "请输入职称", false));
                    break;
                case 4:  ///身份  5 研究员
                case 5: ///身份  6 教学
                    informationBeans.add(new InformationBean("医院", SpzUtils.getString("hospital"), "请输入医院", false));
                    informationBeans.add(new InformationBean("职称", "", "请输入职称", false));
                    break;
                case 6://身份  7 学生
                    informationBeans.add(new InformationBean("学校", SpzUtils.getString("school"), "请输入学校", false));
                    informationBeans.add(new InformationBean("专业", SpzUtils.getString("major"), "请输入专业", false));
                    informationBeans.add(new InformationBean("学历", SpzUtils.getString("education"), "请输入学历", false));
                    break;
                case 7://身份  8 企业
                    informationBeans.add(new InformationBean("单位", SpzUtils.getString("hospital"), "请输入单位", false));
                    break;
            }
        } else {
            // Student mode gets the same three rows as position 6, but through the three-argument
            // constructor.
            informationBeans.add(new InformationBean("学校", SpzUtils.getString("school"), "请输入学校"));
            informationBeans.add(new InformationBean("专业", SpzUtils.getString("major"), "请输入专业"));
            informationBeans.add(new InformationBean("学历", SpzUtils.getString("education"), "请输入学历"));
        }
        informationAdapter.notifyDataSetChanged();
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lin_save:
                // Any row with null or empty content blocks submission, so department and title
                // must be picked before saving.
                for (int i = 0; i < informationBeans.size(); i++) {
                    if (informationBeans.get(i).getContent() == null || informationBeans.get(i).getContent().equals("")) {
                        ToastUtils.show("请完善信息");
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", identity);
                bundle.putInt("departmentId", departmentId);

                // informationBeans is an ArrayList, which is Serializable, so the cast holds at
                // run time.
                bundle.putSerializable("data", (Serializable) informationBeans);
                // Request code 99 lets onActivityResult close this screen after a successful
                // submission.
                startActivityForResult(StudentCertificationSubmissionActivity.class, bundle, 99);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored, leaving the rows unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 4:  //真实姓名
                    informationBeans.get(0).setContent(data.getStringExtra("trueName"));
                    break;
                case 5://医院
                    String hospital = data.getStringExtra("hospital");
                    // A value of the form "a|b" stores "b" as the row content and keeps the whole
                    // string as the display hospital; without "|" the value is stored as is. Row 1
                    // is the hospital row for identities 1 to 6.
                    if (data.getStringExtra("hospital").contains("|")) {
                        hospital = data.getStringExtra("hospital").substring(data.getStringExtra("hospital").indexOf("|") + 1, data.getStringExtra("hospital").length());
                        informationBeans.get(1).setShowHospital(data.getStringExtra("hospital"));
                    }

                    informationBeans.get(1).setContent(hospital);
                    break;
                case 6://科室
                    if (data != null) {
                        // departmentId falls back to 0 when the extra is absent.
                        departmentId = data.getIntExtra("departmentId", 0);
                        informationBeans.get(2).setContent(data.getStringExtra("department"));
                    }
                    break;
                case 7://职称
                    // identity is the 1-based code, so 1 to 4 put the title in row 3 after
                    // hospital and department, while 5 and 6, which have no department row, put it
                    // in row 2; any other code changes nothing.
                    switch (identity) {
                        case 0:
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                            informationBeans.get(3).setContent(data.getStringExtra("title"));
                            break;
                        case 5:
                        case 6:
                            informationBeans.get(2).setContent(data.getStringExtra("title"));
                            break;
                        case 7:
                            break;
                    }
                    break;
                case 8: //学校
                    // Rows 1 and 2 are school and major in the student layouts.
                    informationBeans.get(1).setContent(data.getStringExtra("schoolName"));
                    break;
                case 9: //专业
                    informationBeans.get(2).setContent(data.getStringExtra("majorName"));
                    break;
                case 11://单位
                    // The unit screen returns its value under the "hospital" extra; row 1 is the
                    // unit row in the enterprise layout.
                    informationBeans.get(1).setContent(data.getStringExtra("hospital"));

                    break;
                case 99: //提交后
                    finish();
                    break;
            }
            // One refresh covers whichever row changed.
            informationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 初始化学历选择器
     */
    private void initHobbyOptionPicker() {
        // The picker opens at index 0; the chosen index looks up the label in educationLevels and
        // writes it to row 3, the education row in the student layouts.
        OptionPickerUtils.showOptionPicker(this, educationLevels, 0, new OptionPickerUtils.OptionPickerCallback() {
            @Override
            public void onOptionSelected(int position) {
                informationBeans.get(3).setContent(educationLevels.get(position));
                informationAdapter.notifyDataSetChanged();
            }
        });
    }

}
