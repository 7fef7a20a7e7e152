/*
 * Enterprise home screen in full-screen mode with its status bar styled in initView. It links to
 * the user's enterprise page and to the enterprise search.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.StatusBarUtil;

public class HomeEnterpriseActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout mSearch;
    private TextView mTvMy;

    @Override
    public int intiLayout() {
        return R.layout.activity_home_enterprise_main;
    }

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        StatusBarUtil.setLightStatusBar(this,false,true);
        mSearch = (LinearLayout) findViewById(R.id.lin_search);
        mTvMy = (TextView) findViewById(R.id.tv_my);
    }

    @Override
    public void initData() {
        // Listeners are attached in initData using the views looked up in initView, and both route
        // to onClick below.
        mTvMy.setOnClickListener(this);
        mSearch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; any other id falls through with no action.
        switch (v.getId()) {
            case R.id.tv_my:
                startActivity(MyEnterpriseActivity.class);
                break;
            case R.id.lin_search:
                startActivity(SearchEnterpriseActivity.class);
                break;
        }
    }
}
