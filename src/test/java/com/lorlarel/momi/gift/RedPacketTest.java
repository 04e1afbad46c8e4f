/*
 * Drives red packets in a video room against an in-process backend shared by the class. The room's
 * redFlag, written straight into the backend's room table, decides whether the packet button sends
 * or grabs. Tests enter the room through the home-list intent, fill and confirm the send dialog,
 * and tap the grab dialog's open button. They then compare the dialog's visible layout against the
 * backend's redpacket records, whose maps are read live. The open helper reopens the packet dialog
 * despite the button's throttle, and the find helpers locate the details page's list without an
 * id.
 */
package com.lorlarel.momi.gift;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.ChargeAndWithDrawActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoDetailsActivity;
import com.lorlarel.xbd.ui.room.widget.dialog.HongBaoSendDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.RedPacketDialog;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;

import app.dialog2.MessageDialog;
import app.priterix.VideoRoomFragment;
import backend.Backend;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.room.RoomEnterTest.clickHomeRoom;
import static com.lorlarel.momi.room.RoomEnterTest.openRoom;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the video room the red-packet button sends a packet paid from gold (a purse too low is sent to recharge); another member grabs one share, sees it again on reopening and the packet's details; an emptied packet is refused. */
@SuppressWarnings("unchecked")
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    /**
     * One backend for the class; rooms and packets persist between tests, so each test opens its
     * own room.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Reads goldNum through Number; a user without the field throws on unboxing.
     */
    private static long gold(long uid) {
        return ((Number) Backend.get().db.user(uid).get("goldNum")).longValue();
    }

    /** Enters the video room the way the home list opens it. */
    private static AVRoomActivity2 enter(String title) throws Exception {
        // Releases any room left entered by an earlier test before building the room from the
        // intent the home list would fire.
        AvRoomDataManager.get().release();
        AVRoomActivity2 room = Robolectric.buildActivity(AVRoomActivity2.class, clickHomeRoom(title)).setup().get();
        await(() -> room.getSupportFragmentManager().findFragmentById(R.id.fragment_room_style) instanceof VideoRoomFragment
                && room.findViewById(R.id.iv_fahongbao) != null);
        return room;
    }

    @Test
    public void sendThenGrabShareAndSeeDetails() throws Exception {
        // Opens a type-5 room; its title is passed URL-encoded and found decoded by enter.
        long owner = openRoom("94100001", 5, "Lucky%20Room");
        // The room's redFlag lets this visitor send; without it the button grabs.
        Backend.get().db.table("room").get(owner).put("redFlag", true);
        AVRoomActivity2 room = enter("Lucky Room");
        assertTrue(onScreen(room.getWindow().getDecorView(), "红包"));
        // Gold is set after entering; the await on the wallet below makes sure the client has seen
        // the new amount before confirming.
        GiftRoutes.setGold(Backend.get().db, owner, 1000);
        room.findViewById(R.id.iv_fahongbao).performClick();
        HongBaoSendDialog send = (HongBaoSendDialog) ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.edit_gold)).setText("100");
        ((EditText) send.findViewById(R.id.edit_hongbao)).setText("2");
        ((EditText) send.findViewById(R.id.edit_horn)).setText("Lucky you");
        await(() -> CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null
                && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum() == 1000);
        // Confirming asks for a second confirmation in MessageDialog before the packet is sent.
        send.findViewById(R.id.tv_confirm).performClick();
        await(() -> MessageDialog.getInstance().getView() != null);
        MessageDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        // Sending a 100-gold packet takes the owner from 1000 to 900.
        await(() -> gold(owner) == 900);
        // The packet is looked up by its sender's uid; the map is the live backend record, so
        // later grabs show up in it.
        Map<String, Object> packet = Backend.get().db.table("redpacket").values().stream()
                .filter(p -> ((Number) p.get("uid")).longValue() == owner).findFirst().get();
        assertEquals("Lucky you", packet.get("msg"));

        // Turning redFlag off makes the button grab for the next visitor, who starts at 0 gold so
        // whatever gold they end with is the share.
        Backend.get().db.table("room").get(owner).put("redFlag", false);
        long me = signIn("94100002");
        GiftRoutes.setGold(Backend.get().db, me, 0);
        AVRoomActivity2 joined = enter("Lucky Room");
        // Registers the red-packet sound as a 500 ms media source so the shadow media player knows
        // this data source when the dialog plays it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + joined.getPackageName() + "/" + R.raw.red),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        joined.findViewById(R.id.iv_fahongbao).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof RedPacketDialog);
        RedPacketDialog grab = (RedPacketDialog) ShadowDialog.getLatestDialog();
        grab.findViewById(R.id.iv_open).performClick();
        await(() -> gold(me) > 0);
        long share = gold(me);
        // The dialog shows the same share the backend credited.
        await(() -> String.valueOf(share).contentEquals(((TextView) grab.findViewById(R.id.tv_goldnum)).getText()));
        assertTrue(onScreen(grab.getWindow().getDecorView(), grab.getContext().getString(R.string.hongbao_details)));

        // The details link starts HongBaoDetailsActivity; its intent is captured and built by
        // hand, because the started activity is not launched on its own.
        grab.findViewById(R.id.tv_result2).performClick();
        Intent details = shadowOf(joined).getNextStartedActivity();
        HongBaoDetailsActivity page = Robolectric.buildActivity(HongBaoDetailsActivity.class, details).setup().get();
        RecyclerView grabs = find(page);
        await(() -> grabs.getAdapter() != null && grabs.getAdapter().getItemCount() == 1);
        // The backend records exactly one grab, and what is left is 100 minus the share; a share
        // of 37 leaves 63.
        List<?> taken = (List<?>) packet.get("grabs");
        assertEquals(1, taken.size());
        assertEquals(100 - share, ((Number) packet.get("left")).longValue());
    }

    @Test
    public void sendNeedsBothAmountsAndGoldToCoverThem() throws Exception {
        long owner = openRoom("94100003", 5, "Short%20Room");
        Backend.get().db.table("room").get(owner).put("redFlag", true);
        AVRoomActivity2 room = enter("Short Room");
        GiftRoutes.setGold(Backend.get().db, owner, 50);
        room.findViewById(R.id.iv_fahongbao).performClick();
        HongBaoSendDialog send = (HongBaoSendDialog) ShadowDialog.getLatestDialog();
        View confirm = send.findViewById(R.id.tv_confirm);
        // Confirm stays disabled until both the gold and the count fields are filled; the wish
        // text is not needed.
        assertFalse(confirm.isEnabled());
        for (int word : new int[]{R.string.hongbao_send, R.string.hongbao_gold, R.string.hongbao_count, R.string.hongbao_wish}) {
            assertTrue(onScreen(send.getWindow().getDecorView(), send.getContext().getString(word)));
        }
        ((EditText) send.findViewById(R.id.edit_gold)).setText("100");
        assertFalse(confirm.isEnabled());
        ((EditText) send.findViewById(R.id.edit_hongbao)).setText("2");
        assertTrue(confirm.isEnabled());
        // Waits until the client's wallet shows 50, so the 100-gold request is judged against that
        // balance.
        await(() -> CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null
                && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum() == 50);
        confirm.performClick();
        await(() -> MessageDialog.getInstance().getView() != null);
        // Too little gold turns the confirmation into a recharge prompt whose confirm opens
        // ChargeAndWithDrawActivity, with gold unchanged and no packet stored.
        assertEquals("金幣餘額不足", ((TextView) MessageDialog.getInstance().getView().findViewById(R.id.tv_title)).getText().toString());
        MessageDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        assertEquals(ChargeAndWithDrawActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        assertEquals(50, gold(owner));
        assertTrue(Backend.get().db.table("redpacket").values().stream().noneMatch(p -> ((Number) p.get("uid")).longValue() == owner));
    }

    @Test
    public void tooLargeAmountIsNotSent() throws Exception {
        // The amount typed below is larger than Integer.MAX_VALUE (2147483647); confirming must
        // leave the dialog open and store no packet.
        long owner = openRoom("94100007", 5, "Big%20Room");
        Backend.get().db.table("room").get(owner).put("redFlag", true);
        AVRoomActivity2 room = enter("Big Room");
        room.findViewById(R.id.iv_fahongbao).performClick();
        HongBaoSendDialog send = (HongBaoSendDialog) ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.edit_gold)).setText("99999999999");
        ((EditText) send.findViewById(R.id.edit_hongbao)).setText("2");
        send.findViewById(R.id.tv_confirm).performClick();
        assertTrue(send.isShowing());
        assertTrue(Backend.get().db.table("redpacket").values().stream().noneMatch(p -> ((Number) p.get("uid")).longValue() == owner));
    }

    @Test
    public void grabbedPacketReopensWithShareAndEmptiedOneIsRefused() throws Exception {
        long owner = openRoom("94100005", 5, "Grab%20Room");
        // Seeds a packet straight into the backend before the grabbing user enters the room.
        GiftRoutes.putRedPacket(Backend.get().db, owner, owner, 10, 2, "first");
        long me = signIn("94100006");
        GiftRoutes.setGold(Backend.get().db, me, 0);
        AVRoomActivity2 room = enter("Grab Room");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + room.getPackageName() + "/" + R.raw.red),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        RedPacketDialog first = open(room, null);
        // layout is the unopened state; after opening, layout2 shows the credited share.
        assertEquals(View.VISIBLE, first.findViewById(R.id.layout).getVisibility());
        first.findViewById(R.id.iv_open).performClick();
        await(() -> gold(me) > 0 && first.findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        long share = gold(me);
        first.dismiss();

        // Reopening the packet already grabbed shows layout2 with the same share and hides the
        // unopened layout.
        RedPacketDialog again = open(room, first);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout2).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.layout).getVisibility());
        assertEquals(String.valueOf(share), ((TextView) again.findViewById(R.id.tv_goldnum)).getText().toString());
        again.dismiss();

        // A new packet opens in the unopened state. Emptying its live record afterwards (left 0,
        // one grab) means the tap must show layout3 and tv_result3 and credit nothing.
        Map<String, Object> last = GiftRoutes.putRedPacket(Backend.get().db, owner, owner, 5, 1, "last");
        RedPacketDialog late = open(room, again);
        assertEquals(View.VISIBLE, late.findViewById(R.id.layout).getVisibility());
        last.put("left", 0);
        ((List<Map<String, Object>>) last.get("grabs")).add(Backend.map("uid", owner, "redAmount", 5));
        late.findViewById(R.id.iv_open).performClick();
        await(() -> late.findViewById(R.id.layout3).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, late.findViewById(R.id.tv_result3).getVisibility());
        assertEquals(View.GONE, late.findViewById(R.id.layout2).getVisibility());
        assertEquals(share, gold(me));
    }

    /** Taps the room's red-packet button (again once its throttle lets it) and returns the packet dialog it opens. */
    private static RedPacketDialog open(AVRoomActivity2 room, Dialog previous) throws Exception {
        // Each poll taps the button only while the latest dialog is not a fresh packet dialog, so
        // taps swallowed by the throttle are repeated. It returns once a packet dialog other than
        // previous shows; previous may be null for the first open.
        await(() -> {
            if (!(ShadowDialog.getLatestDialog() instanceof RedPacketDialog) || ShadowDialog.getLatestDialog() == previous) {
                room.findViewById(R.id.iv_fahongbao).performClick();
            }
            return ShadowDialog.getLatestDialog() instanceof RedPacketDialog && ShadowDialog.getLatestDialog() != previous;
        });
        return (RedPacketDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView find(HongBaoDetailsActivity page) {
        return find(page.getWindow().getDecorView());
    }

    /**
     * Depth-first search for the first RecyclerView under the view; a non-group view ends the loop
     * at once, and null means none was found.
     */
    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
