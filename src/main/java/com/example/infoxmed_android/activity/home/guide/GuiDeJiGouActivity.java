/*
 * Shows a paged list of guidelines for one organization, using the id from the intent extra
 * "framerId" and the title from "title". initData builds a CustomRefreshRecyclerView in code and
 * requests page 1. Each load-more event goes through mHandler, which raises pageNum and requests
 * the next page. success() fills the first page or appends later ones. It turns load-more off when
 * a page holds fewer than pageSize items, and error() steps pageNum back. isFirst splits the
 * first-page behaviour from the append behaviour. Tapping an item opens GuideDetailsActivity with
 * that guideline's id.
 */
package com.example.infoxmed_android.activity.home.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.adapter.GuideAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.my.GuiDeListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuiDeJiGouActivity extends BaseActivity implements MyView, BaseViewHolder.OnItemClickListener<GuiDeListBean.DataBean> {
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private FrameLayout mRecycleview;
    private GuideAdapter guideAdapter;
    /**
     * Reused for every request. The same three keys are overwritten each time, so the body never
     * carries more than framerId, pageNum and pageSize.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * 1-based page sent to the server. It changes only in mHandler (+1) and error() (-1).
     */
    private int pageNum = 1;
    /**
     * Also the end-of-list test: a reply holding fewer than 10 items is treated as the last page.
     */
    private int pageSize = 10;
    /**
     * Stays true until the first non-empty page arrives. It decides how empty replies and errors
     * are handled and is passed to refreshAdapter.
     */
    private boolean isFirst = true;


    @Override
    public int intiLayout() {
        return R.layout.activity_gui_de_ji_gou;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText(getIntent().getStringExtra("title"))
                .setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mRecycleview = findViewById(R.id.recycleview);
    }

    @Override
    public void initData() {
        // The list view is built in code and placed inside the FrameLayout from the layout.
        mCustomRecyclerView = new CustomRefreshRecyclerView(GuiDeJiGouActivity.this);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(LinearLayoutManager.VERTICAL, getColor(R.color.color_F5F7FB), PixelUtil.dip2px(GuiDeJiGouActivity.this, 10));
        mRecycleview.addView(mCustomRecyclerView);
        // Starts with no data; the first successful page fills it.
        guideAdapter = new GuideAdapter(this, R.layout.layout_item_guide, null);
        guideAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(guideAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Message code 1 is the only one mHandler acts on.
                Message msg = new Message();
                msg.what = 1;
                mHandler.sendMessage(msg);
            }
        });
        updateRecyclerView();
    }

    /**
     * Created with no Looper argument, so it is tied to the thread that builds the activity (the
     * main thread), and the page request runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // pageNum is raised before the request is sent, and error() lowers it again if a
                // load-more request fails. After a failure, the next load-more asks for the same
                // page again.
                pageNum++;
                updateRecyclerView();
            }
        }
    };

    @Override
    public void onItemClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean javaBean, Object extra) {
        if (NoDoubleClick.check(500)) {
            return;
        }
        Bundle bundle = new Bundle();
        // The detail screen receives only the id, under "guide_id".
        bundle.putInt("guide_id", javaBean.getId());
        IntentUtils.getIntents().Intent(this, GuideDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean javaBean, Object extra) {
    }

    @Override
    public void success(Object t) {
        if (t instanceof GuiDeListBean) {
            GuiDeListBean deListBean = (GuiDeListBean) t;
            List<GuiDeListBean.DataBean> mlist = deListBean.getData();
            if (mlist != null && mlist.size() > 0) {
                if (isFirst) {
                    mCustomRecyclerView.showRecyclerView();
                    guideAdapter.refreshAdapter(mlist, isFirst);
                    isFirst = false;
                    // Example: the first page returns 7 items against pageSize 10, so load-more is
                    // switched off and no second request is made.
                    if (mlist.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                } else {
                    // Stops the load-more spinner before the new items are appended.
                    mCustomRecyclerView.finishLoadMore();
                    guideAdapter.refreshAdapter(mlist, isFirst);
                    if (mlist.size() < pageSize) {
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            } else {
                // An empty reply counts as "no data" only on the first page. On later pages it
                // ends the load-more spinner and turns load-more off.
                if (isFirst) {
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    @Override
    public void error(String str) {
        // A failed first page leaves isFirst true and pageNum at 1, with nothing shown.
        if (!isFirst) {
            mCustomRecyclerView.finishLoadMore();
            pageNum--;
        }
    }

    private void updateRecyclerView() {
        // Falls back to 0 when the intent carries no "framerId".
        map.put("framerId", getIntent().getIntExtra("framerId", 0));
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // Example: after two load-more events the body is
        // {"framerId":…,"pageNum":3,"pageSize":10}.
        presenter.getpost("guideline/getList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), GuiDeListBean.class);
    }
}
