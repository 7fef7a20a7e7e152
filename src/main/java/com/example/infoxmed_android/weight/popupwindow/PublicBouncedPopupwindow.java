/*
 * The constructor only forwards its arguments. Showing, positioning under the view, row taps and
 * the listener all live in MedicalToolSearchPopupwomdow, so behaviour changes belong there.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.List;

/**
 * Drop-down list of strings (months, years, departments): building it shows it under the view,
 * x px across and y dp down; show() opens it again; a tap reports the row's index. It is the
 * list popup MedicalToolSearchPopupwomdow already implements, whose listener type is this
 * class's onListener.
 */
public class PublicBouncedPopupwindow extends MedicalToolSearchPopupwomdow {

    public PublicBouncedPopupwindow(Context context, View view, Activity activity, List<String> list, int x, int y) {
        super(context, view, activity, list, x, y);
    }

    public interface onListener {
        void OnListener(int index);
    }
}
