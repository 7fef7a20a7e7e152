/*
 * Runs a filtered search and shows the results as a paged list. initView reads the filter values
 * from the launching Intent, and initData sends the first request and attaches NaturalAdapter to
 * the RecyclerView. After that, each pull-up posts a delayed Handler message that asks for the
 * next page. initLoading rebuilds the shared map from the filter fields plus pageNum and pageSize,
 * then posts it as JSON through the presenter. The reply comes back through success or error, and
 * the type flag decides whether the rows replace or extend the list.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.NaturalAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NaturalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NaturalSearchActivity extends BaseActivity implements View.OnClickListener, MyView {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRecycleView;
    /**
     * Starts at 1 and is only ever incremented, by the load-more handler; nothing resets it.
     */
    private int pageNum = 1;
    /**
     * Sent with every request; success compares the page length with the literal 10, so the two
     * values must change together.
     */
    private int pageSize = 10;
    /**
     * Shared across requests; initLoading clears it first so no key from an earlier request
     * survives.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Stays false until a non-empty page has been rendered, then stays true; success uses it to
     * choose between replacing and appending, and between the no-data view and a toast.
     */
    private boolean type = false;
    /**
     * Starts as an empty list so the adapter built in initData has a list; success replaces the
     * reference with each reply's page rather than accumulating rows.
     */
    private List<NaturalBean.DataBean> data1 = new ArrayList<>();
    private NaturalAdapter naturalAdapter;
    private LoadingDialog loadingDialog;
    private LinearLayout noDataLin;//无数据界面
    private TextView tvSorting;//返回
    private RelativeLayout relative;//数据界面
    private String xmmc;
    private String fzr;
    private String dwmc;
    private String xmpzh;
    private String xmje;
    private String pzsj;
    private String xmlb;
    private String yjxk;
    private String ejxk;
    private String sjxk;
    private String xkfl;
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Case 2 is the only message posted, from onLoadMore; pageNum is increased before
            // initLoading so the new value goes into the map, e.g. the first pull-up after page 1
            // requests page 2.
            switch (msg.what) {
                case 2:
                    pageNum++;
                    mRefreshLayout.finishLoadMore(true);
                    initLoading();
                    break;
                default:
                    break;
            }
            return false;
        }
    });
    private TextView mTvXk;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("国自然基金").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRecycleView = findViewById(R.id.rvcyclerview);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        noDataLin = findViewById(R.id.noDataLin);
        tvSorting = findViewById(R.id.tv_sorting);
        relative = findViewById(R.id.relative);
        mTvXk = findViewById(R.id.tv_xk);
        // Pull-down refresh is off, so this list only grows through load-more.
        mRefreshLayout.setEnableRefresh(false);
        xmmc = getIntent().getStringExtra("etEnterProjectName");
        fzr = getIntent().getStringExtra("etResponsiblePersonName");
        dwmc = getIntent().getStringExtra("etUnitName");
        xmpzh = getIntent().getStringExtra("etProjectApprovalNumber");
        xmje = getIntent().getStringExtra("etAmount");
        yjxk = getIntent().getStringExtra("yjxk");
        ejxk = getIntent().getStringExtra("ejxk");
        sjxk = getIntent().getStringExtra("sjxk");
        pzsj = getIntent().getStringExtra("etTime");
        xmlb = getIntent().getStringExtra("xmlb");
        xkfl = getIntent().getStringExtra("xkfl");
        // The subject label is set only when the extra is present; otherwise it keeps its layout
        // text.
        if (xkfl != null) {
            mTvXk.setText("学科：" + xkfl);
        }
        tvSorting.setOnClickListener(this);
// initLoading calls show on this dialog, so it must exist before the first request that initData
// makes.
loadingDialog = new LoadingDialog(this,"加载中");
    }

    @Override
    public void initData() {
       initLoading();
         mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//（上下文环境  ，方向，翻转）
        naturalAdapter = new NaturalAdapter(this, data1);
        /* 添加自定义分割线 */
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecycleView.addItemDecoration(divider);
        mRecycleView.setAdapter(naturalAdapter);
        initRefresh();
    }

  private void initLoading(){
      loadingDialog.show();
      map.clear();
      map.put("xmmc",xmmc);
      map.put("fzr",fzr);
      map.put("dwmc",dwmc);
      map.put("xmpzh",xmpzh);
      map.put("xmje",xmje);
      map.put("pzsj",pzsj);
      map.put("xmlb",xmlb);
      map.put("yjxk",yjxk);
      map.put("ejxk",ejxk);
      map.put("sjxk",sjxk);
      map.put("xkfl",xkfl);
      // Paging fields are put last, after the filter values, in the same freshly cleared map.
      map.put("pageNum",pageNum);
      map.put("pageSize",pageSize);
      presenter.getpost("medtools/gzr/gzrjjSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), NaturalBean.class);
  }



    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sorting) {
            finish();
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_natural;
       }

    /**
     * Only NaturalBean replies are handled; a failed request closes the loading dialog in error.
     */
    @Override
    public void success(Object data) {
        if (data instanceof NaturalBean) {
            loadingDialog.close();
           data1 = ((NaturalBean) data).getData();
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
                // A short page is taken as the last one; for example 7 rows on page 3 disables
                // pull-up, while exactly 10 rows leaves it enabled, and an empty next page then
                // only produces the toast below.
                if (data1.size()<10) {
                    mRefreshLayout.setEnableLoadMore(false); //禁止上拉加载更多
                }
                // The first non-empty page replaces the adapter contents; every later page is
                // appended to them.
                if (type){
                    naturalAdapter.addData1(data1);
                } else {
                    naturalAdapter.setData1(data1);
                }
                type = true;
            } else {
                // An empty reply after rows have been shown only raises a toast; before that it
                // swaps the list area for the no-data view.
                if (type){
                    ToastUtils.show("暂无更多");
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    relative.setVisibility(View.GONE);
                }

            }}
    }


    private void initRefresh(){
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message msg = new Message();
                msg.what = 2;
                // The 700 ms delay runs before the handler advances the page and requests it.
                mHandler.sendMessageDelayed(msg, 700);
            }
        });
    }

    @Override
    public void error(String data) {
        // The list, pageNum and the load-more state are left unchanged here.
        loadingDialog.close();
        ToastUtils.show("加载失败");
    }
}
