/*
 * Shows a dropdown menu of college range items under an anchor view and forwards the tapped row's
 * index to a listener. The class extends PopupWindow, but the menu appears in a separate
 * PopupWindow built in iitView. The constructor already shows that inner window below the anchor,
 * and show() displays it again. The inner window wraps its content, is focusable and uses the
 * AnimLeft animation.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.ActionBar;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CollegeMenuAdapter;
import com.example.infoxmed_android.bean.CollegeRangeBean;

import java.util.List;

public class CollegeMenuDialog extends PopupWindow {
    private Context context;
    private PopupWindow popWindow;
    private View mView;
    private List<CollegeRangeBean.DataBean> data2;
    /**
     * data2 and the anchor must be stored before iitView runs, because iitView builds the adapter
     * from data2 and anchors the window to mView at once.
     */
    public CollegeMenuDialog(Context context, List<CollegeRangeBean.DataBean>   data2, View view) {
        super(context);
        this.context = context;
        this.data2 = data2;
        mView = view;
        iitView();

    }

    public CollegeMenuDialog(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        iitView();
    }
    private void iitView() {
        View contentView= LayoutInflater.from(context).inflate(R.layout.college_menu_layout,null);
        RecyclerView re_menu=contentView.findViewById(R.id.re_menu);
        re_menu.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        CollegeMenuAdapter collegeMenuAdapter=new CollegeMenuAdapter(context,data2);
        re_menu.setAdapter(collegeMenuAdapter);
        collegeMenuAdapter.setListener(new CollegeMenuAdapter.onListener() {
            @Override
            public void OnListener(int i) {
                // The listener is looked up at tap time, so setting it after the menu is already
                // showing still works.
                if(listener!=null){
                    listener.OnListener(i);
                }
            }
        });

        popWindow = new PopupWindow(contentView , ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popWindow.setAnimationStyle(R.style.AnimLeft);
        popWindow.setTouchable(true);
        popWindow.showAsDropDown(mView, 0, 0,0);
    }
    public void show() {
        popWindow.showAsDropDown(mView);
    }
    private onListener listener;
    public interface onListener{
        void OnListener(int i);
    }
    public void setListener(onListener listener){
        this.listener=listener;
    }

}
