/*
 * Lets the user pick a department from a two-level list, either to hand it back to the caller or
 * to save it to the profile. initData fetches the grouped list with Retrofit, parses it by hand
 * into DepartmentBean groups and wires two adapters: a group selection refills the second list
 * with that group's entries, and an entry selection either finishes or posts a profile change.
 * Typing in the search box posts a search through the presenter, and success swaps in the results
 * or shows the empty view. The map field is shared by the search and save requests, and mData
 * holds the group currently shown so that clearing the search can restore it.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.DepartmentAdapter;
import com.example.infoxmed_android.adapter.DepartmentsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DepartmentBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.my.SearchDepartmentBean;
import com.example.infoxmed_android.net.Dot;
import com.example.infoxmed_android.net.TokenInterceptor;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DepartmentsActivity extends BaseActivity implements MyView {

    private EditText mEtSearch;
    private TextView mTvCancel;
    private LinearLayout noDataLin;
    private RecyclerView mRecycleview;
    private RecyclerView mRecycleviewTwo;
    private DepartmentsAdapter departmentsAdapter;
    private DepartmentAdapter departmentAdapter;
    /**
     * Shared request body for both search and save; keys are never removed, so after a search the
     * save body also carries "keywords", and a search after a save also carries "key" and "value".
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Takes this activity as its MyView; success below branches on the response classes passed to
     * getpost.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Department name chosen for a save, kept until success stores it.
     */
    private String secondLevel;
    private int departmentId;
    private List<DepartmentBean> departmentBeans = new ArrayList<>();
    /**
     * Entries of the group being parsed; reassigned for each group so every DepartmentBean gets
     * its own list.
     */
    private List<DepartmentBean.DataBean> list;
    /**
     * Entries of the currently selected group, put back into the second list when the search text
     * is cleared.
     */
    private List<DepartmentBean.DataBean> mData;
    /**
     * Reused buffer for search results, cleared before each non-empty result is copied in.
     */
    private List<DepartmentBean.DataBean> mSearchData = new ArrayList<>();
    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("科室").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mEtSearch = findViewById(R.id.et_search);
        mTvCancel = findViewById(R.id.tv_cancel);
        noDataLin = findViewById(R.id.noDataLin);
        mRecycleview = findViewById(R.id.recycleview);
        mRecycleviewTwo = findViewById(R.id.recycleviewTwo);
        mRecycleview.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycleviewTwo.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        mRecycleviewTwo.addItemDecoration(new ItemDecorationPowerful(LinearLayoutManager.VERTICAL, getColor(R.color.color_f1f1f2), PixelUtil.dip2px(this,1)));
        // Every edit either sends a search request or, when the text is empty, restores the group
        // list.
        mEtSearch.addTextChangedListener(new MyTextWatcher());
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text goes through MyTextWatcher's empty branch, which restores
                // mData and hides the no-data view.
                mEtSearch.setText("");
            }
        });

    }

    @Override
    public void initData() {
        // A client is built on each call here, and TokenInterceptor is added to every request made
        // through it.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(new TokenInterceptor())
                .retryOnConnectionFailure(true)
                .build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(Urls.BASEURL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        Dot dot = retrofit.create(Dot.class);
        // The raw body of this request is parsed by hand below rather than through the Gson
        // converter.
        Call<ResponseBody> departmentList = dot.add("system/getDepartmentList");
        // Retrofit on Android runs enqueue callbacks on the main thread, which is why adapters and
        // views are set directly inside onResponse.
        departmentList.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String string = null;
                // With no body, handling ends here and neither list is built.
                if (response.body() == null) {
                    return;
                }
                try {
                    string = response.body().string();
                    // Expected shape: data is an array of single-key objects, each key a group
                    // title mapping to an array of items; for example
                    // {"data":[{"X":[{...},{...}]}]} yields one group titled X with two entries.
                    JSONObject object = new JSONObject(string);
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        DepartmentBean bean = new DepartmentBean();
                        list = new ArrayList<>();
                        JSONObject group = data.getJSONObject(i);
                        //解析key值 然后取到值
                        Iterator<String> iterator = group.keys();
                        // Only the first key of each group object is read; any further keys are
                        // ignored.
                        String next = iterator.next();
                        bean.setTitle(next);
                        JSONArray array = group.getJSONArray(next);
                        for (int j = 0; j < array.length(); j++) {
                            JSONObject item = array.getJSONObject(j);
                            // Each item must carry all five fields; a missing one throws
                            // JSONException, which is caught below and abandons the rest of the
                            // parse.
                            int id = item.getInt("id");
                            String firstLevel = item.getString("firstLevel");
                            String secondLevel = item.getString("secondLevel");
                            long createdTime = item.getLong("createdTime");
                            long modifiedTime = item.getLong("modifiedTime");
                            DepartmentBean.DataBean entity = new DepartmentBean.DataBean();
                            entity.setId(id);
                            entity.setCreatedTime(createdTime);
                            entity.setFirstLevel(firstLevel);
                            entity.setModifiedTime(modifiedTime);
                            entity.setSecondLevel(secondLevel);
                            list.add(entity);
                        }
                        bean.setData(list);
                        departmentBeans.add(bean);
                    }
                    // The first group's entries are the ones shown initially.
                    departmentsAdapter = new DepartmentsAdapter(DepartmentsActivity.this, departmentBeans);
                    mRecycleview.setAdapter(departmentsAdapter);
                    mData = departmentBeans.get(0).getData();
                    departmentAdapter = new DepartmentAdapter(DepartmentsActivity.this, mData);
                    mRecycleviewTwo.setAdapter(departmentAdapter);
                    departmentsAdapter.setListener(new DepartmentsAdapter.onListener() {
                        @Override
                        public void OnListener(int position) {
                            // The group adapter gets the tapped position, and the second list is
                            // replaced with that group's entries, which also replaces any search
                            // results on screen.
                            departmentsAdapter.setOnclick(position);
                            mData = departmentBeans.get(position).getData();
                            departmentAdapter.setDepartmentBeans(mData);
                            noDataLin.setVisibility(View.GONE);
                            mRecycleviewTwo.setVisibility(View.VISIBLE);
                        }
                    });
                    departmentAdapter.setListener(new DepartmentAdapter.onListener() {
                        @Override
                        public void OnListener(int id, String s) {
                            // isSave defaults to true when the caller sets no extra.
                            boolean isSave = getIntent().getBooleanExtra("isSave", true);
                            if (isSave == false) {
                                // Pick-only mode: the id and name go back in the caller's intent
                                // and nothing is sent to the server.
                                Intent intent = getIntent();
                                intent.putExtra("departmentId", id);
                                intent.putExtra("department", s);
                                setResult(RESULT_OK, intent);
                                finish();
                            } else {
                                // Save mode posts {"key":"departmentId","value":id} to
                                // user/changeProfile; the name waits in secondLevel until success
                                // sees code 0.
                                map.put("key", "departmentId");
                                secondLevel = s;
                                map.put("value", id);
                                JSONObject json = new JSONObject(map);
                                RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                                presenter.getpost("user/changeProfile", body, SuccesBean.class);
                            }
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }


    @Override
    public int intiLayout() {
        return R.layout.activity_departments;
    }

    @Override
    public void success(Object o) {
        // Save and search both go through the same presenter, so the response type decides the
        // branch.
        if (o instanceof SuccesBean) {
            if (((SuccesBean) o).getCode() == 0) {
                // After a code-0 save, the department name, not the id, is stored under the
                // "departmentId" preference key.
                SpzUtils.putString("departmentId", secondLevel);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        } else if (o instanceof SearchDepartmentBean) {
            SearchDepartmentBean searchDepartmentBean = (SearchDepartmentBean) o;
            List<SearchDepartmentBean.DataBean> data = searchDepartmentBean.getData();
            if (searchDepartmentBean.getData() != null && searchDepartmentBean.getData().size() > 0) {
                // Result items are copied into DepartmentBean.DataBean so the same second-list
                // adapter can show them.
                mSearchData.clear();
                for (SearchDepartmentBean.DataBean dataBean : data) {
                    DepartmentBean.DataBean entity = new DepartmentBean.DataBean();
                    entity.setCreatedTime(dataBean.getCreatedTime());
                    entity.setFirstLevel(dataBean.getFirstLevel());
                    entity.setModifiedTime(dataBean.getModifiedTime());
                    entity.setId(dataBean.getId());
                    entity.setSecondLevel(dataBean.getSecondLevel());
                    mSearchData.add(entity);
                }
                // Skipped while the department list has not loaded and the adapter is still null.
                if (departmentAdapter != null) {
                    departmentAdapter.setDepartmentBeans(mSearchData);
                }
                noDataLin.setVisibility(View.GONE);
                mRecycleviewTwo.setVisibility(View.VISIBLE);
            } else {
                // Null or empty search data shows the no-data view in place of the list.
                noDataLin.setVisibility(View.VISIBLE);
                mRecycleviewTwo.setVisibility(View.GONE);
            }
            }
        }

    @Override
    public void error(String msg) {

    }

    private class MyTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String changeText = s.toString();
            if (changeText != null && !changeText.isEmpty()) {
                // Each change sends a new search with the full current text; typing "ab" one
                // character at a time sends two requests, for "a" and then "ab".
                map.put("keywords", changeText);
                Gson gson = new Gson();
                String s1 = gson.toJson(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), s1);
                presenter.getpost("system/searchDepartment", requestBody, SearchDepartmentBean.class);
            } else {
                // departmentAdapter is set only after the list request succeeds. Until then it is
                // skipped.
                if (departmentAdapter != null) {
                    departmentAdapter.setDepartmentBeans(mData);
                }
                noDataLin.setVisibility(View.GONE);
                mRecycleviewTwo.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
