/*
 * Pops the image iv1 from zero size to 1.7 times its size shortly after the dialog is built. The
 * two scale animators are set up first. A countdown then waits before starting them both, and the
 * dismiss icon closes the dialog.
 */
package com.example.infoxmed_android.weight.dialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class ServiceVipDialog extends BaseDialog {

    private ObjectAnimator scaleYAnimator;
    private ObjectAnimator scaleXAnimator;
    private CountDownTimer countDownTimer;
    public ServiceVipDialog(Context context) {
        super(context);
        init();
    }

    private void init() {
        ImageView iv_dismiss = (ImageView) mDialog.findViewById(R.id.iv_dismiss);
        ImageView iv1 = (ImageView) mDialog.findViewById(R.id.iv1);
        // The image starts at scale zero and stays invisible until the animators run.
        iv1.setScaleX(0.0f);
        iv1.setScaleY(0.0f);
        //这里只设置了X轴和Y轴的缩放
        scaleXAnimator =
                ObjectAnimator.ofFloat(iv1, "scaleX", 0.0f, 1.7f);
        scaleYAnimator =
                ObjectAnimator.ofFloat(iv1, "scaleY", 0.0f, 1.7f);
        scaleXAnimator.setInterpolator(new DecelerateInterpolator());
        scaleYAnimator.setInterpolator(new DecelerateInterpolator());
        // Both axes use the same 100 ms decelerating curve and no start delay, so they grow in
        // step.
        scaleXAnimator.setDuration(100);
        scaleYAnimator.setDuration(100);
        scaleXAnimator.setStartDelay(0);
        scaleYAnimator.setStartDelay(0);
        // Must run after both animators exist, because onFinish starts them. The countdown begins
        // here in the constructor, not when the dialog is shown.
        CountdownTimer();
        iv_dismiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_servicevip;
    }

    public void CountdownTimer(){
        // The timer runs 500 ms in total with ticks every 200 ms. The ticks do nothing, so the
        // only effect is a half-second delay before the animation.
        countDownTimer = new CountDownTimer(500, 200) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                scaleXAnimator.start();
                scaleYAnimator.start();
            }
        }.start();
    }

}
