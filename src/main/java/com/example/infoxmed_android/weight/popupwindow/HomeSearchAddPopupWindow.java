/*
 * Shows a fixed-size list of DefBean items in an inner PopupWindow as soon as it is constructed,
 * positioned over the anchor view. A tapped row's position goes from the adapter to the listener
 * set through setListener, after which the inner window is dismissed; a transparent background
 * lets taps outside close it.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.HomeSearchAddPopupwindowAdapter;
import com.example.infoxmed_android.bean.DefsBean;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.ScreenUtils;
import com.example.infoxmed_android.weight.ItemDecorationPowerful;

import java.util.List;

public class HomeSearchAddPopupWindow extends PopupWindow {
    /**
     * 上下文
     */
    private final Context mContext;
    //布局文件
    private View mView;
    //popupwindow显示
    private final PopupWindow popWindow;
    private View view;
    private List<DefsBean.DataBean.DefBean> notDef;
    private HomeSearchAddPopupwindowAdapter.onListener listener;

    public HomeSearchAddPopupWindow(Context context,View view,List<DefsBean.DataBean.DefBean> notDef) {
        super(context);
        this.mContext = context;
        this.view=view;
        this.notDef=notDef;
        //加载布局文件
        mView= LayoutInflater.from(context).inflate(R.layout.home_search_add_layout,null,false);
        //控件ID
        RecyclerView recyclerview=mView.findViewById(R.id.rv_id);
        //布局管理加载
        recyclerview.setLayoutManager(new LinearLayoutManager(context,RecyclerView.VERTICAL,false));
        //向布局管理器添加 适配器
        HomeSearchAddPopupwindowAdapter adapter=new HomeSearchAddPopupwindowAdapter(context,notDef);
        recyclerview.setAdapter(adapter);
       //添加分割线
        recyclerview.addItemDecoration(new ItemDecorationPowerful(RecyclerView.VERTICAL,mContext.getColor(R.color.color_1A979797), PixelUtil.dip2px(mContext,1)));
        // Width 140 dp and height 220 dp; the same 220 dp is reused below as the upward offset
        // when showing.
        popWindow = new PopupWindow(mView, ScreenUtils.dp2px(context,140), ScreenUtils.dp2px(context,220),true);
        //设置可以点击
        popWindow.setTouchable(true);
        //使用方法，设置window背景为透明，即在window范围外点击也可使window dismiss
        popWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //获取当前view(Item)的坐标点
        int[] a=new int[2];
        mView.getLocationOnScreen(a);
        Log.d("TAG", "点击的item的高度:"+mView.getHeight()+"x值:"+a[0]+"y值"+a[1]);
        // A drop-down puts the window's top at the anchor's bottom; moving it up by its own 220 dp
        // height puts its bottom edge level with the anchor's bottom, so the list opens upward
        // over the anchor.
        popWindow.showAsDropDown(view,0, -ScreenUtils.dp2px(context,220));
        adapter.setListener(new HomeSearchAddPopupwindowAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                // Without a registered listener taps are ignored and the window remains open.
                if (listener!=null){
                    listener.OnListener(position);
                    popWindow.dismiss();
                }

            }
        });
    }
    /**
     * Takes the adapter's callback type; it is read only when a row is tapped, so it can be set
     * after the constructor has already shown the window.
     */
    public void setListener(HomeSearchAddPopupwindowAdapter.onListener listener){
        this.listener=listener;
               }
    public interface onListener{
        void OnListener(int index);
    }
}
