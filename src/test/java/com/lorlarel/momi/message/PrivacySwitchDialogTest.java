/*
 * Opens the message privacy dialog on a bare FragmentActivity and toggles it twice. After each
 * confirm it checks that the backend user's fansLineMessage flag changed, that the dialog closed
 * and that the matching toast appeared. A checked box goes with a false flag: unchecking stores
 * true and shows notice_close, and checking again stores false and shows notice_open.
 */
package com.lorlarel.momi.message;

import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import app.dialog2.PrivacySwitchDialog;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message privacy switch: shows the server flag, and confirming stores the new one. */
@RunWith(RobolectricTestRunner.class)
public class PrivacySwitchDialogTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Shows the dialog with an empty tag, then idles the main looper so the fragment transaction
     * commits and getDialog returns the dialog.
     */
    private static PrivacySwitchDialog show(FragmentActivity host) {
        PrivacySwitchDialog d = new PrivacySwitchDialog();
        d.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    @Test
    public void blockAndAllowStrangers() throws Exception {
        Map<String, Object> me = Backend.get().db.user(signIn("82220001"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        PrivacySwitchDialog d = show(host);
        CheckBox box = d.getDialog().findViewById(R.id.cb_notice);
        // The box turns checked once the flag has been loaded from the server.
        await(box::isChecked);
        box.performClick();
        d.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The await polls the user map taken from the backend before the dialog opened.
        await(() -> Boolean.TRUE.equals(me.get("fansLineMessage")));
        await(() -> d.getDialog() == null);
        assertEquals(host.getString(R.string.notice_close), ShadowToast.getTextOfLatestToast());

        PrivacySwitchDialog again = show(host);
        CheckBox box2 = again.getDialog().findViewById(R.id.cb_notice);
        // Real time passes and the looper is idled, so the new dialog has loaded the stored flag
        // before its box is read.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(box2.isChecked());
        box2.performClick();
        again.getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> Boolean.FALSE.equals(me.get("fansLineMessage")));
        assertTrue(box2.isChecked());
        await(() -> host.getString(R.string.notice_open).equals(ShadowToast.getTextOfLatestToast()));
    }
}
