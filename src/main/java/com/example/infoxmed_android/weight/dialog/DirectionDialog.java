/*
 * Builds a bottom-anchored wheel picker whose items depend on type: 1 gives three fixed topic
 * names, 2 gives three hourly time slots, and 3 gives the numbers 1 to 10. builder must run before
 * show or cancle, because it creates both the wheel and the Dialog; those two methods check for a
 * null dialog and do nothing otherwise. The current wheel selection is kept in content, and the
 * confirm button hands that value to the listener without closing the dialog.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.weigan.loopview.LoopView;
import com.weigan.loopview.OnItemSelectedListener;

import java.util.ArrayList;

public class DirectionDialog {
    /**
     * Selects the item list in ininData. Any value other than 1, 2 or 3 leaves the list empty.
     */
    private int type;//类型，1：问题类型，2：周日时间，3：VIP
    private Context context;
    private Dialog dialog;
    private LoopView loopView;
    /**
     * Currently selected item. It starts as the first entry and then follows the wheel's selection
     * callback.
     */
    private String content;
    public DialogClickListener dialogClickListener;

    public void setDialogClickListener(DialogClickListener dialogClickListener) {
        this.dialogClickListener = dialogClickListener;
    }

    public interface DialogClickListener{
        void sure(String content);
    }
    public DirectionDialog(Context context, int type) {
        this.context = context;
        this.type=type;
    }

    /**
     * Inflates the view, fills the wheel, then creates a full-width, content-height dialog at the
     * bottom. It returns this for chaining, as in new DirectionDialog(ctx, 2).builder().show().
     */
    public DirectionDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_direction, null);
        loopView =  view.findViewById(R.id.loopview);
        TextView tv_cancel =  view.findViewById(R.id.tv_cancel);
        TextView tv_sure =  view.findViewById(R.id.tv_sure);
        ininData();
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancle();
            }
        });

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does not close the dialog; the listener has to call cancle if it
                // should close.
                if(dialogClickListener!=null){
                dialogClickListener.sure(content);
                }
            }
        });

        dialog = new Dialog(context, R.style.DialogStyle);
        dialog.setCancelable(true);
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        return this;
    }
    private void ininData(){
    // Declared final so the selection callback can index into it later.
    final ArrayList<String> list = new ArrayList<>();
        switch (type){
            case 1://问题类型
                list.add("原发中枢神经系统淋巴瘤");
                list.add("CAR-T细胞治疗");
                list.add("小B细胞淋巴瘤的表现遗传失调");
                break;

            case 2://周日时间
                list.add("19:00~20:00");
                list.add("20:00~21:00");
                list.add("21:00~22:00");
                break;
            case 3://VIP
                // The loop runs i = 1 to 10 and adds "1" through "10".
                for(int i=1;i<11;i++){
                    list.add(i+"");
                }
                break;
        }
        loopView.setNotLoop();
        loopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                content=list.get(index);
            }
        });

        //设置原始数据
        loopView.setItems(list);

//设置字体大小
        loopView.setTextSize(18);
        // Seeds content so that confirming without scrolling returns the first item. This call
        // needs the list to hold at least one entry.
        content=list.get(0);
    }
    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    public void cancle() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
