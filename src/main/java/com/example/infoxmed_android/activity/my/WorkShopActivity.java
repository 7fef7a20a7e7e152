/*
 * Shows the workshop layout and nothing else: no listeners, no data loading, and it extends
 * AppCompatActivity directly instead of BaseActivity.
 */
package com.example.infoxmed_android.activity.my;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.infoxmed_android.R;

public class WorkShopActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_shop);
    }
}
