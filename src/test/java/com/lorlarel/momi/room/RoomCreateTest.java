/*
 * Signs in, goes from the main screen's quick entry through its dialog to the room-create screen,
 * and checks that the start button and name field are visible and at least 40 px tall. It then
 * picks the second background from the bottom sheet, names the room and starts it. Once the
 * backend has a room row keyed by the user's uid and an activity start is queued, it checks the
 * title, the background URL and type 3, and that the room screen is the one launched. signIn and
 * await come from ForgetPasswordTest, onScreen from RoomMembersTest.
 */
package com.lorlarel.momi.room;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.RoomCreateActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Map;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I create my room from the quick entry, with a name and a picked background, and land in it. */
@RunWith(RobolectricTestRunner.class)
public class RoomCreateTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Releases the room state held by the AvRoomDataManager singleton so the next test does not
     * begin inside this room.
     */
    @After
    public void leave() {
        AvRoomDataManager.get().release();
    }

    @Test
    public void createMyRoomWithNameAndBackground() throws Exception {
        long me = signIn("86660001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_quick_entry).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_activity).performClick();
        RoomCreateActivity create = Robolectric.buildActivity(RoomCreateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View start = create.findViewById(R.id.tv_start_voice);
        assertTrue(RoomMembersTest.onScreen(create.getWindow().getDecorView(), start) && start.getHeight() >= 40);
        EditText name = create.findViewById(R.id.et_create_room);
        assertTrue(RoomMembersTest.onScreen(create.getWindow().getDecorView(), name) && name.getHeight() >= 40 && name.getHint().length() > 0);

        // The shadow clock moves forward a second before this click and again before the start
        // click, putting each one a second after the earlier clicks in app time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        create.findViewById(R.id.tv_select_create_room_bg).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        RecyclerView bgs = ShadowDialog.getLatestDialog().findViewById(R.id.rv_create_room_select_bg);
        // A RecyclerView binds no rows until it is measured and laid out; measure(0, 0) passes
        // UNSPECIFIED specs, and the 1080x2000 layout makes enough rows exist for getChildAt(1).
        bgs.measure(0, 0);
        bgs.layout(0, 0, 1080, 2000);
        // Child index 1 is the second background, matching the room_bg2.png expected in backPic
        // below.
        bgs.getChildAt(1).findViewById(R.id.rl_create_room_select).performClick();
        name.setText("Sunset Songs");
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        create.findViewById(R.id.tv_start_voice).performClick();

        // Waits for both the room row and a queued activity start; peek leaves the intent queued
        // so getNextStartedActivity below still returns it.
        await(() -> Backend.get().db.table("room").get(me) != null && shadowOf(create).peekNextStartedActivity() != null);
        Map<String, Object> room = Backend.get().db.table("room").get(me);
        assertEquals("Sunset Songs", room.get("title"));
        // The stored background is the backend's own /files URL for the picked image.
        assertEquals(Backend.get().baseUrl() + "/files/room_bg2.png", room.get("backPic"));
        assertEquals(3, ((Number) room.get("type")).intValue());
        Intent enter = shadowOf(create).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), enter.getComponent().getClassName());
    }
}
