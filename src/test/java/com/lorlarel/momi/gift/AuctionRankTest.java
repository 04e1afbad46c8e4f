package com.lorlarel.momi.gift;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import app.room.dialog.AuctionRankDialog;
import backend.Backend;
import backend.P2Routes;
import backend.P6Routes;

import static com.lorlarel.momi.gift.MagicEggDrawTest.enterOwnRoom;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;

/** J44: the auction room's bid rank lists the mic queue; I can take myself off it, not others. */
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

    @Test
    public void rankListsQueueAndRemovesMe() throws Exception {
        long me = signIn("93800001");
        RoomInfo room = enterOwnRoom(me, 3);
        Map<String, Object> bidder = P2Routes.createAccount(Backend.get().db, "93800002", "pw");
        P6Routes.queueUp(Backend.get().db, room.getRoomId(), (Long) bidder.get("uid"));
        P6Routes.queueUp(Backend.get().db, room.getRoomId(), me);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        AuctionRankDialog rank = new AuctionRankDialog();
        Bundle args = new Bundle();
        args.putString("roomId", String.valueOf(room.getRoomId()));
        args.putString("roomType", "3");
        rank.setArguments(args);
        rank.show(host.getSupportFragmentManager(), null);
        host.getSupportFragmentManager().executePendingTransactions();
        View sheet = rank.getView();
        await(() -> "2".contentEquals(((TextView) sheet.findViewById(R.id.tv_auction_rank_num)).getText()));

        RecyclerView list = sheet.findViewById(R.id.rv_auction_rank);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        View bidderRow = list.getChildAt(0);
        View myRow = list.getChildAt(1);
        assertEquals(Backend.get().db.user((Long) bidder.get("uid")).get("nick"), ((TextView) bidderRow.findViewById(R.id.mt_user_name)).getText().toString());
        assertEquals(View.GONE, bidderRow.findViewById(R.id.dtv_remove_micr).getVisibility());
        assertEquals(View.GONE, sheet.findViewById(R.id.rl_join_auction).getVisibility());

        myRow.findViewById(R.id.dtv_remove_micr).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "1".contentEquals(((TextView) sheet.findViewById(R.id.tv_auction_rank_num)).getText()));
        assertEquals(1, list.getAdapter().getItemCount());
    }
}
