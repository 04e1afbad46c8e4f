/*
 * Holds the onScreen checks other room tests call, plus one test that enters a video room through
 * RoomPublicChatTest.enterVideoRoom. The test then adds two more accounts and the owner as members
 * straight into the backend tables, and one of the accounts also into the room's managers list.
 * Clicking the online count opens RoomUserListDialog under fragment tag VideoPlayView. The test
 * waits until all three nicknames are listed, checks each is on screen in the dialog's window,
 * then opens the admin tab and expects the owner and the manager but not the guest.
 */
package com.lorlarel.momi.room;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.RoomUserListDialog;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.priterix.VideoRoomFragment;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The room's online count opens the member list, with the room's admins on the second tab. */
@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Lays a window's decor view out at 1080x1920 and tells whether the view shows there: visible, not cut off, not pushed out. */
    public static boolean onScreen(View decor, View v) {
        // EXACTLY specs force the window to 1080x1920 before the view's visible area is worked
        // out.
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 1920);
        return inside(decor, v);
    }

    /** As onScreen, for a text view holding the text. */
    public static boolean onScreen(View decor, String text) {
        // onScreen is called here only to lay the window out, and its result is ignored; holds
        // then does the search.
        onScreen(decor, decor);
        return holds(decor, decor, text);
    }

    /**
     * Depth-first: a TextView counts only if its text matches and it is inside the window, and a
     * match that is cut off does not end the search for another view with the same text.
     */
    private static boolean holds(View decor, View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && inside(decor, v)) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holds(decor, ((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * r starts as the view's own bounds and, at each step up, is moved into the parent's
     * coordinates and clipped to the parent's size. For example, a child at top 2000 in a 1920 px
     * parent with scrollY 0 fails the intersect. An invisible view on the path also returns false.
     * v must be inside decor's tree for the walk to stop at decor.
     */
    private static boolean inside(View decor, View v) {
        Rect r = new Rect(0, 0, v.getWidth(), v.getHeight());
        for (View c = v; c != decor; c = (View) c.getParent()) {
            View p = (View) c.getParent();
            // Subtracting the parent's scroll means a child scrolled out of a list is placed
            // outside the parent and fails the clip.
            r.offset(c.getLeft() - p.getScrollX(), c.getTop() - p.getScrollY());
            if (c.getVisibility() != View.VISIBLE || !r.intersect(0, 0, p.getWidth(), p.getHeight())) {
                return false;
            }
        }
        return !r.isEmpty();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineListShowsMembers() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550301", "85550302");
        Backend.Db db = Backend.get().db;
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Extra accounts are created straight in the database, and their membership rows are added
        // by hand in the same shape that entering a room gives.
        long guest = ((Number) AccountRoutes.createAccount(db, "85550303", "pw").get("uid")).longValue();
        db.user(guest).put("nick", "Amy");
        db.table("room_member").put(guest, Backend.map("uid", guest, "roomUid", owner));
        // The manager's uid is added to the room row's managers list by an unchecked cast, which
        // the method's SuppressWarnings covers.
        long admin = ((Number) AccountRoutes.createAccount(db, "85550304", "pw").get("uid")).longValue();
        db.user(admin).put("nick", "Bo");
        db.table("room_member").put(admin, Backend.map("uid", admin, "roomUid", owner));
        ((List<Long>) db.table("room").get(owner).get("managers")).add(admin);
        db.user(owner).put("nick", "Olive");
        // The owner is added as a member too, so the owner appears in both the member list and the
        // admin list.
        db.table("room_member").put(owner, Backend.map("uid", owner, "roomUid", owner));

        room.getView().findViewById(R.id.tv_room_onlinenum).performClick();
        // The member list is a dialog fragment added to the room fragment's child manager under
        // the tag VideoPlayView.
        await(() -> room.getChildFragmentManager().findFragmentByTag("VideoPlayView") instanceof RoomUserListDialog);
        View list = room.getChildFragmentManager().findFragmentByTag("VideoPlayView").getView();
        // texts comes from RoomPublicChatTest; the list fills from the backend asynchronously, so
        // the three names are awaited.
        await(() -> texts(list.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("Olive", "Bo", "Amy")));
        View window = ((DialogFragment) room.getChildFragmentManager().findFragmentByTag("VideoPlayView")).getDialog().getWindow().getDecorView();
        for (String name : Arrays.asList("Olive", "Bo", "Amy")) {
            assertTrue(name, onScreen(window, name));
        }
        list.findViewById(R.id.tv_admin_num).performClick();
        // The admin list is read right after the tab click, with no wait.
        List<String> admins = texts(list.findViewById(R.id.recycler_view2));
        assertTrue(admins.containsAll(Arrays.asList("Olive", "Bo")));
        assertFalse(admins.contains("Amy"));
    }
}
