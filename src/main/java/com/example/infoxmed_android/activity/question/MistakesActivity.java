/*
 * Shows the wrong-question count passed in by the caller, fetches the wrong questions from the
 * server as soon as data loading starts, and lets the user pick two practice options with radio
 * buttons. The server reply is stored in quickExerciseBean by success(), and onClick reads that
 * field and the two option flags to start PatternsActivity. The tap on tv_patterns does nothing
 * until the reply has arrived, so the order is: request in initData, reply in success, then
 * launch.
 */
package com.example.infoxmed_android.activity.question;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.ToastUtil;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 错题模式界面
 */

public class MistakesActivity extends BaseActivity implements View.OnClickListener , MyView{

    private ImageView titleLeftIco;
    private RadioGroup fullScreenRadioGroup;
    private RadioGroup nextRadioGroup;
    private TextView tv_patterns;
    //导入数据类
    private MyPresenterImpl presenter=new MyPresenterImpl( MistakesActivity.this);
    //传参集合
    private HashMap<String, Object> map = new HashMap<>();
    private int pageNum=1,pageSize=100;
    private QuickExerciseBean quickExerciseBean;

    /**
     * Kept in step with the radio groups by initListener; the start values here are what is sent
     * if the user never touches a radio button.
     */
    private boolean inNext=true;
    private boolean inFullScreen=false;
    private String wrongCount; //错题总数

    @Override
    public int intiLayout() {
        return R.layout.activity_mistakes;
    }

    @Override
    public void initView() {
        // Shown as-is in tv_number and compared with "0" in onClick, so it is a string, not a
        // parsed number.
        wrongCount=getIntent().getStringExtra("wrongCount");
        titleLeftIco=findViewById(R.id.title_leftIco);
        tv_patterns=findViewById(R.id.tv_patterns);
        nextRadioGroup=findViewById(R.id.next_radiogroup);
        fullScreenRadioGroup=findViewById(R.id.full_screenradiogroup);
        TextView tv_number = findViewById(R.id.tv_number);
        //点击事件绑定
        titleLeftIco.setOnClickListener(this);
        tv_patterns.setOnClickListener(this);
        //RadioGroup 单选按钮
        initListener();
      tv_number.setText(wrongCount);
    }

    @Override
    public void initData() {
        // The map is never filled in this class, so Gson serialises it as an empty JSON object
        // "{}" and the request carries no filter or paging fields.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
        // The response comes back through success(); until then quickExerciseBean stays null.
        presenter.getpost("tiku/getWrongQuestions", body, QuickExerciseBean.class);
    }

    //单选事件
    private void initListener() {
        nextRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.next_rb:
                        //下一题
                        inNext=true;
                        break;
                    case R.id.next_rb1:
                       //单页
                        inNext=false;
                        break;
                }
            }
        });
        fullScreenRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.screenradiogroup_rb:
                        //全屏
                        inFullScreen=true;
                        break;
                    case R.id.screenradiogroup_rb1:
                        //非全屏
                        inFullScreen=false;
                        break;
                }
            }
        });

    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;//内容充满
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.tv_patterns:
                // A count of "0" stops here with a toast, even if the server list has already
                // arrived.
                if ( wrongCount.equals("0")) {
                    ToastUtil.showTextToast(this, "暂无错题");
                    return;
                }
                // Covers a tap that comes before the network reply has been received; the tap is
                // silently ignored.
                if (quickExerciseBean == null) {
                    return;
                }
                Bundle bundle=new Bundle();
                // The question list is put in the bundle as a Serializable, and PatternsActivity
                // reads it back under the key "data".
                bundle.putSerializable("data", (Serializable) quickExerciseBean.getData());
                bundle.putBoolean("inFullScreen",inFullScreen);
                bundle.putBoolean("isNext",inNext);
                // false tells PatternsActivity not to fall back to its own default of true for
                // this flag.
                bundle.putBoolean("isPresent",false);
                IntentUtils.getIntents().Intent(MistakesActivity.this,PatternsActivity.class,bundle);
                break;
        }
    }

    @Override
    public void success(Object obj) {
        // Only a QuickExerciseBean reply is kept; any other result type is ignored.
        if (obj instanceof QuickExerciseBean) {
            quickExerciseBean = (QuickExerciseBean) obj;
        }
    }


    @Override
    public void error(String msg) {

    }
}
