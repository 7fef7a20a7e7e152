/*
 * Shows the daily sign-in dialog. It displays the reward text and posts the sign-in task to the
 * server when the button is tapped. On a success code it records the signed state, closes itself,
 * opens SignSuccessDialog with the same reward text and notifies the registered listener.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.bean.TaskStatusBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 签到dialog
 */
public class CheckInDialog extends BaseDialog implements MyView {
    private Context mContext;
    private HashMap<String ,Object> map=new HashMap<>();
    private MyPresenterImpl presenter=new MyPresenterImpl(this);
    private TextView mSignNumber;
    private TaskStatusBean mTaskStatusBean;
    private boolean isTaskSign=true;

    public CheckInDialog(Context context, TaskStatusBean taskStatusBean) {
        super(context);
        mContext=context;
        mTaskStatusBean=taskStatusBean;
        initView();
    }

    private void initView() {
        TextView tv_checkin=mDialog.findViewById(R.id.tv_check_in);
        mSignNumber=mDialog.findViewById(R.id.sign_number);
        List<TaskStatusBean.DataBean.WeekStatusBean> data=mTaskStatusBean.getData().getWeekStatus();
        // Only the first six week entries are checked, so the list must hold at least six. If all
        // six are signed, the reward text becomes "15积分"; otherwise the layout's own text stays.
        for (int i=0;i<6;i++){
            if (!data.get(i).isTaskSign()){
                isTaskSign=false;
                break;
            }
        }
        if (isTaskSign){
            mSignNumber.setText("15积分");
        }
        tv_checkin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request body is the map serialized as JSON, and it holds only taskName.
                map.put("taskName","每日签到");
                presenter.getpost("sign/finishDailyTask", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
            }
        });
    }

    @Override
    public void success(Object o) {
        if (o instanceof SuccesBean) {
            SuccesBean entity=(SuccesBean)o;
            // Only code 0 counts as success. Any other code, and any error, leaves the dialog open
            // with nothing changed.
            if (entity.getCode()==0){
                SpzUtils.putInt("task_sign",1);//放入签到状态改变
                dismiss();//关闭当前签到框
                // The reward text is read back from mSignNumber, so the success dialog shows the
                // same amount as this one.
                new SignSuccessDialog(mContext,mSignNumber.getText().toString()).show();//积分签到成功框
                if (mOnListener!=null){
                    mOnListener.onChecked();
                }
            }
        }
    }

    @Override
    public void error(String msg) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.check_in_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    public interface OnListener{
        void onChecked();
    }

    public CheckInDialog.OnListener mOnListener;

    /**
     * Registers the listener that success() calls after a successful sign-in. The method has the
     * same name as the field it sets.
     */
    public void mOnListener(CheckInDialog.OnListener OnListener) {
        mOnListener = OnListener;
    }

}
