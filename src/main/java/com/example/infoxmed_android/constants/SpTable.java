/*
 * Eight string constants; ISFIRSTUSE holds the same text, "isFirstUse", as SpConfig.FIRST_OPEN.
 */
package com.example.infoxmed_android.constants;

public interface SpTable {
    String USER = "user";
    String DEPARTMENT = "department";
    String ISFIRSTUSE = "isFirstUse";
    String DATA = "data";
    String URL = "url";
    String WEB_TEST="web_test";
    String vipIp="vipIp";
    String MESSAGETIME="messageTime";

}
