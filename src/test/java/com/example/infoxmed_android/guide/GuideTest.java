/*
 * Robolectric tests for clinical guidelines, medical and university news and FDA news, run against
 * StubServer with the main looper paused. Before each test, TapGuards and the recorded requests
 * are reset and user 6 is signed in; tests that need a signed-out user blank the token afterwards.
 * The helper list finds a screen's list view, sent checks recorded requests without consuming
 * them, openDepartment opens guidelines by route and returns one department page's list, and next
 * pops the intent the view's activity started last. Tests then follow the started intents into the
 * detail screens and check request bodies and views.
 */
package com.example.infoxmed_android.guide;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.home.AboutHarvardActivity;
import com.example.infoxmed_android.activity.home.ConsultingDetailsActivity;
import com.example.infoxmed_android.activity.home.FdaDetailsActivity;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.activity.home.guide.GuiDeJiGouActivity;
import com.example.infoxmed_android.activity.home.guide.GuiDePdfctivity;
import com.example.infoxmed_android.activity.home.guide.GuiDeSearchActivity;
import com.example.infoxmed_android.activity.home.guipei.CollectGuipeiActivity;
import com.example.infoxmed_android.activity.home.HarvardNewsActivity;
import com.example.infoxmed_android.activity.home.guide.GuiDeClinicalActivity;
import com.example.infoxmed_android.activity.my.RecommendFriendActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.bean.NewsListByCategoryIdBean;
import com.example.infoxmed_android.fragment.guide.GuiDeiHomeSearchFragment;
import com.example.infoxmed_android.fragment.home.GuideFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Clinical guidelines, medical news, overseas university news, FDA news. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuideTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; requests are cleared in signIn before every test.
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-6");
        SpzUtils.putString("userId", "6");
    }

    /**
     * Depth-first search that returns the first RecyclerView in child order, or null if the tree
     * has none.
     */
    private static RecyclerView list(View v) {
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /**
     * Unlike takeRequest, this scans every recorded request without removing any. The route must
     * match exactly and the body only has to contain the part, so an empty part matches any
     * request on that route.
     */
    private static boolean sent(String route, String part) {
        for (StubServer.Request r : StubServer.requests()) {
            if (r.route.equals(route) && r.body.contains(part)) return true;
        }
        return false;
    }

    /** Opens guidelines by the home shortcut's route and shows the department page's list. */
    private RecyclerView openDepartment(int page, String name) {
        // The bare activity acts as the home screen, so the shortcut's route string can be
        // resolved to an intent.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.mNewJump(home, "activity.home.guide.GuiDeClinicalActivity");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GuiDeClinicalActivity.class.getName(), open.getComponent().getClassName());
        GuiDeClinicalActivity a = Robolectric.buildActivity(GuiDeClinicalActivity.class, open).setup().get();
        ViewPager pager = a.findViewById(R.id.indent_viewpager);
        // The pager's adapter fills asynchronously; five pages are expected before a page is
        // chosen.
        waitFor(() -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(page);
        // Selecting a page creates its fragment only once queued work runs, hence the idle.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = null;
        // Every fragment in the manager is assumed to carry arguments; the page is matched by its
        // departmentName argument, and if none matches, f stays null and the next line fails.
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (name.equals(x.getArguments().getString("departmentName"))) f = x;
        }
        RecyclerView rv = list(f.getView());
        // The page's rows arrive from the list request; at least three are needed by the callers.
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        return rv;
    }

    @Test
    public void pickDepartmentAndOpenGuideline() {
        // Page 2 is the 内分泌科 department, and its list request carries that name under "ejks".
        RecyclerView rv = openDepartment(2, "内分泌科");
        assertTrue(sent("guideline/getList", "\"ejks\":\"内分泌科\""));
        Screens.draw((Activity) rv.getContext());
        // Only after drawing does the list have a height, which shows the pager gave it room.
        assertTrue("the pager gets room and shows the list", rv.getHeight() > 0);
        row(rv, 0).performClick();
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(GuideDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The first row opens guideline 5011, the id whose details are loaded next.
        assertEquals(5011, next.getIntExtra("guide_id", 0));

        GuideDetailsActivity d = Robolectric.buildActivity(GuideDetailsActivity.class, next).setup().get();
        TextView title = d.findViewById(R.id.tv_cn_title);
        waitFor(() -> "中国高血压防治指南（2024年修订版）".contentEquals(title.getText()));
    }

    @Test
    public void departmentDialogPicksAPage() {
        GuiDeClinicalActivity a = (GuiDeClinicalActivity) openDepartment(0, "全部").getContext();
        a.findViewById(R.id.selection_sort).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The department dialog is found by its tag once the looper has run the show transaction.
        DialogFragment picker = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("guide_department_dialog");
        ViewGroup tags = picker.getView().findViewById(R.id.flowlayout);
        // The dialog has one tag per pager page; the first tag is selected because the pager is on
        // page 0.
        assertEquals(5, tags.getChildCount());
        assertTrue(tags.getChildAt(0).isSelected());
        tags.getChildAt(2).performClick();
        // Tapping the third tag moves the pager to page 2.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.indent_viewpager)).getCurrentItem());
    }

    @Test
    public void guidelineOpensItsPdf() {
        Intent i = new Intent().putExtra("guide_id", 5011);
        i.setClassName("com.example.infoxmed_android", GuideDetailsActivity.class.getName());
        GuideDetailsActivity d = Robolectric.buildActivity(GuideDetailsActivity.class, i).setup().get();
        TextView title = d.findViewById(R.id.tv_cn_title);
        waitFor(() -> title.getText().length() > 0);
        Screens.draw(d);
        d.findViewById(R.id.look_guide).performClick();
        Intent open = shadowOf(d).getNextStartedActivity();
        assertEquals(GuiDePdfctivity.class.getName(), open.getComponent().getClassName());
        GuiDePdfctivity pdf = Robolectric.buildActivity(GuiDePdfctivity.class, open).setup().get();
        TextView page = pdf.findViewById(R.id.tv_page);
        // "1/1" shows the PDF has loaded and its single page is displayed.
        waitFor(() -> "1/1".contentEquals(page.getText()));

        // a download that fails is shown, not left on the progress bar
        StubServer.fail(open.getStringExtra("qiniuUrl").substring(System.getProperty("infoxmed.baseurl").length()));
        GuiDePdfctivity failed = Robolectric.buildActivity(GuiDePdfctivity.class, open).setup().get();
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, the progress bar is hidden and a toast reports it.
        assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void guidelineListsEndTheirLoading() {
        GuideFragment latest = Screens.host(new GuideFragment());
        RecyclerView rv = list(latest.getView());
        // The first page of latest guidelines holds two rows.
        waitFor(() -> rv.getAdapter().getItemCount() == 2);
        SmartRefreshLayout more = latest.getView().findViewById(R.id.refreshLayout);
        more.autoLoadMore();
        // Loading more asks for page 2 of the list.
        waitFor(() -> sent("home/latestGuide", "\"pageNum\":2"));
        // the list has run out: the footer closes
        waitFor(() -> !more.isLoading());
        // The second page adds nothing, so the footer stops loading and the row count stays at
        // two.
        assertEquals(2, rv.getAdapter().getItemCount());

        StubServer.fail("guideline/search");
        GuiDeiHomeSearchFragment search = Screens.host(GuiDeiHomeSearchFragment.newInstance("高血压"));
        // When the search request fails, the search page shows its no-data view.
        waitFor(() -> search.getView().findViewById(R.id.noDataLin).getVisibility() == View.VISIBLE);
    }

    @Test
    public void allTabSendsNoDepartment() {
        openDepartment(0, "全部");
        boolean plain = false;
        for (StubServer.Request r : StubServer.requests()) {
            // The "全部" page sends its list request without any ejks key at all.
            if (r.route.equals("guideline/getList") && !r.body.contains("ejks")) plain = true;
        }
        assertTrue(plain);
    }

    @Test
    public void detailsNeedLogin() {
        RecyclerView rv = openDepartment(0, "全部");
        // The token is blanked only after the list has loaded, so the tap on row 1 is redirected
        // to login instead of the details.
        SpzUtils.putString("token", "");
        row(rv, 1).performClick();
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void abstractExpandsAndCollapses() {
        Intent i = new Intent().putExtra("guide_id", 5011);
        i.setClassName("com.example.infoxmed_android", GuideDetailsActivity.class.getName());
        GuideDetailsActivity d = Robolectric.buildActivity(GuideDetailsActivity.class, i).setup().get();
        TextView abs = d.findViewById(R.id.tv_abstract);
        waitFor(() -> abs.getText().length() > 0);
        d.findViewById(R.id.lin_open).performClick();
        // Expanding lifts the abstract's line limit to Integer.MAX_VALUE; collapsing sets it back
        // to three lines.
        assertEquals(Integer.MAX_VALUE, abs.getMaxLines());
        d.findViewById(R.id.lin_close).performClick();
        assertEquals(3, abs.getMaxLines());
    }

    @Test
    public void universityNewsList() {
        Intent i = new Intent().putExtra("position", 2);
        i.setClassName("com.example.infoxmed_android", HarvardNewsActivity.class.getName());
        HarvardNewsActivity a = Robolectric.buildActivity(HarvardNewsActivity.class, i).setup().get();
        // Position 2 selects Stanford as the news source sent in the request.
        assertTrue(StubServer.takeRequest("harvard/getNewsBySource").body.contains("Stanford"));
        RecyclerView rv = a.findViewById(R.id.rv_id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
    }

    @Test
    public void harvardTabsSwitchFromNewsToPages() {
        Intent i = new Intent().putExtra("title", "Harvard");
        i.setClassName("com.example.infoxmed_android", AboutHarvardActivity.class.getName());
        AboutHarvardActivity a = Robolectric.buildActivity(AboutHarvardActivity.class, i).setup().get();
        assertTrue(StubServer.takeRequest("harvard/getNewsBySource").body.contains("Harvard"));
        RecyclerView news = a.findViewById(R.id.rv_id);
        waitFor(() -> news.getAdapter().getItemCount() == 3);
        Screens.draw(a);
        // After drawing, the tabs have a height, so their labels are visible.
        assertTrue("the tabs show their words", a.findViewById(R.id.lin_history).getHeight() > 0);
        a.findViewById(R.id.lin_history).performClick();
        WebView page = a.findViewById(R.id.webview);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The history tab swaps the news list for the web view and loads a page ending in
        // history.html.
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("history.html"));
    }

    /**
     * Pops the next intent started by the activity that hosts the given view.
     */
    private static Intent next(View from) {
        return shadowOf((Activity) from.getContext()).getNextStartedActivity();
    }

    @Test
    public void makerByLetter() {
        GuiDeSearchActivity a = Robolectric.buildActivity(GuiDeSearchActivity.class).setup().get();
        a.findViewById(R.id.tv_framer).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView makers = a.findViewById(R.id.recycleview);
        // Tapping tv_framer switches to the maker list, which fills with five rows from the reply.
        waitFor(() -> makers.getAdapter() != null && makers.getAdapter().getItemCount() == 5);
        View bar = a.findViewById(R.id.sb_index);
        // The index bar gets a fixed 40 by 270 layout so the touch at y 255, near its bottom,
        // picks a letter by position.
        bar.measure(View.MeasureSpec.makeMeasureSpec(40, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 40, 270);
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 255, 0));
        // The maker list is laid out only 60 pixels tall, so findFirstVisibleItemPosition reflects
        // where the index touch scrolled it, here row 3.
        makers.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(60, View.MeasureSpec.EXACTLY));
        makers.layout(0, 0, 1080, 60);
        int first = ((LinearLayoutManager) makers.getLayoutManager()).findFirstVisibleItemPosition();
        assertEquals(3, first);
        makers.findViewHolderForAdapterPosition(first).itemView.performClick();
        Intent open = next(makers);
        assertEquals(GuiDeJiGouActivity.class.getName(), open.getComponent().getClassName());
        GuiDeJiGouActivity maker = Robolectric.buildActivity(GuiDeJiGouActivity.class, open).setup().get();
        // The maker screen requests guidelines with the framerId passed in its intent, sent as a
        // number.
        assertTrue(StubServer.takeRequest("guideline/getList").body.contains("\"framerId\":" + open.getIntExtra("framerId", 0)));
        // The title of the maker reached through the index starts with "中".
        assertTrue(open.getStringExtra("title").startsWith("中"));
    }

    @Test
    public void newsTitleLoadsWithoutLogin() {
        SpzUtils.putString("token", "");
        Intent i = new Intent().putExtra("id", "3");
        i.setClassName("com.example.infoxmed_android", ConsultingDetailsActivity.class.getName());
        Robolectric.buildActivity(ConsultingDetailsActivity.class, i).setup();
        // With no token, the news request is still sent, and the string extra "3" goes out as the
        // number 3.
        waitFor(() -> sent("news/getNewsById", "\"newsId\":3"));
    }

    @Test
    public void openNewsAndCollectIt() {
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        ((ViewPager) nav.findViewById(R.id.viewPager)).setCurrentItem(4);
        RecyclerView news = nav.findViewById(R.id.recyclerview);
        waitFor(() -> news.getAdapter() != null && news.getAdapter().getItemCount() >= 2);
        row(news, 0).performClick();
        Intent open = next(news);
        assertEquals(ConsultingDetailsActivity.class.getName(), open.getComponent().getClassName());

        ConsultingDetailsActivity d = Robolectric.buildActivity(ConsultingDetailsActivity.class, open).setup().get();
        View collected = d.findViewById(R.id.title_yes_rightIco);
        // An empty part matches any getNewsById request, so this only waits for the details
        // request to be sent.
        waitFor(() -> sent("news/getNewsById", ""));
        Screens.draw(d);
        assertTrue("the favourite icon shows", d.findViewById(R.id.title_rightIco).getHeight() > 0);
        d.findViewById(R.id.title_rightIco).performClick();
        // The collect dialog's root view is reached through its recycleview, and the later lookups
        // start from that root.
        View dialog = ShadowDialog.getLatestDialog().findViewById(R.id.recycleview).getRootView();
        RecyclerView folders = dialog.findViewById(R.id.recycleview);
        waitFor(() -> folders.getAdapter() != null && folders.getAdapter().getItemCount() == 2);
        // The second folder is chosen; its name and the news id then appear in the
        // addCollectToFolder body.
        row(folders, 1).performClick();
        dialog.findViewById(R.id.tv_determine).performClick();
        String body = StubServer.takeRequest("system/collect/addCollectToFolder").body;
        assertTrue(body.contains("\"itemId\":" + open.getStringExtra("id")) && body.contains("心内科文献"));
        // After the collect reply, the filled favourite icon becomes visible.
        waitFor(() -> collected.getVisibility() == View.VISIBLE);
    }

    @Test
    public void fdaNewsByTopic() {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        // This route opens the FDA news topics screen, where the test expects three topics after
        // tapping topics_all.
        JumpUtil.mNewJump(home, "activity.my.RecommendFriendActivity");
        Intent first = shadowOf(home).getNextStartedActivity();
        assertEquals(RecommendFriendActivity.class.getName(), first.getComponent().getClassName());
        RecommendFriendActivity fda = Robolectric.buildActivity(RecommendFriendActivity.class, first).setup().get();
        fda.findViewById(R.id.topics_all).performClick();
        RecyclerView topics = fda.findViewById(R.id.recycle_topics);
        waitFor(() -> topics.getAdapter().getItemCount() == 3);
        Screens.draw(fda);
        row(topics, 1).performClick();
        Intent open = next(topics);
        assertEquals(CollectGuipeiActivity.class.getName(), open.getComponent().getClassName());

        CollectGuipeiActivity list = Robolectric.buildActivity(CollectGuipeiActivity.class, open).setup().get();
        // The second topic row requests category 2.
        assertTrue(StubServer.takeRequest("newsFda/getNewsListByCategoryId").body.contains("\"category\":2"));
        RecyclerView rows = list.findViewById(R.id.recycle);
        waitFor(() -> rows.getAdapter().getItemCount() >= 2);
        row(rows, 0).performClick();
        Intent item = next(rows);
        assertEquals(FdaDetailsActivity.class.getName(), item.getComponent().getClassName());
        FdaDetailsActivity d = Robolectric.buildActivity(FdaDetailsActivity.class, item).setup().get();
        String html = ((NewsListByCategoryIdBean.DataBean) item.getSerializableExtra("data")).getContentHtml();
        // The details screen loads the row's serialized contentHtml into its web view, unchanged,
        // as data with a base URL.
        assertEquals(html, shadowOf((WebView) d.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
    }
}
