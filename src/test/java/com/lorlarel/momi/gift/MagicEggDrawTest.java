/*
 * Drives the magic box reached from a video room's fishing button against an in-process backend
 * shared by the class. The first test buys a magic coin with gold, spends it on a draw, and
 * follows the prize through the result card, the win records, the rank and the refusal once coins
 * run out. The second seeds eleven win records straight into the backend's drawRecord list. It
 * then removes the session ticket so a later page load fails, and restores it to check that
 * tapping the failure row retries. The drawRecord list is shared across tests, so the second test
 * deletes its rows at the end.
 */
package com.lorlarel.momi.gift;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.model.AvRoomModel;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.im.IMProCallBack;
import com.pelridor.xchat_framework.im.IMReportBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import app.ixralor.GetGiftDialog;
import app.ixralor.IxraLorDialog;
import app.ixralor.MakeListDialog;
import app.priterix.VideoRoomFragment;
import backend.Backend;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** In a room the fishing button opens the magic box; a magic gift buys magic coins, a draw spends one and wins a prize, shown on a card with its count and Close, listed in the win records and the rank. */
@RunWith(RobolectricTestRunner.class)
public class MagicEggDrawTest {

    /**
     * The backend runs for the whole class; drawRecord rows and users persist between tests.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Opens uid's own room of the given type at the backend and enters it the way the room screen does. */
    public static RoomInfo enterOwnRoom(long uid, int type) throws Exception {
        // Issues the open request as a plain GET carrying the current ticket; the stream is opened
        // only to send the request and is closed without reading the response.
        new URL(Backend.get().baseUrl() + "/room/open?type=" + type + "&uid=" + uid + "&ticket="
                + CoreManager.getCore(IAuthCore.class).getTicket()).openStream().close();
        return enterRoom(uid);
    }

    /**
     * Fetches the room's info, then enters its socket room and waits for success. onError leaves
     * the flag false, so a failed entry never lets the second await finish.
     */
    public static RoomInfo enterRoom(long uid) throws Exception {
        AtomicReference<RoomInfo> info = new AtomicReference<>();
        // The subscriber keeps the response's data object, and the await below polls until it is
        // set.
        new AvRoomModel().getRoomInfo(uid).subscribe((r, e) -> info.set(r.getData()));
        await(() -> info.get() != null);
        AtomicBoolean entered = new AtomicBoolean();
        ReUsedSocketManager.get().enterRoom(info.get(), 0, new IMProCallBack() {
            @Override
            public void onSuccessPro(IMReportBean bean) {
                entered.set(true);
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
            }
        });
        await(entered::get);
        return info.get();
    }

    /**
     * Returns 0 when the user record has no such field, so counters such as magicNum can be read
     * before they are first written.
     */
    private static long field(long uid, String name) {
        Object v = Backend.get().db.user(uid).get(name);
        return v == null ? 0 : ((Number) v).longValue();
    }

    @Test
    public void magicGiftBuysCoinsAndDrawWinsPrize() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93700001", null);
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        GiftRoutes.setGold(Backend.get().db, me, 1000);
        // The fishing button must be visible and its label on screen before it is tapped.
        await(() -> room.getView().findViewById(R.id.iv_diaoyu).isShown());
        assertTrue(onScreen(room.getActivity().getWindow().getDecorView(), "钓鱼"));
        room.getView().findViewById(R.id.iv_diaoyu).performClick();
        MakeListDialog box = (MakeListDialog) ShadowDialog.getLatestDialog();
        assertTrue(onScreen(box.getWindow().getDecorView(), box.findViewById(R.id.tv_magic)));
        TextView gold = box.findViewById(R.id.tv_gold);
        TextView magic = box.findViewById(R.id.tv_magic_num);
        // Waits for the box to show the 1000 gold set above and a magic count ending in ": 0".
        await(() -> "1000".contentEquals(gold.getText()) && magic.getText().toString().endsWith(": 0"));
        // Buying once gives one coin and takes gold from 1000 to 800, so a coin costs 200.
        box.findViewById(R.id.tv_make_list).performClick();
        await(() -> field(me, "magicNum") == 1);
        assertEquals(800, field(me, "goldNum"));
        await(() -> magic.getText().toString().endsWith(": 1"));

