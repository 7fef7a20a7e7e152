/*
 * Compares the root view's height with the bottom of the window's visible frame on every global
 * layout pass. It keeps one flag so the listener hears only transitions. The callback can be set
 * or replaced at any time, and layout passes before that are still tracked.
 */
package com.example.infoxmed_android.callback;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard: when the visible part of the window shrinks
 * by more than a fifth of the screen the keyboard counts as shown, and the listener hears each
 * change with the keyboard's height (0 when hidden).
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * The activity's content view, used both to register for layout passes and to measure the
     * window.
     */
    private final View contentView;
    private KeyBoardListener keyBoardListener;
    /**
     * The last state reported; it starts false, so the first pass with the keyboard up reports a
     * change.
     */
    private boolean showing;

    public KeyboardChangeListener(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        // Registering here means passes start arriving as soon as the object exists; nothing in
        // this class removes the registration.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyBoardListener(KeyBoardListener keyBoardListener) {
        this.keyBoardListener = keyBoardListener;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        contentView.getWindowVisibleDisplayFrame(visible);
        int screenHeight = contentView.getRootView().getHeight();
        // The gap below the visible frame. For example, with a root height of 2000 and a visible
        // bottom of 1200, the gap is 800, which is above 2000 / 5 = 400, so the keyboard counts as
        // shown.
        int keyboardHeight = screenHeight - visible.bottom;
        boolean show = keyboardHeight > screenHeight / 5;
        // Height changes while the keyboard stays shown are not reported, because only a flip of
        // the flag gets through.
        if (show != showing) {
            showing = show;
            if (keyBoardListener != null) {
                // A null listener skips the call but the flag still updates, so a listener set
                // later hears only the next flip.
                keyBoardListener.onKeyboardChange(show, show ? keyboardHeight : 0);
            }
        }
    }

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }
}
