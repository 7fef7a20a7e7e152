/*
 * Shows a list of training categories in a dialog at the bottom of the window and passes the
 * chosen item to the caller. The dialog registers itself as the adapter's listener, so a tap in
 * OneLevelTrainingAdapter arrives in OnListener here and is relayed to this dialog's own listener.
 * Picking an item does not close the dialog; only the back icon does.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.OneLevelTrainingAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.HomeTrainingAssessmentBean;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.List;

public class SelectFamilyTrainingDialog extends BaseDialog  implements OneLevelTrainingAdapter.onListener {
    private Context mContext;
    private SelectFamilyTrainingDialog.onListener listener;
    private RecyclerView mOneLevelRecycle;
    private OneLevelTrainingAdapter oneLevelTrainingAdapter;
    /**
     * The list given to the constructor; the adapter is built from it during construction.
     */
    private List<HomeTrainingAssessmentBean.DataDTO> mData1;
    public SelectFamilyTrainingDialog(Context context,List<HomeTrainingAssessmentBean.DataDTO> data1) {
        super(context);
        this.mContext = context;
        this.mData1 = data1;
        initView();
    }


    private void initView() {
        mOneLevelRecycle = mDialog.findViewById(R.id.recycler);
        ImageView ivBack =  mDialog.findViewById(R.id.iv_back);

        // The layout manager and decoration are set before setAdapter, so the first layout already
        // uses the vertical list and dividers.
        oneLevelTrainingAdapter = new OneLevelTrainingAdapter(mContext, mData1);
        oneLevelTrainingAdapter.setListener(this);
        //设置布局管理器
        mOneLevelRecycle.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        //添加分割线

        ItemDecorationPowerful item2 = new ItemDecorationPowerful(1,mContext.getColor(R.color.color_F1F1F1),1);
        mOneLevelRecycle.addItemDecoration(item2);
        mOneLevelRecycle.setAdapter(oneLevelTrainingAdapter);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }




    @Override
    public void OnListener(HomeTrainingAssessmentBean.DataDTO dataDTO) {
        // Null items and a missing listener are both dropped silently.
        if (dataDTO!=null){
            if (listener!=null){
                listener.OnListener(dataDTO);

            }
        }
    }
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.select_family_training_layout;
    }

    /**
     * 200 is the top margin value passed to BaseDialog.
     */
    @Override
    public int getMarginTop() {
        return 200;
    }




    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    /**
     * Receives the selected category item.
     */
    public interface onListener{
        void OnListener(HomeTrainingAssessmentBean.DataDTO dataDTO);

    }
}
