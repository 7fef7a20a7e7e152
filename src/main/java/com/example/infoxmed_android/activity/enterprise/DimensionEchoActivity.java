/*
 * Shows only the dimensions picked on the previous screen and offers two ways on: to the document
 * list, or back to pick again. initData sets the summary from the "title" extra and prunes the
 * received group list down to selected items and non-empty groups. It then shows the list through
 * ChooseAnalyseAdapter with false as its flag and expands all groups. The "ids" and "keyword"
 * extras are forwarded to EnterpeiseFilterActivity.
 */
package com.example.infoxmed_android.activity.enterprise;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ChooseAnalyseAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ChooseAnalyseBean;
import com.example.infoxmed_android.utile.TitleBuilder;

import java.util.ArrayList;
import java.util.List;

public class DimensionEchoActivity extends BaseActivity {
    private ExpandableListView mExpandablelistview;
    private TextView mTvImportDimensions;
    private TextView mTvItemSelected;
    private TextView mTvDimension;
    private List<ChooseAnalyseBean.DataBean> dataBeans=new ArrayList<>();
    private ChooseAnalyseAdapter chooseAnalyseAdapter;
    private List<ChooseAnalyseBean.DataBean> dataBeans1;

    @Override
    public int intiLayout() {
        return R.layout.activity_dimension_echo;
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
        mExpandablelistview = (ExpandableListView) findViewById(R.id.expandablelistview);
        mTvImportDimensions = (TextView) findViewById(R.id.tv_import_dimensions);
        mTvItemSelected = (TextView) findViewById(R.id.tv_item_selected);
        mTvDimension = (TextView) findViewById(R.id.tv_dimension);
    }

    @Override
    public void initData() {
        mTvItemSelected.setText(getIntent().getStringExtra("title"));
        //获取传递过来的数据
        dataBeans1 = (List<ChooseAnalyseBean.DataBean>) getIntent().getSerializableExtra("data");
        // 删除 sel = false 的数据
        for (int i = 0; i < dataBeans1.size(); i++) {
            // Removing at j shifts the next item down to j, so j is stepped back to recheck that
            // slot. For flags [false, false, true], the loop removes index 0 twice and keeps the
            // last item.
            for (int j = 0; j < dataBeans1.get(i).getSubList().size(); j++) {
                if (!dataBeans1.get(i).getSubList().get(j).isSel()) {
                    dataBeans1.get(i).getSubList().remove(j);
                    j--;
                }
            }
        }

        // 删除已经清空了 subList 的对象
        for (int i = 0; i < dataBeans1.size(); i++) {
            // Same step-back rule for groups, so two empty groups in a row are both removed.
            if (dataBeans1.get(i).getSubList().size() == 0) {
                dataBeans1.remove(i);
                i--;
            }
        }

        // Built after pruning, so the adapter only sees selected items inside non-empty groups.
        chooseAnalyseAdapter = new ChooseAnalyseAdapter(DimensionEchoActivity.this, dataBeans1,false);
        mExpandablelistview.setAdapter(chooseAnalyseAdapter);
        for (int i = 0; i < dataBeans1.size(); i++) {
            mExpandablelistview.expandGroup(i);
        }
        //筛选列表
        mTvImportDimensions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转
                Bundle bundle = new Bundle();
                bundle.putString("ids",getIntent().getStringExtra("ids"));
                bundle.putString("keyword",getIntent().getStringExtra("keyword"));
                startActivity(EnterpeiseFilterActivity.class,bundle);
            }
        });
        //返回上一页重新选择维度
        mTvDimension.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Closing this screen returns to the previous one so the dimensions can be chosen
               // again.
               finish();
            }
        });
    }

}
