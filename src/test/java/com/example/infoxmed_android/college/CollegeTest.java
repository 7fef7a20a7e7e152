/*
 * Follows the college screens under Robolectric with a paused main looper, against StubServer,
 * which starts once per class. Before each test the request log is emptied and a user is stored as
 * signed in, with ishy false. Tests open a screen, click a row or button, take the started intent
 * with next, build the next screen from that intent, and check what it shows and the bodies
 * StubServer recorded. The replies come on other threads, so waitFor polls until they have filled
 * a list or a view.
 */
package com.example.infoxmed_android.college;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.college.CollegeSearchActivity;
import com.example.infoxmed_android.activity.college.MasterListDetailActivity;
import com.example.infoxmed_android.activity.college.PublicListActivity;
import com.example.infoxmed_android.activity.college.RecentNewActivity;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.activity.college.VideoPlaybackActivity;
import com.example.infoxmed_android.activity.college.VideoTopActivity;
import com.example.infoxmed_android.activity.home.ShortVideoActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.activity.service.MakeAppointmentActivity;
import com.example.infoxmed_android.adapter.MeetingAdapter;
import com.example.infoxmed_android.fragment.college.PeopleFaceFragment;
import com.example.infoxmed_android.bean.MasterListBean;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The college's videos, documents, experts and short videos. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CollegeTest {

    @BeforeClass
    public static void server() {
        // Runs once before the first test, so all tests share one StubServer.
        StubServer.start();
    }

    /** The stand-in's user as the app stores it after login: signed in, not VIP. */
    @Before
    public void signIn() {
        // Reset before each test; the emptied log lets request counts start at zero.
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        // A token and user id 13 count as signed in. ishy false makes the user non-VIP, which the
        // locked-video and booking tests rely on.
        SpzUtils.putString("token", "t-13");
        SpzUtils.putString("userId", "13");
        SpzUtils.putBoolean("ishy", false);
    }

    private static Intent next(Activity from, Class<?> expected) {
        // Takes the next started intent off the queue; fails if none was started or if it names
        // another class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static RecyclerView topList(int type) {
        // Opens the top list with a type: in these tests type 1 rows open videos and type 2 rows
        // open documents. The wait needs at least 3 rows.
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
        // Row 0 passes its video id, 811, as a string extra.
        assertEquals("811", open.getStringExtra("id"));

        VideoPlaybackActivity video = Robolectric.buildActivity(VideoPlaybackActivity.class, open).setup().get();
        TextView title = video.findViewById(R.id.tv_title);
        waitFor(() -> title.getText().length() > 0);
        Screens.draw(video);
        // The detail request carries the id as a string. For a non-VIP user the cover stays shown
        // and the player stays hidden.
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
        // Row 1 passes its title, and the document is then fetched by id 702.
        assertEquals("成人2型糖尿病基层诊疗指南", open.getStringExtra("title"));
        Screens.draw(Robolectric.buildActivity(PDFActivity.class, open).setup().get());
        assertTrue(StubServer.takeRequest("college/document/getById").body.contains("702"));
    }

    @Test
    public void documentThatFailsSaysSoOnce() {
        // The base URL comes from a system property, so these file URLs point at StubServer.
        String base = System.getProperty("infoxmed.baseurl");
        // a file that is not a PDF: fetched again once, then the user is told
        Intent broken = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("url", base + "files/missing.pdf");
        // missing.pdf is not a PDF. After the toast, 2 s more looper time lets any further fetch
        // happen, and the count must then be exactly 2: the first try plus one retry.
        Robolectric.buildActivity(PDFActivity.class, broken).setup();
        waitFor(() -> "文件无法打开".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(2, Screens.asked("files/missing.pdf"));

        // A failing download this time: another toast, and the progress bar must be gone.
        StubServer.fail("files/701.pdf");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class).putExtra("url", base + "files/701.pdf");
        PDFActivity pdf = Robolectric.buildActivity(PDFActivity.class, open).setup().get();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, pdf.findViewById(R.id.pb_main_download).getVisibility());
    }

    @Test
    public void expertsListShowsEachExpert() throws Exception {
        // Shown alone in a plain activity, as a tab shows it.
        PeopleFaceFragment experts = Screens.host(new PeopleFaceFragment());
        RecyclerView rv = experts.getView().findViewById(R.id.rv_id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        // Row 0's title must match the name of the first expert in the JSON that StubServer
        // serves.
        assertEquals(master().getName(), ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    private static MasterListBean.DataBean master() throws Exception {
        // Read as UTF-8 from the same file StubServer serves; entry 0 is the expert the booking
        // tests pass as "data".
        String json = new String(Files.readAllBytes(Paths.get("stubs/server/data/college/meetMaster/getMasterList.json")), StandardCharsets.UTF_8);
        return new Gson().fromJson(json, MasterListBean.class).getData().get(0);
    }

    @Test
    public void bookAnExpert() throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MakeAppointmentActivity.class).putExtra("data", master());
        // The fields are set directly rather than through pickers.
        MakeAppointmentActivity book = Robolectric.buildActivity(MakeAppointmentActivity.class, open).setup().get();
        ((TextView) book.findViewById(R.id.et_name)).setText("冠脉介入");
        ((EditText) book.findViewById(R.id.et_discuss)).setText("复杂分叉病变的处理");
        ((TextView) book.findViewById(R.id.tv_date)).setText("2025-03-18");
        ((TextView) book.findViewById(R.id.tv_time)).setText("14:00-16:00");
        ((TextView) book.findViewById(R.id.tv_number)).setText("3");
        ((EditText) book.findViewById(R.id.et_email)).setText("doctor@example.com");
        ((EditText) book.findViewById(R.id.et_wechat)).setText("wx_doc");
        Screens.draw(book);
        book.findViewById(R.id.tv_make).performClick();
        // The screen finishes after booking; the body must carry the expert's id 41 and the typed
        // date.
        waitFor(book::isFinishing);
        String body = StubServer.takeRequest("college/meetMaster/subscribeMaster").body;
        assertTrue(body.contains("\"meetMasterId\":41") && body.contains("\"meetDate\":\"2025-03-18\""));
    }

    @Test
    public void bookingNeedsLoginThenVip() throws Exception {
        // An empty userId counts as signed out, so the book button must start LoginActivity.
        SpzUtils.putString("userId", "");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MasterListDetailActivity.class).putExtra("data", master());
        MasterListDetailActivity detail = Robolectric.buildActivity(MasterListDetailActivity.class, open).setup().get();
        Screens.draw(detail);
        detail.findViewById(R.id.tv_make).performClick();
        next(detail, LoginActivity.class);

        // Signed in again but still non-VIP; the second click must start nothing.
        SpzUtils.putString("userId", "13");
        detail.findViewById(R.id.tv_make).performClick();
        // a signed-in non-VIP gets the membership dialog, not the booking form
        assertEquals(null, shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void likeAShortVideo() {
        ShortVideoActivity feed = Robolectric.buildActivity(ShortVideoActivity.class).setup().get();
        RecyclerView rv = feed.findViewById(R.id.recyclerview);
        // The feed holds 3 rows, and row 0 starts at 312 likes.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        TextView likes = row(rv, 0).findViewById(R.id.tv_like_num);
        assertEquals("312", likes.getText().toString());
        Screens.draw(feed);
        // After the like and an idle, the count must read 313 and addLike must name item 601.
        row(rv, 0).findViewById(R.id.iv_like).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One more layout pass, so the row read below reflects the update.
        row(rv, 0);
        assertEquals("313", ((TextView) row(rv, 0).findViewById(R.id.tv_like_num)).getText().toString());
        assertTrue(StubServer.takeRequest("system/addLike").body.contains("\"itemId\":601"));
    }

    private static NavigationActivity collegeTab() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // Tab 2 of the bottom navigation; idling lets the fragment switch run before the caller
        // reads views.
        nav.findViewById(R.id.bottomn_avigation).findViewById(R.id.item_tab2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return nav;
    }

    @Test
    public void searchTheCollegeTab() {
        NavigationActivity nav = collegeTab();
        Screens.draw(nav);
        nav.findViewById(R.id.search).performClick();
        // The search button must start CollegeSearchActivity.
        CollegeSearchActivity search = Robolectric.buildActivity(CollegeSearchActivity.class, next(nav, CollegeSearchActivity.class)).setup().get();
        EditText field = search.findViewById(R.id.et_search);
        field.setText("高血压");
        // the keyboard's enter key submits the search
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        // Both the down and the up event are sent, and only one searchCourse request may come of
        // them.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        RecyclerView rv = search.findViewById(R.id.rv_search);
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        assertEquals("one search for one key press", 1, Screens.asked("college/searchCourse"));
        assertTrue(StubServer.takeRequest("college/searchCourse").body.contains("\"keyword\":\"高血压\""));
        assertEquals("高血压患者的个体化降压治疗", ((TextView) row(rv, 0).findViewById(R.id.tv_name)).getText().toString());
        // Row 0 must open video 816.
        row(rv, 0).performClick();
        assertEquals("816", next(search, VideoPlaybackActivity.class).getStringExtra("id"));

        // the fourth tab lists playbacks
        search.findViewById(R.id.tv_notice).performClick();
        // tv_notice swaps the list's adapter for a MeetingAdapter with 2 rows.
        waitFor(() -> rv.getAdapter() instanceof MeetingAdapter && rv.getAdapter().getItemCount() == 2);
        assertEquals("高血压患者的个体化降压治疗", ((TextView) row(rv, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void filterMeetingsByCountry() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // JumpUtil starts the activity from a class-name string, and next then checks the class it
        // resolved to.
        JumpUtil.mNewJump(host, "activity.college.CollegeConferenceLiveActivity");
        Activity live = Robolectric.buildActivity(com.example.infoxmed_android.activity.college.CollegeConferenceLiveActivity.class,
                next(host, com.example.infoxmed_android.activity.college.CollegeConferenceLiveActivity.class)).setup().get();
        ((ViewPager) live.findViewById(R.id.viewPager)).setCurrentItem(1);
        // Page 1 of the pager; its list is read after the filter below.
        View notices = ((ViewPager) live.findViewById(R.id.viewPager)).getChildAt(1);
        // Waits for the department request the page makes, then clears the log, so only the
        // filter's request is taken.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("college/meeting/getAllDepartment")));
        StubServer.clearRequests();

        live.findViewById(R.id.lin_live_area).performClick();
        // The area row opens a PopupWindow, and its row 2 picks the country sent in the body.
        PopupWindow countries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        row(countries.getContentView().findViewById(R.id.recyclerview), 2).performClick();
        assertTrue(StubServer.takeRequest("college/meeting/getGlobalMeetingList").body.contains("\"country\":\"美国\""));
        assertEquals("美国", ((TextView) live.findViewById(R.id.tv_live_area)).getText().toString());

        RecyclerView rv = notices.findViewById(R.id.recyclerView);
        // The filtered list holds 2 rows; row 1 opens PublicListActivity, whose city label must
        // show its city.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        row(rv, 1).performClick();
        Intent open = next(live, PublicListActivity.class);
        PublicListActivity notice = Robolectric.buildActivity(PublicListActivity.class, open).setup().get();
        assertEquals("城市：芝加哥", ((TextView) notice.findViewById(R.id.tv_city)).getText().toString());
        Screens.draw(live);
    }

    @Test
    public void recentVideosPageOnLoadMore() {
        NavigationActivity nav = collegeTab();
        RecyclerView tab = nav.findViewById(R.id.customRecyclerView).findViewById(R.id.recyclerView);
        // Row 5 of the college tab holds the recent list. row() lays the tab out again on every
        // poll until that nested list has an adapter.
        waitFor(() -> row(tab, 5).findViewById(R.id.recentNew) != null && ((RecyclerView) row(tab, 5).findViewById(R.id.recentNew)).getAdapter() != null);
        row(tab, 5).findViewById(R.id.lookAll).performClick();
        RecentNewActivity recent = Robolectric.buildActivity(RecentNewActivity.class, next(nav, RecentNewActivity.class)).setup().get();
        RecyclerView rv = recent.findViewById(R.id.recyclerView);
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        StubServer.clearRequests();
        ((SmartRefreshLayout) recent.findViewById(R.id.refreshLayout)).autoLoadMore();
        waitFor(() -> rv.getAdapter().getItemCount() == 6);
        Screens.draw(recent);
        assertTrue(StubServer.takeRequest("college/video/recentUpdate").body.contains("\"pageNum\":2"));
    }
}
