/*
 * Shows a titled screen with a vertical list of ten medical calculator names, from BMI to the
 * prognostic nutrition index, passed in this order to CalculatorAdapter. What each row opens is
 * decided in the adapter. initData is empty, so the screen needs no network call.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CalculatorAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

//计算器页面（info计算器）
public class CalculatorActivity extends BaseActivity {
    /**
     * The labels are added in initView and handed to the adapter once. Their order is the order of
     * the rows on screen.
     */
    private List<String> list = new ArrayList<>();


    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("info计算器")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        RecyclerView mRecycleView = findViewById(R.id.rv_id);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

        list.add("体重BMI");
        list.add("基础能量消耗");
        list.add("理想体重(桂法)");
        list.add("标准体重IBW");
        list.add("理想体重Broca法");
        list.add("基础能耗Harris-Benedic");
        list.add("基础能耗Shizgal-Rosa");
        list.add("静脉补液体滴速");
        list.add("小儿基础代谢率");
        list.add("营养预后指数(PNI)");
        CalculatorAdapter calculatorAdapter = new CalculatorAdapter(this, list);
        mRecycleView.setAdapter(calculatorAdapter);
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_calculator;
    }
}
