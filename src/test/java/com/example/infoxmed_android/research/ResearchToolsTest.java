/*
 * Covers the medical-tool screens reached from MedicalToolSearchActivity and the home menu:
 * clinical trials browsed by category, level and year, research-progress and pathway documents,
 * the calculators on CalculatorDetailsActivity, and the fund-project search with its pickers and
 * its year limit for non-VIP users. Navigation goes through open, count and tapHomeMenu from
 * MedicalToolsTest and row and waitFor from Screens. Each test signs in with an emptied request
 * log, then checks both the screens reached and the request bodies the stub server recorded.
 */
package com.example.infoxmed_android.research;

import static com.example.infoxmed_android.tools.MedicalToolsTest.count;
import static com.example.infoxmed_android.tools.MedicalToolsTest.open;
import static com.example.infoxmed_android.tools.MedicalToolsTest.tapHomeMenu;
import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.college.PDFActivity;
import com.example.infoxmed_android.activity.home.CalculatorActivity;
import com.example.infoxmed_android.activity.home.CalculatorDetailsActivity;
import com.example.infoxmed_android.activity.home.ClinicalPathwayActivity;
import com.example.infoxmed_android.activity.home.ClinicalPathwayDetailsActivity;
import com.example.infoxmed_android.activity.home.ClinicalriTalActivity;
import com.example.infoxmed_android.activity.home.ClinicalriTalActivityActivity;
import com.example.infoxmed_android.activity.home.ClinicalriTalSecond;
import com.example.infoxmed_android.activity.home.MedicalToolSearchActivity;
import com.example.infoxmed_android.activity.home.NaturalAdvancedSearchActivity;
import com.example.infoxmed_android.activity.home.NaturalSearchActivity;
import com.example.infoxmed_android.activity.home.NaturalrelevantpapersActivity;
import com.example.infoxmed_android.activity.home.ResearchProgressActivity;
import com.example.infoxmed_android.activity.my.SecondLevelActivity;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** Clinical trials, research progress, medical calculators, fund projects. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ResearchToolsTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-8");
        SpzUtils.putString("userId", "8");
    }

    /**
     * Idles first so any update posted after the fields change is shown before the text is read.
     * An empty string means no result was shown.
     */
    static String result(FragmentActivity calculator) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) calculator.findViewById(R.id.tv_results)).getText().toString();
    }

    /** Types the values into the calculator's fields, in the order of the ids. */
    static String compute(int id, int[] fields, String... values) {
        CalculatorDetailsActivity calculator = Robolectric.buildActivity(CalculatorDetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CalculatorDetailsActivity.class).putExtra("id", id)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < fields.length; i++) {
            ((EditText) calculator.findViewById(fields[i])).setText(values[i]);
        }
        return result(calculator);
    }

    @Test
    public void trialsFromTheHubByCategoryAndYear() {
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.lin_tools_clinical_trials).performClick();
        ClinicalriTalActivity first = open(hub, ClinicalriTalActivity.class);
        RecyclerView categories = first.findViewById(R.id.recyclerview);
        // The three categories come from the server, so the list is polled until they arrive.
        waitFor(() -> count(categories) == 3);
        row(categories, 1).performClick();

        ClinicalriTalActivityActivity second = open(first, ClinicalriTalActivityActivity.class);
        RecyclerView levels = second.findViewById(R.id.dimensionalityRecycleView);
        waitFor(() -> count(levels) == 2);
        // The right title icon opens the year popup, which is found as the application's latest
        // popup window.
        second.findViewById(R.id.title_rightIco).performClick();
        RecyclerView years = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerview);
        // The year is picked before the level row because tapping the level is what starts
        // SecondLevelActivity, and the date extra asserted below travels with that intent.
        row(years, 2).performClick();
        row(levels, 0).performClick();

        Intent next = shadowOf(second).getNextStartedActivity();
        assertEquals(SecondLevelActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2020", next.getStringExtra("date"));
        SecondLevelActivity trials = Robolectric.buildActivity(SecondLevelActivity.class, next).setup().get();
        RecyclerView list = trials.findViewById(R.id.secondLevelRecycleView);
        waitFor(() -> count(list) == 2);
        // The trial list request must carry both the chosen year and the level's id 21.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/getClinicTestList") && r.body.contains("\"year\":\"2020\"") && r.body.contains("\"secondLevelId\":21")));
        row(list, 0).performClick();
        ClinicalriTalSecond detail = open(trials, ClinicalriTalSecond.class);
        assertTrue(((TextView) detail.findViewById(R.id.titleTextView)).getText().toString().contains("阿司匹林"));
        Screens.draw(detail);
    }

    @Test
    public void researchProgressListAndClinicalDocuments() {
        MedicalToolSearchActivity hub = Robolectric.buildActivity(MedicalToolSearchActivity.class).setup().get();
        hub.findViewById(R.id.lin_tools_research_progress).performClick();
        // lin_tools_research_progress opens ClinicalPathwayActivity, while
        // lin_tools_clinical_pathway below opens ResearchProgressActivity; the test follows that
        // mapping.
        ClinicalPathwayActivity progress = open(hub, ClinicalPathwayActivity.class);
        RecyclerView list = progress.findViewById(R.id.rv_list);
        waitFor(() -> count(list) == 2);
        row(list, 0).performClick();
        Screens.draw(open(progress, ClinicalPathwayDetailsActivity.class));

        // The hub is still alive, so its second button is tapped after the first sub-screen.
        hub.findViewById(R.id.lin_tools_clinical_pathway).performClick();
        ResearchProgressActivity docs = open(hub, ResearchProgressActivity.class);
        ((EditText) docs.findViewById(R.id.et_search)).setText("高血压");
        docs.findViewById(R.id.tv_search).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The search results live in the activity's first fragment, whose view exists only after
        // the idle above.
        RecyclerView results = docs.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_list);
        waitFor(() -> count(results) == 2);
        row(results, 0).performClick();
        Intent pdf = shadowOf(docs).getNextStartedActivity();
        assertEquals(PDFActivity.class.getName(), pdf.getComponent().getClassName());
        // The PDF url is the file's relative path joined to the base url held in the
        // infoxmed.baseurl system property.
        assertEquals(System.getProperty("infoxmed.baseurl") + "files/hypertension.pdf", pdf.getStringExtra("url"));
        Screens.draw(docs);
    }

    @Test
    public void bmiFromWeightAndHeight() {
        Intent started = tapHomeMenu(6, "医学工具");
        assertEquals(CalculatorActivity.class.getName(), started.getComponent().getClassName());
        CalculatorActivity calculators = Robolectric.buildActivity(CalculatorActivity.class, started).setup().get();
        RecyclerView list = calculators.findViewById(R.id.rv_id);
        // The list holds 10 calculators, matching ids 0 to 9 that are covered below.
        assertEquals(10, count(list));
        row(list, 0).performClick();
        CalculatorDetailsActivity bmi = open(calculators, CalculatorDetailsActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) bmi.findViewById(R.id.et_weight)).setText("70");
        ((EditText) bmi.findViewById(R.id.et_height)).setText("175");
        // Height is entered in centimetres: 70 / 1.75² = 22.857…, shown to two decimals as 22.86.
        assertEquals("22.86", result(bmi));
        Screens.draw(bmi);
    }

    @Test
    public void eachCalculatorsFormula() {
        int[] wha = {R.id.et_weight, R.id.et_height, R.id.et_age};
        int[] w = {R.id.et_weight};
        // Every calculator is checked with two input sets. The exact strings also fix the
        // formatting, such as the trailing .0 in 1730.0 and the three decimals in 1539.453.
        assertEquals("1517.5", compute(1, wha, "60", "170", "30"));
        assertEquals("1730.0", compute(1, wha, "80", "180", "40"));
        assertEquals("63.0", compute(2, w, "170"));
        assertEquals("72.0", compute(2, w, "180"));
        assertEquals("68.0", compute(3, w, "170"));
        assertEquals("77.0", compute(3, w, "180"));
        assertEquals("65.0", compute(4, w, "170"));
        assertEquals("75.0", compute(4, w, "180"));
        assertEquals("1539.453", compute(5, wha, "60", "170", "30"));
        assertEquals("1566.888", compute(5, wha, "70", "175", "50"));
        assertEquals("1466.36", compute(6, wha, "60", "170", "30"));
        assertEquals("1704.36", compute(6, wha, "80", "180", "40"));
        assertEquals("83.4", compute(7, wha, "500", "120", "20"));
        assertEquals("150.0", compute(7, wha, "1000", "100", "15"));
        assertEquals("1100.0", compute(8, w, "20"));
        assertEquals("1650.0", compute(8, w, "30"));
        int[] pni = {R.id.et_weight, R.id.et_wrinkle, R.id.et_transferrin, R.id.et_height};
        assertEquals("38.0", compute(9, pni, "4", "10", "200", "1"));
        assertEquals("68.84", compute(9, pni, "3", "12", "150", "0"));
    }

    @Test
    public void emptyCalculatorFieldGivesNoResult() {
        // With the height left empty, the result must stay empty rather than show a number.
        assertEquals("", compute(0, new int[]{R.id.et_weight, R.id.et_height}, "70", ""));
    }

    @Test
    public void aLoneDecimalPointGivesNoResult() {
        int[] wha = {R.id.et_weight, R.id.et_height, R.id.et_age};
        int[] w = {R.id.et_weight};
        // The array is indexed by calculator id. Id 0 takes height then weight; ids 1, 5, 6 and 7
        // take weight, height and age; ids 2, 3, 4 and 8 take weight only; id 9 takes its four
        // fields.
        int[][] fields = {{R.id.et_height, R.id.et_weight}, wha, w, w, w, wha, wha, wha, w,
                {R.id.et_weight, R.id.et_wrinkle, R.id.et_transferrin, R.id.et_height}};
        for (int id = 0; id < fields.length; id++) {
            String[] values = new String[fields[id].length];
            Arrays.fill(values, "60");
            // Every field gets "60" except the last, which gets a lone ".". For id 2 that puts "."
            // into weight, and the result must be "". The message names the id that failed.
            values[values.length - 1] = ".";
            assertEquals("calculator " + id, "", compute(id, fields[id], values));
        }
    }

    @Test
    public void fundProjectsByLeaderWithTheirPapers() {
        // JumpUtil starts the screen from the application context, so the intent is taken from the
        // application's shadow.
        JumpUtil.mNewJump(RuntimeEnvironment.getApplication(), "activity.home.NaturalAdvancedSearchActivity");
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        NaturalAdvancedSearchActivity form = Robolectric.buildActivity(NaturalAdvancedSearchActivity.class, started).setup().get();
        ((EditText) form.findViewById(R.id.et_responsible_person_name)).setText("张明");
        form.findViewById(R.id.tv_sure).performClick();

        NaturalSearchActivity results = open(form, NaturalSearchActivity.class);
        RecyclerView list = results.findViewById(R.id.rvcyclerview);
        waitFor(() -> count(list) == 2);
        // Only the leader name is filled in, and it must reach the search body under the key fzr.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/gzr/gzrjjSearch") && r.body.contains("\"fzr\":\"张明\"")));
        row(list, 0).performClick();
        NaturalrelevantpapersActivity project = open(results, NaturalrelevantpapersActivity.class);
        RecyclerView papers = project.findViewById(R.id.rvcyclerview);
        waitFor(() -> count(papers) == 2);
        // The papers are requested by the first result's project number.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/gzr/getDocumentListByXmpzh") && r.body.contains("82173456")));
        Screens.draw(project);
    }

    @Test
    public void unchosenFundPickersAreLeftOutOfTheSearch() {
        NaturalAdvancedSearchActivity form = Robolectric.buildActivity(NaturalAdvancedSearchActivity.class).setup().get();
        form.findViewById(R.id.tv_level_subject).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // The picker dialog's content holds one sheet. Its child 0 is a button row and its child 1
        // holds the NumberPicker. The picker is set to 1, then the row's second button confirms.
        // This depends on that child order.
        ViewGroup picker = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        ViewGroup sheet = (ViewGroup) picker.getChildAt(0);
        ((NumberPicker) ((ViewGroup) sheet.getChildAt(1)).getChildAt(0)).setValue(1);
        ((ViewGroup) sheet.getChildAt(0)).getChildAt(1).performClick();
        // Choosing the first level shows the second-level row.
        assertEquals(View.VISIBLE, form.findViewById(R.id.relative_second).getVisibility());
        Screens.draw(form);
        form.findViewById(R.id.tv_sure).performClick();

        Intent next = shadowOf(form).getNextStartedActivity();
        assertEquals("面上项目", next.getStringExtra("yjxk"));
        // Levels that were not chosen must be absent from the intent altogether, not present as
        // empty strings.
        for (String unchosen : new String[]{"ejxk", "sjxk", "xkfl", "xmlb"}) assertFalse(next.hasExtra(unchosen));
        NaturalSearchActivity results = Robolectric.buildActivity(NaturalSearchActivity.class, next).setup().get();
        assertEquals("", ((TextView) results.findViewById(R.id.tv_xk)).getText().toString());
        // The search is sent asynchronously, so the test waits for it before checking that its
        // body has yjxk and no ejxk key.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/gzr/gzrjjSearch")));
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/gzr/gzrjjSearch") && r.body.contains("\"yjxk\":\"面上项目\"") && !r.body.contains("\"ejxk\":\"")));
    }

    @Test
    public void nonVipCannotSearchTheVipYear() {
        NaturalAdvancedSearchActivity form = Robolectric.buildActivity(NaturalAdvancedSearchActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.tv_start_time)).setText("2023");
        form.findViewById(R.id.tv_sure).performClick();
        assertNull(shadowOf(form).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void trialsLoadTheNextPage() {
        // Opens the trial list directly for id 21 with an empty date.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SecondLevelActivity.class)
                .putExtra("title", "高血压").putExtra("id", 21).putExtra("date", "");
        SecondLevelActivity trials = Robolectric.buildActivity(SecondLevelActivity.class, intent).setup().get();
        RecyclerView list = trials.findViewById(R.id.secondLevelRecycleView);
        waitFor(() -> count(list) == 2);
        ((SmartRefreshLayout) trials.findViewById(R.id.refreshLayout)).autoLoadMore();
        // Advancing the clock by 3 s lets the refresh layout's timed load-more steps run before
        // the second page is polled for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> count(list) == 4);
        // The list grows from 2 to 4 rows, and the second request must ask for pageNum 2.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("medtools/getClinicTestList") && r.body.contains("\"pageNum\":2")));
    }
}
