/*
 * Shows one project's details from a serialized NaturalBean.DataBean passed in the "data" extra,
 * with a paged list of related papers fetched by that project's id below them. initView fills the
 * header TextViews, and initData requests page 1 and attaches NaturalrelevantpapersAdapter. Each
 * pull-up posts a delayed Handler message that shows the loading dialog, advances pageNum and
 * requests the next page. Replies arrive in success, which uses the type flag to replace or append
 * rows, and to choose between the no-data view and a toast.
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
import com.example.infoxmed_android.adapter.NaturalrelevantpapersAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NaturalBean;
import com.example.infoxmed_android.bean.NaturalrelevantpapersBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.hjq.toast.ToastUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class NaturalrelevantpapersActivity extends BaseActivity implements MyView, View.OnClickListener {
    private RefreshLayout mRefreshLayout;
    private RecyclerView mRvcyclerview;
    private int pageNum = 1;
    private int pageSize = 10;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Null until the first reply; after that it holds only the latest page returned, not the whole
     * list.
     */
    private List<NaturalrelevantpapersBean.DataBean> data1;
    /**
     * False until a non-empty page has been rendered; from then on, pages are appended and an
     * empty reply only raises a toast.
     */
    private boolean type = false;
    private NaturalrelevantpapersAdapter naturalAdapter;
    private LoadingDialog loadingDialog;
    private LinearLayout noDataLin;//无数据界面
    /**
     * Read once in initView; the header text and the request key both come from it.
     */
    private NaturalBean.DataBean dataBean;
    private RelativeLayout relative;//数据界面
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // The dialog is shown here because initLoading in this class never calls show
                    // itself.
                    loadingDialog.show();
                    // Increment before initLoading so the map carries the new page, e.g. the first
                    // pull-up asks for page 2.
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
    TextView tvTitle;
    TextView tvProjectNumber;
    TextView tvSubtitle;
    TextView tvSupportType;
    TextView tvSubjectAreas;
    TextView tvAuthors;
    TextView tvJournalName;
    TextView tvOrganization;
    TextView tvAmount;

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("相关论文").setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The header code below uses this object without a null check, so the launching Intent
        // must carry a serializable "data" extra.
        dataBean = (NaturalBean.DataBean) getIntent().getSerializableExtra("data");
        relative = findViewById(R.id.relative);
        mRefreshLayout = findViewById(R.id.refreshLayout);
        mRvcyclerview = findViewById(R.id.rvcyclerview);
        noDataLin = findViewById(R.id.noDataLin);
        tvTitle = findViewById(R.id.tv_title);
        tvProjectNumber = findViewById(R.id.tv_project_number);
        tvSubtitle = findViewById(R.id.tv_sbtitle);
        tvAmount = findViewById(R.id.tv_amount);
        tvSupportType = findViewById(R.id.tv_support_type);
        tvSubjectAreas = findViewById(R.id.tv_subject_areas);
        tvAuthors = findViewById(R.id.tv_authors);
        tvJournalName = findViewById(R.id.tv_journal_name);
        tvOrganization = findViewById(R.id.tv_organization);
        mRefreshLayout.setEnableRefresh(false);
        tvTitle.setText("题目："+dataBean.getTitle());
        tvSubtitle.setText("负责人："+dataBean.getOwner());
        tvProjectNumber.setText("项目编号："+dataBean.getProjectId());
        // Start and end time are joined with a dash exactly as the bean returns them, e.g. "A-B".
        tvSubjectAreas.setText("执行时间："+dataBean.getStartTime()+"-"+dataBean.getEndTime());
        tvSupportType.setText("批准年份："+dataBean.getApproveYear());
        tvAuthors.setText("项目类型："+dataBean.getProjectType());
        tvAmount.setText("金额："+dataBean.getAmount() + "万");
        tvJournalName.setText("单位："+dataBean.getOrganization());
        // Only non-null category names are added, each with its level label and a trailing "; ",
        // so a project with only levels 1 and 3 gives "一级分类：A; 三级分类：C; ".
        StringBuilder stringBuilder = new StringBuilder();
        if (dataBean.getCategoryName1() != null) {
            stringBuilder.append("一级分类：");
            stringBuilder.append(dataBean.getCategoryName1() + "; ");
        }
        if (dataBean.getCategoryName2() != null) {
            stringBuilder.append("二级分类：");
            stringBuilder.append(dataBean.getCategoryName2() + "; ");
        }
        if (dataBean.getCategoryName3() != null) {
            stringBuilder.append("三级分类：");
            stringBuilder.append(dataBean.getCategoryName3() + "; ");
        }
        // When all three category names are null, the label is followed by empty text.
        tvOrganization.setText("学科分类："+stringBuilder.toString());
    }

    @Override
    public void initData() {
        // The first request goes out before the adapter and the load-more listener are attached
        // below.
        initLoading();
        mRvcyclerview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));//（上下文环境  ，方向，翻转）
        naturalAdapter = new NaturalrelevantpapersAdapter(this, data1);
        /* 添加自定义分割线 */
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRvcyclerview.addItemDecoration(divider);
        mRvcyclerview.setAdapter(naturalAdapter);
        initRefresh();
    }

    private void initLoading() {
        map.clear();
        // With no project bean, no request is sent and so no reply reaches success or error.
        if (dataBean != null) {
            map.put("xmpzh", dataBean.getProjectId());
            map.put("pageNum", pageNum);
            map.put("pageSize", pageSize);
            // The dialog is created lazily on the first call, which does not show it; later calls
            // come from the handler after it has already shown the dialog.
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this, "加载中");
            }
            // The project id, sent as xmpzh, is the only search key; the reply is parsed into
            // NaturalrelevantpapersBean.
            presenter.getpost("medtools/gzr/getDocumentListByXmpzh", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), NaturalrelevantpapersBean.class);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_naturalrelevantpapers;
    }

    @Override
    public void success(Object data) {
        if (data instanceof NaturalrelevantpapersBean) {
            loadingDialog.close();
            data1 = ((NaturalrelevantpapersBean) data).getData();
            if (data1 != null && data1.size() > 0) {
                noDataLin.setVisibility(View.GONE);
                relative.setVisibility(View.VISIBLE);
                // Fewer than 10 rows is taken as the last page, and load-more is switched off; a
                // full page of 10 keeps it on.
                if (data1.size() < 10) {
                    mRefreshLayout.setEnableLoadMore(false); //禁止上拉加载更多
                }
                if (type) {
                    naturalAdapter.addData1(data1);
                } else {
                    naturalAdapter.setData1(data1);
                }
                type = true;
            } else {
                // An empty reply is shown as the no-data view only if no rows were rendered
                // before.
                if (type) {
                    ToastUtils.show("暂无更多");
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    relative.setVisibility(View.GONE);
                }

            }
        }
    }

    private void initRefresh() {
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Message msg = new Message();
                msg.what = 2;
                // The next page is requested 700 ms after the pull-up, by the handler above.
                mHandler.sendMessageDelayed(msg, 700);
            }
        });
    }

    /**
     * Errors only close the loading dialog and are otherwise ignored.
     */
    @Override
    public void error(String data) {
        loadingDialog.close();
    }
}
