/*
 * Shows the list of documents passed in the intent in a vertical RecyclerView. No request is made,
 * so the screen shows exactly the list it was given. The title bar's back icon closes the
 * activity.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ReferenceListAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.RetractInfoBean;
import com.example.infoxmed_android.utile.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The documents related to a retraction notice, passed by LiteratureActivity as the "data" extra
 * (a list of RetractInfoBean.DataBean); a row opens its document.
 */
public class ReferenceListActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_reference_list;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void initView() {
        new TitleBuilder(this)
                .setTitleText("相关文献")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // The cast does not check element types, so callers must put a serializable list of
        // RetractInfoBean.DataBean under "data".
        List<RetractInfoBean.DataBean> list = (List<RetractInfoBean.DataBean>) getIntent().getSerializableExtra("data");
        // A missing extra becomes an empty list, so the adapter always gets a non-null list and
        // the screen shows no rows.
        if (list == null) {
            list = new ArrayList<>();
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(new ReferenceListAdapter(this, list));
    }

    @Override
    public void initData() {
    }
}
