/*
 * Collects an identity choice and the matching profile fields before the photo-upload step of
 * authentication. The identity grid (DentityAdapter over list) and the field list
 * (InformationAdapter over informationBeans) share state. Choosing a cell sets identity and
 * rebuilds informationBeans through initSetInformationData. Tapping a field opens a picker
 * activity under its own request code, and onActivityResult writes the answer into a fixed row
 * index. Save requires every row to be filled, then passes identity, departmentId and the rows to
 * AuthenticationActivity.showUploadPhotoFragment. When studentState is 1, the grid holds only a
 * student cell and the form is fixed to the student fields.
 */
package com.example.infoxmed_android.activity.my.authentication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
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
import com.example.infoxmed_android.activity.my.UnitActivity;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.adapter.DentityAdapter;
import com.example.infoxmed_android.adapter.InformationAdapter;
import com.example.infoxmed_android.bean.InformationBean;
import com.example.infoxmed_android.bean.MyFunctionBean;
import com.example.infoxmed_android.utile.OptionPickerUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NoAuthenticationFragment extends Fragment implements View.OnClickListener {
    View rootView;
    /**
     * Grid cells. A route of 1 marks the selected cell and 0 marks the others.
     */
    List<MyFunctionBean> list = new ArrayList<>();
    RecyclerView mRecycleIdentity;
    RecyclerView mRecycleInformation;
    LinearLayout mLinSave;
    /**
     * Code sent as "type" on save. It is the grid position plus one (1 to 8), or 7 in student
     * mode, and it starts at 1.
     */
    int identity = 1;
    /**
     * Form rows in display order. onActivityResult and the education picker write to fixed
     * indices, so row 0 is always the real name and rows 1 to 3 depend on the layout built by
     * initSetInformationData.
     */
    List<InformationBean> informationBeans = new ArrayList<>();
    InformationAdapter informationAdapter;
    List<String> educationLevels;
    /**
     * Filled only by a department result (request 6). It stays 0 until a department is picked.
     */
    int departmentId = 0;
    /**
     * A value of 1 switches to student-only mode. It comes from the constructor or from saved
     * state.
     */
    private int studentState = 0;

    private TextView mTvYourCurrent;

    public NoAuthenticationFragment() {
    }

    public NoAuthenticationFragment(int studentState) {
        this.studentState = studentState;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("studentState", studentState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // Recreation uses the no-argument constructor, so the mode must be read back here or
            // it would fall back to 0.
            studentState = savedInstanceState.getInt("studentState", studentState);
        }
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.fragment_no_authentication, container, false);
        // initView must run first because the data setup writes to the views it looks up.
        initView();
        initData();
        return rootView;
    }

    private void initView() {
        mRecycleIdentity = (RecyclerView) rootView.findViewById(R.id.recycle_identity);
        mRecycleInformation = (RecyclerView) rootView.findViewById(R.id.recycle_information);
        mLinSave = (LinearLayout) rootView.findViewById(R.id.lin_save);
        mTvYourCurrent = rootView.findViewById(R.id.tv_your_current);
        mLinSave.setOnClickListener(this);
    }

    private void initData() {
        educationLevels = Arrays.asList(getResources().getStringArray(R.array.education_levels));
        initIdentityData();
        initInformationData();
    }

    private void initIdentityData() {


        // Student mode shows one preselected student cell, fixes identity at 7 and changes the
        // heading label.
        if (studentState == 1) {
            this.identity = 7;
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_student),
                    getResources().getDrawable(R.mipmap.icon_information_student_no_select), "学生", 1));
            mTvYourCurrent.setText("您当前的身份");
        } else {
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_doctor),
                    getResources().getDrawable(R.mipmap.icon_information_doctor_no_select), "医生", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_pharmacist),
                    getResources().getDrawable(R.mipmap.icon_information_pharmacist_no_select), "药师", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_nurse),
                    getResources().getDrawable(R.mipmap.icon_information_nurse_no_select), "护士", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_technician),
                    getResources().getDrawable(R.mipmap.icon_information_technician_no_select), "技师", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_research),
                    getResources().getDrawable(R.mipmap.icon_information_research_no_select), "研究员", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_teaching),
                    getResources().getDrawable(R.mipmap.icon_information_teaching_no_select), "教学", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_student),
                    getResources().getDrawable(R.mipmap.icon_information_student_no_select), "学生", 0));
            list.add(new MyFunctionBean(getResources().getDrawable(R.mipmap.icon_information_enterprise),
                    getResources().getDrawable(R.mipmap.icon_information_enterprise_no_select), "企业", 0));
            if (studentState == 1) {
                list.get(6).setRoute(1);
                identity = 7;
            } else {
                // A stored identityType n preselects list index n-1 and sets identity to n. For
                // example, "3" marks index 2. A stored 0 is treated as the first cell. When the
                // value is missing or empty, no cell is marked and identity stays 1.
                if (SpzUtils.getString("identityType") != null && !SpzUtils.getString("identityType").isEmpty()) {
                    identity = Integer.parseInt(SpzUtils.getString("identityType"));
                    if (identity == 0) {
                        identity = 1;
                        list.get(0).setRoute(1);
                    } else {
                        list.get(identity - 1).setRoute(1);
                    }
                }
            }
        }
        // Four columns, so the eight-cell grid lays out as two rows.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecycleIdentity.setLayoutManager(staggeredGridLayoutManager);
        DentityAdapter dentityAdapter = new DentityAdapter(getActivity(), list);
        mRecycleIdentity.setAdapter(dentityAdapter);


        // Selecting a cell clears every other selection so exactly one is marked, rebuilds the
        // form for that position, then stores position + 1 as the identity (7 in student mode).
        dentityAdapter.setListener(new DentityAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                for (int i = 0; i < list.size(); i++) {
                    list.get(i).setRoute(0);
                }
                list.get(position).setRoute(1);
                dentityAdapter.notifyDataSetChanged();
                initSetInformationData(position);
                identity = studentState == 1 ? 7 : position + 1;
            }
        });
    }

    private void initInformationData() {
        mRecycleInformation.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        final ItemDecorationPowerful decoration = new ItemDecorationPowerful(LinearLayoutManager.VERTICAL, getActivity().getColor(R.color.color_F1F1F1), PixelUtil.dip2px(getActivity(), 1));
        mRecycleInformation.addItemDecoration(decoration);

        informationAdapter = new InformationAdapter(getActivity(), informationBeans);
        mRecycleInformation.setAdapter(informationAdapter);
        informationAdapter.setListener(new InformationAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Dispatch is by row title, not position, because the row set differs by identity.
                // Each launch uses a distinct request code (4 to 9, 11) that onActivityResult maps
                // back to a row. Education is the one field that uses an in-place picker.
                switch (informationBeans.get(position).getTitle()) {
                    case "真实姓名":
                        Intent intent = new Intent(getActivity(), RealNameActivity.class);
                        // The name screen is prefilled with the current content of row 0.
                        intent.putExtra("nickName", informationBeans.get(0).getContent());
                        intent.putExtra("isSave", false);
                        startActivityForResult(intent, 4);
                        break;
                    case "医院":
                        Intent intent1 = new Intent(getActivity(), HospitalActivity.class);
                        intent1.putExtra("isSave", false);
                        startActivityForResult(intent1, 5);
                        break;
                    case "科室":
                        Intent intent2 = new Intent(getActivity(), DepartmentsActivity.class);
                        intent2.putExtra("isSave", false);
                        startActivityForResult(intent2, 6);
                        break;
                    case "职称":
                        Intent intent3 = new Intent(getActivity(), DoctorTitleActivity.class);
                        intent3.putExtra("isSave", false);
                        // The title picker is told the current identity code.
                        intent3.putExtra("mIdentityType", identity);
                        startActivityForResult(intent3, 7);
                        break;
                    case "学校":
                        Intent intent4 = new Intent(getActivity(), SchoolActivity.class);
                        intent4.putExtra("isSave", false);
                        startActivityForResult(intent4, 8);
                        break;
                    case "专业":
                        Intent intent5 = new Intent(getActivity(), MajorActivity.class);
                        intent5.putExtra("isSave", false);
                        startActivityForResult(intent5, 9);
                        break;
                    case "学历":
                        initHobbyOptionPicker();
                        break;
                    case "单位":
                        Intent intent6 = new Intent(getActivity(), UnitActivity.class);
                        intent6.putExtra("isSave", false);
                        startActivityForResult(intent6, 11);
                        break;
                }
            }
        });


        // The initial form mirrors the grid preselection. Student mode builds layout 6. Otherwise
        // a stored identityType n builds layout n-1, and 0 or a missing value builds layout 0. For
        // example, a stored "5" gives layout 4: name, unit, title.
        if (studentState == 1) {
            initSetInformationData(6);
        } else {
            int type;
            if (SpzUtils.getString("identityType") != null && !SpzUtils.getString("identityType").isEmpty()) {
                type = Integer.parseInt(SpzUtils.getString("identityType"));
            } else {
                type = 0;
            }
            if (type == 0) {
                initSetInformationData(0);
            } else {
                initSetInformationData(type - 1);
            }
        }

    }

    /**
     * Rebuilds the rows in place for a grid index. Name always comes first. Indices 0 to 3 add
     * hospital, department and title; 4 and 5 add unit and title; 6 adds school, major and
     * education; 7 adds unit only. Student mode ignores the index and always adds school, major
     * and education. Department and title start empty, so they must be picked before save accepts
     * the form.
     */
    private void initSetInformationData(int index) {
        informationBeans.clear();
        informationBeans.add(new InformationBean("真实姓名", SpzUtils.getString("nickName"), "请输入真实姓名", false));
        if (studentState == 1) {
            informationBeans.add(new InformationBean("学校", SpzUtils.getString("school"), "请输入学校"));
            informationBeans.add(new InformationBean("专业", SpzUtils.getString("major"), "请输入专业"));
            informationBeans.add(new InformationBean("学历", SpzUtils.getString("education"), "请输入学历"));
        } else {
            switch (index) {
                case 0:
                case 1:
                case 2:
                case 3:
                    informationBeans.add(new InformationBean("医院", SpzUtils.getString("hospital"), "请输入医院", false));
                    informationBeans.add(new InformationBean("科室", "", "请输入科室", false));
                    informationBeans.add(new InformationBean("职称", "", "请输入职称", false));
                    break;
                case 4:
                case 5:
                    informationBeans.add(new InformationBean("单位", SpzUtils.getString("hospital"), "请输入医院", false));
                    informationBeans.add(new InformationBean("职称", "", "请输入职称", false));
                    break;
                case 6:
                    informationBeans.add(new InformationBean("学校", SpzUtils.getString("school"), "请输入学校", false));
                    informationBeans.add(new InformationBean("专业", SpzUtils.getString("major"), "请输入专业", false));
                    informationBeans.add(new InformationBean("学历", SpzUtils.getString("education"), "请输入学历", false));
                    break;
                case 7:
                    informationBeans.add(new InformationBean("单位", SpzUtils.getString("hospital"), "请输入单位", false));
                    break;
            }
        }


        // The adapter was built on this same list, so a notify is enough to show the rebuilt rows.
        informationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_save:
                // Any row with null or empty content blocks the save with a toast, and nothing is
                // passed on.
                for (int i = 0; i < informationBeans.size(); i++) {
                    if (informationBeans.get(i).getContent() == null || informationBeans.get(i).getContent().equals("")) {
                        ToastUtils.show("请完善信息");
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putInt("type", identity);
                bundle.putInt("departmentId", departmentId);
                // The rows go to the next step as a Serializable list under "data", together with
                // the identity code and the department id.
                bundle.putSerializable("data", (Serializable) informationBeans);
                AuthenticationActivity activity = (AuthenticationActivity) getActivity();
                if (activity != null) {
                    activity.showUploadPhotoFragment(bundle);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK answers are applied. A cancelled picker leaves its row as it was.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 4) {
                informationBeans.get(0).setContent(data.getStringExtra("trueName"));
            } else if (requestCode == 5) {
                // If the hospital string contains "|", the row shows only the part after the first
                // "|" and keeps the full string as its show-hospital value. For example, "12|Name"
                // shows "Name". Without "|", the whole string is shown.
                String substring = data.getStringExtra("hospital");
                if (data.getStringExtra("hospital").contains("|")) {
                    substring = data.getStringExtra("hospital").substring(data.getStringExtra("hospital").indexOf("|") + 1, data.getStringExtra("hospital").length());
                    informationBeans.get(1).setShowHospital(data.getStringExtra("hospital"));
                }
                informationBeans.get(1).setContent(substring);
            } else if (requestCode == 6) {
                if (data != null) {
                    // The department id defaults to 0 when the extra is absent.
                    departmentId = data.getIntExtra("departmentId", 0);
                    informationBeans.get(2).setContent(data.getStringExtra("department"));
                }

            } else if (requestCode == 7) {
                // The title row index depends on identity. For 5 and 6 (unit layout: name, unit,
                // title) the title is row 2. For 1 to 4 (hospital layout) it is row 3. Codes 7 and
                // 8 fall through without writing anything.
                switch (identity) {
                    case 5:
                    case 6:
                        informationBeans.get(2).setContent(data.getStringExtra("title"));
                        break;
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        informationBeans.get(3).setContent(data.getStringExtra("title"));
                        break;
                }
            } else if (requestCode == 8) {
                // School is row 1 and major is row 2 in both student layouts.
                informationBeans.get(1).setContent(data.getStringExtra("schoolName"));
            } else if (requestCode == 9) {
                informationBeans.get(2).setContent(data.getStringExtra("majorName"));
            } else if (requestCode == 11) {
                // Unit results go to row 1, which is the unit row in layouts 4, 5 and 7.
                informationBeans.get(1).setContent(data.getStringExtra("hospital"));
            }

            informationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 学历选择
     */
    private void initHobbyOptionPicker() {
        // Opens the education options with the first option selected. The chosen entry is written
        // to row 3, which is the education row in both student layouts.
        OptionPickerUtils.showOptionPicker(getActivity(), educationLevels, 0, new OptionPickerUtils.OptionPickerCallback() {
            @Override
            public void onOptionSelected(int index) {
                informationBeans.get(3).setContent(educationLevels.get(index));
                informationAdapter.notifyDataSetChanged();
            }
        });
    }
}
