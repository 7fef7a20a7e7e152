/*
 * Builds one tab per course category returned by the server, each holding a SelectDataFragment for
 * that category's id, and shows them in a ViewPager under a MagicIndicator header. initData posts
 * an empty JSON object to request all categories; success turns the response into matching lists
 * of titles and fragments and only then attaches the adapter and indicator. Back and search
 * controls act as on the other college screens.
 */
package com.example.infoxmed_android.activity.college;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.MyAdapter;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.DocumentGetAllBean;
import com.example.infoxmed_android.fragment.college.SelectDataFragment;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.MagicIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class CollegeFeaturedCoursesActivity extends BaseActivity implements View.OnClickListener, MyView {
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(CollegeFeaturedCoursesActivity.this);
    private List<String> mDataList;
    /**
     * Categories from the last response, read in order to build titles and fragments.
     */
    private List<DocumentGetAllBean.DataDTO> data1;
    private MagicIndicator magicIndicator;
    private ViewPager indent_viewpager;

    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    public void initView() {

        // Records the featured information page view as soon as the views are set up.
        DotUtile.addUserUA(this,
                getResources().getString(R.string.ua_Featured_Information));
        magicIndicator = findViewById(R.id.magic_indicator);
        indent_viewpager = findViewById(R.id.indent_viewpager);
        ImageView searchBack = findViewById(R.id.iv_back);//搜索返回
        TextView searchText = findViewById(R.id.search);//搜索
        RelativeLayout rlSearch = findViewById(R.id.rl_search);
        searchText.setOnClickListener(this);//搜索
        rlSearch.setOnClickListener(this);
        searchBack.setOnClickListener(this);//搜索返回

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_college_featured_courses;
    }

    @Override
    public void initData() {

        // The map is never filled, so the body sent is "{}".
        JSONObject objects = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(objects));
        presenter.getpost("college/document/getAllCategory", body, DocumentGetAllBean.class);


    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();// 返回
                break;
            case R.id.rl_search:
            case R.id.search:
                startActivity(CollegeSearchActivity.class);
                break;
        }
    }

    @Override
    public void success(Object object) {

        if (object instanceof DocumentGetAllBean) {
            DocumentGetAllBean documentGetAllBean = (DocumentGetAllBean) object;
            data1 = documentGetAllBean.getData();
            // Titles and fragments are added in the same loop, so the title at index i always
            // belongs to the fragment at index i.
            mDataList = new ArrayList<>();
            for (int i = 0; i < data1.size(); i++) {
                mDataList.add(data1.get(i).getName());
                fragmentList.add(SelectDataFragment.newInstance(data1.get(i).getId()));
            }


            // The adapter is attached only once categories arrive; until then the pager has no
            // pages.
            MyAdapter myAdapter = new MyAdapter(getSupportFragmentManager(), fragmentList, mDataList);
            indent_viewpager.setAdapter(myAdapter);
            MagicIndicatorView magicIndicatorView = new MagicIndicatorView(this, indent_viewpager, mDataList);
        }

    }

    /**
     * A failed request leaves the pager without an adapter and so without tabs.
     */
    @Override
    public void error(String message) {

    }
}
