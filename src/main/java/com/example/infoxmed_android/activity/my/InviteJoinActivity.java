/*
 * Builds an invitation sentence from the enterprise name and number stored in SpzUtils and shows
 * it together with the name. A tap on copy puts the sentence on the clipboard. All text is read
 * once when data is initialised, and nothing is fetched.
 */
package com.example.infoxmed_android.activity.my;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.TitleBuilder;

/**
 * Invite a colleague to the enterprise (EnterpriseCenterActivity's invite button): shows the
 * invitation with the enterprise's name and number and copies it for sending.
 */
public class InviteJoinActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_invite_join;
    }

    @Override
    public void initView() {
        new TitleBuilder(this).setTitleText("邀请加入")
                .setLeftIco(R.drawable.icon_back)
                .setLeftIcoListening(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    public void initData() {
        // Declared final so the copy listener captures the same text that is shown.
        final String invitation = "邀请您加入【" + SpzUtils.getString("enterpriseName") + "】（企业编号："
                + SpzUtils.getString("enterpriseId") + "），登录后在“我的-企业”中选择该企业即可加入。";
        ((TextView) findViewById(R.id.tv_enterprise_name)).setText(SpzUtils.getString("enterpriseName"));
        ((TextView) findViewById(R.id.tv_invitation_text)).setText(invitation);
        findViewById(R.id.tv_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // A plain-text clip labelled "invitation"; it replaces whatever was on the
                // clipboard.
                clipboard.setPrimaryClip(ClipData.newPlainText("invitation", invitation));
                // The toast is shown only after setPrimaryClip has returned.
                showToast("邀请内容已复制");
            }
        });
    }
}
