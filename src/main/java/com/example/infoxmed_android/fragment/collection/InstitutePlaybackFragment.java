/*
 * Lists collected recordings of category "6" from the folder named by the "name" argument, in a
 * CustomRefreshRecyclerView created in loadData with refresh and paging off. success accepts only
 * RecordingCollectionBean responses. It copies a non-empty list into data1 and
 * InstitutePlaybackAdapter, and otherwise shows the empty view. multipleChoice, getSelect and
 * initRefresh are public so a host can switch selection mode, read selected ids and resend the
 * request.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.InstitutePlaybackAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.RecordingCollectionBean;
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

public class InstitutePlaybackFragment extends BasesFragment implements MyView {
    private RelativeLayout relative;
    private InstitutePlaybackAdapter institutePlaybackAdapter;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String,Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);


    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }
    public static InstitutePlaybackFragment newInstance(String name){
        //使用bundle传入参数
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        //创建fragment
        InstitutePlaybackFragment fragment = new InstitutePlaybackFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void initViews(View view) {
        relative = view.findViewById(R.id.relative);
        // data1 is still the empty list at this point. success later replaces it and passes the
        // new list through setRecordingCollectionBeans.
        institutePlaybackAdapter=new InstitutePlaybackAdapter(data1,getActivity());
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
        mCustomRecyclerView.setAdapter(institutePlaybackAdapter);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(false);
        map.put("category","6");
        map.put("folderName", getArguments().getString("name"));
        presenter.getpost("system/collect/getFolderCollectList",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),RecordingCollectionBean.class);
    }
    /**
     * Never null: it starts empty, and success replaces it only with a non-empty list. This is why
     * getSelect loops without a null check.
     */
    private List<RecordingCollectionBean.DataBean> data1 =new ArrayList<>();
    @Override
    public void success(Object o) {
        if (o instanceof RecordingCollectionBean){
            RecordingCollectionBean recordingCollectionBean=(RecordingCollectionBean) o;
            // When the data is empty or null, data1 and the adapter rows are left as they were and
            // only the empty view is shown.
            if (recordingCollectionBean.getData()!=null&&recordingCollectionBean.getData().size()>0){
                data1=recordingCollectionBean.getData();
                institutePlaybackAdapter.setRecordingCollectionBeans(data1);
                mCustomRecyclerView.showRecyclerView();
            }else {
                mCustomRecyclerView.showEmptyView();
            }
        }
    }
    @Override
    public void error(String s) {
    }

    /**
     * 是否多选
     */
    public void multipleChoice(boolean type) {
        // data1 is never null, so the mode always reaches the adapter.
        if (data1!=null){
            institutePlaybackAdapter.setMultipleChoice(type);
        }
    }

    public List<Integer> getSelect(){
        List<Integer> list=new ArrayList<>();
        // Collects the ids of selected items in list order. For example, items 12, 15 and 20 with
        // only 15 selected give [15].
        for (int i = 0; i < data1.size(); i++) {
            if (data1.get(i).isSelected()){
                list.add(data1.get(i).getId());
            }
        }
        return list;
    }
    public void initRefresh() {
        map.put("category","6");
        map.put("folderName", getArguments().getString("name"));
        // Repeats loadData's request. The map already holds these keys, so the body is unchanged.
        presenter.getpost("system/collect/getFolderCollectList",RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))),RecordingCollectionBean.class);
    }
}
