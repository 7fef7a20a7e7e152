/*
 * Covers start-up under Robolectric: SplashActivity's first-launch agreement dialog and its init
 * request to StubServer, and the move to NavigationActivity whether init succeeds, returns a
 * non-zero code or fails. It then checks NavigationActivity's tabs, including the smaller menu for
 * an enterprise user. Before each test TapGuards is reset and StubServer's recorded requests are
 * cleared, so takeRequest and requests see only that test's traffic. Replies come from other
 * threads, so waitFor and waitForNext alternate looper steps with real sleeps until a condition
 * holds or a bound is reached, and then they throw.
 */
package com.example.infoxmed_android.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.bean.InfoMedBean;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SharedPreferencesUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The start-up path: SplashActivity with its agreement dialog, then NavigationActivity and its tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartupTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void clear() {
        // Runs before every test, so no test sees the previous test's requests.
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
    }

    @Test
    public void firstLaunchAgreeOpensHomeWithHotLiterature() {
        // isFirstUse has not been saved yet, so setup shows the agreement dialog.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Agreeing sends getInitInfo with a deviceId and saves isFirstUse as 1, which is what
        // makes a later launch skip the dialog.
        dialog.findViewById(R.id.tv_dialog_ok).performClick();

        StubServer.Request init = StubServer.takeRequest("system/getInitInfo");
        assertNotNull(init);
        assertTrue(init.body.contains("\"deviceId\""));
        assertEquals(1, SharedPreferencesUtil.getInt(splash, "isFirstUse", "isFirstUse", 0));
        // the stand-in's opening image runs the 6 s countdown, then NavigationActivity opens
        Intent next = waitForNext(splash, 8000);
        assertEquals(NavigationActivity.class.getName(), next.getComponent().getClassName());

        // Built from the Intent the splash started, then waits until some shown TextView holds the
        // article title from the home list's reply.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class, next).setup().get();
        waitFor(() -> hasText(nav.getWindow().getDecorView(), "Empagliflozin in Patients with Chronic Kidney Disease"));
    }

    @Test
    public void decliningClosesTheApp() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_no).performClick();
        // Declining finishes the splash and starts no service.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedService());
    }

    @Test
    public void secondLaunchSkipsTheDialog() {
        // Saving isFirstUse as 1 marks a returning user: no dialog is shown, but init is still
        // requested.
        SharedPreferencesUtil.saveInt(RuntimeEnvironment.getApplication(), "isFirstUse", "isFirstUse", 1);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
        assertNotNull(StubServer.takeRequest("system/getInitInfo"));
    }

    @Test
    public void nonZeroInitCodeGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Calls the init callback directly with code 500; start-up still moves on to
        // NavigationActivity and finishes the splash.
        splash.success(new Gson().fromJson("{\"code\":500,\"msg\":\"busy\"}", InfoMedBean.class));
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void initErrorGoesOn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The error callback takes the same path as a non-zero code.
        splash.error("timeout");
        assertEquals(NavigationActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void requestsGoThroughTheClientsInterceptors() {
        Robolectric.buildActivity(NavigationActivity.class).setup();
        // the logging interceptor writes each request of the shared client to the log
        Screens.waitFor(() -> ShadowLog.getLogsForTag("OkHttp").stream().anyMatch(l -> l.msg.contains("system/getStreamingInfo")));
    }

    @Test
    public void enterpriseUserGetsThreeTabs() {
        // With an enterpriseId stored, the bottom menu must show exactly 3 items.
        SpzUtils.putString("enterpriseId", "12");
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        Menu menu = ((BottomNavigationView) nav.findViewById(R.id.bottomn_avigation)).getMenu();
        int visible = 0;
        for (int i = 0; i < menu.size(); i++) if (menu.getItem(i).isVisible()) visible++;
        assertEquals(3, visible);
        // findItem returning null means item_tab3 is taken out of the menu, not just hidden.
        assertNull(menu.findItem(R.id.item_tab3));
    }

    @Test
    public void eachTabOpensAndShowsItsData() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        View bottom = nav.findViewById(R.id.bottomn_avigation);

        bottom.findViewById(R.id.item_tab2).performClick();
        waitFor(() -> {
            // The list is looked up on each check, because the tab's views exist only after the
            // tab has been opened.
            RecyclerView list = nav.findViewById(R.id.customRecyclerView).findViewById(R.id.recyclerView);
            // Holds only when the list is on screen, its adapter has the 6 items from the reply,
            // and rows are laid out.
            return list.isShown() && list.getAdapter().getItemCount() == 6 && list.getChildCount() > 0;
        });

        bottom.findViewById(R.id.item_tab3).performClick();
        // A single idle is enough here; the check reads the URL the WebView was asked to load, not
        // a reply.
        idle();
        WebView web = nav.findViewById(R.id.webView);
        assertTrue(web.isShown());
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("chatGptServicePage"));

        bottom.findViewById(R.id.item_tab4).performClick();
        waitFor(() -> {
            // Returns false until MyFragment has been added and has a view, and true once its list
            // shows rows.
            for (androidx.fragment.app.Fragment f : nav.getSupportFragmentManager().getFragments()) {
                if (f instanceof MyFragment && f.getView() != null) {
                    RecyclerView list = f.getView().findViewById(R.id.recycleView);
                    return list.isShown() && list.getChildCount() > 0;
                }
            }
            return false;
        });
        // Opening the fourth tab requests the custom menu.
        assertNotNull(StubServer.takeRequest("system/getHomeCustomMenu2"));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the app's network replies have made the condition true. */
    private static void waitFor(BooleanSupplier condition) {
        // Up to 100 rounds, each moving the looper clock 100 ms and then sleeping 50 ms; the
        // condition is checked after every step, so work posted in that step counts. On failure
        // the message lists StubServer's recorded requests.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("condition not met; requests: " + StubServer.requests());
    }

    /**
     * Steps the looper clock 100 ms at a time up to clockMs, with a short real sleep each round;
     * 8000 gives 80 rounds. getNextStartedActivity takes the Intent off the queue, so the caller
     * gets it once.
     */
    private static Intent waitForNext(Activity activity, long clockMs) {
        for (long t = 0; t < clockMs; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) return next;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("no activity started");
    }

    /**
     * Depth-first search for a shown TextView whose text contains the given text; isShown also
     * checks the ancestors, so hidden subtrees are skipped whole.
     */
    private static boolean hasText(View v, String text) {
        if (!v.isShown()) return false;
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
