/*
 * Settings screen for a quick practice run, where radio groups choose how many questions to fetch,
 * whether to move to the next question automatically and whether to use full screen. Each listener
 * only stores its choice in a field. Tapping one of the two mode buttons records the mode in type
 * and posts the count to tiku/quickExercise. When the reply holds questions, success bundles them
 * with both flags and opens PatternsActivity for mode 1 or BackProblemModelActivity for mode 2.
 * type has to be set before the request, because success reads it only when the reply arrives.
 */
package com.example.infoxmed_android.activity.question;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.GlideCircleWithBorder;
import com.google.gson.Gson;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 快速强化练习
 */
public class RapidFocusDrillActivity extends BaseActivity implements View.OnClickListener, MyView {
    private RadioGroup radioGroup,nextRadioGroup;
    private RadioGroup fullScreenRadioGroup;
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * 是否下一题自动跳转 是否全屏
     */
    private boolean inNext=true,inFullScreen=false;
    private HashMap<String,Object> map = new HashMap<>();
    /**
     * type stays 0 until a mode button is tapped; topicNumBer is 10 until the count group changes
     * it.
     */
    private int type,topicNumBer=10;

    private TextView tvPatterns, tvProblemModel;
    private CircleImageView ivHead;

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        ImageView title_leftIco = findViewById(R.id.title_leftIco);
        radioGroup = findViewById(R.id.radiogroup);
        nextRadioGroup = findViewById(R.id.next_radiogroup);
        fullScreenRadioGroup = findViewById(R.id.full_screenradiogroup);
        ivHead = findViewById(R.id.iv_head);
        String header = SpzUtils.getString("header");
        // Without a stored "header" value, ivHead keeps whatever image the layout gives it.
        if (header != null && !header.isEmpty()) {
            // Crops the avatar to a circle and adds a 2-unit border in #4B639F.
            Glide.with(RapidFocusDrillActivity.this)
                    .load(header)
                    .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                    .transform(new GlideCircleWithBorder(RapidFocusDrillActivity.this, 2, Color.parseColor("#4B639F")))
                    .into(ivHead);
        }
        tvPatterns = findViewById(R.id.tv_patterns);
        tvProblemModel = findViewById(R.id.tv_problem_model);
        title_leftIco.setOnClickListener(this);
        tvPatterns.setOnClickListener(this);
        tvProblemModel.setOnClickListener(this);
        // Runs after the findViewById calls, because the listeners are attached to the group
        // fields assigned above.
        initListener();
    }
    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_rapid_focus_drill;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_patterns://扫题模式
                // Mode 1 (扫题模式) opens PatternsActivity once the reply arrives.
                type = 1;
                map.clear();
                // Sends the current choice, e.g. 50 after radio_bt3 was checked.
                map.put("count",topicNumBer);
                presenter.getpost("tiku/quickExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)),QuickExerciseBean.class);
                break;
            case R.id.tv_problem_model:// 背题模式
                // Mode 2 (背题模式) opens BackProblemModelActivity once the reply arrives.
                type = 2;
                map.clear();
                map.put("count",topicNumBer);
                presenter.getpost("tiku/quickExercise", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                        new Gson().toJson(map)),QuickExerciseBean.class);
                break;
        }
    }

    @Override
    public void success(Object data) {
        if(data instanceof  QuickExerciseBean){
            QuickExerciseBean bean = (QuickExerciseBean) data;
            // A null or empty list opens nothing and shows no message.
            if (bean.getData()!=null && bean.getData().size()>0){
                Bundle bundle = new Bundle();
                // The cast only holds when the list object returned by the bean is Serializable at
                // run time.
                bundle.putSerializable("data", (Serializable) bean.getData());
                // Receiving screens must read these exact keys, "isNext" and "inFullScreen".
                bundle.putBoolean("isNext",inNext);
                bundle.putBoolean("inFullScreen",inFullScreen);
                // A reply with type still 0 matches neither branch and is dropped.
                if (type == 1) {
                    IntentUtils.getIntents().Intent(RapidFocusDrillActivity.this, PatternsActivity.class,bundle);
                }else if (type == 2){
                    IntentUtils.getIntents().Intent(RapidFocusDrillActivity.this, BackProblemModelActivity.class,bundle);

                }
            }
        }
    }

    @Override
    public void error(String result) {

    }

    /**
     * Checking an id not listed leaves the previous value. New values take effect on the next mode
     * tap, since nothing is sent here.
     */
    private void initListener() {
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.radio_bt1:
                        topicNumBer = 10;
                        break ;
                    case R.id.radio_bt2:
                        topicNumBer = 20;
                        break ;
                    case R.id.radio_bt3:
                        topicNumBer = 50;
                        break ;
                    case R.id.radio_bt4:
                        topicNumBer = 100;
                        break ;

                }
            }
        });
        // next_rb turns automatic advance on and next_rb1 turns it off.
        nextRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.next_rb:
                        inNext = true;
                        break ;
                    case R.id.next_rb1:
                        inNext = false;
                        break ;

                }
            }
        });
        // screenradiogroup_rb turns full screen on and screenradiogroup_rb1 turns it off.
        fullScreenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.screenradiogroup_rb:
                        inFullScreen = true;
                        break;
                    case R.id.screenradiogroup_rb1:
                        inFullScreen = false;
                        break;
                }
            }
        });
    }

}