        box.findViewById(R.id.tv_magic).performClick();
        IxraLorDialog draw = (IxraLorDialog) ShadowDialog.getLatestDialog();
        assertTrue(onScreen(draw.getWindow().getDecorView(), draw.findViewById(R.id.iv_history)));
        await(() -> "1".contentEquals(((TextView) draw.findViewById(R.id.tv_magic_gold)).getText()));
        // Drawing spends the single coin, opens the prize card with one row, an "X1" count and the
        // close text, and stores exactly one drawRecord.
        draw.findViewById(R.id.tv_1).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof GetGiftDialog);
        Dialog result = ShadowDialog.getLatestDialog();
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.rv_pay_income_list)).getAdapter().getItemCount());
        assertTrue(onScreen(result.getWindow().getDecorView(), "X1") && onScreen(result.getWindow().getDecorView(), result.getContext().getString(R.string.room_close)));
        assertEquals(0, field(me, "magicNum"));
        assertEquals("0", ((TextView) draw.findViewById(R.id.tv_magic_gold)).getText().toString());
        assertEquals(1, Backend.get().db.list("drawRecord").size());
        // The records dialog lists the stored prize as its name, "X", then its count.
        draw.findViewById(R.id.iv_history).performClick();
        Dialog records = ShadowDialog.getLatestDialog();
        await(() -> ((RecyclerView) records.findViewById(R.id.rv_pay_income_list)).getAdapter().getItemCount() == 1);
        Map<String, Object> prize = Backend.get().db.list("drawRecord").get(0);
        assertTrue(onScreen(records.getWindow().getDecorView(), prize.get("giftName") + "X" + prize.get("giftNum")));
        draw.findViewById(R.id.iv_list).performClick();
        Dialog rank = ShadowDialog.getLatestDialog();
        await(() -> ((RecyclerView) rank.findViewById(R.id.rv_pay_income_list)).getAdapter().getItemCount() == 1);

        // Taps the draw button again on every poll until the refusal toast appears; a single tap
        // could be missed while the previous result is still settling. The record count must stay
        // 1.
        await(() -> {
            draw.findViewById(R.id.tv_1).performClick();
            return "魔盒幣不足".equals(ShadowToast.getTextOfLatestToast());
        });
        assertTrue(Backend.get().db.list("drawRecord").size() == 1);
    }

    @Test
    public void winRecordsRetryThePageThatFailed() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93700003", null);
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Seeds eleven records, Prize1 to Prize11, for this user directly at the backend.
        for (int i = 1; i <= 11; i++) {
            Backend.get().db.list("drawRecord").add(Backend.map("uid", me, "giftId", 1, "giftName", "Prize" + i,
                    "giftNum", 1, "picUrl", "", "createTime", System.currentTimeMillis()));
        }
        await(() -> room.getView().findViewById(R.id.iv_diaoyu).isShown());
        room.getView().findViewById(R.id.iv_diaoyu).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_magic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_history).performClick();
        RecyclerView records = ShadowDialog.getLatestDialog().findViewById(R.id.rv_pay_income_list);
        await(() -> records.getAdapter().getItemCount() == 11);
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        // With the ticket gone the backend rejects the next request; each poll lays the list out
        // again through lastRow until its last row shows the failure text.
        Backend.get().db.tickets.remove(ticket);
        await(() -> "Loading failed, tap to retry".equals(lastRow(records)));
        // Restores the ticket and taps the failure row; the retried page must end with Prize1.
        Backend.get().db.tickets.put(ticket, me);
        records.getChildAt(records.getChildCount() - 1).performClick();
        await(() -> "Prize1X1".equals(lastRow(records)));
        // Deletes this user's rows so other tests that count the whole drawRecord list see only
        // their own.
        Backend.get().db.list("drawRecord").removeIf(r -> ((Number) r.get("uid")).longValue() == me);
    }

    /** Lays the list out in full and gives the text of its last row. */
    private static String lastRow(RecyclerView list) {
        // Lays the list out 10000 pixels high, exactly, so every row is bound. It reads the row's
        // tv_name_num, or the row itself when it has none, as with a bare-text footer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 10000);
        View row = list.getChildAt(list.getChildCount() - 1);
        TextView name = row.findViewById(R.id.tv_name_num);
        return ((TextView) (name != null ? name : row)).getText().toString();
    }
}
