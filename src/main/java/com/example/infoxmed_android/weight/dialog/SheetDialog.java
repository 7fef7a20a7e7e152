/*
 * Answer-sheet bottom dialog for a quick-exercise screen. create() inflates the layout, finds the
 * views, wires the listeners and fills a six-column grid through AnsweAdapter, and only then
 * builds the Dialog. The click handlers read dialog lazily, so they work once create has returned.
 * Shut-down and submit clicks, and cell taps, are reported through OnCDialogCalback. Only a cell
 * tap also closes the dialog, by itself.
 */
package com.example.infoxmed_android.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.AnsweAdapter;
import com.example.infoxmed_android.bean.QuickExerciseOptionsBean;

import java.util.List;

/**
 * 快速做题答题卡弹窗
 */
public class SheetDialog implements View.OnClickListener {

    Context mContext;
    Dialog dialog;
    View contentView;
    RecyclerView recyclview;
    TextView tvShutDown;
    TextView tvSubmit;
    TextView tvPromise;
    List<QuickExerciseOptionsBean> quickExerciseOptionsBean;
    /**
     * When true, the tv_close button is shown and the rl layout is hidden.
     */
    boolean isShow = false;
    /**
     * Passed to AnsweAdapter together with isPresent.
     */
    int showPotion;
    boolean isPresent = false;
    public SheetDialog(Context context, List<QuickExerciseOptionsBean> quickExerciseOptionsBean, boolean isShow, int showPotion, boolean isPresent) {
        mContext = context;
        this.quickExerciseOptionsBean = quickExerciseOptionsBean;
        this.showPotion = showPotion;
        this.isPresent = isPresent;
        this.isShow = isShow;
    }

    public Dialog create() {
        // init runs before the Dialog exists. This is safe because its listeners touch dialog only
        // when clicked.
        init();
        dialog = new Dialog(mContext, R.style.DialogStyle);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.x = 0;
        // Sets the y offset to the full display height, with x at zero.
        lp.y = window.getWindowManager().getDefaultDisplay().getHeight();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.setCanceledOnTouchOutside(true);
        // Applies the edited attributes to the window.
        dialog.onWindowAttributesChanged(lp);
        return dialog;
    }

    /**
     * 初始化弹窗
     */
    private void init() {
        //获得dialog的view:
        contentView = View.inflate(mContext, R.layout.dialog_sheet, null);
        // 初始化控件
        findViewById();
        // 设置监听
        setListener();
        setDate();
    }

    private void setDate() {
        AnsweAdapter answeAdapter = new AnsweAdapter(mContext, quickExerciseOptionsBean, showPotion, isPresent);
        recyclview.setAdapter(answeAdapter);
        answeAdapter.setListener(new AnsweAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                if (onDialogCalback != null) {
                    onDialogCalback.onSwitchover(position);
                    answeAdapter.setShow(position);
                    dialog.dismiss();
                }
            }
        });
    }

    private void findViewById() {
        recyclview = (RecyclerView) contentView.findViewById(R.id.recyclview);
        tvShutDown = (TextView) contentView.findViewById(R.id.tv_shut_down);
        tvSubmit = (TextView) contentView.findViewById(R.id.tv_submit);
        tvPromise = (TextView) contentView.findViewById(R.id.tv_promise);
        TextView tv_close = (TextView) contentView.findViewById(R.id.tv_close);
        RelativeLayout rl = (RelativeLayout) contentView.findViewById(R.id.rl);
        // Cells are laid out six per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 6);
        recyclview.setLayoutManager(gridLayoutManager);

        if (isShow) {
            tv_close.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
            tv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }

        // isPresent picks the legend text: 已答 when true, 当前 otherwise.
        if (isPresent) {
            tvPromise.setText("已答");
        } else {
            tvPromise.setText("当前");
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        tvShutDown.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    OnCDialogCalback onDialogCalback;

    public void setOnCDialogCalback(OnCDialogCalback onDialogCalback) {
        this.onDialogCalback = onDialogCalback;
    }

    public interface OnCDialogCalback {
        void onShutDown(SheetDialog sheetDialog);

        void onSubmit(SheetDialog sheetDialog);

        void onSwitchover(int position);
    }

    @Override
    public void onClick(View view) {
        // Matched by view identity against the fields, so only these two views are handled;
        // neither closes the dialog by itself.
        if (view == tvShutDown) {
            if (onDialogCalback != null) {
                onDialogCalback.onShutDown(this);
            }
        } else if (view == tvSubmit) {
            if (onDialogCalback != null) {
                onDialogCalback.onSubmit(this);
            }
        }

    }
}
