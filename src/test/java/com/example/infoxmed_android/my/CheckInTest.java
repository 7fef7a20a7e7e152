/*
 * Robolectric tests for the check-in icon on the My tab and for the points centre screen, all
 * served by one stub server started for the class. Before each test, recorded requests are cleared
 * and preferences are seeded so the user starts signed in and not checked in, with task_sign at 0.
 * With the main looper paused, each test polls with waitFor until replies land, then reads rows,
 * drawables and dialog text. Checking in from either screen must post a finishDailyTask request
 * naming the daily check-in task and set task_sign to 1.
 */
package com.example.infoxmed_android.my;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.my.MovablePosterActivity;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/** The My tab's head and checking in from it; the points centre. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckInTest {

    /**
     * Runs once before any test, so every test in the class talks to the same stub server.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        // Called first in every test so each one starts from the same guard state.
        com.example.infoxmed_android.TapGuards.reset();
        // Clearing the log means takeRequest and the route checks below see only this test's
        // traffic.
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-11");
        SpzUtils.putString("userId", "11");
        // A value of 0 means not checked in today; the first test checks the unchecked icon, then
        // waits for this value to become 1.
        SpzUtils.putInt("task_sign", 0);
        SpzUtils.putString("certificationType", "0");
        SpzUtils.putString("name", "李医生");
        SpzUtils.putString("enterpriseId", "0");
    }

    @Test
    public void checkInFromTheMyTab() {
        MyFragment my = Screens.host(new MyFragment());
        RecyclerView list = my.getView().findViewById(R.id.recycleView);
        // The adapter is polled until it has at least one item, so row(list, 0) has a bound row to
        // read.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("sign/getTaskStatus")));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ImageView checkIn = row(list, 0).findViewById(R.id.iv_check_in);
        Screens.draw(my.requireActivity());
        // getCreatedFromResId compares by resource id, so the assertion checks which mipmap was
        // set rather than pixels.
        assertEquals(R.mipmap.icon_my_no_vip_checkin, shadowOf(checkIn.getDrawable()).getCreatedFromResId());

        // the check-in waits for the task status reply
        waitFor(() -> {
            // The click is repeated each round until a dialog exists, because a click made before
            // the task status reply arrives may open nothing; once a dialog shows, no further
            // clicks are sent.
            if (ShadowDialog.getLatestDialog() == null) checkIn.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check_in).performClick();
        // takeRequest returns the recorded finishDailyTask call, and its body must name the daily
        // check-in task.
        assertTrue(StubServer.takeRequest("sign/finishDailyTask").body.contains("每日签到"));
        // The stored flag changes first; the icon is then re-read from a freshly fetched row each
        // round, because a rebind can replace the view held in checkIn.
        waitFor(() -> SpzUtils.getInt("task_sign", 0) == 1);
        waitFor(() -> shadowOf(((ImageView) row(list, 0).findViewById(R.id.iv_check_in)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_my_vip_checkin);
    }

    /**
     * Returns the resource id the view's background was created from, so backgrounds compare by
     * id.
     */
    private static int background(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /**
     * Reads the action button label of one task row, which differs for done and to-do tasks.
     */
    private static String button(RecyclerView tasks, int position) {
        return ((TextView) row(tasks, position).findViewById(R.id.tv_complete)).getText().toString();
    }

    @Test
    public void pointsCentreShowsTheWeekAndTheTasks() {
        // setup() takes the activity through create, start and resume, so its loads begin at once.
        MovablePosterActivity centre = Robolectric.buildActivity(MovablePosterActivity.class).setup().get();
        RecyclerView week = centre.findViewById(R.id.rv_check_list);
        // Only the week list is awaited; the three task lists are read later without a wait of
        // their own.
        waitFor(() -> week.getAdapter() != null);
        Screens.draw(centre);
        assertEquals("5", ((TextView) centre.findViewById(R.id.tv_points)).getText().toString());
        // Positions count from 0, so row 1 is the last signed day and row 2 is today.
        assertEquals(7, week.getAdapter().getItemCount());
        // today is the stand-in's weekday (周三): the two days before it are signed, today not yet
        assertEquals(R.drawable.check_success_shape, background(row(week, 1).findViewById(R.id.rl_status)));
        assertEquals(R.drawable.check_not_yer_success_shape, background(row(week, 2).findViewById(R.id.rl_status)));
        RecyclerView daily = centre.findViewById(R.id.rv_daily_tasks);
        RecyclerView promotion = centre.findViewById(R.id.rv_promotion_task);
        RecyclerView novice = centre.findViewById(R.id.rv_novice_task);
        // The counts 5, 2 and 9 are the sizes of the daily, promotion and novice lists the stub
        // server returns.
        assertEquals(5, daily.getAdapter().getItemCount());
        assertEquals(2, promotion.getAdapter().getItemCount());
        assertEquals(9, novice.getAdapter().getItemCount());
        // a done daily task waits for tomorrow, a done novice task is finished, the others are to do
        assertEquals("明日再来", button(daily, 0));
        assertEquals("已完成", button(novice, 0));
        assertEquals("去完成", button(daily, 1));

        // a task to do opens its screen; a done one does nothing
        row(daily, 0).performClick();
        // getNextStartedActivity returns null when nothing was started, so null shows that tapping
        // a done task opened no screen.
        assertNull(shadowOf(centre).getNextStartedActivity());
        row(daily, 1).performClick();
        assertTrue(shadowOf(centre).getNextStartedActivity().getComponent().getClassName().endsWith("AdvancedSearchPageActivity"));
    }

    @Test
    public void signInFromThePointsCentre() {
        MovablePosterActivity centre = Robolectric.buildActivity(MovablePosterActivity.class).setup().get();
        TextView signIn = centre.findViewById(R.id.tv_sign_in_now);
        // The click is held back until the week list has loaded, so the sign state is known before
        // it.
        waitFor(() -> ((RecyclerView) centre.findViewById(R.id.rv_check_list)).getAdapter() != null);
        signIn.performClick();
        assertTrue(StubServer.takeRequest("sign/finishDailyTask").body.contains("每日签到"));
        // The button text changing to the signed label shows the reply was handled; the reward
        // dialog is read only after that.
        waitFor(() -> signIn.getText().toString().equals("已签到"));
        // only two of the first six days are signed: the plain reward
        assertEquals("+5积分", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_sign_number)).getText().toString());
        // This is the same flag the My tab reads for its check-in icon.
        assertEquals(1, SpzUtils.getInt("task_sign", 0));
    }
}
