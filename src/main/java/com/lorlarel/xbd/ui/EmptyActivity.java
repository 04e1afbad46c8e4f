package com.lorlarel.xbd.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseActivityHelper;

/**
 * Invisible hop used by notifications: TYPE 1 returns to the room of ROOM_UID, anything else
 * opens the main screen.
 */
public class EmptyActivity extends BaseActivity {

    public static final int TYPE_ROOM = 1;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long roomUid = intent.getLongExtra("ROOM_UID", 0);
        if (intent.getIntExtra("TYPE", 0) == TYPE_ROOM && roomUid > 0) {
            BaseActivityHelper.enterRoom(this, roomUid);
        } else {
            MainActivity.start(this);
        }
        finish();
    }
}
