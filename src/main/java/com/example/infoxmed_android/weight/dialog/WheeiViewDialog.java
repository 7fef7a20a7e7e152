/*
 * Presents a bottom wheel for picking a year from 1970 through the current year, and passes the
 * confirmed year, as a string, to a listener. The year list is built in the constructor, but the
 * wheel gets its data only in show(String), which can also preselect an earlier year. Scrolling
 * updates selectYear; confirm prefers the wheel's current position, falls back to the last
 * scrolled value, and closes the dialog in every case.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class WheeiViewDialog extends BaseDialog implements View.OnClickListener {
    private com.wx.wheelview.widget.WheelView wheelView;
    private List<String> list;
    /**
     * Kept across show calls; it is replaced only when show receives a non-null lastTime.
     */
    private int selectedIndex = 0;
    private Context mContext;
    private onListener listener;
    /**
     * Set by scrolling and by confirm; it stays null until one of them yields a position within
     * the list.
     */
    private String selectYear;
    private String mLastTime;

    public WheeiViewDialog(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    private void initView() {
        wheelView = (com.wx.wheelview.widget.WheelView) mDialog.findViewById(R.id.wheelview);
        TextView tvCancel = mDialog.findViewById(R.id.tv_cancel);
        TextView tvConfirm = mDialog.findViewById(R.id.tv_confirm);
        tvCancel.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);

        // With current year Y the list holds Y - 1969 strings in ascending order, with 1970 at
        // index 0.
        list = new ArrayList<>();
        // 获取当前的Calendar实例
        Calendar calendar = Calendar.getInstance();

        // 获取当前年份
        int currentYear = calendar.get(Calendar.YEAR);
        // 开始年份
        int startYear = 1970;
        // 结束年份
        int endYear = currentYear;
        // 循环添加年份到列表
        for (int year = startYear; year <= endYear; year++) {
            if (list != null) {
                list.add(String.valueOf(year));  // 将年份转换为字符串后添加到列表
            }
        }
        wheelView.setWheelSize(5);
        // The adapter starts without data; setWheelData in show supplies the list.
        wheelView.setWheelAdapter(new ArrayWheelAdapter<String>(mContext)); // 文本数据源
        wheelView.setSkin(com.wx.wheelview.widget.WheelView.Skin.Holo); // Holo皮肤
        wheelView.setOnWheelItemSelectedListener(new com.wx.wheelview.widget.WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String t) {
                // selectYear follows scrolling; confirm also reads the wheel's current position.
                selectYear = list.get(position).toString();
                Log.d("TAG", "onItemSelected: " + list.get(position).toString());
            }
        });
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_cancel) {
            dismiss();
        } else if (id == R.id.tv_confirm) {
            int position = wheelView.getCurrentPosition();
            // Out of range, the value left by the last scroll event is kept instead.
            if (position >= 0 && position < list.size()) {
                selectYear = list.get(position);
            }
            // Null or empty means no year was ever picked, so the listener is skipped but the
            // dialog still closes.
            if (selectYear != null && !selectYear.isEmpty()) {
                if (listener != null) {
                    listener.OnListener(selectYear);
                }
            }
            dismiss();
        }
    }

    @Override
    public int getAnimations() {
        return R.style.DialogStyleAnimBottom;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getLayoutId() {
        return R.layout.wheeiview_dialog_layout;
    }

    @Override
    public boolean isTouchCancle() {
        return true;

    }

    /**
     * 查找对应位置下标
     *
     * @param target
     */
    private int findMatchIndex(String target, List<String> list) {
        // Returns the first index whose string equals target, or 0 when none matches, so an
        // unknown year and 1970 both give 0; target must be non-null.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (target.equals(list.get(i))) {
                index = i;
                break;
            }
        }
        return index;
    }

    public interface onListener {
        void OnListener(String selectYears);
    }

    public void setListener(onListener listener) {
        this.listener = listener;
    }

    /**
     * Use this rather than a bare show so the wheel receives its data. Example: lastTime "1980"
     * gives index 10, which is selected; "1970", an unknown year, or a first call with null leaves
     * selectedIndex at 0, and no selection is set.
     */
    public void show(String lastTime) {
        if (lastTime != null) {
            this.mLastTime = lastTime;
            selectedIndex = findMatchIndex(mLastTime, list);
        }
        // Index 0 skips setSelection and leaves the wheel at its default position.
        if (selectedIndex != 0) {
            wheelView.setSelection(selectedIndex);
        }

        wheelView.setWheelData(list);
        mDialog.show();
    }
}
