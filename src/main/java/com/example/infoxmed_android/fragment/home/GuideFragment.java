/*
 * Shows the latest guides from "home/latestGuide", 20 per page, with load-more paging driven by a
 * CustomRefreshRecyclerView built in loadData. isFirst tells the first response, which replaces
 * the rows and shows the list, apart from later ones, which are appended. setUi restarts from page
 * 1. A click on an item marks it, records a dot and opens LiteratureActivity only when isLogin
 * returns true.
 */
package com.example.infoxmed_android.fragment.home;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.adapter.DocumentAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.LiteratureBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

public class GuideFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<LiteratureBean.DataBean>, CustomRefreshRecyclerView.OnLoadMoreListener {
    private LinearLayout mLinearlayout;
    private DocumentAdapter documentAdapter;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    /**
     * Page numbers start at 1, and each request sends PAGE_COUNT as pageSize.
     */
    private int page = 1, PAGE_COUNT = 20;//默认定义为1
    /**
     * Stays false until the first response is handled, and setUi sets it false again so the next
     * response replaces the rows.
     */
    private boolean isFirst = false;
    @Override
    public int getLayout() {
        return R.layout.guide_layout;
    }

    @Override
    public void initViews(View view) {
        mLinearlayout = view.findViewById(R.id.linearlayout);
    }

    @Override
    public void loadData() {
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mLinearlayout.addView(mCustomRecyclerView);
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setItemDecoration(1, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10.0f));
        // The adapter starts with no data, and rows arrive through refreshAdapter in success.
        documentAdapter = new DocumentAdapter(getActivity(), R.layout.item_homeliterature, null);
        documentAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(documentAdapter);
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("home/latestGuide", body, LiteratureBean.class);
    }

    /**
     * Requests page 1 in replace mode and resets the counter. For example, after pages 1 to 3 have
     * loaded, setUi followed by one load-more requests page 2.
     */
    public void setUi() {
        isFirst = false;
        page = 1;
        map.put("pageNum", 1);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("home/latestGuide", body, LiteratureBean.class);
    }

    @Override
    public void success(Object o) {
        if (o instanceof LiteratureBean) {
            LiteratureBean literatureBean = (LiteratureBean) o;
            if (isFirst) {
                // An empty page also stops the loading indicator when the list runs out.
                mCustomRecyclerView.finishLoadMore();
                // Only non-empty pages are appended, which the false flag selects. getData is used
                // without a null check.
                if (literatureBean.getData().size() > 0) {
                    documentAdapter.refreshAdapter(literatureBean.getData(), false);
                }
            } else {
                isFirst = true;
                mCustomRecyclerView.showRecyclerView();
                // The true flag replaces the adapter's rows with this first page.
                documentAdapter.refreshAdapter(literatureBean.getData(), true);
            }
        }
    }

    @Override
    public void error(String err) {

    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, LiteratureBean.DataBean item, Object data) {
        // The row is marked and the dot is recorded even when no user is logged in. Only the
        // navigation depends on isLogin.
        item.setClick(true);
        documentAdapter.refreshAdapter(position);
        DotUtile.requestRetrofit("1", item.getId(), SpzUtils.getStringsUserId());
        if (isLogin()) {
            Bundle bundle = new Bundle();

            bundle.putString("id", String.valueOf(item.getId()));
            IntentUtils.getIntents().Intent(getActivity(), LiteratureActivity.class, bundle);
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, LiteratureBean.DataBean item, Object data) {

    }

    @Override
    public void onLoadMore() {
        // The page number rises before the request is built, so the first load-more after page 1
        // asks for page 2 with pageSize 20.
        page++;
        map.put("pageNum", page);
        map.put("pageSize", PAGE_COUNT);
        JSONObject jsonobject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonobject));
        presenter.getpost("home/latestGuide", body, LiteratureBean.class);
    }

}
