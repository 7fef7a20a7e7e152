/*
 * Shows the literature items saved in one collection folder, whose name comes from the "name"
 * argument. initViews creates the adapter. loadData then builds the refreshable list inside
 * relative and posts the folder query, and success either fills the adapter or shows the empty
 * view. initRefresh sends the same query again. data1 holds the latest response, and
 * multipleChoice and getSelect read from it.
 */
package com.example.infoxmed_android.fragment.collection;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.LiteratureCollectionAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class LiteratureCollectionFragment extends BasesFragment implements MyView {
       private RelativeLayout relative;
       /**
        * Request body fields; both keys are overwritten before each query, so the first load and
        * every refresh send the same body.
        */
       private HashMap<String, Object> map = new HashMap<>();
       private MyPresenterImpl presenter = new MyPresenterImpl(this);
       private CustomRefreshRecyclerView mCustomRecyclerView;
       /**
        * Items from the latest folder response; null until one arrives, and replaced rather than
        * merged on each later response.
        */
       private List<LiteratureBean.DataBean> data1;
       private LiteratureCollectionAdapter literatureCollectionAdapter;

       /**
        * The folder name stored here is read back by loadData and initRefresh to fill the
        * folderName field.
        */
       public static LiteratureCollectionFragment newInstance(String name) {
              Bundle bundle = new Bundle();
              bundle.putString("name", name);
              LiteratureCollectionFragment fragment = new LiteratureCollectionFragment();
              fragment.setArguments(bundle);
              return fragment;
       }

       @Override
       public int getLayout() {
              return R.layout.layout_literature_collection;
       }

       @Override
       public void initViews(View view) {
              relative = view.findViewById(R.id.relative);
              // data1 is still null at this point; rows reach the adapter later through setData1
              // in success.
              literatureCollectionAdapter = new LiteratureCollectionAdapter(getActivity(), data1);
       }

       /**
        * Uses relative and the adapter set in initViews, so it must run after that; it also
        * creates mCustomRecyclerView, which success relies on.
        */
       public void loadData() {
              mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
              relative.addView(mCustomRecyclerView);
              // Sets a 10 dp gap between rows in the F5F7FB color resource, converted to pixels
              // for the current screen.
              mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
              mCustomRecyclerView.setAdapter(literatureCollectionAdapter);
              mCustomRecyclerView.setRefreshing(false);
              map.put("category", "1");
              map.put("folderName", getArguments().getString("name"));
              // The map is sent as a JSON object body; the reply is parsed into LiteratureBean and
              // delivered to success.
              presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
       }


       @Override
       public void success(Object o) {
              if (o instanceof LiteratureBean) {
                     data1 = ((LiteratureBean) o).getData();
                     // A folder list arrives in one piece, so load-more is switched off once rows
                     // are shown.
                     if (data1 != null && data1.size() > 0) {
                            mCustomRecyclerView.showRecyclerView();
                            mCustomRecyclerView.setLoadMoreEnabled(false);
                            literatureCollectionAdapter.setData1(data1);
                     } else {
                            // On a null or empty list the adapter keeps whatever it had; only the
                            // empty view is switched in.
                            mCustomRecyclerView.showEmptyView();
                     }
              }
       }

       @Override
       public void error(String s) {
       }

       public void setSearchCintent(String content) {
              // Only logs the search text; no query is sent.
              LogUtil.d("文献搜索内容", content);
       }

       public void multipleChoice(boolean choice) {
              // Has no effect until a response has set data1.
              if (data1 != null)
                     literatureCollectionAdapter.setMultipleChoice(choice);
       }

       /**
        * Returns the ids of the rows marked selected, in list order; an empty list while data1 is
        * null.
        */
       public List<Integer> getSelect() {
              List list = new ArrayList();
              for (int i = 0; data1 != null && i < data1.size(); i++) {
                     if (data1.get(i).isSelected()) {
                            list.add(data1.get(i).getId());
                     }

              }
              return list;
       }

       /**
        * Resends the folder query without rebuilding the list view; the reply goes through success
        * just like the first load.
        */
       public void initRefresh() {
              map.put("category", "1");
              map.put("folderName", getArguments().getString("name"));
              presenter.getpost("system/collect/getFolderCollectList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(new JSONObject(map))), LiteratureBean.class);
       }
}
