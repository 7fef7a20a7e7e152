/*
 * Builds a vertical list of strings inside a separate inner PopupWindow and, when an Activity is
 * supplied, shows it right away below an anchor view while dimming that Activity's window to half
 * opacity. The adapter reports a tapped row index, which is forwarded to the listener set with
 * setListener before the inner window closes. Closing fires the dismiss listener, which puts the
 * window alpha back to 1. show() repeats the dim-and-display steps so the same inner window can be
 * opened again after a close.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.PublicBouncedAdapter;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class FundingTypePopupwindow extends PopupWindow {
    private Context context;
    //布局view
    private View mView;
    private onListener listener;
    //窗口管理
    private PopupWindow popWindow;
    //锁定activity
    private Activity activity;
    //需要依赖的view
    private View view;
    //要显示的数据
    private List<String> list;
    /**
     * Offsets for the drop-down: x is passed through in pixels, while y is treated as dp and
     * converted before use.
     */
    private int x,y;
    public FundingTypePopupwindow(Context context, View view, Activity activity, List<String> list, int x, int y) {
        super(context);
        this.activity=activity;
        this.context = context;
        this.view=view;
        this.list=list;
        this.x=x;
        this.y=y;
        iitView();
    }
    public FundingTypePopupwindow(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iitView();
    }

    public FundingTypePopupwindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        iitView();
    }

    /**
     * Runs from every constructor, so the fields it reads (context, list, activity, view, x, y)
     * must be assigned before it is called; the attribute-based constructors leave list, activity
     * and view null.
     */
    private void iitView() {
        //引入布局文件
        mView = LayoutInflater.from(context).inflate(R.layout.funding_type_layout, null, false);
        //布局文件id
        RecyclerView recyclerview=mView.findViewById(R.id.recyclerview);
        //加载布局管理器
        recyclerview.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        //添加装饰
        recyclerview.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL, Color.parseColor("#1A979797"), 1));
        //加载适配器
        PublicBouncedAdapter adapter=new PublicBouncedAdapter(context,list);
        recyclerview.setAdapter(adapter);
        //将点击事件暴露给调用者
        adapter.setListener(new PublicBouncedAdapter.onListener() {
            @Override
            public void OnListener(int index) {
              // With no listener registered a tap does nothing and the window stays open; the
              // listener is read at tap time, so setting it after construction still works.
              if (listener!=null){
                  listener.OnListener(index);
                  popWindow.dismiss();
              }

            }
        });
        // The true flag makes the inner window focusable, so it takes key and touch focus while
        // shown.
        popWindow = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //设置可以点击
        popWindow.setTouchable(true);
        //父布局dismiss
        popWindow.setOnDismissListener(new poponDismissListener());
        // Built from attributes there is no host window or anchor to show it under.
        if (activity == null) {
            return;
        }
        //使用方法，让整个界面背景色变暗
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Dims the whole Activity window behind the popup; poponDismissListener restores alpha 1
        // on close.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        //使用方法，设置window背景为透明，即在window范围外点击也可使window dismiss
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // With y = 8 the list appears 8 dp below the anchor's bottom edge, shifted x pixels
        // sideways; gravity 0 adds no extra alignment.
        popWindow.showAsDropDown(view, x, UIUtil.dip2px(context, y), 0);}
    public void setListener(onListener listener){
        this.listener=listener;
    }
    /**
     * Needs the Activity-based constructor, since it uses activity and view; dimming is repeated
     * because dismissal reset alpha to 1.
     */
    public void show(){
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
        //使用方法，设置window背景为透明，即在window范围外点击也可使window dismiss
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popWindow.showAsDropDown(view, x, UIUtil.dip2px(context, y), 0);
    }
    /**
     * 设置消息监听
     * popwindow的关闭监听
     */
    private class poponDismissListener implements PopupWindow.OnDismissListener {

        @Override
        public void onDismiss() {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.alpha = 1f;
            activity.getWindow().setAttributes(lp);
        }

    }
    public interface onListener{
        void OnListener(int index);
    }
}
