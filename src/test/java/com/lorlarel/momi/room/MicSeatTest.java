/*
 * Tests mic seat handling in an audio room as shown in AVRoomActivity. Accounts, room rows and
 * rights are placed straight into the backend, and the resulting seat state is read back from the
 * room data manager, the backend tables and the chat room queue. Helpers find a seat's view by mic
 * position, pick an entry from the seat's pop-up menu by its string resource, and send real touch
 * events where a click is not enough. Every test enters a room by clicking it on the home screen,
 * and the room data is released after each test so the next one starts outside a room.
 */
package com.lorlarel.momi.room;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomInviteActivity;
import com.lorlarel.xbd.ui.room.widget.dialog.FunctionSettingsPopupWindow;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.util.Entry;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A room admin takes and leaves a mic seat, locks and mutes a seat, and invites a member to the mic; a plain member
 * cannot take a seat the owner locks, but takes a free one at a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class MicSeatTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @After
    public void leave() {
        AvRoomDataManager.get().release();
    }

    /**
     * Returns null until the seat list exists and the seat's holder is bound, so it can be polled
     * inside await.
     */
    public static View seat(AVRoomActivity room, int mic) {
        RecyclerView seats = room.findViewById(R.id.micro_view);
        if (seats == null) return null;
        // A height spec of 0 is UNSPECIFIED, so the list measures to the height its seats need and
        // the layout below can bind them.
        seats.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), 0);
        seats.layout(0, 0, 1080, seats.getMeasuredHeight());
        // Adapter position is mic + 1: the owner's seat, mic -1, is position 0, and seat(room, 1)
        // reads position 2.
        RecyclerView.ViewHolder holder = seats.findViewHolderForAdapterPosition(mic + 1);
        return holder == null ? null : holder.itemView;
    }

    public static void choose(AVRoomActivity room, int text) throws InterruptedException {
        Thread.sleep(750);
        // The pop-up comes from getInstance(room), and its list is measured and laid out by hand
        // so its items exist as children to search.
        RecyclerView menu = FunctionSettingsPopupWindow.getInstance(room).getContentView().findViewById(R.id.recyclerview);
        menu.measure(0, 0);
        menu.layout(0, 0, 2000, 200);
        for (int i = 0; i < menu.getChildCount(); i++) {
            TextView item = menu.getChildAt(i).findViewById(R.id.tv_textview);
            // Items are matched by the resource's text and the first match is clicked; if none
            // matches, the test fails naming the text it looked for.
            if (room.getString(text).contentEquals(item.getText())) {
                item.performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + room.getString(text));
    }

    private static String member(int mic) {
        RoomQueueInfo info = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(mic);
        // Returns the account seated at that mic, which the tests compare with a uid as a string,
        // or null when the seat is empty; a queue entry must exist for the position asked.
        return info.mChatRoomMember == null ? null : info.mChatRoomMember.getAccount();
    }

    private static void tap(View v) {
        // Sends a down and, 50 ms later in event time, an up through dispatchTouchEvent, so views
        // that react to touch events, not only click listeners, see a tap; it then advances the
        // main looper 600 ms so work posted after the tap runs.
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @SuppressWarnings("unchecked")
    @Test
    public void adminTakesLeavesLocksMutesAndInvites() throws Exception {
        Backend.Db db = Backend.get().db;
        long owner = RoomEnterTest.openRoom("85550001", 3, "Mic%20Room");
        long guest = ((Number) AccountRoutes.createAccount(db, "85550003", "pw").get("uid")).longValue();
        db.user(guest).put("nick", "Gina");
        long me = signIn("85550002");
        Map<String, Object> room = db.table("room").get(owner);
        ((List<Long>) room.get("managers")).add(me);
        // This room_member row makes the guest the only member the invite screen can list.
        db.table("room_member").put(guest, Backend.map("uid", guest, "roomUid", owner));

        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Mic Room")).setup().get();
        // Admin rights and the seat list both arrive after entering, so both are waited for.
        await(() -> AvRoomDataManager.get().isRoomAdmin() && seat(activity, 1) != null);

        seat(activity, 1).findViewById(R.id.up_image).performClick();
        choose(activity, R.string.txt_fengmai);
        // Each menu choice takes effect asynchronously, so the seat's icon is waited for before
        // the next step uses it.
        await(() -> seat(activity, 1).findViewById(R.id.lock_image).getVisibility() == View.VISIBLE);
        seat(activity, 1).findViewById(R.id.lock_image).performClick();
        choose(activity, R.string.txt_jingmai);
        await(() -> seat(activity, 1).findViewById(R.id.mute_image).getVisibility() == View.VISIBLE);
        // The mics map is keyed by position as a string.
        Map<String, Map<String, Object>> mics = (Map<String, Map<String, Object>>) room.get("mics");
        assertEquals(1, ((Number) mics.get("1").get("posState")).intValue());
        // posState is checked at once because the lock icon already showed, while micState is
        // waited for in case the mute update lands later.
        await(() -> ((Number) mics.get("1").get("micState")).intValue() == 1);

        seat(activity, 2).findViewById(R.id.up_image).performClick();
        choose(activity, R.string.embrace_up_mic);
        // The invite screen is started for a result, so its intent is taken from the pending
        // for-result starts.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        RoomInviteActivity invite = Robolectric.buildActivity(RoomInviteActivity.class, pick).setup().get();
        RecyclerView members = invite.findViewById(R.id.recycler_view);
        await(() -> members.getAdapter().getItemCount() == 1);
        members.measure(0, 0);
        members.layout(0, 0, 1080, 2000);
        members.getChildAt(0).performClick();
        // The two activities are built separately, so the invite screen's result is handed back to
        // the room by hand.
        shadowOf(activity).receiveResult(pick, shadowOf(invite).getResultCode(), shadowOf(invite).getResultIntent());
        await(() -> String.valueOf(guest).equals(member(2)));
        await(() -> "Gina".contentEquals(((TextView) seat(activity, 2).findViewById(R.id.nick)).getText()));
        // The chat room queue from the NIM SDK must hold the guest under key 2, the seat the
        // invite used.
        List<Entry<String, String>> queue = NIMClient.syncRequest(NIMChatRoomSDK.getChatRoomService()
                .fetchQueue(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()))).data;
        assertEquals("2", queue.get(0).key);

        seat(activity, 0).findViewById(R.id.up_image).performClick();
        choose(activity, R.string.txt_shangmai);
        await(() -> String.valueOf(me).equals(member(0)));
        // A taken seat's avatar is tapped with touch events, after which the menu offers
        // embrace_down_mic.
        tap(seat(activity, 0).findViewById(R.id.avatar));
        choose(activity, R.string.embrace_down_mic);
        await(() -> member(0) == null);
    }

    @Test
    public void plainMemberCannotTakeALockedSeat() throws Exception {
        long owner = RoomEnterTest.openRoom("85550011", 3, "Seat%20Rules");
        // The owner's ticket is read before signIn changes the session, for use in the lock
        // request below.
        String ownerTicket = CoreManager.getCore(IAuthCore.class).getTicket();
        long me = signIn("85550012");
        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Seat Rules")).setup().get();
        await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && seat(activity, 1) != null);

        // Locks position 1 on the backend as the owner, outside the app, so the member's screen
        // learns of it only through the room.
        new URL(Backend.get().baseUrl() + "/room/mic/lockpos?uid=" + owner + "&ticket=" + ownerTicket + "&roomUid=" + owner
                + "&position=1&state=1").openStream().close();
        // Once the lock reaches the member, the seat's up button is hidden.
        await(() -> seat(activity, 1).findViewById(R.id.up_image).getVisibility() == View.GONE);
        seat(activity, 1).findViewById(R.id.lock_image).performClick();
        // The member's tap on the locked seat shows a toast and leaves the seat empty.
        assertTrue(ShadowToast.showedToast("麦位已锁"));
        assertNull(member(1));

        // A free seat is taken with a single tap, with no menu.
        seat(activity, 2).findViewById(R.id.up_image).performClick();
        await(() -> String.valueOf(me).equals(member(2)));
    }

    /** The owner wears an animated headwear given by a relative address: the owner's seat still opens the owner's card at a tap. */
    @Test
    public void ownerSeatWithRelativeHeadwearAddressOpensCard() throws Exception {
        Backend.Db db = Backend.get().db;
        long owner = ((Number) AccountRoutes.createAccount(db, "85550021", "pw").get("uid")).longValue();
        // The headwear address is relative, with no scheme or host.
        db.user(owner).put("vggUrl", "headwear/crown.svga");
        // The room row is written directly, with empty managers, blacks and mics, so no request is
        // needed to open it.
        db.table("room").put(owner, Backend.map("uid", owner, "roomId", db.nextId(), "type", 3, "title", "Headwear Room",
                "tagId", 1, "roomPattern", 0, "audioChannel", 1, "valid", true, "managers", new ArrayList<Long>(),
                "blacks", new ArrayList<Long>(), "mics", new LinkedHashMap<String, Object>()));
        signIn("85550022");
        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Headwear Room")).setup().get();
        // Waits until the owner's seat, mic -1, shows its headwear view, so the tap below happens
        // after the headwear is set up.
        await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && seat(activity, -1) != null
                && seat(activity, -1).findViewById(R.id.svga_headwear).getVisibility() != View.GONE);
        tap(seat(activity, -1).findViewById(R.id.avatar));
        await(() -> ShadowDialog.getLatestDialog() instanceof UserProfileDialog);
    }
}
