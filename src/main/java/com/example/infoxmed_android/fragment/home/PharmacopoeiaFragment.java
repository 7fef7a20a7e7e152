/*
 * Shows one list of pharmacopoeia child entries in a vertical RecyclerView through
 * SecondaryAdapter. The entries come in through the constructor, are written to the saved state
 * under "children", and are read back in onCreate, so a fragment the system recreates with the
 * no-argument constructor still has them.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SecondaryAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;

import java.io.Serializable;
import java.util.List;

public class PharmacopoeiaFragment extends BasesFragment {
    private RecyclerView rvSecondaryClassification;
    private SecondaryAdapter secondaryAdapter;
    private List<PharmacopoeiaBean.DataBean.ChildrenBean> mChildren;

    /** Used by the system when it recreates the fragment; the list comes back from the saved state. */
    public PharmacopoeiaFragment() {
    }

    /**
     * The list comes through the constructor, not arguments, and is kept in the saved state for a
     * fragment the system recreates.
     */
    public PharmacopoeiaFragment(List<PharmacopoeiaBean.DataBean.ChildrenBean> mChildren) {

        this.mChildren = mChildren;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Unchecked cast: the Bundle returns a Serializable that is taken to be the list saved
            // in onSaveInstanceState.
            mChildren = (List<PharmacopoeiaBean.DataBean.ChildrenBean>) savedInstanceState.getSerializable("children");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The cast requires the list's runtime class to implement Serializable.
        outState.putSerializable("children", (Serializable) mChildren);
    }

    @Override
    public void initViews(View view) {
        rvSecondaryClassification = view.findViewById(R.id.rv_secondary_classification);
        rvSecondaryClassification.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        // Requires a non-empty list, because the adapter's type is taken from the first child;
        // get(0) throws on an empty list and on a null one.
        secondaryAdapter = new SecondaryAdapter(getActivity(), mChildren.get(0).getType(), mChildren);
        rvSecondaryClassification.setAdapter(secondaryAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_pharmacopoeuaia;
    }
}
