/*
 * Wraps individual backend calls in static methods. Each method builds a parameter map, sends it
 * with OkHttpUtils.build().postAsync to a path under Urls.BASEURL, and parses the JSON reply with
 * Gson into a bean. Results go either to a NetworkCallback or straight into local storage through
 * SpzUtils and SharedPreferencesUtil. postAsync hands replies back through OkHttpUtils' Handler,
 * so these callbacks run on the thread that called build(). The static counter number is shared by
 * every run of getAllSubscribePeriodicals.
 */
package com.example.infoxmed_android.net;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.example.infoxmed_android.bean.HomeCustomMenuBean;
import com.example.infoxmed_android.bean.InfoMedBean;
import com.example.infoxmed_android.bean.PdfFileLinkBean;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.bean.SubscribedJournalList;
import com.example.infoxmed_android.bean.home.VipDayBean;
import com.example.infoxmed_android.bean.home.VipIpBean;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.utile.LogUtil;
import com.example.infoxmed_android.utile.PermissionUtils;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.google.gson.Gson;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.HashMap;

public class OkHttpUtil {

    /**
     * Running total for getAllSubscribePeriodicals. Because it is static, overlapping calls reset
     * and add to the same value.
     */
    private static int number = 0;
    /**
     * Sends the channel and a device id to system/getInitInfo and passes the parsed InfoMedBean to
     * callback.onSuccess. A null reply string calls neither callback method.
     */
    public static void getUserInfo(Context context, NetworkCallback callback){
        HashMap<String,Object> maps =new HashMap<>();
        String imei = "";
        // From API 29 on, and below that whenever READ_PHONE_STATE is not granted, the UUID is
        // used. The IMEI is read only on older systems that hold the permission.
        if (Build.VERSION.SDK_INT >= 29){
            imei = SystemUtil.getUUID(context);
        }else{
            if (!PermissionUtils.checkPermission(context,Manifest.permission.READ_PHONE_STATE)){
                imei = SystemUtil.getUUID(context);
            }else{
                imei = SystemUtil.getIMEI(context);
            }
        }

        maps.put("channel","android");
        // If the chosen lookup returned null, deviceId falls back to the UUID, so the key is sent
        // with a value in both branches.
        if (imei != null){
            maps.put("deviceId",imei );
        }else{
            maps.put("deviceId",SystemUtil.getUUID(context) );
        }

        // The map travels as a JSON body with the saved token as a header, and the reply arrives
        // here as text.
        OkHttpUtils.build()
                .postAsync(Urls.BASEURL + "system/getInitInfo", maps)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    //请求失败执行的方法
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                    //请求请求成功的方法
                    @Override
                    public void onResponse(String response) {
                        if (response != null) {
                            InfoMedBean infoMedBean = new Gson().fromJson(response, InfoMedBean.class);
                           callback.onSuccess(infoMedBean);
                        }
                    }
                    });
    }

    /**
     * 我的-----所有都订阅的期刊更新条数
     *
     */
    public static void getAllSubscribePeriodicals(NetworkCallback callback) {
        // Reset before the request so that each call counts from zero. A second call made before
        // the first reply arrives resets the shared total as well.
        number = 0;
        OkHttpUtils.build()
                .postAsync(Urls.BASEURL +"home/getSubscribedJournalList",null).setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String str) {
                        if (str != null) {
                            SubscribedJournalList subscribedJournalList = new Gson().fromJson(str, SubscribedJournalList.class);
                            // A missing or empty list calls neither onSuccess nor onError, so the
                            // caller hears nothing in that case.
                            if (subscribedJournalList.getData()!=null && subscribedJournalList.getData().size()>0) {
                                for (int i = 0; i < subscribedJournalList.getData().size(); i++) {
                                    // 格式为 "日期:条数"
                                    String[] s = subscribedJournalList.getData().get(i).getUpdateCount().split(":");
                                    // Entries that don't split into exactly two parts are skipped:
                                    // no colon gives one part, and two colons give three.
                                    if (s.length == 2) {
                                        String localDate = s[0];
                                        String sCount = s[1];
                                        if (!localDate.isEmpty()&&!sCount.isEmpty()){
                                            try {
                                                // LocalDate.parse accepts only the ISO form
                                                // yyyy-MM-dd. A bad date or count throws, is
                                                // printed, and skips just that entry while the loop
                                                // goes on.
                                                LocalDate date = LocalDate.parse(localDate);
                                                LocalDate now = LocalDate.now();
                                                // Only counts dated exactly yesterday by the device
                                                // clock are added. Entries of 2 and 5 for yesterday
                                                // and 4 for today give 7.
                                                if (date.equals(now.minusDays(1))) {
                                                    number = number + Integer.parseInt(sCount);
                                                }
                                            } catch (DateTimeParseException e) {
                                                e.printStackTrace();
                                            } catch (NumberFormatException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }
                                // Sent once, after the loop. A non-empty list with nothing from
                                // yesterday reports 0.
                                callback.onSuccess(number);
                            }
                        }
                    }
                });
    }

    //学院自定义目录
    public static void getColloegeCustomMenu(NetworkCallback callback){
        HashMap<String,Object> map=new HashMap<>();
        map.put("category","3");
        OkHttpUtils.build().postAsync(Urls.BASEURL + "system/getHomeCustomMenu2", map)
                 .setCallback(new OkHttpUtils.OkHttpCallback() {
                     @Override
                     public void onError(Exception e) {
                         callback.onError(e);
                     }
                     @Override
                     public void onResponse(String str) {
                         if (str != null) {
                                HomeCustomMenuBean baseBean = new Gson().fromJson(str, HomeCustomMenuBean.class);
                                callback.onSuccess(baseBean);
                             }

                     }
                 });
    }

    //去七牛预览
    public static void getQiNiuUrl(NetworkCallback callback,String DocumentId){
        HashMap<String,Object> map=new HashMap<>();
        map.put("documentId",DocumentId);
        map.put("channel","0");
        OkHttpUtils.build()
                .postAsync(Urls.BASEURL + "home/getPdfFileLinkView", map)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onResponse(String str) {
                        if (str != null) {
                            PdfFileLinkBean bean = new Gson().fromJson(str, PdfFileLinkBean.class);
                            // Only the bean's data part reaches the callback, not the code or
                            // message around it.
                            callback.onSuccess(bean.getData());
                        }
                    }
                });

    }

    /**
     * Does nothing when logged out. Otherwise it reports the user id and device details to
     * user/upsertDevice, logs the reply and ignores failures.
     */
    public static void putDevices(Context context) {
        if (!SystemUtil.isLogin())return;
        HashMap<String, Object> maps = new HashMap<>();
        maps.clear();
        maps.put("userId", SpzUtils.getString("userId"));
        // Unlike getUserInfo, this always sends the UUID, never the IMEI, as deviceId.
        maps.put("deviceId", SystemUtil.getUUID(context));
        maps.put("deviceName", SystemUtil.getSystemModel());
        maps.put("version", SystemUtil.getVersionName(context));
        maps.put("systemVersion", SystemUtil.getSystemVersion());
        maps.put("channel", "android");

        OkHttpUtils.build()
                .postAsync(Urls.BASEURL + "user/upsertDevice",maps)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String str) {
                        LogUtil.d("upsertDevice",str);
                    }

                    @Override
                    public void onError(Exception e) {
                    }
                });


    }

    /**
     * Posts an empty map to user/getVipdayGiftStatus and hands the parsed VipDayBean to the
     * callback.
     */
    public static void getWednesdaySpecial(NetworkCallback callback) {
        HashMap<String,Object> maps =new HashMap<>();
        OkHttpUtils.build().postAsync(Urls.BASEURL + "user/getVipdayGiftStatus", maps)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                    @Override
                    public void onResponse(String str) {
                        if (str != null) {
                            VipDayBean vipDayBean = new Gson().fromJson(str, VipDayBean.class);
                            callback.onSuccess(vipDayBean);
                        }

                    }
                });
    }

    /**
     * Asks whether the current network belongs to a partner and stores the answer in the "vipIp"
     * preferences. Errors are ignored, so the stored values keep whatever they held before.
     */
    public static void getIp(Context context) {
        HashMap<String,Object> maps =new HashMap<>();

        OkHttpUtils.build()
                .postAsync(Urls.BASEURL + "system/getPartnerIpInfo", maps)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    //请求请求成功的方法
                    @Override
                    public void onResponse(String str) {
                        if (str != null) {
                            VipIpBean vipIpBean = new Gson().fromJson(str, VipIpBean.class);
                            // Code 0 with data marks a partner network: the flag, partner name and
                            // expiry time are saved, and a long toast names the partner. Any other
                            // reply only sets the flag to false and leaves the old name and expiry
                            // time in place.
                            if (vipIpBean.getCode() == 0 && vipIpBean.getData() != null){
                               SharedPreferencesUtil.saveBoolean(context,"vipIp","isPartnerIp",true);
                               SharedPreferencesUtil.saveString(context,"vipIp","isPartnerIpName",vipIpBean.getData().getPartnerName());
                               SharedPreferencesUtil.saveString(context,"vipIp","vipExpiredTime",vipIpBean.getData().getVipExpiredTime());
                                Toast.makeText(context, "您当前网络已通过"+vipIpBean.getData().getPartnerName()+"IP认证，可畅享本站所有权益", Toast.LENGTH_LONG).show();
                            }else{
                                SharedPreferencesUtil.saveBoolean(context,"vipIp","isPartnerIp",false);
                            }
                        }

                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Refreshes the stored user info silently. Nothing happens when logged out, when the request
     * fails, or when the reply has no data.
     */
    public static void getUser() {
        if (!SystemUtil.isLogin())return;
        OkHttpUtils.build().postAsync(Urls.BASEURL + "user/getUserInfo", null)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String str) {
                        PersonalBean bean = new Gson().fromJson(str, PersonalBean.class);
                        if (bean.getData() != null) {
                            SpzUtils.putUserInfo(bean.getData());
                        }
                    }

                    @Override
                    public void onError(Exception e) {

                    }
                });
    }

    /**
     * Same request as getUser(), but it reports the outcome. When logged out it answers
     * onSuccess(null) at once without sending anything, so onSuccess alone does not prove that
     * fresh data was stored.
     */
    public static void getUser(NetworkCallback callback) {
        if (!SystemUtil.isLogin()){
            callback.onSuccess(null);
            return;
        }
        OkHttpUtils.build().postAsync(Urls.BASEURL + "user/getUserInfo", null)
                .setCallback(new OkHttpUtils.OkHttpCallback() {
                    @Override
                    public void onResponse(String str) {
                        PersonalBean bean = new Gson().fromJson(str, PersonalBean.class);
                        // onSuccess is called only when data is present. A reply without data or
                        // an error goes to onError.
                        if (bean.getData() != null) {
                            SpzUtils.putUserInfo(bean.getData());
                            callback.onSuccess(null);
                        } else {
                            callback.onError(new IllegalStateException("no user info"));
                        }
                    }

                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }
                });
    }
}
