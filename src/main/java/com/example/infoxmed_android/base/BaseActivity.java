/*
 * Gives each screen a fixed start-up order and shared helpers. attachBaseContext may swap in a
 * context with a saved font scale before anything else runs; onCreate styles the status bar, then
 * inflates the layout and calls the two init hooks. The overridable is* methods let a subclass opt
 * out of each behaviour. The helpers cover intent building, toasts, the soft keyboard, stored
 * login and VIP flags, and a one-permission request whose outcome comes back through two empty
 * callbacks.
 */
package com.example.infoxmed_android.base;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.example.infoxmed_android.activity.my.login.LoginActivity;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpzUtils;
import com.example.infoxmed_android.utile.StatusBarUtil;
import com.example.infoxmed_android.utile.SystemUtil;
import com.example.infoxmed_android.utile.ToastUtil;
import com.hjq.toast.ToastUtils;

/**
 * The base of the app's screens: onCreate sets the layout from intiLayout(), then runs initView()
 * and initData(). It applies the font scale chosen in ChgFontActivity, the status bar style, and
 * hands permission results to onPermissionGranted / onPermissionDenied.
 */
public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Request code stamped on every requestPermission call. onRequestPermissionsResult ignores
     * results with any other code, so a subclass asking with its own code handles those itself.
     */
    private static final int PERMISSION_REQUEST = 0x100;
    /**
     * Simple name of the concrete subclass, e.g. "LoginActivity" for a LoginActivity instance.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Layout resource given to setContentView in onCreate, read once before initView.
     */
    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();

    @Override
    protected void attachBaseContext(Context base) {
        // attachBaseContext runs before onCreate, so an isEnlargeFont override must not rely on
        // fields set later. The stored value defaults to 0, which skips the change: with nothing
        // saved the system scale stays, and with 1.2 saved text is drawn 20% larger than at scale
        // 1.
        float scale = isEnlargeFont() ? SpInfoUtil.getFloat("字体大小调整", 0) : 0;
        if (scale > 0) {
            // The copy is changed so the incoming context's configuration is left as it is;
            // createConfigurationContext returns a new context carrying the scale.
            Configuration configuration = new Configuration(base.getResources().getConfiguration());
            configuration.fontScale = scale;
            base = base.createConfigurationContext(configuration);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen and a status bar colour are alternatives; the light-icon call below is also
        // told the mode.
        if (isUseFullScreenMode()) {
            StatusBarUtil.transparencyBar(this);
        } else {
            StatusBarUtil.setStatusBarColor(this, getStatusBarColor());
        }
        StatusBarUtil.setLightStatusBar(this, isUseBlackFontWithStatusBar(), isUseFullScreenMode());
        // initView runs after setContentView so its findViewById calls find the inflated views,
        // and initData runs after initView so loaded data has views to fill.
        setContentView(intiLayout());
        initView();
        initData();
    }

    /** true: the content goes under a transparent status bar. */
    protected boolean isUseFullScreenMode() {
        return false;
    }

    /** true: dark status bar icons. */
    protected boolean isUseBlackFontWithStatusBar() {
        return true;
    }

    /** The status bar colour resource when not full screen. */
    protected int getStatusBarColor() {
        return com.example.infoxmed_android.R.color.color_FFFFFF;
    }

    /** false: the screen keeps the system font size. */
    protected boolean isEnlargeFont() {
        return true;
    }

    public void startActivity(Class<?> cls) {
        startActivity(cls, null);
    }

    /**
     * Extras are copied only when a bundle is given; a null bundle starts the screen with none.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Builds the intent the same way; the result comes back to onActivityResult with requestCode.
     */
    public void startActivityForResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }

    public void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public void showpictureToast(String msg) {
        ToastUtil.showImageToas(this, msg);
    }

    /**
     * Uses the focused view's window token; with nothing focused the keyboard is left alone.
     */
    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = getCurrentFocus();
        if (imm != null && view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void showInput(Context context, EditText editText) {
        // Focus comes first so the keyboard opens for this field; SHOW_IMPLICIT is a request the
        // system may decline.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    /** Opens the login screen when nobody is signed in. */
    public boolean isLogin() {
        // Returns false right after launching LoginActivity, so the caller can stop its action;
        // the login screen opens on top of this one.
        if (!SystemUtil.isLogin()) {
            startActivity(LoginActivity.class);
        }
        return SystemUtil.isLogin();
    }

    /**
     * Same check as isLogin but opens no screen.
     */
    public boolean isLoginNoJump() {
        return SystemUtil.isLogin();
    }

    public boolean isVip() {
        // Stored ishy flag, false when nothing is stored.
        return SpzUtils.getBoolean("ishy", false);
    }

    public boolean isBirthday() {
        // Read from SpInfoUtil, not from SpzUtils as isVip is; false by default.
        return SpInfoUtil.getBoolean("isBirthday", false);
    }

    /** Asks for a permission; the answer comes to onPermissionGranted or onPermissionDenied. */
    public void requestPermission(String permission) {
        // A null permission is dropped and neither callback runs.
        if (permission == null) {
            return;
        }
        // If the permission is already granted, onPermissionGranted runs at once inside this call;
        // otherwise the system prompt opens and the answer arrives later.
        if (ActivityCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            onPermissionGranted(permission);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{permission}, PERMISSION_REQUEST);
        }
    }

    /**
     * Empty hooks; a subclass overrides the ones it needs.
     */
    public void onPermissionGranted(String permission) {
    }

    public void onPermissionDenied(String permission) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST) {
            return;
        }
        for (int i = 0; i < permissions.length; i++) {
            // Each listed permission gets exactly one callback, and a missing result counts as
            // denied. If both arrays are empty, neither callback runs.
            if (grantResults.length > i && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                onPermissionGranted(permissions[i]);
            } else {
                onPermissionDenied(permissions[i]);
            }
        }
    }
}
