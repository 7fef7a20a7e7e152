/*
 * Searches four drug sources from one text box, one tab each: medication, NMPA domestic, NMPA
 * imported and FDA. A search from either the keyboard's search action or the search button builds
 * a new set of four fragments with the query and hands them to the pager adapter. Clearing the box
 * empties the pager. Only the search button also reports the newcomer task "药典搜索" to the server.
 * The fragment order must match mDataList, because the indicator labels the tabs in that order.
 */
package com.example.infoxmed_android.activity.home;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.ClinicalViewPagerAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.fragment.home.FDASearchFragment;
import com.example.infoxmed_android.fragment.home.MedicalToolsFragment;
import com.example.infoxmed_android.fragment.home.NMPAFragment;
import com.example.infoxmed_android.net.OkHttpUtils;
import com.example.infoxmed_android.net.Urls;
import com.example.infoxmed_android.weight.MagicIndicatorView;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * 药典搜索 页面
 */
public class DictionarySearchActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivBack;
    private TextView tvSearch;
    private ViewPager indentViewpager;
    /**
     * Tab labels; their order pairs with the fragment order in initFragment.
     */
    private String[] pharmacopoeia = {"用药", "NMPA(国产)", "NMPA(进口)", "FDA"};
    private List<String> mDataList = Arrays.asList(pharmacopoeia);
    private ArrayList<Fragment> list = new ArrayList<>();
    private ClinicalViewPagerAdapter adapter;
    private EditText etSearch;
    /**
     * Query passed to every fragment; null until the first search, and empty after the box is
     * cleared.
     */
    private String trim;    //搜索内容

    @Override
    public int intiLayout() {
        return R.layout.activity_dictionary_sseach;
    }

    @Override
    public void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvSearch = findViewById(R.id.tv_search);
        indentViewpager = findViewById(R.id.viewPager);
        etSearch = findViewById(R.id.et_search);

        // Listeners are attached before adapter is assigned on the next lines; they only reach it
        // when the user edits or searches.
        initListener();

        // Built over list, which initFragment and the text watcher clear, refill and then notify
        // about.
        adapter = new ClinicalViewPagerAdapter(getSupportFragmentManager(), list);
        indentViewpager.setAdapter(adapter);
        // This first fill runs with trim still null, so every tab starts without a query.
        initFragment();
        new MagicIndicatorView(this, indentViewpager, mDataList);
        // Keeps all four pages alive off screen, so switching tabs does not recreate them.
        indentViewpager.setOffscreenPageLimit(mDataList.size());
        showInput(this, etSearch);
    }

    private void initListener() {
        ivBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed by returning true; other editor actions fall
                // through to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    trim = etSearch.getText().toString().trim();
                    // An empty query shows a toast and keeps the current pages.
                    if (etSearch.getText().toString().trim().isEmpty()) {
                        ToastUtils.show("请输入搜索内容");
                    } else {
                        initFragment();
                        hideInput();
                    }
                    return true;
                }
                return false;
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // When the box becomes empty the pages are removed entirely, so no tab shows old
                // results; the next search rebuilds them.
                if (s.toString().length() <= 0) {
                    trim = "";
                    list.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initFragment() {
        // New fragment instances are created on every search rather than updating the old ones;
        // NMPAFragment takes 0 for the domestic tab and 1 for the imported tab, matching the
        // labels.
        list.clear();
        list.add(MedicalToolsFragment.newInstance(0, trim));
        list.add(NMPAFragment.newInstance(0, trim));
        list.add(NMPAFragment.newInstance(1, trim));
        list.add(FDASearchFragment.newInstance(trim));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                trim = etSearch.getText().toString().trim();
                // Empty input shows a toast and skips both the rebuild and the task report.
                if (trim == null || trim.length() <= 0) {
                    ToastUtils.show("请输入搜索内容");
                } else {
                    list.clear();
                    adapter.notifyDataSetChanged();
                    initFragment();
                    //完成任务
                    map.put("taskName", "药典搜索");
                    // Sent on every button search; the reply and any error are ignored, and the
                    // reused map only ever holds taskName.
                    OkHttpUtils.build().postAsync(Urls.BASEURL + "sign/finishNewhandTask", map).setCallback(new OkHttpUtils.OkHttpCallback() {
                        @Override
                        public void onResponse(String string) {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });
                }
                break;
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Declared last but initialised at construction, so it exists before onClick first uses it.
     */
    private HashMap<String, Object> map = new HashMap<>();
}
