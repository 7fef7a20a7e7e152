/*
 * Every UI state override calls the base JzvdStd method first, then hideBars and sets the start
 * button. Because these steps come after super, they decide the final visibility whatever the base
 * method showed.
 */
package com.example.infoxmed_android.weight.tiktok;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import cn.jzvd.JzvdStd;

/**
 * Player for the short-video feed: the picture fills the screen without the standard top and
 * bottom bars, a tap pauses or resumes (the play button shows only while paused), and a video
 * starts again when it ends.
 */
public class JzvdStdTikTok extends JzvdStd {

    public JzvdStdTikTok(Context context) {
        super(context);
    }

    public JzvdStdTikTok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void changeUiToNormal() {
        super.changeUiToNormal();
        hideBars();
    }

    @Override
    public void changeUiToPreparing() {
        super.changeUiToPreparing();
        hideBars();
    }

    @Override
    public void changeUiToPlayingShow() {
        super.changeUiToPlayingShow();
        hideBars();
        // INVISIBLE hides the button but keeps its layout space.
        startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPlayingClear() {
        super.changeUiToPlayingClear();
        hideBars();
        startButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void changeUiToPauseShow() {
        super.changeUiToPauseShow();
        hideBars();
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void changeUiToPauseClear() {
        super.changeUiToPauseClear();
        hideBars();
        startButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClickUiToggle() {
        // A tap on the picture pauses or resumes instead of showing the control bars.
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            // Hands the tap to the start button's own click handling. States other than playing
            // and paused keep the base behaviour.
            startButton.performClick();
        } else {
            super.onClickUiToggle();
        }
        // Runs after either branch, because the base toggle may have shown the bars.
        hideBars();
    }

    @Override
    public void onStateAutoComplete() {
        super.onStateAutoComplete();
        // Restarts the same source once the base completion handling has run, so the video loops.
        startVideo();
    }

    private void hideBars() {
        topContainer.setVisibility(View.INVISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        // The progress bar is GONE, taking no space, while the two containers are only INVISIBLE.
        bottomProgressBar.setVisibility(View.GONE);
    }
}
