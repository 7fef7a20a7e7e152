package com.example.infoxmed_android.enums;

import com.example.infoxmed_android.R;

public enum FunctionModule {
    ENTERPRISE("企业中心", R.drawable.icon_enterprise, "InfoXMed://activity.my.EnterpriseCenterActivity?isLogin=1"),
    /**
     * MEMBERS and SCAN carry an empty path, so any caller that routes by path has no target for
     * them.
     */
    MEMBERS("会员中心", R.drawable.icon_my_members, ""),
    SCAN("扫一扫", R.drawable.icon_my_list_scan, ""),
    PDF("本地PDF", R.drawable.icon_my_dlow, "InfoXMed://activity.my.DownloadActivity?isLogin=1"),
    /**
     * The stored URL ends with an empty token= value, so it carries no token as written.
     */
    INVITE("邀请好友", R.drawable.icon_friend, "https://h5.app.example/app-vue-h5pages/#/invitationVip?v=4.2.2&isLogin=true&token="),
    NOTES("我的笔记", R.drawable.icon_my_notes, "InfoXMed://activity.college.ClassificationActivity?isLogin=1"),
    RECORDS("下载记录", R.drawable.icon_download_record, "InfoXMed://activity.home.DownloadRecordActivity?isLogin=1"),
    COLLECTION("我的收藏", R.drawable.icon_collection, "InfoXMed://activity.my.FolderListActivity?isLogin=1"),
    RECENT("最近阅读", R.mipmap.icon_recen_eading, "InfoXMed://activity.service.HelpDoctorActivity?isLogin=1"),
    TOOLS("医学工具", R.drawable.icon_home_medical, "InfoXMed://activity.home.CalculatorActivity?isLogin=1"),
    FEEDBACK("用户反馈", R.drawable.icon_feekback, "InfoXMed://activity.my.FeedBackActivity?isLogin=1"),
    /**
     * MESSAGE is the only constant that uses the four-argument constructor, and it passes 0, which
     * is the same value the other constants get by default.
     */
    MESSAGE("消息通知", R.drawable.icon_message_notification, "InfoXMed://activity.my.MessageActivity?isLogin=1", 0),
    SETTING("系统设置", R.mipmap.icon_system_set, "InfoXMed://activity.my.SetUpActivity");

    private String name;
    private int iconRes;
    private String path;
    /**
     * Set only by the four-argument constructor or by setIntValue, otherwise it keeps the int
     * default of 0.
     */
    private int intValue;

    /**
     * Leaves intValue unassigned, so it stays 0.
     */
    FunctionModule(String name, int iconRes, String path) {
        this.name = name;
        this.iconRes = iconRes;
        this.path = path;
    }

    FunctionModule(String name, int iconRes, String path, int valueInt) {
        this.name = name;
        this.iconRes = iconRes;
        this.path = path;
        this.intValue = valueInt;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIconRes() {
        return iconRes;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getIntValue() {
        return intValue;
    }

    public void setIntValue(int intValue) {
        this.intValue = intValue;
    }
}
