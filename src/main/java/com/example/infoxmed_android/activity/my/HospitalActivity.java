/*
 * Lists hospitals page by page, with keyword search, and lets the user pick one. The "isSave"
 * extra, true when absent, decides what a pick does. When it is true, the choice is saved to the
 * profile on the server and in SpzUtils. When it is false, the name is handed back to the caller
 * as a result without saving. Every list reply lands in success(), where isSearch and isFirst
 * decide whether the adapter's rows are replaced or appended, and a page shorter than pageSize
 * turns load-more off. Text changes restart at page 1, load-more fetches the next page through
 * mHandler, and AddHospitalActivity can supply a name the list lacks.
 */
package com.example.infoxmed_android.activity.my;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.HospitalAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.HospitalBeans;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HospitalActivity extends BaseActivity implements View.OnClickListener, MyView {
    private RecyclerView recycleview;
    private HospitalAdapter hospitalAdapter;
    /**
     * 1-based page number. Each text change resets it to 1, and each load-more raises it by one.
     */
    private int pageNum = 1;
    /**
     * Rows asked for per page. It is also the end-of-list test: a reply with fewer rows means
     * there are no more pages.
     */
    private int pageSize = 20;
    private RefreshLayout mRefreshLayout;
    /**
     * Request body reused by every call. It is cleared before each request except the first one in
     * initData, when it is still empty.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private EditText editText;
    /**
     * True while results come from system/searchLibHospital; false for the plain list.
     */
    private boolean isSearch = false;
    /**
     * True when the next reply should replace the adapter's rows rather than append to them.
     */
    private boolean isFirst = true;
    private String hospitaName;
    private LinearLayout mAddHospital;
    private LinearLayout noDataLin;
    /**
     * Starts empty so the adapter has a list before the first reply arrives. Each page's data
     * later replaces this field.
     */
    private List<HospitalBeans.Data> data1=new ArrayList<>();
    @Override
    public int intiLayout() {
        return R.layout.activity_hospital;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("所属医院").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.et_nick_name);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh is turned off; only load-more at the bottom is used.
        mRefreshLayout.setEnableRefresh(false);
        recycleview = (RecyclerView) findViewById(R.id.recycleview);
        mAddHospital = (LinearLayout) findViewById(R.id.add_hospital);
        noDataLin = (LinearLayout) findViewById(R.id.noDataLin);
        TextView mSearch = (TextView) findViewById(R.id.tv_search);
        mSearch.setOnClickListener(this);
        mAddHospital.setOnClickListener(this);
        recycleview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each change of text resets paging to page 1 and sends a fresh request. An empty
                // box goes back to the plain hospital list. Replies to earlier pages or searches
                // that have not come back yet are dropped.
                presenter.cancel();
                if (s.toString() != null && !s.toString().isEmpty()) {
                    pageNum = 1;
                    isSearch = true;
                    isFirst = true;
                    map.clear();
                    mRefreshLayout.setEnableLoadMore(true);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    map.put("keywords", s.toString());
                    presenter.getpost("system/searchLibHospital", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), HospitalBeans.class);
                } else {
                    pageNum = 1;
                    isSearch = false;
                    isFirst = true;
                    map.clear();
                    mRefreshLayout.setEnableLoadMore(true);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);

                    presenter.getpost("system/getLibHospitalList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), HospitalBeans.class);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The text watcher has already sent the request, so the search key only hides the
                // keyboard when there is text. With empty text it shows a prompt instead.
                // Returning true consumes the action either way.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (v.getText().toString() != null && !v.getText().toString().isEmpty()) {
                        hideInput();
                    } else {
                        ToastUtils.show("请输入搜索内容");
                    }
                    return true;
                }
                return false;
            }
        });

    }

    @Override
    public void initData() {
        // The adapter is created before the first request, so success() always has one to fill.
        hospitalAdapter = new HospitalAdapter(this, data1);
        recycleview.setAdapter(hospitalAdapter);
        hospitalAdapter.setListener(new HospitalAdapter.onListener() {
            @Override
            public void OnListener(String name) {
                // With isSave false, the chosen name goes back to the caller under "hospital" and
                // nothing is saved.
                if (!getIntent().getBooleanExtra("isSave",true)){
                    Intent intent = getIntent();
                    intent.putExtra("hospital",name);
                    setResult(RESULT_OK,intent);
                    finish();
                }else {
                    // Kept so success() can store the name locally once the server accepts the
                    // change.
                    hospitaName = name;
                    map.clear();
                    map.put("key", "hospital");
                    map.put("value", name);
                    // Sets the profile field "hospital" to the chosen name; the SuccesBean reply
                    // is handled in success().
                    presenter.getpost("user/changeProfile", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), SuccesBean.class);
                }
            }
        });
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("system/getLibHospitalList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), HospitalBeans.class);
        // The load-more listener is attached after the first page has been requested.
        initRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_hospital:
                // Request code 1 is the one matched in onActivityResult.
                startActivityForResult(AddHospitalActivity.class, null,1);
                break;
            case R.id.tv_search:
                if (editText.getText().toString() != null && !editText.getText().toString().isEmpty()) {
                    // The text watcher fires on this setText(""), resets paging and requests the
                    // plain list.
                    editText.setText("");
                } else {
                    ToastUtils.show("请输入搜索内容");
                }
                break;
        }
    }

    @Override
    public void success(Object obj) {
        if (obj instanceof SuccesBean) {
            if (((SuccesBean) obj).getCode() == 0) {
                // Only code 0 stores the name locally, returns RESULT_OK and closes. Other codes
                // keep the screen open.
                SpzUtils.putString("hospital", hospitaName);
                setResult(RESULT_OK, getIntent());
                finish();
            }
        } else if (obj instanceof HospitalBeans) {
            data1 = ((HospitalBeans) obj).getData();
            // Example: with pageSize 20, a page of 13 rows, or no data at all, turns load-more off
            // so no further page is requested.
            if (data1 == null || (data1 != null && data1.size() < pageSize)) {
                mRefreshLayout.setEnableLoadMore(false);
            }
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                recycleview.setVisibility(View.VISIBLE);
                mAddHospital.setVisibility(View.GONE);
                // In search mode isFirst stays true until a load-more clears it in initSearchLoad,
                // so each search reply before then replaces the list. In plain-list mode it is
                // cleared right after the first replace.
                if (isSearch) {
                    if (isFirst) {
                        hospitalAdapter.setSearchList(data1, editText.getText().toString());
                    } else {
                        hospitalAdapter.addSearchList(data1, editText.getText().toString());
                    }
                } else {
                    if (isFirst) {
                        hospitalAdapter.setList(data1);
                        isFirst = false;
                    } else {
                        hospitalAdapter.addList(data1);
                    }
                }
                // In pick-only mode, a short page also shows the add-hospital entry below the
                // results.
                if (data1.size() < pageSize&&!getIntent().getBooleanExtra("isSave",true)){
                    mAddHospital.setVisibility(View.VISIBLE);
                }
            } else {
                // On an empty reply, pick-only mode hides the list and offers to add a hospital.
                // Saving mode shows the no-data view only for the first page of a search; an empty
                // later page leaves the list unchanged.
                if (!getIntent().getBooleanExtra("isSave",true)){
                    recycleview.setVisibility(View.GONE);
                    mAddHospital.setVisibility(View.VISIBLE);
                }else {
                    if (isSearch&&isFirst){
                        noDataLin.setVisibility(View.VISIBLE);
                        recycleview.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Load-more does not fetch directly; it posts message 1 to mHandler.
                mHandler.sendEmptyMessage(1);
            }
        });
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message advances the page. The loading spinner closes at once, before the next
            // page's reply arrives.
            pageNum++;
            mRefreshLayout.finishLoadMore(true);
            initSearchLoad();
        }
    };

    private void initSearchLoad() {
        // A load-more reply must append, so isFirst is cleared before the request is sent.
        isFirst = false;
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        if (isSearch) {
            // Search pages reuse the box's current text as the keyword.
            map.put("keywords", editText.getText().toString());
            presenter.getpost("system/searchLibHospital", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), HospitalBeans.class);
        } else {
            presenter.getpost("system/getLibHospitalList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), (new Gson()).toJson(map)), HospitalBeans.class);
        }
    }

    @Override
    public void error(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-hospital result that carries data is used. In saving mode nothing is done
        // with it, and the screen stays open.
        if (resultCode==RESULT_OK&&requestCode==1&&data!=null){
            String hospital = data.getStringExtra("hospital");
            if (!getIntent().getBooleanExtra("isSave",true)){
                Intent intent = getIntent();
                intent.putExtra("hospital",hospital);
                setResult(RESULT_OK,intent);
                // Passes the newly added name straight through to this screen's caller, then
                // closes.
                finish();
            }
        }
    }
}
