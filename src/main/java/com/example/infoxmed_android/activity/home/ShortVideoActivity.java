/*
 * Shows a full-screen, page-by-page feed of short videos with like and share buttons, loading the
 * feed ten items at a time. The first page response builds the adapter, puts the video passed in
 * the intent at the top, and wires the item and paging listeners; later responses are appended.
 * allList grows alongside the adapter's data, so an adapter position indexes the same video in
 * allList. The pager listener plays the visible item and, when a page reported as the bottom one
 * is selected, requests the next page; error steps pageNum back only when such a page request was
 * pending.
 */
package com.example.infoxmed_android.activity.home;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.jzvd.Jzvd;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.ShortVideoListBean;
import com.example.infoxmed_android.bean.SuccesBean;
import com.example.infoxmed_android.persenter.MyPresenterImpl;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.StatusBarUtil;
import com.example.infoxmed_android.view.MyView;
import com.example.infoxmed_android.weight.dialog.ShareDialog;
import com.example.infoxmed_android.weight.tiktok.JzvdStdTikTok;
import com.example.infoxmed_android.weight.tiktok.OnRecyViewListener;
import com.example.infoxmed_android.weight.tiktok.RecyViewLayoutManager;
import com.example.infoxmed_android.weight.tiktok.VideoAdapter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ShortVideoActivity extends BaseActivity implements MyView {
    /**
     * The video this screen was opened with, read from the "data" extra; may be null, in which
     * case the feed starts with the first server item.
     */
    private ShortVideoListBean.DataBean dataBean;
    private RecyclerView viewById;
    private VideoAdapter videoAdapter;
    private HashMap<String, Object> map = new HashMap<>();
    private MyPresenterImpl presenter = new MyPresenterImpl(this);
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Holds the latest page response; after the first page it is also the list handed to the
     * adapter.
     */
    private List<ShortVideoListBean.DataBean> list = new ArrayList<>();
    /**
     * Every loaded video in adapter order, used by position for likes and sharing.
     */
    private List<ShortVideoListBean.DataBean> allList = new ArrayList<>();
    private RecyViewLayoutManager mLayoutManager;
    /**
     * Position of the page now playing; -1 until the first page selection.
     */
    private int mCurrentPosition = -1;
    /**
     * Holder under the last intercepted touch, read by isTouchNsv.
     */
    private BaseViewHolder viewHolder;
    /**
     * False until the first page response arrives; it decides between building the adapter and
     * appending.
     */
    private boolean type = false;
    /**
     * Set by loadData and cleared by any page response, so error rolls back pageNum only for a
     * failed page request.
     */
    private boolean loadingPage = false;

    @Override
    protected boolean isUseFullScreenMode() {
        return true;
    }

    @Override
    public void initView() {
        DotUtile.addUserUA(this, getResources().getString(R.string.ua_Small_video_playback_details_page));
        dataBean= (ShortVideoListBean.DataBean) getIntent().getSerializableExtra("data");
        StatusBarUtil.setLightStatusBar(this, false, true);
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        // The first page is requested before the views are found, using pageNum 1 and pageSize 10.
        presenter.getpost("college/shortVideo/getShortVideoList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ShortVideoListBean.class);
        viewById = (RecyclerView) findViewById(R.id.recyclerview);
        ImageView viewById1 = (ImageView) findViewById(R.id.iv_back);
        viewById1.setOnClickListener(view -> {
            finish();
        });
        mLayoutManager = new RecyViewLayoutManager(this);
        viewById.setLayoutManager(mLayoutManager);
        viewById.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {
                Jzvd jzvd = view.findViewById(R.id.jz_video);
                if (jzvd != null) {
                    // When an item view attaches whose data source holds the URL of the player now
                    // running, all videos are released, unless that player is in full screen.
                    if (Jzvd.CURRENT_JZVD != null && jzvd.jzDataSource.containsTheUrl(Jzvd.CURRENT_JZVD.jzDataSource.getCurrentUrl())) {
                        if (Jzvd.CURRENT_JZVD != null && Jzvd.CURRENT_JZVD.screen != Jzvd.SCREEN_FULLSCREEN) {
                            Jzvd.releaseAllVideos();
                        }
                    }
                }
            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
            }
        });

    }

    @Override
    public void initData() {
        viewById.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Records the holder under each touch and stops the RecyclerView from intercepting
                // when the touch lies inside that item's scroll_view, so the gesture reaches the
                // scroll view rather than the pager. Returning false never claims the touch here.
                if (e != null) {
                    View childViewUnder = viewById.findChildViewUnder(e.getX(), e.getY());
                    if (childViewUnder != null) {
                        RecyclerView.ViewHolder childViewHolder = viewById.getChildViewHolder(childViewUnder);
                        viewHolder = (BaseViewHolder) childViewHolder;
                        viewById.requestDisallowInterceptTouchEvent(isTouchNsv(e.getX(), e.getY()));
                    }
                }
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
            }
        });
    }

    /**
     * 开始播放
     */
    private void autoPlayVideo() {
        // Plays whichever item view is the RecyclerView's first attached child, if it has a
        // jz_video player.
        if (viewById != null && viewById.getChildAt(0) != null) {
            JzvdStdTikTok jzvd = viewById.getChildAt(0).findViewById(R.id.jz_video);
            if (jzvd != null) {
                jzvd.startVideoAfterPreloading();
            }
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.activity_short_video;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback whenever the screen leaves the foreground.
        Jzvd.releaseAllVideos();
    }

    @Override
    public void success(Object data) {
        if (data instanceof ShortVideoListBean) {
            loadingPage = false;
            list = ((ShortVideoListBean) data).getData();
            // allList is appended before the first-load branch, so both stay in step with the
            // adapter.
            allList.addAll(list);
            if (!type) {
                type = true;
            } else {
                // Later pages are appended to the existing adapter and skip the setup below.
                videoAdapter.addData(list);
                return;
            }
            if (dataBean!=null){
                // The intent's video is put at index 0 of both lists; with ten server items the
                // feed has eleven, positions 0 to 10, and page two then fills positions 11 to 20
                // in both.
                list.add(0,dataBean);
                allList.add(0,dataBean);
            }
            videoAdapter = new VideoAdapter(this, list);
            viewById.setAdapter(videoAdapter);
            videoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.iv_like) {
                        // An empty token sends the user to login instead of sending the like.
                        if (SpzUtils.getString("token").isEmpty()) {
                            IntentUtils.getIntents().Intent(ShortVideoActivity.this, LoginActivity.class, null);
                            return;
                        }
                        map.clear();
                        map.put("itemId", allList.get(position).getId());
                        // isLike 0 sends addLike and isLike 1 sends removeLike; payload 9999 asks
                        // the adapter for a partial rebind of just that item.
                        map.put("category", "8");
                        if (allList.get(position).getIsLike() == 0) {
                            presenter.getpost("system/addLike", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                        } else if (allList.get(position).getIsLike() == 1) {
                            presenter.getpost("system/removeLike", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), SuccesBean.class);
                        }
                        videoAdapter.notifyItemChanged(position, 9999);
                    } else if (view.getId() == R.id.iv_share) {

                        String title = allList.get(position).getTitle();
                        String videoIntroduction = allList.get(position).getVideoIntroduction();
                        String videoUrl = allList.get(position).getVideoUrl();
                        String videoPic = allList.get(position).getVideoPic();
                        new ShareDialog(ShortVideoActivity.this, ShortVideoActivity.this, title,
                                videoIntroduction, videoUrl, "", videoPic, false).builder().show();
                    } else if (view.getId() == R.id.bt_id) {
                        // Payload 8888 asks the adapter for a partial rebind of the tapped item.
                        videoAdapter.notifyItemChanged(position, 8888);

                    }
                }
            });
            mLayoutManager.setOnViewPagerListener(new OnRecyViewListener() {

                @Override
                public void onPageRelease(Boolean isNext, int position) {
                    // Releases playback only when the page leaving is the one recorded as playing.
                    if (mCurrentPosition == position) {
                        Jzvd.releaseAllVideos();
                    }
                }

                @Override
                public void onInitComplete() {

                    autoPlayVideo();
                }

                @Override
                public void onPageSelected(int position, Boolean bottom) {
                    // Selecting the page already playing does nothing, so it is not restarted.
                    if (mCurrentPosition == position) {
                        return;
                    }
                    if (bottom) {
                        // Reaching the bottom page asks for the next page before the current item
                        // starts playing.
                        loadData();
                    }
                    autoPlayVideo();

                    mCurrentPosition = position;
                }
            });
        }
    }

    private void loadData() {
        // The page number advances before the request is sent; error() steps it back if that
        // page fails, so the next load asks for it again.
        pageNum++;
        loadingPage = true;
        map.clear();
        map.put("pageNum", pageNum);
        map.put("pageSize", pageSize);
        presenter.getpost("college/shortVideo/getShortVideoList", RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map)), ShortVideoListBean.class);

    }

    /**
     * Tests whether a point lies inside the touched item's scroll_view, using the view's on-screen
     * position and measured size. For example, a view at (0, 1200) measuring 1080 by 400 gives
     * true for y from 1200 to 1600 and x from 0 to 1080, both edges included.
     */
    public boolean isTouchNsv(float x, float y) {
        int[] location = new int[2];
        viewHolder.getView(R.id.scroll_view).getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + viewHolder.getView(R.id.scroll_view).getMeasuredWidth();
        int bottom = top + viewHolder.getView(R.id.scroll_view).getMeasuredHeight();
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    @Override
    public void error(String data) {
        // Failures of like or unlike requests leave pageNum alone, because loadingPage is false
        // for them.
        if (loadingPage) {
            loadingPage = false;
            pageNum--;
            Toast.makeText(this, data, Toast.LENGTH_SHORT).show();
        }
    }
}
