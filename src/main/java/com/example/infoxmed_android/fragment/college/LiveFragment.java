/*
 * Shows a paged list of meeting playbacks fetched from college/meeting/getPlaybackList through the
 * presenter, with pull-to-refresh and load-more on a custom recycler view. loadData sends the
 * first page. Refresh and load-more gestures are posted as messages 1 and 2 to mHandler, which
 * resets or advances pageNum and then calls initLoad. The isFirst flag is shared by the handler,
 * success and error, and decides whether a response is treated as a first page or a following one.
 * Tapping a row records the click and opens that playback's details screen.
 */
package com.example.infoxmed_android.fragment.college;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.PlaybackDetailsActivity;
import com.example.infoxmed_android.adapter.MeetingAdapter;
import com.example.infoxmed_android.base.BasesFragment;
import com.example.infoxmed_android.base.adapter.BaseViewHolder;
import com.example.infoxmed_android.bean.MeetingListBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.PixelUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.CustomRefreshRecyclerView;

import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * 会议直播-直播
 */
public class LiveFragment extends BasesFragment implements MyView, CustomRefreshRecyclerView.OnRefreshListener, CustomRefreshRecyclerView.OnLoadMoreListener, BaseViewHolder.OnItemClickListener<MeetingListBean.DataBean> {
    /**
     * Request fields for the playback list; initLoad writes pageNum and pageSize here and
     * serialises the whole map to JSON.
     */
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    private CustomRefreshRecyclerView mCustomRecyclerView;
    private MeetingAdapter meetingAdapter;
    private List<MeetingListBean.DataBean> dataList;
    /**
     * True until the first page has been shown; a refresh sets it back so the next response goes
     * through the first-page branch of success.
     */
    private boolean isFirst = true;

    @Override
    public void initViews(View view) {
        mCustomRecyclerView = view.findViewById(R.id.customRecyclerView);
        mCustomRecyclerView.setOnLoadMoreListener(this);
        mCustomRecyclerView.setOnRefreshListener(this);
        // Created with null data; rows only arrive later through refreshAdapter in success.
        meetingAdapter = new MeetingAdapter(getActivity(), R.layout.item_meeting, null);
        mCustomRecyclerView.setItemDecoration(RecyclerView.VERTICAL, getActivity().getColor(R.color.color_F5F7FB), PixelUtil.dip2px(getActivity(), 10.0F));
        meetingAdapter.setOnItemClickListener(this);
        mCustomRecyclerView.setAdapter(meetingAdapter);
    }

    @Override
    public int getLayout() {
        return R.layout.live_layout;
    }

    @Override
    public void loadData() {
        initLoad();
    }

    @Override
    public void success(Object data) {
        if (data instanceof MeetingListBean) {
            MeetingListBean MeetingListBean = (MeetingListBean) data;
            dataList = MeetingListBean.getData();
            // The first response reveals the list and passes true to refreshAdapter; every later
            // one closes the load-more indicator and passes false.
            if (isFirst) {
                isFirst = false;
                mCustomRecyclerView.showRecyclerView();
                meetingAdapter.refreshAdapter(dataList, true);
            } else {
                mCustomRecyclerView.finishLoadMore();
                meetingAdapter.refreshAdapter(dataList, false);
            }


        }
    }

    @Override
    public void error(String error) {
        // Only a failed load-more rolls pageNum back, so the next load-more asks for the same page
        // again: if page 3 fails, pageNum drops to 2 and the retry raises it back to 3. A failed
        // first load keeps isFirst true.
        if (!isFirst) {
            mCustomRecyclerView.finishLoadMore();
            pageNum--;
        }

    }

    private void initLoad(){
        // put overwrites earlier values, so each call sends only the current page number and size.
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        JSONObject jsonObject = new JSONObject(map);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), String.valueOf(jsonObject));
        presenter.getpost("college/meeting/getPlaybackList", body, MeetingListBean.class);

    }

    @Override
    public void onRefresh() {
        // Refresh and load-more are not handled inline but posted to mHandler; message 1 means
        // refresh and message 2 means load-more.
        mHandler.sendEmptyMessage(1);
    }

    @Override
    public void onLoadMore() {
        mHandler.sendEmptyMessage(2);
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Emptied before each request, so only pageSize and the pageNum written by initLoad
            // end up in the body.
            map.clear();
            map.put("pageSize", pageSize);
            switch (msg.what) {
                case 1:
                    pageNum = 1;
                    isFirst = true;
                    initLoad();
                    // finishRefresh runs straight after the request is sent, not when its response
                    // arrives.
                    mCustomRecyclerView.finishRefresh();
                    break;

                case 2:
                    pageNum++;
                    initLoad();

                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public void onItemClick(BaseViewHolder holder, int position, MeetingListBean.DataBean item, Object data) {
        DotUtile.requestRetrofit("5", item.getId(), SpzUtils.getStringsUserId());
        Bundle bundle = new Bundle();
        // The id is handed to the details screen as a String built by concatenation with an empty
        // string.
        bundle.putString("id", item.getId() + "");
        IntentUtils.getIntents().Intent(getActivity(), PlaybackDetailsActivity.class, bundle);
    }

    @Override
    public void onItemLongClick(BaseViewHolder holder, int position, MeetingListBean.DataBean item, Object data) {

    }
}
