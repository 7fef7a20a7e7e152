/*
 * Shows the second-level clinical-trial categories under the first-level id from the launching
 * intent, and lets the user pick a publication year to hand on to the next screen. initView wires
 * the title bar, the list and the row-tap handler. initData fills the year choices and posts the
 * id to medtools/getClinicTestSecondLevel, and success swaps the returned entries into the
 * adapter. The chosen year lives in searchTime and is read only when an entry is tapped, so
 * changing the filter does not reload this list.
 */
package com.example.infoxmed_android.activity.home;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.SecondLevelActivity;
import com.example.infoxmed_android.adapter.ClinicalriTalAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ClinicalTrialsBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;
import com.example.infoxmed_android.weight.popupwindow.PublicBouncedPopupwindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 临床试验    二级页面
 */
public class ClinicalriTalActivityActivity extends BaseActivity implements MyView {

    /**
     * Request parameters; initData puts only firstLevelId here.
     */
    private HashMap<String, Object> map = new HashMap<>();
    /**
     * Built with this activity as its MyView, so replies to its posts are handled in success.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String id;

    private RecyclerView dimensionalityRecycleView;

    private ClinicalriTalAdapter clinicalriTalAdapter;

    /**
     * Created on the first tap of the date icon and reused on later taps.
     */
    private PublicBouncedPopupwindow publicBouncedPopupwindow;
    private List<String> list = new ArrayList<>();
    private List<String> listType = new ArrayList<>();
    /**
     * Year choices shown by the popup; the first entry, "所有时间", clears the filter instead of
     * naming a year.
     */
    private List<String> listDate = new ArrayList<>();
    private int searchType = 1;
    /**
     * Four-digit year such as "2021", or empty for no filter; passed as "date" to the next screen.
     */
    private String searchTime = "";     //发布时间

    private int pageNum = 1;
    private int pageSize = 20;
    private TitleBuilder title;

    @Override
    public void initView() {
        // The right icon switches between icon_data_false (no year chosen) and icon_data (year
        // chosen) in the popup listener; starting on the false icon matches the empty searchTime.
        title = new TitleBuilder(this)
                .setTitleText(getIntent().getStringExtra("title"))
                .setLeftIco(R.drawable.icon_back)
                .setRightIco(R.drawable.icon_data_false)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchTimeClick(v);
                    }
                })
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        // First-level id sent in initData; null if the launching intent has no "id" extra.
        id = getIntent().getStringExtra("id");

        dimensionalityRecycleView = findViewById(R.id.dimensionalityRecycleView);
        dimensionalityRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // data1 is still the empty list from its field initializer here; rows appear only after
        // success passes the server list to setData1.
        clinicalriTalAdapter = new ClinicalriTalAdapter(this, data1);
        dimensionalityRecycleView.setAdapter(clinicalriTalAdapter);

        ItemDecorationPowerful itemDecorationPowerful = new ItemDecorationPowerful(1, getColor(R.color.color_F1F1F1), 1);
        dimensionalityRecycleView.addItemDecoration(itemDecorationPowerful);

        // Opens the next level with the tapped entry's title and id plus the year filter as it
        // stands at tap time; an empty string there means all years.
        clinicalriTalAdapter.setListener(new ClinicalriTalAdapter.onListener() {
            @Override
            public void OnListener(int id, String title) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putInt("id", id);
                bundle.putString("date", searchTime);
                IntentUtils.getIntents().Intent(ClinicalriTalActivityActivity.this, SecondLevelActivity.class,bundle);
            }
        });

    }

    @Override
    public void initData() {
        initlistType();
        initlistDate();
        // id is a String, so the body carries it as a quoted value, e.g. {"firstLevelId":"12"}.
        map.put("firstLevelId", id);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.
                create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("medtools/getClinicTestSecondLevel", body, ClinicalTrialsBean.class);
    }

    //搜索类型
    private void initlistType() {
        listType.add("搜目录");
        listType.add("搜标题");
    }

    //时间
    private void initlistDate() {
        // Kept first so the picker opens with the no-filter choice; the listener recognises it by
        // its text.
        listDate.add("所有时间");

        listDate.add("2021年");
        listDate.add("2020年");
        listDate.add("2019年");
        listDate.add("2018年");
        listDate.add("2017年");
        listDate.add("2016年");
        listDate.add("2015年");
        listDate.add("2014年");
        listDate.add("2013年");
        listDate.add("2012年");
        listDate.add("2011年");
        listDate.add("2010年");
        listDate.add("2009年");
        listDate.add("2008年");
        listDate.add("2007年");
        listDate.add("2006年");
        listDate.add("2005年");
        listDate.add("2004年");

        listDate.add("2003年");
        listDate.add("2002年");
        listDate.add("2001年");
        listDate.add("2000年");
        listDate.add("1999年");
        listDate.add("1998年");
        listDate.add("1997年");
        listDate.add("1996年");
        listDate.add("1995年");
        listDate.add("1994年");
        listDate.add("1993年");
        listDate.add("1992年");
        listDate.add("1991年");
        listDate.add("1990年");
    }

    //发布时间
    public void searchTimeClick(View view) {
        // A popup built on an earlier tap is shown again; the first tap only constructs it.
        if (publicBouncedPopupwindow != null) {
            publicBouncedPopupwindow.show();
        } else {
            publicBouncedPopupwindow = new PublicBouncedPopupwindow(this, view, this,
                    listDate, 0, 5);
        }
        // The listener is set again on every tap, replacing the previous one with an equivalent
        // one.
        publicBouncedPopupwindow.setListener(new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int location) {
                // Matched by text: "所有时间" resets searchTime to empty and restores the no-filter
                // icon.
                if (listDate.get(location).equals("所有时间")) {
                    searchTime = "";
                    title.setRightIco(R.drawable.icon_data_false);
                } else {
                    // Keeps the first four characters, so "2019年" yields "2019".
                    searchTime = listDate.get(location).substring(0, 4);
                    title.setRightIco(R.drawable.icon_data);
                }
            }
        });
    }


    /**
     * Field initializers run at construction, so this list exists before initView hands it to the
     * adapter, even though it is declared here.
     */
    private List<ClinicalTrialsBean.DataBean> data1 = new ArrayList<>();

    @Override
    public void success(Object result) {
        if (result instanceof ClinicalTrialsBean) {
            // Replaces the field with the server list and hands that list to the adapter; replies
            // of any other type are ignored.
            data1 = ((ClinicalTrialsBean) result).getData();
            clinicalriTalAdapter.setData1(data1);
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_clinicalri_tal_activity;
    }
}
