/*
 * Two-level disease browser. initData sends the first-level id from the intent to fetch
 * second-level categories, and the category response immediately requests the disease list of the
 * first category. Tapping a category, submitting a search, clearing the search box or pulling up
 * to load more each rebuild the shared map and post to one of three endpoints. Every disease-list
 * response lands in the same DiseaseListBean branch of success. Shared fields decide whether that
 * branch replaces or appends, and which endpoint paging uses: isLoadMore, isSearchLoad, pageNum,
 * firstId and content.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.EncuclopSecondLevelAdapter;
import com.example.infoxmed_android.adapter.EncyclopediaLevelAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DiseaseListBean;
import com.example.infoxmed_android.bean.SecondLevelfirstLevelIdBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/*
* 百科二级界面
* */
public class EncyclopediaLevelActivity extends BaseActivity implements MyView {

    private RecyclerView firstLevelRecyclview, secondLevelRecycleView;
    private EncyclopediaLevelAdapter encyclopediaLevelAdapter;
    private SmartRefreshLayout refreshLayout;
    private EncuclopSecondLevelAdapter encuclopSecondLevelAdapter;
    /**
     * Shared request-parameter map. Every request path except initData clears it and refills it
     * before building a JSON body, so no path can rely on keys left by another.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String id;
    private EditText etSearch;
    /**
     * With isLoadMore false, the next non-empty disease page replaces the list; once a non-empty
     * page arrives it becomes true and later pages append. isSearchLoad makes load-more call the
     * search endpoint instead of the plain list.
     */
    private boolean isLoadMore = false, isSearchLoad = false;
    /**
     * Id of the selected second-level category. It is 0 until categories arrive, so a search or
     * clear before then sends secondLevelId 0.
     */
    private int firstId;
    /**
     * pageNum restarts at 1 on every fresh query and only grows through load-more; each request
     * asks for 20 items.
     */
    private int pageNum = 1, pageSize = 20;
    private List<String> lists;
    /**
     * data1 backs the category adapter and is replaced by each category response; data2 holds the
     * latest disease page.
     */
    private List<SecondLevelfirstLevelIdBean.DataBean> data1 = new ArrayList<>();
    private List<DiseaseListBean.DataBean> data2 = new ArrayList<>();
    /**
     * Last submitted keyword, reused by load-more while isSearchLoad is true.
     */
    private String content;

