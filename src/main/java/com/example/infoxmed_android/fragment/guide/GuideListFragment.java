/*
 * Shows the guidelines of one department as a paged list and loads more pages when the user
 * reaches the end. newInstance stores the department name, initViews builds the list view inside
 * the layout, and loadData attaches the adapter and requests page one. Later pages go through the
 * load-more listener, the Handler and updateRecyclerView. success and error share pageNum and
 * isFirst: isFirst chooses between the first fill and a later page, and a failed later page rolls
 * pageNum back so it can be requested again. Tapping a row marks it and, for a logged-in user,
 * opens the guide's detail screen.
 */
package com.example.infoxmed_android.fragment.guide;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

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

public class GuideListFragment extends BasesFragment implements  MyView, BaseViewHolder.OnItemClickListener<GuiDeListBean.DataBean> {
    private LinearLayout mLinearlayout;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    /**
     * Request fields reused across calls; once the department filter is put in, it stays for every
     * later page.
     */
    private HashMap<String,Object> map=new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private String departmentName;
    private int pageNum = 1;
    private int pageSize = 10;
    private GuideAdapter guideAdapter;
    /**
     * True until the first non-empty page has been shown.
     */
    private boolean isFirst=true;

    @Override
    public int getLayout() {
        return R.layout.layout_guide_list;
    }

    @Override
    public void error(String message) {
        if (isFirst) {
            mCustomRecyclerView.showEmptyView();
        } else {
            // Undoes the increment the Handler made, so the next load-more requests the same page
            // again. For example, if page 3 fails, pageNum drops to 2 and the next load-more sends
            // 3 again.
            pageNum--;
            mCustomRecyclerView.finishLoadMore();
        }
    }

    @Override
    public void initViews(View view) {
        mLinearlayout = (LinearLayout) view.findViewById(R.id.linearlayout);
        // Built here, before loadData, so the list view exists when loadData sets its loading
        // state.
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(DividerItemDecoration.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(),10));
        mLinearlayout.addView(mCustomRecyclerView);
    }

    @Override
    public void loadData() {
        // The loading state stays until the first response replaces it with rows or the empty
        // view.
        mCustomRecyclerView.setShowLoading();
        guideAdapter = new GuideAdapter(getActivity(), R.layout.layout_item_guide, null);
        guideAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(guideAdapter);
        // Read after the adapter is attached and before the first request, which depends on it.
        departmentName = getArguments().getString("departmentName");
        updateRecyclerView();
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });

    }

    public static GuideListFragment newInstance(String departmentName){
        Bundle bundle=new Bundle();
        bundle.putString("departmentName",departmentName);
        GuideListFragment guideListFragment= new GuideListFragment();
        guideListFragment.setArguments(bundle);
        return guideListFragment;
    }


    @Override
    public void success(Object data) {
        if (data instanceof GuiDeListBean) {
            List<GuiDeListBean.DataBean> dataBeans = ((GuiDeListBean) data).getData();
            // As on the search screen, an empty first page shows the empty view; an empty later
            // page ends load-more.
            if (dataBeans!=null&&dataBeans.size()>0){
                if (isFirst){
                    mCustomRecyclerView.showRecyclerView();
                    // refreshAdapter receives true only for the first page; later pages pass
                    // false.
                    guideAdapter.refreshAdapter(dataBeans,isFirst);
                    isFirst=false;
                    // With pageSize 10, a page of 4 rows marks the last page and turns load-more
                    // off; a full page of 10 leaves it on.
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
            } else if (isFirst) {
                mCustomRecyclerView.showEmptyView();
            } else {
                mCustomRecyclerView.finishLoadMore();
                mCustomRecyclerView.setLoadMoreEnabled(false);
            }
        }
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean data, Object o) {
        if (NoDoubleClick.check(500)) {
            return;
        }
        if (isLogin()) {
            // Sets the row's click flag, then notifyItemChanged makes the adapter rebind that row
            // with the new value.
            data.setClick(true);
            Bundle bundle = new Bundle();
            guideAdapter.notifyItemChanged(position);
            bundle.putInt("guide_id", data.getId());
            IntentUtils.getIntents().Intent(getActivity(), GuideDetailsActivity.class,bundle);
            // Reports the view with code "7", the guide id and the stored user id.
            DotUtile.requestRetrofit("7",data.getId(),SpzUtils.getStringsUserId());
        }
    }


    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, GuiDeListBean.DataBean data, Object o) {

    }

    /**
     * Builds the body for the current pageNum and posts it to guideline/getList; the reply comes
     * back in success as a GuiDeListBean.
     */
    private void updateRecyclerView() {
        // The literal "全部" means no department filter, and the ejks field is then left out of the
        // body.
        if (!"全部".equals(departmentName)){
            map.put("ejks",departmentName);
        }
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        presenter.getpost("guideline/getList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)), GuiDeListBean.class);

    }
    /**
     * Runs on the looper of the thread that created the fragment; message 1 moves to the next page
     * and requests it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    pageNum++;
                    updateRecyclerView();
                    break;
            }
        }
    };
}
