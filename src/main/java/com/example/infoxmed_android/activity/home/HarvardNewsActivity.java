/*
 * Lists news items for one source chosen by the "position" Intent extra, with pull-to-refresh and
 * load-more paging. initView maps the position to a source name, sets up the list and hooks the
 * refresh gestures to a Handler; initData sends page 1 and attaches the adapter. Each gesture
 * posts a message that runs one second later, rebuilds the shared map and body for the current
 * page, and calls the presenter. success then replaces or appends the adapter's items depending on
 * the type flag, so page, type and map together carry the paging state.
 */
package com.example.infoxmed_android.activity.home;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.HarvardNewsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class HarvardNewsActivity extends BaseActivity implements MyView{
    private RefreshLayout mRefreshLayout;
    private RecyclerView rv_id;
    private String title;
    private HarvardNewsAdapter harvardNewsAdapter;
    /**
     * Created in initView; initData and the handler use it, so initView must run before either.
     */
    private MyPresenterImpl presenter;
   private RequestBody body;
    private HashMap<String,Object> map=new HashMap<>();
    /**
     * 1-based page number sent as pageNum; reset to 1 on refresh and raised by one per load-more.
     */
    private int page = 1;
    /**
     * false means the next non-empty response replaces the list and true means it is appended; it
     * becomes true after any non-empty page and false again on refresh.
     */
    private boolean type = false;
    private final int PAGE_COUNT = 10;
    private List<ConsultingBean.DataBean> alldata1 = new ArrayList<>();
    @Override
    public int intiLayout() {
        return R.layout.activity_harvard_news;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        int position = intent.getIntExtra("position", 0);
        // Positions 1 to 9 each pick a source name; any other value, including the default 0,
        // leaves title null.
        switch (position){
            case 1:
                title="Hopkins";
                break;
            case 2:
                title="Stanford";
                break;
            case 3:
                title="UCSF";
                break;
            case 4:
                title="Utoronto";
                break;
            case 5:
                title="UWashington";
                break;
            case 6:
                title="Upenn";
                break;
            case 7:
                title="Oxford";
                break;
            case 8:
                title="Duke";
                break;
            case 9:
                title="UCLA";
                break;
        }
        new TitleBuilder(HarvardNewsActivity.this).setTitleText(title).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        presenter = new MyPresenterImpl(this);
        mRefreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        rv_id = (RecyclerView) findViewById(R.id.rv_id);
        rv_id.setLayoutManager(new LinearLayoutManager(HarvardNewsActivity.this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration dividerItemDecoration= new DividerItemDecoration(HarvardNewsActivity.this, DividerItemDecoration.VERTICAL);
        Drawable drawable= ContextCompat.getDrawable(HarvardNewsActivity.this,R.drawable.custom_divider);
        dividerItemDecoration.setDrawable(drawable);
        rv_id.addItemDecoration(dividerItemDecoration);
        initRefresh();

    }

    @Override
    public void initData() {
            map.put("source", title);
            map.put("pageNum", page);
            map.put("pageSize", PAGE_COUNT);
            // The map becomes a JSON object with keys source, pageNum and pageSize, e.g. "Duke", 1
            // and 10 for position 8.
            JSONObject json = new JSONObject(map);
            body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
        presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
        // The adapter wraps alldata1 and is attached here, after the first request has been sent;
        // success calls setDataBeans or addData on it.
        harvardNewsAdapter = new HarvardNewsAdapter(HarvardNewsActivity.this, alldata1);
        rv_id.setAdapter(harvardNewsAdapter);
    }

    @Override
    public void success(Object data) {
             if (data instanceof ConsultingBean) {
                 ConsultingBean consultingBean = (ConsultingBean) data;
                 List<ConsultingBean.DataBean> dataBeans = consultingBean.getData();
                 // A null or empty page turns load-more off and shows a toast; refresh turns it
                 // back on.
                 if (dataBeans != null && dataBeans.size() > 0) {
                     if (!type) {
                         harvardNewsAdapter.setDataBeans(dataBeans);
                     } else {
                         harvardNewsAdapter.addData(dataBeans);
                     }
                     type = true;
                 } else {
                     mRefreshLayout.setEnableLoadMore(false);
                     ToastUtils.show("暂无");
                 }

             }
    }

    @Override
    public void error(String error) {

    }

    /**
     * Both cases run on the queue of the thread that created the activity, after the one-second
     * delay set in initRefresh; returning false lets the Handler's own handleMessage run as well.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // The refresh spinner is ended here, before the new request is sent, not when
                    // its response arrives.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    // Resetting page and type makes the reloaded page 1 replace the list instead
                    // of being appended.
                    page = 1;
                    type = false;
                    // Clearing and refilling the map keeps each body to the three paging keys.
                    map.clear();
                    map.put("source", title);
                    map.put("pageNum", page);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject json = new JSONObject(map);
                   body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(json));
                    presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
                    break;
                case 2:
                    // page is raised before the request, so after the first load this asks for
                    // pageNum 2, then 3, and so on.
                    page++;
                    mRefreshLayout.finishLoadMore(true);
                    map.clear();
                    map.put("source", title);
                    map.put("pageNum", page);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject jsons = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsons));
                    presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
                    break;
            }
            return false;
        }
    });
    private void initRefresh() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Both listeners only queue a delayed message; the network call itself happens in
                // mHandler.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 1000);
            }
        });
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                Message msg = new Message();
                msg.what = 2;
                mHandler.sendMessageDelayed(msg, 1000);
            }
        });
    }
}
