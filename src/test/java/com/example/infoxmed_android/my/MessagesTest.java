/*
 * Robolectric tests for messages: the unread badge on the fourth bottom tab, banners raised by
 * WebSocket pushes, reconnecting after a failed socket, the translation banner, unread counts and
 * groups in the message centre, and feedback replies. All tests share a stub server started once
 * for the class; each clears its requests and stores a token and user id. waitFor and row are
 * local polling and row-binding helpers. tap sends real down and up touch events through the
 * window, so the views' own touch handling runs. Pushes are made inside waitFor, which repeats
 * them until StubServer.push reports true.
 */
package com.example.infoxmed_android.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.home.MedicalLibraryActivity;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.activity.my.MessageActivity;
import com.example.infoxmed_android.activity.my.MessageDetailsActivity;
import com.example.infoxmed_android.activity.my.message.InfoTeamActivity;
import com.example.infoxmed_android.activity.my.message.MessageDialog;
import com.example.infoxmed_android.activity.my.message.MessageFeedbackActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.service.MessageService;
import com.example.infoxmed_android.utile.SPUtils;
import com.example.infoxmed_android.utile.SpzUtils;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Messages pushed over the WebSocket, the banner, the message centre, its groups and unread counts. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MessagesTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-12");
        SpzUtils.putString("userId", "12");
    }

    /** Asks done once a round (it may act, e.g. push a message) until it holds. */
    static void waitFor(BooleanSupplier done) {
        // 200 rounds of 50 ms of looper time plus a 50 ms sleep give each wait about 10 seconds on
        // both clocks.
        for (int i = 0; i < 200; i++) {
            if (done.getAsBoolean()) return;
            // Advances the paused main looper's clock by 50 ms and runs whatever falls due, so
            // posted and delayed UI work moves on.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                // The real sleep lets background threads, such as network calls to the stub
                // server, make progress, which advancing the fake clock alone does not do.
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // On interrupt the loop returns without failing, leaving the caller's next
                // assertion to decide.
                return;
            }
        }
        // Reached only when done stayed false for all 200 rounds.
        fail("timed out");
    }

    static View row(RecyclerView list, int position) {
        // An exact 1080 by 4000 px measure and layout makes the RecyclerView bind holders for the
        // rows that fit; without a layout, findViewHolderForAdapterPosition would return null, and
        // it still does for rows beyond that height.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps the middle of a view as a finger would, through the window, after drawing the screen. */
    private static void tap(Activity activity, View target) {
        Screens.draw(activity);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // Centre in window coordinates: a view at (100, 300) that is 200 by 50 px is tapped at
        // (200, 325).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp, so the press lasts zero time and reads as a tap, not a
        // long press.
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        activity.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click handling posted by the touch events before the caller checks results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unreadMessagesRaiseTheBadgeAndAPushShowsTheBanner() {
        NavigationActivity navigation = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        BottomNavigationView tabs = navigation.findViewById(R.id.bottomn_avigation);
        // the unread feedback and released messages raise the badge
        waitFor(() -> tabs.getBadge(R.id.item_tab4) != null && tabs.getBadge(R.id.item_tab4).getNumber() > 0);
        Screens.draw(navigation);
        // Clears activities started during loading, so the next started activity the test reads is
        // the banner.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The count is noted before the push so the test can check it grows by exactly one.
        int unread = tabs.getBadge(R.id.item_tab4).getNumber();

        // The service is only created, and the push below depends on that creation having opened
        // the socket.
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        // push returns false until a client is connected, so waitFor repeats it; the message field
        // is itself a JSON string, hence the doubly escaped quotes.
        waitFor(() -> StubServer.push("{\"type\":\"1\",\"message\":\"{\\\"messageSender\\\":\\\"活动福利\\\",\\\"contentType\\\":\\\"文本\\\",\\\"title\\\":\\\"积分翻倍周\\\"}\"}"));
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent banner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        waitFor(() -> tabs.getBadge(R.id.item_tab4).getNumber() > unread);
        assertEquals(unread + 1, tabs.getBadge(R.id.item_tab4).getNumber());
        assertEquals(MessageDialog.class.getName(), banner.getComponent().getClassName());
        // The dialog is built from the captured intent, so its sender and title come from the
        // pushed message.
        MessageDialog dialog = Robolectric.buildActivity(MessageDialog.class, banner).setup().get();
        assertEquals("活动福利", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("积分翻倍周", ((TextView) dialog.findViewById(R.id.tv_sub_title)).getText().toString());
        tap(dialog, dialog.findViewById(R.id.tv_sub_title));
        assertEquals(MessageActivity.class.getName(), shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
        // Destroying the service ends its socket, so the connection does not carry into later
        // tests.
        service.destroy();
    }

    @Test
    public void theSocketConnectsAgainAfterAFailedFirstTry() {
        // The socket route is set to fail, so the service's first connection attempt does not
        // succeed.
        StubServer.fail("ws/endpoint2");
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("ws/endpoint2")));
        // the network is back: the heartbeat connects again
        StubServer.clearRequests();
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("ws/endpoint2")));
        // Succeeds only once a socket is open again.
        waitFor(() -> StubServer.push("连接成功"));
        service.destroy();
        // Repeats until push returns false, meaning no connection remains on either end.
        waitFor(() -> !StubServer.push("连接成功")); // closed on both ends before the next test
    }

    @Test
    public void aTranslationBannerOpensTheTranslatedFullText() {
        // The banner intent is built directly, with no push, carrying the extras a translation
        // message uses.
        Intent banner = new Intent(RuntimeEnvironment.getApplication(), MessageDialog.class)
                .putExtra("messageSender", "全文翻译").putExtra("contentType", "文本").putExtra("documentId", "38214571");
        MessageDialog dialog = Robolectric.buildActivity(MessageDialog.class, banner).setup().get();
        tap(dialog, dialog.findViewById(R.id.tv_title));
        // Tapping the title posts a request for the PDF link that carries the document id.
        assertTrue(StubServer.takeRequest("home/getPdfFileLinkView").body.contains("38214571"));
        waitFor(() -> shadowOf(dialog).peekNextStartedActivity() != null);
        Intent pdf = shadowOf(dialog).getNextStartedActivity();
        assertEquals(PlayStationActivity.class.getName(), pdf.getComponent().getClassName());
        // The id arrives as an int extra; the default of 0 would show it was missing.
        assertEquals(38214571, pdf.getIntExtra("id", 0));
        assertTrue(pdf.getStringExtra("url").endsWith("files/38214571.pdf"));
    }

    @Test
    public void messageCentreCountsUnreadByLastVisitAndOpensAGroup() {
        // Info 团队 read after its newer message, 数据库更新 and 活动福利 never opened; one unread feedback.
        SPUtils.putLong("message_info", 1715400000000L);
        SPUtils.putLong("article_express", 0);
        SPUtils.putLong("activity_benefits", 0);
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView list = centre.findViewById(R.id.recyclerview);
        // Waits for exactly four rows so the counts below read a complete list.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        // Rows 0 and 1 show one unread each and row 2 shows two; row 1 is the feedback entry,
        // which the tap at the end opens.
        assertEquals("1", ((TextView) row(list, 0).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("1", ((TextView) row(list, 1).findViewById(R.id.tv_number)).getText().toString());
        assertEquals("2", ((TextView) row(list, 2).findViewById(R.id.tv_number)).getText().toString());

        row(list, 2).performClick();
        Intent group = shadowOf(centre).getNextStartedActivity();
        assertEquals(InfoTeamActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("数据库更新", group.getStringExtra("title"));
        // Opening a group stores a fresh last-visit time, which is why its count is hidden on the
        // next line.
        assertTrue(SPUtils.getLong("article_express", 0) > 0);
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_number).getVisibility());
        Screens.draw(centre);

        // Built from the group intent, so it lists that group's messages.
        InfoTeamActivity messages = Robolectric.buildActivity(InfoTeamActivity.class, group).setup().get();
        Screens.draw(messages);
        RecyclerView rows = messages.findViewById(R.id.recyclerview);
        assertEquals("本周新增文献 2.3 万篇", ((TextView) row(rows, 0).findViewById(R.id.tv_title)).getText().toString());
        row(rows, 0).performClick();
        assertEquals(MedicalLibraryActivity.class.getName(), shadowOf(messages).getNextStartedActivity().getComponent().getClassName());

        // The centre's row is read again after the group screen was used, and it must still open
        // the feedback screen.
        row(list, 1).performClick();
        assertEquals(MessageFeedbackActivity.class.getName(), shadowOf(centre).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackReplyOpensAndIsMarkedRead() {
        MessageFeedbackActivity feedback = Robolectric.buildActivity(MessageFeedbackActivity.class).setup().get();
        RecyclerView list = feedback.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        Screens.draw(feedback);
        row(list, 0).performClick();
        // Opening the first reply posts a mark-read request carrying that feedback id.
        assertTrue(StubServer.takeRequest("system/feedback/updateIsRead").body.contains("\"feedbackId\":4401"));
        Intent details = shadowOf(feedback).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), details.getComponent().getClassName());
        MessageDetailsActivity reply = Robolectric.buildActivity(MessageDetailsActivity.class, details).setup().get();
        // The reply is checked by a fragment of its text rather than the whole reply.
        assertTrue(((TextView) reply.findViewById(R.id.tv_reply)).getText().toString().contains("mg/kg"));
    }
}
