/*
 * Shows a list of messages that arrives in the Intent, with no network request. initView sets the
 * title from the "title" extra, reads the serializable "data" list, and sets up a vertical
 * RecyclerView with spaced rows. initData uses that list and those views, so it needs initView to
 * have run first. It then shows either the list or the empty-state layout.
 */
package com.example.infoxmed_android.activity.my.message;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.InfoTeamAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageListBean;
import com.example.infoxmed_android.utile.DensityUtil;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.List;

public class InfoTeamActivity extends BaseActivity {
    private List<MessageListBean> messageListBeans;
    private RecyclerView mRecyclerView;
    private LinearLayout mNoDataLin;

    @Override
    public void initView() {
        // The back icon only closes this screen.
        new TitleBuilder(this).setTitleText(getIntent().getStringExtra("title"))
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // An unchecked cast: the "data" extra must be a serializable List of MessageListBean. If
        // it is absent, the list is null and the empty state is shown.
        messageListBeans = (List<MessageListBean>) getIntent().getSerializableExtra("data");
        mNoDataLin=findViewById(R.id.noDataLin);
        mRecyclerView=findViewById(R.id.recyclerview);
        //构建分割线
        ItemDecorationPowerful itemDecorationPowerful =new ItemDecorationPowerful(1, getColor(R.color.color_FFFFFF), DensityUtil.dip2px(this, 10));
        mRecyclerView.addItemDecoration(itemDecorationPowerful);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
    }

    @Override
    public void initData() {
        // A null list and an empty list both lead to the empty-state view.
        if (messageListBeans!=null && messageListBeans.size()>0){
            InfoTeamAdapter infoTeamAdapter=new InfoTeamAdapter(messageListBeans,this);
            mRecyclerView.setAdapter(infoTeamAdapter);
            mNoDataLin.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }else {
            mNoDataLin.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_info_team;
    }
}
