package com.example.infoxmed_android.my;

import static com.example.infoxmed_android.my.MessagesTest.row;
import static com.example.infoxmed_android.my.MessagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.my.ChgFontActivity;
import com.example.infoxmed_android.activity.my.CloseAccountActivity;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.PointsDetailsActivity;
import com.example.infoxmed_android.activity.my.RedeemActivity;
import com.example.infoxmed_android.activity.my.SetUpActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Issue 11: points, VIP purchase, font size, log out, account deletion. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PointsVipSettingsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-11");
        SpzUtils.putString("userId", "11");
    }

    private PointsDetailsActivity openFirstProduct() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        RecyclerView products = redeem.findViewById(R.id.rv_redemption_list);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        row(products, 0).performClick();
        Intent details = shadowOf(redeem).getNextStartedActivity();
        assertEquals(PointsDetailsActivity.class.getName(), details.getComponent().getClassName());
        return Robolectric.buildActivity(PointsDetailsActivity.class, details).setup().get();
    }

    @Test
    public void redeemAProductWithEnoughPoints() {
        SpzUtils.putInt("signScore", 500);
        PointsDetailsActivity product = openFirstProduct();
        product.findViewById(R.id.tv_confirm_exchange).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("sign/exchangeProduct").body.contains("\"productId\":301"));
        TextView remaining = product.findViewById(R.id.tv_remaining_points);
        waitFor(() -> remaining.getText().toString().equals("账户剩余300积分"));
        assertEquals(300, SpzUtils.getInt("signScore", 0));
    }

    @Test
    public void exchangeIsRefusedBelowThePrice() {
        SpzUtils.putInt("signScore", 5);
        PointsDetailsActivity product = openFirstProduct();
        TextView confirm = product.findViewById(R.id.tv_confirm_exchange);
        assertEquals("积分不足", confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.route.equals("sign/exchangeProduct")));
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        SpzUtils.putBoolean("ishy", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class).putExtra("url", "http://127.0.0.1/vip");
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class, intent).setup().get();
        members.infoPay(301);
        assertTrue(StubServer.takeRequest("wallet/buyCardByWxPay").body.contains("301"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(SpzUtils.getBoolean("ishy", false));
        Intent next = shadowOf(members).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("PaySuccessActivity"));
    }

    @Test
    public void changeTheFontSizeRestartsThroughSplash() {
        ChgFontActivity font = Robolectric.buildActivity(ChgFontActivity.class).setup().get();
        font.findViewById(R.id.rl_big1).performClick();
        font.findViewById(R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(1.25f, SpInfoUtil.getFloat("字体大小调整", 0), 0.001f);
        assertEquals(SplashActivity.class.getName(), shadowOf(font).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutClearsTheUser() {
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        settings.findViewById(R.id.rl_outlogin).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(SpzUtils.getString("token").isEmpty());
    }

    @Test
    public void deleteTheAccount() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloseAccountActivity.class).putExtra("code", "482913");
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class, intent).setup().get();
        ((CheckBox) close.findViewById(R.id.cb_selected)).setChecked(true);
        close.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("user/deleteAccount").body.contains("482913"));
        waitFor(() -> SpzUtils.getString("token").isEmpty());
        assertEquals(NavigationActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }
}
