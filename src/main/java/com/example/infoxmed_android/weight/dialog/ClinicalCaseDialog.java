/*
 * Lets the user pick a clinical case subject from two levels: a vertical list of first-level
 * categories, and a single-select tag flow of the chosen category's second-level names. The tag
 * adapter is bound to the list field, so every change refills that same list in place and then
 * calls notifyDataChanged. setShow locates a subject, remembers its category and tag indexes in
 * levelOne and selectedPosition, and shows the dialog. Tapping a first-level row refills the tags
 * and restores the remembered tag only in that category. A tapped tag's name goes to the listener.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.home.SubscribeCaseLevelOneAdapter;
import com.example.infoxmed_android.base.BaseDialog;
import com.example.infoxmed_android.bean.ClinicalCategoryListBean;
import com.example.infoxmed_android.utile.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClinicalCaseDialog extends BaseDialog implements SubscribeCaseLevelOneAdapter.onListener {

    private List<ClinicalCategoryListBean.DataBean> mData;
    private Context mContext;
    private SubscribeCaseLevelOneAdapter subscribeCaseLevelOneAdapter;
    private List<String> list;
    private TagFlowLayout flowlayout;
    private TagAdapter tagAdapter;
    /**
     * levelOne and selectedPosition are -1 when no subject is remembered, for example after "全部"
     * or after a name that was not found.
     */
    int levelOne = -1;
    int selectedPosition = -1;

    public ClinicalCaseDialog(Context context, List<ClinicalCategoryListBean.DataBean> data) {
        super(context);
        mContext = context;
        this.mData = data;
        initView();
    }

    private void initView() {
        ImageView iv_dismiss = mDialog.findViewById(R.id.iv_dismiss);
        RecyclerView recycleView = mDialog.findViewById(R.id.recycleView_one);
        flowlayout = mDialog.findViewById(R.id.flowlayout);
        recycleView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // mData must not be empty, because the first category starts highlighted and its
        // subcategories fill the first tag list.
        mData.get(0).setSelected(true);
        subscribeCaseLevelOneAdapter = new SubscribeCaseLevelOneAdapter(mContext, mData);
        subscribeCaseLevelOneAdapter.setListener(this);
        recycleView.setAdapter(subscribeCaseLevelOneAdapter);

        list = new ArrayList<>();
        for (int i = 0; i < mData.get(0).getSubList().size(); i++) {
            list.add(mData.get(0).getSubList().get(i).getSecondCategory());
        }
        LayoutInflater mInflater = LayoutInflater.from(mContext);
        tagAdapter = new TagAdapter<String>(list) {
            @Override
            public View getView(com.zhy.view.flowlayout.FlowLayout parent, int position, String s) {
                TextView tv = (TextView) mInflater.inflate(R.layout.item_subscribe_subject, flowlayout, false);
                tv.setText(s);
                return tv;
            }
        };

        flowlayout.setMaxSelectCount(1);
        flowlayout.setAdapter(tagAdapter);
        flowlayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // The listener receives the tag's text, not its index, taken from list at the
                // tapped position.
                if (listener != null) {
                    listener.OnListener(list.get(position));
                }
                return false;
            }
        });

        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Searches every category in order and keeps the first match. For data [A{x,y}, B{z}] and
     * subject "z", it sets levelOne to 1 and selectedPosition to 0, shows tag z selected and
     * highlights only B.
     */
    public void setShow(String subject) {
        LogUtil.d("title", subject);
        levelOne = -1;
        selectedPosition = -1;
        if (!"全部".equals(subject)) {
            for (int i = 0; i < mData.size(); i++) {
                for (int j = 0; j < mData.get(i).getSubList().size(); j++) {
                    if (subject.equals(mData.get(i).getSubList().get(j).getSecondCategory())) {
                        levelOne = i;
                        selectedPosition = j;
                        break;
                    }
                }
                // The inner break leaves only the subcategory loop, so this check is what stops
                // the outer loop once a match is found.
                if (levelOne != -1) {
                    break;
                }
            }
            LogUtil.d("levelOne", levelOne + "");
            LogUtil.d("selectedPosition", selectedPosition + "");
            if (levelOne != -1) {
                list.clear();
                for (int i = 0; i < mData.get(levelOne).getSubList().size(); i++) {
                    list.add(mData.get(levelOne).getSubList().get(i).getSecondCategory());
                }
                tagAdapter.setSelectedList(Collections.singleton(selectedPosition));
                tagAdapter.notifyDataChanged();

                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(false);
                }
                mData.get(levelOne).setSelected(true);
                subscribeCaseLevelOneAdapter.notifyDataSetChanged();
            }
        }
        // The dialog is shown whether or not the subject was found. When it was not found, the
        // tags and highlights keep their previous state.
        show();
    }


    @Override
    public void OnListener(int postion) {

        list.clear();
        for (int i = 0; i < mData.get(postion).getSubList().size(); i++) {
            list.add(mData.get(postion).getSubList().get(i).getSecondCategory());
        }
        if (postion == levelOne) {
            tagAdapter.setSelectedList(Collections.singleton(selectedPosition));
        } else {
            tagAdapter.setSelectedList();
        }
        tagAdapter.notifyDataChanged();
    }


    private onListener listener;

    public interface onListener {
        void OnListener(String str);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }


    @Override
    public int getLayoutId() {
        return R.layout.clinicalcase_layout;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public boolean isTouchCancle() {
        return true;
    }

}
