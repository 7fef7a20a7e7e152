/*
 * Robolectric tests that hand scan results straight to ScanActivity.onResult and check where each
 * kind of text leads. A web-login link opens a confirm screen that posts the code, a card-key link
 * is checked and then redeemed through a dialog, a numeric barcode opens a drug page by URL, and
 * any other text is posted to system/scanqr with the reply shown over the My tab. Every test
 * shares a stub server started once for the class and starts from a cleared request log with a
 * token and user id stored.
 */
package com.example.infoxmed_android.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;


import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.my.AuthorizedlogActivity;
import com.example.infoxmed_android.activity.my.ScanActivity;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;
import com.huawei.hms.ml.scan.HmsScan;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;


/** Scan a code; the web-login, card-key, barcode and other branches. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ScanTest {

    /**
     * Runs once, so every test in the class uses the same stub server.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        // Clearing the log means each takeRequest below finds only this test's calls.
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-11");
        SpzUtils.putString("userId", "11");
    }

    @Test
    public void webLoginCodeOpensTheConfirmScreen() {
        // The camera view (the RemoteView stand-in) hands its result to onResult. A picked picture
        // can't be decoded here: Robolectric's MediaStore shadow returns a blank bitmap.
        ScanActivity scan = scanned("https://www.infox-med.example/login?lg32Sa=7f3c9a");
        // The scanner starts the confirm screen with the whole scanned text in the result extra
        // and finishes itself.
        Intent next = shadowOf(scan).getNextStartedActivity();
        assertEquals(AuthorizedlogActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getStringExtra("result").contains("lg32Sa=7f3c9a"));
        assertTrue(scan.isFinishing());
        Screens.draw(scan);

        // confirming posts the scanned code and closes the sheet
        AuthorizedlogActivity confirm = Robolectric.buildActivity(AuthorizedlogActivity.class, next).setup().get();
        Screens.draw(confirm);
        confirm.findViewById(R.id.tv_login).performClick();
        assertTrue(StubServer.takeRequest("system/scanqr").body.contains("lg32Sa=7f3c9a"));
        // The screen closes only after the post, so the test polls for finishing rather than
        // checking once.
        Screens.waitFor(confirm::isFinishing);
    }

    /**
     * Creates a resumed ScanActivity and calls onResult with a one-element array, as the camera
     * view would deliver a single result.
     */
    private static ScanActivity scanned(String text) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        HmsScan result = new HmsScan(text);
        scan.onResult(new HmsScan[]{result});
        return scan;
    }

    @Test
    public void cardKeyIsCheckedAndThenRedeemed() {
        scanned("https://www.infox-med.example/card?vaf2L3=K8F2-93QD-1XPA");
        // The check request carries the key, while the redemption below must post the whole
        // scanned text including its parameter name.
        assertTrue(StubServer.takeRequest("system/checkSecretKeyStatus").body.contains("K8F2-93QD-1XPA"));
        // Both conditions are needed because a dismissed dialog can still be the latest one.
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // opening the rights posts the whole scanned text
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_open_rights).performClick();
        assertTrue(StubServer.takeRequest("system/scanqr").body.contains("vaf2L3=K8F2-93QD-1XPA"));
    }

    @Test
    public void barcodeOpensTheDrugPage() {
        ScanActivity scan = scanned("6901234567892");
        Intent next = shadowOf(scan).getNextStartedActivity();
        // The target screen is matched by the end of its class name.
        assertTrue(next.getComponent().getClassName().endsWith("PperationActivity"));
        // The barcode travels as the last query parameter of the page URL.
        assertTrue(next.getStringExtra("url").endsWith("barcode=6901234567892"));
    }

    @Test
    public void otherCodesArePostedAndTheReplyShowsOnTheMyTab() {
        // These fields and the hosted My tab give the reply dialog a screen to appear over once
        // the user info is reloaded.
        SpzUtils.putString("certificationType", "0");
        SpzUtils.putString("enterpriseId", "0");
        Screens.host(new MyFragment());
        ScanActivity scan = scanned("INFOX-MEETING-CHECKIN-2024");
        assertTrue(StubServer.takeRequest("system/scanqr").body.contains("INFOX-MEETING-CHECKIN-2024"));
        // the user info is reloaded, then the server's message shows over the My tab and the scanner closes
        Screens.waitFor(scan::isFinishing);
        // The dialog is read only after the scanner has finished, from the latest dialog shown.
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.message);
        assertEquals("扫码成功", message.getText().toString());
    }
}
