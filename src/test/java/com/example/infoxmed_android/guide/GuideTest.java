package com.example.infoxmed_android.guide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.activity.home.GuideDetailsActivity;
import com.example.infoxmed_android.activity.home.HarvardNewsActivity;
import com.example.infoxmed_android.activity.home.guide.GuiDeClinicalActivity;
import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.server.StubServer;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.SpzUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Issue 6: clinical guidelines and overseas university news. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class GuideTest {

    @BeforeClass
    public static void server() {
        StubServer.start();
    }

    @Before
    public void signIn() {
        com.example.infoxmed_android.TapGuards.reset();
        StubServer.clearRequests();
        SpzUtils.putString("token", "t-6");
        SpzUtils.putString("userId", "6");
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
        }
        assertTrue("timed out", done.getAsBoolean());
    }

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

    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static boolean sent(String route, String part) {
        for (StubServer.Request r : StubServer.requests()) {
            if (r.route.equals(route) && r.body.contains(part)) return true;
        }
        return false;
    }

    /** Opens guidelines by the home shortcut's route and shows the department page's list. */
    private RecyclerView openDepartment(int page, String name) {
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        JumpUtil.mNewJump(home, "activity.home.guide.GuiDeClinicalActivity");
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(GuiDeClinicalActivity.class.getName(), open.getComponent().getClassName());
        GuiDeClinicalActivity a = Robolectric.buildActivity(GuiDeClinicalActivity.class, open).setup().get();
        ViewPager pager = a.findViewById(R.id.indent_viewpager);
        waitFor(() -> pager.getAdapter().getCount() == 5);
        pager.setCurrentItem(page);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = null;
        for (Fragment x : a.getSupportFragmentManager().getFragments()) {
            if (name.equals(x.getArguments().getString("departmentName"))) f = x;
        }
        RecyclerView rv = list(f.getView());
        waitFor(() -> rv.getAdapter().getItemCount() >= 3);
        return rv;
    }

    @Test
    public void pickDepartmentAndOpenGuideline() {
        RecyclerView rv = openDepartment(2, "内分泌科");
        assertTrue(sent("guideline/getList", "\"ejks\":\"内分泌科\""));
        row(rv, 0).performClick();
        Intent next = shadowOf((Activity) rv.getContext()).getNextStartedActivity();
        assertEquals(GuideDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5011, next.getIntExtra("guide_id", 0));

        GuideDetailsActivity d = Robolectric.buildActivity(GuideDetailsActivity.class, next).setup().get();
        TextView title = d.findViewById(R.id.tv_cn_title);
        waitFor(() -> "中国高血压防治指南（2024年修订版）".contentEquals(title.getText()));
    }

    @Test
    public void allTabSendsNoDepartment() {
        openDepartment(0, "全部");
        boolean plain = false;
        for (StubServer.Request r : StubServer.requests()) {
            if (r.route.equals("guideline/getList") && !r.body.contains("ejks")) plain = true;
        }
        assertTrue(plain);
    }

    @Test
    public void detailsNeedLogin() {
        RecyclerView rv = openDepartment(0, "全部");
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
        assertEquals(Integer.MAX_VALUE, abs.getMaxLines());
        d.findViewById(R.id.lin_close).performClick();
        assertEquals(3, abs.getMaxLines());
    }

    @Test
    public void universityNewsList() {
        Intent i = new Intent().putExtra("position", 2);
        i.setClassName("com.example.infoxmed_android", HarvardNewsActivity.class.getName());
        HarvardNewsActivity a = Robolectric.buildActivity(HarvardNewsActivity.class, i).setup().get();
        assertTrue(StubServer.takeRequest("harvard/getNewsBySource").body.contains("Stanford"));
        RecyclerView rv = a.findViewById(R.id.rv_id);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 3);
    }
}
