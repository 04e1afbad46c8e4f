/*
 * Drives gift sending against an in-process backend that is started once per class and stays up
 * for every test in it, so each test uses its own phone numbers. Tests sign in or enter rooms
 * through helpers from other test classes and seed gold or backpack stock straight into the
 * backend's database. They then click through the gift panel's views and poll with await until the
 * backend records and the rendered UI agree. The first test calls the gift core directly on a
 * dialog outside any room. The other two open the panel from a video room or a voice room. Results
 * are checked in the backend's user records (goldNum, diamondNum) and in the texts the room's chat
 * view renders.
 */
package com.lorlarel.momi.gift;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.momi.room.RoomEnterTest;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.netease.nimlib.sdk.NIMChatRoomSDK;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.priterix.VideoRoomFragment;

import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.room.MicSeatTest.seat;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** A gift paid from the balance takes its price off the sender's gold; a balance too low is refused; the room panel's count picker shows the counts it sets; a backpack gift gone at the server is refused, and a gift sent from the video room's panel is paid and shows once in the room's chat, as does a gift to one seat from the voice room's panel, with no gift banner before. */
@RunWith(RobolectricTestRunner.class)
public class GiftFromBalanceTest {

    /**
     * One backend serves the whole class; its database is not reset between tests, which is why
     * every test signs in with different numbers.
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
     * Reads the backend's stored goldNum through Number, so any boxed numeric type works; a user
     * with no goldNum entry throws on unboxing.
     */
    private static long gold(long uid) {
        return ((Number) Backend.get().db.user(uid).get("goldNum")).longValue();
    }

    @Test
    public void balancePaysForGiftThenRefusesWhenTooLow() throws Exception {
        // Releases any room state left in the shared room manager by an earlier test before a
        // dialog is built outside a room.
        AvRoomDataManager.get().release();
        long me = signIn("93300001");
        long target = (Long) AccountRoutes.createAccount(Backend.get().db, "93300002", "pw").get("uid");
        // With 100 gold, the 52-gold send below leaves 48, and a second identical send (52 > 48)
        // must be refused.
        GiftRoutes.setGold(Backend.get().db, me, 100);

        // GiftDialog is hosted by a bare FragmentActivity that is given the app theme, not by a
        // room screen.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        GiftDialog dialog = new GiftDialog(host, target, "target", "", "");
        dialog.show();
        TextView goldText = dialog.findViewById(R.id.text_gold);
        // The label is formatted from a floating value, so 100 gold is expected as the
        // gold_num_text format applied to 100.0.
        await(() -> goldText.getText().toString().equals(host.getString(R.string.gold_num_text, 100.0)));

        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        // This call costs 52 gold at the backend, as the 100-to-48 check shows; the label is
        // awaited separately because it updates after the backend does.
        gifts.sendPersonalGiftToNIM(2, target, 1, 52, null, 2);
        await(() -> gold(me) == 48);
        await(() -> goldText.getText().toString().equals(host.getString(R.string.gold_num_text, 48.0)));

        // The same 52-gold send against 48 gold must raise the refusal toast and leave both the
        // stored balance and the label at 48.
        gifts.sendPersonalGiftToNIM(2, target, 1, 52, null, 2);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(48, gold(me));
        assertEquals(host.getString(R.string.gold_num_text, 48.0), goldText.getText().toString());
    }

