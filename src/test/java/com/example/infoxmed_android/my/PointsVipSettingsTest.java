/*
 * Covers the account screens under Robolectric against StubServer with a paused main looper:
 * redeeming points for a product, VIP card purchases that must stay unpaid, font size, logging out
 * and the two-step account deletion. Tests seed state through SpzUtils before building activities,
 * then act through clicks and dialog confirmations. They check recorded request bodies, stored
 * values, toasts and the next started activity or stopped service. The negative cases advance the
 * looper by a fixed 500 ms and then assert that no request with the route was recorded.
 */
package com.example.infoxmed_android.my;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.my.ChgFontActivity;
import com.example.infoxmed_android.activity.my.CloseAccountActivity;
import com.example.infoxmed_android.activity.my.GetCodeCloseActivity;
import com.example.infoxmed_android.activity.my.MemberServiceAgreementActivity;
import com.example.infoxmed_android.activity.my.MembersActivity;
import com.example.infoxmed_android.activity.my.PointsDetailsActivity;
import com.example.infoxmed_android.activity.my.RedeemActivity;
import com.example.infoxmed_android.activity.my.SetUpActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.service.MessageService;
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
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Points, VIP purchase, font size, log out, account deletion. */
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
        // This class signs in as user 11 with its own token.
        SpzUtils.putString("token", "t-11");
        SpzUtils.putString("userId", "11");
    }

    /**
     * Shared by the redeem tests: opens the list, waits for the stub's three products and clicks
     * the first. It then builds the detail screen from the started Intent and draws it so its
     * views are measured before any clicks.
     */
    private PointsDetailsActivity openFirstProduct() {
        RedeemActivity redeem = Robolectric.buildActivity(RedeemActivity.class).setup().get();
        RecyclerView products = redeem.findViewById(R.id.rv_redemption_list);
        waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 3);
        row(products, 0).performClick();
        Intent details = shadowOf(redeem).getNextStartedActivity();
        assertEquals(PointsDetailsActivity.class.getName(), details.getComponent().getClassName());
        PointsDetailsActivity product = Robolectric.buildActivity(PointsDetailsActivity.class, details).setup().get();
        Screens.draw(product);
        return product;
    }

    @Test
    public void redeemAProductWithEnoughPoints() {
        // The points balance is seeded before the detail screen reads it.
        SpzUtils.putInt("signScore", 500);
        PointsDetailsActivity product = openFirstProduct();
        product.findViewById(R.id.tv_confirm_exchange).performClick();
        // The exchange goes out only after the confirmation dialog's negativeButton is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("sign/exchangeProduct").body.contains("\"productId\":301"));
        TextView remaining = product.findViewById(R.id.tv_remaining_points);
        // The balance is 500 before and 300 after, so the first product costs 200. Both the label
        // and the stored balance are updated.
        waitFor(() -> remaining.getText().toString().equals("账户剩余300积分"));
        assertEquals(300, SpzUtils.getInt("signScore", 0));
    }

    @Test
    public void exchangeIsRefusedBelowThePrice() {
        SpzUtils.putInt("signScore", 5);
        PointsDetailsActivity product = openFirstProduct();
        TextView confirm = product.findViewById(R.id.tv_confirm_exchange);
        // With 5 points, the button already shows the refusal text before any click.
        assertEquals("积分不足", confirm.getText().toString());
        confirm.performClick();
        // Half a second of simulated time lets any posted work run, yet no exchange request may
        // reach the stub.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.route.equals("sign/exchangeProduct")));
    }

    @Test
    public void vipPurchaseStaysUnpaid() {
        SpzUtils.putBoolean("ishy", false);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MembersActivity.class).putExtra("url", "http://127.0.0.1/vip");
        MembersActivity members = Robolectric.buildActivity(MembersActivity.class, intent).setup().get();
        // infoPay is called directly with card id 301 rather than through the web page, and the
        // order request must carry that id.
        members.infoPay(301);
        assertTrue(StubServer.takeRequest("wallet/buyCardByWxPay").body.contains("301"));
        // no WeChat client takes the order: the user is told as a cancelled payment is told
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        // The member flag stays false. If any activity was started, it is not the payment success
        // screen.
        assertFalse(SpzUtils.getBoolean("ishy", false));
        Intent next = shadowOf(members).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().endsWith("PaySuccessActivity"));
    }

    @Test
    public void vipCentreSwitchesCardsAndAPurchaseStaysUnpaid() {
        SpzUtils.putBoolean("ishy", false);
        // Seeded before the build; the page then loads the supremeVip URL first.
        SpzUtils.putString("certificationType", "0");
        MemberServiceAgreementActivity vip = Robolectric.buildActivity(MemberServiceAgreementActivity.class).setup().get();
        Screens.draw(vip);
        WebView page = vip.findViewById(R.id.webView);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("supremeVip"));
        // Switching to the student card reloads the web view and swaps the indicators: view1
        // shows, while view is hidden but keeps its space.
        vip.findViewById(R.id.lin_student_vip).performClick();
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("studentVip"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.view1).getVisibility());
        assertEquals(View.INVISIBLE, vip.findViewById(R.id.view).getVisibility());

        // The second card id follows the same unpaid path as the first test.
        vip.infoPay(302);
        assertTrue(StubServer.takeRequest("wallet/buyCardByWxPay").body.contains("302"));
        waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SpzUtils.getBoolean("ishy", false));
    }

    @Test
    public void changeTheFontSizeRestartsThroughSplash() {
        ChgFontActivity font = Robolectric.buildActivity(ChgFontActivity.class).setup().get();
        Screens.draw(font);
        // rl_big1 selects the size stored as 1.25. The value is written only after the
        // confirmation dialog and is compared within 0.001.
        font.findViewById(R.id.rl_big1).performClick();
        font.findViewById(R.id.tv_sure).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertEquals(1.25f, SpInfoUtil.getFloat("字体大小调整", 0), 0.001f);
        // Applying the size restarts the app through the splash screen.
        assertEquals(SplashActivity.class.getName(), shadowOf(font).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutFromSettings() {
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        Screens.draw(settings);
        View logOut = settings.findViewById(R.id.rl_outlogin);
        assertTrue(logOut.isShown());
        logOut.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        // Confirming log out empties the token, stops MessageService and finishes the settings
        // screen.
        assertTrue(SpzUtils.getString("token").isEmpty());
        assertEquals(MessageService.class.getName(), shadowOf(settings).getNextStoppedService().getComponent().getClassName());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void settingsHideTheAccountRowsWhenSignedOut() {
        // An empty token overrides the sign-in from setup: log out and account deletion are
        // hidden, while about stays visible.
        SpzUtils.putString("token", "");
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        assertEquals(View.GONE, settings.findViewById(R.id.rl_outlogin).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.rl_cancel_account).getVisibility());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.rl_about).getVisibility());
    }

    @Test
    public void deleteTheAccountFromSettings() {
        // The stored phone number is what the code request is expected to carry.
        SpzUtils.putString("phone", "13812345678");
        SetUpActivity settings = Robolectric.buildActivity(SetUpActivity.class).setup().get();
        settings.findViewById(R.id.rl_cancel_account).performClick();
        Intent step1 = shadowOf(settings).getNextStartedActivity();
        assertEquals(GetCodeCloseActivity.class.getName(), step1.getComponent().getClassName());
        GetCodeCloseActivity getCode = Robolectric.buildActivity(GetCodeCloseActivity.class, step1).setup().get();
        getCode.findViewById(R.id.tv_get_code).performClick();
        // The code request can arrive after the click returns, so its route is polled before its
        // body is taken.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("user/sendVerifyCode")));
        assertTrue(StubServer.takeRequest("user/sendVerifyCode").body.contains("\"phone\":\"13812345678\""));
        ((EditText) getCode.findViewById(R.id.et_code)).setText("482913");
        // The typed code is handed on to the second step, as the deletion body later carries it.
        getCode.findViewById(R.id.tv_sure).performClick();
        Intent step2 = shadowOf(getCode).getNextStartedActivity();
        assertEquals(CloseAccountActivity.class.getName(), step2.getComponent().getClassName());

        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class, step2).setup().get();
        Screens.draw(close);
        ((CheckBox) close.findViewById(R.id.cb_selected)).setChecked(true);
        // With the notice ticked, submit asks for confirmation, and confirming sends deleteAccount
        // with the code.
        close.findViewById(R.id.tv_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick();
        assertTrue(StubServer.takeRequest("user/deleteAccount").body.contains("\"verifyCode\":\"482913\""));
        // The token is cleared once the response is handled, and then the navigation screen is
        // started.
        waitFor(() -> SpzUtils.getString("token").isEmpty());
        assertEquals(NavigationActivity.class.getName(), shadowOf(close).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletionWaitsForTheNoticeToBeTicked() {
        // The code is passed straight in as the code extra, skipping the first step.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CloseAccountActivity.class).putExtra("code", "482913");
        CloseAccountActivity close = Robolectric.buildActivity(CloseAccountActivity.class, intent).setup().get();
        close.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Without the tick, submit only shows a toast, and no deleteAccount request is recorded.
        assertEquals("请同意注销协议", ShadowToast.getTextOfLatestToast());
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.route.equals("user/deleteAccount")));
    }
}
