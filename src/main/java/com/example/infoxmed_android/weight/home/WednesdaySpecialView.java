/*
 * Shows the VIP-day card and keeps its text matching the login state. init inflates the layout,
 * wires the tap and calls refreshStatus once; hosts call refreshStatus again when the login state
 * changes. When the user is logged in, the card first shows default text. The status is replaced
 * by the server's message only if the request succeeds with code 0 and a non-empty message.
 */
package com.example.infoxmed_android.weight.home;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.bean.home.VipDayBean;
import com.example.infoxmed_android.callback.NetworkCallback;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.net.OkHttpUtil;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;

/**
 * Home-page card for the Wednesday VIP day. Logged out, it asks the user to log in; logged in,
 * refreshStatus asks the server for the user's VIP-day gift status (user/getVipdayGiftStatus)
 * and shows its message. A tap opens login, or the membership page when logged in.
 */
public class WednesdaySpecialView extends LinearLayout {
    private TextView mTvStatus;
    private TextView mTvGo;

    public WednesdaySpecialView(Context context) {
        super(context);
        init();
    }

    public WednesdaySpecialView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // The layout is inflated into this LinearLayout itself, so the two TextViews are found
        // among its descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_wednesday_special, this);
        mTvStatus = findViewById(R.id.tv_vip_day_status);
        mTvGo = findViewById(R.id.tv_vip_day_go);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login is checked at tap time, so the tap follows the current state even before
                // refreshStatus runs again.
                if (!SystemUtil.isLogin()) {
                    IntentUtils.getIntents().Intent(getContext(), LoginActivity.class, null);
                    return;
                }
                Bundle bundle = new Bundle();
                // The membership page gets LinkWeb.supremeVip with the stored token appended
                // directly to it.
                bundle.putString("url", LinkWeb.supremeVip + SpzUtils.getString("token"));
                IntentUtils.getIntents().Intent(getContext(), MembersActivity.class, bundle);
            }
        });
        refreshStatus();
    }

    /**
     * Shows the state for the current login: called again after login and logout.
     */
    public void refreshStatus() {
        if (!SystemUtil.isLogin()) {
            mTvStatus.setText("登录领取会员日专属福利");
            mTvGo.setText("去登录");
            return;
        }
        // The default text is set before the request, so a failed or slow request still leaves the
        // logged-in wording in place.
        mTvStatus.setText("会员日专属福利");
        mTvGo.setText("去看看");
        OkHttpUtil.getWednesdaySpecial(new NetworkCallback() {
            @Override
            public void onSuccess(Object object) {
                // The success value of getWednesdaySpecial is cast to VipDayBean.
                VipDayBean bean = (VipDayBean) object;
                // The reply can come after a logout; it is only shown while still logged in.
                if (SystemUtil.isLogin() && bean.getCode() == 0 && !TextUtils.isEmpty(bean.getMsg())) {
                    mTvStatus.setText(bean.getMsg());
                }
            }

            // Errors leave the default logged-in status text in place.
            @Override
            public void onError(Exception exception) {
            }
        });
    }
}
