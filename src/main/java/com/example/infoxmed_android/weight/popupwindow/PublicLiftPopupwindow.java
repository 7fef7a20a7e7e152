/*
 * Reuses MedicalToolSearchPopupwomdow unchanged and only adapts its own onListener to the
 * PublicBouncedPopupwindow.onListener that the superclass's setListener accepts.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * The same drop-down list of strings as PublicBouncedPopupwindow (here for the meeting region
 * filter), with its own listener type.
 */
public class PublicLiftPopupwindow extends MedicalToolSearchPopupwomdow {

    public PublicLiftPopupwindow(Context context, View view, Activity activity, List<String> list, int x, int y) {
        super(context, view, activity, list, x, y);
    }

    public void setListener(final onListener listener) {
        // A null listener is passed on as null rather than wrapped; any other listener receives
        // every index unchanged.
        super.setListener(listener == null ? null : new PublicBouncedPopupwindow.onListener() {
            @Override
            public void OnListener(int index) {
                listener.OnListener(index);
            }
        });
    }

    public interface onListener {
        void OnListener(int index);
    }
}
