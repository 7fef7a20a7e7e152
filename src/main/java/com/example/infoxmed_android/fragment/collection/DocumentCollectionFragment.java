/*
 * Lists the user's collected documents of category "4" from the folder named in the "name"
 * argument, using PublicDataAdapter inside a CustomRefreshRecyclerView created at runtime with
 * refresh and load-more off. loadData and initRefresh send the same folder request. success
 * replaces data1, then either fills or clears the adapter and toggles the empty view. The fragment
 * is also the adapter's click listener: a selected row is unselected and redrawn, while any other
 * row goes to DotUtile and opens PDFActivity with the document's id, file url, title and author.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.adapter.college.PublicDataAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.PublicDataBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class DocumentCollectionFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<PublicDataBean.DataBean> {
    private RelativeLayout relative;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private PublicDataAdapter guidLibraryAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);


    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }

    /**
     * The name stored here is read back by loadData and initRefresh as folderName. Creating the
     * fragment any other way leaves getArguments() null.
     */
    public static DocumentCollectionFragment newInstance(String name){
        //使用bundle传入参数
        Bundle bundle = new Bundle();
        bundle.putString("name",name);
        //创建fragment
        DocumentCollectionFragment fragment = new DocumentCollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View view) {
        relative = view.findViewById(R.id.relative);
        // The adapter starts with a null list and this fragment as its click listener. Rows arrive
        // later through refreshAdapter in success.
        guidLibraryAdapter = new PublicDataAdapter(getActivity(), R.layout.item_public_list, null);
        guidLibraryAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());

        relative.addView(mCustomRecyclerView);
        mCustomRecyclerView.setAdapter(guidLibraryAdapter);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setLoadMoreEnabled(false);

        map.put("category", "4");
        map.put("folderName", getArguments().getString("name"));
        presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), PublicDataBean.class);
    }

    private List<PublicDataBean.DataBean> data1 = new ArrayList<>();

    @Override
    public void success(Object o) {
        // The cast treats every response as a PublicDataBean, the class that each request in this
        // fragment names. When the data is empty or null, the old rows are cleared before the
        // empty view shows.
        PublicDataBean publicDataBean = (PublicDataBean) o;
        data1 = publicDataBean.getData();
        if (data1 != null && data1.size() > 0) {
            guidLibraryAdapter.refreshAdapter(data1);
            mCustomRecyclerView.showRecyclerView();
        } else {
            guidLibraryAdapter.clearAdaper();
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
        // data1 becomes null after a response with null data, and then the mode is not passed on.
        if (data1!=null){
            guidLibraryAdapter.setMultipleChoice(type);
        }
    }

    public List<Integer> getSelect(){
        List<Integer> list=new ArrayList<>();
        // data1 starts as an empty list but is replaced by getData(), which may be null; a null
        // result yields an empty selection.
        for (int i = 0; data1 != null && i < data1.size(); i++) {
            if (data1.get(i).isSelected()){
                list.add(data1.get(i).getId());
            }
        }
        return list;
    }

    /**
     * Sends the same request as loadData, and success then replaces the rows with the new result.
     */
    public void initRefresh() {
        map.put("category", "4");
        map.put("folderName", getArguments().getString("name"));
        presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), PublicDataBean.class);
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, PublicDataBean.DataBean bean, Object payload) {

        // A tap on a selected row sets it back to unselected and redraws only that position,
        // without opening it.
        if (bean.isSelected()==true){
            if (bean.isSelected()==true) bean.setSelected(false);
            else bean.setSelected(true);
            guidLibraryAdapter.refreshAdapter(position);

        }else {
            // An unselected row is passed to DotUtile with category "4", its id and the stored
            // user id, and then PDFActivity opens with the bundle below.
            DotUtile.requestRetrofit("4", bean.getId(), SpzUtils.getStringsUserId());
            //单击事件
            Bundle bundle = new Bundle();
            bundle.putString("id", String.valueOf(bean.getId()));
            bundle.putString("url", bean.getFileUrl());
            bundle.putString("title", bean.getTitle());
            bundle.putString("author", bean.getAuthor());
            IntentUtils.getIntents().Intent(getActivity(), PDFActivity.class, bundle);
        }

    }

    /**
     * Long clicks do nothing.
     */
    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, PublicDataBean.DataBean bean, Object payload) {
    }


}
