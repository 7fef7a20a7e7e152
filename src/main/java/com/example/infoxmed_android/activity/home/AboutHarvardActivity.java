/*
 * Shows a titled screen with four tabs, where the first lists paged news fetched from
 * "harvard/getNewsBySource" and the other three show hosted web pages in a WebView. The intent's
 * "title" extra is both the header text and the "source" filter of every news request. Each
 * request posts a JSON body of source, pageNum and pageSize through the presenter, and the reply
 * comes back in success() or error(). Pull-to-refresh and load-more post delayed messages to
 * mHandler, which rebuilds the request. The page and type fields decide which page is asked for
 * and whether the reply replaces or extends the list.
 */
package com.example.infoxmed_android.activity.home;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class AboutHarvardActivity extends BaseActivity implements View.OnClickListener, MyView {
    private TextView tv_news, tv_history, tv_time, tv_student;
    private View view_id0, view_id1, view_id2, view_id3;
    private LinearLayout mLinear;
    private RecyclerView rv_id;
    private RefreshLayout mRefreshLayout;
    /**
     * Shared request parameters, cleared before each fill so no key from an earlier request is
     * sent again.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private HarvardNewsAdapter harvardNewsAdapter;
    /**
     * One-based page number sent as pageNum: refresh and the news tab reset it to 1, load-more
     * raises it, and error() lowers it again.
     */
    private int page = 1;
    private RequestBody body;
    /**
     * Sent as pageSize on every request.
     */
    private static final int PAGE_COUNT = 10;
    /**
     * Read from the intent in initView; it must be set before any request is built, since it is
     * the "source" value.
     */
    private String title;
    private WebView mWebview;
    /**
     * False means the next non-empty reply replaces the list; success() then sets it true, so
     * later pages are appended.
     */
    private boolean type = false;
    /**
     * Empty list handed to the adapter when it is created; replies reach the adapter through
     * setDataBeans or addData.
     */
    private List<ConsultingBean.DataBean> alldata1 = new ArrayList<>();
    /**
     * Handles the delayed messages posted by initRefresh: what 1 is a refresh and what 2 is a
     * load-more; any other value is ignored.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    // The refresh indicator closes at once, before the reply arrives, and
                    // load-more is switched back on because an empty page may have turned it off.
                    mRefreshLayout.finishRefresh(true);
                    mRefreshLayout.setEnableLoadMore(true);
                    // Going back to page 1 with type false makes the reply replace the list
                    // instead of being appended to it.
                    page = 1;
                    type = false;
                    map.clear();
                    map.put("source", title);
                    map.put("pageNum", page);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject object = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                    presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
                    break;
                case 2:
                    // The page is raised before the request, so from page 2 this asks for pageNum
                    // 3; if that call fails, error() sets it back to 2.
                    page++;
                    mRefreshLayout.finishLoadMore(true);
                    map.clear();
                    map.put("source", title);
                    map.put("pageNum", page);
                    map.put("pageSize", PAGE_COUNT);
                    JSONObject object1 = new JSONObject(map);
                    body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object1));
                    presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
                    break;
            }
            return false;
        }
    });
    private WebSettings webSettings = null;

    @Override
    public int intiLayout() {
        return R.layout.activity_about_harvard;
    }

    @Override
    public void initView() {
        // The same extra names the screen and filters the news by source.
        title = getIntent().getStringExtra("title");
        new TitleBuilder(this)
                .setTitleText(title)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

        tv_news = findViewById(R.id.tv_news);
        tv_history = findViewById(R.id.tv_history);
        tv_time = findViewById(R.id.tv_time);
        tv_student = findViewById(R.id.tv_student);
        view_id0 = findViewById(R.id.view_id0);
        view_id1 = findViewById(R.id.view_id1);
        view_id2 = findViewById(R.id.view_id2);
        view_id3 = findViewById(R.id.view_id3);
        LinearLayout linNews = findViewById(R.id.lin_news);
        LinearLayout linHistory = findViewById(R.id.lin_history);
        LinearLayout linTime = findViewById(R.id.lin_time);
        LinearLayout linStudent = findViewById(R.id.lin_student);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        rv_id = findViewById(R.id.rv_id);
        mLinear = findViewById(R.id.linear);
        mWebview = findViewById(R.id.webview);

        // Vertical news list with a custom divider drawn between items.
        rv_id.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        rv_id.addItemDecoration(itemDecoration);
        // All four tab containers go to onClick, which switches on the clicked view's id.
        linNews.setOnClickListener(this);
        linHistory.setOnClickListener(this);
        linTime.setOnClickListener(this);
        linStudent.setOnClickListener(this);

        // Needs mRefreshLayout, so it must run after that view is looked up.
        initRefresh();
        // These settings serve the three tabs that show web pages in the WebView.
        webSettings = mWebview.getSettings();
        //设置js可用
        webSettings.setJavaScriptEnabled(true);
        //不启用DOM存储
        webSettings.setDomStorageEnabled(false);
        //去掉滚动条
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
    }

    @Override
    public void initData() {
        // Asks for page 1 with type still false, so the first non-empty reply fills the list
        // through setDataBeans.
        map.clear();
        page = 1;
        map.put("source", title);
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject object = new JSONObject(map);
        body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
        presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
        // The adapter starts on the empty alldata1 and is filled when success() runs.
        harvardNewsAdapter = new HarvardNewsAdapter(this, alldata1);
        rv_id.setAdapter(harvardNewsAdapter);
    }

    @Override
    public void onClick(View view) {
        // Each case shows either the list or the WebView, makes its own label 16 and bold in the
        // dark colour, and sets the other labels to 12, normal and grey.
        switch (view.getId()) {
            case R.id.lin_news:
                // News tab: the list container comes back and the WebView is hidden.
                mLinear.setVisibility(View.VISIBLE);
                mWebview.setVisibility(View.GONE);
                tv_news.setTextColor(getColor(R.color.color_000000));
                tv_news.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_news.setTextSize(16);
                tv_history.setTextSize(12);
                tv_time.setTextSize(12);
                tv_student.setTextSize(12);
                tv_time.setTextColor(getColor(R.color.color_666666));
                tv_history.setTextColor(getColor(R.color.color_666666));
                tv_student.setTextColor(getColor(R.color.color_666666));
                tv_history.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // Only the chosen tab's indicator shows; INVISIBLE keeps the other indicators'
                // space, so the tab row does not shift.
                view_id0.setVisibility(View.VISIBLE);
                view_id1.setVisibility(View.INVISIBLE);
                view_id2.setVisibility(View.INVISIBLE);
                view_id3.setVisibility(View.INVISIBLE);
                // Reopening the news tab reloads page 1 with type false, so the list is replaced
                // rather than extended.
                map.clear();
                page = 1;
                type = false;
                map.put("source", title);
                map.put("pageNum", page);
                map.put("pageSize", PAGE_COUNT);
                JSONObject object = new JSONObject(map);
                body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object));
                presenter.getpost("harvard/getNewsBySource", body, ConsultingBean.class);
                break;
            case R.id.lin_history:
                // Web tabs hide the list container and show the shared WebView, which loads the
                // page for this tab.
                mLinear.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                // Masks uiMode down to its night bits; when they equal UI_MODE_NIGHT_YES the page
                // is loaded with type=dark, otherwise the light page is used.
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/history.html");
                } else {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/history.html?type=dark");
                }
                tv_history.setTextColor(getColor(R.color.color_000000));
                tv_news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_news.setTextSize(12);
                tv_history.setTextSize(16);
                tv_time.setTextSize(12);
                tv_student.setTextSize(12);
                tv_news.setTextColor(getColor(R.color.color_666666));
                tv_time.setTextColor(getColor(R.color.color_666666));
                tv_student.setTextColor(getColor(R.color.color_666666));
                tv_history.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                view_id0.setVisibility(View.INVISIBLE);
                view_id1.setVisibility(View.VISIBLE);
                view_id2.setVisibility(View.INVISIBLE);
                view_id3.setVisibility(View.INVISIBLE);
                break;
            // Same pattern as the history tab, with the timeline page and the third indicator.
            case R.id.lin_time:
                mLinear.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/timeLine.html");
                } else {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/timeLine.html?type=dark");
                }
                tv_time.setTextColor(getColor(R.color.color_000000));
                tv_history.setTextColor(getColor(R.color.color_666666));
                tv_news.setTextColor(getColor(R.color.color_666666));
                tv_student.setTextColor(getColor(R.color.color_666666));
                tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_history.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_news.setTextSize(12);
                tv_history.setTextSize(12);
                tv_student.setTextSize(12);
                tv_time.setTextSize(16);
                view_id0.setVisibility(View.INVISIBLE);
                view_id1.setVisibility(View.INVISIBLE);
                view_id2.setVisibility(View.VISIBLE);
                view_id3.setVisibility(View.INVISIBLE);
                break;
            // Same pattern again, with the student life page and the fourth indicator.
            case R.id.lin_student:
                mLinear.setVisibility(View.GONE);
                mWebview.setVisibility(View.VISIBLE);
                if ((getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_YES) {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/studentLife.html");
                } else {
                    mWebview.loadUrl("https://h5.host.example/harvard-h5pages/studentLife.html?type=dark");
                }
                tv_student.setTextColor(getColor(R.color.color_000000));
                tv_time.setTextColor(getColor(R.color.color_666666));
                tv_news.setTextColor(getColor(R.color.color_666666));
                tv_history.setTextColor(getColor(R.color.color_666666));
                tv_student.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                tv_time.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_history.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_news.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                tv_news.setTextSize(12);
                tv_student.setTextSize(16);
                tv_history.setTextSize(12);
                tv_time.setTextSize(12);
                view_id0.setVisibility(View.INVISIBLE);
                view_id1.setVisibility(View.INVISIBLE);
                view_id2.setVisibility(View.INVISIBLE);
                view_id3.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void success(Object data) {
        // Replies of any other type are ignored.
        if (data instanceof ConsultingBean) {
            List<ConsultingBean.DataBean> alldata = ((ConsultingBean) data).getData();
            // A null or empty page is taken as the end of the data: load-more is turned off, a
            // toast is shown, and the list stays as it is.
            if (alldata != null && alldata.size() > 0) {
                // For example, the first load arrives with type false and replaces the list, then
                // a page-2 load-more arrives with type true and is appended.
                if (!type) {
                    harvardNewsAdapter.setDataBeans(alldata);
                } else {
                    harvardNewsAdapter.addData(alldata);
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
        // A failed load-more gives back its page so the next attempt asks for the same page.
        if (page > 1) {
            page--;
        }
    }

    /**
     * Both listeners only post messages to mHandler, which builds and sends the request.
     */
    private void initRefresh() {
        //刷新进行的监听
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                Message message = new Message();
                message.what = 1;
                // The request goes out one second after the pull, from mHandler's message queue.
                mHandler.sendMessageDelayed(message, 1000);
            }
        });
        //加载更多的监听
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                Message message1 = new Message();
                message1.what = 2;
                // Load-more uses the same one-second delay, with what set to 2.
                mHandler.sendMessageDelayed(message1, 1000);
            }
        });
    }
}
