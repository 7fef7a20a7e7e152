/*
 * Search screen with two tabs, guideline search and framer search, sharing one container. It
 * switches between them with hide and show rather than replace, so each fragment keeps its state
 * while hidden. currentFragment holds the visible one. showFragment restyles the two tab labels,
 * then hides the current fragment and shows the target, adding the target first if needed.
 * initView reuses fragments the FragmentManager restored by tag, so a recreated screen does not
 * stack duplicates.
 */
package com.example.infoxmed_android.activity.home.guide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.guide.search.FramerSearchFragment;
import com.example.infoxmed_android.fragment.guide.search.GuiDeSearchFragment;
import com.example.infoxmed_android.view.MyView;

public class GuiDeSearchActivity extends BaseActivity implements MyView {
    private Fragment currentFragment;
    private GuiDeSearchFragment guiDeSearchFragment;
    private FramerSearchFragment framerSearchFragment;
    private TextView mTvGuide, mTvFramer;
    @Override
    public int intiLayout() {
        return R.layout.activity_gui_de_search;
    }

    @Override
    public void initView() {
        guiDeSearchFragment = (GuiDeSearchFragment) getSupportFragmentManager().findFragmentByTag("guiDeSearchFragment");
        // Looked up by class name because showFragment adds fragments under
        // fragment.getClass().getName(). The guideline fragment uses a fixed literal tag instead.
        framerSearchFragment = (FramerSearchFragment) getSupportFragmentManager().findFragmentByTag(FramerSearchFragment.class.getName());
        if (framerSearchFragment == null) {
            framerSearchFragment = new FramerSearchFragment();
        }
        // The guideline search is added at once and is the starting tab. The framer search is
        // added lazily on its first selection. Fragments restored by the system are reused.
        if (guiDeSearchFragment == null) {
            guiDeSearchFragment = new GuiDeSearchFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fragmentContainer, guiDeSearchFragment, "guiDeSearchFragment")
                    .show(guiDeSearchFragment)
                    .commit();
        }
        // After a restore the framer tab counts as current only if it is attached and visible.
        // Otherwise the guideline tab does.
        currentFragment = framerSearchFragment.isAdded() && !framerSearchFragment.isHidden()
                ? framerSearchFragment : guiDeSearchFragment;
        mTvGuide = findViewById(R.id.tv_guide);
        mTvFramer = findViewById(R.id.tv_framer);
        ImageView mBack = findViewById(R.id.iv_back);
        mBack.setOnClickListener(v -> finish());
        mTvGuide.setOnClickListener(v -> showFragment(guiDeSearchFragment));
        mTvFramer.setOnClickListener(v -> showFragment(framerSearchFragment));
        // For a restored framer tab this only restyles the labels: showFragment returns before any
        // transaction because the fragment is already current.
        if (currentFragment == framerSearchFragment) {
            showFragment(framerSearchFragment);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void success(Object t) {

    }

    @Override
    public void error(String str) {

    }
    /**
     * The label styling runs before the early return, so calling this for the current fragment
     * still refreshes the header.
     */
    private void showFragment(Fragment fragment) {
        if (fragment.equals(guiDeSearchFragment)){
            mTvGuide.setTextSize(18);
            mTvFramer.setTextSize(14);
            mTvGuide.setTextColor(getResources().getColor(R.color.color_000000));
            mTvFramer.setTextColor(getResources().getColor(R.color.color_666666));
        }else if(fragment.equals(framerSearchFragment)){
            mTvGuide.setTextSize(14);
            mTvFramer.setTextSize(18);
            mTvGuide.setTextColor(getResources().getColor(R.color.color_666666));
            mTvFramer.setTextColor(getResources().getColor(R.color.color_000000));
        }
        if (fragment == currentFragment) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!fragment.isAdded()) {
            // The first selection of the framer tab adds it here, under the tag initView searches
            // for.
            transaction.add(R.id.fragmentContainer, fragment, fragment.getClass().getName());
        }
        // Hide and show go in one transaction, so the two fragments swap together.
        transaction.hide(currentFragment).show(fragment).commit();
        currentFragment = fragment;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the activity's references to the fragments once it is destroyed.
        currentFragment = null;
        framerSearchFragment = null;
        guiDeSearchFragment = null;
    }
}
