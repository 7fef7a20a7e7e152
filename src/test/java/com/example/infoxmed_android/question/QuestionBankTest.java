/*
 * Drives the question-bank screens under Robolectric with a paused main looper, against a
 * StubServer started once for the class. Each test signs in through SpzUtils, builds an activity
 * from an Intent, clicks views, and then steps the looper with waitFor until the screen or
 * StubServer's recorded requests show the expected result. The practice helpers chain in order:
 * tap finds the ViewPager page whose title holds a question and clicks its option rows, submit
 * clicks the page's button and then the answer-sheet dialog's button, and sheetAfterSubmit waits
 * for the page to finish and builds the AnswerSheetActivity it started. The training tests share
 * openFirstGroup, which waits for the chapter list and expands its first group.
 */
package com.example.infoxmed_android.question;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ReplacementSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.Screens;
import com.example.infoxmed_android.activity.home.HomeTrainingAssessmentActivity;
import com.example.infoxmed_android.activity.home.PlanAnswerSheetActivity;
import com.example.infoxmed_android.activity.home.QuestionBankSearchActivity;
import com.example.infoxmed_android.activity.question.AnswerSheetActivity;
import com.example.infoxmed_android.activity.question.CheckParsingActivity;
import com.example.infoxmed_android.activity.question.ExaminationPracticePageActivity;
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
import org.robolectric.shadows.ShadowDialog;

import java.io.FileReader;
import java.io.Serializable;
import java.time.Duration;
import java.util.concurrent.Callable;

