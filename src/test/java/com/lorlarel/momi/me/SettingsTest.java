/*
 * Robolectric tests for the settings area, run against the class-wide local backend. One test goes
 * from the Me tab to settings, then to account security and the password screen. It checks a local
 * mismatch error, a server-side wrong-old-password refusal and a successful change, then sends
 * feedback and reads the stored entry. The other test opens settings for a user who has a room,
 * switches the room type through a confirm dialog and checks the stored type. next is a shared
 * helper that waits for an activity start before taking it, so screens that launch asynchronously
 * can be followed.
 */
package com.lorlarel.momi.me;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.setting.activity.AccountSettingsActivity;
import com.lorlarel.xbd.ui.me.setting.activity.FeedbackActivity;
import com.lorlarel.xbd.ui.me.setting.activity.RoomTypeSetingAactivity;
import com.lorlarel.xbd.ui.me.setting.activity.SettingActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.SetPasswordActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.dialog2.MessageDialog;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.room.RoomEnterTest.openRoom;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** From the Me tab's settings, change the login password under account security (a wrong old one is refused) and send feedback. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * peekNextStartedActivity does not consume the recorded start, so polling it in await is
     * harmless. The one-second idle lets delayed work on the source screen run before the intent
     * is popped and returned.
     */
    public static Intent next(android.app.Activity from) throws InterruptedException {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void changePasswordAndSendFeedback() throws Exception {
        long me = signIn("96200001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_tab).performClick();
        // The Me tab's toolbar appears asynchronously, and a click on it opens the settings
        // screen.
        await(() -> main.findViewById(R.id.app_tool_bar) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.app_tool_bar).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(main)).setup().get();

        settings.findViewById(R.id.rly_account).performClick();
        AccountSettingsActivity account = Robolectric.buildActivity(AccountSettingsActivity.class, next(settings)).setup().get();
        account.findViewById(R.id.tv_bind_phone).performClick();
        SetPasswordActivity password = Robolectric.buildActivity(SetPasswordActivity.class, next(account)).setup().get();
        ((EditText) password.findViewById(R.id.et_old_pwd)).setText("secret");
        ((EditText) password.findViewById(R.id.et_new_pwd)).setText("newpass1");
        ((EditText) password.findViewById(R.id.et_confirm_pwd)).setText("newpass2");
        // The mismatch check happens on the device, so the toast is asserted at once without
        // await.
        password.findViewById(R.id.btn_confirm).performClick();
        assertEquals(password.getString(R.string.p8_password_mismatch), ShadowToast.getTextOfLatestToast());
        ((EditText) password.findViewById(R.id.et_confirm_pwd)).setText("newpass1");
        ((EditText) password.findViewById(R.id.et_old_pwd)).setText("guess");
        // With matching new passwords but the old one set to "guess", the request reaches the
        // backend, whose refusal toast arrives asynchronously.
        password.findViewById(R.id.btn_confirm).performClick();
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) password.findViewById(R.id.et_old_pwd)).setText("secret");
        password.findViewById(R.id.btn_confirm).performClick();
        await(password::isFinishing);
        // The account table is keyed by uid, and its password field holds the new value once the
        // screen finishes.
        assertEquals("newpass1", Backend.get().db.table("account").get(me).get("password"));

        // The clock is advanced again before the next click, the same way as before each earlier
        // navigation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.tv_feedback).performClick();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class, next(settings)).setup().get();
        ((EditText) feedback.findViewById(R.id.edt_content)).setText("The mic drops out");
        ((EditText) feedback.findViewById(R.id.edt_contact)).setText("mia-qq");
        feedback.findViewById(R.id.app_toolbar_right_text).performClick();
        await(feedback::isFinishing);
        // Only the last feedback entry is checked, because the list is shared with anything else
        // the backend has stored.
        List<Map<String, Object>> sent = Backend.get().db.list("feedback");
        assertEquals("The mic drops out", sent.get(sent.size() - 1).get("feedbackDesc"));
        assertEquals("mia-qq", sent.get(sent.size() - 1).get("contact"));
    }

    @Test
    public void roomTypeSwitchIsStored() throws Exception {
        // openRoom returns the uid that keys this user's entry in the room table.
        long me = openRoom("96200002", 3, "Mia");
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        // The room-type label loads from the backend and is awaited before the row is clicked.
        await(() -> "语聊房间".contentEquals(((TextView) settings.findViewById(R.id.tv_room_type)).getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        settings.findViewById(R.id.layout_roomtype).performClick();
        RoomTypeSetingAactivity roomType = Robolectric.buildActivity(RoomTypeSetingAactivity.class, next(settings)).setup().get();
        roomType.findViewById(R.id.tv_shipin).performClick();
        // MessageDialog is read through its shared instance; the test waits for its view before
        // clicking confirm.
        await(() -> MessageDialog.getInstance().getView() != null);
        MessageDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        // Index 2 of getCompoundDrawables is the right-hand drawable. It appearing on the chosen
        // option marks the switch as applied on screen.
        await(() -> ((TextView) roomType.findViewById(R.id.tv_shipin)).getCompoundDrawables()[2] != null);
        // The stored room type becomes 5 after choosing the tv_shipin option.
        assertEquals(5, ((Number) Backend.get().db.table("room").get(me).get("type")).intValue());
    }
}
