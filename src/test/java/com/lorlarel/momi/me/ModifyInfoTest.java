package com.lorlarel.momi.me;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewModifyInfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J57: editing the pat-pat text keeps at most 20 characters and hands the trimmed text back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void editedTextIsCappedAndReturned() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewModifyInfoActivity.start(host, 1, 7, "old");
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        NewModifyInfoActivity screen = Robolectric.buildActivity(NewModifyInfoActivity.class, started.intent).setup().get();
        EditText edit = screen.findViewById(R.id.ecitview);
        assertEquals("old", edit.getText().toString());

        edit.setText("  " + "abcdefghij" + "abcdefghijKLMNO");
        assertEquals("最多輸入20個字", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.app_toolbar_right_text).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("abcdefghijabcdefgh", result.getStringExtra("content"));
        assertEquals(7, started.requestCode);
    }
}
