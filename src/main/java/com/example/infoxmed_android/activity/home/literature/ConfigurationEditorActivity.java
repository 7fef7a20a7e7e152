/*
 * Lets the user view and change the two debug base URLs held by the Config singleton. Both fields
 * start with Config's current values; Save hands the typed text to Config, Restore asks Config for
 * its defaults, and either button closes the screen.
 */
package com.example.infoxmed_android.activity.home.literature;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.example.infoxmed_android.R;
import com.example.infoxmed_android.base.BaseActivity;
import com.example.infoxmed_android.net.Config;

public class ConfigurationEditorActivity extends BaseActivity {
    private EditText editDebugBaseUrl, editDebugWebUrl;
    private Button btnRestore, btnSave;

    @Override
    public int intiLayout() {
        return R.layout.activity_configurationeditor;
    }

    /**
     * Nothing is loaded here; all values come from Config in initView.
     */
    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        editDebugBaseUrl = findViewById(R.id.editDebugBaseUrl);
        editDebugWebUrl = findViewById(R.id.editDebugWebUrl);
        btnRestore = findViewById(R.id.btnRestore);
        btnSave = findViewById(R.id.btnSave);

        editDebugBaseUrl.setText(Config.getInstance().getBaseUrl());
        editDebugWebUrl.setText(Config.getInstance().getBaseWebUrl());

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Text is passed on exactly as typed, with no trimming or checks, so an empty
                // field becomes an empty string.
                String debugBaseUrl = editDebugBaseUrl.getText().toString();
                String debugBaseWebUrl = editDebugWebUrl.getText().toString();

                Config.getInstance().setDebugBaseUrl(debugBaseUrl);
                Config.getInstance().setDebugBaseWebUrl(debugBaseWebUrl);

                finish();
            }
        });

        btnRestore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config.getInstance().restoreDefaultDebugBaseUrl();
                Config.getInstance().restoreDefaultDebugBaseWebUrl();

                finish();
            }
        });
    }
}
