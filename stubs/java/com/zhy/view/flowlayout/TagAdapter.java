// Stand-in for FlowLayout's TagAdapter: the tags' data, their views and the preselected positions.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Unlike FlowLayout's TagAdapter, this stub has no onSelected, unSelected or setSelected hooks, so
 * selecting a tag never calls back into the adapter.
 */
public abstract class TagAdapter<T> {

    private final List<T> mData;
    private final Set<Integer> mSelected = new HashSet<>();
    private Runnable mOnChanged;

    public TagAdapter(List<T> data) {
        mData = data;
    }

    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    public T getItem(int position) {
        return mData.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int position : positions) {
            set.add(position);
        }
        setSelectedList(set);
    }

    public void setSelectedList(Set<Integer> positions) {
        mSelected.clear();
        if (positions != null) {
            mSelected.addAll(positions);
        }
        notifyDataChanged();
    }

    Set<Integer> getPreCheckedList() {
        return mSelected;
    }

    void setOnDataChanged(Runnable onChanged) {
        mOnChanged = onChanged;
    }

    /** Rebuilds the tag views from the (possibly refilled) data list. */
    public void notifyDataChanged() {
        if (mOnChanged != null) {
            mOnChanged.run();
        }
    }
}
