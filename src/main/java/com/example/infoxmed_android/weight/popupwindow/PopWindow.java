package com.example.infoxmed_android.weight.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.bean.PopTodayMode;

import java.util.List;

/**
 * Drop-down menu of icon-and-text entries (today's mood, the debug menu). setDropDownBtn names the
 * view it hangs under, showPopView shows it with the screen dimmed; a tap on an entry reports its
 * position and closes the menu. An entry without an icon shows its text alone.
 */
public class PopWindow {
    private final Context context;
    private final Activity activity;
    private final PopupWindow popupWindow;
    private View dropDownBtn;
    private onListener listener;

    public PopWindow(Context context, Activity activity, List<PopTodayMode> data) {
        this.context = context;
        this.activity = activity;
        LayoutInflater inflater = LayoutInflater.from(context);
        LinearLayout content = (LinearLayout) inflater.inflate(R.layout.layout_pop_window, null, false);
        for (int i = 0; i < data.size(); i++) {
            View item = inflater.inflate(R.layout.item_pop_window, content, false);
            ImageView icon = item.findViewById(R.id.iv_pop_icon);
            TextView text = item.findViewById(R.id.tv_pop_text);
            PopTodayMode mode = data.get(i);
            if (mode.getImageId() != 0) {
                icon.setImageResource(mode.getImageId());
            } else {
                icon.setVisibility(View.GONE);
            }
            text.setText(mode.getText());
            final int position = i;
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (listener != null) {
                        listener.OnListener(position);
                    }
                }
            });
            content.addView(item);
        }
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
            popupWindow.showAtLocation(activity.getWindow().getDecorView(), android.view.Gravity.CENTER, 0, 0);
        }
    }

    private void setBackgroundAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }

    public interface onListener {
        void OnListener(int position);
    }
}
