/*
 * Shows a paged list of news items for one category and loads further pages when the user pulls
 * up. The category id and title come from the launching Intent. initData asks for page 1, and each
 * pull-up waits 500 ms on a Handler, increments pageNum and posts the same request for the next
 * page. Replies come back through success or error from the presenter. ishLoadMore decides whether
 * a non-empty page replaces or extends the adapter's rows, and error rolls pageNum back so a
 * failed page is asked for again.
 */
package com.example.infoxmed_android.activity.home.guipei;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteraTureTypeAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NewsListByCategoryIdBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CollectGuipeiActivity extends BaseActivity implements MyView {
    private RecyclerView mRecycle;
    private SmartRefreshLayout mRefreshLayout;
    private LiteraTureTypeAdapter literaTureTypeAdapter;
    private int pageNum = 1;//当前页数
    private int pageSize = 20;//分页大小
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Becomes true on the first pull-up; from then on success appends pages instead of replacing
     * them.
     */
    private boolean ishLoadMore = false;
    /**
     * Rows of the latest non-empty reply; still null when the adapter is built in initView, so
     * rows only arrive later through setData1 or addData1.
     */
    private List<NewsListByCategoryIdBean.DataBean> data1;
    /**
     * Category sent with every request; 0 when the Intent carries no "id" extra.
     */
    private int id;

    @Override
    public int intiLayout() {
        return R.layout.activity_collect_guipei;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("title")).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        id = getIntent().getIntExtra("id", 0);

        mRefreshLayout = findViewById(R.id.smarrefresh);
        mRecycle = findViewById(R.id.recycle);


        literaTureTypeAdapter = new LiteraTureTypeAdapter(this, data1);
        mRecycle.setAdapter(literaTureTypeAdapter);
        mRecycle.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        //设置分割线
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecycle.addItemDecoration(decoration);

        initRefresh();
    }

    @Override
    public void initData() {
        // Builds the first-page body, for example {"pageNum":1,"pageSize":20,"category":id}, and
        // posts it as UTF-8 JSON; the reply arrives in success or error.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        map.put("category", id);
        JSONObject object = new JSONObject(map);

        presenter.getpost("newsFda/getNewsListByCategoryId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object)), NewsListByCategoryIdBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof NewsListByCategoryIdBean) {
            NewsListByCategoryIdBean homeBean = (NewsListByCategoryIdBean) data;
            // An empty or missing list counts as the end of the data: rows already shown stay and
            // only a toast appears.
            if (homeBean.getData() != null && homeBean.getData().size() > 0) {
                data1 = homeBean.getData();
                if (ishLoadMore) {   //上拉加载
                    literaTureTypeAdapter.addData1(data1);

                } else {
                    //  首次加载
                    literaTureTypeAdapter.setData1(data1);
                }


            } else {
                ToastUtils.show("暂无更多");
            }
        }
    }

    @Override
    public void error(String data) {
        // Undo the handler's increment so the next pull-up asks for the same page: loading page 3
        // fails, pageNum goes back to 2, and the next pull-up asks for 3 again. A failed
        // first-page request leaves pageNum at 1.
        if (ishLoadMore && pageNum > 1) {
            pageNum--;
        }
        ToastUtils.show("加载失败");
    }

    /**
     * 上拉加载（下拉刷新已关闭）
     */
    private void initRefresh() {
        // Only pull-up is active; the list cannot be refreshed from the top.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The request is not sent here but after a 500 ms delay through mHandler; code 1
                // is the only message handleMessage acts on.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessageDelayed(msg, 500);
            }
        });
    }

    /**
     * Built with the activity on the main thread, so the callback runs on the main looper and may
     * touch views. Returning false lets the Handler's own handleMessage run after it.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 1) {
                ishLoadMore = true;
                pageNum++;
                // The footer closes as soon as the request is sent, before any reply, so it does
                // not show whether the page loaded.
                mRefreshLayout.finishLoadMore(true);

                // Cleared and refilled so the body carries only the three paging keys, with the
                // new page number.
                map.clear();
                map.put("pageNum", pageNum);
                map.put("pageSize", pageSize);
                map.put("category", id);
                JSONObject object = new JSONObject(map);

                presenter.getpost("newsFda/getNewsListByCategoryId", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(object)), NewsListByCategoryIdBean.class);

            }
            return false;
        }
    });
}
