/*
 * Lets the user pick a question-bank subject. It fetches the category list from tiku/getCategory
 * and hands it to ChooseAdapter, along with the part of the incoming title that names the current
 * subject. When the adapter reports a pick, it stores the id locally and posts it to
 * tiku/upsertUserCategoryId. On a zero code it broadcasts event 10001 and closes. The shared map
 * carries the JSON body for both requests, and success tells the two replies apart by bean type.
 */
package com.example.infoxmed_android.activity.question;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ChooseAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ChooseSubjectsBean;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class ChooseSubjectsActivity extends BaseActivity implements MyView{
    private RecyclerView recyclerview;

    private ChooseAdapter chooseAdapter;
    /**
     * Reused as the JSON body for both requests; initData sends whatever it holds, which is {}
     * until a subject is picked.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private List<ChooseSubjectsBean.Data> data1 = new ArrayList<>();
    private String substring;
    private String title;



    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");

        DotUtile.addUserUA(ChooseSubjectsActivity.this,getResources().getString(R.string.ua_Switch_subject_page));
        TitleBuilder titleBuilder=new TitleBuilder(this);
        titleBuilder.setTitleText("选择您的兴趣学科")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }

                });
         
        recyclerview = findViewById(R.id.recyclerview);
       recyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // A pool limit of 0 for view type 1 means holders of that type are never taken back from
        // the pool and are created anew.
        recyclerview.getRecycledViewPool().setMaxRecycledViews(1, 0);
        chooseAdapter = new ChooseAdapter(this,data1);
        recyclerview.setAdapter(chooseAdapter);
        chooseAdapter.setListener(new ChooseAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // The callback value is used directly as the category id: it is kept in SpzUtils
                // under tikuCategoryId and sent as categoryId.
                SpzUtils.putInt("tikuCategoryId",position);
                // Cleared so the body holds only categoryId, e.g. {"categoryId":3} for a callback
                // value of 3.
                map.clear();
                map.put("categoryId",position);
                JSONObject jsonObject=new JSONObject(map);
                RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        String.valueOf(jsonObject));
                presenter.getpost("tiku/upsertUserCategoryId",requestBody,SuccesBean.class);
            }
        });
    }

    @Override
    public void initData() {
        JSONObject jsonObject=new JSONObject( map);
        RequestBody requestBody=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                String.valueOf(jsonObject));
        presenter.getpost("tiku/getCategory",requestBody,ChooseSubjectsBean.class);

    }



    @Override
    public int intiLayout() {
        return R.layout.activity_choose_subjects;
    }

    @Override
    public void success(Object o) {
        if (o instanceof ChooseSubjectsBean) {
            data1 = ((ChooseSubjectsBean) o).getData();
            if (title != null){
                // Keeps the text after the separator, e.g. "A丨B" gives index 1 and "B". With no
                // separator indexOf is -1, so the whole title is kept; a null title leaves
                // substring null.
                int index = title.indexOf("丨");
                substring = title.substring(index + 1, title.length());
            }
                chooseAdapter.setData1(data1,substring);

        }else if (o instanceof SuccesBean){
            // Only a code of 0 signals others and closes; any other code leaves the screen open
            // with no message, as error also does nothing.
            if( ((SuccesBean) o).getCode() == 0){
                MessageEvent s = new MessageEvent("",10001);
                EventBus.getDefault().post(s);
                finish();

            }
        }
    }

    @Override
    public void error(String str) {

    }
}
