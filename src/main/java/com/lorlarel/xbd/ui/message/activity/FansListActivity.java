/*
 * Hosts FansFragment in the shared contacts container under the fans title, the same way the
 * following list is hosted.
 */
package com.lorlarel.xbd.ui.message.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import app.contacts.FansFragment;

/**
 * My fans.
 */
public class FansListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, FansListActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts_list);
        initTitleBar(getString(R.string.nim_title_fans));
        // This is skipped when state is restored, because the fragment manager brings back the
        // existing fragment; replacing it again would create a new instance and drop its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fl_container, new FansFragment())
                    .commit();
        }
    }
}
