/*
 * Reacts to a broadcast by checking whether an active network exists. If one does, it calls
 * OkHttpUtil.getIp and posts MessageEvent code 1015 on the default EventBus so that subscribers
 * can react. API 23 and above reads NetworkCapabilities, while older versions read NetworkInfo.
 * The WiFi and cellular branches are empty, so the transport type does not change what happens.
 * When no network is found, nothing is posted, so subscribers get no event on disconnect.
 */
package com.example.infoxmed_android.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.net.OkHttpUtil;

import org.greenrobot.eventbus.EventBus;

public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // getActiveNetwork and getNetworkCapabilities exist only from API 23 onward, so older
        // devices must take the NetworkInfo path.
        if (Build.VERSION.SDK_INT>=23){
            ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                // Can be null for a network that has just gone away, and that case is skipped
                // without posting.
                NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
                if (networkCapabilities != null) {
                    OkHttpUtil.getIp(context);
                    // Fires whenever capabilities exist, whatever the transport type, so the same
                    // event may repeat on every connectivity broadcast.
                    EventBus.getDefault().post(new MessageEvent(null,1015));
                    if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                        // WiFi已连接
                    } else if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // 移动数据已连接
                    }
                }
            }
        }else {
            ConnectivityManager connectivityManager= (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
            // isConnectedOrConnecting is also true while a connection is still coming up. On older
            // devices the IP lookup and the event can therefore run before the network carries
            // traffic.
            if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
                OkHttpUtil.getIp(context);
                EventBus.getDefault().post(new MessageEvent(null,1015));
                if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
                    // WiFi已连接
                } else if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // 移动数据已连接
                }
            }
        }
    }
}
