/*
 * Bottom dialog with a title and confirm and cancel buttons, which is not closed by touching
 * outside. Confirm calls the listener's sure and then dismisses, but only when a listener is set;
 * cancel always dismisses without calling the listener. The listener field is read at click time,
 * so setListener can be called after construction.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

import java.util.List;

public class EducationDialog extends BaseDialog {
    private onListener listener;
    private Context context;
    /**
     * Copied into the title view only inside initView, which runs from the constructor. Later
     * changes to this field do not update the view.
     */
    String title;
    private List<String> mList;
    /**
     * Assigns context and calls initView, so title and the buttons are set up through this
     * constructor.
     */
    public EducationDialog(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * 初始化控件再此书写
     */
    private void initView() {
        TextView tv_title=(TextView) mDialog.findViewById(R.id.tv_title);
        TextView tv_sure=(TextView) mDialog.findViewById(R.id.tv_sure);
        TextView tv_cancel=(TextView) mDialog.findViewById(R.id.tv_cancel);
        tv_title.setText(title);
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, confirm does nothing, not even dismiss.
                if(listener!=null){
                    listener.sure();
                    dismiss();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses without calling the listener's cancel method.
                dismiss();
            }
        });
    }

    //设置监听器
    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener{
        void sure();
        void cancel();
    }

    /**
     * lauout布局
     */
    @Override
    public int getLayoutId() {
        return R.layout.education_layout;
    }


    /**
     * 是否能点击取消
     */
    @Override
    public boolean isTouchCancle() {
        return false;
    }

    /**
     * 全局位置
     */
    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

}