    @Override
    public int intiLayout() {
        return R.layout.activity_encyclopedia_level;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("title")).setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Read as a String and sent unchanged as firstLevelId in initData.
        id = getIntent().getStringExtra("id");
        refreshLayout = findViewById(R.id.refreshLayout);
        firstLevelRecyclview = findViewById(R.id.firstLevelRecyclview);
        firstLevelRecyclview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        etSearch = findViewById(R.id.et_search);
        secondLevelRecycleView = findViewById(R.id.secondLevelRecycleView);
        secondLevelRecycleView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Both adapters start on empty lists and are refreshed later through setData1, setData2 or
        // addData.
        encyclopediaLevelAdapter = new EncyclopediaLevelAdapter(this, data1);
        firstLevelRecyclview.setAdapter(encyclopediaLevelAdapter);
        encuclopSecondLevelAdapter = new EncuclopSecondLevelAdapter(this, data2);
        secondLevelRecycleView.setAdapter(encuclopSecondLevelAdapter);
        initSearchListener();
        initRefresh();
        // A category tap drops search and append mode and asks for page 1 of that category.
        encyclopediaLevelAdapter.setListener(new EncyclopediaLevelAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                isLoadMore = false;
                isSearchLoad = false;
                firstId = data1.get(position).getId();
                map.clear();
                pageNum = 1;
                map.put("secondLevelId", firstId);
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                // JSONObject turns the map into the body, for example
                // {"secondLevelId":5,"pageNum":1,"pageSize":20}.
                JSONObject jsonObject = new JSONObject(map);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                presenter.getpost("medtools/getDiseaseList", requestBody, DiseaseListBean.class);
            }
        });
    }

    @Override
    public void initData() {
        // The map is still empty at this point, so firstLevelId is the only key sent.
        map.put("firstLevelId", id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("medtools/getDiseaseSecondLevel", requestBody, SecondLevelfirstLevelIdBean.class);
    }

    /**
     * 监听搜索框变化
     */
    private void initSearchListener() {
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView idSearchInput, int actionId, KeyEvent searchevent) {
                // IME_NULL covers the Enter key and IME_ACTION_SEARCH the keyboard's search
                // button.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // searchevent is null for plain IME action callbacks; for key events only the
                    // key-down starts a search.
                    if (searchevent == null || searchevent.getAction() == KeyEvent.ACTION_DOWN) {
                        content = etSearch.getText().toString().trim();
                        // The text is trimmed first, so input of only spaces counts as empty and
                        // shows the toast without sending a request.
                        if (content.length() > 0) {
                            isLoadMore = false;
                            isSearchLoad = true;
                            map.clear();
                            pageNum = 1;
                            map.put("keywords", content);
                            // The search is limited to the currently selected category.
                            map.put("secondLevelId", firstId);
                            map.put("pageNum", pageNum);
                            map.put("pageSize", pageSize);
                            JSONObject jsonObject = new JSONObject(map);
                            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                            presenter.getpost("medtools/searchByDiseaseName", requestBody, DiseaseListBean.class);
                            // 按完搜索键后隐藏软键盘
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        } else {
                            com.hjq.toast.ToastUtils.show("搜索内容不能为空");
                        }
                    }
                }
                // Returning false leaves the event to the default handling as well.
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit but acts only when the box becomes empty; it then returns to
                // page 1 of the current category without the keyword.
                if (s.toString().length() <= 0) {
                    isLoadMore = false;
                    isSearchLoad = false;
                    map.clear();
                    pageNum = 1;
                    map.put("secondLevelId", firstId);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    JSONObject jsonObject = new JSONObject(map);
                    RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                    presenter.getpost("medtools/getDiseaseList", requestBody, DiseaseListBean.class);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }


    @Override
    public void success(Object data) {

        // Category response: publishes the list, then loads the first category's diseases.
        if (data instanceof SecondLevelfirstLevelIdBean) {
            // The first category is loaded right away when the category list is not empty.
            data1 = ((SecondLevelfirstLevelIdBean) data).getData();
            if (data1 == null) {
                data1 = new ArrayList<>();
            }
            encyclopediaLevelAdapter.setData1(data1);
            // An empty category list still reaches the adapter through setData1, which clears it,
            // but no disease request follows.
            if (data1.isEmpty()) {
                return;
            }
            map.clear();
            firstId = data1.get(0).getId();
            map.put("secondLevelId", firstId);
            // pageNum is used as it stands; on the first load it is still 1.
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            JSONObject jsonObject = new JSONObject(map);
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
            presenter.getpost("medtools/getDiseaseList", requestBody, DiseaseListBean.class);
        } else if (data instanceof DiseaseListBean) {
            data2 = ((DiseaseListBean) data).getData();
            if (data2 != null && data2.size() > 0) {
                // Example: a fresh page of 20 goes to setData2 and sets isLoadMore. Load-more page
                // 2 with 20 items goes to addData. An empty page 3 takes the else branch and shows
                // the second toast.
                if (!isLoadMore) {
                    encuclopSecondLevelAdapter.setData2(data2);
                } else {
                    encuclopSecondLevelAdapter.addData(data2);
                }
                // Only a non-empty page switches to append mode; an empty first page leaves
                // isLoadMore false.
                isLoadMore = true;
            } else {
                // On an empty page the adapter keeps its previous contents, because neither
                // setData2 nor addData is called.
                if (!isLoadMore) {
                    ToastUtils.show("暂无");
                } else {
                    ToastUtils.show("暂无更多");
                }

            }
        }
    }

    @Override
    public void error(String s) {

    }

    private void initRefresh() {
        // Pull-down refresh is turned off; only pull-up paging is used.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The load-more work is deferred by 1000 ms through a message with what = 2 to
                // mHandler.
                Message message = new Message();
                message.what = 2;
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
    }

    /**
     * Created in a field initializer during construction, so the callback runs on that thread's
     * looper, the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The page is advanced before the request, and the footer spinner is finished
                    // at once rather than when the response arrives.
                    pageNum++;
                    refreshLayout.finishLoadMore(true);
                    map.clear();
                    map.put("secondLevelId", firstId);
                    map.put("pageNum", pageNum);
                    map.put("pageSize", pageSize);
                    // While a search is active, paging repeats the same keyword and category with
                    // the next page; otherwise it asks for the next page of the plain category
                    // list.
                    if (isSearchLoad) {
                        map.put("keywords", content);
                        JSONObject jsonObject = new JSONObject(map);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                        presenter.getpost("medtools/searchByDiseaseName", requestBody, DiseaseListBean.class);
                    } else {
                        JSONObject jsonObject = new JSONObject(map);
                        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
                        presenter.getpost("medtools/getDiseaseList", requestBody, DiseaseListBean.class);
                    }
                    break;
            }
            return false;
        }
    });
}
