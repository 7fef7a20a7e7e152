/*
 * Inflates a subclass-supplied layout, then calls initView and then initData, both inside
 * onCreateView and before the view is returned. initData receives the context stored in onAttach,
 * which the fragment lifecycle runs before onCreateView. Two inner listener bases let subclasses
 * either drop taps that come less than one second apart or handle every tap.
 */
package com.example.infoxmed_android.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class ExamFragment extends Fragment {
    /**
     * 该fragment所在activity
     */
    public Context context;


    /**
     * 日志输出标志
     **/
    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes attachToRoot as false because the fragment manager attaches the returned view
        // itself.
        View view = inflater.inflate(initLayout(), container, false);
        initView(view);
        initData(context);
        return view;

    }

    /**
     * 初始化布局
     *
     * @return 布局layout的id
     */
    protected abstract int initLayout();

    /**
     * 初始化view的各种操作
     */
    protected abstract void initView(View vie);


    /**
     * 初始化数据
     */
    protected abstract void initData(Context context);

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 单击事件监听，防止快速点击
     */

    public abstract class OnSingleClickListener implements View.OnClickListener {
        //两次点击间隔不能少于1000ms
        private static final int MIN_CLICK_DELAY_TIME = 1000;

        /**
         * Starts at 0, so the first click always passes the check.
         */
        private long lastClickTime;

        @Override
        public void onClick(View v) {
            long currentTime = System.currentTimeMillis();
            // Example: with the last accepted click at 4500, a click at 5000 gives a gap of 500
            // and is dropped without updating the time. A click at 5600 gives a gap of 1100 and is
            // accepted.
            if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onSingleClick(v);
            }
        }

        public abstract void onSingleClick(View v);

    }

    /**
     * Forwards every click with no time check; being an inner class, it needs an enclosing
     * fragment instance.
     */
    public abstract class OnMultiClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            onMultiClick(v);
        }


        public abstract void onMultiClick(View v);
    }

}
