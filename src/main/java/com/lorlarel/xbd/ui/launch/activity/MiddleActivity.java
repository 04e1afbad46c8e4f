/*
 * Activity that only runs BaseActivity's onCreate; it sets no content and does not finish itself.
 */
package com.lorlarel.xbd.ui.launch.activity;

import android.os.Bundle;

import com.lorlarel.xbd.base.activity.BaseActivity;

public class MiddleActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
