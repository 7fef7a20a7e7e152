/*
 * Reads a search keyword and opens SearchResultActivity with it. The only logic is the click
 * listener on the search label, which checks the input before it starts the next screen.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.hjq.toast.ToastUtils;

public class SearchEnterpriseActivity extends BaseActivity {
    private TextView mTvSearch;
    private EditText mEtSearch;

    @Override
    public int intiLayout() {
        return R.layout.activity_search_enterprise;
    }

    @Override
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("搜索")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTvSearch = (TextView) findViewById(R.id.tv_search);
        mEtSearch = (EditText) findViewById(R.id.et_search);

        // The text is read from the EditText when the label is tapped, so whatever is in the field
        // at that moment is what gets searched.
        mTvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isEmpty does not trim, so input made only of spaces passes this check and is
                // sent on as the keyword.
                if (mEtSearch.getText().toString() == null ||mEtSearch.getText().toString().isEmpty()){
                    ToastUtils.show("请输入搜索内容");
                }else {
                    Bundle bundle = new Bundle();
                    // The keyword is passed as "key", the same name SearchResultActivity reads
                    // with getStringExtra in its initData.
                    bundle.putString("key",mEtSearch.getText().toString());
                    startActivity(SearchResultActivity.class,bundle);
                }

            }
        });
    }

    @Override
    public void initData() {

    }
}
