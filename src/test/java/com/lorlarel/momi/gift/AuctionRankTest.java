/*
 * A Robolectric test that opens my type 1 room, makes one extra account a manager and adds both
 * extra accounts as room members straight in the backend tables, then drives AVRoomActivity. It
 * first follows the manage menu to the settings activity, then a seat's invite to
 * AuctionRoomInviteActivity, where only the manager may be picked. After that it queues the bidder
 * and me on the mic queue and shows AuctionRankDialog on a bare activity, checking the rows, the
 * count label and removing myself.
 */
package com.lorlarel.momi.gift;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.momi.room.MicSeatTest;
import com.lorlarel.momi.room.RoomEnterTest;
import com.lorlarel.momi.room.RoomSettingTest;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.AuctionRoomInviteActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.AuctionRoomSettingActivity;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.room.dialog.AuctionRankDialog;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * In my auction room (type 1) the manage menu opens the auction settings and a seat's invite opens the auction
 * invite, which puts only an admin on the seat; the bid rank lists the mic queue, and I can take myself off it, not others.
 */
@RunWith(RobolectricTestRunner.class)
public class AuctionRankTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Searches only the list's current children for a tv_member_name equal to the nick, and throws
     * an AssertionError naming the nick when no row matches.
     */
    private static View row(RecyclerView list, Object nick) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (String.valueOf(nick).contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.tv_member_name)).getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + nick);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void rankListsQueueAndRemovesMe() throws Exception {
        Backend.Db db = Backend.get().db;
        // Two extra accounts; host is added to the room's managers below and bidder is not.
        long bidder = ((Number) AccountRoutes.createAccount(db, "93800002", "pw").get("uid")).longValue();
        long host = ((Number) AccountRoutes.createAccount(db, "93800003", "pw").get("uid")).longValue();
        // The title is passed URL-encoded; clickHomeRoom looks the room up by its decoded title.
        long me = RoomEnterTest.openRoom("93800001", 1, "Auction%20Room");
        ((List<Long>) db.table("room").get(me).get("managers")).add(host);
        // Membership rows put both accounts in the invite list, which is expected to hold exactly
        // 2 members.
        db.table("room_member").put(bidder, Backend.map("uid", bidder, "roomUid", me));
        db.table("room_member").put(host, Backend.map("uid", host, "roomUid", me));

        AVRoomActivity activity = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Auction Room")).setup().get();
        // Waits until the app sees host as an admin and seat 1 exists, since the clicks below need
        // both.
        await(() -> AvRoomDataManager.get().isRoomAdmin(String.valueOf(host)) && MicSeatTest.seat(activity, 1) != null);
        activity.findViewById(R.id.iv_room_operate).performClick();
        // The operate menu's entry is picked by its exact label, then the room setting function in
        // the bottom sheet; in this room type that must start AuctionRoomSettingActivity.
        RoomEnterTest.clickInDialog("房间管理");
        RoomSettingTest.clickFunction(ShadowDialog.getLatestDialog().findViewById(R.id.rv_bottom_function), activity.getString(R.string.room_setting));
        assertEquals(AuctionRoomSettingActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Seat 1's up image and the embrace option must start the invite screen for a result.
        MicSeatTest.seat(activity, 1).findViewById(R.id.up_image).performClick();
        MicSeatTest.choose(activity, R.string.embrace_up_mic);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(AuctionRoomInviteActivity.class.getName(), pick.getComponent().getClassName());
        AuctionRoomInviteActivity invite = Robolectric.buildActivity(AuctionRoomInviteActivity.class, pick).setup().get();
        RecyclerView members = invite.findViewById(R.id.recycler_view);
        await(() -> members.getAdapter().getItemCount() == 2);
        View window = invite.getWindow().getDecorView();
        assertTrue(onScreen(window, String.valueOf(db.user(bidder).get("nick"))) && onScreen(window, String.valueOf(db.user(host).get("nick"))));
        // Picking the bidder, who is not a manager, must only show the refusal toast; picking host
        // must set host's uid as the account extra in the result intent.
        row(members, db.user(bidder).get("nick")).performClick();
        assertEquals("不是管理员不能抱上主持位哦", ShadowToast.getTextOfLatestToast());
        row(members, db.user(host).get("nick")).performClick();
        assertEquals(String.valueOf(host), shadowOf(invite).getResultIntent().getStringExtra("account"));

        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        // Bidder is queued before me, and the checks below expect the bidder in row 0 and me in
        // row 1.
        GiftRoutes.queueUp(db, room.getRoomId(), bidder);
        GiftRoutes.queueUp(db, room.getRoomId(), me);
        FragmentActivity hostActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        hostActivity.setTheme(R.style.AppTheme);
        AuctionRankDialog rank = new AuctionRankDialog();
        Bundle args = new Bundle();
        args.putString("roomId", String.valueOf(room.getRoomId()));
        args.putString("roomType", "1");
        rank.setArguments(args);
        rank.show(hostActivity.getSupportFragmentManager(), null);
        // Runs the show transaction at once so getView is not null on the next line.
        hostActivity.getSupportFragmentManager().executePendingTransactions();
        View sheet = rank.getView();
        // The count label must read 2 once both queue entries have loaded.
        await(() -> "2".contentEquals(((TextView) sheet.findViewById(R.id.tv_auction_rank_num)).getText()));

        RecyclerView list = sheet.findViewById(R.id.rv_auction_rank);
        // Measures and lays out the list at 1080 by 1600 so its rows exist as children.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View bidderRow = list.getChildAt(0);
        View myRow = list.getChildAt(1);
        assertEquals(db.user(bidder).get("nick"), ((TextView) bidderRow.findViewById(R.id.mt_user_name)).getText().toString());
        // The remove control is gone on another user's row, and the join area is gone.
        assertEquals(View.GONE, bidderRow.findViewById(R.id.dtv_remove_micr).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_join_auction).getVisibility());

        // Removing my own row asks for confirmation; after the positive button, the count and the
        // adapter must both drop to 1.
        myRow.findViewById(R.id.dtv_remove_micr).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1".contentEquals(((TextView) sheet.findViewById(R.id.tv_auction_rank_num)).getText()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
