/*
 * Debug screen that offers the link dialog as soon as it opens and again on each button press.
 */
package com.example.infoxmed_android.test;

import android.view.View;
import android.widget.Button;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.weight.dialog.SeniorSearchDialog;

/**
 * Debug page reached from the home tab's debug menu ("web"): opens the dialog that takes a link
 * and jumps to it.
 */
public class TestActivity extends BaseActivity {

    @Override
    public int intiLayout() {
        return R.layout.activity_test;
    }

    @Override
    public void initView() {
        Button open = findViewById(R.id.bt_open_link);
        // Each press builds a new dialog.
        open.setOnClickListener((View v) -> new SeniorSearchDialog(this).show());
    }

    @Override
    public void initData() {
        // Shown at once when the page opens, so the button is only needed after that dialog was
        // dismissed.
        new SeniorSearchDialog(this).show();
    }
}
