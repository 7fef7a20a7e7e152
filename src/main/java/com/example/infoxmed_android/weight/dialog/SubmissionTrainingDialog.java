/*
 * Shows a bottom sheet that lays the given questions out in a six-column grid under a header with
 * their total count, and reports which grid item was tapped. The adapter receives the list and
 * lastPositionOffsetPixels unchanged, and its tap callback is forwarded to this dialog's listener.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SubmissionTrainingAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.YkbQuestionListBean;

import java.util.List;

public class SubmissionTrainingDialog extends BaseDialog {

    private Context context;
    private List<YkbQuestionListBean.DataDTO> mData1;
    private int lastPositionOffsetPixels;

    public SubmissionTrainingDialog(Context context, List<YkbQuestionListBean.DataDTO> mData1, int lastPositionOffsetPixels) {
        super(context);
        this.lastPositionOffsetPixels = lastPositionOffsetPixels;
        this.context = context;
        this.mData1 = mData1;
        initView();
    }

    private void initView() {
        TextView mTextNumb = mDialog.findViewById(R.id.numb);
        RecyclerView mRecyclerView = mDialog.findViewById(R.id.recycleview);
        // mData1 must be non-null; an empty list shows a total of 0 and an empty grid.
        mTextNumb.setText("(总共" + mData1.size() + "道题目)");
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 6));
        SubmissionTrainingAdapter adapter = new SubmissionTrainingAdapter(context, mData1, lastPositionOffsetPixels);
        // The forwarder reads listener at tap time, so setListener may be called after
        // construction; taps made before that are ignored.
        adapter.setListener(new SubmissionTrainingAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                if (listener != null) {
                    listener.OnListener(position);
                }
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.submission_training_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

    public interface onListener {
        void OnListener(int position);
    }

    private onListener listener;

    public void setListener(onListener listener) {
        this.listener = listener;
    }
}
