/*
 * Shows a key-point practice list. The title extra is placed above the list, initData posts an
 * empty JSON object to tiku/keyPointList, and success builds a PointListAdapter from the returned
 * items.
 */
package com.example.infoxmed_android.activity.question;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.PointListAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.PointListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ExaminationActivity extends BaseActivity implements View.OnClickListener,MyView{
    private RecyclerView recycleview;
    /**
     * Never filled in this class, so the request body is always {}.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private TextView tvDiscipline;
    private String title;

    @Override
    public void initView() {
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("考点练习")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        title = getIntent().getStringExtra("title");
         tvDiscipline = (TextView)findViewById(R.id.tv_discipline);
         recycleview = (RecyclerView)findViewById(R.id.recycleview);
         // The title comes from the launching intent; a missing extra gives null, which TextView
         // shows as empty text.
         tvDiscipline.setText(title);
        // Only the layout manager is set here; the adapter arrives with the response in success.
        recycleview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {

        JSONObject jsonObject=new JSONObject(map);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(jsonObject));
        presenter.getpost("tiku/keyPointList",requestBody,PointListBean.class);
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_examination;
    }

    @Override
    public void success(Object o) {
        if (o instanceof PointListBean){
            List<PointListBean.Data> data = ((PointListBean) o).getData();
            // A null or empty list leaves the RecyclerView with no adapter, so nothing is shown;
            // each non-empty reply gets a fresh adapter.
            if (data != null && data.size() > 0){
                PointListAdapter pointListAdapter = new PointListAdapter(ExaminationActivity.this, data);
                recycleview.setAdapter(pointListAdapter);
            }
        }
    }

    @Override
    public void error(String str) {

    }

    @Override
    public void onClick(View v) {

    }

}
