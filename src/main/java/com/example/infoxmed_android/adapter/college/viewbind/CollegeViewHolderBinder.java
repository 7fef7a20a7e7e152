/*
 * Fills the six college home sections from their data, with one static method per section type
 * used by CollegeAdapter. Each method takes the context, the section's holder and its data, sets
 * up child views or nested lists, and wires click handlers that open another screen, some of them
 * also logging the tap through DotUtile. Each call builds new adapters and listeners, so rebinding
 * a holder replaces what the previous bind set.
 */
package com.example.infoxmed_android.adapter.college.viewbind;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.infoxmed_android.activity.college.RecentNewActivity;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.activity.college.VideoTopActivity;
import com.example.infoxmed_android.adapter.SmallVideoAdapter;
import com.example.infoxmed_android.adapter.VideoRecenNewAdapter;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeHeadViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeHotVideoViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeMenuViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeRecentlyViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeRecommendViewHolder;
import com.example.infoxmed_android.adapter.college.viewholder.CollegeShortVideoViewHolder;
import com.example.infoxmed_android.bean.BannerBean;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.bean.RemmendBean;
import com.example.infoxmed_android.bean.ShortVideoListBean;
import com.example.infoxmed_android.bean.VideoTopBean;
import com.example.infoxmed_android.utile.DotUtile;
import com.example.infoxmed_android.utile.GlideUtils;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.MenuKingKongView;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;
import java.util.stream.Collectors;

public class CollegeViewHolderBinder {

    /**
     * The context is cast to LifecycleOwner for the banner's lifecycle observer, so it must be an
     * activity or another lifecycle owner.
     */
    public static void bindType1Data(Context mContext, CollegeHeadViewHolder holder, List<BannerBean.DataBean> mData) {
        // Type 1 数据绑定
        holder.mBanner.setAdapter(new BannerImageAdapter<String>(mData.stream().map(BannerBean.DataBean::getPic).collect(Collectors.toList())) {
            @Override
            public void onBindView(BannerImageHolder holder, String data, int position, int size) {
                Glide.with(holder.itemView)
                        .load(data)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(30)))
                        .into(holder.imageView);
            }
        })
                .addBannerLifecycleObserver((LifecycleOwner) mContext)//添加生命周期观察者
                .setIndicator(new CircleIndicator(mContext));
        holder.mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(Object o, int position) {
                // The banner's position is reused to look up the item's id for logging and its
                // Android URL for navigation; e.g. tapping the second slide uses mData.get(1).
                DotUtile.addUserUA(mContext, "[APP]学院banner", mData.get(position).getId()+"");
                JumpUtil.mNewJump(mContext, mData.get(position).getAndroidUrl());
            }
        });
    }

    public static void bindType2Data(Context mContext, CollegeMenuViewHolder holder, List<HomeCustomMenuBean.DataBean> mData) {
        // Type 2 数据绑定
        holder.menu.removeAllViews();

        holder.menu.addView(new MenuKingKongView(mContext, mData));
    }

    public static void bindType3Data(Context mContext, CollegeShortVideoViewHolder holder, List<ShortVideoListBean.DataBean> mData) {
        // Type 3 数据绑定
        holder.mShortVideo.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));

        holder.mShortVideo.setAdapter(new SmallVideoAdapter(mContext, mData));

    }

    public static void bindType4Data(Context mContext, CollegeRecommendViewHolder holder, RemmendBean remmendBean) {
        // Type 4 数据绑定
        holder.mTitle.setText(remmendBean.getData().getTitle());
        holder.mSubTitle.setText(remmendBean.getData().getSubTitle());
        holder.mAuthor.setText(remmendBean.getData().getAuthor());
        // Duration gets the same minutes suffix as list rows, e.g. 30 shows as "30分钟".
        holder.mTime.setText(remmendBean.getData().getVideoDuration() + "分钟");

        if (remmendBean.getData().getIsVip() == 1)
            holder.mImageVip.setVisibility(View.VISIBLE);
        GlideUtils.loadRoundCircleImage(mContext, remmendBean.getData().getVideoPic(), holder.mPic);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On tap, the view is logged with type "3" and the current user id, then the
                // playback screen opens with the video id passed as a string under "id".
                DotUtile.requestRetrofit("3", remmendBean.getData().getId(), SpzUtils.getStringsUserId());
                Bundle bundle = new Bundle();
                bundle.putString("id", String.valueOf(remmendBean.getData().getId()));
                IntentUtils.getIntents().Intent(mContext, VideoPlaybackActivity.class, bundle);
            }
        });


    }

    public static void bindType5Data(Context mContext, CollegeHotVideoViewHolder holder, VideoTopBean videoTopBean) {
        // Type 5 数据绑定
        List<VideoTopBean.DataBean> mList = videoTopBean.getData();

        // Reads indexes 0 to 2 directly, so the list needs at least three entries; each title is
        // prefixed with its rank, e.g. the first becomes "1." followed by its title.
        holder.mVideo1.setText("1." + mList.get(0).getTitle());
        holder.mVideo2.setText("2." + mList.get(1).getTitle());
        holder.mVideo3.setText("3." + mList.get(2).getTitle());

        // Tapping anywhere in the row opens the full top-list screen, passing a title and type 1
        // in the bundle rather than any single video.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils intents = new IntentUtils();
                Bundle bundle = new Bundle();
                bundle.putString("title", "热门视频top10");
                bundle.putInt("type", 1);
                intents.Intent(mContext, VideoTopActivity.class, bundle);
            }
        });
    }

    public static void bindType6Data(Context mContext, CollegeRecentlyViewHolder holder, RecentNewBean recentNewBean) {
        // Type 6 数据绑定
        holder.mRecentNew.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        VideoRecenNewAdapter adapter = new VideoRecenNewAdapter(mContext, recentNewBean.getData());
        holder.mRecentNew.setAdapter(adapter);

        // Only the look-all control opens the recent-new screen, and it passes nothing but a
        // title.
        holder.mLookAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils intents = new IntentUtils();
                Bundle bundle = new Bundle();
                bundle.putString("title", "近期上新");
                intents.Intent(mContext, RecentNewActivity.class, bundle);
            }
        });
    }


}
