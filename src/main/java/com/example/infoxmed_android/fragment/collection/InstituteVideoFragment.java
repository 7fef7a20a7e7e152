/*
 * Lists collected videos of category "3" from the folder named in the "name" argument, in a
 * CustomRefreshRecyclerView added by loadData with refresh and paging disabled. success stores
 * each response's list in data1 and passes it to PublicListAdapter, then shows either the list or
 * the empty view. A row tap reads that row's id from data1 and opens VideoPlaybackActivity, so
 * adapter positions and data1 have to stay in step. multipleChoice, getSelect and initRefresh let
 * a host switch selection mode, read selected ids and reload.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.adapter.PublicListAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.VideoByMenuIdBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class InstituteVideoFragment extends BasesFragment implements MyView {
    private RelativeLayout relative;
    private PublicListAdapter guidLibraryAdapter;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String,Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }

    public static InstituteVideoFragment newInstance(String name){
        //使用bundle传入参数
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        //创建fragment
        InstituteVideoFragment fragment = new InstituteVideoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initViews(View view) {
        relative = view.findViewById(R.id.relative);
        // data1 is still null when the adapter is built. setData1 in success supplies the rows
        // later.
        guidLibraryAdapter = new PublicListAdapter(getActivity(),data1);
        guidLibraryAdapter.setListener(new PublicListAdapter.onListener() {
            @Override
            public void OnListener(int position) {
                //单击事件
                Bundle bundle = new Bundle();
                // position indexes data1, which success keeps equal to the list it last gave the
                // adapter.
                bundle.putString("id", String.valueOf(data1.get(position).getId()));
                IntentUtils.getIntents().Intent(getActivity(), VideoPlaybackActivity.class, bundle);
            }
        });
    }

    @Override
    public void loadData() {
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        relative.addView(mCustomRecyclerView);
        mCustomRecyclerView.setItemDecoration(
                DividerItemDecoration.VERTICAL,
                getActivity().getColor(R.color.color_F5F7FB),
                PixelUtil.dip2px(getActivity(), 10)
        );
        mCustomRecyclerView.setAdapter(guidLibraryAdapter);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(false);
        map.put("category", "3");
        map.put("folderName", getArguments().getString("name"));
        presenter.getpost("system/collect/getFolderCollectList",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),VideoByMenuIdBean.class);
    }

    private List<VideoByMenuIdBean.DataBean> data1;

    @Override
    public void success(Object o) {
        // The direct cast relies on each request in this fragment naming VideoByMenuIdBean.class.
        VideoByMenuIdBean videoByMenuIdBean=(VideoByMenuIdBean)o;
        data1=videoByMenuIdBean.getData();
        if(data1!=null&&data1.size()>0){
            guidLibraryAdapter.setData1(data1);
            mCustomRecyclerView.showRecyclerView();
        }else {
            // Null or empty data is still passed to the adapter, so the old rows are replaced
            // before the empty view shows.
            guidLibraryAdapter.setData1(data1);
            mCustomRecyclerView.showEmptyView();
        }

    }
    @Override
    public void error(String s) {

    }
    /**
     * 是否多选
     */
    public void multipleChoice(boolean type) {
        // Skipped before any response and after a response with null data.
        if (data1!=null){
            guidLibraryAdapter.setMultipleChoice(type);
        }
    }

    public List<Integer> getSelect(){
        List<Integer> list=new ArrayList<>();
        // Returns an empty list before the first response or when the server returned null
        // data.
        for (int i = 0; data1 != null && i < data1.size(); i++) {
            if (data1.get(i).isSelected()){
                list.add(data1.get(i).getId());
            }
        }
        return list;
    }
    public void initRefresh() {
        map.put("category", "3");
        map.put("folderName", getArguments().getString("name"));
        // Repeats loadData's request. The map already holds these keys, so the body is unchanged.
        presenter.getpost("system/collect/getFolderCollectList",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),VideoByMenuIdBean.class);
    }
}
