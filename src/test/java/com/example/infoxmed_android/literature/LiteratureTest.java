/*
 * Runs the literature screens against the stub server. The tests search by keyword from
 * HomeSearchActivity into PublicSearchActivity, read a record in LiteratureActivity, open
 * interpretations, build and sort advanced search expressions, page through results, open the PDF
 * reader, list retraction notices and open the AI area. Before each test TapGuards is reset, the
 * request log is cleared and a token is stored, so every test starts signed in unless it empties
 * the token. Navigation is checked on the intent recorded by the Robolectric shadow, and the next
 * activity is then built from that same intent, so its extras reach the screen as they would in
 * the app. Replies arrive asynchronously and are awaited with Screens.waitFor, while request
 * bodies are checked by route with StubServer.takeRequest.
 */
package com.example.infoxmed_android.literature;

import static com.example.infoxmed_android.Screens.draw;
import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.AIPrefectureActivity;
import com.example.infoxmed_android.activity.home.AdvancedSearchActivity;
import com.example.infoxmed_android.activity.home.AdvancedSearchPageActivity;
import com.example.infoxmed_android.activity.home.HomeSearchActivity;
import com.example.infoxmed_android.activity.home.LiteratureActivity;
import com.example.infoxmed_android.activity.home.PlayStationActivity;
import com.example.infoxmed_android.activity.home.PublicSearchActivity;
import com.example.infoxmed_android.activity.home.ReferenceListActivity;
import com.example.infoxmed_android.activity.home.ResearchActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Literature search, reading a record, interpretations. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiteratureTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-4");
        SpzUtils.putString("userId", "4");
    }

    /**
     * Types the keyword on the home search screen, presses search, asserts that
     * PublicSearchActivity was started, and builds that activity from the same intent. The results
     * screen sends its search during setup, so callers can check that request right away.
     */
    private static PublicSearchActivity searchFor(String keyword) {
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_search)).setText(keyword);
        home.findViewById(R.id.search).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(PublicSearchActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(PublicSearchActivity.class, next).setup().get();
    }

    @Test
    public void keywordSearchShowsHighlightedRecordsAndOpensOne() {
        PublicSearchActivity results = searchFor("empagliflozin");
        assertTrue(StubServer.takeRequest("home/search").body.contains("empagliflozin"));
        RecyclerView list = results.findViewById(R.id.recycleView);
        // The adapter is set asynchronously; three records are expected from the stub reply.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        TextView title = row(list, 0).findViewById(R.id.tv_title);
        assertTrue(title.getText().toString().contains("Empagliflozin in Patients"));
        draw(results);

        row(list, 0).performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(LiteratureActivity.class.getName(), open.getComponent().getClassName());
        LiteratureActivity record = Robolectric.buildActivity(LiteratureActivity.class, open).setup().get();
        // The record id 38214571 carried by the opening intent is the id the details request asks
        // for.
        assertTrue(StubServer.takeRequest("home/getDocumentById").body.contains("38214571"));
        TextView abs = record.findViewById(R.id.tv_abstract);
        // The abstract is filled only once the getDocumentById reply is handled, so the test waits
        // for its text.
        waitFor(() -> abs.getText().toString().contains("empagliflozin"));
    }

    @Test
    public void emptyKeywordStartsNoSearch() {
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        home.findViewById(R.id.search).performClick();
        // With the field left empty, pressing search starts no screen at all.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void openingARecordNeedsLogin() {
        // With the token emptied, tapping a result must open LoginActivity instead of the record.
        SpzUtils.putString("token", "");
        PublicSearchActivity results = searchFor("empagliflozin");
        RecyclerView list = results.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        row(list, 1).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(results).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void interpretationSearchOpensTheInterpretation() {
        PublicSearchActivity results = searchFor("SGLT2");
        // Switches the results pager to its second page, the interpretation list, then idles so
        // that page is created and sends its own request.
        results.<androidx.viewpager.widget.ViewPager>findViewById(R.id.viewPager).setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = results.findViewById(R.id.rv_search);
        // Two interpretation rows are expected. Clicking the first opens ResearchActivity, whose
        // title is compared with the stub's text.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        draw(results);
        row(list, 0).performClick();
        Intent open = shadowOf(results).getNextStartedActivity();
        assertEquals(ResearchActivity.class.getName(), open.getComponent().getClassName());
        ResearchActivity page = Robolectric.buildActivity(ResearchActivity.class, open).setup().get();
        assertEquals("SGLT2 抑制剂的肾脏保护：从机制到临床", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        // The original-text button opens the record behind the interpretation and passes id
        // 38214571 as its extra.
        page.findViewById(R.id.tv_original).performClick();
        assertEquals("38214571", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }

    /**
     * Opens the advanced search page with "机器学习" as its title extra and waits for its two default
     * rows. Both rows start filled with that word, which is why the word appears twice in the
     * expressions checked below.
     */
    private static AdvancedSearchPageActivity advancedPage() {
        Intent start = new Intent().putExtra("title", "机器学习");
        AdvancedSearchPageActivity page = Robolectric.buildActivity(AdvancedSearchPageActivity.class, start.setClassName("com.example.infoxmed_android", AdvancedSearchPageActivity.class.getName())).setup().get();
        RecyclerView rows = page.findViewById(R.id.rv_id);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        return page;
    }

    @Test
    public void advancedSearchBuildsTheExpressionFromTheRows() {
        AdvancedSearchPageActivity page = advancedPage();
        draw(page);
        page.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(AdvancedSearchActivity.class.getName(), next.getComponent().getClassName());
        // Each row contributes "@@" plus its operator, "$$", its field, "$$" and its text, in row
        // order. With both rows on AND, title then author, this gives
        // "@@AND$$doc_title$$机器学习@@AND$$doc_author$$机器学习".
        assertEquals("@@AND$$doc_title$$机器学习@@AND$$doc_author$$机器学习", next.getStringExtra("context"));
        // Building the results screen from this intent sends the expression in the advancedSearch
        // request.
        Robolectric.buildActivity(AdvancedSearchActivity.class, next).setup();
        assertTrue(StubServer.takeRequest("home/advancedSearch").body.contains("doc_author"));
    }

    @Test
    public void advancedSearchJoinsARowByOr() {
        AdvancedSearchPageActivity page = advancedPage();
        // Choosing OR on row 1 changes only that row's operator part: "@@AND$$doc_author" becomes
        // "@@OR$$doc_author".
        row(page.findViewById(R.id.rv_id), 1).findViewById(R.id.rb_or).performClick();
        page.findViewById(R.id.tv_search).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("@@AND$$doc_title$$机器学习@@OR$$doc_author$$机器学习", next.getStringExtra("context"));
        Robolectric.buildActivity(AdvancedSearchActivity.class, next).setup();
        assertTrue(StubServer.takeRequest("home/advancedSearch").body.contains("@@OR$$doc_author"));
    }

    @Test
    public void advancedSearchDateFieldTakesARange() {
        AdvancedSearchPageActivity page = advancedPage();
        View second = row(page.findViewById(R.id.rv_id), 1);
        second.findViewById(R.id.lin_sele_type).performClick();
        PopupWindow fields = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView names = fields.getContentView().findViewById(R.id.rv_id);
        // Choosing row 5 of the field popup sets the row's field to "发表时间". That field shows the
        // time range controls and hides the text input.
        row(names, 5).performClick();
        View changed = row(page.findViewById(R.id.rv_id), 1);
        assertEquals("发表时间", ((TextView) changed.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.VISIBLE, changed.findViewById(R.id.lin_time).getVisibility());
        assertEquals(View.GONE, changed.findViewById(R.id.lin_input).getVisibility());
    }

    @Test
    public void resortingAdvancedResultsReplacesTheRows() {
        // Starts the results screen directly with a one-row expression, without going through the
        // builder.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), AdvancedSearchActivity.class).putExtra("context", "@@AND$$doc_title$$机器学习");
        AdvancedSearchActivity results = Robolectric.buildActivity(AdvancedSearchActivity.class, start).setup().get();
        RecyclerView list = results.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        results.findViewById(R.id.tv_sort).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rl_if).performClick();
        // Picking rl_if in the sort popup sends a second advancedSearch request. Once its reply is
        // handled, the list must still hold three rows, replaced rather than appended, and the
        // newest request must carry "order":1.
        waitFor(() -> StubServer.requests().stream().filter(r -> r.route.equals("home/advancedSearch")).count() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(StubServer.requests().get(StubServer.requests().size() - 1).body.contains("\"order\":1"));
        assertEquals(3, list.getAdapter().getItemCount());
    }

    /**
     * Opens record 38214571 directly and waits until its abstract is filled, so callers start from
     * a loaded record.
     */
    private static LiteratureActivity openRecord() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), LiteratureActivity.class).putExtra("id", "38214571");
        LiteratureActivity record = Robolectric.buildActivity(LiteratureActivity.class, open).setup().get();
        TextView abs = record.findViewById(R.id.tv_abstract);
        waitFor(() -> abs.getText().toString().contains("empagliflozin"));
        return record;
    }

    /**
     * Waits with peek, which leaves the recorded intent queued, then takes it. This covers starts
     * that do not happen during the click itself.
     */
    private static Intent nextStarted(android.app.Activity from) {
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void readingARecordAsksFiguresTranslationFavouriteAndSimilarDocuments() {
        LiteratureActivity record = openRecord();
        RecyclerView similar = record.findViewById(R.id.recy_related_literature);
        waitFor(() -> similar.getAdapter().getItemCount() >= 3);
        // Loading a record must send all five of these routes. When a check fails, the assertion's
        // message names the missing route.
        for (String route : new String[]{"home/getAuthorAddrById", "home/getFigures", "home/translate", "system/getCollectStatus", "home/getSimilarDocument"}) {
            assertTrue(route, StubServer.requests().stream().anyMatch(r -> r.route.equals(route)));
        }
        assertEquals("阿司匹林通过血小板抑制作用抑制转移", ((TextView) record.findViewById(R.id.tv_ch_title)).getText().toString());
        // The author address reply must produce exactly one author view.
        assertEquals(1, ((LinearLayout) record.findViewById(R.id.author_linear)).getChildCount());
        draw(record);
    }

    @Test
    public void recordTabsShowKeywordsTypesAndCitations() {
        LiteratureActivity record = openRecord();
        record.findViewById(R.id.tv_keyword).performClick();
        ViewGroup keywords = record.findViewById(R.id.flowlayout);
        // The keyword tab fills the flow layout, and its second child must be "chronic kidney
        // disease". The type tab then shows two chips.
        assertEquals("chronic kidney disease", ((TextView) keywords.getChildAt(1)).getText().toString());
        record.findViewById(R.id.tv_type).performClick();
        assertEquals(2, ((ViewGroup) record.findViewById(R.id.flowlayout_type)).getChildCount());
        record.findViewById(R.id.tv_reference).performClick();
        TextView cite = record.findViewById(R.id.tv_ama);
        // The citation text arrives asynchronously. radio_bt2 then switches the same citation to a
        // style that begins "Herrington, W. G.".
        waitFor(() -> cite.getText().toString().startsWith("Herrington WG, Staplin N, Wanner C, et al."));
        assertEquals(View.VISIBLE, record.findViewById(R.id.radio_reference).getVisibility());
        record.findViewById(R.id.radio_bt2).performClick();
        assertTrue(cite.getText().toString().startsWith("Herrington, W. G."));
    }

    @Test
    public void pagingStopsAtTheLastPage() {
        PublicSearchActivity results = searchFor("empagliflozin");
        RecyclerView list = results.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        SmartRefreshLayout more = results.findViewById(R.id.smartRefreshLayout);
        // The first load-more adds page 2, taking the list from three rows to five. Idling lets
        // that load finish before the next request is made.
        more.autoLoadMore();
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        more.autoLoadMore();
        // The stub answers the page 3 request with 404, and the list must keep its five rows.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.body.contains("\"pageNum\":3") && r.status == 404));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void pdfButtonShowsTheFullText() {
        LiteratureActivity record = openRecord();
        record.findViewById(R.id.tv_original).performClick();
        Intent pdf = nextStarted(record);
        assertEquals(PlayStationActivity.class.getName(), pdf.getComponent().getClassName());
        PlayStationActivity reader = Robolectric.buildActivity(PlayStationActivity.class, pdf).setup().get();
        TextView page = reader.findViewById(R.id.tv_page);
        // The reader shows "1/1" once the single-page PDF is loaded.
        waitFor(() -> page.getText().toString().equals("1/1"));
    }

    @Test
    public void retractionNoticeListsTheRelatedRecords() {
        LiteratureActivity record = openRecord();
        // The notice button's start is awaited through nextStarted. The target is
        // ReferenceListActivity, whose second row opens record 29987654.
        record.findViewById(R.id.tv_notice_type).performClick();
        Intent next = nextStarted(record);
        assertEquals(ReferenceListActivity.class.getName(), next.getComponent().getClassName());
        ReferenceListActivity refs = Robolectric.buildActivity(ReferenceListActivity.class, next).setup().get();
        RecyclerView list = refs.findViewById(R.id.recyclerView);
        assertTrue(((TextView) row(list, 0).findViewById(R.id.tv_title)).getText().toString().startsWith("Retraction: Vitamin D"));
        row(list, 1).performClick();
        assertEquals("29987654", shadowOf(refs).getNextStartedActivity().getStringExtra("id"));
    }

    @Test
    public void aiPrefectureShowsTheBannerAndThePapers() {
        // Starts the AI area through JumpUtil with a class name relative to the app package. The
        // shadow application records the intent, and the activity is then built from it.
        JumpUtil.mNewJump(RuntimeEnvironment.getApplication(), "activity.home.AIPrefectureActivity");
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AIPrefectureActivity page = Robolectric.buildActivity(AIPrefectureActivity.class, start).setup().get();
        // The banner request asks for category 6 and the paper list searches for "ChatGPT". Three
        // banner items and three papers are expected, and clicking the first paper opens record
        // 38214571.
        assertTrue(StubServer.takeRequest("system/getBannerList").body.contains("\"category\":6"));
        RecyclerView list = page.findViewById(R.id.recycleView);
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertTrue(StubServer.takeRequest("home/search").body.contains("ChatGPT"));
        assertEquals(3, page.<Banner>findViewById(R.id.banner).getRealCount());
        draw(page);
        row(list, 0).performClick();
        assertEquals("38214571", shadowOf(page).getNextStartedActivity().getStringExtra("id"));
    }
}
