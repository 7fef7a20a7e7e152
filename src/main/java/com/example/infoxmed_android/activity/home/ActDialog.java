/*
 * Full-screen activity whose only content is a SpecialDialog built from the string stored under
 * "img" in SpInfoUtil; tapping confirm or dismissing the dialog finishes the activity.
 */
package com.example.infoxmed_android.activity.home;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.utile.SpInfoUtil;
import com.example.infoxmed_android.utile.SpecialDialog;

public class ActDialog extends Activity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act_dialog);
        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        SpecialDialog specialDialog = new SpecialDialog(ActDialog.this, SpInfoUtil.getString("img"));
        specialDialog.setDialogClickListener(new SpecialDialog.DialogClickListener() {
            @Override
            public void sure() {
                finish();
            }

            @Override
            public void dismiss() {
                finish();
            }
        });
        specialDialog.show();
    }
}
