/*
 * Runs a journal search screen: a text field, a suggestion list fetched while typing, a paged
 * result list and an interval filter picked from a popup. Every search request is built in the
 * shared map, serialised with Gson and posted through the presenter, whose results come back in
 * success(). The fields trim, ifValue, pageNum and TYPE carry the active search between the
 * initial request, scroll paging and filter changes. Each new search or filter change must reset
 * TYPE to false and pageNum to 1 first, so that success() replaces the list instead of appending
 * to it.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.JournalSeacherFrameAdapter;
import com.example.infoxmed_android.adapter.PeriodicalAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.bean.SearchElementBean;
import com.example.infoxmed_android.callback.KeyboardChangeListener;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.popupwindow.PeriodicalIfPopupWindow;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class MedicalLibraryActivity extends BaseActivity implements MyView, TextWatcher, View.OnClickListener {

    private ImageView ivBack;
    private EditText etSearch;
    private RecyclerView rlList;
    private LinearLayout noDataLin;
    /**
     * Reused as the request body for every call, including suggestions; it is cleared before each
     * fill so a key such as docIf from an earlier request is not sent again.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * One-based page index, incremented by the scroll listener and reset to 1 whenever a new
     * search or filter starts.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private TextView tvSearch;
    /**
     * False means the next non-empty result replaces the list. success() sets it to true after
     * that first page, so later pages are appended and an empty page shows a toast instead of the
     * no-data view.
     */
    private boolean TYPE = false;
    /**
     * Holds only the page last returned by the server, not the accumulated list the adapter shows.
     */
    private List<PeriodicalBean.DataBean> data1 = new ArrayList<>();
    private PeriodicalAdapter periodicalAdapter;
    /**
     * Keywords of the active search; paging and filter changes resend this value, not the current
     * field text.
     */
    private String trim;
    /**
     * Last visible adapter position, refreshed in onScrolled and read when scrolling stops.
     */
    private int lastVisibleItem = 0;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView searchRecyclerview;
    /**
     * Suggestion items; afterTextChanged may replace this reference with the list parsed from the
     * response.
     */
    private List<SearchElementBean.DataBean> data = new ArrayList<>();
    private JournalSeacherFrameAdapter journalSeacherFrameAdapter;
    /**
     * True while the soft keyboard is hidden, which makes afterTextChanged skip the suggestion
     * request; it starts false.
     */
    private boolean isItem = false;
    private RelativeLayout mRelative;
    private PeriodicalIfPopupWindow periodicalIfPopupWindow;
    private TextView tvIfTitle,tvModifyInterval;
    /**
     * Interval filter sent as docIf; an empty string stands for the default interval.
     */
    private String ifValue;

    @Override
    public int intiLayout() {
        return R.layout.activity_medical_library;
    }

    @Override
    public void initView() {
        // Keeps the keyboard hidden when the screen opens and pans the window rather than resizing
        // it when the keyboard appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        ivBack = findViewById(R.id.iv_back);
        etSearch = findViewById(R.id.et_search);
        rlList = findViewById(R.id.rl_list);
        noDataLin = findViewById(R.id.noDataLin);
        tvSearch = findViewById(R.id.tv_search);
        searchRecyclerview = findViewById(R.id.searchRecyclerview);
        mRelative = findViewById(R.id.relative);
        tvIfTitle = findViewById(R.id.tv_if_title);
        tvModifyInterval = findViewById(R.id.tv_modify_interval);
        linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        // This divider is one of two decorations on the result list; initData adds an
        // ItemDecorationPowerful as well.
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this,R.drawable.custom_divider));
        rlList.addItemDecoration(itemDecoration);
        rlList.setLayoutManager(linearLayoutManager);
        tvModifyInterval.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        etSearch.addTextChangedListener(this);
        searchRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        journalSeacherFrameAdapter = new JournalSeacherFrameAdapter(this, data);
        searchRecyclerview.setAdapter(journalSeacherFrameAdapter);
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text only decides whether the field is empty; the request itself
                // re-reads the untrimmed text.
                trim = etSearch.getText().toString().trim();
                if (trim.length() > 0) {
                    tvIfTitle.setText("默认区间");
                    TYPE = false;
                    pageNum = 1;
                    // Clearing the filter here means later scroll pages send an empty docIf,
                    // although this first request omits the key.
                    ifValue = "";
                    trim = etSearch.getText().toString();
                    map.clear();
                    map.put("keywords", trim);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    DotUtile.addUserUA(MedicalLibraryActivity.this,"[APP]期刊搜索");
                    presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                    // Hides the suggestion list so the results underneath are visible.
                    searchRecyclerview.setVisibility(View.GONE);
                } else {
                    ToastUtils.show("请输入搜索内容");
                }
            }
        });
        journalSeacherFrameAdapter.setListener(new JournalSeacherFrameAdapter.onListener() {
            @Override
            public void OnListener(String name) {
                tvIfTitle.setText("默认区间");
                TYPE = false;
                pageNum = 1;
                trim = name;
                ifValue = "";
                map.clear();
                map.put("keywords", trim);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                searchRecyclerview.setVisibility(View.GONE);
            }
        });
        KeyboardChangeListener keyboardChangeListener = new KeyboardChangeListener(this);
        keyboardChangeListener.setKeyBoardListener(new KeyboardChangeListener.KeyBoardListener() {
            @Override
            public void onKeyboardChange(boolean isShow, int keyboardHeight) {
                if (isShow) {//打开软键盘
                    isItem = false;
                } else {//没打开
                    isItem = true;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Registers the keyboard search action before the result adapter exists; the adapter is
        // only used once a callback fires.
        initEvent();
        periodicalAdapter = new PeriodicalAdapter(this, data1);
        rlList.setAdapter(periodicalAdapter);
        rlList.addItemDecoration(new ItemDecorationPowerful(1, getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this, 10)));
        periodicalAdapter.setListener(new PeriodicalAdapter.onListener() {
            @Override
            public void OnListener(int position, PeriodicalBean.DataBean data) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                bundle.putString("id", String.valueOf(data.getId()));
                IntentUtils.getIntents().Intent(MedicalLibraryActivity.this, JournalDetailsActivity.class, bundle);
            }
        });
        rlList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Loads the next page only when scrolling has stopped, the adapter's isFadeTips()
                // is false, and the last item is visible. Example: with 10 items, lastVisibleItem
                // 9 gives 9 + 1 == 10, so pageNum becomes 2.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !periodicalAdapter.isFadeTips() && lastVisibleItem + 1 == periodicalAdapter.getItemCount()) {
                    pageNum++;
                    updateRecyclerView();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Recorded here because onScrollStateChanged receives no position.
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    private void initEvent() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard is hidden for any editor action, not only the search action.
                hideInput();
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(v.getText()) || v.getText().length() <= 0) {
                        ToastUtils.show("请输入搜索内容");
                        return true;
                    }
                    // Unlike the search button, this takes the text without trimming, so input of
                    // only spaces passes the emptiness check.
                    trim = v.getText().toString();
                    TYPE = false;
                    pageNum = 1;
                    map.clear();
                    map.put("keywords", trim);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    tvIfTitle.setText("默认区间");
                    ifValue = "";
                    presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                    // Empties the suggestion list so the adapter shows nothing once it is hidden.
                    data.clear();
                    DotUtile.addUserUA(MedicalLibraryActivity.this,"[APP]期刊搜索");
                    searchRecyclerview.setVisibility(View.GONE);
                    journalSeacherFrameAdapter.setData(data, trim);
                    return true;
                }
                // Returning false for other actions lets the system handle them as usual.
                return false;
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Blank or whitespace-only text clears and hides the suggestions instead of requesting
        // them.
        if (s.toString().trim().isEmpty()) {
            data.clear();
            searchRecyclerview.setVisibility(View.GONE);
            journalSeacherFrameAdapter.setData(data, trim);
        } else {
            if (isItem) {
                return;
            }
            map.clear();
            map.put("keywords", s.toString());
            // This request sends pageSize as the string "10" and no pageNum, and it goes through
            // OkHttpUtils directly, not the presenter.
            map.put("pageSize", "10");
            OkHttpUtils.build().postAsync(Urls.BASEURL + "home/journalSearchSuggest", map).setCallback(new OkHttpUtils.OkHttpCallback() {
                @Override
                public void onError(Exception e) {
                    Log.e("TAG", "onResponse: " + e.toString());
                }

                @Override
                public void onResponse(String json) {
                    if (json != null) {
                        SearchElementBean searchBean = new Gson().fromJson(json, SearchElementBean.class);
                        // The parsed list replaces the field reference, so later data.clear()
                        // calls act on this new list.
                        data = searchBean.getData();
                        // The adapter receives the text that triggered this request, which can be
                        // older than the field's current text if responses arrive late.
                        journalSeacherFrameAdapter.setData(data, s.toString());
                        searchRecyclerview.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    @Override
    public void success(Object result) {
        if (result instanceof PeriodicalBean) {
            // A null or empty page falls into the else branch below.
            data1 = ((PeriodicalBean) result).getData();
            if (data1 != null && data1.size() > 0) {
                rlList.setVisibility(View.VISIBLE);
                noDataLin.setVisibility(View.GONE);
                // Example: the first page of 10 items arrives with TYPE false, so the list is
                // replaced and TYPE becomes true. Page 2 then arrives with TYPE true and is
                // appended.
                if (TYPE) {
                    periodicalAdapter.updateList(data1, true);
                } else {
                    TYPE = true;
                    periodicalAdapter.setData1(data1);
                }
            } else {
                // An empty page after results keeps the list and only toasts; an empty first page
                // swaps the list for the no-data view.
                if (TYPE) {
                    ToastUtils.show("暂无更多~");
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    rlList.setVisibility(View.GONE);
                    ToastUtils.show("没搜到~");
                }
            }
        }
    }

    @Override
    public void error(String error) {

    }

    /**
     * Requests the page in pageNum, which the scroll listener has already incremented, reusing the
     * keywords and filter of the active search.
     */
    private void updateRecyclerView() {
        map.clear();
        map.put("keywords", trim);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Always sent, even when empty, so scroll pages keep the filter chosen in the popup.
        map.put("docIf",ifValue);
        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_modify_interval:
                // The first click only constructs the popup; later clicks call show() on the same
                // instance.
                if (periodicalIfPopupWindow == null) {
                    periodicalIfPopupWindow = new PeriodicalIfPopupWindow(this, mRelative, this);
                } else {
                    periodicalIfPopupWindow.show();
                }
                // The listener is set again on every click, replacing the one set by the previous
                // click.
                periodicalIfPopupWindow.setListener(new PeriodicalIfPopupWindow.onListener() {
                    @Override
                    public void OnListener(String value) {
                        // The selected text is both shown as the label and sent as the docIf
                        // filter.
                        tvIfTitle.setText(value);
                        ifValue = value;
                        TYPE = false;
                        // A filter change restarts from page 1 with the same keywords, so the
                        // result list is replaced, not appended.
                        pageNum = 1;
                        map.clear();
                        map.put("keywords", trim);
                        map.put("pageNum", pageNum);
                        map.put("pageSize", pageSize);
                        map.put("docIf",ifValue);
                        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                        data.clear();
                        searchRecyclerview.setVisibility(View.GONE);
                        journalSeacherFrameAdapter.setData(data, trim);
                    }

                    @Override
                    public void OnClearListener() {
                        // Restores the default label and sends an empty docIf, reloading the first
                        // page without a filter.
                        tvIfTitle.setText("默认区间");
                        ifValue = "";
                        TYPE = false;
                        pageNum = 1;
                        map.clear();
                        map.put("keywords", trim);
                        map.put("pageNum", pageNum);
                        map.put("pageSize", pageSize);
                        map.put("docIf",ifValue);
                        presenter.getpost("home/journalSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), PeriodicalBean.class);
                        data.clear();
                        searchRecyclerview.setVisibility(View.GONE);
                        journalSeacherFrameAdapter.setData(data, trim);
                    }
                });
                break;
        }
    }
}
