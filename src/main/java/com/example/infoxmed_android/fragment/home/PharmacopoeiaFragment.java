package com.example.infoxmed_android.fragment.home;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.SecondaryAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;

import java.util.List;

/**
 * Shows one group of second-level classification items passed in by the caller.
 */
public class PharmacopoeiaFragment extends BasesFragment {
    private RecyclerView rvSecondaryClassification;
    private SecondaryAdapter secondaryAdapter;
    private List<PharmacopoeiaBean.DataBean.ChildrenBean> mChildren;

    /**
     * The list comes through the constructor, not arguments, so a fragment the system recreates
     * without it will not have mChildren.
     */
    public PharmacopoeiaFragment(List<PharmacopoeiaBean.DataBean.ChildrenBean> mChildren) {

        this.mChildren = mChildren;
    }

    @Override
    public void initViews(View view) {
        rvSecondaryClassification = view.findViewById(R.id.rv_secondary_classification);
        rvSecondaryClassification.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false));
    }

    @Override
    public void loadData() {
        // The first child's type is used for the whole list, so mChildren must be non-null and
        // non-empty, or get(0) throws.
        secondaryAdapter = new SecondaryAdapter(getActivity(), mChildren.get(0).getType(), mChildren);
        rvSecondaryClassification.setAdapter(secondaryAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.layout_pharmacopoeuaia;
    }
}
