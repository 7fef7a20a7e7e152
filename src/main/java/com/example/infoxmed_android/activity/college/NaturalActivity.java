/*
 * Lets the user choose between following the system dark mode and forcing light or dark, and
 * applies the choice only after confirmation. initView reads the saved "isswitch" flag and the
 * night bits of the current configuration to set the switch and the visible checkmark. The switch
 * listener and the two row clicks then update mode. The title-bar action confirms through a
 * dialog, posts a MessageEvent, saves the choice through SpInfoUtil, sets the AppCompatDelegate
 * default night mode and restarts from SplashActivity.
 */
package com.example.infoxmed_android.activity.college;

import android.content.res.Configuration;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.bean.MessageEvent;
import com.example.infoxmed_android.utile.IntentUtils;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;

import org.greenrobot.eventbus.EventBus;

/**
 * 自然 跟随
 */
public class NaturalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These values match the AppCompatDelegate night-mode constants of the same names; the
     * follow-system, no and yes values are passed to setDefaultNightMode.
     */
    public static final int MODE_NIGHT_FOLLOW_SYSTEM = -1;  //跟随系统
    public static final int MODE_NIGHT_AUTO = 0;    //自动
    public static final int MODE_NIGHT_NO = 1;  //浅色
    public static final int MODE_NIGHT_YES = 2; //深色
    /**
     * Holds the pending choice in a different code from the constants above: 1 for follow system,
     * or Configuration.UI_MODE_NIGHT_NO (0x10) or UI_MODE_NIGHT_YES (0x20) for a forced mode. It
     * starts at MODE_NIGHT_AUTO (0), which no case in the confirm handler matches.
     */
    private int mode = MODE_NIGHT_AUTO;
    private ImageView iv_day, iv_night;
    /**
     * Night bits of the configuration at creation, used to pick which checkmark shows when follow
     * system is off.
     */
    private int currentMode;
    private boolean isswitch;

    @Override
    public int intiLayout() {
        return R.layout.activity_all_pdf;
    }

    @Override
    public void initView() {
        ImageView title_leftIco = (ImageView) findViewById(R.id.title_leftIco);
        TextView title_rightIco = (TextView) findViewById(R.id.title_rightIco);
        Switch s_v = (Switch) findViewById(R.id.s_v);
        LinearLayout lin_id = (LinearLayout) findViewById(R.id.lin_id);
        RelativeLayout rl_qian = (RelativeLayout) findViewById(R.id.rl_qian);
        RelativeLayout rl_sheng = (RelativeLayout) findViewById(R.id.rl_sheng);
        iv_day = (ImageView) findViewById(R.id.iv_day);
        iv_night = (ImageView) findViewById(R.id.iv_night);

        rl_qian.setOnClickListener(this);
        rl_sheng.setOnClickListener(this);
        title_leftIco.setOnClickListener(this);
        title_rightIco.setOnClickListener(this);
        // Defaults to true, so with nothing saved the switch starts on and the mode rows stay
        // hidden.
        isswitch = SpInfoUtil.getBoolean("isswitch", true);
        s_v.setChecked(isswitch);

        // Masking keeps only the night bits, so the value equals UI_MODE_NIGHT_YES,
        // UI_MODE_NIGHT_NO or UI_MODE_NIGHT_UNDEFINED; anything but YES shows the day mark.
        currentMode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (!isswitch) {
            lin_id.setVisibility(View.VISIBLE);
            if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                iv_night.setVisibility(View.VISIBLE);
            } else {
                iv_day.setVisibility(View.VISIBLE);
            }
        }
        s_v.setSwitchTextAppearance(this, R.style.s_false);
        s_v.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Turning the switch on hides the rows and both checkmarks. Turning it off
                // preselects the mode that matches currentMode; for example, a device in dark mode
                // sets mode to UI_MODE_NIGHT_YES and shows the night mark.
                if (b) {
                    // 1 = 跟随系统
                    mode = 1;
                    iv_day.setVisibility(View.GONE);
                    iv_night.setVisibility(View.GONE);
                    lin_id.setVisibility(View.GONE);
                    s_v.setSwitchTextAppearance(NaturalActivity.this, R.style.s_true);
                } else {
                    lin_id.setVisibility(View.VISIBLE);
                    s_v.setSwitchTextAppearance(NaturalActivity.this, R.style.s_false);
                    if (currentMode == Configuration.UI_MODE_NIGHT_YES) {
                        iv_night.setVisibility(View.VISIBLE);
                        mode = Configuration.UI_MODE_NIGHT_YES;
                    } else {
                        iv_day.setVisibility(View.VISIBLE);
                        mode = Configuration.UI_MODE_NIGHT_NO;
                    }
                }
            }
        });
    }

    @Override
    public void initData() {

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftIco:
                finish();
                break;
            case R.id.title_rightIco:
                ServiceAlertDialog alertDialog = new ServiceAlertDialog(this, "提示",
                        "新的设置需要重启才能生效？", "取消", "确定");
                alertDialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        // Posted to the default bus before the mode is saved, whatever value mode
                        // holds.
                        MessageEvent event = new MessageEvent("s", 3333);
                        EventBus.getDefault().post(event);
                        // Each branch stores "isswitch", sets the delegate mode and stores
                        // "isNightMode" as 3 for follow system, 2 for light or 1 for dark, then
                        // restarts at SplashActivity with no transition. If mode is still 0, no
                        // case matches and the screen just closes.
                        switch (mode) {
                            case 1:
                                SpInfoUtil.putBoolean("isswitch", true);
                                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM);
                                SpInfoUtil.putInt("isNightMode", 3);
                                IntentUtils.getIntents().Intent(NaturalActivity.this, SplashActivity.class, null);
                                overridePendingTransition(0, 0);
                                finish();
                                break;
                            case Configuration.UI_MODE_NIGHT_NO:
                                SpInfoUtil.putBoolean("isswitch", false);
                                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_NO);
                                SpInfoUtil.putInt("isNightMode", 2);
                                IntentUtils.getIntents().Intent(NaturalActivity.this, SplashActivity.class, null);
                                overridePendingTransition(0, 0);
                                finish();
                                break;
                            case Configuration.UI_MODE_NIGHT_YES:
                                SpInfoUtil.putBoolean("isswitch", false);
                                AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_YES);
                                SpInfoUtil.putInt("isNightMode", 1);
                                IntentUtils.getIntents().Intent(NaturalActivity.this, SplashActivity.class, null);
                                overridePendingTransition(0, 0);
                                finish();
                                break;
                        }
                        finish();
                    }
                });
                alertDialog.show();

                break;
            case R.id.rl_qian:
                // Picking a row only changes mode and the checkmarks; nothing is saved until the
                // confirm dialog.
                mode = Configuration.UI_MODE_NIGHT_NO;
                iv_day.setVisibility(View.VISIBLE);
                iv_night.setVisibility(View.GONE);
                break;
            case R.id.rl_sheng:
                mode = Configuration.UI_MODE_NIGHT_YES;
                iv_day.setVisibility(View.GONE);
                iv_night.setVisibility(View.VISIBLE);
                break;
        }
    }

}
