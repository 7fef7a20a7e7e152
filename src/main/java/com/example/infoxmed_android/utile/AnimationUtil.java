/*
 * Plays the show and hide animations of a drop-down panel in a single call.
 */
package com.example.infoxmed_android.utile;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Drop-down popup animation: the dimmed background fades and the content panel slides down from
 * above its top on the way in, and back up on the way out; animEnd runs when it has finished.
 */
public class AnimationUtil {

    /**
     * Both animators run for this many milliseconds.
     */
    private static final long DURATION = 300;

    public interface AnimInterface {
        void animEnd();
    }

    public static void createAnimation(boolean isIn, View background, View content, final AnimInterface animInterface) {
        float fromAlpha = isIn ? 0f : 1f;
        float toAlpha = isIn ? 1f : 0f;
        // The content's height is 0 before its first layout; it then simply fades in place.
        float height = content.getHeight() > 0 ? content.getHeight() : content.getMeasuredHeight();
        // With a 400-pixel panel, showing moves it from -400 to 0 while the background goes from 0
        // to 1; hiding runs the same values backwards.
        float fromY = isIn ? -height : 0f;
        float toY = isIn ? 0f : -height;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(background, "alpha", fromAlpha, toAlpha),
                ObjectAnimator.ofFloat(content, "translationY", fromY, toY));
        set.setDuration(DURATION);
        // onAnimationEnd also runs after a cancel, so animEnd is reached either way; a null
        // callback is allowed.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (animInterface != null) {
                    animInterface.animEnd();
                }
            }
        });
        set.start();
    }
}
