/*
 * Sets up a screen titled "国自然基金" whose back icon closes it and whose right icon opens
 * NaturalSearchActivity; initData does nothing.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;

public class NaturalLevelActivity extends BaseActivity {


    @Override
    public int intiLayout() {
        return R.layout.activity_natura_level;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("国自然基金")
                .setLeftIco(R.drawable.icon_back)
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opens the search screen with no extras, whereas the advanced search
                        // passes its filters in a Bundle.
                        startActivity(NaturalSearchActivity.class);

                    }
                })
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       finish();
                    }
                });
    }

    @Override
    public void initData() {

    }

}
