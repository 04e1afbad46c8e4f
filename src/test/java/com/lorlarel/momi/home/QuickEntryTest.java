/*
 * Signs in, builds MainActivity and handles three entries in turn. For each, it taps the
 * quick-entry button, checks that the latest dialog is a showing QuickEntryDialog, clicks the
 * entry, then checks both the screen that started and that the sheet closed.
 */
package com.lorlarel.momi.home;

import android.app.Dialog;
import android.content.Intent;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.RoomCreateActivity;
import com.lorlarel.xbd.ui.find.activity.SpeedDatingActivity;
import com.lorlarel.xbd.ui.me.activities.ShowActivitiesActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.dialog3.QuickEntryDialog;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The quick-entry sheet of the main screen opens my room, my activities and speed match. */
@RunWith(RobolectricTestRunner.class)
public class QuickEntryTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        signIn("98880001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Entries and screens are paired by index, so both arrays must keep the same length and
        // order: create room goes to RoomCreateActivity, activity to ShowActivitiesActivity, match
        // to SpeedDatingActivity.
        int[] entries = {R.id.tv_create_room, R.id.tv_create_activity, R.id.tv_create_match};
        Class<?>[] screens = {RoomCreateActivity.class, ShowActivitiesActivity.class, SpeedDatingActivity.class};
        for (int i = 0; i < entries.length; i++) {
            // The sheet is reopened each round because clicking an entry must dismiss it.
            main.findViewById(R.id.iv_quick_entry).performClick();
            Dialog sheet = ShadowDialog.getLatestDialog();
            assertTrue(sheet instanceof QuickEntryDialog && sheet.isShowing());
            // Drains earlier intents so the check sees only the entry's own intent.
            while (shadowOf(main).getNextStartedActivity() != null) {
                continue;
            }
            sheet.findViewById(entries[i]).performClick();
            // Read straight after the click with no await, so the entry must start its screen
            // synchronously.
            Intent next = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertFalse(sheet.isShowing());
        }
    }
}
