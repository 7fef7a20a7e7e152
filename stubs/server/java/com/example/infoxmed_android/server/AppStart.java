// The start (README: bash build-tools/start.sh): runs the app in its host, Robolectric, from its launcher,
// against the backend stand-in (StubServer) on loopback. Kept out of the normal test run by the pom.
package com.example.infoxmed_android.server;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Starts the app as a user does: the application from the manifest, then the launcher activity; runs the
 * main looper for -Dstart.seconds of clock (default 12), accepting the agreement dialog on first use and
 * following every activity and service the app starts; then prints the activity in front with the texts
 * of its window and saves target/start-screen.png.
 * -Dstart.link=infoxmed://app?GOTO=activity.home.X opens the app from that link instead (an ACTION_VIEW
 * intent to the activity the manifest declares for it, NavigationActivity) and saves target/start-link.png.
 * -Dstart.log=true prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class AppStart {
    private static final long STEP_MS = 100;

    private final List<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private final List<Service> services = new ArrayList<>();
    private final Set<Activity> paused = new HashSet<>();
    private boolean agreementHandled;

    @BeforeClass
    public static void startServer() {
        // before the application is created, so net.Urls reads the stand-in's address
        int port = StubServer.start();
        System.out.println("stand-in server: http://127.0.0.1:" + port + "/ (data " + System.getProperty("stub.data", "stubs/server/data") + ")");
    }

    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.log")) ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("application: " + app.getClass().getName());
        checkBaseUrl();

        String link = System.getProperty("start.link", "");
        Intent first;
        if (link.isEmpty()) {
            first = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        } else {
            first = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            System.out.println("opening link: " + link);
        }
        first.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (!launch(first)) throw new AssertionError("no activity in the manifest for " + first);

        long seconds = Long.getLong("start.seconds", 12);
        for (long t = 0; t < seconds * 1000; t += STEP_MS) {
            Thread.sleep(STEP_MS / 2); // lets the app's network threads answer in real time
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(STEP_MS));
            acceptAgreement();
            follow();
        }
        report(new File("target", link.isEmpty() ? "start-screen.png" : "start-link.png"));
    }

    /** Warns when net.Urls was read before the stand-in set its address. */
    private void checkBaseUrl() {
        try {
            Object base = Class.forName("com.example.infoxmed_android.net.Urls").getField("BASEURL").get(null);
            System.out.println("app base URL: " + base);
            if (!System.getProperty("infoxmed.baseurl").equals(base)) System.out.println("WARNING: the app does not call the stand-in server");
        } catch (ReflectiveOperationException e) {
            System.out.println("app base URL: net.Urls not found (" + e + ")");
        }
    }

    /** Starts the activity the intent resolves to in the app, as the system would; false if none. */
    private boolean launch(Intent intent) {
        Class<? extends Activity> cls = resolve(intent);
        if (cls == null) {
            System.out.println("started outside the app (nothing here handles it): " + intent);
            return false;
        }
        if (!activities.isEmpty()) {
            ActivityController<? extends Activity> top = activities.get(activities.size() - 1);
            // Only pauses the activity it covers and never stops it, unlike Android, which also
            // stops an activity once a new full-screen one hides it; the paused set makes sure
            // each activity is paused at most once and resumed at most once.
            if (!top.get().isFinishing() && paused.add(top.get())) top.pause();
        }
        System.out.println("-> " + cls.getName() + (intent.getData() != null ? " " + intent.getData() : ""));
        // Every resolved intent builds a new activity on top, whatever its flags or the manifest's
        // launch mode, unlike Android, which can reuse or clear activities for them (for example
        // FLAG_ACTIVITY_CLEAR_TOP or singleTask).
        activities.add(Robolectric.buildActivity(cls, intent).setup());
        return true;
    }

    private Class<? extends Activity> resolve(Intent intent) {
        String name = null;
        ComponentName component = intent.getComponent();
        if (component != null) {
            name = component.getClassName();
        } else {
            ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null
                    && RuntimeEnvironment.getApplication().getPackageName().equals(info.activityInfo.packageName)) {
                name = info.activityInfo.name;
            }
        }
        if (name == null) return null;
        try {
            return Class.forName(name).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            System.out.println("activity class missing: " + name);
            return null;
        }
    }

    /** Starts what the app asked for since the last step, and closes the activities that finished. */
    private void follow() {
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            launch(next);
        }
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            startService(next);
        }
        for (int i = activities.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> c = activities.get(i);
            if (c.get().isFinishing()) {
                activities.remove(i);
                if (!paused.remove(c.get())) c.pause();
                // The finished activity is stopped and destroyed before the one below it is
                // resumed, unlike Android, which resumes the activity below first and only then
                // stops and destroys the finished one.
                c.stop().destroy();
                System.out.println("<- " + c.get().getClass().getName() + " finished");
                // Resumes the activity below only when the finished one was on top; when an
                // activity lower in the stack finishes, none is resumed.
                if (i == activities.size() && i > 0 && paused.remove(activities.get(i - 1).get())) activities.get(i - 1).resume();
            }
        }
    }

    private void startService(Intent intent) {
        ComponentName component = intent.getComponent();
        if (component == null) return;
        try {
            Class<? extends Service> cls = Class.forName(component.getClassName()).asSubclass(Service.class);
            System.out.println("service " + cls.getName());
            // Each start builds a new service instance and calls onStartCommand on it, unlike
            // Android, which keeps one instance of a running service and delivers later starts to
            // that same instance.
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get());
        } catch (Throwable e) {
            System.out.println("service " + component.getClassName() + " failed: " + e);
        }
    }

    /** On first use SplashActivity shows the agreement dialog: tap its agree button, as a user would. */
    private void acceptAgreement() {
        if (agreementHandled || activities.isEmpty()
                || !activities.get(activities.size() - 1).get().getClass().getSimpleName().equals("SplashActivity")) return;
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return;
        int ok = RuntimeEnvironment.getApplication().getResources().getIdentifier("tv_dialog_ok", "id", RuntimeEnvironment.getApplication().getPackageName());
        View button = ok == 0 ? null : dialog.findViewById(ok);
        if (button == null) return;
        agreementHandled = true;
        System.out.println("agreement dialog: " + texts(dialog.getWindow().getDecorView()));
        System.out.println("tapping " + ((TextView) button).getText());
        button.performClick();
    }

    private void report(File png) throws IOException {
        StringBuilder routes = new StringBuilder();
        for (StubServer.Request r : StubServer.requests()) {
            routes.append(routes.length() == 0 ? "" : ", ").append(r.route).append(r.status == 404 ? " (404)" : "");
        }
        System.out.println("requests to the stand-in: " + routes);
        if (activities.isEmpty()) {
            System.out.println("no activity in front: the app has closed");
            return;
        }
        Activity front = activities.get(activities.size() - 1).get();
        System.out.println("in front: " + front.getClass().getName());
        View decor = front.getWindow().getDecorView();
        System.out.println("texts: " + texts(decor));
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        } else {
            dialog = null;
        }
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen(decor, dialog).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getPath());
    }

    /** The texts of the shown TextViews under the view, in layout order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!v.isShown()) return;
        if (v instanceof TextView) {
            String s = ((TextView) v).getText().toString().trim();
            if (!s.isEmpty()) out.add(s.replace('\n', ' '));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    /** Draws the activity's window, and a shown dialog's window over it, as the screen shows them. */
    static Bitmap screen(View decor, Dialog dialog) {
        int w = decor.getWidth(), h = decor.getHeight();
        if (w == 0 || h == 0) {
            w = decor.getResources().getDisplayMetrics().widthPixels;
            h = decor.getResources().getDisplayMetrics().heightPixels;
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        if (dialog != null) {
            WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
            if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) {
                canvas.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
            }
            View d = dialog.getWindow().getDecorView();
            Rect at = new Rect();
            Gravity.apply(lp.gravity == 0 ? Gravity.CENTER : lp.gravity, d.getWidth(), d.getHeight(), new Rect(0, 0, w, h), lp.x, lp.y, at);
            // Only the latest shown dialog is drawn over the activity; other windows the app may
            // show, such as popups and toasts, are not, and neither is the status bar.
            canvas.save();
            canvas.translate(at.left, at.top);
            d.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}
