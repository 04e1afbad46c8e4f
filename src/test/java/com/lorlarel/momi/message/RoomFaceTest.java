/*
 * Exercises the face sheet of a voice room against the in-process backend. openFaceSheet writes a
 * room row, subscribes a list to the room's received-message events, and enters the room through
 * RoomNavigator. It then builds the started AVRoomActivity and taps the face button until a Heart
 * cell is laid out, returning the controller so each test can tear the room down. face finds a
 * cell by its label anywhere in a view tree, and lastOnScreen reads the first face result of the
 * newest collected message. Tests after the first release AvRoomDataManager's room data before
 * entering another room.
 */
package com.lorlarel.momi.message;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.initial.FaceComponent;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import backend.Backend;
import backend.AccountRoutes;
import backend.MessageRoutes;
import app.common.RoomNavigator;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In a room, the face button opens the faces; a face and the dice go to the room's public screen. */
@RunWith(RobolectricTestRunner.class)
public class RoomFaceTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** The face cell named so in the open face sheet, or null while it is not laid out. */
    private static View face(View v, String name) {
        // Matches only a TextView with id face_name whose text equals the name, and returns its
        // parent, the clickable cell.
        if (v instanceof TextView && name.contentEquals(((TextView) v).getText()) && v.getId() == R.id.face_name) {
            return (View) v.getParent();
        }
        // The instanceof check sits in the loop condition, so a leaf view ends the loop at once.
        // The first match in depth-first order wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = face(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static FaceReceiveInfo lastOnScreen(List<ChatRoomMessage> screen) {
        // Expects the newest message to carry a FaceAttachment, and reads its first receive info,
        // which holds the face id and results.
        return ((FaceAttachment) screen.get(screen.size() - 1).getAttachment()).getFaceReceiveInfos().get(0);
    }

    /** Puts a voice room of the given owner, enters it from the navigator and opens its face sheet. */
    private static ActivityController<AVRoomActivity> openFaceSheet(Backend.Db db, long owner, String title,
                                                                    List<ChatRoomMessage> screen) throws InterruptedException {
        // The room is keyed by and identified with the owner's uid, with type 3 to match the
        // enterRoom call below, and starts with empty manager, black and mic collections.
        db.table("room").put(owner, Backend.map("uid", owner, "roomId", owner, "type", 3, "title", title, "audioChannel", 1,
                "valid", true, "managers", new ArrayList<Long>(), "blacks", new ArrayList<Long>(),
                "mics", new LinkedHashMap<String, Object>()));
        await(() -> !CoreManager.getCore(IFaceCore.class).getFaceInfos().isEmpty());
        // Subscribed before the room is entered, so every message the room receives from then on
        // lands in screen.
        IMNetEaseManager.get().getChatRoomEventObservable().filter(e -> e.getEvent() == RoomEvent.RECEIVE_MSG)
                .subscribe(e -> screen.add(e.getChatRoomMessage()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomNavigator.enterRoom(host, owner, 3);
        await(() -> shadowOf(host).peekNextStartedActivity() != null);
        // setup() runs create, start and resume, so the room's views exist for the waits below.
        ActivityController<AVRoomActivity> entered = Robolectric.buildActivity(AVRoomActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        AVRoomActivity room = entered.get();
        await(() -> room.findViewById(R.id.iv_icon_dialog) != null && room.findViewById(R.id.iv_icon_dialog).isShown());
        room.findViewById(R.id.iv_icon_dialog).performClick();
        // Done once the newest dialog is the face sheet and its Heart cell is laid out.
        await(() -> ShadowDialog.getLatestDialog() != null && face(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Heart") != null);
        return entered;
    }

    @Test
    public void sendFaceAndDiceInRoom() throws Exception {
        Backend.Db db = Backend.get().db;
        long me = signIn("94000001");
        List<ChatRoomMessage> screen = new ArrayList<>();
        // The signed-in user owns this room, so throwing the dice is allowed here.
        ActivityController<AVRoomActivity> entered = openFaceSheet(db, me, "Face Room", screen);
        AVRoomActivity room = entered.get();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        face(sheet, "Heart").performClick();
        // Heart is expected on the public screen as face id 2.
        await(() -> !screen.isEmpty() && lastOnScreen(screen).getFaceId() == 2);

        // tv_youxi switches the sheet to the tab that holds the Dice cell.
        sheet.findViewById(R.id.tv_youxi).performClick();
        await(() -> face(sheet, "Dice") != null);
        // Dice is clicked inside the condition, so each check throws again until a message with
        // face id 3 is the newest on the screen.
        await(() -> {
            face(sheet, "Dice").performClick();
            return lastOnScreen(screen).getFaceId() == 3;
        });
        List<Integer> dots = lastOnScreen(screen).getResultIndexes();
        assertEquals(1, dots.size());
        // Exactly one result index, which the test accepts anywhere from 4 to 9.
        assertTrue(dots.get(0) >= 4 && dots.get(0) <= 9);
        // Pausing, stopping and destroying takes the room activity down before the next test.
        entered.pause().stop().destroy();
    }

    /** A visitor who is neither on a mic nor the owner may not throw the dice: the sheet says so and nothing is sent. */
    @Test
    public void visitorOffMicCannotThrowDice() throws Exception {
        AvRoomDataManager.get().release();
        Backend.Db db = Backend.get().db;
        // Another account owns the room, and the signed-in user enters as a visitor who is on no
        // mic.
        long owner = (Long) AccountRoutes.createAccount(db, "94000012", "pw").get("uid");
        signIn("94000011");
        List<ChatRoomMessage> screen = new ArrayList<>();
        ActivityController<AVRoomActivity> entered = openFaceSheet(db, owner, "Their Room", screen);
        AVRoomActivity room = entered.get();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.tv_youxi).performClick();
        await(() -> face(sheet, "Dice") != null);
        face(sheet, "Dice").performClick();
        // The refusal shows as a toast with the make_a_face text.
        await(() -> room.getString(R.string.make_a_face).equals(ShadowToast.getTextOfLatestToast()));
        // Three seconds of main-looper time pass, so any delayed send would have reached the
        // screen list before it is checked for face messages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (ChatRoomMessage m : screen) {
            assertFalse(m.getAttachment() instanceof FaceAttachment);
        }
        entered.pause().stop().destroy();
    }

    /** The phone is turned while the face sheet is open: the room comes back, and its face button opens the faces again. */
    @Test
    public void sheetComesBackAfterRotation() throws Exception {
        AvRoomDataManager.get().release();
        Backend.Db db = Backend.get().db;
        long me = signIn("94000031");
        ActivityController<AVRoomActivity> entered = openFaceSheet(db, me, "Turned Room", new ArrayList<>());
        Dialog before = ShadowDialog.getLatestDialog();
        // recreate destroys and rebuilds the activity as a configuration change does, and
        // entered.get() then returns the new instance.
        entered.recreate();
        AVRoomActivity turned = entered.get();
        await(() -> turned.findViewById(R.id.iv_icon_dialog) != null && turned.findViewById(R.id.iv_icon_dialog).isShown());
        turned.findViewById(R.id.iv_icon_dialog).performClick();
        // The dialogs are compared by identity, so the sheet found must be a new one opened by the
        // rebuilt room.
        await(() -> ShadowDialog.getLatestDialog() != before
                && face(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Heart") != null);
        entered.pause().stop().destroy();
    }

    /** Thirty-two plain faces whose sort values repeat (1, 2, 0, 1 …): the face sheet still opens. */
    @Test
    public void sheetOpensWithRepeatedSortValues() throws Exception {
        AvRoomDataManager.get().release();
        Backend.Db db = Backend.get().db;
        long me = signIn("94000021");
        await(() -> !CoreManager.getCore(IFaceCore.class).getFaceInfos().isEmpty());
        List<Object> faces = new ArrayList<>();
        // Sort values run i % 3: face 1 gets 1, face 2 (Heart) gets 2, face 3 gets 0, face 4 gets
        // 1, and so on, so 32 faces share three values.
        for (int i = 1; i <= 32; i++) {
            faces.add(Backend.map("id", i, "name", i == 2 ? "Heart" : "Face " + i, "classifyType", 0, "sort", i % 3));
        }
        FaceComponent config = new FaceComponent();
        // Version 2 is set for the test config. The finally block puts back version 1 with the
        // backend's own face JSON, so later tests see the usual faces.
        config.setVersion(2);
        config.setJson(Backend.get().gson().toJson(Backend.map("faces", faces)));
        CoreManager.getCore(IFaceCore.class).setFaceComponent(config);
        try {
            // Opening is the whole check: openFaceSheet returns only after a Heart cell is laid
            // out in the sheet.
            openFaceSheet(db, me, "Many Faces", new ArrayList<>()).pause().stop().destroy();
        } finally {
            config.setVersion(1);
            config.setJson((String) MessageRoutes.faceJson(Backend.get()).get("json"));
            CoreManager.getCore(IFaceCore.class).setFaceComponent(config);
        }
    }
}
