/*
 * Lets the user find guideline-issuing organisations in two ways: a full list with sticky letter
 * headers and a letter side bar, or a paged keyword search. loadData shows a loading dialog and
 * requests the full list. Its reply fills namelist, which is sorted and shown in mRecycleview. The
 * search button hides that list, shows the search list and requests page one; later pages come
 * through the load-more listener and the Handler. Emptying the text field resets paging and brings
 * back the full list. Both replies arrive in success, told apart by bean type, and both requests
 * share the presenter and the map.
 */
package com.example.infoxmed_android.fragment.guide.search;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ca.barrenechea.widget.recyclerview.decoration.DividerDecoration;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.guide.GuiDeJiGouActivity;
import com.example.infoxmed_android.adapter.home.FramerSearchAdapter;
import com.example.infoxmed_android.adapter.home.GuideJiGouAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.ContactsBean;
import com.example.infoxmed_android.bean.home.GuidelineJiGouBean;
import com.example.infoxmed_android.bean.home.GuidelineJiGouSearchBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.NoDoubleClick;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;
import com.example.infoxmed_android.weight.loading.LoadingDialog;
import com.example.infoxmed_android.weight.sidebar.SideBar;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class FramerSearchFragment extends BasesFragment
        implements MyView, View.OnClickListener, BaseViewHolder.OnItemClickListener<GuidelineJiGouSearchBean.DataBean> {
    private EditText mEtContent;
    private RecyclerView mRecycleview;
    private SideBar sbIndex;
    /**
     * Request fields. The full-list request sends the map while it is still empty, and every
     * search clears it before filling it again.
     */
    private HashMap<String,Object> map=new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    /**
     * Search page size; a reply shorter than this is treated as the last page.
     */
    private int pageSize = 20;
    /**
     * Created and shown in loadData; error closes it on any failure, including a search failure.
     */
    private LoadingDialog loadingDialog;
    private GuideJiGouAdapter guideJiGouAdapter;
    private RelativeLayout mRelativelayout;
    private FrameLayout mRecycleViewSearch;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private FramerSearchAdapter framerSearchAdapter;
    /**
     * Set back to true when the search text is emptied or a new search starts, so that search
     * replaces rather than appends.
     */
    private boolean isFirst=true;
    /**
     * Makes the effective-search tracking event fire once per fragment instance.
     */
    private boolean isFirstClick=true;

    @Override
    public int getLayout() {
        return R.layout.layout_framer_search;
    }

    @Override
    public void error(String message) {
        loadingDialog.close();
        if (!isFirst){
            mCustomRecyclerView.finishLoadMore();
            pageNum--;
        }
    }

    @Override
    public void initViews(View view) {
        mEtContent = (EditText) view.findViewById(R.id.et_content);
        TextView tvSearch = (TextView) view.findViewById(R.id.tv_search);
        mRecycleview = (RecyclerView) view.findViewById(R.id.recycleview);
        sbIndex = (SideBar) view.findViewById(R.id.sb_index);
        mRelativelayout = (RelativeLayout) view.findViewById(R.id.relativelayout);
        mRecycleViewSearch = (FrameLayout) view.findViewById(R.id.recycleView_search);
        // The side-bar listener casts this layout manager back to LinearLayoutManager to scroll,
        // so it must stay of that type.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        mRecycleview.setLayoutManager(layoutManager);
        tvSearch.setOnClickListener(this);
        mCustomRecyclerView = new CustomRefreshRecyclerView(getActivity());
        mCustomRecyclerView.setRefreshing(false);
        mCustomRecyclerView.setItemDecoration(DividerItemDecoration.VERTICAL, getActivity().getColor(R.color.color_F1F1F1), PixelUtil.dip2px(getActivity(),1));
        // The search list view is built in code and placed in a FrameLayout that stays hidden
        // until a search runs.
        mRecycleViewSearch.addView(mCustomRecyclerView);
        framerSearchAdapter = new FramerSearchAdapter(getActivity(), R.layout.item_framer_search, null);
        framerSearchAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(framerSearchAdapter);
        mCustomRecyclerView.setOnLoadMoreListener(new CustomRefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Message message = new Message();
                message.what = 1;
                mHandler.sendMessage(message);
            }
        });
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only an emptied field triggers the reset; editing the text without clearing it
                // keeps the last results and paging.
                if (s.toString().isEmpty()){
                    isFirst=true;
                    pageNum=1;
                    // Emptying the search adapter makes the next search start from a blank list.
                    framerSearchAdapter.clearAdaper();
                    mRelativelayout.setVisibility(View.VISIBLE);
                    mRecycleViewSearch.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void loadData() {
        loadingDialog = new LoadingDialog(getActivity(), "加载中");
        loadingDialog.show();
        sbIndex.setOnTouchingLetterChangedListener(mSBTouchListener);
        // The map is still empty here, so the body carries no fields; the reply arrives in success
        // as a GuidelineJiGouBean.
        presenter.getpost("guideline/getJigou", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)), GuidelineJiGouBean.class);
    }
    /**
     * Organisation entries backing the full list. The side bar maps a letter to a position in it,
     * so its order must match the adapter's rows.
     */
    private List<ContactsBean> namelist=new ArrayList<>();

    private SideBar.OnTouchingLetterChangedListener mSBTouchListener = new SideBar.OnTouchingLetterChangedListener() {
        @Override
        public void onTouchingLetterChanged(String s) {
            // Only the first character of the touched letter is compared.
            char pythonLetter = s.charAt(0);
            // The scan stops at the first entry whose pinyin begins with that letter; if nothing
            // matches, the list does not move.
            for (int i = 0; i < namelist.size(); i++) {
                char myLetter = namelist.get(i).pinyin.charAt(0);
                if (myLetter == pythonLetter) {
                    LinearLayoutManager mLayoutManager = (LinearLayoutManager) mRecycleview.getLayoutManager();
                    // An offset of 0 puts the found row at the top edge of the view.
                    mLayoutManager.scrollToPositionWithOffset(i, 0);
                    break;
                }

            }

        }
    };
    @Override
    public void success(Object data) {
        if (data instanceof GuidelineJiGouBean) {
            GuidelineJiGouBean data1 = (GuidelineJiGouBean) data;
            // With no data the side bar stays hidden.
            loadingDialog.close();
            if (data1.getData() != null && data1.getData().size() > 0) {
                for (int i = 0; i < data1.getData().size(); i++) {
                    // Each entry holds one organisation's id and association name.
                    ContactsBean namesBean = new ContactsBean(data1.getData().get(i).getId(), data1.getData().get(i).getAssociation());
                    namelist.add(namesBean);
                }
                // Sorted before the adapter is built, so row positions follow ContactsBean's
                // natural order.
                Collections.sort(namelist);
                RecyclerView.ItemDecoration itemDecoration = new DividerDecoration.Builder(getActivity())
                        .setHeight(R.dimen.dp_0_5)
                        .setLeftPadding(R.dimen.dp_20)
                        .setColorResource(R.color.color_F1F1F1)
                        .build();
                mRecycleview.setHasFixedSize(true);
                mRecycleview.addItemDecoration(itemDecoration);
                guideJiGouAdapter = new GuideJiGouAdapter(getActivity(), namelist);
                StickyHeaderDecoration decoration1 = new StickyHeaderDecoration(guideJiGouAdapter);
                // Index 1 places the sticky-header decoration after the divider decoration added
                // just before it, at index 0.
                mRecycleview.addItemDecoration(decoration1, 1);
                mRecycleview.setAdapter(guideJiGouAdapter);
                sbIndex.setVisibility(View.VISIBLE);
            }
        }else if (data instanceof GuidelineJiGouSearchBean){
            List<GuidelineJiGouSearchBean.DataBean> data1 = ((GuidelineJiGouSearchBean) data).getData();
            if (data1!=null&&data1.size()>0){
                if (isFirst){
                    mCustomRecyclerView.showRecyclerView();
                    // refreshAdapter receives true only for the first page of a search; later
                    // pages pass false.
                    framerSearchAdapter.refreshAdapter(data1,isFirst);
                    isFirst=false;
                    // With pageSize 20, a page of 15 rows ends load-more. A page of exactly 20
                    // leaves it on until a later page comes back short or empty.
                    if (data1.size()<pageSize){
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }else {
                    mCustomRecyclerView.finishLoadMore();
                    framerSearchAdapter.refreshAdapter(data1, isFirst);
                    if (data1.size()<pageSize){
                        mCustomRecyclerView.setLoadMoreEnabled(false);
                    }
                }
            }else {
                if (isFirst){
                    mCustomRecyclerView.showEmptyView();
                }else {
                    mCustomRecyclerView.finishLoadMore();
                    mCustomRecyclerView.setLoadMoreEnabled(false);
                }
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_search:
                if (NoDoubleClick.check(500)) {
                    return;
                }
                // An empty field only shows a toast and sends no request.
                if (mEtContent.getText().toString().isEmpty()){
                    ToastUtils.show("请输入搜索内容");
                }else {
                    // Each search starts again from page one and replaces the earlier results.
                    isFirst=true;
                    pageNum=1;
                    getSearchList();
                    mCustomRecyclerView.setShowLoading();
                    // Re-enables load-more, which a short or empty page from an earlier search may
                    // have turned off.
                    mCustomRecyclerView.setLoadMoreEnabled(true);
                    // Hides the full list and shows the search list in its place.
                    mRelativelayout.setVisibility(View.GONE);
                    mRecycleViewSearch.setVisibility(View.VISIBLE);
                    DotUtile.addUserUA(getActivity(),"[APP]指南制定者搜索");

                }
                break;
        }
    }

    private void getSearchList() {
        // Clearing the map removes any leftover field, so the body carries exactly keywords,
        // pageNum and pageSize.
        map.clear();
        // The keyword is read from the field at request time, so later pages use whatever text is
        // there at that moment.
        map.put("keywords", mEtContent.getText().toString());
        map.put("pageNum",pageNum);
        map.put("pageSize",pageSize);
        presenter.getpost("guideline/searchJigou", RequestBody.create(MediaType.parse("application/json; charset=utf-8"),new Gson().toJson(map)),GuidelineJiGouSearchBean.class);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog=null;
        // success only ever appends to namelist; it is emptied here when the fragment is
        // destroyed.
        namelist.clear();
    }

    @Override
    public void onItemClick(BaseViewHolder holder, int position, GuidelineJiGouSearchBean.DataBean data, Object o) {
        if (NoDoubleClick.check(500)) {
            return;
        }
        if (isFirstClick){
            isFirstClick=false;
            DotUtile.addUserUA(getActivity(),"[APP]指南制定者搜索有效");
        }
        Bundle bundle = new Bundle();
        // Passes the organisation's name as title and its id as framerId to the organisation
        // screen.
        bundle.putString("title",data.getAssociation());
        bundle.putInt("framerId",data.getId());
        IntentUtils.getIntents().Intent(getActivity(), GuiDeJiGouActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, GuidelineJiGouSearchBean.DataBean data, Object o) {

    }
    /**
     * Created with the no-argument constructor, so it binds to the creating thread's looper.
     * Message 1 advances pageNum and requests the next search page with the current text.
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
