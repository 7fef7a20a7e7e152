package com.example.infoxmed_android.my;

import static com.example.infoxmed_android.my.MessagesTest.row;
import static com.example.infoxmed_android.my.MessagesTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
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

/** Issue 11, jobs 1-2: the My tab's head and checking in from it. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CheckInTest {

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
        SpzUtils.putInt("task_sign", 0);
        SpzUtils.putString("certificationType", "0");
        SpzUtils.putString("name", "李医生");
        SpzUtils.putString("enterpriseId", "0");
    }

    @Test
    public void checkInFromTheMyTab() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        MyFragment my = new MyFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, my).commitNow();
        RecyclerView list = my.getView().findViewById(R.id.recycleView);
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("sign/getTaskStatus")));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        ImageView checkIn = row(list, 0).findViewById(R.id.iv_check_in);
        assertEquals(R.mipmap.icon_my_no_vip_checkin, shadowOf(checkIn.getDrawable()).getCreatedFromResId());

        // the check-in waits for the task status reply
        waitFor(() -> {
            if (ShadowDialog.getLatestDialog() == null) checkIn.performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_check_in).performClick();
        assertTrue(StubServer.takeRequest("sign/finishDailyTask").body.contains("每日签到"));
        waitFor(() -> SpzUtils.getInt("task_sign", 0) == 1);
        waitFor(() -> shadowOf(((ImageView) row(list, 0).findViewById(R.id.iv_check_in)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_my_vip_checkin);
    }
}
