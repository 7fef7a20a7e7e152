/*
 * Shows one parent item's detail list: it reads a title, a name, a parent id and a starting list
 * from the launching intent, then displays that list in a vertical RecyclerView. It then posts a
 * JSON request for page 1 of that parent's entries. When a CgyyDetailListBean comes back through
 * the MyView callback, its data replaces the adapter's list. initData reads parentId, which is set
 * in initView, so initData depends on initView having run first.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SecondDetailsAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.CgyyDetailListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class SecondDetailsActivity extends BaseActivity  implements MyView {

    /**
     * Sent as pageNum and pageSize; nothing in this class changes them, so only the first page of
     * 10 entries is ever requested.
     */
    private int PAGE = 1;
    private int PAGE_COUNT = 10;
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * The presenter is given this activity as its MyView, so request results come back through
     * success and error.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private SecondDetailsAdapter secondDetailsAdapter;
    private List<CgyyDetailListBean.DataBean> data1;
    private RecyclerView mrecyclerview;
    private TextView titleTextview;
    private String parentId;
    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        String name = getIntent().getStringExtra("name");
        parentId = getIntent().getStringExtra("parentId");
        // Unchecked cast of the serialized extra; this list is what the screen shows until the
        // network result replaces it.
        data1 = (List<CgyyDetailListBean.DataBean>) getIntent().getSerializableExtra("data");
        new TitleBuilder(this).setTitleText(title).setLeftIco(R.drawable.icon_back).setLeftIcoListening(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTextview = findViewById(R.id.titleTextview);
        mrecyclerview = findViewById(R.id.recyclerview);
        titleTextview.setText(name+">>");
        mrecyclerview.setLayoutManager(new LinearLayoutManager(SecondDetailsActivity.this, LinearLayoutManager.VERTICAL, false));
        secondDetailsAdapter = new SecondDetailsAdapter(SecondDetailsActivity.this, data1);
        mrecyclerview.setAdapter(secondDetailsAdapter);
    }

    @Override
    public void initData() {
        map.put("parentId", parentId);
        map.put("pageNum", PAGE);
        map.put("pageSize", PAGE_COUNT);
        // The body is the map serialized as JSON, e.g. {"parentId":"12","pageNum":1,"pageSize":10}
        // (key order may vary), and the reply is parsed as CgyyDetailListBean.
        presenter.getpost("medtools/getNewCgyyDetailList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new JSONObject(map) + ""), CgyyDetailListBean.class);
    }

    @Override
    public void success(Object o) {
        // Only this bean type is handled, and its list replaces the intent's list rather than
        // being appended to it.
        if (o instanceof CgyyDetailListBean) {
            CgyyDetailListBean cgyyDetailListBean = (CgyyDetailListBean) o;
            data1 = cgyyDetailListBean.getData();
            secondDetailsAdapter.setData1(data1);
        }
    }

    /**
     * Failures are ignored, so the list passed in the intent stays on screen.
     */
    @Override
    public void error(String error) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_second_details;
    }

}
