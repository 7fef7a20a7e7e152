/*
 * Fetches first-level clinical-trial categories and shows them in a three-column grid. initData
 * posts an empty JSON object to "medtools/getClinicTestFisrtLevel". success builds the adapter
 * from the returned list, but only when that list is non-empty. The right title icon opens
 * ResearchSeachActivity.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalriTalFirstAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicTestFisrtLevelBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ClinicalriTalActivity extends BaseActivity implements MyView {
     /**
      * Nothing is ever put in this map, so the request body is always "{}".
      */
     private HashMap<String,Object> map=new HashMap<>();
     private MyPresenterImpl presenter=new MyPresenterImpl(this);
     private RecyclerView recyclerview;
     private ClinicalriTalFirstAdapter clinicalriTalFirstAdapter;
     /**
      * This empty list exists only until a response replaces it; the adapter is built from the
      * response list.
      */
     private List<ClinicTestFisrtLevelBean.DataBean> data1=new ArrayList<>();
    @Override
    public void initView() {
        //新建标题栏
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("临床试验")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                //添加右图标
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(ResearchSeachActivity.class);
                    }
                });
        recyclerview=(RecyclerView)findViewById(R.id.recyclerview);
        //将它变成三列grid显示样式
        GridLayoutManager mLayoutManager = new GridLayoutManager(this,3);
        recyclerview.setLayoutManager(mLayoutManager);
    }

    @Override
    public void initData() {
        presenter.getpost("medtools/getClinicTestFisrtLevel",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ClinicTestFisrtLevelBean.class);
    }

    @Override
    public void success(Object o) {
        if (o instanceof ClinicTestFisrtLevelBean){
            ClinicTestFisrtLevelBean response=(ClinicTestFisrtLevelBean)o;
            data1 = response.getData();
            // A null or empty result leaves the RecyclerView without an adapter, so the grid shows
            // nothing.
            if (data1!=null&&data1.size()>0){
                // Each successful response builds a new adapter and replaces the old one rather
                // than updating it.
                clinicalriTalFirstAdapter=new ClinicalriTalFirstAdapter(data1,this);
                recyclerview.setAdapter(clinicalriTalFirstAdapter);
            }
        }
    }

    /**
     * Failures are ignored, and the grid keeps its last adapter or stays empty.
     */
    @Override
    public void error(String stat) {

    }
    @Override
    public int intiLayout() {
        return R.layout.activity_clinicalri_tal;
    }
}
