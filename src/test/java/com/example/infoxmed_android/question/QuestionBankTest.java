package com.example.infoxmed_android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.activity.home.QuestionBankSearchActivity;
import com.example.infoxmed_android.activity.question.AnswerSheetActivity;
import com.example.infoxmed_android.activity.question.HomeQuestionActivity;
import com.example.infoxmed_android.activity.question.PatternsActivity;
import com.example.infoxmed_android.bean.QuickExerciseBean;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.DataHelper;
import com.example.infoxmed_android.utile.SpzUtils;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.io.FileReader;
import java.io.Serializable;
import java.util.concurrent.Callable;

/** Question bank (issue 9). Pending: runs once BaseActivity and its cycle compile. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuestionBankTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    private static void signIn() {
        SpzUtils.putString("token", "t1");
        SpzUtils.putString("userId", "1");
    }

    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 60 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Job 1: the search button opens QuestionBankSearchActivity for the selected tab. */
    @Test
    public void searchOpensForSelectedTab() {
        signIn();
        HomeQuestionActivity activity = Robolectric.buildActivity(HomeQuestionActivity.class).setup().get();
        activity.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionBankSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(0, next.getIntExtra("mSelectType", -1));
    }

    /** Job 3: answer the stand-in's drill, submit, and the record of the answers is sent. */
    @Test
    public void drillSubmitSendsRecords() throws Exception {
        signIn();
        StubServer.clearRequests();
        QuickExerciseBean bean = new Gson().fromJson(new FileReader("stubs/server/data/tiku/quickExercise.json"), QuickExerciseBean.class);
        Intent intent = new Intent().putExtra("data", (Serializable) bean.getData()).putExtra("inFullScreen", false);
        PatternsActivity activity = Robolectric.buildActivity(PatternsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getQuestionList().get(0).setResult("A");   // right
        activity.getQuestionList().get(1).setResult("C");   // wrong
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the sheet dialog's submit button
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        StubServer.Request request = StubServer.takeRequest("tiku/uploadExerciseRecord");
        assertNotNull(request);
        assertTrue(request.body.contains("\"isRight\":1") && request.body.contains("\"isRight\":0"));
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        assertNotNull(DataHelper.getInstance().getData("1"));
    }

    /** Job 5: a wrong answer to a training question posts its record with isRight 0. */
    @Test
    public void wrongTrainingAnswerIsRecorded() throws Exception {
        signIn();
        StubServer.clearRequests();
        Intent intent = new Intent().putExtra("ykbMenuId", "3011").putExtra("mLevel4Title", "慢性心力衰竭").putExtra("mTwoTTitle", "慢性心力衰竭");
        PlanAnswerSheetActivity activity = Robolectric.buildActivity(PlanAnswerSheetActivity.class, intent).setup().get();
        waitFor(() -> activity.findViewById(R.id.recycleAnswer) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleAnswer)).getChildCount() > 0);
        RecyclerView options = activity.findViewById(R.id.recycleAnswer);
        options.getChildAt(1).performClick();                // "B" where "A" is right
        StubServer.Request request = StubServer.takeRequest("tiku/guipei/uploadYkbExerciseRecord");
        assertTrue(request.body.contains("\"isRight\":0") && request.body.contains("\"yourAnswer\":\"B\""));
        assertEquals("您的答案：B", ((TextView) activity.findViewById(R.id.tv_your_answer)).getText().toString());
    }
}
