/*
 * Shows a full-size drop-down panel where the user builds a literature search filter from check
 * boxes, two date pickers, an age list and a tag cloud of publication types, and hands the result
 * to an onListener. Clicks on the check boxes set int code fields. The confirm button turns those
 * fields into a string of "@@AND$$field$$value" or "@@NOT$$field$$value" segments and passes it on
 * with start and end bounds in seconds. Publication types are fetched through MyPresenterImpl at
 * construction and again on a MessageEvent with id 99999, and success() rebuilds the tag cloud
 * from the reply. EventBus registration starts in showPopupWindow and ends in onDismiss.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.adapter.SearchAgeAdapter;
import com.example.infoxmed_android.bean.AllPublishTypesBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SearchAgeBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.AnimationUtil;
import com.example.infoxmed_android.utile.DateUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.AutoLineFeedLayoutManager;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;
import com.example.infoxmed_android.weight.searchhistory.flowlayout.ZFlowLayout;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as its own click listener for every control, as the MyView callback target of its
 * presenter, and as its own dismiss listener.
 */
public class SearchFilterPopwindow extends PopupWindow implements View.OnClickListener, MyView, PopupWindow.OnDismissListener {
    private Activity mActivity;
    private View mView;
    private LinearLayout lin_id, linStartTime, linEndTime;
    private TextView tvStartTime, tvEndTime, tvReset, tvSure, tvSetCommonTypes;
    private ZFlowLayout zlDocType;
    private CheckBox mCkOneYear, mCkTwoYear, mCkThreeYear;
    private CheckBox mCkIf1, mCkIf2, mCkIf3, mCkIf4, mCkIf5;
    private CheckBox mCkId, mCkId1, mCkId3, mCkId4, mCkId5, mCkId6;
    private RecyclerView mRvAge;
    /**
     * Date produced by the last preset range; it is only used to derive startTime.
     */
    private Date mBefore;
    /**
     * Reused by every preset range. Each use resets it to the current time before subtracting
     * days, so earlier presets never add up.
     */
    private Calendar calendar;
    /**
     * Body of the publication-type request, serialized as a JSON object; update() clears it before
     * each refetch.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Created with this panel as its MyView, so replies arrive in success() or error().
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Publication types from the last reply, in the same order as mList, so a tag position picks
     * data1.get(position).getType() when the filter is built.
     */
    private List<AllPublishTypesBean.DataBean> data1;

    private boolean oneIsSelect = false;
    private boolean twoIsSelect = false;

    private int fullTextType = 0;//全文检索    1 包含    2 不包含
    private int ifType = 0;//影响因子    1: 0-3   2: 3-5      3: 5-10    4: 10-20      5: 20+

    /**
     * Seconds since the epoch; 0 means no lower bound, and both the confirm check and the end-date
     * check test for that value.
     */
    private long startTime = 0;//开始时间
    /**
     * Seconds since the epoch; 0 means no upper bound, and the start-date check skips the
     * comparison in that case.
     */
    private long entTime = 0;//结束时间
    private int mSpecies = 0;//研究对象   0 为默认  1 人 2 动物
    private int mGender = 0;//性别 0 默认 1 Female 2 Male
    private int mAge = 9999;//年龄下标，9999 为未选择


    private LayoutInflater inflater;

    /**
     * getTypeCn() labels shown as tags, index-aligned with data1.
     */
    private List<String> mList = new ArrayList<>();
    /**
     * Scratch list of tag views handed to ZFlowLayout.setChildren; every render clears and refills
     * it.
     */
    private List<View> mViewList = new ArrayList<>();
    /**
     * 9999 means no type is selected; tapping the selected tag again sets it back to 9999.
     */
    private int mPostion = 9999;//记录点击文章类型的下标
    /**
     * True while the tag cloud shows every type with the toggle icon, false while it shows only
     * the first 12; a tag click re-renders in the same mode.
     */
    private boolean isShow = false;
    /**
     * Set by update() so that the next success() sends the current filter to the listener again
     * after rebuilding the tags.
     */
    private boolean RESET_COMMON_TYPE = false;

