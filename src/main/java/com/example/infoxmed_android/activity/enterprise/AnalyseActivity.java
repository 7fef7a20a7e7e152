/*
 * Entry screen for analysis: tapping either the image or the text opens ChooseAnalyseActivity,
 * forwarding the "ids" and "keyword" extras this screen was started with.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

public class AnalyseActivity extends BaseActivity {
    @Override
    public int intiLayout() {
        return R.layout.activity_analyse;
    }
    @Override
    public void initView() {
        TitleBuilder titleBuilder=new TitleBuilder(this)
                .setTitleText("分析")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The image and the text act as one button, and both listeners below build the same
        // bundle.
        ImageView ivAnalyze = (ImageView) findViewById(R.id.iv_analyze);
        TextView tvAnalyze = (TextView) findViewById(R.id.tv_analyze);
        ivAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                // Extras are read at click time from this activity's own intent and passed on
                // unchanged. A missing extra arrives as null on the next screen.
                bundle.putString("ids",getIntent().getStringExtra("ids"));
                bundle.putString("keyword",getIntent().getStringExtra("keyword"));
                startActivity(ChooseAnalyseActivity.class,bundle);
            }
        });
        tvAnalyze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ids",getIntent().getStringExtra("ids"));
                bundle.putString("keyword",getIntent().getStringExtra("keyword"));
                startActivity(ChooseAnalyseActivity.class,bundle);
            }
        });
    }

    @Override
    public void initData() {

    }
}