    /**
     * Measures to 1080 wide, with height at most 1920, and lays the list out so its rows exist as
     * child views; getChildCount counts only laid-out rows, so awaits call this on every poll.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void roomPanelRefusesBackpackGiftGoneAtServer() throws Exception {
        // Enters a video room through the shared helper; the signed-in uid and the room owner's
        // uid are read back afterwards.
        VideoRoomFragment room = enterVideoRoom("93300003", "93300004");
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        GiftRoutes.addToBackpack(Backend.get().db, me, 1, 1);
        GiftRoutes.setGold(Backend.get().db, me, 100);
        List<Throwable> crashes = new ArrayList<>();
        // RxJava errors go into this list instead of the default handler, so the final assertion
        // can require that none occurred during the whole flow.
        RxJavaPlugins.setErrorHandler(crashes::add);
        // Advances the main looper by one second so work the room screen posts with a delay has
        // run before the panel opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        room.getView().findViewById(R.id.iv_gift_dialog).performClick();
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = gifts.findViewById(R.id.view_pager);
        // Waits until the panel has one recipient avatar, one pager page and four gift cells on
        // that page.
        await(() -> laidOut(gifts.findViewById(R.id.avatar_list)).getChildCount() == 1 && pages.getChildCount() == 1
                && laidOut(pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);
        assertEquals("赠送", ((TextView) gifts.findViewById(R.id.btn_send)).getText().toString());
        // Opens the count picker popup; its content view is taken from the latest popup window.
        gifts.findViewById(R.id.gift_number_text).performClick();
        // cells and labels are parallel arrays: cells[i] holds labels[i], and each click must copy
        // that label into the panel's count text. The order ends on 1, so the count is "1"
        // afterwards.
        int[] cells = {R.id.number_1314, R.id.number_520, R.id.number_199, R.id.number_99, R.id.number_66, R.id.number_10, R.id.number_1};
        int[] labels = {R.id.tv_number_1314, R.id.tv_number_520, R.id.tv_number_199, R.id.tv_number_99, R.id.tv_number_66, R.id.tv_number_10, R.id.tv_number_1};
        View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < cells.length; i++) {
            TextView label = picker.findViewById(cells[i]).findViewById(labels[i]);
            picker.findViewById(cells[i]).performClick();
            assertEquals(label.getText().toString(), ((TextView) gifts.findViewById(R.id.gift_number_text)).getText().toString());
        }
        assertEquals("1", ((TextView) gifts.findViewById(R.id.gift_number_text)).getText().toString());
        // The backpack tab lists the one gift seeded into this user's backpack before the panel
        // opened.
        gifts.findViewById(R.id.rb_gift_pack_tab).performClick();
        await(() -> pages.getChildCount() == 1
                && laidOut(pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 1);
        // Selects the only recipient avatar.
        laidOut(gifts.findViewById(R.id.avatar_list)).getChildAt(0).findViewById(R.id.avatar_container).performClick();

        // Adds -1 to the same gift's stock, taking the 1 seeded earlier back to zero at the server
        // while the panel still lists it.
        GiftRoutes.addToBackpack(Backend.get().db, me, 1, -1);
        gifts.findViewById(R.id.btn_send).performClick();
        await(() -> gifts.getContext().getString(R.string.the_gift_has_expired).equals(ShadowToast.getTextOfLatestToast()));
        // A refused send credits nothing: the owner's diamondNum stays 0, which is also the
        // default when the field is absent.
        assertEquals(0, ((Number) Backend.get().db.user(owner).getOrDefault("diamondNum", 0)).longValue());

        // Back on the paid tab, the first gift costs 10, so gold goes from 100 to 90.
        gifts.findViewById(R.id.rb_gift_tab).performClick();
        await(() -> pages.getChildCount() == 1
                && laidOut(pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);
        ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        await(() -> gold(me) == 90);
        // The chat must show the gift_to_all line exactly once, not once per echo of the send.
        String line = gifts.getContext().getString(R.string.gift_to_all);
        View chat = room.getView().findViewById(R.id.view2);
        await(() -> texts(chat).stream().anyMatch(t -> t.contains(line)));
        assertEquals(1, texts(chat).stream().filter(t -> t.contains(line)).count());
        // No RxJava error reached the handler installed above.
        assertEquals(Collections.emptyList(), crashes);
    }

    @Test
    public void voiceRoomGiftToOneSeatShowsOnceInChat() throws Exception {
        AvRoomDataManager.get().release();
        // Opens a type-3 room whose title is passed URL-encoded; the home list is later searched
        // for the decoded "Gift Seats".
        long owner = RoomEnterTest.openRoom("93300005", 3, "Gift%20Seats");
        long guest = 0;
        // Seats two new accounts, 93300007 on mic 0 and 93300008 on mic 1, by writing JSON into
        // the chat-room queue; after the loop, guest holds the mic-1 account.
        for (int mic = 0; mic < 2; mic++) {
            guest = (Long) AccountRoutes.createAccount(Backend.get().db, "9330000" + (7 + mic), "pw").get("uid");
            NIMChatRoomSDK.getChatRoomService().updateQueue(String.valueOf(Backend.get().db.table("room").get(owner).get("roomId")), "" + mic,
                    "{\"uid\":\"" + guest + "\",\"nick\":\"Gina\",\"avatar\":\"" + Backend.get().baseUrl() + "/files/a.png\"}");
        }
        // Signs in as the sender only after the owner and the guests exist, and gives the sender
        // 100 gold.
        GiftRoutes.setGold(Backend.get().db, signIn("93300006"), 100);
        AVRoomActivity room = Robolectric.buildActivity(AVRoomActivity.class, RoomEnterTest.clickHomeRoom("Gift Seats")).setup().get();
        // Waits until seat 1 shows the nick written into the queue, proving the queue entry
        // reached the room screen.
        await(() -> seat(room, 1) != null && "Gina".contentEquals(((TextView) seat(room, 1).findViewById(R.id.nick)).getText()));
        RoomEnterTest.laidOut(room);
        // The gift effect container must be hidden before anything is sent.
        assertFalse(room.findViewById(R.id.gift_effect_view).findViewById(R.id.container).isShown());
        room.findViewById(R.id.iv_gift_dialog).performClick();
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        ViewPager pages = gifts.findViewById(R.id.view_pager);
        // Two recipients appear, one per seated guest; index 1 is chosen below with the first gift
        // cell.
        await(() -> laidOut(gifts.findViewById(R.id.avatar_list)).getChildCount() == 2 && pages.getChildCount() == 1
                && laidOut(pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildCount() == 4);
        ((RecyclerView) gifts.findViewById(R.id.avatar_list)).getChildAt(1).findViewById(R.id.avatar_container).performClick();
        ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        gifts.findViewById(R.id.btn_send).performClick();
        String line = gifts.getContext().getString(R.string.sending_out);
        View chat = room.findViewById(R.id.message_view);
        await(() -> texts(chat).stream().anyMatch(t -> t.contains(line)));
        assertEquals(1, texts(chat).stream().filter(t -> t.contains(line)).count());
        // The mic-1 guest receives 10 diamonds from the one gift.
        assertEquals(10, ((Number) Backend.get().db.user(guest).get("diamondNum")).longValue());
    }
}
