/*
 * Plants a version row in the backend and checks the update dialog that starting the main screen
 * shows, tagged "update". It must carry the version prefixed by "V", its description, and cancel
 * and update buttons, and confirming must start an ACTION_VIEW intent for the download URL. The
 * test then goes through the me tab to the settings screen and runs the check there. It expects a
 * dialog on that screen and no update fragment on the main one.
 */
package com.lorlarel.momi.home;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.setting.activity.SettingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.me.SettingsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The main screen finds a newer version at the backend and hands its download to the browser; the check in Settings answers there. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void newerVersionOffersItsDownload() throws Exception {
        String apk = Backend.get().baseUrl() + "/files/momi-1.1.apk";
        Backend.get().db.table("version").put(1L, Backend.map("status", 2, "updateVersion", "1.1",
                "updateVersionDesc", "Faster rooms", "downloadUrl", apk));
        signIn("99990001");
        ActivityController<MainActivity> started = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = started.get();
        // The check runs after startup with no click, so the test waits for the fragment rather
        // than reading it at once.
        await(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update")).getDialog().getWindow().getDecorView();
        assertEquals("V1.1", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("Faster rooms", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        assertEquals(main.getString(R.string.cancel), ((TextView) dialog.findViewById(R.id.btn_cancel)).getText().toString());
        assertEquals(main.getString(R.string.update), ((TextView) dialog.findViewById(R.id.btn_confirm)).getText().toString());
        assertNotNull(dialog.findViewById(R.id.btn_confirm).getBackground());
        // Drains the intents started so far, so the next one read is the one from the confirm
        // click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());

        main.findViewById(R.id.main_me_tab).performClick();
        await(() -> main.findViewById(R.id.app_tool_bar) != null);
        // Advancing the main looper by one second lets delayed work on the me tab run before the
        // toolbar is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.app_tool_bar).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();
        // Pausing and stopping main puts it behind settings. The final assert that main holds no
        // "update" fragment then shows the answer was given on the settings screen.
        started.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.rly_check).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNull(main.getSupportFragmentManager().findFragmentByTag("update"));
    }
}
