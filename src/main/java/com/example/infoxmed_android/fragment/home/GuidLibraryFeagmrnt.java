/*
 * Lists the collected items in one named folder, fetched by POST from
 * "system/collect/getFolderCollectList" with category "9" and the folder name given to
 * newInstance. loadData builds a CustomRefreshRecyclerView in code, adds it to relative, turns off
 * load-more and sends the request. success replaces data1 and the adapter's rows, or shows the
 * empty view when nothing comes back. A host can switch on multiple choice, read the selected ids
 * with getSelect, or call initRefresh to fetch the folder again.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.NaturalCollectionAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.NaturalrelevantpapersBean;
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

public class GuidLibraryFeagmrnt extends BasesFragment implements MyView {
    private RelativeLayout relative;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private NaturalCollectionAdapter naturalAdapter;
    View view;
    /**
     * The presenter is created at field initialisation with this fragment as its view, so it
     * exists before initViews runs.
     */
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private List<NaturalrelevantpapersBean.DataBean> data1;
    private HashMap<String, Object> map = new HashMap<>();
    public static GuidLibraryFeagmrnt newInstance(String name) {
        Bundle bundle=new Bundle();
        bundle.putString("name",name);
        GuidLibraryFeagmrnt guidLibraryFeagmrnt=new GuidLibraryFeagmrnt();
        guidLibraryFeagmrnt.setArguments(bundle);
        return guidLibraryFeagmrnt;
    }
    @Override
    public int getLayout() {
        return R.layout.guid_library_layout;
    }

    @Override
    public void initViews(View view) {
            relative = view.findViewById(R.id.relative);
    }

    @Override
    public void loadData() {
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        relative.addView(mCustomRecyclerView);
        // The adapter starts with data1, which stays null until the first response arrives.
        naturalAdapter=new NaturalCollectionAdapter(getActivity(),data1);
        // The item decoration uses 10 dp converted to pixels and the color color_F5F7FB.
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10.0f));
        mCustomRecyclerView.setAdapter(naturalAdapter);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(false);
        map.put("category","9");
        map.put("folderName",getArguments().getString("name"));
        JSONObject jsonobject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("system/collect/getFolderCollectList", body, NaturalrelevantpapersBean.class);
    }

    @Override
    public void success(Object o) {
        if (o instanceof NaturalrelevantpapersBean) {
            NaturalrelevantpapersBean naturalrelevantpapersBean=(NaturalrelevantpapersBean)o;
            // data1 is the list handed to the adapter, and getSelect reads the selection flags
            // from this same list.
            data1 = naturalrelevantpapersBean.getData();
            if(data1!=null&&data1.size()>0){
                mCustomRecyclerView.showRecyclerView();
                naturalAdapter.setData1(data1);
            }else{
                mCustomRecyclerView.showEmptyView();
            }
        }
    }

    @Override
    public void error(String err) {
        
    }

    /**
     * Has no effect until a response has set data1.
     */
    public void multipleChoice(boolean is) {
        if(data1!=null){
            naturalAdapter.setMultipleChoice(is);
        }
    }

    /**
     * Returns the ids of selected rows, parsed with Integer.valueOf, so each id must be a numeric
     * string; an empty list if no data has loaded yet.
     */
    public List<Integer> getSelect() {
        List<Integer> select = new ArrayList<>();
        for (int i = 0; data1 != null && i < data1.size(); i++) {
            if (data1.get(i).isSelected())
                select.add(Integer.valueOf(data1.get(i).getId()));
        }
        return select;
    }
    /**
     * Repeats the request from loadData. The map already holds both keys, so the puts overwrite
     * them with the same values.
     */
    public void initRefresh(){
        map.put("category","9");
        map.put("folderName",getArguments().getString("name"));
        JSONObject jsonobject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("system/collect/getFolderCollectList", body, NaturalrelevantpapersBean.class);
    }

}
