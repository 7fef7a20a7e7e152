/*
 * Checks that a stored promotion alert makes ActivityService start ActDialog, that the dialog
 * shows the alert's image, and that tapping the image opens the linked screen and finishes
 * ActDialog. The stub server is started once for the class, and each test first clears TapGuards
 * and writes the alert fields into SpInfoUtil. The main looper is paused, so every step that posts
 * work is followed by an explicit idle before its result is read.
 */
package com.example.infoxmed_android.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.ActDialog;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.service.ActivityService;
import com.example.infoxmed_android.utile.SpInfoUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The server's alert, shown by ActivityService over the open screen. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PromotionAlertTest {

    @BeforeClass
    public static void server() {
        // before the app's classes read the stand-in's address (net.Urls.BASEURL is set once)
        StubServer.start();
    }

    @Before
    public void alertStored() {
        com.example.infoxmed_android.TapGuards.reset();
        // what the splash screen stores from system/getInitInfo's alert
        SpInfoUtil.putInt("isShow", 1);
        SpInfoUtil.putString("img", "https://img.example/alert.png");
        // The tap target is an app link whose query carries the id; the test later expects
        // LiteratureActivity with the extra id "301" taken from it.
        SpInfoUtil.putString("class", "app://collegeDocument?id=301");
        SpInfoUtil.putString("id", "7");
    }

    @Test
    public void theAlertShowsItsImageAndATapOpensItsTarget() {
        Application app = RuntimeEnvironment.getApplication();
        // startCommand(0, 1) passes flags 0 and start id 1. ActivityService starts ActDialog
        // without an activity of its own, so the intent is read from the application's shadow.
        Robolectric.buildService(ActivityService.class).create().startCommand(0, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ActDialog.class.getName(), started.getComponent().getClassName());

        ActivityController<ActDialog> host = Robolectric.buildActivity(ActDialog.class, started).setup();
        // The dialog is shown through posted work, so the looper must run before getLatestDialog
        // can return it.
        ShadowLooper.idleMainLooper();
        ImageView image = ShadowDialog.getLatestDialog().findViewById(R.id.iv_id);
        assertNotNull(image);
        // R.id.iv_id is the alert's image view. The click both starts the target screen and
        // finishes the host, and both are checked below.
        image.performClick();
        ShadowLooper.idleMainLooper();

        Intent target = shadowOf(app).getNextStartedActivity();
        assertEquals(LiteratureActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("301", target.getExtras().getString("id"));
        assertTrue(host.get().isFinishing());
    }
}
