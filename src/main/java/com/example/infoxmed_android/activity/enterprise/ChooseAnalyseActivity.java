/*
 * Lets the user pick analysis dimensions from a fixed two-group checklist and carries the picks to
 * DimensionEchoActivity. initData builds the groups locally, hands them to ChooseAnalyseAdapter
 * and expands every group. initEvents then reacts to group and item checks by refreshing a summary
 * line through renewSelected. The import button checks that at least one item is selected. It then
 * passes on the summary, the whole group list with its selection flags, and the forwarded "ids"
 * and "keyword" extras.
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
import com.hjq.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChooseAnalyseActivity extends BaseActivity {
    private ExpandableListView mExpandablelistview;
    private TextView mTvImportDimensions;
    private TextView mTvItemSelected;
    private ChooseAnalyseAdapter chooseAnalyseAdapter;
    /**
     * Shared with the adapter. The isSel flags on its items are the selection state that
     * renewSelected and the import button read.
     */
    private List<ChooseAnalyseBean.DataBean> dataBeans=new ArrayList<>();
    /**
     * Summary text rebuilt by renewSelected on each check change and sent as the next screen's
     * "title".
     */
    private StringBuffer mTitle;

    @Override
    public int intiLayout() {
        return R.layout.activity_choose_analyse;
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
        mExpandablelistview =  findViewById(R.id.expandablelistview);
        mTvImportDimensions =  findViewById(R.id.tv_import_dimensions);
        mTvItemSelected =  findViewById(R.id.tv_item_selected);
    }

    @Override
    public void initData() {
        // The groups are built here, not loaded. The first group holds four items and the second
        // holds five, each with only its keyword set.
        ChooseAnalyseBean.DataBean.SubListBean subListBean1 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean2 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean3 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean4 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean5 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean6 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean7 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean8 = new ChooseAnalyseBean.DataBean.SubListBean();
        ChooseAnalyseBean.DataBean.SubListBean subListBean9 = new ChooseAnalyseBean.DataBean.SubListBean();
        subListBean1.setDoc_keywords("实验方法");
        subListBean2.setDoc_keywords("实验统计");
        subListBean3.setDoc_keywords("实验设计");
        subListBean4.setDoc_keywords("实验诊断");
        subListBean5.setDoc_keywords("结果方法");
        subListBean6.setDoc_keywords("结果诊断");
        subListBean7.setDoc_keywords("结果效果");
        subListBean8.setDoc_keywords("结果治疗");
        subListBean9.setDoc_keywords("结果过程");
        List<ChooseAnalyseBean.DataBean.SubListBean> list = new ArrayList<>();
        List<ChooseAnalyseBean.DataBean.SubListBean> list2 = new ArrayList<>();
        list.add(subListBean1);
        list.add(subListBean2);
        list.add(subListBean3);
        list.add(subListBean4);
        list2.add(subListBean5);
        list2.add(subListBean6);
        list2.add(subListBean7);
        list2.add(subListBean8);
        list2.add(subListBean9);
        ChooseAnalyseBean.DataBean data1 = new ChooseAnalyseBean.DataBean();
        ChooseAnalyseBean.DataBean data2 = new ChooseAnalyseBean.DataBean();
        data1.setSubList(list);
        // setDay holds the group label that renewSelected shows in brackets.
        data1.setDay("方法项");
        data2.setSubList(list2);
        data2.setDay("结果项");
        dataBeans.add(data1);
        dataBeans.add(data2);
        // true is passed here, while DimensionEchoActivity passes false to the same adapter.
        chooseAnalyseAdapter = new ChooseAnalyseAdapter(ChooseAnalyseActivity.this,dataBeans,true);
        mExpandablelistview.setAdapter(chooseAnalyseAdapter);
        // Must run after the adapter exists, because it registers the listener on
        // chooseAnalyseAdapter.
        initEvents();
        // Expanding after setAdapter opens every group, so all items are visible at once.
        for (int i = 0; i < dataBeans.size(); i++) {
            mExpandablelistview.expandGroup(i);
        }
    }


    public void initEvents() {
        //分组选择的监听
        chooseAnalyseAdapter.mOnListener(new ChooseAnalyseAdapter.OnListener() {
            @Override
            public void onSjChecked(int groupPosition) {
                // Asks the adapter whether the whole group is selected and hands that answer to
                // SjSelected for the same group. It then redraws the list before updating the
                // summary.
                boolean subAll_selected = chooseAnalyseAdapter.isAllSjselected(groupPosition);
                chooseAnalyseAdapter.SjSelected(groupPosition, subAll_selected);
                chooseAnalyseAdapter.notifyDataSetChanged();
                renewSelected();
            }

            @Override
            public void onChildChecked(int groupPosition, int childPosition) {
                // Only the summary is refreshed here; no notifyDataSetChanged call is made on this
                // path.
                renewSelected();
            }
        });
        //导入维度
        mTvImportDimensions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans every item of every group; one selected item is enough to continue.
                boolean items_haveSelected = false;
                for (int i = 0; i < dataBeans.size(); i++) {
                    for (int j = 0; j < dataBeans.get(i).getSubList().size(); j++) {

                        boolean subSelected = dataBeans.get(i).getSubList().get(j).isSel();
                        if (subSelected) {
                            items_haveSelected = true;
                        }
                    }
                }
                // With nothing selected, a toast is shown and no screen is opened.
                if (!items_haveSelected) {
                    ToastUtils.show("请选择维度");
                    return;
                }else {
                    //跳转到维度回显界面
                    Bundle bundle = new Bundle();
                    bundle.putString("title",mTitle.toString());
                    // The list is cast to Serializable for the bundle, so its bean types must stay
                    // serializable. It still includes the unselected items, which the next screen
                    // removes.
                    bundle.putSerializable("data", (Serializable) dataBeans);
                    bundle.putString("ids",getIntent().getStringExtra("ids"));
                    bundle.putString("keyword",getIntent().getStringExtra("keyword"));
                    startActivity(DimensionEchoActivity.class,bundle);
                }
            }
        });
    }


    /**
     * 这个是获取选中的个数
     */
    private void renewSelected() {
        // Rebuilt from scratch on each call so that counts from earlier checks never remain.
        mTitle = new StringBuffer();
        for (int i = 0; i < dataBeans.size(); i++) {
            boolean grouphaveSelected = false;
            // The count and the flag are reset per group, so each group reports its own total.
            int count = 0;
            for (int j = 0; j < dataBeans.get(i).getSubList().size(); j++) {
                boolean subSelected = dataBeans.get(i).getSubList().get(j).isSel();
                if (subSelected) {
                    grouphaveSelected = true;
                    count++;
                }
            }
            // Groups with no selected item add nothing. For example, two picks in the first group
            // and none in the second give "【方法项】：2条；".
            if (grouphaveSelected) {
                mTitle.append("【");
                mTitle.append(dataBeans.get(i).getDay());
                mTitle.append("】：");
                mTitle.append(""+ count);
                mTitle.append("条；");
            }



        }
        // mTitle was just assigned, so an empty string here means no group had a selection and the
        // line is cleared.
        if (mTitle != null && !mTitle.toString().isEmpty()) {
            mTvItemSelected.setText(mTitle.toString());
        } else {
            mTvItemSelected.setText("");
        }
    }

}
