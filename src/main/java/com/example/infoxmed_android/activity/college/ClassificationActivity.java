/*
 * Fetches the user's noted documents and shows them in a vertical list with custom dividers, or a
 * no-data layout when there are none. The request body is the JSON of an empty map, sent from
 * initData and again from onRestart, so the list reloads each time the activity restarts after
 * being stopped. success builds a new adapter for every response, and a response code of 401
 * closes the screen instead of showing anything.
 */
package com.example.infoxmed_android.activity.college;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.NotedDocumentsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.NotedDocumentsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ClassificationActivity extends BaseActivity implements MyView {
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(ClassificationActivity.this);
    private RecyclerView recyclerView;
    private LinearLayout noDataLin;

    @Override
    public void initView() {
        TitleBuilder titleBuilder = new TitleBuilder(this).setTitleText("我的笔记")
                .setLeftIco(R.drawable.icon_back)//设置左侧图标
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        recyclerView = findViewById(R.id.rv_id);
        noDataLin = (LinearLayout) findViewById(R.id.noDataLin);
        // Rows are separated with the custom_divider drawable in place of the default divider.
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.custom_divider);
        divider.setDrawable(drawable);
        recyclerView.addItemDecoration(divider);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_classification;
    }

    @Override
    public void initData() {
        // Nothing is ever put in the map, so Gson turns it into the empty object "{}".
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        presenter.getpost("home/note/getNotedDocuments", body, NotedDocumentsBean.class);
    }

    @Override
    public void success(Object object) {
        if (object instanceof NotedDocumentsBean) {
            NotedDocumentsBean bean = (NotedDocumentsBean) object;
            // A 401 code closes the activity without touching the list or the no-data view.
            if (bean.getCode() == 401) {
                finish();
            } else {
                List<NotedDocumentsBean.DataBean> data = bean.getData();
                // After each response exactly one of noDataLin and recyclerView is visible; a null
                // or empty list shows the no-data layout.
                if (data != null && data.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    // A new adapter is created per response, so a reload replaces the whole list
                    // rather than adding to it.
                    NotedDocumentsAdapter adapter = new NotedDocumentsAdapter(ClassificationActivity.this, data);
                    recyclerView.setAdapter(adapter);
                } else {
                    noDataLin.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Failures are ignored, leaving the views as they were.
     */
    @Override
    public void error(String message) {

    }

    @Override
    protected void onRestart() {
        super.onRestart();

        // Repeats the initData request each time the activity restarts after being stopped.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        presenter.getpost("home/note/getNotedDocuments", body, NotedDocumentsBean.class);
    }
}
