/*
 * Bare BaseDialog that only supplies the notes_historical_layout layout; initView is empty, so it
 * adds no views, data or listeners of its own.
 */
package com.example.infoxmed_android.weight.dialog;

import android.content.Context;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseDialog;

public class HistoryNotesDialog extends BaseDialog {

    public HistoryNotesDialog(Context context) {
        super(context);
        initView();
    }

    private void initView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.notes_historical_layout;
    }
}
