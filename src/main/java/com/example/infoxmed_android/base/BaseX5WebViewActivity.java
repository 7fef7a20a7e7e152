/*
 * Activity that only inflates the activity_base_x5_web_view layout and has no logic of its own.
 */
package com.example.infoxmed_android.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.infoxmed_android.R;

public class BaseX5WebViewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_x5_web_view);
    }
}
