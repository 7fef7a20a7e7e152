/*
 * Searches documents by a keyword carried in from the caller and shows the matches in a paged list
 * under a header for the journal passed as "data". initView reads the extras and wires the views;
 * initData creates the adapter, fills the header and requests page 1. Each request posts keywords,
 * pageNum and pageSize as JSON to the advanced-search endpoint, and the presenter calls back
 * success or error. The tv_modify link hands control back to the caller with RESULT_OK.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.bean.PeriodicalBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.Arrays;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 刊内搜索
 * */
public class JournalSearchActivity extends BaseActivity implements View.OnClickListener, MyView, CustomRefreshRecyclerView.OnLoadMoreListener, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean> {

    private CustomRefreshRecyclerView mCustomRecyclerView;
    private TextView tvTitle,tvField,tvIssn,tvNum,tvIf,tvSearch,tvSearchCondition,tvModify,tvSubtitle;
    private ImageView ivId;
    private PeriodicalBean.DataBean data1;
    private String mSearchContext;
    private DocumentAdapter mDocumentAdapter;
    /**
     * Reused across requests without clearing; every request writes the same three keys, so older
     * values are overwritten.
     */
    private HashMap<String, Object> map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    /**
     * PAGE is the page last requested, starting at 1; PAGE_COUNT is the page size sent with each
     * request.
     */
    private int PAGE = 1;
    private int PAGE_COUNT = 10;
    /**
     * True until the first response arrives; decides whether success treats the data as the first
     * page or as a load-more result.
     */
    private boolean isFirst=true;
    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("期刊").setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        //添加用户打印
        DotUtile.addUserUA(JournalSearchActivity.this,"[APP]刊内搜索");

        data1=(PeriodicalBean.DataBean)getIntent().getSerializableExtra("data");
        // mSearchContext is the keyword text sent to the server; mSearchExhibit is only the text
        // shown in the condition label.
        mSearchContext=getIntent().getStringExtra("mSearchContext");
        String searchCondition=getIntent().getStringExtra("mSearchExhibit");

        ivId=findViewById(R.id.iv_id);
        tvTitle=findViewById(R.id.tv_title);
        tvField=findViewById(R.id.tv_field);
        tvIssn=findViewById(R.id.tv_issn);
        tvNum=findViewById(R.id.tv_num);
        tvSubtitle=findViewById(R.id.tv_subtitle);
        tvIf=findViewById(R.id.tv_if);
        tvModify=findViewById(R.id.tv_modify);
        tvSearch=findViewById(R.id.tv_search);
        tvSearchCondition=findViewById(R.id.tv_search_condition);
        mCustomRecyclerView=findViewById(R.id.customRecyclerView);
        tvModify.setOnClickListener(this);
        tvSearchCondition.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        tvSearch.setText("该期刊下搜索：");
        tvSearchCondition.setText(searchCondition);
        tvModify.setVisibility(View.VISIBLE);
        mCustomRecyclerView.setRefreshing(false);

        mCustomRecyclerView.setOnLoadMoreListener(this);

        mCustomRecyclerView.setItemDecoration(1,getColor(R.color.color_F5F7FB), PixelUtil.dip2px(this,10)); //添加分割线

    }

    @Override
    public void initData() {

        // The adapter is created here so it is attached before the first request made at the end
        // of this method.
        mDocumentAdapter = new DocumentAdapter(this,R.layout.item_homeliterature,null);
        mDocumentAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(mDocumentAdapter);
        GlideUtils.loadRoundCircleImagethere(this,data1.getCover(),ivId);

        tvTitle.setText(data1.getFullName());
        tvSubtitle.setText(data1.getShortName());
        if(data1.getImportFactor()!= null &&!data1.getImportFactor().equals("0"))
            tvIf.setText("IF："+data1.getImportFactor());
        if(data1.getTags()!= null&&data1.getTags().length()>0)
            tvField.setText("领域:"+data1.getTags());
        tvIssn.setText("ISSN:"+data1.getIssn());
        // Sums the count after the colon in each space-separated yearsCount token, e.g. "x:3 y:5"
        // gives 8; the stream calls need API level 24 or newer, so older devices skip the label.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.N)
            tvNum.setText("文献数量："+ Arrays.stream(data1.getYearsCount().split(" "))
                    .mapToInt(s -> Integer.valueOf((s.split(":"))[1]))
                    .sum());
        updateRecyclerView(PAGE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_modify) {
            // Returns the same intent that opened this screen, marked RESULT_OK, to the caller's
            // result callback.
            setResult(RESULT_OK, getIntent());
            this.finish();
        }

    }

    @Override
    public void success(Object data) {
        if (data instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) data;
            // A null or empty first page is passed to setRecyclerView as true; any non-empty list
            // passes false.
            boolean isOver = (literatureBean.getData() == null || literatureBean.getData().isEmpty());
            if (isFirst) {
                mCustomRecyclerView.setRecyclerView(isOver);
                mDocumentAdapter.refreshAdapter(literatureBean.getData(), true);
                isFirst = false;
            } else {
                mCustomRecyclerView.finishLoadMore();
                mDocumentAdapter.refreshAdapter(literatureBean.getData(), false);
            }
        }

    }
    private void updateRecyclerView(int page) {
        // The body carries no journal id; only the keywords and paging values are sent.
        map.put("keywords",mSearchContext);
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);

        presenter.getpost("home/advancedSearch", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
    }

    @Override
    public void error(String msg) {
        // A failed load-more undoes the increment made in onLoadMore, so the next scroll asks for
        // the same page again.
        if (!isFirst) {
            mCustomRecyclerView.finishLoadMore();
            PAGE--;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_journal_search;
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, LiteratureBean.DataBean model, Object data) {
        if (isLogin()) {
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(model.getId()));
            IntentUtils.getIntents().Intent(JournalSearchActivity.this,LiteratureActivity.class,bundle);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, LiteratureBean.DataBean model, Object data) {

    }

    @Override
    public void onLoadMore() {
        // Pre-increment makes the request use the new page number: after page 1 has loaded, this
        // requests page 2.
        updateRecyclerView(++PAGE);

    }
}
