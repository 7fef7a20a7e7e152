/*
 * Drives the account screens under Robolectric with a paused main looper, against StubServer,
 * which starts once per class and has its recorded requests emptied before each test. Most tests
 * store a signed-in user in SpzUtils through signIn, build an activity, fill its fields and click.
 * They then check the request bodies StubServer recorded for each route and the values the app
 * wrote back to SpzUtils. The app's replies come on their own threads, so waitFor, settle and sent
 * advance the main looper in steps before anything is read. Screens.draw lays each screen out at
 * phone size and draws it, so a view that throws while drawing fails the test.
 */
package com.example.infoxmed_android.account;

import static com.example.infoxmed_android.Screens.asked;
import static com.example.infoxmed_android.Screens.draw;
import static com.example.infoxmed_android.Screens.host;
import static com.example.infoxmed_android.Screens.row;
import static com.example.infoxmed_android.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.activity.home.ClinicalCaseActivity;
import com.example.infoxmed_android.activity.home.SubscribeSubjectActivity;
import com.example.infoxmed_android.activity.my.DepartmentsActivity;
import com.example.infoxmed_android.activity.my.EnterpriseChoiceActivity;
import com.example.infoxmed_android.activity.my.HospitalActivity;
import com.example.infoxmed_android.activity.my.ModifyPhoneActivity;
import com.example.infoxmed_android.activity.my.NickNameActivity;
import com.example.infoxmed_android.activity.my.PerfectInformationActivity;
import com.example.infoxmed_android.activity.my.PersonalSettingsActivity;
import com.example.infoxmed_android.activity.my.SchoolActivity;
import com.example.infoxmed_android.activity.my.SexActivity;
import com.example.infoxmed_android.activity.my.authentication.AuthenticationActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.bean.LoginBean;
import com.example.infoxmed_android.bean.PersonalBean;
import com.example.infoxmed_android.fragment.MyFragment;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.weight.NumberCodeView;
import com.google.gson.Gson;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.Serializable;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Log in, register, edit and complete the profile, change the phone, certification. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    /**
     * Runs once before the first test, so every test of the class talks to the same StubServer.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void clear() {
        // Runs before each test, so whatever TapGuards keeps does not carry over from the test
        // before.
        com.example.infoxmed_android.TapGuards.reset();
        // Emptied before each test, so takeRequest, sent and asked see only the requests this test
        // causes.
        StubServer.clearRequests();
    }

    /**
     * Writes the preference keys the screens read for a signed-in user with identityType 1. The
     * certified test passes "1" and expects locked rows; every other caller passes "0".
     */
    private static void signIn(String certificationType) {
        SpzUtils.putString("token", "t-10");
        SpzUtils.putString("userId", "10086");
        SpzUtils.putString("phone", "13800000000");
        SpzUtils.putString("nickName", "林晓");
        SpzUtils.putString("identityType", "1");
        SpzUtils.putString("certificationType", certificationType);
    }

    /**
     * Advances the main looper by 500 ms once, without sleeping, then scans all recorded requests
     * for the route and returns false if none match. Most callers use it to show a request was not
     * sent. Inside waitFor it is repeated, so each poll idles again.
     */
    private static boolean sent(String route) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        for (StubServer.Request r : StubServer.requests()) {
            if (r.route.equals(route)) return true;
        }
        return false;
    }

    private static LoginActivity login(String phone, String code, boolean agree) {
        // The same as the overload below, but with no launching intent chosen by the test.
        return login(null, phone, code, agree);
    }

    private static LoginActivity login(Intent intent, String phone, String code, boolean agree) {
        // Fills phone, code and the agreement box without clicking anything, so each test decides
        // which button to press.
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) a.findViewById(R.id.et_code)).setText(code);
        ((CheckBox) a.findViewById(R.id.checkBoxAgree)).setChecked(agree);
        return a;
    }

    @Test
    public void logInByCodeFromTheMyTab() {
        // No signIn runs in this test, so the tab starts without a user and its header leads to
        // login.
        MyFragment my = host(new MyFragment());
        RecyclerView tab = my.getView().findViewById(R.id.recycleView);
        // row() lays the list out first so row 0's name view exists; the click must start
        // LoginActivity.
        row(tab, 0).findViewById(R.id.name).performClick();
        Intent open = shadowOf(my.requireActivity()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        // LoginActivity is built from the exact intent the tab started, so any extras the tab put
        // are seen by it.
        LoginActivity a = login(open, "13800000000", "123456", true);
        draw(a);
        // Asks for the verification code; the recorded body must hold the typed phone number.
        a.findViewById(R.id.countDownTimerTextView).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the captcha answers on the main looper
        assertTrue(StubServer.takeRequest("user/sendVerifyCode").body.contains("13800000000"));
        a.findViewById(R.id.tv_login).performClick();
        assertTrue(StubServer.takeRequest("user/login").body.contains("123456"));
        // Polls until the login reply has been handled and a user id stored. The token and name
        // checks after it read values written from that reply, not the ones a test would set.
        waitFor(() -> !SpzUtils.getString("userId").isEmpty());
        assertEquals("stub-token-10086", SpzUtils.getString("token"));
        assertEquals("林晓", SpzUtils.getName());
        // Login may start more than one activity; peek leaves the queue as it is, so the loop
        // below can walk every intent.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        // no specialty subscribed yet in the stand-in user
        Intent next = shadowOf(a).getNextStartedActivity();
        // Pops started intents until one names SubscribeSubjectActivity. If the queue runs out
        // first, next becomes null and the assertion below fails.
        while (next != null && !SubscribeSubjectActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(a).getNextStartedActivity();
        }
        assertNotNull(next);
        // Hands RESULT_OK back to LoginActivity as if the specialties had been chosen. The test
        // then polls until the tab's header shows the stored name, with row() laying the list out
        // again on every poll.
        shadowOf(a).receiveResult(next, Activity.RESULT_OK, null); // specialties picked
        waitFor(() -> "林晓".equals(((TextView) row(tab, 0).findViewById(R.id.name)).getText().toString()));
    }

    @Test
    public void choosingAnEnterpriseIdentityRestartsThroughSplash() throws Exception {
        // the extras LoginActivity puts when the login reply offers several identities
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EnterpriseChoiceActivity.class)
                .putExtra("phone", "13800000000").putExtra("code", "123456")
                .putExtra("data", (Serializable) new Gson().fromJson(new FileReader("stubs/server/data/user/login.json"), LoginBean.class).getData().getList());
        // The list in the extras is read from the same login.json that StubServer serves, so the
        // rows match a multi-identity login reply.
        EnterpriseChoiceActivity a = Robolectric.buildActivity(EnterpriseChoiceActivity.class, intent).setup().get();
        draw(a);
        // Row 1 is clicked and the dialog confirmed; the request must carry enterpriseId 21, the
        // id expected for that row.
        row(a.findViewById(R.id.rvcyclerview), 1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.negativeButton).performClick(); // 确定
        assertTrue(StubServer.takeRequest("user/loginByEnterpriseId").body.contains("\"enterpriseId\":21"));
        // The started activity must be SplashActivity. peek is used on each poll so the intent
        // stays queued, and once it appears the stored token must be the one from the reply.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null
                && SplashActivity.class.getName().equals(shadowOf(a).peekNextStartedActivity().getComponent().getClassName()));
        assertEquals("stub-token-10086", SpzUtils.getString("token"));
    }

    @Test
    public void badPhoneIsRefusedBeforeAnyRequest() {
        // "12345" has only five digits; neither button may cause a request, and sent idles the
        // looper before it looks.
        LoginActivity a = login("12345", "123456", true);
        a.findViewById(R.id.countDownTimerTextView).performClick();
        a.findViewById(R.id.tv_login).performClick();
        assertTrue(!sent("user/sendVerifyCode") && !sent("user/login"));
    }

    @Test
    public void untickedAgreementBlocksLogin() {
        // Phone and code are valid and only the agreement box is unticked, so the missing consent
        // alone must keep user/login from being sent.
        LoginActivity a = login("13800000000", "123456", false);
        a.findViewById(R.id.tv_login).performClick();
        assertTrue(!sent("user/login"));
    }

    @Test
    public void register() {
        // Empty fields, since only the register link is used here.
        LoginActivity login = login("", "", true);
        login.findViewById(R.id.tv_register).performClick();
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The register link passes type 1, and the test builds ClinicalCaseActivity from that
        // intent, expecting the registration steps.
        assertEquals(1, intent.getIntExtra("type", 0));
        ClinicalCaseActivity a = Robolectric.buildActivity(ClinicalCaseActivity.class, intent).setup().get();
        draw(a);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13900000001");
        ((EditText) a.findViewById(R.id.et_code)).setText("2468");
        // Next sends validateCode with the phone. The wait checks both that the password field
        // exists and that it shows, since it appears only after the reply.
        a.findViewById(R.id.tv_next).performClick();
        assertTrue(StubServer.takeRequest("user/validateCode").body.contains("13900000001"));
        waitFor(() -> a.findViewById(R.id.et_password) != null && a.findViewById(R.id.et_password).isShown());
        ((EditText) a.findViewById(R.id.et_password)).setText("secret88");
        ((EditText) a.findViewById(R.id.et_password_again)).setText("secret88");
        // Both password fields get the same value; the register body must carry it, and then the
        // success view must show.
        a.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubServer.takeRequest("user/register").body.contains("secret88"));
        waitFor(() -> a.findViewById(R.id.tv_success) != null && a.findViewById(R.id.tv_success).isShown());
    }

    @Test
    public void changeNickname() {
        // certificationType "0", unlike the certified test below, so the profile rows stay
        // editable.
        signIn("0");
        PersonalSettingsActivity a = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        draw(a);
        ((EditText) a.findViewById(R.id.nick_name)).setText("林医生");
        // Only text is typed and nothing is clicked, yet user/changeName must be sent with the new
        // name.
        assertTrue(StubServer.takeRequest("user/changeName").body.contains("林医生"));
    }

    @Test
    public void nicknameOverSixteenCharactersIsNotSent() {
        signIn("0");
        PersonalSettingsActivity a = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.nick_name)).setText("一二三四五六七八九十一二三四五六七");
        assertTrue(!sent("user/changeName"));
    }

    @Test
    public void pickHospital() {
        signIn("0");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        // The hospital row must start HospitalActivity; the test then builds it from that intent.
        settings.findViewById(R.id.rl_hospital).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(HospitalActivity.class.getName(), intent.getComponent().getClassName());
        HospitalActivity a = Robolectric.buildActivity(HospitalActivity.class, intent).setup().get();
        RecyclerView list = a.findViewById(R.id.recycleview);
        // Waits for more than one row, so row 1 exists to be clicked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 1);
        draw(a);
        // Choosing row 1 must send changeProfile with that hospital's name, finish the screen and
        // store the name under "hospital".
        row(list, 1).performClick();
        assertTrue(StubServer.takeRequest("user/changeProfile").body.contains("四川大学华西医院"));
        waitFor(a::isFinishing);
        assertEquals("四川大学华西医院", SpzUtils.getString("hospital"));
    }

    /** Lets every reply already asked for arrive (the app's requests run on their own threads). */
    private static void settle() throws InterruptedException {
        // Ten rounds of 100 ms of looper time plus 50 ms of real sleep, about 1 s of looper time
        // in all. Unlike waitFor it has no condition, so tests run it before counting requests,
        // giving a late duplicate time to show up.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    @Test
    public void searchesShowEachHospitalAndSchoolOnce() throws Exception {
        signIn("0");
        HospitalActivity hospitals = Robolectric.buildActivity(HospitalActivity.class).setup().get();
        RecyclerView list = hospitals.findViewById(R.id.recycleview);
        // The full list has 5 rows, and the typed search narrows it to 2.
        waitFor(() -> list.getAdapter().getItemCount() == 5);
        ((EditText) hospitals.findViewById(R.id.et_nick_name)).setText("华西");
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Cleared here, so asked counts only what the clear button causes.
        StubServer.clearRequests();
        // the clear button goes back to the whole list once
        hospitals.findViewById(R.id.tv_search).performClick();
        settle();
        // Going back must cost exactly one list request and bring all 5 rows back.
        assertEquals(1, asked("system/getLibHospitalList"));
        assertEquals(5, list.getAdapter().getItemCount());

        SchoolActivity schools = Robolectric.buildActivity(SchoolActivity.class).setup().get();
        RecyclerView rows = schools.findViewById(R.id.customRecyclerView).findViewById(R.id.recyclerView);
        waitFor(() -> rows.getAdapter().getItemCount() == 4);
        // typed quickly: only the last search's rows show
        EditText field = schools.findViewById(R.id.et_search);
        // Each text change can start its own search. Only the rows of the last one, for the longer
        // text, may stay: 2 rows.
        field.setText("北");
        field.setText("北京");
        settle();
        // The later search's body must be among the recorded requests.
        assertTrue(StubServer.requests().stream().anyMatch(r -> r.route.equals("system/searchLibSchool") && r.body.contains("北京")));
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void aPullOnTheMyTabEndsWhenTheProfileFails() throws Exception {
        signIn("0");
        // enterpriseId "0" is stored on top of the signIn keys.
        SpzUtils.putString("enterpriseId", "0");
        MyFragment my = host(new MyFragment());
        SmartRefreshLayout pull = my.getView().findViewById(R.id.smartRefreshLayout);
        draw(my.requireActivity());
        // Lets the tab's first replies land, so the clear below removes them and the checks after
        // it see only the pull's request.
        settle(); // the tab's own first requests
        StubServer.clearRequests();
        // From here user/getUserInfo fails, so the pull has to end even when the profile never
        // arrives.
        StubServer.fail("user/getUserInfo");
        pull.autoRefresh();
        waitFor(() -> sent("user/getUserInfo"));
        // The refresh state must clear after the failure; a pull that never ends fails here after
        // the timeout.
        waitFor(() -> !pull.isRefreshing());
    }

    @Test
    public void certifiedUserCannotEditLockedRows() {
        // certificationType "1" marks a certified user; clicks on the hospital and identity rows
        // must start nothing.
        signIn("1");
        PersonalSettingsActivity a = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        a.findViewById(R.id.rl_hospital).performClick();
        a.findViewById(R.id.rl_identity).performClick();
        // getNextStartedActivity returns null when no activity was started.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void doctorsProfileHidesTheStudentAndResearchRows() {
        signIn("0"); // identityType 1: 医生
        PersonalSettingsActivity a = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        assertEquals("医生", ((TextView) a.findViewById(R.id.tv_identity)).getText().toString());
        // Every doctor row must be shown; the resource entry name as the message tells which one
        // failed.
        for (int id : new int[]{R.id.tv_hospital, R.id.tv_departments, R.id.tv_doctor_title, R.id.et_expertise, R.id.real_name}) {
            assertTrue(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
        // The student and research rows must all be hidden for a doctor.
        for (int id : new int[]{R.id.tv_school, R.id.tv_education, R.id.tv_specialized, R.id.et_unit, R.id.et_research, R.id.et_teaching}) {
            assertFalse(a.getResources().getResourceEntryName(id), a.findViewById(id).isShown());
        }
    }

    @Test
    public void pickDepartment() throws Exception {
        signIn("0");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_departments).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        assertEquals(DepartmentsActivity.class.getName(), intent.getComponent().getClassName());
        DepartmentsActivity a = Robolectric.buildActivity(DepartmentsActivity.class, intent).setup().get();
        // its own Retrofit call: as on Android the reply comes on the main thread and fills both lists
        assertNotNull(StubServer.takeRequest("system/getDepartmentList"));
        RecyclerView groups = a.findViewById(R.id.recycleview);
        RecyclerView departments = a.findViewById(R.id.recycleviewTwo);
        // One reply fills both lists, groups and departments; each must have more than one row.
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getItemCount() > 1);
        assertTrue(groups.getAdapter().getItemCount() > 1);
        draw(a);
        row(departments, 1).performClick();
        // Row 1 of the department list sends value 2. After the screen finishes, the stored
        // departmentId is the department's name, not the number sent.
        assertTrue(StubServer.takeRequest("user/changeProfile").body.contains("\"value\":2"));
        waitFor(a::isFinishing);
        assertEquals("呼吸内科", SpzUtils.getString("departmentId"));
    }

    @Test
    public void changeSexFromTheStandInProfile() throws Exception {
        signIn("0");
        // The stored profile is read from the getUserInfo.json that StubServer serves, so the
        // settings screen starts with the sex recorded there, female.
        SpzUtils.putUserInfo(new Gson().fromJson(new FileReader("stubs/server/data/user/getUserInfo.json"), PersonalBean.class).getData());
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        TextView sex = settings.findViewById(R.id.tv_sex);
        assertEquals("女", sex.getText().toString());
        settings.findViewById(R.id.rl_sex).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SexActivity a = Robolectric.buildActivity(SexActivity.class, intent).setup().get();
        draw(a);
        // Choosing male and confirming must send sex "1".
        a.findViewById(R.id.rl_male).performClick();
        a.findViewById(R.id.tv_sure).performClick();
        assertTrue(StubServer.takeRequest("user/changeSex").body.contains("\"sex\":\"1\""));
        waitFor(a::isFinishing);
        // The settings screen gets RESULT_OK for SexActivity's intent, and its label must then
        // read male.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("男", sex.getText().toString());
    }

    @Test
    public void aLongNicknameIsCutToSixteen() {
        signIn("0");
        NickNameActivity a = Robolectric.buildActivity(NickNameActivity.class).setup().get();
        EditText name = a.findViewById(R.id.et_nick_name);
        // 20 characters are typed into the field, which must end up holding 16.
        name.setText("一二三四五六七八九十一二三四五六七八九十");
        assertEquals(16, name.getText().length());
    }

    @Test
    public void completeTheInformation() {
        signIn("0");
        // identityType "0" replaces signIn's "1", and with it isJumpPerfectin must start
        // PerfectInformationActivity.
        SpzUtils.putString("identityType", "0");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SystemUtil.isJumpPerfectin(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(PerfectInformationActivity.class.getName(), intent.getComponent().getClassName());
        PerfectInformationActivity a = Robolectric.buildActivity(PerfectInformationActivity.class, intent).setup().get();
        // Identity row 7 is chosen, then form row 1 gets the unit's name.
        row(a.findViewById(R.id.recycle_identity), 7).performClick(); // 企业: real name and unit
        RecyclerView form = a.findViewById(R.id.recycle_information);
        ((EditText) row(form, 1).findViewById(R.id.et_content)).setText("康华医药");
        draw(a);
        a.findViewById(R.id.tv_save).performClick();
        // Saving sends changeProfile with key/value pairs; the reply handling must set
        // identityType to 8 and store the unit under "hospital".
        assertTrue(StubServer.takeRequest("user/changeProfile").body.contains("\"key\""));
        waitFor(() -> "8".equals(SpzUtils.getString("identityType")));
        assertEquals("康华医药", SpzUtils.getString("hospital"));
    }

    @Test
    public void changePhoneOneStepAtATime() {
        signIn("0");
        PersonalSettingsActivity settings = Robolectric.buildActivity(PersonalSettingsActivity.class).setup().get();
        settings.findViewById(R.id.rl_phone).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        ModifyPhoneActivity a = Robolectric.buildActivity(ModifyPhoneActivity.class, intent).setup().get();
        // Before any click, only the first step shows. tv_code sends a code to the stored phone,
        // and the main looper is idled so the request goes out.
        onlyStep(a, R.id.lin_one);
        a.findViewById(R.id.tv_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.takeRequest("user/sendVerifyCode").body.contains("13800000000"));
        waitFor(() -> a.findViewById(R.id.lin_two).isShown());
        onlyStep(a, R.id.lin_two);
        // Typing the six digits into the code view sends validateCode on its own, with no button
        // to press.
        typeCode(a.findViewById(R.id.number_code_view), "123456");
        assertTrue(StubServer.takeRequest("user/validateCode").body.contains("123456"));
        waitFor(() -> a.findViewById(R.id.lin_there).isShown());
        onlyStep(a, R.id.lin_there);
        ((EditText) a.findViewById(R.id.et_phone)).setText("13911112222");
        a.findViewById(R.id.tv_get_code).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(StubServer.takeRequest("user/sendVerifyCode").body.contains("13911112222"));
        waitFor(() -> a.findViewById(R.id.lin_four).isShown());
        onlyStep(a, R.id.lin_four);
        // Entering the second code sends changePhone with the new number; after that, the success
        // step must be the only one showing.
        typeCode(a.findViewById(R.id.new_number_code), "567890");
        assertTrue(StubServer.takeRequest("user/changePhone").body.contains("13911112222"));
        waitFor(() -> a.findViewById(R.id.lin_succes).isShown());
        onlyStep(a, R.id.lin_succes);
        draw(a);
    }

    /** Of the phone change's steps only the given one shows. */
    private static void onlyStep(Activity a, int shown) {
        // The five step containers in order; exactly the given one must be shown, and the entry
        // name tells which check failed.
        for (int id : new int[]{R.id.lin_one, R.id.lin_two, R.id.lin_there, R.id.lin_four, R.id.lin_succes}) {
            assertEquals(a.getResources().getResourceEntryName(id), id == shown, a.findViewById(id).isShown());
        }
    }

    private static void typeCode(NumberCodeView view, String code) {
        // The whole code goes into the code view's first EditText with a single setText.
        EditText input = findEdit(view);
        input.setText(code);
    }

    /**
     * Searches depth first in child order and returns the first EditText found, or null when the
     * tree has none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    @Test
    public void certificationOpensTheFormForAnUncheckedUser() {
        signIn("0");
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        // Opening certification first asks for the check status.
        assertNotNull(StubServer.takeRequest("identity/getCheckStatus"));
        waitFor(() -> a.findViewById(R.id.recycle_information) != null);
        RecyclerView form = a.findViewById(R.id.recycle_information);
        // Waits for the form list to exist and then for it to hold more than one row.
        waitFor(() -> form.getAdapter() != null && form.getAdapter().getItemCount() > 1);
        draw(a);
    }

    @Test
    public void submitACertificationWithAPicture() throws Exception {
        signIn("0");
        // Identity and unit are stored beforehand, so nothing is left to fill in before the
        // picture.
        SpzUtils.putString("identityType", "8"); // 企业: the name and the unit are all the form asks
        SpzUtils.putString("hospital", "康华医药");
        AuthenticationActivity a = Robolectric.buildActivity(AuthenticationActivity.class).setup().get();
        waitFor(() -> a.findViewById(R.id.lin_save) != null);
        // The save button on the first page leads to the picture step; idling runs any work it
        // posted.
        a.findViewById(R.id.lin_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Both permissions are granted before the picture tap, so the app finds the camera and
        // storage allowed.
        shadowOf(a.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        a.findViewById(R.id.iv_picture).performClick();
        // Choosing the photo option must start an ACTION_PICK intent.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // the picked picture is in the media store; the gallery answers with its content Uri
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "licence.png");
        // Inserting a row gives the content Uri a gallery would return; the DATA column of that
        // row gives the file path behind it.
        Uri uri = a.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Declared outside the try block because the upload check further down needs its name.
        File picture;
        try (Cursor c = a.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            c.moveToFirst();
            picture = new File(c.getString(0));
        }
        // The folders above the path may be missing; a 40 by 30 PNG is then written there, so the
        // app has a real image to read.
        picture.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The gallery's reply carries the Uri as its data, as a picked image does.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

        // Waits for the certification request. system/upload must carry the picture's file name,
        // and identity/uploadCertification must carry cover.png.
        waitFor(() -> StubServer.requests().stream().anyMatch(r -> r.route.equals("identity/uploadCertification")));
        assertTrue(StubServer.takeRequest("system/upload").body.contains(picture.getName()));
        assertTrue(StubServer.takeRequest("identity/uploadCertification").body.contains("cover.png"));
        draw(a);
        // Submitting sends uploadInfo with the unit name stored at the start.
        a.findViewById(R.id.tv_submit).performClick();
        assertTrue(StubServer.takeRequest("identity/uploadInfo").body.contains("康华医药"));
    }
}
