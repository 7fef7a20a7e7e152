/*
 * Drives the mood menu on SelectionTodayActivity under Robolectric with the main looper paused, so
 * posted work only runs when the test idles it. The test signs in through SpzUtils and then lays
 * the screen out. It taps the mood button and reads the popup's ListView adapter to check the row
 * count, one row's word and the hidden icon on the last row. Clicking that same row must close the
 * popup, send its word to the stub server, and finally show it in the mood label once the reply is
 * handled.
 */
package com.example.infoxmed_android.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.home.SelectionTodayActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

/** Today's mood menu (PopWindow with PopTodayWindowAdapter's rows) on SelectionTodayActivity. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TodayMoodTest {

    /**
     * Runs once before any test in the class, so the activity's requests reach the stub server and
     * can be taken back by route.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Test
    public void moodMenuShowsItsEntriesAndSendsTheChosenOne() throws InterruptedException {
        // Clears earlier traffic so the takeRequest below can only see the request sent by this
        // click, and resets TapGuards so tap state from earlier runs does not carry over.
        StubServer.clearRequests();
        com.example.infoxmed_android.TapGuards.reset();
        SpzUtils.putString("token", "t-15");
        SpzUtils.putString("userId", "15");
        SelectionTodayActivity today = Robolectric.buildActivity(SelectionTodayActivity.class).setup().get();
        // Screens.draw is relied on to give the views real sizes; the height check that follows
        // needs a non-zero height for the button before it is clicked.
        Screens.draw(today);
        assertTrue("the mood button holds its word", today.findViewById(R.id.lin_study_state).getHeight() > 0);
        today.findViewById(R.id.lin_study_state).performClick();
        PopupWindow menu = shadowOf(today.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        ListView rows = (ListView) menu.getContentView();
        ListAdapter adapter = rows.getAdapter();
        assertEquals(8, adapter.getCount());
        View row = adapter.getView(2, null, rows);
        assertEquals("学习完了", ((TextView) row.findViewById(R.id.tv_fruit)).getText().toString());
        assertEquals(View.GONE, adapter.getView(7, null, rows).findViewById(R.id.iv_fruit).getVisibility());

        // Clicks position 2 with id 2, the row whose text was just checked as "学习完了", so both the
        // request body and the label are expected to carry that exact word.
        rows.performItemClick(row, 2, 2);
        assertFalse(menu.isShowing());
        assertTrue(StubServer.takeRequest("user/changeTodayMood").body.contains("学习完了"));
        TextView mood = today.findViewById(R.id.tv_today);
        // Polls up to 200 times. Each pass advances the paused main looper by 50 ms and also
        // sleeps 50 ms of real time, which gives a reply from another thread about 10 seconds to
        // reach the label before the assertion after the loop fails.
        for (int i = 0; i < 200 && !"学习完了".contentEquals(mood.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        assertEquals("学习完了", mood.getText().toString());
    }
}
