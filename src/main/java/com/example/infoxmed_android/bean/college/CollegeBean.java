/*
 * Holds the pieces of one page, each fetched separately: the carousel, the category tree, the
 * short videos and three further beans. Each sits in its own field with a getter and setter pair.
 * Nothing checks or builds these values, so any field the caller has not set stays null.
 */
package com.example.infoxmed_android.bean.college;

import com.example.infoxmed_android.bean.BannerBean;
import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.RecentNewBean;
import com.example.infoxmed_android.bean.RemmendBean;
import com.example.infoxmed_android.bean.ShortVideoListBean;
import com.example.infoxmed_android.bean.VideoTopBean;

public class CollegeBean {
    /*轮播*/
    private BannerBean bannerBean;
    /*分类树*/
    private HomeCustomMenuBean homeCustomMenuBean;
    /*短视频*/
    private ShortVideoListBean shortVideoListBean;
    /**
     * These three are stored as given, with no copy and no default. Readers must null-check them
     * like the fields above.
     */
    private RemmendBean remmendBean;
    private VideoTopBean videoTopBean;
    private RecentNewBean recentNewBean;

    public BannerBean getBannerBean() {
        return bannerBean;
    }

    public void setBannerBean(BannerBean bannerBean) {
        this.bannerBean = bannerBean;
    }

    public HomeCustomMenuBean getHomeCustomMenuBean() {
        return homeCustomMenuBean;
    }

    public void setHomeCustomMenuBean(HomeCustomMenuBean homeCustomMenuBean) {
        this.homeCustomMenuBean = homeCustomMenuBean;
    }

    public ShortVideoListBean getShortVideoListBean() {
        return shortVideoListBean;
    }

    public void setShortVideoListBean(ShortVideoListBean shortVideoListBean) {
        this.shortVideoListBean = shortVideoListBean;
    }

    public RemmendBean getRemmendBean() {
        return remmendBean;
    }

    public void setRemmendBean(RemmendBean remmendBean) {
        this.remmendBean = remmendBean;
    }

    public VideoTopBean getVideoTopBean() {
        return videoTopBean;
    }

    public void setVideoTopBean(VideoTopBean videoTopBean) {
        this.videoTopBean = videoTopBean;
    }

    public RecentNewBean getRecentNewBean() {
        return recentNewBean;
    }

    public void setRecentNewBean(RecentNewBean recentNewBean) {
        this.recentNewBean = recentNewBean;
    }
}
