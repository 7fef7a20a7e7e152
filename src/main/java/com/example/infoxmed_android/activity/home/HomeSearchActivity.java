/*
 * Hosts a HomeSearchView built in code, placed inside the layout's searchRelative container; the
 * view's listener callback closes the activity.
 */
package com.example.infoxmed_android.activity.home;

import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.weight.HomeSearchView;

public class HomeSearchActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return  R.layout.activity_home_search;
    }

    @Override
    public void initView() {
        // The view is given this activity for both constructor arguments.
        HomeSearchView searchView = new HomeSearchView(this,this);
        RelativeLayout searchRelative = findViewById(R.id.searchRelative);
        searchRelative.addView(searchView);

        searchView.setListener(new HomeSearchView.onListener() {
            @Override
            public void OnListener() {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }
}
