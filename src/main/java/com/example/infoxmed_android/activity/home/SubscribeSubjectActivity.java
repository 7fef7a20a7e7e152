/*
 * Lets the user pick up to ten subscribed specialties from the full category list and upload the
 * choice. When the "hasCustomCategory" flag is set, loading runs in two steps: the saved custom
 * list arrives first, its ids seed dataList and dataListNum, and only then is the full list
 * requested and tagged against it; otherwise the full list is fetched directly. Adapter callbacks
 * add and remove entries in dataList and refresh the count label. Saving posts dataList as
 * "categories", and a success code of 0 sets the flag, posts a MessageEvent with code 1012 through
 * EventBus and closes with RESULT_OK.
 */
package com.example.infoxmed_android.activity.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.my.SubscribeSubjectAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicalCategoryListBean;
import com.example.infoxmed_android.bean.CustomCategoryListBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.manager.list.DataTagger;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.ServiceDialog;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * 类   名：   订阅专科
 * <p>
 */
public class SubscribeSubjectActivity extends BaseActivity implements MyView, SubscribeSubjectAdapter.onListener, View.OnClickListener {
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private RecyclerView mRecyclerView;
    private SubscribeSubjectAdapter subscribeSubjectAdapter;

    /**
     * Request body for every call: empty for the list fetches, then cleared and refilled with
     * "categories" before each upload.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private ImageView mBack;
    private TextView mSave;
    private TextView mRightIcon;
    private TextView mChooseSubjectNumber;
    private List<ClinicalCategoryListBean.DataBean> mData;
    /**
     * Selected entries; seeded from the custom list's ids, then changed by the adapter callbacks.
     */
    private List<Integer> dataList = new ArrayList<>();
    private List<CustomCategoryListBean.DataBean> data1;
    /**
     * Number of entries as loaded, compared with dataList.size() when leaving through the back
     * icon.
     */
    private int dataListNum = 0;


    @Override
    public int intiLayout() {
        return R.layout.activity_subscribe_subject;
    }

