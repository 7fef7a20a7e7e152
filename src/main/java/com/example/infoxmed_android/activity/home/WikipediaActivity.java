/*
 * Lists first-level disease categories for the encyclopedia screen in a three-column grid. The
 * search icon on the right opens the shared list search screen. The data comes from the presenter:
 * initData posts a JSON body, and the presenter calls success with the parsed bean.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.WikipediaAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ZlbkListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class WikipediaActivity extends BaseActivity implements MyView {

    private RecyclerView recyclerView;
    private MyPresenterImpl presenter;
    /**
     * Nothing is ever put into this map, so the request body is the empty JSON object "{}".
     */
    private HashMap<String, Object> map = new HashMap<>();

    @Override
    public int intiLayout() {
        return R.layout.activity_wikipedia;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("info百科")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(PublicListSearchActivity.class);
                    }
                });
        recyclerView = findViewById(R.id.thired_recyclerview);
        // The grid uses a span count of 3, so categories fill rows of three.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this,3);
        recyclerView.setLayoutManager(gridLayoutManager);

        presenter = new MyPresenterImpl(this);
    }

    @Override
    public void initData() {
        // The result arrives asynchronously in success or error through MyView, so recyclerView
        // must already be set up.
        presenter.getpost("medtools/getDiseaseFisrtLevel",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ZlbkListBean.class);

    }

    @Override
    public void success(Object data) {
        // The callback takes a plain Object, so the instanceof check ensures only a ZlbkListBean
        // fills the grid. A new adapter replaces any earlier one.
        if (data instanceof ZlbkListBean){
            List<ZlbkListBean.DataBean> data1 = ((ZlbkListBean) data).getData();
            WikipediaAdapter adapter = new WikipediaAdapter(this,data1);
            recyclerView.setAdapter(adapter);
        }

    }

    /**
     * Request failures are ignored here, so the grid stays empty.
     */
    @Override
    public void error(String msg) {

    }

}