/** Question bank and residency-training practice. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class QuestionBankTest {

    /**
     * Runs once for the whole class, so every test shares one StubServer; tests that count
     * requests call clearRequests themselves first.
     */
    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    /**
     * Each test calls this first, so the screens it opens find a token and user id and act for a
     * signed-in user; TapGuards is reset before anything is clicked.
     */
    private static void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        SpzUtils.putString("token", "t1");
        SpzUtils.putString("userId", "1");
    }

    /**
     * Calls done up to 200 times and stops as soon as it returns true. Each round moves the paused
     * looper's clock 50 ms, which runs delayed posts, and then sleeps 50 ms of real time. After
     * 200 rounds (about 10 s of looper time) it returns without failing, so the caller's next
     * assertion reports the miss.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            // idleFor, not idle: the screens post their follow-up requests with a small delay
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // The real sleep gives work on other threads, such as network replies, time to post
            // back to the main looper; idleFor alone only runs tasks already queued there.
            Thread.sleep(50);
        }
        // Runs whatever the last round or the last condition check posted, so callers see a
        // settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The option rows of the practice page whose question contains the text, or null. */
    private static RecyclerView options(Activity activity, String question) {
        ViewPager pager = activity.findViewById(R.id.viewPagerExam);
        // Only pages the ViewPager has already created are its children, so a question far from
        // the current page is not found until the pager moves near it.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Uses contains rather than equals, so the question text only has to be part of the
            // title.
            if (((TextView) page.findViewById(R.id.tv_title)).getText().toString().contains(question)) {
                return page.findViewById(R.id.recycleAnswer);
            }
        }
        return null;
    }

    /**
     * Waits until the question's page exists and its option list has rows, then clicks the rows in
     * the order given. Rows are child indexes of recycleAnswer, and the tests treat 0 as option A
     * and 1 as B. The list is looked up again for each click rather than kept between clicks.
     */
    private static void tap(Activity activity, String question, int... rows) throws Exception {
        waitFor(() -> options(activity, question) != null && options(activity, question).getChildCount() > 0);
        for (int row : rows) {
            options(activity, question).getChildAt(row).performClick();
        }
    }

    /** Opens the answer-sheet dialog from the page's submit button and submits. */
    private static void submit(Activity activity) {
        // The first click only shows the answer-sheet dialog; the idle lets it appear before
        // getLatestDialog is read, which could otherwise return an earlier dialog or null.
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_submit).performClick();
    }

    /**
     * Submitting finishes the page, so this waits for isFinishing and then takes the Intent the
     * page started. Building AnswerSheetActivity from that same Intent hands it the page's extras.
     */
    private static AnswerSheetActivity sheetAfterSubmit(Activity activity) throws Exception {
        waitFor(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(AnswerSheetActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(AnswerSheetActivity.class, next).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static Intent keyPointPage() {
        // the extras ExaminationPracticeActivity puts; no jump to the next question
        return new Intent().putExtra("id", "101").putExtra("count", "3").putExtra("isNext", false).putExtra("inFullScreen", false);
    }

    /** The search button opens QuestionBankSearchActivity for the selected tab. */
    @Test
    public void searchOpensForSelectedTab() {
        signIn();
        HomeQuestionActivity activity = Robolectric.buildActivity(HomeQuestionActivity.class).setup().get();
        Screens.draw(activity);
        activity.findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(QuestionBankSearchActivity.class.getName(), next.getComponent().getClassName());
        // A default of -1 tells a missing extra apart from tab 0.
        assertEquals(0, next.getIntExtra("mSelectType", -1));
    }

    /** Answer the stand-in's drill, submit, and the record of the answers is sent. */
    @Test
    public void drillSubmitSendsRecords() throws Exception {
        signIn();
        // Cleared first, so takeRequest below can only find this test's upload.
        StubServer.clearRequests();
        // Reads the drill from the JSON file under StubServer's data folder, a path relative to
        // the working directory, so the page gets its questions from the Intent.
        QuickExerciseBean bean = new Gson().fromJson(new FileReader("stubs/server/data/tiku/quickExercise.json"), QuickExerciseBean.class);
        // The cast to Serializable picks that putExtra overload for the list.
        Intent intent = new Intent().putExtra("data", (Serializable) bean.getData()).putExtra("inFullScreen", false);
        PatternsActivity activity = Robolectric.buildActivity(PatternsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Results are set straight on the activity's question list, without clicking options:
        // question 0 gets its key and question 1 a wrong letter.
        activity.getQuestionList().get(0).setResult("A");   // right
        activity.getQuestionList().get(1).setResult("C");   // wrong
        Screens.draw(activity);
        activity.findViewById(R.id.tv_submit).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the sheet dialog's submit button
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_submit).performClick();
        // The upload has to carry both isRight 1 and isRight 0, one for each answered question.
        StubServer.Request request = StubServer.takeRequest("tiku/uploadExerciseRecord");
        assertNotNull(request);
        assertTrue(request.body.contains("\"isRight\":1") && request.body.contains("\"isRight\":0"));
        // Stops when the page either starts a screen or finishes; only finishing is asserted after
        // that.
        waitFor(() -> shadowOf(activity).getNextStartedActivity() != null || activity.isFinishing());
        assertTrue(activity.isFinishing());
        // Submitting also leaves an entry under key "1" in DataHelper's shared instance.
        assertNotNull(DataHelper.getInstance().getData("1"));
    }

    /** A wrong answer to a training question posts its record with isRight 0. */
    @Test
    public void wrongTrainingAnswerIsRecorded() throws Exception {
        signIn();
        StubServer.clearRequests();
        // ykbMenuId picks the chapter; the two title extras both carry the chapter's name.
        Intent intent = new Intent().putExtra("ykbMenuId", "3011").putExtra("mLevel4Title", "慢性心力衰竭").putExtra("mTwoTTitle", "慢性心力衰竭");
        PlanAnswerSheetActivity activity = Robolectric.buildActivity(PlanAnswerSheetActivity.class, intent).setup().get();
        // Options appear only after the question has loaded, so this waits for rows in
        // recycleAnswer.
        waitFor(() -> activity.findViewById(R.id.recycleAnswer) != null
                && ((RecyclerView) activity.findViewById(R.id.recycleAnswer)).getChildCount() > 0);
        RecyclerView options = activity.findViewById(R.id.recycleAnswer);
        // A single click both answers and uploads; unlike the drill there is no submit step.
        options.getChildAt(1).performClick();                // "B" where "A" is right
        StubServer.Request request = StubServer.takeRequest("tiku/guipei/uploadYkbExerciseRecord");
        assertTrue(request.body.contains("\"isRight\":0") && request.body.contains("\"yourAnswer\":\"B\""));
        // The screen echoes the chosen letter after a fixed label.
        assertEquals("您的答案：B", ((TextView) activity.findViewById(R.id.tv_your_answer)).getText().toString());
        Screens.draw(activity);
    }

    /** Answering a training question updates its chapter's counts, and today's counts are asked for again. */
    @Test
    public void trainingAnswerUpdatesCounts() throws Exception {
        signIn();
        SpzUtils.putString("guipeiCategoryName", "内科");
        // Built and left open, so that once a training answer is given its training tab is there
        // to request today's counts again.
        Robolectric.buildActivity(HomeQuestionActivity.class).setup();   // its training tab shows today's counts
        Intent intent = new Intent().putExtra("mGuipeiCategoryName", "内科");
        HomeTrainingAssessmentActivity activity = Robolectric.buildActivity(HomeTrainingAssessmentActivity.class, intent).setup().get();
        ExpandableListView chapters = openFirstGroup(activity);
        // Child 0 is the group row and child 1 the first chapter. The count reads done/total and
        // accuracy: 2 of 3 done at 50% means 1 right.
        assertEquals("(2/3  正确率50%)", text(chapters.getChildAt(1), R.id.tv_count));
        chapters.getChildAt(1).findViewById(R.id.item_linear).performClick();
        // peekNextStartedActivity leaves the Intent queued, so getNextStartedActivity on the next
        // line still returns it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PlanAnswerSheetActivity sheet = Robolectric.buildActivity(PlanAnswerSheetActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        waitFor(() -> sheet.findViewById(R.id.recycleAnswer) != null
                && ((RecyclerView) sheet.findViewById(R.id.recycleAnswer)).getChildCount() > 0);
        // Cleared after the sheet has loaded, so the todayStatistics request found below was sent
        // after the answer.
        StubServer.clearRequests();
        ((RecyclerView) sheet.findViewById(R.id.recycleAnswer)).getChildAt(1).performClick();   // wrong
        // The chapter row refreshes only after the upload returns. One more wrong answer gives 3
        // of 3 done with 1 right, and 1/3 shows as 33%.
        waitFor(() -> text(chapters.getChildAt(1), R.id.tv_count).startsWith("(3/3"));
        assertEquals("(3/3  正确率33%)", text(chapters.getChildAt(1), R.id.tv_count));
        assertNotNull(StubServer.takeRequest("tiku/guipei/todayStatistics"));
        Screens.draw(activity);
    }

    /** Rule: the chapter list shows each group's counts once all have come, even when the first group's come last. */
    @Test
    public void trainingCountsWaitForEveryGroup() throws Exception {
        signIn();
        SpzUtils.putString("guipeiCategoryName", "内科");
        StubServer.clearRequests();
        // Replies to getExerciseStatistics whose body holds ykbMenuId 301 are held back, so the
        // first group's counts arrive after the other groups' counts.
        StubServer.slow("tiku/guipei/getExerciseStatistics", "\"ykbMenuId\":301");   // the first group's chapters
        Intent intent = new Intent().putExtra("mGuipeiCategoryName", "内科");
        HomeTrainingAssessmentActivity activity = Robolectric.buildActivity(HomeTrainingAssessmentActivity.class, intent).setup().get();
        ExpandableListView chapters = openFirstGroup(activity);
        // Waits for the total and then checks the done count as well, so the row must show both
        // numbers from the delayed reply.
        waitFor(() -> text(chapters.getChildAt(0), R.id.tv_all_four_count).endsWith("共有3题"));
        StubServer.clearRequests();
        assertEquals("已做2题/共有3题", text(chapters.getChildAt(0), R.id.tv_all_four_count));
    }

    /** Key-point practice, one right and one wrong answer, submit: the sheet shows 2 answered, 1 right, 50%. */
    @Test
    public void keyPointPracticeSheetShowsCountAndAccuracy() throws Exception {
        signIn();
        ExaminationPracticePageActivity page = Robolectric.buildActivity(ExaminationPracticePageActivity.class, keyPointPage()).setup().get();
        // Option 0 is A, this question's key.
        tap(page, "慢性心力衰竭最常见的诱因", 0);   // A, right
        tap(page, "原发性高血压最常见的死亡原因", 0);  // A where B is right
        submit(page);
        // The sheet counts 2 answered and 1 right, and 1 of 2 shows as 50%.
        AnswerSheetActivity sheet = sheetAfterSubmit(page);
        assertEquals("2", text(sheet, R.id.tv_grand));
        assertEquals("1", text(sheet, R.id.tv_right));
        assertEquals("50%", text(sheet, R.id.tv_correct));
        Screens.draw(sheet);
    }

    /** Rule: on the explanations page the question-type tag is drawn as one chip within the question's first line. */
    @Test
    public void explanationTagShowsItsWord() throws Exception {
        signIn();
        ExaminationPracticePageActivity page = Robolectric.buildActivity(ExaminationPracticePageActivity.class, keyPointPage()).setup().get();
        // Option B is chosen, so the sheet has one answered question to explain.
        tap(page, "慢性心力衰竭最常见的诱因", 1);
        submit(page);
        AnswerSheetActivity answers = sheetAfterSubmit(page);
        // tv_patterns on the sheet starts CheckParsingActivity, which opens here from the Intent
        // the sheet started.
        answers.findViewById(R.id.tv_patterns).performClick();
        Intent next = shadowOf(answers).getNextStartedActivity();
        assertEquals(CheckParsingActivity.class.getName(), next.getComponent().getClassName());
        CheckParsingActivity activity = Robolectric.buildActivity(CheckParsingActivity.class, next).setup().get();
        waitFor(() -> ((ViewPager) activity.findViewById(R.id.viewPagerExam)).getChildCount() > 0);
        // The title's width, height and Layout are read below, so the screen is drawn first.
        Screens.draw(activity);
        TextView title = ((ViewPager) activity.findViewById(R.id.viewPagerExam)).getChildAt(0).findViewById(R.id.tv_title);
        Spanned question = (Spanned) title.getText();
        // The first ReplacementSpan in the title is the tag, and the text it covers must be
        // exactly the type word.
        ReplacementSpan tag = question.getSpans(0, question.length(), ReplacementSpan.class)[0];
        assertEquals("单选题", question.subSequence(question.getSpanStart(tag), question.getSpanEnd(tag)).toString());
        // The Canvas subclass keeps the last bitmap passed to drawBitmap while the title draws,
        // which is the tag's chip.
        Bitmap[] drawn = new Bitmap[1];   // the tag's picture, as the title draws it
        title.draw(new Canvas(Bitmap.createBitmap(title.getWidth(), title.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, android.graphics.Paint paint) {
                drawn[0] = bitmap;
            }
        });
        // The chip's top-left pixel must equal this fixed ARGB value.
        assertEquals(0xFF4B639F, drawn[0].getPixel(0, 0));
        // The chip may be no taller than the first line of the title's Layout (line bottom minus
        // line top), so it fits inside that line.
        assertTrue(drawn[0].getHeight() <= title.getLayout().getLineBottom(0) - title.getLayout().getLineTop(0));
    }

    /** Rule: a drill submitted with no answers reaches the sheet with 0 answered and 0% accuracy. */
    @Test
    public void noAnswersGiveZeroAccuracy() throws Exception {
        signIn();
        QuickExerciseBean bean = new Gson().fromJson(new FileReader("stubs/server/data/tiku/quickExercise.json"), QuickExerciseBean.class);
        Intent intent = new Intent().putExtra("data", (Serializable) bean.getData()).putExtra("inFullScreen", false);
        PatternsActivity activity = Robolectric.buildActivity(PatternsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Submits without answering anything.
        submit(activity);
        AnswerSheetActivity sheet = sheetAfterSubmit(activity);
        // With 0 answered, the accuracy must read 0%.
        assertEquals("0", text(sheet, R.id.tv_grand));
        assertEquals("0%", text(sheet, R.id.tv_correct));
    }

    /** Rule: single choice keeps the last tap; multiple choice joins the taps in option order, checked against the key. */
    @Test
    public void singleAndMultipleChoiceAreChecked() throws Exception {
        signIn();
        StubServer.clearRequests();
        ExaminationPracticePageActivity page = Robolectric.buildActivity(ExaminationPracticePageActivity.class, keyPointPage()).setup().get();
        // B and then A on a single-choice question: only the last click is kept, so A is recorded
        // and marked right.
        tap(page, "慢性心力衰竭最常见的诱因", 1, 0);               // B, then A (the key)
        ((ViewPager) page.findViewById(R.id.viewPagerExam)).setCurrentItem(2, false);
        // The clicks go C, A, B; the record must read ABC, in option order rather than click
        // order, to match the key.
        tap(page, "急性心肌梗死心电图特征性改变", 2, 0, 1);        // C, A, B for the key ABC
        submit(page);
        String body = StubServer.takeRequest("tiku/uploadExerciseRecord").body;
        // Matching isRight and yourAnswer as neighbouring keys ties each flag to its own answer.
        assertTrue(body.contains("\"isRight\":1,\"yourAnswer\":\"A\","));
        assertTrue(body.contains("\"isRight\":1,\"yourAnswer\":\"ABC\","));
    }

    /** Rule: the first chapter of a training group opens; a later one asks a non-VIP user to join and sends nothing. */
    @Test
    public void laterChaptersNeedVip() throws Exception {
        signIn();
        SpzUtils.putString("guipeiCategoryName", "内科");
        StubServer.clearRequests();
        Intent intent = new Intent().putExtra("mGuipeiCategoryName", "内科");
        HomeTrainingAssessmentActivity activity = Robolectric.buildActivity(HomeTrainingAssessmentActivity.class, intent).setup().get();
        ExpandableListView chapters = openFirstGroup(activity);
        // Child 0 is the group row, so child 2 is the second chapter.
        chapters.getChildAt(2).findViewById(R.id.item_linear).performClick();   // second chapter
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        chapters.getChildAt(1).findViewById(R.id.item_linear).performClick();   // first chapter
        // The first takeRequest finds the first chapter's request; the second returns null, so the
        // second chapter's click sent none.
        assertNotNull(StubServer.takeRequest("tiku/guipei/continueExercise"));
        assertNull(StubServer.takeRequest("tiku/guipei/continueExercise"));
        // Opening the chapter starts PlanAnswerSheetActivity only after the request returns, so
        // this waits for it.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(PlanAnswerSheetActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The training screen's chapter list, once shown, with its first group open. */
    private static ExpandableListView openFirstGroup(HomeTrainingAssessmentActivity activity) throws Exception {
        waitFor(() -> activity.findViewById(R.id.expandable_listview) != null
                && ((ViewGroup) activity.findViewById(R.id.expandable_listview)).getChildCount() > 0);
        ExpandableListView chapters = activity.findViewById(R.id.expandable_listview);
        // Expanding adds the chapter rows after the group row; the idle lays them out before
        // callers read children 1 and 2.
        chapters.expandGroup(0);
        shadowOf(Looper.getMainLooper()).idle();
        return chapters;
    }
}
