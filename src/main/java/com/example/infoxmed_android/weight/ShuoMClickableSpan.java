/*
 * ClickableSpan that maps its type to an address and opens it in BaseWebViewActivity.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.IntentUtils;

/**
 * Clickable link in an explanatory text ("说明"): a tap opens the page for the given type in
 * BaseWebViewActivity. 1 the user agreement, 2 the privacy policy, 3 the link text itself as the
 * address, 4 the third-party SDK list, 5 the account-cancellation notice. The link is drawn in
 * the accent colour, without underline.
 */
public class ShuoMClickableSpan extends ClickableSpan {
    private final int type;
    /**
     * Used as the address only for type 3.
     */
    private final String text;
    private final Context context;

    public ShuoMClickableSpan(int type, String text, Context context) {
        this.type = type;
        this.text = text;
        this.context = context;
    }

    @Override
    public void onClick(View widget) {
        String url;
        // Types 1, 2, 4 and 5 take fixed addresses from LinkWeb.
        switch (type) {
            case 1:
                url = LinkWeb.user;
                break;
            case 2:
                url = LinkWeb.privacy;
                break;
            case 3:
                url = text;
                break;
            case 4:
                url = LinkWeb.sdk_list;
                break;
            case 5:
                url = LinkWeb.logoutText;
                break;
            default:
                // Any other type opens nothing.
                return;
        }
        Bundle bundle = new Bundle();
        // The address is passed in a Bundle under the key "url".
        bundle.putString("url", url);
        IntentUtils.getIntents().Intent(context, BaseWebViewActivity.class, bundle);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link colour and turns off the underline.
        ds.setColor(context.getColor(R.color.color_4B639F));
        ds.setUnderlineText(false);
    }
}
