/*
 * Lists the FDA records for one drug. The "title" extra serves both as the heading and as drugName
 * in the request to medtools/getByDrugName. success binds the returned records to a new
 * FdaSecondAdapter. initView reads title, so it must run before initData.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.FdaSecondAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.FdaSecondBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/*
* Fda界面点击二级界面
* */
public class FdaSecondActivity extends BaseActivity implements MyView {

    private String title;
    private RecyclerView rl;
    /**
     * Holds only the drugName key.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    @Override
    public int intiLayout() {
        return R.layout.activity_fda_second;
    }

    @Override
    public void initView() {
        // Calls DotUtile.addUserUA with this page's ua string resource each time the screen is
        // built.
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_FDA_details_page));
        title = getIntent().getStringExtra("title");
        // This screen wires the title views directly instead of using TitleBuilder.
        ImageView leftIco = findViewById(R.id.title_leftIco);
        TextView titleText = findViewById(R.id.title_text);
        titleText.setText(title);
        rl = findViewById(R.id.rl);
        rl.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        leftIco.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // title comes from initView; if initData ran first, drugName would be null.
        map.put("drugName", title);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("medtools/getByDrugName", requestBody, FdaSecondBean.class);
    }

    @Override
    public void success(Object data) {
        if (data instanceof FdaSecondBean) {
            List<FdaSecondBean.DataBean> data1 = ((FdaSecondBean) data).getData();
            // Each response builds a new adapter, which replaces any earlier list.
            FdaSecondAdapter fdaSecondAdapter = new FdaSecondAdapter(this, data1);
            rl.setAdapter(fdaSecondAdapter);
            fdaSecondAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void error(String s) {

    }
}
