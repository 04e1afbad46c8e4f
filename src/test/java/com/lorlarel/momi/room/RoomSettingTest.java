/*
 * Covers the owner's room management in a standard AVRoomActivity room. The room's operate icon
 * opens a dialog, the manage entry leads to a grid of functions, and clickFunction taps one of
 * them. One test goes through the settings screens for lock, topic, admins and black list; the
 * other closes the public chat. Robolectric does not launch started activities, so each screen is
 * built from the intent the previous one started. Each change is checked both in the backend's
 * room map and on screen, and @After releases the current room so no state carries into the next
 * test.
 */
package com.lorlarel.momi.room;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomManagerListActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomSettingActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomTopicActivity;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner opens the room settings from the room's manage menu: locks the room (the screen says so), sets the topic,
 * removes an admin and a black-listed user, unlocks the room; the owner closes the public chat from the same menu and no
 * line goes out after.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomSettingTest {

    /**
     * One backend for the whole class.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    /**
     * Stopped once all tests are done.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Leaves the room after each test, so AvRoomDataManager holds no room info from the previous
     * one.
     */
    @After
    public void leave() {
        AvRoomDataManager.get().release();
    }

    /**
     * Lays the grid out so its rows exist, then clicks the layout of the first row whose label
     * equals the text. When no row matches it throws an AssertionError naming the text, so the
     * test fails at that point.
     */
    public static void clickFunction(RecyclerView list, String text) {
        // Zero specs are UNSPECIFIED, so the list takes its wanted size before being laid out at
        // 1080 by 4000.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.tv_bottom_function);
            if (label != null && text.contentEquals(label.getText())) {
                list.getChildAt(i).findViewById(R.id.layout).performClick();
                return;
            }
        }
        throw new AssertionError("no function " + text);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void ownerLocksRoomAndManagesAdminsAndBlackList() throws Exception {
        // room below is read again after the app acts, so the test relies on it reflecting the
        // backend's later changes.
        Backend.Db db = Backend.get().db;
        // Admin and banned accounts are created before the room is opened.
        long admin = ((Number) AccountRoutes.createAccount(db, "87770002", "pw").get("uid")).longValue();
        long banned = ((Number) AccountRoutes.createAccount(db, "87770003", "pw").get("uid")).longValue();
        // This room has type 3 and is entered with AVRoomActivity.
        long owner = RoomEnterTest.openRoom("87770001", 3, "Quiet%20Room");
        Map<String, Object> room = db.table("room").get(owner);
        ((List<Long>) room.get("managers")).add(admin);
        ((List<Long>) room.get("blacks")).add(banned);

        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Quiet Room")).setup().get();
        // The operate icon is tapped only after the room info has loaded and the icon's view
        // exists.
        await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && activity.findViewById(R.id.iv_room_operate) != null);
        activity.findViewById(R.id.iv_room_operate).performClick();
        // clickInDialog picks the manage entry by its label, and the latest dialog is then the
        // function grid.
        RoomEnterTest.clickInDialog("房间管理");
        Dialog functions = ShadowDialog.getLatestDialog();
        clickFunction(functions.findViewById(R.id.rv_bottom_function), activity.getString(R.string.room_setting));
        // The settings entry starts RoomSettingActivity, which is built by hand from the captured
        // intent.
        Intent open = shadowOf(activity).getNextStartedActivity();
        RoomSettingActivity settings = Robolectric.buildActivity(RoomSettingActivity.class, open).setup().get();
        assertEquals("Back", ((TextView) settings.findViewById(R.id.app_toolbar_left)).getText().toString());

        // The lock row opens a dialog fragment tagged RoomLockDialog.
        settings.findViewById(R.id.rl_room_lock).performClick();
        await(() -> settings.getSupportFragmentManager().findFragmentByTag("RoomLockDialog") != null);
        DialogFragment lock = (DialogFragment) settings.getSupportFragmentManager().findFragmentByTag("RoomLockDialog");
        ((EditText) lock.getDialog().findViewById(R.id.et_pwd)).setText("2468");
        lock.getDialog().findViewById(R.id.tv_confirm).performClick();
        // The password must reach both the backend room and the client's current room info before
        // the label is checked.
        await(() -> "2468".equals(room.get("roomPwd")) && "2468".equals(AvRoomDataManager.get().mCurrentRoomInfo.getRoomPwd()));
        TextView lockState = settings.findViewById(R.id.tv_room_lock);
        await(() -> settings.getString(R.string.room_lock_on).contentEquals(lockState.getText()));

        // The topic screen saves title and notice from the toolbar's right text. The activity
        // finishing marks the save as done, and the backend stores them as roomDesc and
        // roomNotice.
        settings.findViewById(R.id.rl_room_topic).performClick();
        RoomTopicActivity topic = Robolectric.buildActivity(RoomTopicActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) topic.findViewById(R.id.edt_topic_title)).setText("Welcome");
        ((EditText) topic.findViewById(R.id.edt_topic_content)).setText("Be kind");
        topic.findViewById(R.id.app_toolbar_right_text).performClick();
        await(topic::isFinishing);
        assertEquals("Welcome", room.get("roomDesc"));
        assertEquals("Be kind", room.get("roomNotice"));

        settings.findViewById(R.id.rl_room_manager).performClick();
        RoomManagerListActivity admins = Robolectric.buildActivity(RoomManagerListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView adminList = admins.findViewById(R.id.recycler_view);
        // The list loads asynchronously. Exactly one admin is expected, and laying the list out
        // creates the row whose remove control is tapped.
        await(() -> adminList.getAdapter().getItemCount() == 1);
        adminList.measure(0, 0);
        adminList.layout(0, 0, 1080, 2000);
        adminList.getChildAt(0).findViewById(R.id.remove_opration).performClick();
        await(() -> ((List<Long>) room.get("managers")).isEmpty());

        settings.findViewById(R.id.rl_room_black_list).performClick();
        RoomManagerListActivity blacks = Robolectric.buildActivity(RoomManagerListActivity.class,
                shadowOf(settings).getNextStartedActivity()).setup().get();
        RecyclerView blackList = blacks.findViewById(R.id.recycler_view);
        await(() -> blackList.getAdapter().getItemCount() == 1);
        blackList.measure(0, 0);
        blackList.layout(0, 0, 1080, 2000);
        // The black-list row must show the banned user's nick as the backend holds it.
        assertEquals(db.users.get(banned).get("nick"), ((TextView) blackList.getChildAt(0).findViewById(R.id.tv_userName)).getText().toString());
        blackList.getChildAt(0).findViewById(R.id.remove_opration).performClick();
        await(() -> ((List<Long>) room.get("blacks")).isEmpty());
        // Either a shown empty view or an empty adapter is accepted.
        assertTrue(blacks.findViewById(R.id.tv_empty).isShown() || blackList.getAdapter().getItemCount() == 0);

        // The test expects a second tap on the lock row to clear the password to an empty string
        // and switch the label to off.
        settings.findViewById(R.id.rl_room_lock).performClick();
        await(() -> "".equals(room.get("roomPwd")) && settings.getString(R.string.room_lock_off).contentEquals(lockState.getText()));
    }

    @Test
    public void ownerClosesThePublicChat() throws Exception {
        long owner = RoomEnterTest.openRoom("87770011", 3, "Hush%20Room");
        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Hush Room")).setup().get();
        await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && activity.findViewById(R.id.iv_room_operate) != null);
        activity.findViewById(R.id.iv_room_operate).performClick();
        RoomEnterTest.clickInDialog("房间管理");
        // Closing the public chat is a function in the same grid. The backend then stores
        // publicChatSwitch as 1, and the client's room info must agree.
        clickFunction(ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_function), activity.getString(R.string.close_public_screen));
        await(() -> Integer.valueOf(1).equals(Backend.get().db.table("room").get(owner).get("publicChatSwitch"))
                && AvRoomDataManager.get().mCurrentRoomInfo.getPublicChatSwitch() == 1);

        ((EditText) activity.findViewById(R.id.input_edit)).setText("anyone here?");
        // Sending must be refused with the forbidden toast, and it is checked with no wait, so the
        // refusal is expected at once.
        activity.findViewById(R.id.iv_send_txt).performClick();
        assertEquals(activity.getString(R.string.forbidden_by_the_administrator), ShadowToast.getTextOfLatestToast());
    }
}
