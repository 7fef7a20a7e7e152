/*
 * Plays a full-screen birthday animation and then offers a link. onCreate adds a CakeFullView to
 * the frame and starts a Handler loop that adds stars every 100 ms until the view reports at least
 * 30. At the same time a 3-second CountDownTimer runs. When it ends it shows EnglishWordDialog,
 * whose two buttons both clear the frame and finish the activity; the confirm button first opens
 * LinkWeb.birthday. Back presses are swallowed, so the dialog is the way out.
 */
package com.example.infoxmed_android.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.widget.FrameLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.net.LinkWeb;
import com.example.infoxmed_android.utile.JumpUtil;
import com.example.infoxmed_android.utile.StatusBarUtil;
import com.example.infoxmed_android.weight.dialog.EnglishWordDialog;
import com.example.infoxmed_android.weight.view.CakeFullView;

//生日蛋糕

public class CakeActivity extends Activity {

    private FrameLayout frameLayout;
    private CakeFullView starView;
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cake);
        StatusBarUtil.transparencyBar(this);
        //黑色字体 true 白色 false
        StatusBarUtil.setLightStatusBar(this, true, true);
        frameLayout = findViewById(R.id.fragment);
        starView = new CakeFullView(this);
        frameLayout.addView(starView);

        // A delay of 0 runs the first tick as soon as the main thread is free.
        handler.postDelayed(runnable,0);
        CountdownTimer();
    }

    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
                // The view is started on the first tick only; later ticks just add 8 stars each.
                if (!starView.isRunning()){
                    starView.start();
                }
                starView.addStars(8);
                handler.postDelayed(runnable, 100);
                // This removal runs after postDelayed, so it also cancels the tick that was just
                // queued, and the loop ends on this pass.
                if (starView.getStarNums() >= 30){
                    handler.removeCallbacksAndMessages(null);
                }
        }
    };


    public void CountdownTimer() {
        // Fires once after 3000 ms. The 1000 ms tick callback does nothing, so only onFinish
        // matters.
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                EnglishWordDialog englishWordDialog = new EnglishWordDialog(CakeActivity.this);
                englishWordDialog.show();
                englishWordDialog.setDialogClickListener(new EnglishWordDialog.DialogClickListener() {
                    @Override
                    public void sure() {
                        JumpUtil.mNewJump(CakeActivity.this,LinkWeb.birthday);
                        englishWordDialog.dismiss();
                        frameLayout.removeAllViews();
                        finish();
                    }

                    @Override
                    public void dismiss() {
                        englishWordDialog.dismiss();
                        frameLayout.removeAllViews();
                        finish();
                    }
                });

            }
        }.start();
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the timer so that onFinish cannot open the dialog after the activity is gone.
        countDownTimer.cancel();
    }

    @Override
    public void onBackPressed() {

    }
}
