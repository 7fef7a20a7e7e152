/*
 * Bottom filter sheet with two single-choice option grids, one for age ranges and one for stages.
 * The constructor binds the views, then initListener attaches click handling and two-column grid
 * layout managers. initData fills both lists with unselected AgeBean entries and sets adapters
 * whose callbacks keep at most one entry chosen per list. The back and confirm buttons both
 * dismiss the sheet.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.AgeDistributionAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.AgeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 分析 筛选
 */
public class AnalyticalScreeningDialog extends BaseDialog implements View.OnClickListener{
    private Context mContext;
    private ImageView mIvBack;
    private RecyclerView mRecyAge;
    private RelativeLayout mRvGend;
    private TextView mTvGend;
    private RelativeLayout mRlStage;
    private RelativeLayout mRlTypeStudy;
    private RecyclerView mEnterpriseResearchResult;
    private TextView mTvSure;

    public AnalyticalScreeningDialog(Context context) {
        super(context);
        mContext=context;
        initView();
        // The order matters: initListener needs the bound views, and initData sets adapters on
        // RecyclerViews that already have layout managers.
        initListener();
        initData();
    }

    private void initView() {
        mIvBack = mDialog.findViewById(R.id.iv_back);
        mRecyAge = mDialog.findViewById(R.id.recy_age);
        mRvGend = mDialog.findViewById(R.id.rv_gend);
        mTvGend = mDialog.findViewById(R.id.tv_gend);
        mRlStage = mDialog.findViewById(R.id.rl_stage);
        mRlTypeStudy = mDialog.findViewById(R.id.rl_type_study);
        mEnterpriseResearchResult = mDialog.findViewById(R.id.recy_enterprise_research_result);
        mTvSure = mDialog.findViewById(R.id.tv_sure);
    }

    private void initListener() {
        mIvBack.setOnClickListener(this);
        mRvGend.setOnClickListener(this);
        mRlStage.setOnClickListener(this);
        mRlTypeStudy.setOnClickListener(this);
        mTvSure.setOnClickListener(this);

        // Two separate managers are needed because a layout manager can be attached to only one
        // RecyclerView. With two spans, the three age entries fill two rows and the six stage
        // entries fill three rows.
        GridLayoutManager ageManager=new GridLayoutManager(mContext,2);
        GridLayoutManager resultManager=new GridLayoutManager(mContext,2);
        mRecyAge.setLayoutManager(ageManager);
        mEnterpriseResearchResult.setLayoutManager(resultManager);
    }

    private void initData() {
        // Both lists are locals captured by the adapter callbacks below, so the selection state
        // lives only in these AgeBean objects.
        List<AgeBean> age=new ArrayList<>();
        List<AgeBean> result=new ArrayList<>();
        age.add(new AgeBean("儿童（出生-17岁）",false));
        age.add(new AgeBean("成人（18-64岁）",false));
        age.add(new AgeBean("老年人（65岁以上）",false));

        result.add(new AgeBean("不合适",false));
        result.add(new AgeBean("早期阶段",false));
        result.add(new AgeBean("第1阶段",false));
        result.add(new AgeBean("第2阶段",false));
        result.add(new AgeBean("第3阶段",false));
        result.add(new AgeBean("第4阶段",false));

        AgeDistributionAdapter ageDistributionAdapter=new AgeDistributionAdapter(mContext,age);
        mRecyAge.setAdapter(ageDistributionAdapter);
        ageDistributionAdapter.setListener(new AgeDistributionAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Every flag is cleared and then the tapped one is set, so the choice is
                // exclusive. Tapping position 1 leaves the flags false, true, false.
                for (int i = 0; i < age.size(); i++) {
                    age.get(i).setChoose(false);
                }
                age.get(position).setChoose(true);
                // notifyDataSetChanged redraws every row, because both the old choice and the new
                // one changed.
                ageDistributionAdapter.notifyDataSetChanged();

            }
        });

        // Same single-choice scheme as the age grid, applied to the six stage entries.
        AgeDistributionAdapter mResult=new AgeDistributionAdapter(mContext,result);
        mEnterpriseResearchResult.setAdapter(mResult);
        mResult.setListener(new AgeDistributionAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                for (int i = 0; i < result.size(); i++) {
                    result.get(i).setChoose(false);
                }
                result.get(position).setChoose(true);
                mResult.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_back:
                mDialog.dismiss();
                break;
            case R.id.rv_gend://性别
                break;
            case R.id.rl_stage://分期
                break;
            case R.id.rl_type_study://研究类型
                break;
            case R.id.tv_sure:
                mDialog.dismiss();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.analytical_screening_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }
}
