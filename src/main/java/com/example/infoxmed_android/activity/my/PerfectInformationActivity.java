/*
 * Lets the user pick one of eight professional identities and fill in the profile fields that
 * identity needs, then uploads each field. initData reads stored values from SpzUtils, builds the
 * identity grid and builds the field list through initSetInformationData. Tapping an identity
 * resets the fields and rebuilds the list; tapping a field opens a picker activity or the
 * education option picker. onActivityResult and success write the returned value into a fixed row
 * index, so they depend on the row order set in initSetInformationData. Saving checks the rows,
 * posts each one to user/changeProfile, and the identityType response stores the type and closes
 * the screen.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.DentityAdapter;
import com.example.infoxmed_android.adapter.InformationAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.EducationBean;
import com.example.infoxmed_android.bean.InformationBean;
import com.example.infoxmed_android.bean.MyFunctionBean;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.OptionPickerUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, MyView, DentityAdapter.onListener {

    /**
     * Shared request body reused by setUploadInformation and the education picker; each of them
     * clears it before filling in key and value.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private List<String> educationLevels;
    private DentityAdapter dentityAdapter;
    private InformationAdapter informationAdapter;
    /**
     * One-based identity: 1 to 8 match the identities array in order, and 0 means none is chosen
     * yet, which hides the form and blocks saving.
     */
    int identityType = 1;
    private List<MyFunctionBean> list = new ArrayList<>();
    private List<InformationBean> informationBeans = new ArrayList<>();
    private TextView tvSave;
    private RecyclerView mRecycleIdentity, mRecycleInformation;
    /**
     * Parallel to imageResourcesNoSelect and identities: index i of all three describes the same
     * identity, so the three arrays must keep the same length and order.
     */
    int[] imageResources = {R.mipmap.icon_information_doctor, R.mipmap.icon_information_pharmacist,
            R.mipmap.icon_information_nurse, R.mipmap.icon_information_technician,
            R.mipmap.icon_information_research, R.mipmap.icon_information_teaching,
            R.mipmap.icon_information_student, R.mipmap.icon_information_enterprise};
    int[] imageResourcesNoSelect = {R.mipmap.icon_information_doctor_no_select, R.mipmap.icon_information_pharmacist_no_select,
            R.mipmap.icon_information_nurse_no_select, R.mipmap.icon_information_technician_no_select,
            R.mipmap.icon_information_research_no_select, R.mipmap.icon_information_teaching_no_select,
            R.mipmap.icon_information_student_no_select, R.mipmap.icon_information_enterprise_no_select};
    String[] identities = {"医生", "药师", "护士", "技师", "研究员", "教学", "学生", "企业"};
    private LinearLayout mLine;
    private String title;
    /**
     * Hospital and department stay null until a picker returns; a null or empty value makes the
     * rows fall back to the stored SpzUtils value.
     */
    private String hospital = null;//医院
    private String department = null;//科室
    private String nickName;    //真实姓名
    private String skilledField;    //擅长领域
    /**
     * Zero means no department has been picked in this session, and setUploadInformation then
     * skips the departmentId upload.
     */
    private int departmentId = 0;
    /**
     * Education level last picked, held until the server answers so success can show it in row 3.
     */
    private String educationLevelsContent;

    @Override
    public int intiLayout() {
        return R.layout.activity_perfect_information;
    }

    @Override
    public void initView() {
        tvSave = (TextView) findViewById(R.id.tv_save);
        mLine = (LinearLayout) findViewById(R.id.line);
        mRecycleIdentity = (RecyclerView) findViewById(R.id.recycle_identity);
        mRecycleInformation = (RecyclerView) findViewById(R.id.recycle_information);

        // The picker offers these entries in resource order and returns an index into this list.
        educationLevels = Arrays.asList(getResources().getStringArray(R.array.education_levels));

        mRecycleInformation.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mRecycleInformation.addItemDecoration(new ItemDecorationPowerful(1, getColor(R.color.color_F1F1F1), DensityUtil.dip2px(this, 1)));

        tvSave.setOnClickListener(this);
    }

    @Override
    public void initData() {
        title = SpzUtils.getString("title");
        // The stored value must be an integer string; Integer.parseInt throws
        // NumberFormatException otherwise.
        identityType = Integer.parseInt(SpzUtils.getString("identityType"));
        skilledField = SpzUtils.getString("skilledField");
        initIdentityData();
        initInformationData();
        // With no identity yet, the form container and save button keep their layout visibility
        // until the user taps an identity in OnListener.
        if (identityType != 0) {
            mLine.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
        }
    }

    private void initIdentityData() {
        // Marks entry i as selected when identityType equals i + 1; for example identityType 3
        // selects index 2 (护士), and identityType 0 selects none.
        for (int i = 0; i < imageResources.length; i++) {
            list.add(new MyFunctionBean(getResources().getDrawable(imageResources[i]),
                    getResources().getDrawable(imageResourcesNoSelect[i]), identities[i], identityType == i + 1 ? 1 : 0));
        }

        // Four columns lay the eight identities out in two rows.
        mRecycleIdentity.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        dentityAdapter = new DentityAdapter(this, list);
        mRecycleIdentity.setAdapter(dentityAdapter);
        dentityAdapter.setListener(this);
    }

    private void initInformationData() {
        informationAdapter = new InformationAdapter(this, informationBeans);
        mRecycleInformation.setAdapter(informationAdapter);
        informationAdapter.setListener(new InformationAdapter.onListener() {
            @Override
            public void OnListener(int mData) {
                // Ignores the tap when NoDoubleClick.check(1000) returns true.
                if (NoDoubleClick.check(1000)) return;

                Bundle mBundle = new Bundle();
                mBundle.putBoolean("isSave", false);
                switch (informationBeans.get(mData).getTitle()) {
                    case "医院":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        // Request codes 5 to 9 are the ones onActivityResult matches to update the
                        // right row.
                        startActivityForResult(HospitalActivity.class, mBundle, 5);
                        break;
                    case "科室":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        startActivityForResult(DepartmentsActivity.class, mBundle, 6);
                        break;
                    case "职称":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        // Passes the current identity type to the title picker along with the
                        // bundle.
                        mBundle.putInt("mIdentityType", identityType);
                        startActivityForResult(DoctorTitleActivity.class, mBundle, 7);
                        break;
                    case "学校":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        // School and major open with isSave set to true, while hospital,
                        // department and title open with false.
                        mBundle.putBoolean("isSave", true);
                        startActivityForResult(SchoolActivity.class, mBundle, 8);
                        break;
                    case "专业":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        mBundle.putBoolean("isSave", true);
                        startActivityForResult(MajorActivity.class, mBundle, 9);
                        break;
                    case "学历":
                        if (informationBeans != null && informationBeans.size() > 0)
                            nickName = informationBeans.get(0).getContent();
                        // Education is chosen in place with an option picker instead of a child
                        // activity, and its result arrives through success.
                        initHobbyOptionPicker();
                        break;
                }
            }
        });
        // Converts the one-based identityType to the zero-based position used by the switch; for
        // identityType 0 the position is -1 and the method returns at once.
        initSetInformationData(identityType - 1);
    }

    /**
     * Rebuilds every row for the given identity position. Row 0 is always the name, and the rows
     * after it follow a fixed order per identity that onActivityResult and success address by
     * index.
     */
    private void initSetInformationData(int position) {
        if (identityType == 0) return;
        informationBeans.clear();
        informationBeans.add(new InformationBean("真实姓名", "trueName",
                nickName != null && !nickName.isEmpty() ? nickName : SpzUtils.getString("nickName"),
                "请输入", true));
        switch (position) {
            case 0:     //医生
            case 1:     //药师
            case 2:     //护士
            case 3:     //技师
                // Clinical identities (positions 0 to 3) get hospital at row 1, department at row
                // 2, title at row 3 and skilled field at row 4.
                informationBeans.add(new InformationBean("医院", "hospital",
                        hospital != null && !hospital.isEmpty() ? hospital : SpzUtils.getString("hospital"),
                        "请选择", false));
                // The department row shows the stored value under the departmentId key, which
                // setUploadInformation fills with the department name, not the numeric id.
                informationBeans.add(new InformationBean("科室", "departmentId",
                        department != null && !department.isEmpty() ? department : SpzUtils.getString("departmentId"),
                        "请选择", false));
                informationBeans.add(new InformationBean("职称", "title",
                        title, "请选择", false));
                informationBeans.add(new InformationBean("擅长领域", "skilledField",
                        skilledField, "请输入擅长领域", true));
                break;
            case 4:     //研究员
                // Researcher, teaching and enterprise identities enter the unit as free text, so
                // it is editable and no hospital picker result updates it.
                informationBeans.add(new InformationBean("单位", "hospital",
                        SpzUtils.getString("hospital"), "请输入单位", true));
                informationBeans.add(new InformationBean("职称", "title",
                        title, "请选择", false));
                informationBeans.add(new InformationBean("研究方向", "skilledField",
                        skilledField, "请输入研究方向", true));
                break;
            case 5:     //教学
                informationBeans.add(new InformationBean("单位", "hospital",
                        SpzUtils.getString("hospital"), "请输入单位", true));
                informationBeans.add(new InformationBean("职称", "title",
                        title, "请选择", false));
                informationBeans.add(new InformationBean("教学方向", "skilledField",
                        skilledField, "请输入教学方向", true));
                break;
            case 6:     //学生
                // Student rows are name, school, major and education at index 3; all three read
                // only from SpzUtils, so a rebuild after a picker shows the values stored by then.
                informationBeans.add(new InformationBean("学校", "school",
                        SpzUtils.getString("school"), "请选择", false));
                informationBeans.add(new InformationBean("专业", "major",
                        SpzUtils.getString("major"), "请选择", false));
                informationBeans.add(new InformationBean("学历", "education",
                        SpzUtils.getString("education"), "请选择", false));
                break;
            case 7:     //企业
                informationBeans.add(new InformationBean("单位", "hospital",
                        SpzUtils.getString("hospital"), "请输入单位", true));
                break;
        }
        informationAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View mView) {
        switch (mView.getId()) {
            case R.id.tv_save:
                if (NoDoubleClick.check(2000)) return;
                if (identityType == 0) return;
                // True only when every row has a non-empty value; for example a doctor who left
                // 擅长领域 empty gets the 请完善信息 toast and nothing is uploaded.
                boolean isNotEmptyList = informationBeans.stream()
                        .map(InformationBean::getContent)
                        .allMatch(content -> content != null && !content.isEmpty());
                String trueName = informationBeans.get(0).getContent();
                // 正则表达式验证：要求至少两位汉字
                if (!trueName.matches("^[\\u4e00-\\u9fa5]{2,}$")) {
                    // 如果姓名不符合要求，显示提示
                    Toast.makeText(this, "请输入正确的姓名格式", Toast.LENGTH_SHORT).show();
                    return;
                }
                // 验证姓名长度是否大于等于两位
                if (trueName.length() < 2) {
                    // 如果姓名不符合要求，显示提示
                    Toast.makeText(this, "请输入正确的姓名格式", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isNotEmptyList) {
                    // Each row becomes its own request keyed by the row key; identityType is sent
                    // last, and its response is the one that closes the screen.
                    informationBeans.forEach(bean -> {
                        setUploadInformation(bean.getKey(), bean.getContent());
                    });
                    setUploadInformation("identityType", String.valueOf(identityType));
                } else {
                    ToastUtil.showTextToast(this, "请完善信息");
                }
                break;
        }
    }

    @Override
    public void success(Object data) {
        if (data instanceof EducationBean) {
            EducationBean educationBean = (EducationBean) data;
            // On code 0 the picked level goes into row 3, the education row in the student layout.
            if (educationBean.getCode() == 0) {
                informationBeans.get(3).setContent(educationLevelsContent);
                informationAdapter.notifyItemChanged(3);
            }
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed picker leaves every row unchanged.
        if (resultCode != RESULT_OK) return;
        if (requestCode == 5) {  //医院
            // When the intent is null, hospital keeps its previous value, and that value is still
            // written into row 1.
            if (data != null) hospital = data.getStringExtra("hospital");
            // Only clinical identities have a hospital row from a picker, at index 1; for the
            // others this result changes nothing on screen.
            switch (identityType - 1) {
                case 0: //医生
                case 1: //药师
                case 2: //护士
                case 3: //技师
                    informationBeans.get(1).setContent(hospital);
                    informationAdapter.notifyItemChanged(1);
                    break;
            }
        } else if (requestCode == 6) { //科室
            if (data != null) {
                department = data.getStringExtra("department");
                // Keeps the numeric id for upload next to the name shown in row 2; a missing extra
                // gives 0, which later skips the upload.
                departmentId = data.getIntExtra("departmentId", 0);
            }
            switch (identityType - 1) {
                case 0: //医生
                case 1: //药师
                case 2: //护士
                case 3: //技师
                    informationBeans.get(2).setContent(department);
                    informationAdapter.notifyItemChanged(2);
                    break;
            }
        } else if (requestCode == 7) { //职称
            if (data != null) {
                title = data.getStringExtra("title");
                // The title row index depends on the layout: 3 for clinical identities, 2 for
                // researcher and teaching, where the rows are name, unit and title.
                switch (identityType - 1) {
                    case 0: //医生
                    case 1: //药师
                    case 2: //护士
                    case 3: //技师
                        informationBeans.get(3).setContent(title);
                        informationAdapter.notifyItemChanged(3);
                        break;
                    case 5: //教学
                        informationBeans.get(2).setContent(title);
                        informationAdapter.notifyItemChanged(2);
                        break;
                    case 4: //研究员
                        informationBeans.get(2).setContent(title);
                        informationAdapter.notifyItemChanged(2);
                        break;
                }
            }
        } else if (requestCode == 8 || requestCode == 9) {
            // School and major are not read from the returned intent; the student rows are rebuilt
            // from SpzUtils, and nickName keeps the name.
            initSetInformationData(6);
        }else if (requestCode == 11) {
            // Request code 11 rebuilds the enterprise layout at position 7.
            initSetInformationData(7);
        }
    }

    //教育水平
    private void initHobbyOptionPicker() {
        // Opens the picker with index 0 selected at first. The choice is saved to the server right
        // away as {"key":"education","value":level}, and the row updates only after success sees
        // code 0.
        OptionPickerUtils.showOptionPicker(this, educationLevels, 0, new OptionPickerUtils.OptionPickerCallback() {
            @Override
            public void onOptionSelected(int selectedIndex) {
                educationLevelsContent = educationLevels.get(selectedIndex);
                map.clear();
                map.put("key", "education");
                map.put("value", educationLevels.get(selectedIndex));
                presenter.getpost("user/changeProfile", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)), EducationBean.class);
            }
        });
    }

    /**
     * 上传单项用户信息
     */
    public void setUploadInformation(String key, String context) {
        map.clear();
        map.put("key", key);
        if ("departmentId".equals(key)) {
            if (departmentId == 0) {
                map.clear();
            } else {
                map.put("value", departmentId);
            }
        } else {
            map.put("value", context);
        }
        if (!map.isEmpty()) {
            OkHttpUtils.build().postAsync(Urls.BASEURL + "user/changeProfile", map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onResponse(String json) {
                    // The identityType response stores the type and closes the screen; this is the
                    // only way out, since back presses do nothing.
                    if ("identityType".equals(key)) {
                        SpzUtils.putString("identityType", identityType + "");
                        finish();
                    } else if ("trueName".equals(key)) {
                        // The name is stored under nickName, the key the name row falls back to.
                        SpzUtils.putString("nickName", context);
                    } else if ("departmentId".equals(key)) {
                        // Stores the department name, not the id, under departmentId, so the
                        // department row shows readable text next time.
                        SpzUtils.putString("departmentId", department);
                    } else {
                        SpzUtils.putString(key, context);
                    }
                }

                @Override
                public void onError(Exception e) {

                }
            });
        }
    }

    @Override
    public void OnListener(int mData) {
        mLine.setVisibility(View.VISIBLE);
        tvSave.setVisibility(View.VISIBLE);
        for (int i = 0; i < list.size(); i++) {
            list.get(i).setRoute(0);
        }
        list.get(mData).setRoute(1);
        dentityAdapter.notifyDataSetChanged();
        // Clearing these makes the rebuilt rows start empty for title and skilled field. Hospital
        // and department set to empty fall back to the stored values, and departmentId 0 skips the
        // department upload unless a new one is picked.
        title = "";
        hospital = "";
        department = "";
        departmentId = 0;
        skilledField = "";
        identityType = mData + 1;
        initSetInformationData(mData);
        // nickName was not cleared, so the rebuild keeps the current name in row 0; copying row 0
        // back keeps the two in step.
        if (informationBeans != null && informationBeans.size() > 0)
            nickName = informationBeans.get(0).getContent();
    }

    @Override
    public void finish() {
        super.finish();
        // Exits with the bottom_out animation and no enter animation for the screen beneath.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    public void onBackPressed() {
        // 重写此方法，使其不执行任何操作
    }

}
