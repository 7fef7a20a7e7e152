/*
 * Defines seven string constants, "1" through "7", each of which tags one kind of content with a
 * text code.
 */
package com.example.infoxmed_android.net;

public interface IntegralType {
    //文献字符类型
    String LITERATURE = "1";

    //资讯字符类型
    String INFORMATION = "2";

    //学院视频字符类型
    String INSTIUTEVIDEO = "3";

    //学院文档字符类型
    String COLLEGEDOCUMENT = "4";

    //学院直播字符类型
    String COLLEGELIVE = "5";

    String INSTITUTERECORDER = "6";

    //临床指南字符类型
    String CLINICAL_GUIDELINES = "7";
}
