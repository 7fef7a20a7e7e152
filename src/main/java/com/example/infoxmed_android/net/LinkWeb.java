/*
 * Collects, as string constants, the web page addresses the app opens. Many end in an open query
 * parameter such as token=, newsId=, drugId= or barcode=, so a caller appends the value directly
 * to the string. The others are complete as written. The fixed-host addresses are plain literals.
 * The fields from activityHome down are built from Config's base web URL when the class is first
 * initialized.
 */
package com.example.infoxmed_android.net;

public class LinkWeb {
    /**
     * token= sits after the # mark, so the token a caller appends becomes part of the page's
     * client-side route rather than a query sent to the server.
     */
    public static final String NEWLW = "https://apph5.healthportal.example/newLw-h5/#/?token=";

    public static final String studentVip = "https://apph5.healthportal.example/vip-h5/studentVip/index.html?token=";

    public static final String supremeVip = "https://apph5.healthportal.example/vip-h5/supremeVip/index.html?token=";

    /**
     * Like NEWLW, this parameter is inside the fragment, so the appended drug id is read by the
     * page's own script.
     */
    public static final String medication_details = "https://apph5.healthportal.example/drugInfo-h5/#/?entryMode=list&drugId=";

    public static final String news ="https://apph5.healthportal.example/app-news-h5/index.html?newsId=";

    public static final String drugInfo ="https://apph5.healthportal.example/drugInfo-h5/#/?barcode=";

    public static final String aboutUs ="https://apph5.healthportal.example/aboutUs/?v=";

    /**
     * 注册使用条款
     */
    public static final String user ="https://h5.healthportal.example/app/user.html";

    /**
     * 隐私政策
     */
    public static final String privacy ="https://h5.healthportal.example/app/privacy.html";

    /**
     * 不接受隐私政策退出
     */
    public static final String logoutText ="https://h5.healthportal.example/app/logoutText.html";

    /**
     * 数据共享
     */
    public static final String signonline ="https://h5.healthportal.example/app/gongXiang.html";

    /**
     * 免责申明
     */
    public static final String statement ="https://h5.healthportal.example/app/statement.html";

    /**
     * sdk清单
     */
    public static final String sdk_list ="https://h5.healthportal.example/app/SDK.html";

    /**
     * 期刊导航
     */
    public static final String pdfPage = "https://apph5.healthportal.example/newLw-h5/#/pdfPage?category=1&isShowTitleBar=1";

    /**
     * Evaluated once, during class initialization. If Config's base web URL changes later, neither
     * this field nor the ones below it pick up the change.
     */
    public static final String activityHome = Config.getInstance().getBaseWebUrl() + "activityHome?token=";

    /**
     * Complete as written; nothing is appended.
     */
    public static final String integral = Config.getInstance().getBaseWebUrl() + "xy?componentName=integral";

    public static final String invitationVip = Config.getInstance().getBaseWebUrl() + "invitationVip?v=4.2.2&isLogin=true&token=";

    public static final String invitationShare = Config.getInstance().getBaseWebUrl() + "invitationShare?token=";

    /**
     * Shares the aiReply page with aiGuideReply and aiSearch. Only the pageName and category
     * values differ, and each one takes the token appended.
     */
    public static final String aiReply = Config.getInstance().getBaseWebUrl() + "aiReply?pageName=智能解读&showHead=false&category=1&token=";

    public static final String aiGuideReply = Config.getInstance().getBaseWebUrl() + "aiReply?pageName=智能解读&showHead=false&category=8&token=";

    public static final String aiSearch = Config.getInstance().getBaseWebUrl() + "aiReply?pageName=AI搜索&showHead=false&category=5&token=";

    public static final String aiTranslate = Config.getInstance().getBaseWebUrl() + "aiTranslate?token=";

    /**
     * Unlike its neighbours, this has no trailing parameter, so it is used as is.
     */
    public static final String chatGptServicePage = Config.getInstance().getBaseWebUrl() + "chatGptServicePage";

    public static final String birthday =  Config.getInstance().getBaseWebUrl() + "birthday?isShowTitle=false&isLogin=true&token=";

    public static final String birthday_share =  Config.getInstance().getBaseWebUrl() + "birthday?categry=1&isLogin=true&token=";
}
