/*
 * Shows a static guide screen: onCreate only sets the guide layout, with no data, listeners or
 * navigation of its own.
 */
package com.galnelor.youmi.healthy.activity;

import android.app.Activity;
import android.os.Bundle;

import com.galnelor.youmi.R;

/**
 * @desc : 引导页
 **/
public class HealthyGuideActivity extends Activity {

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_healthy_guide);
    }
}
