/*
 * Shows the college search view and closes the screen when its back callback fires; initData loads
 * nothing.
 */
package com.example.infoxmed_android.activity.college;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.callback.bCallBack;
import com.example.infoxmed_android.weight.SearchView;

public class CollegeSearchActivity extends BaseActivity {
    private SearchView mSearchView;

    @Override
    public void initView() {
        mSearchView = findViewById(R.id.search_view);
        // The back action of SearchView is routed here to finish the activity.
        mSearchView.setOnClickBack(new bCallBack() {
            @Override
            public void BackAciton() {
                finish();
            }
        });
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_college_search;
    }
}
