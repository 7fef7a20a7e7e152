/*
 * Lists the documents that match the "ids" extra and shows how many there are, with a filter
 * dialog on top. initView sets up the keyword label, the vertical list with a custom divider, and
 * the dialog button. initData posts the ids to the server, and success fills the list and the
 * count.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.EnterpeiseFilterAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.EnterpriseByDocumentBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.AnalyticalScreeningDialog;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class EnterpeiseFilterActivity extends BaseActivity implements View.OnClickListener, MyView {
    private TextView mTvFilter;
    private RecyclerView mRecycle;
    private TextView mTvKeyword;
    private TextView mTvNumber;
    private HashMap<String,Object> map=new HashMap<>();
    /**
     * Created when the field is initialised, with this activity as its view, so results come back
     * through success and error.
     */
    private MyPresenterImpl presenter=new MyPresenterImpl(this);

    @Override
    public int intiLayout() {
        return R.layout.activity_enterpeise_filter;
    }

    @Override
    public void initView() {
        TitleBuilder titleBuilder=new TitleBuilder(this)
                .setTitleText("筛选")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTvFilter = (TextView) findViewById(R.id.tv_filter);
        mRecycle = (RecyclerView) findViewById(R.id.recycle);
        mTvKeyword = (TextView) findViewById(R.id.tv_keyword);
        mTvNumber = (TextView) findViewById(R.id.tv_number);
        // The keyword extra is shown as-is after the label; a missing extra would show as "null".
        mTvKeyword.setText("关键词："+getIntent().getStringExtra("keyword"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycle.setLayoutManager(linearLayoutManager);
        //筛选
        mTvFilter.setOnClickListener(new View.OnClickListener() {
            // Kept in the anonymous listener, so the dialog is built on the first tap and the same
            // instance is shown again on later taps.
            private AnalyticalScreeningDialog analyticalScreeningDialog;

            @Override
            public void onClick(View v) {
                if (analyticalScreeningDialog == null) {
                    analyticalScreeningDialog = new AnalyticalScreeningDialog(EnterpeiseFilterActivity.this);
                }
                analyticalScreeningDialog.show();
            }
        });
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // The custom drawable replaces the default divider for the vertical list.
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.custom_divider));
        mRecycle.addItemDecoration(dividerItemDecoration);
    }

    @Override
    public void initData() {
        //获取根据ids的文献
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), getIntent().getStringExtra("ids"));
        // The "ids" extra string is sent as the body with a JSON media type, without any
        // conversion, so its format is whatever the earlier screens passed along.
        presenter.getpost("enterprise/getContentByDocumentIds",requestBody, EnterpriseByDocumentBean.class);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void success(Object data) {
        if (data instanceof EnterpriseByDocumentBean) {
            EnterpriseByDocumentBean enterpriseByDocumentBean = (EnterpriseByDocumentBean) data;
            List<EnterpriseByDocumentBean.DataBean> data1 = enterpriseByDocumentBean.getData();
            // Each response replaces the adapter with one built on the new list.
            EnterpeiseFilterAdapter filterAdapter = new EnterpeiseFilterAdapter(this, data1);
            mRecycle.setAdapter(filterAdapter);
            // The count is the size of the returned list; for example, 12 entries give "文献量：12篇".
            mTvNumber.setText("文献量："+data1.size()+"篇");
        }
    }

    @Override
    public void error(String error) {

    }
}
