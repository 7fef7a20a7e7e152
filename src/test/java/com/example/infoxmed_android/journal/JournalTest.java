/*
 * Runs the journal screens against the stub server. The tests search for a journal, open it and
 * subscribe, filter a year's documents by month, set the docIf interval, choose subscribed
 * specialties, leave that screen with unsaved changes, switch tabs, and move the ruler on today's
 * selection. Before every test the tap guards are reset, the request log is cleared and a token
 * and user id are stored, so each test starts signed in with no recorded traffic. Assertions read
 * request bodies back from StubServer by route and wait with Screens.waitFor for the replies to
 * show in the views. Two tests swap RxJava's IO scheduler to control when network work runs, and
 * both restore it in finally.
 */
package com.example.infoxmed_android.journal;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.home.JournalActivity;
import com.example.infoxmed_android.activity.home.JournalDetailsActivity;
import com.example.infoxmed_android.activity.home.MedicalLibraryActivity;
import com.example.infoxmed_android.activity.home.SelectionTodayActivity;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Find, follow and browse journals; choose subscribed specialties; today's selection. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class JournalTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs before each test, so a request taken by route always belongs to the current test, and
     * the screens find the signed-in token and user id "5".
     */
    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-5");
        SpzUtils.putString("userId", "5");
    }

    @Test
    public void searchJournalOpenItAndSubscribe() {
        MedicalLibraryActivity search = Robolectric.buildActivity(MedicalLibraryActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et_search);
        et.setText("Diabetes");
        // Fires the keyboard's search action on the field; that action, not a button, is what
        // sends the journalSearch request with the typed word.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubServer.takeRequest("home/journalSearch").body.contains("Diabetes"));
        RecyclerView list = search.findViewById(R.id.rl_list);
        // Rows are bound from the stub reply asynchronously, so the test waits for at least three
        // before clicking the first one.
        waitFor(() -> list.getAdapter().getItemCount() >= 3);
        row(list, 0).performClick();

        // Only the recorded intent is checked here; the details activity is built from it next, so
        // the id extra reaches that screen as it would in the app.
        Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(JournalDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first result carries id 206. The details screen later sends this id in both its
        // status request and its subscribe request.
        assertEquals("206", next.getStringExtra("id"));

        // The details' requests run in order on this thread, so the subscribe status is shown before the tap.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate());
        // The hook is reset in finally, so a failed assertion cannot leave later tests running IO
        // work synchronously on the test thread.
        try {
            JournalDetailsActivity details = Robolectric.buildActivity(JournalDetailsActivity.class, next).setup().get();
            // With IO work running immediately, the replies are posted to the paused main looper;
            // idling applies them, so the label shows the unsubscribed word "订阅" before the tap.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(StubServer.takeRequest("home/getJournalSubscribeStatus").body.contains("206"));
            TextView state = details.findViewById(R.id.tv_have_subscribed);
            assertEquals("订阅", state.getText().toString());
            Screens.draw(details);
            assertTrue("the per-year list gets room", details.findViewById(R.id.recycleview).getHeight() > 0);
            assertTrue("the subscribe button holds its icon and word", details.findViewById(R.id.rl_subscribed).getHeight() > 0);
            // The tap must send subscribeJournal for 206. The label only changes to "已订阅" after
            // the looper is idled again and the posted reply runs.
            details.findViewById(R.id.rl_subscribed).performClick();
            assertTrue(StubServer.takeRequest("home/subscribeJournal").body.contains("206"));
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals("已订阅", state.getText().toString());
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void tapsBeforeTheJournalLoadsDoNothing() {
        // The details' requests never run, so the journal has not arrived when the user taps.
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.from(task -> { }));
        // The scheduler's executor drops every task, so no request ever runs and no journal data
        // arrives. The test passes as long as the taps and the draw that follows do not throw.
        try {
            Intent open = new Intent().putExtra("id", "206");
            open.setClassName("com.example.infoxmed_android", JournalDetailsActivity.class.getName());
            JournalDetailsActivity details = Robolectric.buildActivity(JournalDetailsActivity.class, open).setup().get();
            // The title's right icon and the subscribe button are both tapped while the journal is
            // still absent.
            details.findViewById(R.id.title_rightIco).performClick();
            details.findViewById(R.id.rl_subscribed).performClick();
            Screens.draw(details);
        } finally {
            RxJavaHooks.reset();
        }
    }

    @Test
    public void journalTabComesBackAfterTheUserMovesAway() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ViewPager tabs = nav.findViewById(R.id.viewPager);
        // Moves to tab 1, then to tab 3, then back to tab 1, idling after each switch so each
        // page's setup and teardown run before the next move. The final draw must succeed on the
        // page that came back.
        for (int tab : new int[]{1, 3, 1}) {
            tabs.setCurrentItem(tab, false);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Screens.draw(nav);
    }

    @Test
    public void aYearsDocumentsFilterByMonth() {
        Intent open = new Intent().putExtra("id", "206");
        open.setClassName("com.example.infoxmed_android", JournalDetailsActivity.class.getName());
        JournalDetailsActivity details = Robolectric.buildActivity(JournalDetailsActivity.class, open).setup().get();
        RecyclerView years = details.findViewById(R.id.recycleview);
        // The adapter is set only when the reply arrives, hence the null check. Two year rows are
        // expected, and clicking the first starts JournalActivity for that year.
        waitFor(() -> years.getAdapter() != null && years.getAdapter().getItemCount() == 2);
        row(years, 0).performClick();
        Intent next = shadowOf(details).getNextStartedActivity();
        assertEquals(JournalActivity.class.getName(), next.getComponent().getClassName());

        JournalActivity year = Robolectric.buildActivity(JournalActivity.class, next).setup().get();
        // The first document request for the year sends the whole year as its date: "date":"2023".
        assertTrue(StubServer.takeRequest("home/getDocumentListByJournal").body.contains("\"date\":\"2023\""));
        Screens.draw(year);
        assertTrue("the month selector shows", year.findViewById(R.id.lin_sel).getHeight() > 0);
        year.findViewById(R.id.lin_sel).performClick();
        PopupWindow months = shadowOf(year.getApplication()).getLatestPopupWindow();
        assertTrue(months.isShowing());
        // Choosing row 3 of the popup's month list must narrow the next request's date from "2023"
        // to "2023-03" and change the header text to "3月".
        row(months.getContentView().findViewById(R.id.recyclerview), 3).performClick();
        assertTrue(StubServer.takeRequest("home/getDocumentListByJournal").body.contains("\"date\":\"2023-03\""));
        assertEquals("3月", ((TextView) year.findViewById(R.id.tv_data)).getText().toString());
    }

    @Test
    public void ifIntervalFiltersTheSearch() {
        MedicalLibraryActivity search = Robolectric.buildActivity(MedicalLibraryActivity.class).setup().get();
        EditText et = search.findViewById(R.id.et_search);
        et.setText("Diabetes");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // No interval has been chosen yet, so the first search body has no docIf key at all.
        assertFalse(StubServer.takeRequest("home/journalSearch").body.contains("docIf"));
        search.findViewById(R.id.tv_modify_interval).performClick();
        View pop = org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) pop.findViewById(R.id.et_if_min)).setText("10");
        ((EditText) pop.findViewById(R.id.et_if_max)).setText("5");
        // Confirming a minimum of 10 over a maximum of 5 leaves the title on "默认区间". Only after
        // the maximum is set to 20 and confirmed does the search body carry "docIf":"10-20" along
        // with the earlier keyword, and the title shows "10-20".
        pop.findViewById(R.id.tv_if_confirm).performClick();
        assertEquals("默认区间", ((TextView) search.findViewById(R.id.tv_if_title)).getText().toString());
        ((EditText) pop.findViewById(R.id.et_if_max)).setText("20");
        pop.findViewById(R.id.tv_if_confirm).performClick();
        String body = StubServer.takeRequest("home/journalSearch").body;
        assertTrue(body.contains("\"docIf\":\"10-20\"") && body.contains("Diabetes"));
        assertEquals("10-20", ((TextView) search.findViewById(R.id.tv_if_title)).getText().toString());
    }

    /**
     * Returns child index of the flow container inside the bound row at position row. Each child
     * is a specialty chip that can be tapped and is cast to TextView.
     */
    private static TextView chip(RecyclerView list, int row, int index) {
        ViewGroup flow = row(list, row).findViewById(R.id.flow);
        return (TextView) flow.getChildAt(index);
    }

    /**
     * Clicks the view, then advances the paused main looper by 600 ms, so work the click posted
     * with a delay runs before the next tap or check.
     */
    private static void tap(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void tickedSpecialtiesAreSaved() {
        // Every specialty test stores hasCustomCategory as false before building the activity, so
        // all of them start from the same stored flag.
        SpzUtils.putBoolean("hasCustomCategory", false);
        SubscribeSubjectActivity a = Robolectric.buildActivity(SubscribeSubjectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Ticks chip 0 of row 0 and chip 1 of row 1. The save request is expected to list them in
        // tap order as "categories":[11,22].
        tap(chip(list, 0, 0));
        tap(chip(list, 1, 1));
        Screens.draw(a);
        a.findViewById(R.id.save).performClick();
        assertTrue(StubServer.takeRequest("home/uploadCustomCategory").body.contains("\"categories\":[11,22]"));
        // Saving finishes the screen only after the upload reply is handled, so the test waits
        // rather than asserting at once.
        waitFor(a::isFinishing);
    }

    @Test
    public void atMostTenSpecialties() {
        SpzUtils.putBoolean("hasCustomCategory", false);
        SubscribeSubjectActivity a = Robolectric.buildActivity(SubscribeSubjectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Taps eleven chips, six in row 0 and five in row 1. The body split on commas must give
        // exactly ten parts and must not contain 25, so the eleventh tap adds nothing.
        for (int i = 0; i < 6; i++) tap(chip(list, 0, i));
        for (int i = 0; i < 5; i++) tap(chip(list, 1, i));
        a.findViewById(R.id.save).performClick();
        String body = StubServer.takeRequest("home/uploadCustomCategory").body;
        assertEquals(10, body.split(",").length);
        assertFalse(body.contains("25"));
    }

    @Test
    public void backWithChangesAsksToSaveOrDiscard() {
        SpzUtils.putBoolean("hasCustomCategory", false);
        SubscribeSubjectActivity a = Robolectric.buildActivity(SubscribeSubjectActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recyclerview);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        // Nothing has been ticked, so back finishes the screen straight away without a dialog.
        a.findViewById(R.id.back).performClick();
        assertTrue("no change: leaves at once", a.isFinishing());

        SubscribeSubjectActivity b = Robolectric.buildActivity(SubscribeSubjectActivity.class).setup().get();
        RecyclerView list2 = b.findViewById(R.id.recyclerview);
        waitFor(() -> list2.getAdapter().getItemCount() == 3);
        tap(chip(list2, 0, 0));
        b.findViewById(R.id.back).performClick();
        // After a change, back posts a confirmation dialog; idling lets it show before the latest
        // dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse("a change: asks first", b.isFinishing());
        Dialog ask = ShadowDialog.getLatestDialog();
        // In this dialog the positive button carries "不保存" and the negative button "保存". Tapping
        // the positive one must finish the screen without sending any uploadCustomCategory
        // request.
        TextView discard = ask.findViewById(R.id.positiveButton);
        assertEquals("不保存", discard.getText().toString());
        assertEquals("保存", ((TextView) ask.findViewById(R.id.negativeButton)).getText().toString());
        discard.performClick();
        assertTrue(b.isFinishing());
        assertTrue(StubServer.requests().stream().noneMatch(r -> r.route.equals("home/uploadCustomCategory")));
    }

    @Test
    public void rulerSwitchesTodaysList() {
        SelectionTodayActivity a = Robolectric.buildActivity(SelectionTodayActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.recycler_list);
        // The adapter appears only with the reply. Before the ruler moves, the default list's
        // first title starts with "Empagliflozin".
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().startsWith("Empagliflozin"));
        Screens.draw(a);
        View ruler = a.findViewById(R.id.ruler_view);
        // One tick is taken as 15 dp in pixels, for example 15 px at density 1.0. The gesture
        // presses at x 500 and drags left by ten ticks (to x 350 at that density) over two
        // seconds, which must switch the subtitle to the top-five journal list and fill the rows
        // with journals.
        float tick = 15 * ruler.getResources().getDisplayMetrics().density;
        long t = SystemClock.uptimeMillis();
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 500 - 10 * tick, 10, 0));
        ruler.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 500 - 10 * tick, 10, 0));
        assertEquals("近期高访问量的期刊TOP5", ((TextView) a.findViewById(R.id.tv_sub_title)).getText().toString());
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().contains("New England Journal of Medicine"));
    }
}
