/*
 * Full-screen sort menu that is itself the popup window, listing five sort choices and marking the
 * current one with its icon and blue bold text. The selected choice is held in mSortType as a code
 * (0, 1, 2, 3 or 5); tapping a row updates it, redraws the highlight through judgMentView, reports
 * the code to the listener and closes the window. Closing through dismiss() plays an exit
 * animation and only then calls dismissPopup(), which reaches the framework dismiss directly. The
 * showAsDropDown overrides resize the window on API 24 and later before showing it below the
 * anchor.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.AnimationUtil;

public class HomeSearchSortPopupWindow extends PopupWindow implements View.OnClickListener {
    //布局view
    View mView;
    //关联窗口
    private Activity activity;
    //内容布局区域view
    private LinearLayout lin_id;
    //数据显示view
    private RelativeLayout rlPertinence;
    //图标显示
    private ImageView ivPertinence;
    //数据显示view
    private RelativeLayout rlIf;
    //图标显示
    private ImageView ivIf;
    //数据显示view
    private RelativeLayout rlReleaseDate;
    //图标显示
    private ImageView ivReleaseDate;
    //数据显示view
    private RelativeLayout rlAdopted;
    //图标显示
    private ImageView ivAdopted;
    //数据显示view
    private RelativeLayout rlApprove;
    //图标显示
    private ImageView ivApprove;
    //设置文字相关
    private TextView tvDependency;
    private TextView tvIf;
    private TextView tvDate;
    private TextView tvAdopted;
    private TextView tvDefault;
    //点击事件
    private onListener listener;
    //数据类型
//    1:影响因子  2 发布时间 3:被引用 5:审批结构 0:相关性
    private int mSortType = 5;

    /**
     * The Activity and sort type must be stored before initView, which inflates with the Activity
     * and highlights the row for sortType.
     */
    public HomeSearchSortPopupWindow(Activity context, int sortType) {
        this.activity = context;
        this.mSortType = sortType;
        initView();
    }


    /**
     * 显示popupWindow
     *
     */
    public void showPopupWindow(View view) {
        // Acts as a toggle: a second call while showing closes the window.
        if (!this.isShowing()) {
            //以下拉的方式显示，并且可以设置显示的位置
            showAsDropDown(view);
            // Plays the entry animation on the content area; the true flag here pairs with false
            // in dismiss(), and no end callback is needed.
            AnimationUtil.createAnimation(true, mView, lin_id, null);
        } else {
            // This path calls dismissPopup() directly, so it closes without the exit animation.
            dismissPopup();
        }
    }

    /**
     * Bypasses the animated override by calling PopupWindow.dismiss(); the animation callback must
     * use this and not dismiss(), or each animation end would start another exit animation.
     */
    public void dismissPopup() {
        //隐藏窗口
        super.dismiss();
    }

    @Override
    public void dismiss() {
        // The window stays open until the exit animation reports its end, then closes via
        // dismissPopup().
        AnimationUtil.createAnimation(false, mView, lin_id, new AnimationUtil.AnimInterface() {

            @Override
            public void animEnd() {
                dismissPopup();
            }
        });
    }

    /**
     * 初始化布局和控件
     */
    private void initView() {
        // MATCH_PARENT in both directions lets the layout's empty area (view_id) fill the rest of
        // the screen and act as a tap-to-close backdrop; on API 24 and later the height is
        // replaced when shown.
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        //布局文件
        mView= LayoutInflater.from(activity).inflate(R.layout.home_popupwindow_sort_layout,null);
        //设置关联的布局文件
        this.setContentView(mView);
        //设置背景
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        //设置动画样式
        this.setAnimationStyle(R.style.pop_anim);
        // Together with the background drawable set above, outside touches can close the window;
        // focusable lets it receive key events.
        this.setOutsideTouchable(true);
        this.setFocusable(true);
        //控件id       布局区域
        lin_id=mView.findViewById(R.id.lin_id);
        //相关性View1
        rlPertinence=mView.findViewById(R.id.rl_pertinence);
        //相关性图标
        ivPertinence=mView.findViewById(R.id.iv_pertinence);
        //影响因子 View2
        rlIf=mView.findViewById(R.id.rl_if);
        //影响因子图标
        ivIf=mView.findViewById(R.id.iv_if);
        //发布时间View3
        rlReleaseDate=mView.findViewById(R.id.rl_release_date);
        //对应时间图标
        ivReleaseDate=mView.findViewById(R.id.iv_release_date);
        //被引用数View4
        rlAdopted=mView.findViewById(R.id.rl_adopted);
        //被引用数图标
        ivAdopted=mView.findViewById(R.id.iv_adopted);
        //审批结构View5
        rlApprove=mView.findViewById(R.id.rl_approve);
        //审批结果图标
        ivApprove=mView.findViewById(R.id.iv_approve);
        //关联文字
        tvDependency=mView.findViewById(R.id.tv_dependency);
        tvIf=mView.findViewById(R.id.tv_if);
        tvDate=mView.findViewById(R.id.tv_date);
        tvAdopted=mView.findViewById(R.id.tv_adopted);
        tvDefault=mView.findViewById(R.id.tv_default);
        //空白窗口区域
        View view_id=mView.findViewById(R.id.view_id);
        //添加点击事件
        rlPertinence.setOnClickListener(this);
        rlIf.setOnClickListener(this);
        rlReleaseDate.setOnClickListener(this);
        rlAdopted.setOnClickListener(this);
        rlApprove.setOnClickListener(this);
        // Highlights the row for the type passed to the constructor before anything is shown.
        judgMentView();
        //空白区域窗口消失
        view_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Maps each row to its sort code; a click from any other view leaves mSortType unchanged but
     * still reaches the listener below.
     */
    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_pertinence:
                mSortType = 0;
                judgMentView();
                break;
            case R.id.rl_if:
                mSortType = 1;
                judgMentView();
                break;
            case R.id.rl_release_date:
                mSortType = 2;
                judgMentView();
                break;
            case R.id.rl_adopted:
                mSortType = 3;
                judgMentView();
                break;
            case R.id.rl_approve:
                mSortType = 5;
                judgMentView();
                break;
            default:
                break;
        }
        // Without a listener the highlight moves but the window stays open; with one, the new code
        // is reported before the animated close starts.
        if (listener != null) {
            //告诉使用者点击哪个按钮
            listener.OnListener(mSortType);
            dismiss();
        }
    }

    /**
     * Resets all five rows to hidden icon and grey (#666666) normal text, then re-styles only the
     * row matching mSortType; a code outside 0, 1, 2, 3, 5 (for example 4) leaves every row
     * unhighlighted.
     */
    private void judgMentView() {
        //默认隐藏
        ivPertinence.setVisibility(View.GONE);
        ivIf.setVisibility(View.GONE);
        ivReleaseDate.setVisibility(View.GONE);
        ivAdopted.setVisibility(View.GONE);
        ivApprove.setVisibility(View.GONE);
        //文字未选中颜色
        tvDependency.setTextColor(Color.parseColor("#666666"));
        tvIf.setTextColor(Color.parseColor("#666666"));
        tvDate.setTextColor(Color.parseColor("#666666"));
        tvAdopted.setTextColor(Color.parseColor("#666666"));
        tvDefault.setTextColor(Color.parseColor("#666666"));
        //设置字体
        tvDependency.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvIf.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        tvDefault.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        //显示数据
        switch (mSortType){
            case 0:
                ivPertinence.setVisibility(View.VISIBLE);
                tvDependency.setTextColor(Color.parseColor("#4B639F"));
                tvDependency.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:
                ivIf.setVisibility(View.VISIBLE);
                tvIf.setTextColor(Color.parseColor("#4B639F"));
                tvIf.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 2:
                ivReleaseDate.setVisibility(View.VISIBLE);
                tvDate.setTextColor(Color.parseColor("#4B639F"));
                tvDate.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 3:
                ivAdopted.setVisibility(View.VISIBLE);
                tvAdopted.setTextColor(Color.parseColor("#4B639F"));
                tvAdopted.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 5:
                ivApprove.setVisibility(View.VISIBLE);
                tvDefault.setTextColor(Color.parseColor("#4B639F"));
                tvDefault.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            default:
                break;
        }
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * 点击事件(告诉使用者点击了哪个按钮)
     */
    public interface onListener {
        /**
         * type is one of the codes set in onClick: 0, 1, 2, 3 or 5.
         */
        void OnListener(int type);
    }
    /**
     * 弹出窗口的高度,解决覆盖底部问题
     */
    @Override
    public void showAsDropDown(View parent) {
        // Only on API 24 and later is the height replaced; older versions keep the MATCH_PARENT
        // height from initView. The result is stored and reused until the next call recomputes it.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            /**
             *rect.bottom  锚点view底部在屏幕上的坐标
             *parent.getHeight() 锚点view的高度
             *parent.getResources().getDisplayMetrics().heightPixels 屏幕高度
             */
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom + parent.getHeight();
            // Example: screen height 2000 px, anchor visible bottom at 300 px and anchor height
            // 100 px give h = 2000 - 300 + 100 = 1800, the distance from a fully visible anchor's
            // top (200 px) down to the screen bottom.
            setHeight(h);
        }
        super.showAsDropDown(parent);
    }

    /**
     * 弹出窗口的高度,解决显示覆盖底部问题
     * @param parent
     * @param xoff
     * @param yoff
     */
    @Override
    public void showAsDropDown(View parent, int xoff, int yoff) {
        // Same height calculation as the one-argument overload, applied before showing with the
        // given offsets; the offsets do not enter the height.
        if (Build.VERSION.SDK_INT >= 24) {
            Rect rect = new Rect();
            parent.getGlobalVisibleRect(rect);
            int h = parent.getResources().getDisplayMetrics().heightPixels - rect.bottom + parent.getHeight();
            setHeight(h);
        }
        super.showAsDropDown(parent, xoff, yoff);
    }
}
