package com.example.infoxmed_android.college;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.college.MasterListDetailActivity;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.activity.college.VideoTopActivity;
import com.example.infoxmed_android.activity.home.ShortVideoActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.activity.service.MakeAppointmentActivity;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Issue 13: the college's videos, documents, experts and short videos. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollegeTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /** The stand-in's user as the app stores it after login: signed in, not VIP. */
    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-13");
        SpzUtils.putString("userId", "13");
        SpzUtils.putBoolean("ishy", false);
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView topList(int type) {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), VideoTopActivity.class)
                .putExtra("title", "热门视频top10").putExtra("type", type);
        VideoTopActivity top = Robolectric.buildActivity(VideoTopActivity.class, open).setup().get();
        RecyclerView rv = top.findViewById(R.id.rv_id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() >= 3);
        return rv;
    }

    @Test
    public void videoFromTopListShowsDetailsButStaysLockedForNonVip() {
        RecyclerView rv = topList(1);
        row(rv, 0).performClick();
        Intent open = next((Activity) rv.getContext(), VideoPlaybackActivity.class);
        assertEquals("811", open.getStringExtra("id"));

        VideoPlaybackActivity video = Robolectric.buildActivity(VideoPlaybackActivity.class, open).setup().get();
        TextView title = video.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        assertTrue(StubServer.takeRequest("college/video/getById").body.contains("\"videoId\":\"811\""));
        assertEquals("慢性阻塞性肺疾病的规范化诊治", title.getText().toString());
        assertEquals(View.VISIBLE, video.findViewById(R.id.rl_cover).getVisibility());
        assertTrue(video.findViewById(R.id.jz_video).getVisibility() != View.VISIBLE);
    }

    @Test
    public void documentFromTopListOpens() {
        RecyclerView rv = topList(2);
        row(rv, 1).performClick();
        Intent open = next((Activity) rv.getContext(), PDFActivity.class);
        assertEquals("成人2型糖尿病基层诊疗指南", open.getStringExtra("title"));
        Robolectric.buildActivity(PDFActivity.class, open).setup();
        assertTrue(StubServer.takeRequest("college/document/getById").body.contains("702"));
    }

    private static MasterListBean.DataBean master() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/college/meetMaster/getMasterList.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, MasterListBean.class).getData().get(0);
    }

    @Test
    public void bookAnExpert() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MakeAppointmentActivity.class).putExtra("data", master());
        MakeAppointmentActivity book = Robolectric.buildActivity(MakeAppointmentActivity.class, open).setup().get();
        ((TextView) book.findViewById(R.id.et_name)).setText("冠脉介入");
        ((EditText) book.findViewById(R.id.et_discuss)).setText("复杂分叉病变的处理");
        ((TextView) book.findViewById(R.id.tv_date)).setText("2025-03-18");
        ((TextView) book.findViewById(R.id.tv_time)).setText("14:00-16:00");
        ((TextView) book.findViewById(R.id.tv_number)).setText("3");
        ((EditText) book.findViewById(R.id.et_email)).setText("doctor@example.com");
        ((EditText) book.findViewById(R.id.et_wechat)).setText("wx_doc");
        book.findViewById(R.id.tv_make).performClick();
        waitFor(book::isFinishing);
        String body = StubServer.takeRequest("college/meetMaster/subscribeMaster").body;
        assertTrue(body.contains("\"meetMasterId\":41") && body.contains("\"meetDate\":\"2025-03-18\""));
    }

    @Test
    public void bookingNeedsLoginThenVip() throws Exception {
        SpzUtils.putString("userId", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MasterListDetailActivity.class).putExtra("data", master());
        MasterListDetailActivity detail = Robolectric.buildActivity(MasterListDetailActivity.class, open).setup().get();
        detail.findViewById(R.id.tv_make).performClick();
        next(detail, LoginActivity.class);

        SpzUtils.putString("userId", "13");
        detail.findViewById(R.id.tv_make).performClick();
        // a signed-in non-VIP gets the membership dialog, not the booking form
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void likeAShortVideo() {
        ShortVideoActivity feed = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView rv = feed.findViewById(R.id.recyclerview);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        TextView likes = row(rv, 0).findViewById(R.id.tv_like_num);
        assertEquals("312", likes.getText().toString());
        row(rv, 0).findViewById(R.id.iv_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(rv, 0);
        assertEquals("313", ((TextView) row(rv, 0).findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(StubServer.takeRequest("system/addLike").body.contains("\"itemId\":601"));
    }
}
