/*
 * Turns the released-message reply into unread counts per kind, held in memory until the next
 * loadMessages call.
 */
package com.example.infoxmed_android.manager.message;

import com.example.infoxmed_android.utile.SPUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Unread counts of the released messages (system/message/getReleasedMessage "data"), by kind:
 * "info" (the Info team), "data" (database updates) and "activity" (activities and benefits). A
 * message is unread when it was modified after the user last opened its kind in the message
 * centre (SPUtils "message_info", "article_express", "activity_benefits").
 */
public class MessageManager {

    /**
     * Each row holds three keys: the kind used by getUnreadCount, the name of the reply's array
     * for that kind, and the preference key storing when the user last opened it.
     */
    private static final String[][] KINDS = {
            {"info", "Info 团队", "message_info"},
            {"data", "数据库更新", "article_express"},
            {"activity", "活动福利", "activity_benefits"}};

    private final Map<String, Integer> unread = new HashMap<>();

    /** Counts the unread messages of json, the "data" object; text that is not such an object counts nothing. */
    public void loadMessages(String json) {
        // Cleared first, so a reply that fails to parse leaves every count at 0 rather than
        // keeping the previous ones.
        unread.clear();
        JSONObject data;
        try {
            data = new JSONObject(json);
        } catch (JSONException e) {
            return;
        }
        for (String[] kind : KINDS) {
            // The array is looked up by the second column; a kind missing from the reply gets no
            // entry, so getUnreadCount returns 0 for it.
            JSONArray messages = data.optJSONArray(kind[1]);
            if (messages == null) {
                continue;
            }
            long lastRead = SPUtils.getLong(kind[2], 0);
            int count = 0;
            for (int i = 0; i < messages.length(); i++) {
                JSONObject message = messages.optJSONObject(i);
                // A message without modifiedTime reads as 0 and is never counted; with lastRead
                // 1000, times 900, 1500 and 2000 give a count of 2.
                if (message != null && message.optLong("modifiedTime") > lastRead) {
                    count++;
                }
            }
            unread.put(kind[0], count);
        }
    }

    /** The unread count of a kind ("info", "data" or "activity"), 0 when none. */
    public int getUnreadCount(String kind) {
        Integer count = unread.get(kind);
        return count == null ? 0 : count;
    }
}