    @Override
    public void initView() {
        mBack = (ImageView) findViewById(R.id.back);
        mSave = (TextView) findViewById(R.id.save);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRightIcon = (TextView) findViewById(R.id.title_rightIco);
        mChooseSubjectNumber = (TextView) findViewById(R.id.choose_subject);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        mSave.setOnClickListener(this);
        mBack.setOnClickListener(this);
        mRightIcon.setOnClickListener(this);
        // The title-bar action only shows when the screen is opened with "login" true.
        if (getIntent().getBooleanExtra("login", false)) {
            mRightIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

        subscribeSubjectAdapter = new SubscribeSubjectAdapter(this, mData);
        subscribeSubjectAdapter.setListener(this);
        mRecyclerView.setAdapter(subscribeSubjectAdapter);
        if (SpzUtils.getBoolean("hasCustomCategory", false)) {
            presenter.getpost("home/getCustomCategoryList2", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), CustomCategoryListBean.class);
        } else {
            presenter.getpost("home/getCategoryList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ClinicalCategoryListBean.class);
        }
    }

    @Override
    public void success(Object object) {
        if (object instanceof ClinicalCategoryListBean) {
            ClinicalCategoryListBean bean = (ClinicalCategoryListBean) object;
            // An empty or missing list leaves the adapter and the label as they were.
            if (bean.getData() != null && bean.getData().size() > 0) {
                mData = bean.getData();
                // With no custom list loaded (data1 null), categories are shown as received;
                // otherwise DataTagger.tagData merges in the saved choices.
                if (data1 == null || data1.size() < 0) {
                    subscribeSubjectAdapter.setData(mData);
                } else {
                    subscribeSubjectAdapter.setData(DataTagger.tagData(mData, data1));
                }
                getDataListNumber();
            }
        } else if (object instanceof CustomCategoryListBean) {
            data1 = ((CustomCategoryListBean) object).getData();
            // Keeps only the ids, and dataListNum records the starting count.
            dataList = data1.stream().map(CustomCategoryListBean.DataBean::getId).collect(Collectors.toList());
            dataListNum = dataList.size();

            presenter.getpost("home/getCategoryList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ClinicalCategoryListBean.class);

        } else if (object instanceof SuccesBean) {
            // Any other code leaves the screen open without a message.
            if (((SuccesBean) object).getCode() == 0) {
                SpzUtils.putBoolean("hasCustomCategory", true);
                ToastUtil.showImageToas(this, getString(R.string.SAVE_SUCCESS));
                EventBus.getDefault().post(new MessageEvent(null, 1012));
                setResult(RESULT_OK, getIntent());
                finish();
            }
        }

    }

    /**
     * Failures are ignored; the list and label keep their current state.
     */
    @Override
    public void error(String error) {

    }

    @Override
    public void OnListener(int position) {
        // An add is refused only when exactly 10 entries are held; from 0 to 9 entries the value
        // is appended, so an eleventh pick is blocked.
        if (dataList.size() == 10) {
            ToastUtil.showTextErrorToast(this, getString(R.string.CHOOSE_MAXIMUM));
        } else {
            dataList.add(position);
            getDataListNumber();
        }

    }

    @Override
    public void OnCancelListener(int position) {
        // Boxing makes List.remove drop the matching value rather than the element at that index;
        // e.g. removing 3 from [12, 3] leaves [12].
        dataList.remove(Integer.valueOf(position));
        getDataListNumber();

    }

    private void getDataListNumber() {
        // Shows the no-subscription text at 0, otherwise the subscribed text followed by the
        // count, e.g. 3.
        if (dataList.size() == 0) {
            mChooseSubjectNumber.setText(getString(R.string.NO_SUBSCRIBED));

        } else {
            mChooseSubjectNumber.setText(getString(R.string.SUBSCRIBED) + dataList.size());

        }
    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                // Applies the same ten-entry limit used when picking before uploading.
                if (dataList.size() > 10) {
                    ToastUtil.showTextErrorToast(this, getString(R.string.CHOOSE_MAXIMUM));
                } else {
                    map.clear();
                    map.put("categories", dataList);
                    presenter.getpost("home/uploadCustomCategory", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                }
                break;
            case R.id.back:
                // Only counts are compared, so removing one entry and adding another leaves the
                // sizes equal and exits without asking to save.
                if (dataListNum == dataList.size()) {
                    setResult(RESULT_OK, getIntent());
                    finish();
                } else {
                    // Confirming uploads the selection, and the screen closes only if the response
                    // code is 0; cancelling closes with RESULT_OK without saving.
                    ServiceDialog serviceDialog = new ServiceDialog(this);
                    serviceDialog.setListener(new ServiceDialog.onListener() {
                        @Override
                        public void OnListener() {
                            if (dataList.size() >= 11) {
                                ToastUtil.showTextErrorToast(SubscribeSubjectActivity.this, getString(R.string.CHOOSE_MAXIMUM));
                            } else {
                                map.clear();
                                map.put("categories", dataList);
                                presenter.getpost("home/uploadCustomCategory", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                            }
                        }

                        @Override
                        public void OnCancelListener() {
                            Intent data = getIntent();
                            setResult(RESULT_OK, data);
                            finish();
                        }
                    });
                    serviceDialog.show();
                }
                break;
            case R.id.title_rightIco:
                // Leaves without uploading and still reports RESULT_OK.
                setResult(RESULT_OK, getIntent());
                finish();
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // System back always reports RESULT_OK, whether or not anything was saved.
        setResult(RESULT_OK, getIntent());
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending toasts are cancelled and the presenter, lists and request map are dropped as the
        // screen is destroyed.
        ToastUtils.cancel();
        presenter = null;
        dataList = null;
        mData = null;
        data1 = null;
        map = null;
    }
}
