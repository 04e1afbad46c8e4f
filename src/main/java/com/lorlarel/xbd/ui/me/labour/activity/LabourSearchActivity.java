/*
 * Shows a screen made only of the actiivty_me_my_labour layout, with no views looked up, listeners
 * set or data loaded after inflation.
 */
package com.lorlarel.xbd.ui.me.labour.activity;

import android.os.Bundle;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

public class LabourSearchActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.actiivty_me_my_labour);
    }


}
