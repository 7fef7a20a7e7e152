/*
 * Runs a keyword search for enterprises, lists the hits and lets the user select them for
 * analysis. initData reads the keyword and posts one search for page 1 with 10 results, and
 * success stores the returned list in data1 and builds a new EnterpriseSearchAdapter on it. The
 * select control opens a popup whose callback flips isSelect and marks every loaded item as
 * selected or not. The analyze control gathers the ids of the selected items and opens
 * AnalyseActivity with them and the keyword. data1, isSelect and the adapter are shared between
 * the network callback and these click handlers.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.EnterpriseSearchAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.EnterpriseSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.popupwindow.SelectNumberPopuwidow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SearchResultActivity extends BaseActivity implements View.OnClickListener, MyView {
    private ImageView mIvBack;
    private TextView mTvModify;
    private RecyclerView mResult;
    private LinearLayout mLinAnalyze;
    private ImageView mIvSelect;
    private TextView mTvSelect;
    private LinearLayout mLinSelect;
    /**
     * The keyword from the launching intent, kept so the analyze step can forward it as "keyword".
     */
    private String key;
    private TextView mTvSelectAnalysis;
    /**
     * Created on the first tap of the select control and reused on every later tap.
     */
    private SelectNumberPopuwidow selectNumberPopuwidow;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Records whether everything is currently selected. It starts false to match the unselected
     * icon that initData sets.
     */
    private boolean isSelect = false;
    private EnterpriseSearchAdapter enterpriseSearchAdapter;
    /**
     * Null until a search succeeds, then replaced by the response list on each success.
     */
    private List<EnterpriseSearchBean.DataBean> data1;
    /**
     * pageNum and pageSize are sent only once, in initData, so this screen only ever requests page
     * 1 with a size of 10.
     */
    private int pageNum = 1;
    private int pageSize = 10;

    @Override
    public int intiLayout() {
        return R.layout.activity_search_result;
    }

    @Override
    public void initView() {
        mIvBack = (ImageView) findViewById(R.id.iv_back);
        mTvModify = (TextView) findViewById(R.id.tv_modify);
        mResult = (RecyclerView) findViewById(R.id.re_result);
        mLinAnalyze = (LinearLayout) findViewById(R.id.lin_analyze);
        mIvSelect = (ImageView) findViewById(R.id.iv_select);
        mTvSelect = (TextView) findViewById(R.id.tv_select);
        mLinSelect = (LinearLayout) findViewById(R.id.lin_select);
        mTvSelectAnalysis = (TextView) findViewById(R.id.tv_select_analysis);


        mIvBack.setOnClickListener(this);
        mTvModify.setOnClickListener(this);
        mLinAnalyze.setOnClickListener(this);
        mLinSelect.setOnClickListener(this);


        //设置分割线
        mResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Draws the custom_divider drawable between rows of the vertical list in place of the
        // decoration's default divider.
        final DividerItemDecoration itemDecoration = new DividerItemDecoration(
                this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mResult.addItemDecoration(itemDecoration);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        key = intent.getStringExtra("key");
        // These three entries become the JSON body, a keywords string with pageNum 1 and pageSize
        // 10.
        map.put("keywords", key);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("enterprise/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), EnterpriseSearchBean.class);
        // Starts with the unselected icon so that it matches isSelect being false.
        mIvSelect.setBackgroundResource(R.mipmap.icon_no_select);
    }

    @Override
    public void onClick(View v) {
        // Both the modify control and the back control simply close this screen.
        switch (v.getId()) {
            case R.id.tv_modify:
                finish();
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.lin_analyze:
                Bundle bundle = new Bundle();
                // Holds, as strings, the ids of the items whose isClick flag is true.
                List<String> list = new ArrayList<>();
                // data1 is null until the search response arrives, so no ids are collected before
                // then.
                for (int i = 0; data1 != null && i < data1.size(); i++) {
                    if (data1.get(i).isClick() == true) {
                        list.add(String.valueOf(data1.get(i).getId()));
                    }
                }
                // List.toString writes the ids as a bracketed, comma-separated string: ids 12 and
                // 34 give "[12, 34]", and no selection gives "[]".
                bundle.putString("ids", list.toString());
                bundle.putString("keyword", key);
                startActivity(AnalyseActivity.class, bundle);
                break;
            case R.id.lin_select:
                // The first tap builds the popup anchored to this view and registers the toggle.
                // show() is called only on later taps, on the same instance.
                if (selectNumberPopuwidow == null) {
                    selectNumberPopuwidow = new SelectNumberPopuwidow(this, v);
                    selectNumberPopuwidow.setListener(new SelectNumberPopuwidow.onListener() {
                        @Override
                        public void OnListener() {
                            // Each callback flips the state. When everything is selected, it
                            // clears every item's flag, passes false to ShowSeleChoice and empties
                            // the count; otherwise it sets every flag, passes true and shows the
                            // count.
                            if (isSelect == true) {
                                mIvSelect.setBackgroundResource(R.mipmap.icon_no_select);
                                mTvSelect.setTextColor(getColor(R.color.color_666666));
                                isSelect = false;
                                for (int i = 0; i < data1.size(); i++) {
                                    data1.get(i).setClick(false);
                                }
                                enterpriseSearchAdapter.ShowSeleChoice(false);
                                mTvSelectAnalysis.setText("");
                            } else {
                                mIvSelect.setBackgroundResource(R.mipmap.icon_yes_select);
                                mTvSelect.setTextColor(getColor(R.color.color_4B639F));
                                isSelect = true;
                                for (int i = 0; i < data1.size(); i++) {
                                    data1.get(i).setClick(true);
                                }
                                enterpriseSearchAdapter.ShowSeleChoice(true);
                                // The count is the full list size, because every loaded item was
                                // just marked; with 10 results it reads "已选择：10项".
                                mTvSelectAnalysis.setText("已选择：" + data1.size() + "项");
                            }
                        }
                    });
                } else {
                    selectNumberPopuwidow.show();
                }
                break;
        }
    }

    @Override
    public void success(Object obj) {
        if (obj instanceof EnterpriseSearchBean) {
            EnterpriseSearchBean enterpriseSearchBean = (EnterpriseSearchBean) obj;
            // Each success replaces data1 and builds a new adapter on it, so the click handlers
            // above always work on the latest result list.
            data1 = enterpriseSearchBean.getData();
            enterpriseSearchAdapter = new EnterpriseSearchAdapter(this, data1);
            mResult.setAdapter(enterpriseSearchAdapter);
        }
    }

    @Override
    public void error(String msg) {
        // A failure is only logged, so the list and data1 stay as they were.
        Log.e(TAG, "error: " + msg);
    }

}
