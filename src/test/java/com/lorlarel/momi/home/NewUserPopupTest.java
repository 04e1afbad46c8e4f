/*
 * Seeds a single valid room, signs in a new account and builds MainActivity, then waits for the
 * NewUserDialog, found by using its class name as the fragment tag. The dialog's go button must
 * show that room's title, and clicking it must start AVRoomActivity with the host's uid as
 * ROOM_UID.
 */
package com.lorlarel.momi.home;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.dialog2.NewUserDialog;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A new user is offered a room once and goes there from the popup. */
@RunWith(RobolectricTestRunner.class)
public class NewUserPopupTest {

    /**
     * Starts the Backend once for the class, and stops it after the last test.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void newUserGoesToTheOfferedRoom() throws Exception {
        Backend.Db db = Backend.get().db;
        long host = ((Number) AccountRoutes.createAccount(db, "91110001", "pw").get("uid")).longValue();
        // Cleared so the popup can only offer this one room.
        db.table("room").clear();
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Welcome Lounge", "valid", true, "onlineNum", 5));
        signIn("91110002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The dialog is looked up with its class name as the fragment tag.
        String tag = NewUserDialog.class.getName();
        await(() -> main.getSupportFragmentManager().findFragmentByTag(tag) != null);
        DialogFragment popup = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag(tag);
        TextView go = popup.getDialog().findViewById(R.id.btn_new_user_go);
        assertEquals("Welcome Lounge", go.getText().toString());
        // Drains earlier intents so the one checked comes from the button click.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        go.performClick();
        // peek leaves the intent queued for the getNextStartedActivity call that follows.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(host, room.getLongExtra("ROOM_UID", 0));
    }
}
