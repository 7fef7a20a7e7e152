/*
 * Gathers filters for searching funded research projects and hands them to NaturalSearchActivity
 * as a Bundle. Free-text fields and two amount bounds are typed in. The start and end years come
 * from a wheel dialog. The project category, the three nested subject levels and the subject
 * classification are loaded on tap from the "getGzrjjFieldDict" endpoint through the presenter.
 * Each tap records which list it asked for in `category` before the response reaches success(),
 * which picks the right picker from it. A chosen level-one subject reveals level two, which in
 * turn reveals level three, and each choice resets the levels below it.
 */
package com.example.infoxmed_android.activity.home;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.FilterFieldBean;
import com.example.infoxmed_android.bean.MettingAllCountrBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.MmemberDialog;
import com.example.infoxmed_android.weight.dialog.WheeiViewDialog;
import com.hjq.toast.ToastUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NaturalAdvancedSearchActivity extends BaseActivity implements View.OnClickListener ,MyView, WheeiViewDialog.onListener {

    private TextView tvSelectProject;
    private TextView tvLevelSubject,tvTwoSubject,tvThreeSubject;
    private EditText etEnterProjectName;
    private EditText etResponsiblePersonName;
    private EditText etUnitName;
    private EditText etProjectApprovalNumber;
    private EditText etAmount;
    private EditText etAmounts;
    private TextView mTvStartTime,mTvFinishTime,mTvMedicalsCiences;
    /**
     * data1 holds project categories, data3 holds the latest subject response, and mXkflData
     * caches the classification list so it is requested only once.
     */
    private List<String> data1,data3,mXkflData;
    /**
     * Shared map used to build each JSON request body; most cases clear it before filling it.
     */
    private HashMap<String,Object> map =new HashMap<>();
    private MyPresenterImpl presenter =new MyPresenterImpl(this);
    /**
     * Which list is pending or being picked: 1 project category, 2/3/4 subject levels one to
     * three, 5 classification; success() and the picker listener both branch on it.
     */
    private  int category;
    private boolean type =false;
    private RelativeLayout relativeSecond,relativeThree;
    private WheeiViewDialog wheeiViewDialog;
    private RelativeLayout mRlXkfl;
    /**
     * 0 when the wheel dialog edits the start year, 1 for the finish year; OnListener reads it to
     * know which TextView to update.
     */
    private int timetype;
    /**
     * Current calendar year as text; both years default to it, and it decides whether the member
     * icon is shown beside a year.
     */
    private String todayYear;
    private TextView mTvVip;
    private Drawable drawable;

    @Override
    public int intiLayout() {
        return R.layout.activity_nature_advanced_search;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("高级搜索")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        etEnterProjectName = (EditText) findViewById(R.id.et_enter_project_name);
        etResponsiblePersonName = (EditText) findViewById(R.id.et_responsible_person_name);
        etUnitName = (EditText) findViewById(R.id.et_unit_name);
        etProjectApprovalNumber = (EditText) findViewById(R.id.et_project_approval_number);
        etAmount = (EditText) findViewById(R.id.et_amount);
        etAmounts = findViewById(R.id.et_amounts);
        mTvStartTime = findViewById(R.id.tv_start_time);
        mTvFinishTime = findViewById(R.id.tv_finish_time);
        tvSelectProject = (TextView) findViewById(R.id.tv_select_project);
        TextView tvSure = (TextView) findViewById(R.id.tv_sure);
        tvLevelSubject = findViewById(R.id.tv_level_subject);
        relativeSecond = findViewById(R.id.relative_second);
        tvTwoSubject = findViewById(R.id.tv_two_subject);
        relativeThree = findViewById(R.id.relative_three);
        tvThreeSubject = findViewById(R.id.tv_three_subject);
        mTvMedicalsCiences = findViewById(R.id.tv_medicals_ciences);
        mRlXkfl = findViewById(R.id.rl_xkfl);
        mTvVip = findViewById(R.id.tv_vip);
        tvSure.setOnClickListener(this);
        tvSelectProject.setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvFinishTime.setOnClickListener(this);
        tvLevelSubject.setOnClickListener(this);
        tvTwoSubject.setOnClickListener(this);
        tvThreeSubject.setOnClickListener(this);
        mTvMedicalsCiences.setOnClickListener(this);
        mRlXkfl.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //进入国自然页面上传
        DotUtile.addUserUA(this,"[APP]国自然");
        wheeiViewDialog = new WheeiViewDialog(this);
        wheeiViewDialog.setListener(this);
        // Both year fields start at the current year, so the icon is attached to both, matching
        // what OnListener does when that year is picked again.
        todayYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        drawable = ContextCompat.getDrawable(this, R.mipmap.icon_coursevip);
        drawable.setBounds(0,PixelUtil.dip2px(this,10),0,0);
        mTvStartTime.setText(todayYear);
        mTvFinishTime.setText(todayYear);
        mTvStartTime.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        mTvFinishTime.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
        mTvVip.setText("* " + todayYear + "年国自然数据已更新，仅会员可见");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_sure:
                // A non-member searching with either year at 2023 gets the membership dialog and
                // no search is launched.
                if (!isVip() && (mTvStartTime.getText().toString().equals("2023") || mTvFinishTime.getText().toString().equals("2023"))) {
                    //只有会员能搜索2023年国自然
                    new MmemberDialog(this).builder().show();
                    return;
                }
                // Text fields go into the extras even when empty; each picker value is added only
                // when its TextView no longer shows its placeholder.
                Bundle bundle =new Bundle();
                bundle.putString("etEnterProjectName",etEnterProjectName.getText().toString());
                bundle.putString("etResponsiblePersonName",etResponsiblePersonName.getText().toString());
                bundle.putString("etUnitName",etUnitName.getText().toString());
                bundle.putString("etProjectApprovalNumber",etProjectApprovalNumber.getText().toString());
                if (!mTvMedicalsCiences.getText().toString().equals("请选择分类")) {
                    bundle.putString("xkfl",mTvMedicalsCiences.getText().toString());
                }
                if (!tvLevelSubject.getText().toString().equals("请选择一级学科")) {
                    bundle.putString("yjxk",tvLevelSubject.getText().toString());
                }
                if (!tvTwoSubject.getText().toString().equals("请选择二级学科")) {
                    bundle.putString("ejxk",tvTwoSubject.getText().toString());
                }
                if (!tvThreeSubject.getText().toString().equals("请选择三级学科")) {
                    bundle.putString("sjxk",tvThreeSubject.getText().toString());
                }
                // Net effect of the three branches: both amounts filled gives e.g. "10" and "50"
                // -> "10-50"; only one filled shows a toast and aborts the search; both empty adds
                // no etAmount key.
                if (etAmount.getText().toString() != null && etAmount.getText().toString().length() > 0
                        && etAmounts.getText().toString() != null && etAmounts.getText().toString().length() > 0) {//金额不为空
                    bundle.putString("etAmount",etAmount.getText().toString() +"-"+ etAmounts.getText().toString());//金额
                } else if (etAmount.getText().toString() != null && etAmount.getText().toString().length() > 0){
                    if (etAmounts.getText().toString() != null && etAmounts.getText().toString().length() > 0) {
                        bundle.putString("etAmount",etAmount.getText().toString() +"-"+ etAmounts.getText().toString());//金额
                    } else {
                        ToastUtils.show("请输入完成金额");
                        return;
                    }
                } else if (etAmounts.getText().toString() != null && etAmounts.getText().toString().length() > 0) {
                    if (etAmount.getText().toString() != null && etAmount.getText().toString().length() > 0) {
                        bundle.putString("etAmount",etAmount.getText().toString() +"-"+ etAmounts.getText().toString());//金额
                    } else {
                        ToastUtils.show("请输入完成金额");
                        return;
                    }
                }
                // The year range is always sent, e.g. start 2020 and finish 2024 give "2020-2024";
                // the order of the two years is not checked.
                bundle.putString("etTime",mTvStartTime.getText().toString() +"-"+mTvFinishTime.getText().toString());
                if (!tvSelectProject.getText().toString().equals("请选择项目类别")) {
                    bundle.putString("xmlb",tvSelectProject.getText().toString());
                }
                DotUtile.addUserUA(this,"[APP]国自然查询");
                IntentUtils.getIntents().Intent(NaturalAdvancedSearchActivity.this, NaturalSearchActivity.class,bundle);
                break;
            case R.id.rl_xkfl:
                category = 5;
                // On the first tap the list is fetched and success() shows the picker; later taps
                // reuse mXkflData without a request.
                if (mXkflData == null) {
                    map.clear();
                    map.put("field","xkfl");
                    presenter.getpost("medtools/gzr/getGzrjjFieldDict", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),FilterFieldBean.class);
                } else {
                    initHobbyOptionPicker(mXkflData);
                }
                break;
            case R.id.tv_select_project://项目类别选择
                category = 1;
                map.put("field", "xmlb");
                // The response is parsed as MettingAllCountrBean, which success() handles
                // separately from the subject lists, so it is routed by type and not by category.
                presenter.getpost("medtools/gzr/getGzrjjFieldDict", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), MettingAllCountrBean.class);
                break;
            case R.id.tv_level_subject://一级学科选择
                map.clear();
                map.put("field", "yjxk");
                presenter.getpost("medtools/gzr/getGzrjjFieldDict", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), FilterFieldBean.class);
                category = 2;
                break;
            case R.id.tv_two_subject://二级学科
                map.clear();
                // The parent filter is the level-one text on screen; the level-two row becomes
                // visible only after a real level-one pick, so it carries a chosen subject.
                map.put("parent", tvLevelSubject.getText().toString());
                map.put("field", "ejxk");
                presenter.getpost("medtools/gzr/getGzrjjFieldDict", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), FilterFieldBean.class);
                category = 3;
                break;
            case R.id.tv_three_subject://三级学科
                map.clear();
                // Level three is filtered by the level-two text, which the level-three row
                // likewise only exposes after a real level-two pick.
                map.put("parent", tvTwoSubject.getText().toString());
                map.put("field", "sjxk");
                presenter.getpost("medtools/gzr/getGzrjjFieldDict", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), FilterFieldBean.class);
                category = 4;
                break;
            case R.id.tv_start_time:
                timetype = 0;
                // The current text is passed to the dialog so it opens at that year; the chosen
                // year comes back through OnListener.
                wheeiViewDialog.show(mTvStartTime.getText().toString());
                break;
            case R.id.tv_finish_time: 
                timetype = 1;
                wheeiViewDialog.show(mTvFinishTime.getText().toString());
                break;
        }
    }



    /**
     * Prepends "默认" to the returned list as index 0, which every picker treats as "clear this
     * filter" and restores the placeholder text.
     */
    @Override
    public void success(Object o) {
        if (o instanceof MettingAllCountrBean){
            data1 = ((MettingAllCountrBean) o).getData();
            // add(0, …) changes the list held by the response bean itself, so each new response
            // gets exactly one extra entry.
            data1.add(0,"默认");
            type=false;
            initSelectEduction(data1 );
        }else if (o instanceof FilterFieldBean){
            data3=((FilterFieldBean) o).getData();
            // Levels one and two skip the picker when the response has no data; levels three and
            // five call add on the list directly.
            if (category == 2 && data3 != null){
                data3.add(0,"默认");
                type=false;
                initSelectEduction(data3);
            } else if (category == 3 && data3 != null) {
                data3.add(0,"默认");
                type=false;
                initSelectEduction(data3);
            }else if (category == 4) {
                data3.add(0, "默认");
                type = false;
                initSelectEduction(data3);
            }else if (category == 5) {
                data3.add(0, "默认");
                // The cached list already holds the "默认" entry, so showing it again from onClick
                // does not prepend another one.
                mXkflData = data3;
                initHobbyOptionPicker(data3);
            }
        }
    }

    /**
     * Failed requests are ignored: nothing is shown and the tapped field keeps its text.
     */
    @Override
    public void error(String error) {

    }
    //项目类别、学科选择
    private void initSelectEduction(final List<String> list) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (category == 1) {
                    if (list.get(options1).equals("默认")) {
                        tvSelectProject.setText("请选择项目类别");
                        tvSelectProject.setTextColor(getResources().getColor(R.color.color_666666));
                    } else {
                        tvSelectProject.setText(list.get(options1));
                        tvSelectProject.setTextColor(getResources().getColor(R.color.color_000000));
                    }
                } else if (category == 2) { //一级学科
                    if (list.get(options1).equals("默认")) {
                        tvLevelSubject.setText("请选择一级学科");
                        tvLevelSubject.setTextColor(getResources().getColor(R.color.color_666666));
                        relativeSecond.setVisibility(View.GONE);
                        relativeThree.setVisibility(View.GONE);
                    }else {
                        tvLevelSubject.setText(list.get(options1));
                        tvLevelSubject.setTextColor(getResources().getColor(R.color.color_000000));
                        relativeSecond.setVisibility(View.VISIBLE);
                        relativeThree.setVisibility(View.GONE);
                    }
                    tvTwoSubject.setTextColor(getResources().getColor(R.color.color_666666));
                    tvThreeSubject.setTextColor(getResources().getColor(R.color.color_666666));
                    tvTwoSubject.setText("请选择二级学科");
                    tvThreeSubject.setText("请选择三级学科");
                } else if (category == 3) { //二级学科
                    if (list.get(options1).equals("默认")) {
                        tvTwoSubject.setText("请选择二级学科");
                        tvTwoSubject.setTextColor(getResources().getColor(R.color.color_666666));
                        relativeThree.setVisibility(View.GONE);
                    }else {
                        tvTwoSubject.setText(list.get(options1));
                        tvTwoSubject.setTextColor(getResources().getColor(R.color.color_000000));
                        relativeThree.setVisibility(View.VISIBLE);
                    }
                    tvThreeSubject.setTextColor(getResources().getColor(R.color.color_666666));
                    tvThreeSubject.setText("请选择三级学科");
                } else if (category == 4) { //三级学科
                    if (list.get(options1).equals("默认")) {
                        tvThreeSubject.setText("请选择三级学科");
                        tvThreeSubject.setTextColor(getResources().getColor(R.color.color_666666));
                    }else {
                        tvThreeSubject.setText(list.get(options1));
                        tvThreeSubject.setTextColor(getResources().getColor(R.color.color_000000));
                    }
                }
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_4B639F))
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_4B639F))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.color_4B639F))
                .setSelectOptions(0) //当前选择的index
                .setLineSpacingMultiplier(2.3f)
                .setOutSideCancelable(true)
                .build();
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.show();
    }
    //学科分类选择
    private void initHobbyOptionPicker(final List<String> list) {
        OptionsPickerView pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                if (list.get(options1).equals("默认")) {
                    mTvMedicalsCiences.setText("请选择分类");
                } else {
                    mTvMedicalsCiences.setText(list.get(options1));
                }
            }
        })
                .setCancelText("取消")//取消按钮文字
                .setCancelColor(getResources().getColor(R.color.color_4B639F))
                .setSubmitText("确定")//确认按钮文字
                .setSubmitColor(getResources().getColor(R.color.color_4B639F))//确定按钮文字颜色
                .setTextColorCenter(getResources().getColor(R.color.color_4B639F))
                .setSelectOptions(0) //当前选择的index
                .setLineSpacingMultiplier(1.8f)
                .setOutSideCancelable(true)
                .build();
        pvNoLinkOptions.setPicker(list);
        pvNoLinkOptions.show();
    }

    /**
     * Receives the year picked in the wheel dialog; the member icon is attached only when the year
     * equals the current year and removed otherwise.
     */
    @Override
    public void OnListener(String year) {
        if (timetype == 0) {
            if (todayYear != null && todayYear.equals(year)) {
                mTvStartTime.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            } else {
                mTvStartTime.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            mTvStartTime.setText(year);
        } else if (timetype == 1) {
            if (todayYear != null && todayYear.equals(year)) {
                mTvFinishTime.setCompoundDrawablesWithIntrinsicBounds(null,null,drawable,null);
            } else {
                mTvFinishTime.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            }
            mTvFinishTime.setText(year);
        }
    }

    /**
     * Dismisses the year dialog and drops the reference so the dialog is not left attached after
     * the activity goes away.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wheeiViewDialog != null) {
            wheeiViewDialog.dismiss();
            wheeiViewDialog = null;
        }
    }
}
