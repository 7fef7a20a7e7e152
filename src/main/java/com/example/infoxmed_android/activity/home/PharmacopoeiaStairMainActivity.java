/*
 * Shows the second-level list of one medication class. initView reads the titles and builds the
 * adapter on data1 with a row listener. initData posts the class's firstName to
 * medtools/getNewCgyySecondLevel. success replaces data1 and hands it to the adapter. A tapped
 * row's position indexes data1 to pass that row's name and id on to SecondDetailsActivity.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.PharmacopoeiaStairAdapter;
import com.example.infoxmed_android.adapter.Save_Adapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.bean.YysmListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The subclasses of one medication class ("data", a PharmacopoeiaBean child, under the group
 * "title"); a row opens its drug list (SecondDetailsActivity).
 */
public class PharmacopoeiaStairMainActivity extends BaseActivity implements MyView {

    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private PharmacopoeiaStairAdapter adapter;
    /**
     * Shared with the row listener, which reads it by the clicked position. It has to stay the
     * list the adapter shows, so success assigns the new list here and to the adapter together.
     * Until then it is empty and no row can be tapped.
     */
    private List<YysmListBean.DataBean> data1 = new ArrayList<>();
    /**
     * title is the toolbar title and is passed on unchanged to SecondDetailsActivity. secondytitle
     * is shown above the list and is the fallback class name.
     */
    private String title, secondytitle;

    @Override
    public int intiLayout() {
        return R.layout.activity_pharmacopoeia_stair_main;
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        secondytitle = getIntent().getStringExtra("secondytitle");
        new TitleBuilder(this).setTitleText(title)
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        TextView titleTextview = findViewById(R.id.titleTextview);
        titleTextview.setText(secondytitle + ">>");
        RecyclerView recyclerView = findViewById(R.id.recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new PharmacopoeiaStairAdapter(this, data1);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new Save_Adapter.onListener() {
            @Override
            public void OnListener(int position) {
                // The next screen gets this screen's title, the row's second name as "name" and
                // the row's id as "parentId".
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("name", data1.get(position).getSecondName());
                bundle.putString("parentId", data1.get(position).getId());
                startActivity(SecondDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void initData() {
        // The class arrives as a Serializable extra; without it, secondytitle is sent as firstName
        // instead.
        PharmacopoeiaBean.DataBean.ChildrenBean bean = (PharmacopoeiaBean.DataBean.ChildrenBean) getIntent().getSerializableExtra("data");
        HashMap<String, Object> map = new HashMap<>();
        map.put("firstName", bean != null ? bean.getFirstName() : secondytitle);
        // Gson leaves out null values by default, so with neither extra present the body is an
        // empty object.
        presenter.getpost("medtools/getNewCgyySecondLevel",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), YysmListBean.class);
    }

    @Override
    public void success(Object data) {
        // An answer without data keeps the rows already shown.
        if (data instanceof YysmListBean && ((YysmListBean) data).getData() != null) {
            data1 = ((YysmListBean) data).getData();
            adapter.setData1(data1);
        }
    }

    /**
     * error does nothing; the list stays as it was.
     */
    @Override
    public void error(String msg) {
    }
}