    /**
     * initView must run before initData, because initData attaches the age adapter to mRvAge,
     * which initView looks up.
     */
    public SearchFilterPopwindow(Activity mActivity) {
        super(mActivity);
        this.mActivity = mActivity;
        initView();
        initData();
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setAnimationStyle(R.style.pop_anim);
        setOutsideTouchable(true);
        setOnDismissListener(this);
    }

    /**
     * Inflates the panel layout as full-width, full-height content, looks up every control and
     * sends their clicks to onClick. Being focusable and outside-touchable lets a tap outside or
     * the back key close the window.
     */
    protected void initView() {
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        //设置高度
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        mView = LayoutInflater.from(mActivity).inflate(R.layout.home_search_screen_layout, null);
        this.setContentView(mView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setAnimationStyle(R.style.pop_anim);
        this.setOutsideTouchable(true);
        this.setFocusable(true);


        lin_id = mView.findViewById(R.id.lin_id);
        linStartTime = mView.findViewById(R.id.lin_start_time);
        tvStartTime = mView.findViewById(R.id.tv_start_time);
        linEndTime = mView.findViewById(R.id.lin_end_time);
        tvEndTime = mView.findViewById(R.id.tv_end_time);
        tvReset = mView.findViewById(R.id.tv_reset);
        tvSure = mView.findViewById(R.id.tv_sure);
        zlDocType = mView.findViewById(R.id.zl_doc_type);
        tvSetCommonTypes = mView.findViewById(R.id.tv_set_common_types);
        // Tapping view_id dismisses the panel without sending anything to the listener.
        View view = mView.findViewById(R.id.view_id);


        mRvAge = mView.findViewById(R.id.rv_age);

        mCkOneYear = mView.findViewById(R.id.ck_one_year);
        mCkTwoYear = mView.findViewById(R.id.ck_two_year);
        mCkThreeYear = mView.findViewById(R.id.ck_three_year);

        mCkIf1 = mView.findViewById(R.id.ck_if1);
        mCkIf2 = mView.findViewById(R.id.ck_if2);
        mCkIf3 = mView.findViewById(R.id.ck_if3);
        mCkIf4 = mView.findViewById(R.id.ck_if4);
        mCkIf5 = mView.findViewById(R.id.ck_if5);

        mCkId = mView.findViewById(R.id.ck_id);
        mCkId1 = mView.findViewById(R.id.ck_id1);

        mCkId3 = mView.findViewById(R.id.ck_id3);
        mCkId4 = mView.findViewById(R.id.ck_id4);

        mCkId5 = mView.findViewById(R.id.ck_id5);
        mCkId6 = mView.findViewById(R.id.ck_id6);

        linStartTime.setOnClickListener(this);
        linEndTime.setOnClickListener(this);
        tvReset.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        tvSetCommonTypes.setOnClickListener(this);
        mRvAge.setLayoutManager(new AutoLineFeedLayoutManager());

        mCkOneYear.setOnClickListener(this);
        mCkTwoYear.setOnClickListener(this);
        mCkThreeYear.setOnClickListener(this);

        mCkIf1.setOnClickListener(this);
        mCkIf2.setOnClickListener(this);
        mCkIf3.setOnClickListener(this);
        mCkIf4.setOnClickListener(this);
        mCkIf5.setOnClickListener(this);

        mCkId.setOnClickListener(this);
        mCkId1.setOnClickListener(this);

        mCkId3.setOnClickListener(this);
        mCkId4.setOnClickListener(this);

        mCkId5.setOnClickListener(this);
        mCkId6.setOnClickListener(this);

        // Shared by the three preset-range cases in onClick.
        calendar = Calendar.getInstance();
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each check box group works as one choice that can also be cleared. Checking a box stores
        // its code and unchecks the other boxes in its group; unchecking it resets the code to 0.
        // The date pickers, reset, confirm and common-types buttons are handled in the same
        // switch.
        switch (v.getId()) {
            // Impact-factor codes 1 to 5 become the ranges built on confirm; for example, code 2
            // yields @@AND$$doc_if$$3$$5.
            case R.id.ck_if1:
                if (mCkIf1.isChecked()) {
                    ifType = 1;
                    mCkIf2.setChecked(false);
                    mCkIf3.setChecked(false);
                    mCkIf4.setChecked(false);
                    mCkIf5.setChecked(false);
                } else {
                    ifType = 0;
                }
                break;
            case R.id.ck_if2:
                if (mCkIf2.isChecked()) {
                    ifType = 2;
                    mCkIf1.setChecked(false);
                    mCkIf3.setChecked(false);
                    mCkIf4.setChecked(false);
                    mCkIf5.setChecked(false);
                } else {
                    ifType = 0;
                }
                break;
            case R.id.ck_if3:
                if (mCkIf3.isChecked()) {
                    ifType = 3;
                    mCkIf2.setChecked(false);
                    mCkIf1.setChecked(false);
                    mCkIf4.setChecked(false);
                    mCkIf5.setChecked(false);
                } else {
                    ifType = 0;
                }
                break;
            case R.id.ck_if4:
                if (mCkIf4.isChecked()) {
                    ifType = 4;
                    mCkIf2.setChecked(false);
                    mCkIf3.setChecked(false);
                    mCkIf1.setChecked(false);
                    mCkIf5.setChecked(false);
                } else {
                    ifType = 0;
                }
                break;
            case R.id.ck_if5:
                if (mCkIf5.isChecked()) {
                    ifType = 5;
                    mCkIf2.setChecked(false);
                    mCkIf3.setChecked(false);
                    mCkIf4.setChecked(false);
                    mCkIf1.setChecked(false);
                } else {
                    ifType = 0;
                }
                break;
            // fullTextType 1 becomes an @@AND segment on qiniu_url and 2 becomes an @@NOT segment;
            // the two boxes exclude each other.
            case R.id.ck_id:
                if (mCkId.isChecked()) {
                    fullTextType = 1;
                    mCkId1.setChecked(false);
                } else {
                    fullTextType = 0;
                }
                break;
            case R.id.ck_id1:
                if (mCkId1.isChecked()) {
                    fullTextType = 2;
                    mCkId.setChecked(false);
                } else {
                    fullTextType = 0;
                }
                break;
            // Species codes: 1 adds the Humans mesh term and 2 adds Animals.
            case R.id.ck_id3:
                if (mCkId3.isChecked()) {
                    mSpecies = 1;
                    mCkId4.setChecked(false);
                } else {
                    mSpecies = 0;
                }
                break;
            case R.id.ck_id4:
                if (mCkId4.isChecked()) {
                    mSpecies = 2;
                    mCkId3.setChecked(false);
                } else {
                    mSpecies = 0;
                }
                break;
            // Gender codes: 1 adds the Female mesh term and 2 adds Male.
            case R.id.ck_id5:
                if (mCkId5.isChecked()) {
                    mGender = 1;
                    mCkId6.setChecked(false);
                } else {
                    mGender = 0;
                }
                break;
            case R.id.ck_id6:
                if (mCkId6.isChecked()) {
                    mGender = 2;
                    mCkId5.setChecked(false);
                } else {
                    mGender = 0;
                }
                break;
            case R.id.ck_one_year:
                // A preset sets entTime to now in seconds and startTime to the start of a day 365
                // days back. It also resets the custom date labels so the shown dates match the
                // preset.
                if (mCkOneYear.isChecked()) {
                    calendar.setTime(new Date());
                    tvStartTime.setText("选择开始时间");
                    tvEndTime.setText("选择结束时间");
                    calendar.add(Calendar.DATE, -365);
                    mBefore = calendar.getTime();
                    entTime = System.currentTimeMillis() / 1000;
                    if (mBefore != null) {
                        // Formatting to yyyy-MM-dd and parsing back drops the time of day.
                        // Long.parseLong throws NumberFormatException if date2TimeStamp returns a
                        // non-numeric string.
                        String queryData = DateUtils.getDateStr(mBefore, "yyyy-MM-dd");
                        String stringTimestamp = DateUtils.date2TimeStamp(queryData, "yyyy-MM-dd");
                        startTime = Long.parseLong(stringTimestamp);
                    }
                    mCkTwoYear.setChecked(false);
                    mCkThreeYear.setChecked(false);
                } else {
                    entTime = 0;
                    startTime = 0;
                }
                break;
            // Same steps as the one-year case, but subtracting 1825 days.
            case R.id.ck_two_year:
                if (mCkTwoYear.isChecked()) {
                    calendar.setTime(new Date());
                    tvStartTime.setText("选择开始时间");
                    tvEndTime.setText("选择结束时间");
                    calendar.add(Calendar.DATE, -1825);
                    mBefore = calendar.getTime();
                    entTime = System.currentTimeMillis() / 1000;
                    if (mBefore != null) {
                        String queryData = DateUtils.getDateStr(mBefore, "yyyy-MM-dd");
                        String stringTimestamp = DateUtils.date2TimeStamp(queryData, "yyyy-MM-dd");
                        startTime = Long.parseLong(stringTimestamp);
                    }
                    mCkOneYear.setChecked(false);
                    mCkThreeYear.setChecked(false);
                } else {
                    entTime = 0;
                    startTime = 0;
                }
                break;
            // Same steps as the one-year case, but subtracting 3650 days.
            case R.id.ck_three_year:
                if (mCkThreeYear.isChecked()) {
                    calendar.setTime(new Date());
                    tvStartTime.setText("选择开始时间");
                    tvEndTime.setText("选择结束时间");
                    calendar.add(Calendar.DATE, -3650);
                    mBefore = calendar.getTime();
                    entTime = System.currentTimeMillis() / 1000;
                    if (mBefore != null) {
                        String queryData = DateUtils.getDateStr(mBefore, "yyyy-MM-dd");
                        String stringTimestamp = DateUtils.date2TimeStamp(queryData, "yyyy-MM-dd");
                        startTime = Long.parseLong(stringTimestamp);
                    }
                    mCkTwoYear.setChecked(false);
                    mCkOneYear.setChecked(false);
                } else {
                    entTime = 0;
                    startTime = 0;
                }
                break;
            // Choosing a custom date unchecks the preset boxes through set(). The check against
            // entTime uses whatever entTime holds at that moment, which may still come from a
            // preset.
            case R.id.lin_start_time:
                //时间选择器
                new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        set();
                        //选中事件回调
                        if (entTime != 0 && DayStartTimeStampSeconds(date.getTime()) > entTime) {
                            ToastUtils.show("开始时间不能大于结束时间");
                        } else {
                            startTimeText = DateUtils.format(date, "yyyy-MM-dd");
                            startTime = DayStartTimeStampSeconds(date.getTime());
                            tvStartTime.setText(startTimeText);
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isDialog(true)
                        .build().show();
                break;
            // Mirrors the start picker. The stored end bound is midnight at the start of the
            // chosen day, not its end.
            case R.id.lin_end_time:
                //时间选择器
                new TimePickerBuilder(mActivity, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        set();
                        //选中事件回调
                        if (startTime != 0 && DayStartTimeStampSeconds(date.getTime()) < startTime) {
                            ToastUtils.show("结束时间不能小于开始时间");
                        } else {
                            entTimeText = DateUtils.format(date, "yyyy-MM-dd");
                            entTime = DayStartTimeStampSeconds(date.getTime());
                            tvEndTime.setText(entTimeText);
                        }
                    }
                })
                        .setType(new boolean[]{true, true, true, false, false, false})
                        .setLabel("年", "月", "日", null, null, null)
                        .isDialog(true)
                        .build().show();
                break;
            // Nothing is cleared unless the user confirms the dialog.
            case R.id.tv_reset:
                ServiceAlertDialog dialog = new ServiceAlertDialog(mActivity, "您确定重置吗？", "操作不可逆，请谨慎操作", "取消", "确定");
                dialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        tvStartTime.setText("选择开始时间");
                        tvEndTime.setText("选择结束时间");

                        mCkTwoYear.setChecked(false);
                        mCkOneYear.setChecked(false);
                        mCkThreeYear.setChecked(false);

                        mCkIf1.setChecked(false);
                        mCkIf2.setChecked(false);
                        mCkIf3.setChecked(false);
                        mCkIf4.setChecked(false);
                        mCkIf5.setChecked(false);

                        mCkId.setChecked(false);
                        mCkId1.setChecked(false);

                        mCkId3.setChecked(false);
                        mCkId4.setChecked(false);

                        mCkId5.setChecked(false);
                        mCkId6.setChecked(false);

                        // Restoring every code to its default makes the next confirm take the
                        // empty-filter branch.
                        ifType = 0;
                        startTime = 0;
                        entTime = 0;
                        fullTextType = 0;
                        mAge = 9999;
                        mPostion = 9999;
                        mSpecies = 0;
                        mGender = 0;
                        searchAgeAdapter.notifyDataSetChanged();
                        // Clears the clicked flag on each age bean so no age entry stays marked.
                        for (int i = 0; i < list.size(); i++) {
                            list.get(i).setClick(false);
                        }
                        // Re-rendering with mPostion at 9999 removes the highlight from the
                        // publication-type tags.
                        initZlDocType();
                        if (listener != null) {
                            listener.cancel();
                        }
                    }
                });
                dialog.show();
                break;
            case R.id.tv_sure:
                // When every field holds its default, the listener gets an empty string and two
                // zero times.
                if (startTime == 0 && entTime == 0 && fullTextType == 0 && ifType == 0 && mPostion == 9999 && mGender == 0 && mSpecies == 0 && mAge == 9999) {
                    listener.OnListener("", startTime, entTime);
                } else {
                    // Segments are appended in a fixed order: full text, impact factor,
                    // publication type, gender, species, age. For example, fullTextType 1 with
                    // ifType 2 yields @@AND$$qiniu_url$$1@@AND$$doc_if$$3$$5.
                    StringBuilder builder = new StringBuilder();
                    if (fullTextType == 1) {
                        builder.append("@@AND$$qiniu_url$$" + 1);

                    } else if (fullTextType == 2) {
                        builder.append("@@NOT$$qiniu_url$$" + 1);
                    }

                    if (ifType == 1) {
                        builder.append("@@AND$$doc_if$$" + 0 + "$$3");
                    } else if (ifType == 2) {
                        builder.append("@@AND$$doc_if$$" + 3 + "$$5");
                    } else if (ifType == 3) {
                        builder.append("@@AND$$doc_if$$" + 5 + "$$10");
                    } else if (ifType == 4) {
                        builder.append("@@AND$$doc_if$$" + 10 + "$$20");
                    } else if (ifType == 5) {
                        builder.append("@@AND$$doc_if$$" + 20 + "$$" + 10000);
                    }
                    // mPostion indexes data1, so it must refer to tags built from the same reply
                    // as data1; success() resets it whenever data1 is replaced.
                    if (mPostion != 9999) {
                        builder.append("@@AND$$doc_publish_type$$" + data1.get(mPostion).getType());
                    }

                    if (mGender == 1) {
                        builder.append("@@AND$$doc_mesh_terms$$Female");
                    } else if (mGender == 2) {
                        builder.append("@@AND$$doc_mesh_terms$$Male");
                    }

                    if (mSpecies == 1) {
                        builder.append("@@AND$$doc_mesh_terms$$Humans");
                    } else if (mSpecies == 2) {
                        builder.append("@@AND$$doc_mesh_terms$$Animals");
                    }

                    if (mAge != 9999) {
                        // Index 10 is the combined entry of the age list, so it adds two separate
                        // mesh-term segments. Every other index adds that bean's getContext()
                        // value.
                        if (mAge == 10) {
                            builder.append("@@AND$$doc_mesh_terms$$Middle Aged");
                            builder.append("@@AND$$doc_mesh_terms$$Aged");
                        } else {
                            builder.append("@@AND$$doc_mesh_terms$$" + list.get(mAge).getContext());
                        }
                    }
                    if (listener != null) {
                        listener.OnListener(builder.toString(), startTime, entTime);
                    }
                }
                // The panel closes after confirm, whether or not any filter was set.
                dismiss();
                break;

            case R.id.tv_set_common_types:
                // An empty stored token opens LoginActivity instead of calling the listener.
                if (SpzUtils.getString("token").isEmpty()) {
                    IntentUtils.getIntents().Intent(mActivity, LoginActivity.class, null);
                } else {
                    if (listener != null) {
                        listener.setOommonTypes();
                    }
                }
                break;

        }
    }

    /**
     * Unchecks the preset boxes when a custom date is picked; startTime and entTime are left as
     * they are.
     */
    private void set() {
        mCkTwoYear.setChecked(false);
        mCkOneYear.setChecked(false);
        mCkThreeYear.setChecked(false);
    }

    // 所选日期当天零点（东八区）的秒级时间戳
    private static long DayStartTimeStampSeconds(long millis) {
        // Adds 8 hours, takes whole days from the epoch and subtracts 8 hours again, giving
        // midnight at UTC+8 for that UTC+8 date. For example, 90,000,000 ms is 90,000 s, plus
        // 28,800 is 118,800 s, which is day 1, so the result is 86,400 − 28,800 = 57,600.
        return (int) (Math.floor((millis / 1000L + 28800L) / 86400L) * 86400.0 - 28800.0);
    }

    /**
     * yyyy-MM-dd text of the last accepted picker dates.
     */
    private String startTimeText, entTimeText;


    /**
     * Requests the publication types asynchronously and builds the fixed 14-entry age list. The
     * type tags appear only once success() receives the reply.
     */
    protected void initData() {
        inflater = LayoutInflater.from(mActivity);
        presenter.getpost("home/getCustomPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), AllPublishTypesBean.class);
        list = new ArrayList<>();
        list.add(new SearchAgeBean("儿童", "18岁以下", "Child", false));
        list.add(new SearchAgeBean("新生儿", "0-1月", "Newborn", false));
        list.add(new SearchAgeBean("婴儿", "0-23个月", "Infant", false));
        list.add(new SearchAgeBean("婴儿", "1-23个月", "Infant", false));
        list.add(new SearchAgeBean("学龄前儿童", " 2~5岁", "Preschool Child", false));
        list.add(new SearchAgeBean("儿童", "6-12岁", "Child", false));
        list.add(new SearchAgeBean("青少年", "13-18岁", "Adolescent", false));
        list.add(new SearchAgeBean("成年", "19岁以上", "Adult", false));
        list.add(new SearchAgeBean("青少年", "19-24岁", "Young Adult", false));
        list.add(new SearchAgeBean("成人", "19-44岁", "Adult", false));
        list.add(new SearchAgeBean("中年以上", "45岁以上", "Middle Aged + Aged", false));
        list.add(new SearchAgeBean("中年", "45-64岁", "Middle Aged", false));
        list.add(new SearchAgeBean("年龄", "65岁以上", "Aged", false));
        list.add(new SearchAgeBean("年龄", "80岁及以上", "80 and over", false));

        // The adapter reports the tapped position, which is stored in mAge as an index into list.
        searchAgeAdapter = new SearchAgeAdapter(mActivity, list);
        mRvAge.setAdapter(searchAgeAdapter);
        searchAgeAdapter.setListener(new SearchAgeAdapter.onListener() {
            @Override
            public void OnListener(int postion) {
                mAge = postion;
            }
        });
    }

    @Override
    public void success(Object obj) {
        // Replies that are not AllPublishTypesBean, or whose data is null, leave the current tags
        // unchanged.
        if (obj instanceof AllPublishTypesBean) {
            AllPublishTypesBean bean = (AllPublishTypesBean) obj;
            if (bean.getData() != null) {
                mList.clear();
                // Resetting mPostion keeps an old index from pointing into the new type list.
                mPostion = 9999;
                data1 = bean.getData();
                for (int i = 0; i < data1.size(); i++) {
                    mList.add(data1.get(i).getTypeCn());
                }
                initZlDocType();
                // On a refetch started by update(), the filter is sent again. This path builds
                // only the full-text, impact-factor and age segments. It calls cancel instead when
                // the time, full-text, impact-factor and age fields all hold their defaults.
                if (RESET_COMMON_TYPE) {
                    if (startTime == 0 && entTime == 0 && fullTextType == 0 && ifType == 0 && mAge == 9999) {
                        if (listener != null) {
                            listener.cancel();
                        }
                    } else {
                        StringBuilder builder = new StringBuilder();
                        if (fullTextType == 1) {
                            builder.append("@@AND$$qiniu_url$$" + 1);

                        } else if (fullTextType == 2) {
                            builder.append("@@NOT$$qiniu_url$$" + 1);
                        }

                        if (ifType == 1) {
                            builder.append("@@AND$$doc_if$$" + 0 + "$$3");
                        } else if (ifType == 2) {
                            builder.append("@@AND$$doc_if$$" + 3 + "$$5");
                        } else if (ifType == 3) {
                            builder.append("@@AND$$doc_if$$" + 5 + "$$10");
                        } else if (ifType == 4) {
                            builder.append("@@AND$$doc_if$$" + 10 + "$$20");
                        } else if (ifType == 5) {
                            builder.append("@@AND$$doc_if$$" + 20 + "$$" + 10000);
                        }

                        if (mAge != 9999) {
                            if (mAge == 10) {
                                builder.append("@@AND$$doc_mesh_terms$$Middle Aged");
                                builder.append("@@AND$$doc_mesh_terms$$Aged");
                            } else {
                                builder.append("@@AND$$doc_mesh_terms$$" + list.get(mAge).getContext());
                            }
                        }
                        if (listener != null) {
                            listener.OnListener(builder.toString(), startTime, entTime);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * 处理类型搜索
     */
    private void initZlDocType() {
        if (mList.size() > 12) {
            initImageView2(mList, 12);
        } else {
            mViewList.clear();
            for (int m = 0; m < mList.size(); m++) {
                @SuppressLint("InflateParams")
                TextView tvHis = (TextView) inflater.inflate(R.layout.item_search_screen_type, zlDocType, false);
                tvHis.setText(mList.get(m));
                if (m == mPostion) {
                    tvHis.setTextColor(mActivity.getColor(R.color.ffffff));
                    tvHis.setBackground(mActivity.getDrawable(R.drawable.home_condition_true));
                }
                mViewList.add(tvHis);
            }
            zlDocType.setChildren(mViewList);
        }

        zlDocType.setOnTagClickListener((parent, position) -> {
            if (mPostion != position) {
                mPostion = position;
            } else {
                mPostion = 9999;
            }
            int p = zlDocType.getmOneLineViewCount();
            if (mList.size() > 12) {
                if (isShow) {
                    initImageView(mList, p);
                } else {
                    initImageView2(mList, 12);
                }
            } else {
                initImageView3(mList);
            }
        });
    }

    /**
     * Renders every type with no toggle icon and highlights the tag at mPostion; used when there
     * are 12 types or fewer.
     */
    private void initImageView3(List<String> searchHistory) {
        mViewList.clear();
        for (int m = 0; m < searchHistory.size(); m++) {
            @SuppressLint("InflateParams")
            TextView tvHis = (TextView) inflater.inflate(R.layout.item_search_screen_type, zlDocType, false);
            tvHis.setText(searchHistory.get(m));
            if (m == mPostion) {
                tvHis.setTextColor(mActivity.getColor(R.color.ffffff));
                tvHis.setBackground(mActivity.getDrawable(R.drawable.home_condition_true));
            }
            mViewList.add(tvHis);
        }
        zlDocType.setChildren(mViewList);
    }

    /**
     * Renders the first p types followed by a toggle icon; tapping the icon switches to the full
     * list and sets isShow. The loop reads searchHistory.get(m) for every m below p, and both
     * callers pass 12 only when more than 12 types exist.
     */
    private void initImageView2(List<String> searchHistory, int p) {
        mViewList.clear();
        for (int m = 0; m < p; m++) {
            @SuppressLint("InflateParams") TextView tvHis = (TextView) inflater.inflate(R.layout.item_search_screen_type, zlDocType, false);
            tvHis.setText(searchHistory.get(m));
            if (m == mPostion) {
                tvHis.setTextColor(mActivity.getColor(R.color.ffffff));
                tvHis.setBackground(mActivity.getDrawable(R.drawable.home_condition_true));
            }
            mViewList.add(tvHis);
        }
        @SuppressLint("InflateParams") ImageView ivHis = (ImageView) inflater.inflate(R.layout.item_search_screen_type_text, zlDocType, false);
        ivHis.setImageResource(R.mipmap.icon_type_search_close);
        ivHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initImageView(searchHistory, p);
                isShow = true;
            }
        });
        mViewList.add(ivHis);
        zlDocType.setChildren(mViewList);
    }

    /**
     * Renders every type followed by a toggle icon; tapping it returns to the first 12 and clears
     * isShow.
     */
    private void initImageView(List<String> searchHistory, int p) {
        mViewList.clear();
        for (int m = 0; m < searchHistory.size(); m++) {
            @SuppressLint("InflateParams") TextView tvHis = (TextView) inflater.inflate(R.layout.item_search_screen_type, zlDocType, false);
            tvHis.setText(searchHistory.get(m));
            if (m == mPostion) {
                tvHis.setTextColor(mActivity.getColor(R.color.ffffff));
                tvHis.setBackground(mActivity.getDrawable(R.drawable.home_condition_true));
            }
            mViewList.add(tvHis);
        }
        @SuppressLint("InflateParams") ImageView ivHis = (ImageView) inflater.inflate(R.layout.item_search_screen_type_text, zlDocType, false);
        ivHis.setImageResource(R.mipmap.icon_type_search_open);
        ivHis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initImageView2(searchHistory, 12);
                isShow = false;
            }
        });
        mViewList.add(ivHis);
        zlDocType.setChildren(mViewList);
    }

    /**
     * Receives filter results; set through setListener.
     */
    private onListener listener;
    private SearchAgeAdapter searchAgeAdapter;
    /**
     * Age options in display order; mAge indexes into this list.
     */
    private List<SearchAgeBean> list;

    /**
     * Pairs with the register call in showPopupWindow, so event delivery stops once the panel
     * closes.
     */
    @Override
    public void onDismiss() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * OnListener gets the filter string and the start and end bounds in seconds, with 0 meaning
     * none. cancel follows a confirmed reset, or a refetch that finds no filter. setOommonTypes is
     * called when a user with a stored token taps the common-types button.
     */
    public interface onListener {
        void OnListener(String builder, long startTime, long entTime);

        void cancel();

        void setOommonTypes();

    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Only events with id 99999 have an effect: the types are refetched with an empty body, and
     * RESET_COMMON_TYPE makes success() send the filter again.
     */
    @Subscribe
    public void update(MessageEvent event) {
        if (event.getId() == 99999) {
            map.clear();
            presenter.getpost("home/getCustomPublishTypes", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), AllPublishTypesBean.class);
            RESET_COMMON_TYPE = true;
        }
    }

    /**
     * Toggles the panel. When hidden, it registers with EventBus, shows below v and animates
     * lin_id in. When showing, it animates out and calls dismiss only at the end of the animation.
     */
    public void showPopupWindow(View v) {
        // 选择是否正在显示.
        if (!this.isShowing()) {
            EventBus.getDefault().register(this);
            // 设置要显示的位置
            showAsDropDown(v);
            AnimationUtil.createAnimation(true, mView, lin_id, null);
        } else {
            AnimationUtil.createAnimation(false, mView, lin_id, new AnimationUtil.AnimInterface() {
                @Override
                public void animEnd() {
                    dismiss();
                }
            });
        }
    }

    /**
     * On API 24 and later, the height is set from the anchor's position before showing: screen
     * height minus the anchor's visible bottom plus the anchor's height, e.g. 2000 − 300 + 100 =
     * 1800 px.
     */
    @Override// 适配 android 7.0
    public void showAsDropDown(View anchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom + anchor.getHeight();
            setHeight(height);
        }
        super.showAsDropDown(anchor);
    }

    /**
     * Applies the same height calculation for the variant with offsets, then shows with those
     * offsets.
     */
    @Override// 适配 android 7.0
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom
                    + anchor.getHeight();
            setHeight(height);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }
}
