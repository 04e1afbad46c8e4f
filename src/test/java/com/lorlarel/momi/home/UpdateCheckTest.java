package com.lorlarel.momi.home;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J12 the main screen finds a newer version at the backend and hands its download to the browser. */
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
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.getSupportFragmentManager().findFragmentByTag("update") != null);
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("update")).getDialog().getWindow().getDecorView();
        assertEquals("V1.1", ((TextView) dialog.findViewById(R.id.tv_version_code)).getText().toString());
        assertEquals("Faster rooms", ((TextView) dialog.findViewById(R.id.tv_update_content)).getText().toString());
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        dialog.findViewById(R.id.btn_confirm).performClick();
        Intent download = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals(apk, download.getDataString());
    }
}
