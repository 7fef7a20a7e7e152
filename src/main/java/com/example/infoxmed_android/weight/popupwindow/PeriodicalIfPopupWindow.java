/*
 * Collects an impact-factor range in a full-width drop-down and returns it as text. The
 * constructor inflates the form, wires reset and confirm, builds a focusable popup and shows it.
 * Showing dims the host activity's window to half alpha, and the dismiss listener restores it
 * however the popup closes. confirm validates before dismissing, so invalid input keeps the form
 * open with a toast.
 */
package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.example.infoxmed_android.R;
import com.hjq.toast.ToastUtils;

/**
 * Drop-down form for the journal impact-factor (IF) interval: a lowest and a highest IF. "确定"
 * reports the interval as "min-max" (an empty end is open, e.g. "5-"); "重置" empties the form
 * and reports the clear. Building it shows it under the view; show() opens it again.
 */
public class PeriodicalIfPopupWindow {
    private final View anchor;
    private final Activity activity;
    private final PopupWindow popupWindow;
    private final EditText etMin;
    private final EditText etMax;
    /**
     * Read when a button is tapped, so calling setListener after construction, with the popup
     * already showing, still takes effect.
     */
    private onListener listener;

    public PeriodicalIfPopupWindow(Context context, View anchor, Activity activity) {
        this.anchor = anchor;
        this.activity = activity;
        View content = LayoutInflater.from(context).inflate(R.layout.layout_periodical_if_pop, null, false);
        etMin = content.findViewById(R.id.et_if_min);
        etMax = content.findViewById(R.id.et_if_max);
        content.findViewById(R.id.tv_if_reset).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the fields before dismissing means a later show() opens a blank form.
                etMin.setText("");
                etMax.setText("");
                popupWindow.dismiss();
                if (listener != null) {
                    listener.OnClearListener();
                }
            }
        });
        content.findViewById(R.id.tv_if_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
        // Focusable, so the EditTexts can take keyboard input while the popup is up.
        popupWindow = new PopupWindow(content, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Outside taps dismiss the popup, and the dismiss listener then restores the window alpha.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        // Because it shows from the constructor, the anchor must already be in a window when this
        // object is built.
        show();
    }

    private void confirm() {
        String min = etMin.getText().toString().trim();
        String max = etMax.getText().toString().trim();
        // Both ends empty is rejected; a single empty end is allowed and gives an open-ended
        // range.
        if (min.isEmpty() && max.isEmpty()) {
            ToastUtils.show("请输入影响因子区间");
            return;
        }
        try {
            // Parsing happens only when both ends are filled, and unparseable text then lands in
            // the catch. For example, "8" with "3.5" is rejected, while "3.5" with "8" passes.
            if (!min.isEmpty() && !max.isEmpty() && Double.parseDouble(min) > Double.parseDouble(max)) {
                ToastUtils.show("最低IF不能大于最高IF");
                return;
            }
        } catch (NumberFormatException e) {
            ToastUtils.show("请输入有效的影响因子");
            return;
        }
        popupWindow.dismiss();
        if (listener != null) {
            // The trimmed strings are joined as typed, so "3.5" and an empty max give "3.5-".
            listener.OnListener(min + "-" + max);
        }
    }

    public void show() {
        setBackgroundAlpha(0.5f);
        popupWindow.showAsDropDown(anchor);
    }

    /**
     * Changes the alpha of the whole activity window, so everything behind the popup dims.
     */
    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    public interface onListener {
        void OnListener(String value);

        void OnClearListener();
    }
}
