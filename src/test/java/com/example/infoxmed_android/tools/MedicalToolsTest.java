/*
 * Exercises the medical tools screens under Robolectric with a paused main looper: the tools hub
 * and its search-type popup, drug dictionary search and its tabs, the FDA drug list, the disease
 * encyclopedia from category to entry, the ICD web page, cross-tool search, and the scanner
 * shortcut. Each test starts as signed-in user 7 with StubServer's request log cleared, then opens
 * a screen, clicks, and waits with Screens.waitFor until list counts or recorded requests show the
 * result. The helpers link screens: open builds the activity a click started, tab moves a
 * ViewPager and returns that tab's list, and tapHomeMenu hosts KingKongView in a bare
 * AppCompatActivity to click a menu cell.
 */
package com.example.infoxmed_android.tools;

import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.home.DictionarySearchActivity;
import com.example.infoxmed_android.activity.home.EncyclopediaLevelActivity;
import com.example.infoxmed_android.activity.home.FDAActivity;
import com.example.infoxmed_android.activity.home.FdaSecondActivity;
import com.example.infoxmed_android.activity.home.HomeSearchActivity;
import com.example.infoxmed_android.activity.home.HomegrownActivity;
import com.example.infoxmed_android.activity.home.MedicalToolSearchActivity;
import com.example.infoxmed_android.activity.home.PharmacopoeiaActivity;
import com.example.infoxmed_android.activity.home.PublicListSearchActivity;
import com.example.infoxmed_android.activity.home.PublicSearchActivity;
import com.example.infoxmed_android.activity.home.ResearchSeachActivity;
import com.example.infoxmed_android.activity.home.ToolsDiseaseCodeActivity;
import com.example.infoxmed_android.activity.home.WikipediaActivity;
import com.example.infoxmed_android.activity.home.WikipediaDetailsActivity;
import com.example.infoxmed_android.activity.my.ScanActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.fragment.home.FDASearchFragment;
import com.example.infoxmed_android.fragment.search.PeriodicalSearchFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.weight.home.KingKongView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The tools hub, drug lookup, the disease encyclopedia and the ICD page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MedicalToolsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Runs before every test; a test that needs a signed-out user overwrites the token and user id
     * afterwards.
     */
    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-7");
        SpzUtils.putString("userId", "7");
    }

    /**
     * Counts adapter items, not laid-out rows, and gives 0 while the list has no adapter, so it
     * can be polled before data arrives.
     */
    public static int count(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Takes the next Intent the activity started, checks its target class and builds that activity
     * from it, so the target gets the extras. If nothing was started, next is null and
     * getComponent throws.
     */
    public static <T extends Activity> T open(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup().get();
    }

    /** The list of the result tab at position, once the pager shows it. */
    static RecyclerView tab(FragmentActivity activity, int position) {
        // Selects the tab and idles so its fragment has a view, then reads the fragment through
        // the adapter's getItem.
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment fragment = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
        return fragment.getView().findViewById(R.id.recycleview);
    }

    /** Taps the home menu's cell at position (its title checked) and returns the intent it starts. */
    public static Intent tapHomeMenu(int position, String title) {
        // A bare AppCompatActivity hosts the menu view, so its cells can be tested without the
        // home screen.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        KingKongView menu = new KingKongView(host);
        host.setContentView(menu);
        // The cells list is the first child of layout_transformer; it fills from a reply, hence
        // the wait for 9 cells.
        RecyclerView cells = (RecyclerView) ((ViewGroup) menu.findViewById(R.id.layout_transformer)).getChildAt(0);
        waitFor(() -> count(cells) == 9);
        View cell = row(cells, position);
        // The title is checked before clicking, so a change in menu order fails here rather than
        // opening the wrong tool.
        assertEquals(title, text(cell, R.id.tv_menu_text));
        cell.performClick();
        // Returns the Intent the cell started, or null if it started none.
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void pharmacopoeiaSearchListsEachTabsRecords() {
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.tv_search).performClick();
        DictionarySearchActivity search = open(hub, DictionarySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("阿司匹林");
        search.findViewById(R.id.tv_search).performClick();

        RecyclerView drugs = tab(search, 0);
        // Each tab is selected before its wait; the counts are 3 drug records, then 2 and 2 in the
        // next two tabs.
        waitFor(() -> count(drugs) == 3);
        assertEquals("阿司匹林肠溶片", text(row(drugs, 0), R.id.tv_title));
        RecyclerView domestic = tab(search, 1);
        waitFor(() -> count(domestic) == 2);
        RecyclerView imported = tab(search, 2);
        waitFor(() -> count(imported) == 2);
        // The search also reports a beginner task whose body names the search, which arrives on
        // its own schedule, hence the wait.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("sign/finishNewhandTask") && r.body.contains("药典搜索")));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/searchNmpa") && r.body.contains("阿司匹林")));
        Screens.draw(search);
    }

    @Test
    public void loginFromAToolShortcutReturnsToTheTool() {
        // An empty token and user id make the user signed out, so the tool cell opens
        // LoginActivity instead of the tool.
        SpzUtils.putString("token", "");
        SpzUtils.putString("userId", "");
        Intent open = tapHomeMenu(2, "药典在线");
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, open).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_code)).setText("123456");
        ((CheckBox) login.findViewById(R.id.checkBoxAgree)).setChecked(true);
        login.findViewById(R.id.tv_login).performClick();
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        List<String> started = new ArrayList<>();
        // Drains every activity the login started, since there may be more than one; the tool's
        // screen must be among them.
        for (Intent next; (next = shadowOf(login).getNextStartedActivity()) != null; ) started.add(next.getComponent().getClassName());
        assertTrue(started.contains(MedicalToolSearchActivity.class.getName()));
    }

    @Test
    public void fdaListOpensADrugsRecords() {
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.lin_fda).performClick();
        FDAActivity fda = open(hub, FDAActivity.class);
        RecyclerView names = fda.findViewById(R.id.rl_id);
        // Checked without any wait, so the 28 names are in place as soon as setup returns.
        assertEquals(28, count(names));
        row(names, 0).performClick();
        Intent next = shadowOf(fda).getNextStartedActivity();
        // The clicked row passes its drug name as title, and FdaSecondActivity then searches
        // getByDrugName with it.
        assertEquals("Acetaminophen", next.getStringExtra("title"));

        FdaSecondActivity records = Robolectric.buildActivity(FdaSecondActivity.class, next).setup().get();
        RecyclerView list = records.findViewById(R.id.rl);
        waitFor(() -> count(list) == 2);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/getByDrugName") && r.body.contains("Acetaminophen")));
        Screens.draw(records);
    }

    @Test
    public void diseaseCategoryDiseaseAndItsTabs() {
        WikipediaActivity grid = Robolectric.buildActivity(WikipediaActivity.class).setup().get();
        RecyclerView categories = grid.findViewById(R.id.thired_recyclerview);
        // The first of the 6 categories opens the level screen, which asks for diseases with
        // firstLevelId "1".
        waitFor(() -> count(categories) == 6);
        row(categories, 0).performClick();
        EncyclopediaLevelActivity level = open(grid, EncyclopediaLevelActivity.class);
        RecyclerView diseases = level.findViewById(R.id.secondLevelRecycleView);
        waitFor(() -> count(diseases) == 3);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/getDiseaseSecondLevel") && r.body.contains("\"firstLevelId\":\"1\"")));
        // the keyboard's search key comes with no key event
        EditText search = level.findViewById(R.id.et_search);
        search.setText("高血压");
        // The search field is made the activity's current focus before the editor action is sent
        // to it.
        shadowOf(level).setCurrentFocus(search);
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(StubServer.takeRequest("medtools/searchByDiseaseName").body.contains("\"keywords\":\"高血压\""));
        row(diseases, 0).performClick();

        WikipediaDetailsActivity detail = open(level, WikipediaDetailsActivity.class);
        TextView details = detail.findViewById(R.id.tv_details);
        waitFor(() -> details.getText().toString().startsWith("高血压是"));
        // Row 3 of the section tabs replaces tv_details with that section's text.
        row(detail.findViewById(R.id.rv_details), 3).performClick();
        assertEquals("改善生活方式，并按危险分层使用降压药物。", details.getText().toString());
        // the follow-up tab: the entry has no such section
        RecyclerView sections = detail.findViewById(R.id.rv_details);
        // Row 8 is brought on screen before it is clicked.
        sections.scrollToPosition(8);
        row(sections, 8).performClick();
        assertEquals("暂无", details.getText().toString());
        RecyclerView related = detail.findViewById(R.id.rv_related);
        waitFor(() -> count(related) == 2);
        // Related articles show the DOI and the publication date, each after a fixed label.
        assertEquals("DOI：10.1016/j.htn.2022.03.001", text(row(related, 0), R.id.tv_doo));
        assertEquals("发表时间：2022-03-01", text(row(related, 0), R.id.tv_time));
        Screens.draw(detail);
    }

    @Test
    public void commonMedicationKeepsItsTabsWhenRecreated() {
        // The controller is kept so the same screen can be recreated later.
        ActivityController<PharmacopoeiaActivity> screen = Robolectric.buildActivity(PharmacopoeiaActivity.class).setup();
        ViewPager pager = screen.get().findViewById(R.id.viewPager);
        waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        shadowOf(Looper.getMainLooper()).idle();
        // a rotation: the system makes the screen and its tabs again
        screen.recreate();
        // After recreate the fragment manager supplies the tab again; the idle that follows lets
        // its view and list fill, and the list must not be empty.
        Fragment tab = screen.get().getSupportFragmentManager().getFragments().get(0);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView items = tab.getView().findViewById(R.id.rv_secondary_classification);
        assertTrue(count(items) > 0);
    }

    @Test
    public void icdPageLoads() {
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.lin_tools_disease_code).performClick();
        ToolsDiseaseCodeActivity icd = open(hub, ToolsDiseaseCodeActivity.class);
        // The page has to load exactly this URL.
        assertEquals("https://h5.medtools.example/ICD-tree-h5/#/", shadowOf((WebView) icd.findViewById(R.id.wb_id)).getLastLoadedUrl());
        Screens.draw(icd);
    }

    @Test
    public void searchTypePopupChoosesTheTargetScreen() {
        // Opens the hub through JumpUtil's scheme link, so the hub is built from the Intent that
        // the link starts on the application.
        JumpUtil.mNewJump(RuntimeEnvironment.getApplication(), "InfoXMed://activity.home.MedicalToolSearchActivity?isLogin=1");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class, started).setup().get();
        hub.findViewById(R.id.lin_search).performClick();
        // The type list lives in the application's latest PopupWindow, and the same list is reused
        // for the second choice below.
        RecyclerView types = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        // Type 2 sets the label shown in tv_search_type, and the search button then starts
        // PublicListSearchActivity.
        row(types, 2).performClick();
        assertEquals("搜疾病", ((TextView) hub.findViewById(R.id.tv_search_type)).getText().toString());
        hub.findViewById(R.id.tv_search).performClick();
        assertEquals(PublicListSearchActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        // Switching to type 1 makes the same search button start ResearchSeachActivity instead.
        row(types, 1).performClick();
        hub.findViewById(R.id.tv_search).performClick();
        assertEquals(ResearchSeachActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
        Screens.draw(hub);
    }

    @Test
    public void fdaSearchFiltersByKeyword() {
        FDAActivity fda = Robolectric.buildActivity(FDAActivity.class).setup().get();
        fda.findViewById(R.id.title_rightIco).performClick();
        DictionarySearchActivity search = open(fda, DictionarySearchActivity.class);
        ((EditText) search.findViewById(R.id.et_search)).setText("statin");
        search.findViewById(R.id.tv_search).performClick();
        // Tab 3 holds the FDA results; its 3 items are checked with no wait.
        RecyclerView fdaTab = tab(search, 3);
        assertEquals(3, count(fdaTab));
        assertTrue(search.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FDASearchFragment));
    }

    @Test
    public void emptyKeywordSearchesNothing() {
        DictionarySearchActivity search = Robolectric.buildActivity(DictionarySearchActivity.class).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        // Only 500 ms of looper time passes; with a blank keyword neither route may appear in the
        // log.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // The NMPA tabs list without a keyword; the drug search and the beginner task need one.
        assertFalse(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/searchNewCgyy") || r.route.equals("sign/finishNewhandTask")));
    }

    @Test
    public void crossToolSearchListsAllToolsAndOpensByType() {
        HomeSearchActivity home = Robolectric.buildActivity(HomeSearchActivity.class).setup().get();
        ((EditText) home.findViewById(R.id.et_search)).setText("阿司匹林");
        home.findViewById(R.id.search).performClick();
        PublicSearchActivity results = open(home, PublicSearchActivity.class);
        // Page 2 holds PeriodicalSearchFragment, which is found by type after the idle gives it a
        // view.
        results.<ViewPager>findViewById(R.id.viewPager).setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment tools = results.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof PeriodicalSearchFragment).findFirst().get();
        RecyclerView list = tools.getView().findViewById(R.id.recyclerView);
        waitFor(() -> count(list) == 5);
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/searchAll") && r.body.contains("阿司匹林")));
        // The type label tells which tool each result came from; row 1's label is checked before
        // it is clicked.
        assertEquals("NMPA国产", text(row(list, 1), R.id.tv_type));
        Screens.draw(results);
        row(list, 1).performClick();
        Intent next = shadowOf(results).getNextStartedActivity();
        assertEquals(HomegrownActivity.class.getName(), next.getComponent().getClassName());
        // A row of that type opens HomegrownActivity with the record's id as a string extra.
        assertEquals("201", next.getStringExtra("id"));
    }

    @Test
    public void photoDrugRecognitionOpensTheScanner() {
        // Camera permission is granted first, so the click goes straight to ScanActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.lin_know_medicine).performClick();
        Intent next = shadowOf(hub).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), next.getComponent().getClassName());
        // type is expected to be 1; the default of 0 tells a missing extra apart.
        assertEquals(1, next.getIntExtra("type", 0));
    }
}
