/*
 * Each call builds a new picker, fills its single wheel with options and shows it at once; nothing
 * is kept between calls. With one list only the first wheel exists, so only options1 is passed on.
 */
package com.example.infoxmed_android.utile;

import android.content.Context;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.infoxmed_android.R;

import java.util.List;

/**
 * A one-wheel option picker in the app's colours; the chosen index goes to the callback.
 */
public class OptionPickerUtils {

    public interface OptionPickerCallback {
        void onOptionSelected(int selectedIndex);
    }

    public static void showOptionPicker(Context context, List<String> options, int selected, final OptionPickerCallback callback) {
        // One colour serves the cancel label, the confirm label and the centred item.
        int color = context.getResources().getColor(R.color.color_4B639F);
        OptionsPickerView picker = new OptionsPickerBuilder(context, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // With a null callback, confirming just closes the picker.
                if (callback != null) {
                    callback.onOptionSelected(options1);
                }
            }
        }).setCancelText("取消").setCancelColor(color)
                .setSubmitText("确定").setSubmitColor(color)
                .setTextColorCenter(color)
                .setSelectOptions(selected)
                .setLineSpacingMultiplier(2.3f)
                .setOutSideCancelable(true)
                .build();
        // The items are set after build and before show, since the wheel is empty until setPicker.
        picker.setPicker(options);
        picker.show();
    }
}
