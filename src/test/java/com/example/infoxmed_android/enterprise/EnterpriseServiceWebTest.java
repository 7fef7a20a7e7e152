/*
 * Robolectric tests that drive the enterprise search and analysis screens, the enterprise My tab,
 * the service form and the web page bridge against StubServer, with the main looper paused so
 * posted work runs only on idle or waitFor. StubServer is started once for the class, and every
 * test clears its recorded requests and resets TapGuards first, so takeRequest only sees calls
 * made by that test. Screens are chained by popping the next started intent from the previous
 * activity's shadow and building the target activity with it. Sign-in means writing a token and a
 * userId into SpzUtils before the screen is built.
 */
package com.example.infoxmed_android.enterprise;

import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ExpandableListView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.NavigationActivity;
import com.example.infoxmed_android.activity.enterprise.AnalyseActivity;
import com.example.infoxmed_android.activity.enterprise.ChooseAnalyseActivity;
import com.example.infoxmed_android.activity.enterprise.DimensionEchoActivity;
import com.example.infoxmed_android.activity.enterprise.EnterpeiseFilterActivity;
import com.example.infoxmed_android.activity.enterprise.HomeEnterpriseActivity;
import com.example.infoxmed_android.activity.enterprise.SearchEnterpriseActivity;
import com.example.infoxmed_android.activity.enterprise.SearchResultActivity;
import com.example.infoxmed_android.activity.home.OpenFileListActivity;
import com.example.infoxmed_android.activity.service.SubmitActivity;
import com.example.infoxmed_android.base.BaseWebViewActivity;
import com.example.infoxmed_android.enums.FunctionModule;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Enterprise literature analysis and an enterprise user's My tab, the research-service form, the in-app web page's bridge. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class EnterpriseServiceWebTest {

    /**
     * Started once per class; only the recorded requests are cleared between tests.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void clear() {
        // Both resets run before each test, so recorded requests and TapGuards state from one test
        // do not carry over into the next.
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
    }

    /**
     * The token "t-14" written here is the one bridgeStaysOnThePagesOwnSite later expects to see
     * in setToken('t-14').
     */
    private static void signIn() {
        SpzUtils.putString("token", "t-14");
        SpzUtils.putString("userId", "14");
    }

    /**
     * Each call consumes one started intent from the shadow, so calls must follow the order in
     * which the activity started them. The intent is returned so the caller can build the target
     * activity with the same extras.
     */
    private static Intent next(Activity from, Class<?> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The intent as the system hands it over: its extras copied through a parcel (the chooser keeps its own dimension list). */
    private static Intent delivered(Intent intent) {
        // The extras are written and read back so the receiver gets copies rather than the
        // sender's objects. setDataPosition(0) rewinds the parcel before reading; without it,
        // createFromParcel would start reading at the end of the written data.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void searchSelectAllAndAnalyse() {
        signIn();
        // A bare activity stands in as the launcher, so JumpUtil's route string can be resolved
        // and checked through next().
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.mNewJump(home, "activity.enterprise.HomeEnterpriseActivity");
        HomeEnterpriseActivity main = Robolectric.buildActivity(HomeEnterpriseActivity.class, next(home, HomeEnterpriseActivity.class)).setup().get();
        main.findViewById(R.id.lin_search).performClick();
        SearchEnterpriseActivity search = Robolectric.buildActivity(SearchEnterpriseActivity.class, next(main, SearchEnterpriseActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("SGLT2");
        search.findViewById(R.id.tv_search).performClick();

        SearchResultActivity result = Robolectric.buildActivity(SearchResultActivity.class, next(search, SearchResultActivity.class)).setup().get();
        RecyclerView rv = result.findViewById(R.id.re_result);
        // The list fills asynchronously from the search reply; waitFor polls until the adapter is
        // bound with the three results whose ids appear later as 9101 to 9103.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
        assertTrue(StubServer.takeRequest("enterprise/search").body.contains("\"keywords\":\"SGLT2\""));
        result.findViewById(R.id.lin_select).performClick();
        // In the paused looper the popup is only shown once queued work runs, so the looper is
        // idled before the latest popup is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        window.getContentView().findViewById(R.id.tv_select_all).performClick();
        // Select-all in the popup marks all three rows, and the counter reflects that.
        assertEquals("已选择：3项", ((TextView) result.findViewById(R.id.tv_select_analysis)).getText().toString());
        result.findViewById(R.id.lin_analyze).performClick();

        Intent toAnalyse = next(result, AnalyseActivity.class);
        // The selected ids travel as one string formatted like a List's toString, and the same
        // text is later sent as the request body.
        assertEquals("[9101, 9102, 9103]", toAnalyse.getStringExtra("ids"));
        AnalyseActivity analyse = Robolectric.buildActivity(AnalyseActivity.class, toAnalyse).setup().get();
        analyse.findViewById(R.id.tv_analyze).performClick();
        ChooseAnalyseActivity choose = Robolectric.buildActivity(ChooseAnalyseActivity.class, next(analyse, ChooseAnalyseActivity.class)).setup().get();
        // Drawing lays out the expandable list; its row views, including the group row taken next,
        // exist only after layout.
        Screens.draw(choose);
        // the groups' rows bind their title and select-all mark; a group's mark selects all its dimensions
        View methods = ((ExpandableListView) choose.findViewById(R.id.expandablelistview)).getChildAt(0);
        assertEquals("【方法项】", ((TextView) methods.findViewById(R.id.tv_title)).getText().toString());
        methods.findViewById(R.id.iv_select_all).performClick();
        // Selecting the first group's mark selects its four dimensions, and the summary line
        // counts them per group.
        assertEquals("【方法项】：4条；", ((TextView) choose.findViewById(R.id.tv_item_selected)).getText().toString());
        choose.findViewById(R.id.tv_import_dimensions).performClick();
        // The chooser's intent is passed through delivered() so the echo screen reads parcelled
        // copies of the dimension list, as it would after a real start.
        DimensionEchoActivity echo = Robolectric.buildActivity(DimensionEchoActivity.class, delivered(next(choose, DimensionEchoActivity.class))).setup().get();
        // Only one group was selected, so the echo screen shows one group.
        assertEquals(1, ((ExpandableListView) echo.findViewById(R.id.expandablelistview)).getExpandableListAdapter().getGroupCount());
        echo.findViewById(R.id.tv_import_dimensions).performClick();
        Intent toFilter = next(echo, EnterpeiseFilterActivity.class);
        EnterpeiseFilterActivity filter = Robolectric.buildActivity(EnterpeiseFilterActivity.class, toFilter).setup().get();
        RecyclerView rows = filter.findViewById(R.id.recycle);
        waitFor(() -> rows.getAdapter() != null);
        // The document ids are posted as the raw bracketed list, not wrapped in JSON.
        assertEquals("[9101, 9102, 9103]", StubServer.takeRequest("enterprise/getContentByDocumentIds").body);
        // The count of 2 comes from the reply, not from the three ids that were sent.
        assertEquals("文献量：2篇", ((TextView) filter.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("关键词：SGLT2", ((TextView) filter.findViewById(R.id.tv_keyword)).getText().toString());
        // the first tap on the filter opens its dialog
        filter.findViewById(R.id.tv_filter).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void enterpriseEmployeesMyTabLeavesOutTheMembersCentre() throws Exception {
        signIn();
        SpzUtils.putString("certificationType", "0");
        SpzUtils.putString("enterpriseId", "12");
        SpzUtils.putString("enterpriseAdmin", "0");
        // hosted as CheckInTest does: the navigation's user-info reply (the stand-in's user is no employee) would reset enterpriseId
        MyFragment my = Screens.host(new MyFragment());
        RecyclerView list = my.getView().findViewById(R.id.recycleView);
        waitFor(() -> list.getChildCount() > 0);
        Screens.draw(my.requireActivity());
        // The module list is private, so it is read by reflection from the field "data".
        Field modules = MyFragment.class.getDeclaredField("data");
        modules.setAccessible(true);
        List<?> shown = (List<?>) modules.get(my);
        // For a non-admin employee, SCAN leads the list and neither MEMBERS nor INVITE is present.
        assertEquals(FunctionModule.SCAN, shown.get(0));
        assertFalse(shown.contains(FunctionModule.MEMBERS) || shown.contains(FunctionModule.INVITE));
    }

    @Test
    public void enterpriseMyTabKeepsItsModulesOverRebuilds() throws Exception {
        signIn();
        SpzUtils.putString("certificationType", "0");
        SpzUtils.putString("enterpriseId", "21");
        // Building NavigationActivity starts the home tab's user-info request, whose reply
        // overwrites enterpriseId.
        NavigationActivity nav = Robolectric.buildActivity(NavigationActivity.class).setup().get();
        // the home tab's user-info reply stores the stand-in's profile (no enterprise); the enterprise login then stores its own
        waitFor(() -> "0".equals(SpzUtils.getString("enterpriseId")));
        SpzUtils.putString("enterpriseId", "21");
        nav.findViewById(R.id.item_tab4_qiye).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MyFragment my = null;
        // If no MyFragment is attached after the tab tap, my stays null and the next line fails.
        for (androidx.fragment.app.Fragment f : nav.getSupportFragmentManager().getFragments()) if (f instanceof MyFragment) my = (MyFragment) f;
        RecyclerView list = my.getView().findViewById(R.id.recycleView);
        Field modules = MyFragment.class.getDeclaredField("data");
        modules.setAccessible(true);
        // Both admin values are checked, and each one gets its own run of rebuilds.
        for (String admin : new String[]{"0", "1"}) {
            SpzUtils.putString("enterpriseAdmin", admin);
            List<?> first = null;
            for (int build = 0; build < 8; build++) {
                // the page rebuilds as after a login or a pull to refresh
                EventBus.getDefault().post(new MessageEvent(null, 1001));
                shadowOf(Looper.getMainLooper()).idle();
                // The first snapshot is copied, so a list that grows in place on later rebuilds no
                // longer equals it.
                if (first == null) first = new java.util.ArrayList<>((List<?>) modules.get(my));
                assertEquals(first, modules.get(my));
            }
            // An admin ("1") gets ENTERPRISE as the first module; a non-admin gets SCAN.
            assertEquals(admin.equals("1") ? FunctionModule.ENTERPRISE : FunctionModule.SCAN, first.get(0));
        }
        // The list is only drawn after all the rebuilds, to check that it still renders rows.
        waitFor(() -> list.getChildCount() > 0);
        Screens.draw(nav);
    }

    /**
     * Builds a fresh SubmitActivity, fills every field and taps submit without waiting, so each
     * caller decides what to wait for. The service name is set on a TextView directly rather than
     * picked.
     */
    private SubmitActivity fillForm(String name, String email) {
        SubmitActivity form = Robolectric.buildActivity(SubmitActivity.class).setup().get();
        ((TextView) form.findViewById(R.id.tv_service)).setText("临床科研服务");
        ((EditText) form.findViewById(R.id.et_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_email)).setText(email);
        ((EditText) form.findViewById(R.id.et_wx)).setText("wx_zhang");
        ((EditText) form.findViewById(R.id.et_field)).setText("心血管");
        ((EditText) form.findViewById(R.id.et_hospital_name)).setText("仁和医院");
        form.findViewById(R.id.tv_sub).performClick();
        return form;
    }

    @Test
    public void submitServiceForm() {
        signIn();
        SubmitActivity form = fillForm("张三", "zhang@example.com");
        Screens.draw(form);
        // The form finishing is the sign that the submission succeeded.
        waitFor(form::isFinishing);
        String body = StubServer.takeRequest("infoService/serviceRegister").body;
        assertTrue(body.contains("\"name\":\"张三\"") && body.contains("\"serviceName\":\"临床科研服务\""));
    }

    @Test
    public void formRefusesEmptyNameOrBadEmail() {
        signIn();
        // Each call builds its own activity, so the two refusals are checked independently.
        SubmitActivity noName = fillForm("", "zhang@example.com");
        SubmitActivity badEmail = fillForm("张三", "zhang-at-example");
        // Half a second of looper time lets any delayed submit or finish run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(noName.isFinishing() || badEmail.isFinishing());
        // Neither form sent anything: the recorded request list is empty.
        assertTrue(StubServer.requests().isEmpty());
    }

    @Test
    public void bridgeJumpsAndExportsWithoutLogin() throws Exception {
        // An empty token stands for being signed out.
        SpzUtils.putString("token", "");
        Application app = RuntimeEnvironment.getApplication();
        // Write permission is granted up front so the export can save its file without prompting.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent open = new Intent(app, BaseWebViewActivity.class).putExtra("url", "about:blank");
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
        Screens.draw(web);

        // The bridge's jump takes the same route form as JumpUtil and starts the activity even
        // without a login.
        web.mJump("activity.enterprise.SearchEnterpriseActivity");
        next(web, SearchEnterpriseActivity.class);

        web.export("{\"content\":\"<p>心力衰竭研究进展</p>\",\"fileName\":\"review.docx\"}");
        // The exported file is expected under the app's external Downloads directory, in export/,
        // under the fileName given in the JSON.
        File saved = new File(web.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + "/export/review.docx");
        // The file is written asynchronously after the generateDocx reply, so the test waits for
        // it to appear.
        waitFor(saved::exists);
        // The page's fileName is sent to the server under the key "filename".
        assertTrue(StubServer.takeRequest("system/generateDocx").body.contains("\"filename\":\"review.docx\""));

        web.openFileList();
        OpenFileListActivity files = Robolectric.buildActivity(OpenFileListActivity.class, next(web, OpenFileListActivity.class)).setup().get();
        RecyclerView rv = files.findViewById(R.id.recycle);
        // The file list shows one entry, the document just exported.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    @Test
    public void bridgeStaysOnThePagesOwnSite() throws Exception {
        signIn();
        Application app = RuntimeEnvironment.getApplication();
        Intent open = new Intent(app, BaseWebViewActivity.class).putExtra("url", "https://h5.example/app/user.html");
        BaseWebViewActivity web = Robolectric.buildActivity(BaseWebViewActivity.class, open).setup().get();
        WebView view = web.findViewById(R.id.wb_id);
        WebViewClient client = shadowOf(view).getWebViewClient();

        // A link on the same host as the opened page is loaded in the view itself.
        client.shouldOverrideUrlLoading(view, "https://h5.example/app/privacy.html");
        assertEquals("https://h5.example/app/privacy.html", shadowOf(view).getLastLoadedUrl());
        // getToKen posts its script to the main thread, so the looper is idled before the last
        // loaded URL is read.
        web.getToKen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setToken('t-14')", shadowOf(view).getLastLoadedUrl());

        // a link to another site opens in the browser, not in the view with the bridge
        client.shouldOverrideUrlLoading(view, "https://elsewhere.example/page");
        // Because the link went to another host, the activity started a browser intent carrying
        // that URL.
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://elsewhere.example/page", browser.getDataString());
        view.loadUrl("https://elsewhere.example/page");
        // With the view now on another host, getToKen loads nothing, so the last URL stays the
        // page itself.
        web.getToKen();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("no token for another site", "https://elsewhere.example/page", shadowOf(view).getLastLoadedUrl());

        // the page's calls come on the bridge's own thread
        Throwable[] thrown = new Throwable[1];
        // The call is made from a separate thread; the array lets the lambda hand back any
        // exception.
        Thread bridge = new Thread(() -> {
            try {
                web.setShowTitleBar(1);
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        bridge.start();
        // join waits for the call to finish, and the idle then runs any UI work it posted to the
        // main thread, so the title bar's visibility is final.
        bridge.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(null, thrown[0]);
        assertEquals(View.GONE, web.findViewById(R.id.title_bar).getVisibility());
    }
}
