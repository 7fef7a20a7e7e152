/*
 * Fetches documents similar to the one whose id is in the fragment arguments from
 * "home/getSimilarDocument" and shows them in one unpaged list. loadData posts a single request;
 * success builds a new LiteratureAdapter from the reply and wires its click listener, which flags
 * the tapped row and opens the detail screen for that document's id. A null or empty reply leaves
 * the layout as it was, with the no-data view still showing.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.LiteratureAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.view.MyView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

//相关文献
public class RelatedLiteratureFragment extends BasesFragment implements MyView{
    /**
     * Holds only documentId; serialized as the JSON request body.
     */
    private HashMap<String,Object>map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private RecyclerView recyRelatedLiterature;
    private List<LiteratureBean.DataBean> data1;
    private LinearLayout f_vdd_layout;
    private LinearLayout noDataLin;
    @Override
    public int getLayout() {
        return R.layout.related_literyture_layout;
    }

    /**
     * The id is stored as a string argument and read back under the same "id" key in loadData.
     */
    public static RelatedLiteratureFragment newInstance(String id) {
        RelatedLiteratureFragment fragment = new RelatedLiteratureFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initViews(View mRootView) {
        noDataLin = mRootView.findViewById(R.id.noDataLin);
        f_vdd_layout = mRootView.findViewById(R.id.f_vdd_layout);
        recyRelatedLiterature = mRootView.findViewById(R.id.rectangles);
        recyRelatedLiterature.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        // 设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider)); // 设置自定义的分割线样式
        recyRelatedLiterature.addItemDecoration(divider);
    }
    private boolean isFirst = false;
    @Override
    public void loadData() {
        // Needs the arguments set by newInstance.
        String id = getArguments().getString("id");
        map.put("documentId", id);
        // The reply is parsed into LiteratureBean and handed to success.
        presenter.getpost("home/getSimilarDocument", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(new JSONObject(map))), LiteratureBean.class);
    }

    @Override
    public void success(Object data) {
        // A null reply falls through with no change, the same as an empty list.
        if (data != null) {
            if (data instanceof LiteratureBean) {
                List<LiteratureBean.DataBean> data2 = ((LiteratureBean) data).getData();
                data1 = data2;
                // Only a non-empty list hides the no-data view and installs an adapter; the
                // adapter is created per reply rather than in initViews, so each reply replaces
                // the whole list.
                if (data2 != null && data1.size() > 0) {
                    noDataLin.setVisibility(View.GONE);
                    LiteratureAdapter literatureAdapter = new LiteratureAdapter(getActivity(),data1);
                    recyRelatedLiterature.setAdapter(literatureAdapter);
                    literatureAdapter.setListener(new LiteratureAdapter.onListener() {
                        @Override
                        public void OnListener(int position) {
                            // Sets the item's click flag and calls notifyDataSetChanged so every
                            // row is rebound with the new flag before the detail screen opens.
                            data1.get(position).setClick(true);
                            literatureAdapter.notifyDataSetChanged();
                            Bundle bundle = new Bundle();
                            // position indexes data1, the same list handed to the adapter, so it
                            // refers to the row that was tapped.
                            bundle.putString("id", String.valueOf(data1.get(position).getId()));
                            IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class,bundle);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void error(String message) {

    }

}
