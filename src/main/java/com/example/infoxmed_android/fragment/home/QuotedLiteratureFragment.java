/*
 * Shows a paged list of literature from the "home/getCitedByList" endpoint for the pmid passed in
 * the fragment arguments, and opens the detail screen for a tapped row. loadData builds the
 * adapter, posts the first page request through the presenter and attaches a scroll listener. Each
 * response comes back through success, where the isFirst flag decides whether the rows go to the
 * adapter's setData1 (first non-empty page) or updateList (later pages). When scrolling stops with
 * the last item visible, page is incremented and updateRecyclerView posts the next page with the
 * same pmid and page size.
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
import com.example.infoxmed_android.adapter.HomeLiteratureAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.view.MyView;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class QuotedLiteratureFragment extends BasesFragment implements MyView{
    private RecyclerView recyRelatedLiterature;
    /**
     * Request parameters shared by every call; turned into a fresh JSON body each time a request
     * is posted.
     */
    private HashMap<String,Object>map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private HomeLiteratureAdapter homeLiteratureAdapter;
    private List<LiteratureBean.DataBean> data1;
    /**
     * 1-based page number sent as pageNum; it only ever grows, one step per end-of-list scroll.
     */
    private int page = 1;
    private final int PAGE_COUNT = 10;
    /**
     * Written on every scroll event and read when scrolling stops, so the end-of-list check uses
     * the last position seen during the scroll.
     */
    private int lastVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Stays false until the first non-empty page arrives; after that, new pages go to updateList
     * and an empty page shows a toast.
     */
    private boolean isFirst = false;
    private String pmid;
    private LinearLayout noDataLin;
    /**
     * Puts the pmid in the arguments bundle so loadData can read it back under the same "pmid"
     * key.
     */
    public static QuotedLiteratureFragment newInstance(String pmidS) {
        QuotedLiteratureFragment fragment = new QuotedLiteratureFragment();
        Bundle args = new Bundle();
        args.putString("pmid", pmidS);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayout() {
        return R.layout.related_literyture_layout;
    }
    @Override
    public void initViews(View mRootView) {
        noDataLin = mRootView.findViewById(R.id.noDataLin);
        recyRelatedLiterature = mRootView.findViewById(R.id.rectangles);
        linearLayoutManager = new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false);
        recyRelatedLiterature.setLayoutManager(linearLayoutManager);
        //设置分割线
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        divider.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.custom_divider)); // 设置自定义的分割线样式
        recyRelatedLiterature.addItemDecoration(divider);
    }
    @Override
    public void loadData() {
        // data1 has not been assigned yet at this point; rows reach the adapter later through
        // success.
        homeLiteratureAdapter = new HomeLiteratureAdapter(getActivity(), data1);
        recyRelatedLiterature.setAdapter(homeLiteratureAdapter);
        homeLiteratureAdapter.setListener(new HomeLiteratureAdapter.onListener() {
            @Override
            public void OnListener(int position,LiteratureBean.DataBean data) {
                Bundle bundle = new Bundle();
                // The detail screen receives the item's id as a string under the "id" key.
                bundle.putString("id", String.valueOf(data.getId()));
                IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class,bundle);
            }
        });
        // Needs the arguments set by newInstance; without them there is no bundle to read the pmid
        // from.
        pmid = getArguments().getString("pmid");
        map.put("pmid", pmid);
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        // The map is serialized with JSONObject and posted as a UTF-8 JSON body; the reply is
        // parsed into LiteratureBean and delivered to success or error.
        presenter.getpost("home/getCitedByList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(new JSONObject(map))), LiteratureBean.class);
        // 设置滑动加载
        initUpdata();
    }
    @Override
    public void success(Object data) {
        // Only LiteratureBean replies are handled; any other object is ignored.
        if (data instanceof LiteratureBean) {
            List<LiteratureBean.DataBean> data2 = ((LiteratureBean) data).getData();
            data1 = data2;
            // On the first load an empty or null page changes nothing on screen; on later pages it
            // only shows a toast.
            if (data2 == null || data1.size() <= 0) {
                if (isFirst) {
                    ToastUtils.show("暂无更多");
                }
            } else {
                noDataLin.setVisibility(View.GONE);
                if (isFirst) {
                    homeLiteratureAdapter.updateList(data1,false);
                } else {
                    homeLiteratureAdapter.setData1(data1);
                    isFirst = true;
                }
            }
        }
    }

    @Override
    public void error(String message) {

    }
    /**
     * A new page is requested only when scrolling has stopped, the adapter's isFadeTips is false
     * and the last visible position is the adapter's final item, e.g. with getItemCount 10,
     * lastVisibleItem must be 9, and page then goes from 1 to 2.
     */
    private void initUpdata() {
        recyRelatedLiterature.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //SCROLL_STATE_IDLE状态是RecyclerView静止时调用的
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !homeLiteratureAdapter.isFadeTips()
                        &&lastVisibleItem + 1 == homeLiteratureAdapter.getItemCount()) {
                    // Incremented before the request so the request carries the next page number.
                    page++;
                    updateRecyclerView();
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //获取最后一个可见的ItemPosition
                lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }
    private void updateRecyclerView() {
        // Cleared and refilled so the body holds exactly these three keys; pmid is the value read
        // in loadData.
        map.clear();
        map.put("pmid", pmid);
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        presenter.getpost("home/getCitedByList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),String.valueOf(new JSONObject(map))), LiteratureBean.class);
    }
}
