// Stand-in for FlowLayout's TagFlowLayout: a FlowLayout of the adapter's tag views; a tap toggles
// the tag's selected state (at most maxSelectCount selected, -1 = no limit) and is reported.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedHashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter<?> mAdapter;
    private int mMaxSelectCount = -1;
    private final Set<Integer> mSelected = new LinkedHashSet<>();
    private OnTagClickListener mListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMaxSelectCount(int count) {
        mMaxSelectCount = count;
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        mListener = listener;
    }

    public Set<Integer> getSelectedList() {
        return new LinkedHashSet<>(mSelected);
    }

    public void setAdapter(TagAdapter<?> adapter) {
        mAdapter = adapter;
        adapter.setOnDataChanged(this::rebuild);
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        mSelected.clear();
        mSelected.addAll(mAdapter.getPreCheckedList());
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View tag = viewFor(mAdapter, i);
            final int position = i;
            tag.setSelected(mSelected.contains(i));
            tag.setOnClickListener(v -> {
                // Selection shows only as the tag view's own selected state here, unlike the
                // library, which wraps each tag in a checkable TagView and calls the adapter's
                // onSelected and unSelected.
                toggle(v, position);
                if (mListener != null) {
                    mListener.onTagClick(v, position, this);
                }
            });
            addView(tag);
        }
    }

    private <T> View viewFor(TagAdapter<T> adapter, int position) {
        return adapter.getView(this, position, adapter.getItem(position));
    }

    private void toggle(View view, int position) {
        if (mSelected.remove(position)) {
            view.setSelected(false);
            return;
        }
        if (mMaxSelectCount == 1 && !mSelected.isEmpty()) {
            int old = mSelected.iterator().next();
            mSelected.clear();
            getChildAt(old).setSelected(false);
        } else if (mMaxSelectCount > 0 && mSelected.size() >= mMaxSelectCount) {
            return;
        }
        mSelected.add(position);
        view.setSelected(true);
    }
}
