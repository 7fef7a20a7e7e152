/*
 * Lets the user pick one of four text scales (0.875, 1.0, 1.25 or 1.375), each marked by its own
 * check image. When the screen opens, the stored "字体大小调整" value decides which mark to show, with 0
 * treated as standard. A tap only changes the field and the marks; the value is saved only after
 * the user confirms the restart dialog. Confirming finishes every activity through
 * ActivityCollectorUtil and starts SplashActivity again, since the dialog says the new font needs
 * a restart to take effect.
 */
package com.example.infoxmed_android.activity.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.SplashActivity;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.utile.ActivityCollectorUtil;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.weight.dialog.ServiceAlertDialog;

/**
 * 更改字体大小
 */
public class ChgFontActivity extends BaseActivity implements View.OnClickListener {

    private TextView tvTitle;
    private TextView tvSbtitle;
    private TextView tvJournal;
    private TextView tvDoo;
    private TextView tvTime;
    private TextView tvInfo;
    private TextView tvPmid;
    /**
     * Check marks for the four options; each option tap makes its own mark visible and hides the
     * other three.
     */
    private ImageView iv_small;
    private ImageView iv_stander;
    private ImageView iv_big1;
    private ImageView iv_big2;
    /**
     * Loaded from the stored setting on open (0 if unset); 0 is read as "standard" when showing
     * the current choice.
     */
    private float fontSizeScale;

    @Override
    public void initView() {

        TextView tvBack = findViewById(R.id.tv_back);
        TextView tvSure = findViewById(R.id.tv_sure);
        tvTitle = findViewById(R.id.tv_title);
        tvSbtitle = findViewById(R.id.tv_sbtitle);
        tvJournal = findViewById(R.id.tv_journal);
        tvDoo = findViewById(R.id.tv_doo);
        tvTime = findViewById(R.id.tv_time);
        tvInfo = findViewById(R.id.tv_info);
        tvPmid = findViewById(R.id.tv_pmid);
        RelativeLayout rlSmall = findViewById(R.id.rl_small);
        RelativeLayout rlStander = findViewById(R.id.rl_stander);
        RelativeLayout rlBig1 = findViewById(R.id.rl_big1);
        RelativeLayout rlBig2 = findViewById(R.id.rl_big2);
        iv_small = findViewById(R.id.iv_small);
        iv_stander = findViewById(R.id.iv_stander);
        iv_big1 = findViewById(R.id.iv_big1);
        iv_big2 = findViewById(R.id.iv_big2);
        tvBack.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        rlSmall.setOnClickListener(this);
        rlStander.setOnClickListener(this);
        rlBig1.setOnClickListener(this);
        rlBig2.setOnClickListener(this);
        // The field is still 0 at this point, so it acts as the fallback value when nothing is
        // stored.
        fontSizeScale = SpInfoUtil.getFloat("字体大小调整", fontSizeScale);
        // The branch order matters: any value below 1 except 0 shows small, while exactly 1 or 0
        // shows standard. 1.25 and 1.375 are exact in binary, so the float-to-double equality
        // tests match the stored values. Any other value, such as 1.1, shows no mark.
        if (SpInfoUtil.getFloat("字体大小调整", fontSizeScale) < 1 && SpInfoUtil.getFloat("字体大小调整", fontSizeScale) != 0) {
            iv_small.setVisibility(View.VISIBLE);
        } else if (SpInfoUtil.getFloat("字体大小调整", fontSizeScale) == 1 || SpInfoUtil.getFloat("字体大小调整", fontSizeScale) == 0) {
            iv_stander.setVisibility(View.VISIBLE);
        } else if (SpInfoUtil.getFloat("字体大小调整", fontSizeScale) == 1.25) {
            iv_big1.setVisibility(View.VISIBLE);
        } else if (SpInfoUtil.getFloat("字体大小调整", fontSizeScale) == 1.375) {
            iv_big2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public int intiLayout() {
        return R.layout.activity_chg_font;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                // Leaving this way stores nothing, so any option tapped here is discarded.
                finish();
                break;
            case R.id.tv_sure:
                // The restart only happens if the user confirms; cancelling keeps the screen open
                // and saves nothing.
                ServiceAlertDialog dialog = new ServiceAlertDialog(this, "提示", "新的字体需要重启才能生效？", "取消", "确定");
                dialog.setListener(new ServiceAlertDialog.onListener() {
                    @Override
                    public void OnListener() {
                        // Saved only after confirmation; if no option was tapped, the value loaded
                        // on open is stored again (0 if unset, which the startup check reads as
                        // standard size).
                        SpInfoUtil.putFloat("字体大小调整", fontSizeScale);
                        // All open activities are finished before SplashActivity starts, so the
                        // app reloads from its first screen.
                        ActivityCollectorUtil.finishAllActivity();
                        startActivity(SplashActivity.class);
                    }
                });
                dialog.show();
                break;
            case R.id.rl_small:
                // Stored only in the field until the restart is confirmed; 0.875 is the one value
                // below 1 that these options produce.
                fontSizeScale = 0.875f;
                iv_small.setVisibility(View.VISIBLE);
                iv_stander.setVisibility(View.GONE);
                iv_big1.setVisibility(View.GONE);
                iv_big2.setVisibility(View.GONE);
                break;
            case R.id.rl_stander:
                // Saving 1.0 and leaving the value unset (0) both show the standard mark when the
                // screen opens.
                fontSizeScale = 1.0f;
                iv_small.setVisibility(View.GONE);
                iv_stander.setVisibility(View.VISIBLE);
                iv_big1.setVisibility(View.GONE);
                iv_big2.setVisibility(View.GONE);
                break;
            case R.id.rl_big1:
                // 1.25 matches the exact equality check used when the screen opens.
                fontSizeScale = 1.25f;
                iv_small.setVisibility(View.GONE);
                iv_stander.setVisibility(View.GONE);
                iv_big1.setVisibility(View.VISIBLE);
                iv_big2.setVisibility(View.GONE);
                break;
            case R.id.rl_big2:
                // 1.375 also matches the opening check exactly; a stored value outside these four
                // options would show no mark.
                fontSizeScale = 1.375f;
                iv_small.setVisibility(View.GONE);
                iv_stander.setVisibility(View.GONE);
                iv_big1.setVisibility(View.GONE);
                iv_big2.setVisibility(View.VISIBLE);
                break;
        }
    }
}
