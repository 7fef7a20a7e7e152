/*
 * Runs a paged keyword search for guidelines and shows the results in a list that loads more pages
 * as the user scrolls. newInstance stores the keyword in the arguments; loadData reads it, builds
 * the list view in code and requests page one. Each later page goes through the load-more
 * listener, the Handler and getSearchList. The presenter answers through success or error, and the
 * isFirst flag decides whether a result fills the empty list or extends it. Tapping a row opens
 * that guide's detail screen, but only for a logged-in user.
 */
package com.example.infoxmed_android.fragment.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DividerItemDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.adapter.GuideAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.my.GuiDeListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GuiDeiHomeSearchFragment extends BasesFragment implements MyView, BaseViewHolder.OnItemClickListener<GuiDeListBean.DataBean> {

    /**
     * Search keyword from the "trim" argument, sent unchanged as the keywords field of every page
     * request.
     */
    private String trim;
    private RelativeLayout mRelativeLayout;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    /**
     * Request fields kept between calls; each request overwrites the same three keys, so only
     * pageNum differs from page to page.
     */
    private HashMap<String,Object> map=new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    private GuideAdapter guideAdapter;
    /**
     * True until the first non-empty page arrives; both callbacks use it to choose between the
     * empty view and ending load-more.
     */
    private boolean isFirst=true;
    /**
     * Makes the effective-search tracking event fire only for the first result tapped in this
     * fragment instance.
     */
    private boolean isFirstClick=true;

    @Override
    public int getLayout() {
        return R.layout.layout_literature_collection;
    }

    @Override
    public void error(String message) {
        // A failed first page shows the empty view; a failed later page ends the spinner.
        if (isFirst) {
            mCustomRecyclerView.showEmptyView();
        } else {
            mCustomRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void initViews(View view) {
        mRelativeLayout = (RelativeLayout) view.findViewById(R.id.relative);
    }

    @Override
    public void loadData() {
        // Assumes the fragment was built with newInstance; without arguments getArguments()
        // returns null here.
        trim = getArguments().getString("trim");
        DotUtile.addUserUA(getActivity(),"[APP]指南普通搜索");
        // The list view is created here rather than in initViews, so success and error must not
        // run before loadData has.
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(DividerItemDecoration.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10));
        mRelativeLayout.addView(mCustomRecyclerView);
        guideAdapter = new GuideAdapter(getActivity(), R.layout.layout_item_guide, null);
        guideAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(guideAdapter);
        // Page one is requested before the load-more listener is attached.
        getSearchList();
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The listener only posts a message; the page increment and the request happen on
                // the Handler's looper after this callback returns.
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });

    }

    public static GuiDeiHomeSearchFragment newInstance(String trim){
        Bundle bundle=new Bundle();
           bundle.putString("trim",trim);
        GuiDeiHomeSearchFragment guiDeiHomeSearchFragment = new GuiDeiHomeSearchFragment();
        guiDeiHomeSearchFragment.setArguments(bundle);
        return guiDeiHomeSearchFragment;
    }



    @Override
    public void onItemClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean data, Object o) {
        // When NoDoubleClick.check(500) reports a repeated tap, the click is ignored.
        if (NoDoubleClick.check(500)) {
            return;
        }
        // Nothing happens when isLogin() returns false.
        if (isLogin()) {
            if (isFirstClick){
                isFirstClick=false;
                DotUtile.addUserUA(getActivity(),"[APP]指南普通搜索有效");
            }
            Bundle bundle=new Bundle();
            bundle.putInt("guide_id",data.getId());
            IntentUtils.getIntents().Intent(getActivity(), GuideDetailsActivity.class,bundle);
            // Besides opening the screen, it reports the view with code "7", the guide id and the
            // stored user id.
            DotUtile.requestRetrofit("7",data.getId(),SpzUtils.getStringsUserId());
        }
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean data, Object o) {

    }

    @Override
    public void success(Object data) {
        if (data instanceof GuiDeListBean) {
            List<GuiDeListBean.DataBean> dataBeans = ((GuiDeListBean) data).getData();
            // An empty or null page after the first ends the spinner and load-more.
            if (dataBeans!=null&&dataBeans.size()>0){
                if (isFirst){
                    mCustomRecyclerView.showRecyclerView();
                    // refreshAdapter receives true only here, for the first page; later pages pass
                    // false.
                    guideAdapter.refreshAdapter(dataBeans,isFirst);
                    isFirst=false;
                    // A page shorter than pageSize is taken as the last one: 7 rows with pageSize
                    // 10 turns load-more off. Exactly 10 rows keeps it on, and the next, possibly
                    // empty, page ends it.
                    if (dataBeans.size()<pageSize){
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }else {
                    mCustomRecyclerView.finishLoadMore();
                    guideAdapter.refreshAdapter(dataBeans, isFirst);
                    if (dataBeans.size()<pageSize){
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }else {
                // Only an empty first page shows the empty view; an empty later page keeps the rows.
                if (isFirst){
                    mCustomRecyclerView.showEmptyView();
                } else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }
        }
    }

    /**
     * Posts a JSON body with keywords, pageNum and pageSize (for example page 2, size 10) to
     * guideline/search; the reply comes back in success as a GuiDeListBean.
     */
    private void getSearchList() {
        map.put("keywords",trim);
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        presenter.getpost("guideline/search", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)),GuiDeListBean.class);
    }

    /**
     * Created with the no-argument constructor, so it binds to the looper of the thread that
     * builds the fragment. Message 1 advances pageNum by one and requests that page.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageNum++;
                    getSearchList();
                    break;
            }
        }
    };
}
