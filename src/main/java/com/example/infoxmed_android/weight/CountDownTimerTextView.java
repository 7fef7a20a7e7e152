/*
 * A text view used as a resend-code button. startCountDown runs a fixed 60-second timer, makes the
 * view unclickable and shows the remaining seconds on each tick. When the timer finishes, or when
 * stopCountDown is called, it restores the prompt text and clickability. The listener hears about
 * the start and the natural finish, but stopCountDown does not notify it. The one timer built in
 * init is reused by every start.
 */
package com.example.infoxmed_android.weight;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class CountDownTimerTextView extends AppCompatTextView {

    // 默认倒计时的长度
    private static final long DEFAULT_COUNT_DOWN_MILLIS = 60 * 1000;

    // 倒计时的间隔长度
    private static final long COUNT_DOWN_INTERVAL = 1000;

    private CountDownTimer countDownTimer;
    /**
     * Last remaining time reported by the timer; it is reset to 0 on finish or stop.
     */
    private long millisUntilFinished;
    private OnCountDownListener onCountDownListener;

    public CountDownTimerTextView(Context context) {
        super(context);
        init();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CountDownTimerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 初始化
    private void init() {
        countDownTimer = new CountDownTimer(DEFAULT_COUNT_DOWN_MILLIS, COUNT_DOWN_INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                CountDownTimerTextView.this.millisUntilFinished = millisUntilFinished;
                updateText();
            }

            @Override
            public void onFinish() {
                CountDownTimerTextView.this.millisUntilFinished = 0;
                updateText();
                // Clickability returns here only after a full run; a cancelled run restores it in
                // stopCountDown.
                setClickable(true);
                if (onCountDownListener != null) {
                    onCountDownListener.onCountDownFinish();
                }
            }
        };
    }

    // 开始倒计时
    public void startCountDown() {
        // CountDownTimer.start restarts from the full 60 seconds if the timer is already running.
        countDownTimer.start();
        setClickable(false);
        if (onCountDownListener != null) {
            onCountDownListener.onCountDownStart();
        }
    }

    // 结束倒计时
    public void stopCountDown() {
        countDownTimer.cancel();
        setClickable(true);
        millisUntilFinished = 0;
        updateText();
    }

    // 设置监听器
    public void setOnCountDownListener(OnCountDownListener onCountDownListener) {
        this.onCountDownListener = onCountDownListener;
    }

    // 获取当前倒计时的剩余时间
    public long getMillisUntilFinished() {
        return millisUntilFinished;
    }

    // 更新文本
    private void updateText() {
        // Integer division drops the fraction, so 59,400 ms shows 59. Anything under 1000 ms gives
        // 0, which shows the prompt text instead of a zero count.
        long seconds = millisUntilFinished / 1000;
        if (seconds == 0) {
            setText("获取验证码");
        } else {
            setText(String.format("%d秒后重新获取", seconds));
        }
    }

    /**
     * Callbacks for the start and the natural end of a countdown.
     */
    public interface OnCountDownListener {
        void onCountDownStart();
        void onCountDownFinish();
    }
}
