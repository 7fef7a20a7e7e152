/*
 * Shows a list of PopTodayMode entries in a wrap-content popup. The constructor builds the
 * ListView, the adapter and a focusable popup. The caller then sets the listener and anchor and
 * calls showPopView, which dims the activity window and shows the menu under the anchor, or
 * centred when no anchor was set. Any dismissal, whether an item tap, an outside tap or back,
 * resets the alpha through the dismiss listener.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.adapter.PopTodayWindowAdapter;
import com.example.infoxmed_android.bean.PopTodayMode;

import java.util.List;

/**
 * Drop-down menu of icon-and-text entries (today's mood, the debug menu). setDropDownBtn names the
 * view it hangs under, showPopView shows it with the screen dimmed; a tap on an entry reports its
 * position and closes the menu. The rows are PopTodayWindowAdapter's (an entry without an icon
 * shows its text alone).
 */
public class PopWindow {
    private final Context context;
    private final Activity activity;
    private final PopupWindow popupWindow;
    /**
     * May stay null, in which case showPopView centres the popup instead of dropping it down.
     */
    private View dropDownBtn;
    private onListener listener;

    public PopWindow(Context context, Activity activity, List<PopTodayMode> data) {
        this.context = context;
        this.activity = activity;
        // The layout's root must be a ListView, since it is cast directly.
        ListView content = (ListView) LayoutInflater.from(context).inflate(R.layout.layout_pop_window, null, false);
        content.setAdapter(new PopTodayWindowAdapter(context, R.layout.item_pop_window, data));
        content.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismissing first restores the alpha before the listener runs, so a listener that
                // opens another dimming popup keeps its dimming.
                popupWindow.dismiss();
                if (listener != null) {
                    // The position is the row index in data as it was passed in.
                    listener.OnListener(position);
                }
            }
        });
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public void setDropDownBtn(View view) {
        this.dropDownBtn = view;
    }

    public void showPopView() {
        setBackgroundAlpha(0.5f);
        if (dropDownBtn != null) {
            popupWindow.showAsDropDown(dropDownBtn);
        } else {
            // Centred on the decor view, which puts it in the middle of the activity window.
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        }
    }

    /**
     * Sets the whole activity window's alpha: 0.5 while the menu shows, 1 on dismiss.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface onListener {
        void OnListener(int position);
    }
}
