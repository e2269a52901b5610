/*
 * Screen that only inflates the activity_developer layout and adds nothing else to BaseActivity.
 */
package com.ixlelia.radio.ui.activity;

import android.os.Bundle;

import com.ixlelia.radio.R;
import com.ixlelia.radio.ui.BaseActivity;

/**
 * 开发者群
 */
public class DeveloperActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_developer);
    }
}
