/*
 * Lists the collected items of category "2" in the folder named by the "name" argument, inside a
 * CustomRefreshRecyclerView added at runtime with refresh and load-more turned off. loadData
 * builds the view and sends the folder request. success stores the returned list in data1, passes
 * it to CollectHarvardAdapter and switches between the list and the empty view. multipleChoice,
 * getSelect and initRefresh are public so a host can toggle selection mode, read the ids of
 * selected items and reload the folder.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.CollectHarvardAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.ConsultingBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class ConsultingCollectionFragment extends BasesFragment implements MyView {
    private RelativeLayout relative;
    private CollectHarvardAdapter collectHarvardAdapter;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String,Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);

    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }

    /**
     * loadData and initRefresh read the name back through getArguments(). A fragment created any
     * other way has null arguments there.
     */
    public static ConsultingCollectionFragment newInstance(String name){
        //使用bundle传入参数
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        //创建fragment
        ConsultingCollectionFragment fragment = new ConsultingCollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        relative = view.findViewById(R.id.relative);
        // The adapter is created here, but its rows arrive later through setDataBeans in success.
        collectHarvardAdapter = new CollectHarvardAdapter(getActivity(),data1);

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
        mCustomRecyclerView.setAdapter(collectHarvardAdapter);
        // Refresh and paging are switched off, so the whole folder comes in one response and is
        // reloaded only through initRefresh.
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(false);
        map.put("category", "2");
        map.put("folderName", getArguments().getString("name"));
        presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ConsultingBean.class);

    }

    private List<ConsultingBean.DataBean> data1;
    @Override
    public void success(Object o) {
        if (o instanceof ConsultingBean) {
            ConsultingBean consultingBean = (ConsultingBean) o;
            // data1 is replaced even when the data is null or empty, so multipleChoice and
            // getSelect then act on no items.
            data1=consultingBean.getData();
            if (data1 != null && data1.size() > 0) {
                collectHarvardAdapter.setDataBeans(data1);
                mCustomRecyclerView.showRecyclerView();
            } else {
                mCustomRecyclerView.showEmptyView();
            }
        }
    }

    @Override
    public void error(String s) {
        Log.e("TAG", "error: "+s);
    }

    /**
     * 是否多选
     */
    public void multipleChoice(boolean type) {
        // Does nothing until a response with non-null data has arrived.
        if (data1!=null){
            collectHarvardAdapter.setMultipleChoice(type);
        }
    }

    public List<Integer> getSelect(){
        List<Integer> list=new ArrayList<>();
        // Returns an empty list before a response arrives, or after one whose data was null.
        for (int i = 0; data1 != null && i < data1.size(); i++) {
            if (data1.get(i).isSelected()){
                list.add(data1.get(i).getId());
            }
        }
        return list;
    }
    public void initRefresh() {
        map.put("category", "2");
        map.put("folderName", getArguments().getString("name"));
        // Repeats the loadData request. The map already holds the same two keys, so the body is
        // unchanged.
        presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), ConsultingBean.class);
    }
}
