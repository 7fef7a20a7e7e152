/*
 * Bottom-sheet picker that shows each department's getEjks() text as a tag in a single-select
 * TagFlowLayout and reports taps by index. Callers build it with newInstance, which packs the list
 * and the starting index into the fragment arguments. onCreateView reads them back, fills
 * titleList in the same order as the list, highlights the starting tag and wires the close icon.
 * The tapped position goes to the onListener set through setListener, so a position matches the
 * index of its department in the list.
 */
package com.example.infoxmed_android.weight.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.GuiDeKeShiBean;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GuiDeDepartmentDialog extends BottomSheetDialogFragment {
    private static final String SELECT_INDEX = "selectIndex";
    private static final String ARG_DATA = "data";
    private List<GuiDeKeShiBean.DataBean> mDepartmentList;
    private List<String> titleList = new ArrayList<>();
    private int selectIndex = 0;
    /**
     * Held only on this instance and not in the arguments, so it must be set again on any newly
     * created instance.
     */
    private onListener listener;

    public static GuiDeDepartmentDialog newInstance(int selectIndex, List<GuiDeKeShiBean.DataBean> mDepartmentList) {
        GuiDeDepartmentDialog tagDialog = new GuiDeDepartmentDialog();
        Bundle args = new Bundle();
        // The list is cast to Serializable, so the caller must pass a list type that implements
        // it, such as ArrayList, or the cast throws ClassCastException.
        args.putSerializable(ARG_DATA, (Serializable) mDepartmentList);
        args.putInt(SELECT_INDEX, selectIndex);
        tagDialog.setArguments(args);
        return tagDialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.layout_guide_department_dialog, container, false);
        mDepartmentList = (List<GuiDeKeShiBean.DataBean>) getArguments().getSerializable(ARG_DATA);
        selectIndex = getArguments().getInt(SELECT_INDEX);
        // A null or empty list leaves titleList empty, giving an empty flow layout rather than an
        // error.
        if (mDepartmentList != null && mDepartmentList.size() > 0) {
            for (int i = 0; i < mDepartmentList.size(); i++) {
                titleList.add(mDepartmentList.get(i).getEjks());
            }
        }
        ImageView iv_dismiss = v.findViewById(R.id.iv_dismiss);
        TagFlowLayout flowlayout = v.findViewById(R.id.flowlayout);
        TagAdapter<String> tagAdapter = new TagAdapter<String>(titleList) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_subscribe_subject, flowlayout, false);
                view.setText(s);
                return view;
            }
        };
        // Marks the starting tag; with a max select count of 1, at most one tag can be selected at
        // a time.
        tagAdapter.setSelectedList(selectIndex);
        flowlayout.setMaxSelectCount(1);
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Taps do not close the sheet; without a listener they are simply not reported,
                // and closing happens through the dismiss icon.
                if (listener != null) {
                    listener.OnListener(position);
                }
                return false;
            }
        });
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        return v;
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(int pos);
    }
}
