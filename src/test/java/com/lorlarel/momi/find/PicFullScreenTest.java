/*
 * Drives the full-screen picture screen through Robolectric against a local backend started once
 * for the class. The first test launches it from a bare host activity with a local path and checks
 * which controls show. It then registers the test instance as a core client so the checkbox's pick
 * notification lands in picks, and taps the picture to close the screen. The second test opens the
 * screen with an empty path and checks that no waiting dialog is up.
 */
package com.lorlarel.momi.find;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.PicFullScreenViewActivity;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A local picture opens full screen without saving, its checkbox reports the pick, a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PicFullScreenTest {

    /**
     * Filled only by onPictureSelectUpdate while this instance is registered; JUnit builds a new
     * test instance per method, so the list starts empty in each test.
     */
    private final List<String> picks = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Receives the notification only between addClient and removeClient below; each call appends
     * the string it is given.
     */
    @CoreClient(coreClientClass = IMMessageCoreClient.class)
    public void onPictureSelectUpdate(String url) {
        picks.add(url);
    }

    @Test
    public void pickLocalPictureThenClose() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Robolectric records this launch on the host instead of running it, so the next line
        // builds the screen from the recorded intent.
        PicFullScreenViewActivity.start(host, "/sdcard/a.jpg", 2, true, false);
        PicFullScreenViewActivity screen = Robolectric.buildActivity(PicFullScreenViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.tv_baocun).getVisibility());
        CheckBox box = screen.findViewById(R.id.checkbox);
        assertEquals(View.VISIBLE, box.getVisibility());

        CoreManager.addClient(this);
        try {
            box.performClick();
        } finally {
            // Kept in finally so a failing click does not leave this instance registered for later
            // tests.
            CoreManager.removeClient(this);
        }
        // One entry "/sdcard/a.jpg,1" prints as [/sdcard/a.jpg,1], while two entries would print
        // with ", " between them, so this checks for exactly one callback carrying that whole
        // string.
        assertEquals("[/sdcard/a.jpg,1]", picks.toString());
        screen.findViewById(R.id.iv_photoview).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void openedWithoutPictureShowsNoWaitingDialog() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PicFullScreenViewActivity.start(host, "", 0, false, false);
        PicFullScreenViewActivity screen = Robolectric.buildActivity(PicFullScreenViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(screen.getDialogManager().isDialogShowing());
    }
}
