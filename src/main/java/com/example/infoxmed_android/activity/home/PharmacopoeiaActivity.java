/*
 * Loads the medication groups from medtools/getNewCgyyFirstLevel and turns each non-empty group
 * into a page and a tab title. success builds the titles and fragments lists side by side and sets
 * the fragments on the pager. It then creates the MagicIndicatorView from the pager and the
 * titles, so indicator entries match pages by index.
 */
package com.example.infoxmed_android.activity.home;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.PharmacopoeiaBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.TitleBuilder;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.MagicIndicatorView;
import com.example.infoxmed_android.fragment.home.PharmacopoeiaFragment;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 常规用药: one tab per medication group (named by its entries' type), each listing the group's
 * classes (PharmacopoeiaFragment).
 */
public class PharmacopoeiaActivity extends BaseActivity implements MyView {

    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private ViewPager viewPager;

    @Override
    public int intiLayout() {
        return R.layout.activity_pharmacopoeia;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("常规用药")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                })
                .setRightIco(R.drawable.icon_clinicalcase)
                .setRightIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(DictionarySearchActivity.class);
                    }
                });
        viewPager = findViewById(R.id.viewPager);
    }

    @Override
    public void initData() {
        // The request body is an empty JSON object.
        presenter.getpost("medtools/getNewCgyyFirstLevel",
                RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "{}"), PharmacopoeiaBean.class);
    }

    @Override
    public void success(Object data) {
        // An answer without data leaves the pager without an adapter and shows no tabs.
        if (data instanceof PharmacopoeiaBean && ((PharmacopoeiaBean) data).getData() != null) {
            List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            for (PharmacopoeiaBean.DataBean dataBean : ((PharmacopoeiaBean) data).getData()) {
                // PharmacopoeiaFragment reads the first entry, so empty groups get no tab.
                if (dataBean.getChildren() != null && !dataBean.getChildren().isEmpty()) {
                    // The group carries no name of its own here: the tab takes the type of the
                    // first child, and the whole children list goes to the page.
                    titles.add(dataBean.getChildren().get(0).getType());
                    fragments.add(new PharmacopoeiaFragment(dataBean.getChildren()));
                }
            }
            // Titles and fragments are appended together, so fragments.get(i) belongs to
            // titles.get(i).
            viewPager.setAdapter(new ClinicalViewPagerAdapter(getSupportFragmentManager(), fragments));
            // The indicator is created only after the adapter is set, with titles in page order.
            new MagicIndicatorView(this, viewPager, titles);
        }
    }

    /**
     * error does nothing, so a failed request leaves the screen without tabs and without a
     * message.
     */
    @Override
    public void error(String msg) {
    }
}
