/*
 * Opens member cards from a video room's online list. Members are added by writing a room_member
 * row straight into the backend. onlineList opens the list, found as the room's child fragment
 * tagged VideoPlayView, and waits for a given nick; row picks the list item holding that nick. The
 * first test checks that the five action buttons have a size and their labels, follows the member
 * and checks the follows record, then opens the user's own card and checks none of those labels is
 * on screen. The second opens the card of a member with no unionLevelBrand and a card background
 * URL.
 */
package com.lorlarel.momi.room;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.priterix.VideoRoomFragment;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A member's card opened from the room's online list shows its labelled buttons, and following that member from it; the user's own card shows none of them; a member in no union or room brand gets a card too. */
@RunWith(RobolectricTestRunner.class)
public class UserCardTest {

    @BeforeClass
    public static void up() {
        // One backend for the class.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        // Stopped after the last test.
        Backend.stop();
    }

    /**
     * True if any follows record has uid following target under likedUid. Ids are compared through
     * Number.longValue, so any numeric type stored compares by value.
     */
    private static boolean follows(long uid, long target) {
        for (Map<String, Object> f : Backend.get().db.list("follows")) {
            if (((Number) f.get("uid")).longValue() == uid && ((Number) f.get("likedUid")).longValue() == target) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void followFromUserCard() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550401", "85550402");
        Backend.Db db = Backend.get().db;
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // The guest never signs in; it is only made a room member, which is enough for it to show
        // in the online list.
        long guest = ((Number) AccountRoutes.createAccount(db, "85550403", "pw").get("uid")).longValue();
        db.user(me).put("nick", "Ben");
        db.user(guest).put("nick", "Amy");
        // The member row ties the guest to the current room's uid.
        db.table("room_member").put(guest, Backend.map("uid", guest, "roomUid", AvRoomDataManager.get().mCurrentRoomInfo.getUid()));

        RecyclerView list = onlineList(room, "Amy");
        // Tapping the avatar in the guest's row opens the card.
        row(list, "Amy").findViewById(R.id.avatar).performClick();

        // The dialog is captured once, and the wait checks that it is the profile card showing the
        // guest's nick once data loads.
        Dialog card = ShadowDialog.getLatestDialog();
        await(() -> card instanceof UserProfileDialog && "Amy".contentEquals(((TextView) card.findViewById(R.id.tv_nick)).getText()));
        List<String> words = texts(card.getWindow().getDecorView());
        // texts on the decor view above laid the card out, so each button must now have a non-zero
        // width and height; its resource entry name is the failure message.
        for (int id : new int[]{R.id.iv_follow, R.id.iv_chat, R.id.iv_zone, R.id.iv_gift, R.id.iv_go}) {
            View button = card.findViewById(id);
            assertTrue(button.getResources().getResourceEntryName(id), button.getWidth() > 0 && button.getHeight() > 0);
        }
        // All five labels must appear among the card's texts.
        assertTrue(words.toString(), words.containsAll(Arrays.asList("关注", "私聊", "主页", "送礼", "进房")));
        card.findViewById(R.id.iv_follow).performClick();
        // Following is checked in the backend, not on screen.
        await(() -> follows(me, guest));

        card.dismiss();
        // After the card closes, the user's own row is found in the same list by the nick Ben.
        await(() -> texts(list).contains("Ben"));
        row(list, "Ben").findViewById(R.id.avatar).performClick();
        Dialog own = ShadowDialog.getLatestDialog();
        await(() -> own instanceof UserProfileDialog && "Ben".contentEquals(((TextView) own.findViewById(R.id.tv_nick)).getText()));
        // None of the five labels may be on screen on the user's own card.
        for (String word : Arrays.asList("关注", "私聊", "主页", "送礼", "进房")) {
            assertFalse(word, onScreen(own.getWindow().getDecorView(), word));
        }
    }

    @Test
    public void cardOfAUserWithoutUnionBrandOpens() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550404", "85550405");
        Backend.Db db = Backend.get().db;
        long guest = ((Number) AccountRoutes.createAccount(db, "85550406", "pw").get("uid")).longValue();
        db.user(guest).put("nick", "Cleo");
        // Removes the union brand field and sets a card background served by the backend.
        db.user(guest).remove("unionLevelBrand");
        db.user(guest).put("cardBgUrl", Backend.get().baseUrl() + "/files/card.png");
        db.table("room_member").put(guest, Backend.map("uid", guest, "roomUid", AvRoomDataManager.get().mCurrentRoomInfo.getUid()));

        RecyclerView list = onlineList(room, "Cleo");
        row(list, "Cleo").findViewById(R.id.avatar).performClick();

        Dialog card = ShadowDialog.getLatestDialog();
        // The card background image must become visible, and the view include_four must be gone.
        await(() -> card instanceof UserProfileDialog && card.findViewById(R.id.img_card).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, card.findViewById(R.id.include_four).getVisibility());
    }

    /** Opens the room's online list and answers it once the named member shows. */
    private static RecyclerView onlineList(VideoRoomFragment room, String nick) throws Exception {
        // Tapping the online count opens the list fragment, and the waits cover both its creation
        // and the member's row.
        room.getView().findViewById(R.id.tv_room_onlinenum).performClick();
        await(() -> room.getChildFragmentManager().findFragmentByTag("VideoPlayView") != null);
        RecyclerView list = room.getChildFragmentManager().findFragmentByTag("VideoPlayView").getView().findViewById(R.id.recycler_view);
        await(() -> texts(list).contains(nick));
        return list;
    }

    /**
     * Returns the first attached row whose texts contain the nick, or null; only rows the list has
     * currently laid out are searched.
     */
    private static View row(RecyclerView list, String nick) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(nick)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
