/*
 * Shows a bottom sheet listing question numbers in a six-column grid so the user can jump back to
 * a question, and reports each choice through OnCDialogCalback. The constructor stores its
 * arguments, then looks up the views, attaches click handlers and builds the adapter, in that
 * order, because each step reads the views and flags set by the steps before it. The callback is
 * read only when something is tapped, so it may be set after construction. When isShow is true,
 * the tv_close view is shown and the rl block is hidden.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.AnsweAdapter;
import com.example.infoxmed_android.adapter.BackProblemAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.QuickExerciseBean;

import java.util.List;

/**
 * 返回答题页面弹框：包含题目序号的弹框
 */
public class BackProblemDialog extends BaseDialog implements View.OnClickListener {

    RecyclerView recyclview;
    TextView tvShutDown;
    TextView tvSubmit;

    OnCDialogCalback onDialogCalback;
    Context mContext;
    private List<QuickExerciseBean.Data> quickExerciseOptionsBean;
    boolean isShow = false;
    int showPotion;
    private TextView tvClose;

    public BackProblemDialog(Context context, List<QuickExerciseBean.Data> quickExerciseOptionsBean,boolean isShow,int showPotion) {
        super(context);
        mContext = context;
        this.quickExerciseOptionsBean = quickExerciseOptionsBean;
        this.isShow = isShow;
        this.showPotion = showPotion;


        // findViewById must run after isShow is stored, because it reads that flag, and before
        // setDate, which sets an adapter on recyclview.
        findViewById();
        setListener();
        setDate();
    }

    private void setDate() {
        // showPotion is passed unchanged to BackProblemAdapter.
        BackProblemAdapter answeAdapter = new BackProblemAdapter(mContext, quickExerciseOptionsBean,showPotion);
        recyclview.setAdapter(answeAdapter);
        answeAdapter.setListener(new AnsweAdapter.onListener() {
            @Override
            public void OnListener(int i) {
                // A tapped number is acted on only when a callback exists: the callback gets the
                // index, the adapter is told to mark it, and the dialog closes. With no callback,
                // the tap does nothing.
                if (onDialogCalback != null) {
                    onDialogCalback.onSwitchover(i);
                    answeAdapter.setShow(i);
                    dismiss();
                }
            }
        });
    }

    private void findViewById() {

        recyclview = mDialog.findViewById(R.id.recyclview);
        tvShutDown = mDialog.findViewById(R.id.tv_shut_down);
        tvSubmit = mDialog.findViewById(R.id.tv_submit);
        tvClose = mDialog.findViewById(R.id.tv_close);
        RelativeLayout rl = mDialog.findViewById(R.id.rl);
        GridLayoutManager manager = new GridLayoutManager(mContext, 6);
        recyclview.setLayoutManager(manager);
        if (isShow){
            tvClose.setVisibility(View.VISIBLE);
            rl.setVisibility(View.GONE);
        }
    }

    private void setListener() {
        tvShutDown.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    public void setOnCDialogCalback(OnCDialogCalback onDialogCalback) {
        this.onDialogCalback = onDialogCalback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.backproblem_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    public interface OnCDialogCalback {
        void onShutDown(BackProblemDialog mDialog);
        void onSubmit(BackProblemDialog mDialog);
        void onSwitchover(int i);
    }

    @Override
    public void onClick(View v) {
        if (v == tvShutDown) {
            if (onDialogCalback != null) {
                onDialogCalback.onShutDown(this);
            }
        } else if (v == tvClose) {
            if (onDialogCalback != null) {
                onDialogCalback.onSubmit(this);
            }
        }
    }
}
