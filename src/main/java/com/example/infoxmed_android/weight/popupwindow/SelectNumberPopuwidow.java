/*
 * Shows a one-entry menu as a popup under the anchor. The constructor inflates the layout, wires
 * the entry, builds a focusable wrap-content popup and shows it at once. A tap on the entry
 * dismisses the popup and then calls the listener, so the listener must be set after construction
 * but before the tap. Unlike the other popups here, it does not dim the window.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.infoxmed_android.R;

/**
 * Small menu under the "select" control of the search results with one entry, select all / clear
 * all; the caller's listener does the toggling. Building it shows it; show() opens it again.
 */
public class SelectNumberPopuwidow {
    private final View anchor;
    private final PopupWindow popupWindow;
    /**
     * Null until setListener is called; a tap before then only closes the menu.
     */
    private onListener listener;

    public SelectNumberPopuwidow(Context context, View anchor) {
        this.anchor = anchor;
        View content = LayoutInflater.from(context).inflate(R.layout.layout_select_number_pop, null, false);
        content.findViewById(R.id.tv_select_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.OnListener();
                }
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Taps outside close the menu without calling the listener.
        popupWindow.setOutsideTouchable(true);
        show();
    }

    public void show() {
        popupWindow.showAsDropDown(anchor);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener();
    }
}
