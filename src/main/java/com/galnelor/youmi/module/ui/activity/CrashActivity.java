/*
 * Screen that CustomActivityOnCrash opens after an uncaught crash. It shows the error details
 * carried in its intent and offers a button that restarts the app with the same crash
 * configuration.
 */
package com.galnelor.youmi.module.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;
import cat.ereza.customactivityoncrash.config.CaocConfig;

import com.galnelor.youmi.R;

/**
 * 崩溃界面：CustomActivityOnCrash 在应用崩溃后打开，显示错误信息，可重启应用
 */
public final class CrashActivity extends AppCompatActivity {

    /**
     * Kept from onCreate so the restart click can pass it back to restartApplication.
     */
    private CaocConfig mConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returns null when the intent carries no crash configuration.
        mConfig = CustomActivityOnCrash.getConfigFromIntent(getIntent());
        if (mConfig == null) {
            // 不是由崩溃打开的
            finish();
            return;
        }
        // The layout is set only after the config check, so a direct launch never inflates it.
        setContentView(R.layout.activity_crash);
        ((TextView) findViewById(R.id.crash_info))
                .setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
        findViewById(R.id.crash_restart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomActivityOnCrash.restartApplication(CrashActivity.this, mConfig);
            }
        });
    }
}
