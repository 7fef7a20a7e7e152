/*
 * Stores the signed-in user's session and profile in the "spz" preference file through a static
 * handle that init must set first. putUserInfo copies a whole profile in one edit, and clear wipes
 * the file, token included, which turns SystemUtil.isLogin false.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.infoxmed_android.bean.PersonalBean;

/**
 * The signed-in user's preferences: token, profile and account fields. A missing string reads as "".
 */
public class SpzUtils {
    private static SharedPreferences sp;

    public static void init(Context context) {
        sp = context.getApplicationContext().getSharedPreferences("spz", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return sp.getString(key, "");
    }

    public static void putString(String key, String value) {
        // null becomes "", so a read never has to tell a stored null from a missing key.
        sp.edit().putString(key, value == null ? "" : value).apply();
    }

    public static boolean getBoolean(String key, boolean def) {
        return sp.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int def) {
        return sp.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public static void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public static void clear() {
        // Removes every key, token and profile alike, so the user reads as signed out and
        // getUserID falls back to "0".
        sp.edit().clear().apply();
    }

    public static String getStringsUserId() {
        // Unlike getUserID, this returns "" when no id is stored.
        return getString("userId");
    }

    /** The user id, "0" when nobody is signed in (callers parse it as a number). */
    public static String getUserID() {
        String id = getString("userId");
        return id.isEmpty() ? "0" : id;
    }

    public static String getName() {
        return getString("name");
    }

    public static String getHead() {
        return getString("header");
    }

    /** Stores the profile that user/getUserInfo returns. */
    public static void putUserInfo(PersonalBean.DataBean data) {
        if (data == null) {
            return;
        }
        // One editor collects every field so they are applied together; keys not listed here, such
        // as "token", keep their values.
        SharedPreferences.Editor e = sp.edit();
        // Each value goes through text, so a missing field is stored as "" rather than leaving the
        // old value behind.
        e.putString("userId", text(data.getUserId()));
        e.putString("phone", text(data.getPhone()));
        e.putString("name", text(data.getName()));
        e.putString("nickName", text(data.getNickName()));
        e.putString("header", text(data.getHeader()));
        e.putString("sex", text(data.getSex()));
        e.putString("email", text(data.getEmail()));
        e.putString("birthday", text(data.getBirthday()));
        e.putString("hospital", text(data.getHospital()));
        e.putString("departmentId", text(data.getDepartmentId()));
        e.putString("title", text(data.getTitle()));
        e.putString("school", text(data.getSchool()));
        e.putString("major", text(data.getMajor()));
        e.putString("education", text(data.getEducation()));
        e.putString("skilledField", text(data.getSkilledField()));
        e.putString("identityType", text(data.getIdentityType()));
        e.putString("certificationType", text(data.getCertificationType()));
        e.putString("enterpriseId", text(data.getEnterpriseId()));
        e.putString("enterpriseName", text(data.getEnterpriseName()));
        e.putString("enterpriseLogo", text(data.getEnterpriseLogo()));
        e.putString("enterpriseAdmin", text(data.getEnterpriseAdmin()));
        e.putString("userExpire", text(data.getUserExpire()));
        e.putString("guipeiCategoryName", text(data.getGuipeiCategoryName()));
        // These two booleans are stored as read; every other field becomes a string.
        e.putBoolean("ishy", data.isIshy());
        e.putBoolean("hasCustomCategory", data.getHasCustomCategory());
        e.apply();
    }

    private static String text(Object value) {
        // String.valueOf turns non-string values into text, e.g. the number 12 becomes "12", and
        // null becomes "".
        return value == null ? "" : String.valueOf(value);
    }
}
