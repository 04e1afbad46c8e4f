/*
 * Drives the fans badge sheet of a video room against an in-process backend shared by the class.
 * The sheet is opened from the room's send menu and holds two child pages: one for the room's club
 * and one for the badges owned. Helpers find those pages inside the sheet's child fragment manager
 * and read club rows from the backend's soloFans list. Tests join clubs either by buying the fans
 * gift through the confirmation dialog or by seeding rows, then wear a badge and check its
 * uesFlag. Each test that opens the sheet closes it at the end, because a sheet left open would
 * react to the next test's gift.
 */
package com.lorlarel.momi.gift;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.FansBadgeDialogFragment;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.GiftConfirmDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Map;

import app.priterix.FansBadgeFragment;
import app.priterix.RoomFansBadgeFragment;
import app.priterix.VideoRoomFragment;
import backend.AccountRoutes;
import backend.Backend;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** In a solo room the fans button opens the badge sheet; buying the fans gift joins the club (a purse too low is sent to recharge); the badge is listed and worn. */
@RunWith(RobolectricTestRunner.class)
public class RoomFansBadgeTest {

    /**
     * One backend for the class; soloFans rows persist between tests, so each test signs in with
     * new numbers.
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
     * Looks inside each open badge sheet's child fragments and returns the first one of the
     * requested type, or null while the sheet or its page is not yet attached.
     */
    private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        for (Fragment sheet : fm.getFragments()) {
            if (sheet instanceof FansBadgeDialogFragment) {
                for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(f)) {
                        return type.cast(f);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Finds the first club row whose fanUid is the given user, or null if that user has joined no
     * club.
     */
    private static Map<String, Object> badgeOf(long fan) {
        return Backend.get().db.list("soloFans").stream().filter(f -> ((Number) f.get("fanUid")).longValue() == fan).findFirst().orElse(null);
    }

    private static boolean sheetOpen(FragmentManager fm) {
        return fm.getFragments().stream().anyMatch(f -> f instanceof FansBadgeDialogFragment);
    }

    /** A sheet left open stays registered for gift results and would be dismissed by the next test's gift. */
    private static void closeSheet(FragmentManager fm) {
        // dismissNow removes the sheet synchronously, so it is gone before the next test starts.
        fm.getFragments().stream().filter(f -> f instanceof FansBadgeDialogFragment)
                .forEach(f -> ((FansBadgeDialogFragment) f).dismissNow());
    }

    /**
     * Opens the send menu once, then taps its fans entry and flushes pending fragment transactions
     * on every poll until the sheet is registered.
     */
    private static void openSheet(View room, FragmentManager fm) throws InterruptedException {
        room.findViewById(R.id.iv_send_view).performClick();
        await(() -> {
            room.findViewById(R.id.layout_fans).performClick();
            fm.executePendingTransactions();
            return sheetOpen(fm);
        });
    }

    @Test
    public void fansGiftJoinsClubThenBadgeIsListedAndWorn() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93900001", "93900002");
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Five gold is too little for the fans gift, which costs 10 as the 100-to-90 step below
        // shows.
        GiftRoutes.setGold(Backend.get().db, me, 5);
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the mic list measures its seats a second after layout
        FragmentManager fm = room.getChildFragmentManager();

        openSheet(room.getView(), fm);
        // Waits for the join button's click listener as well as the page, since a tap before the
        // listener is bound does nothing.
        await(() -> page(fm, RoomFansBadgeFragment.class) != null
                && page(fm, RoomFansBadgeFragment.class).getView().findViewById(R.id.tv_add).hasOnClickListeners());
        View roomPage = page(fm, RoomFansBadgeFragment.class).getView();
        // layout1 is the not-yet-joined view of the room's club.
        assertEquals(View.VISIBLE, roomPage.findViewById(R.id.layout1).getVisibility());
        roomPage.findViewById(R.id.tv_add).performClick();
        await(() -> GiftConfirmDialog.getInstance().getView() != null);
        GiftConfirmDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        // The refusal is an AlertDialog carrying the insufficient-balance text, and no club row is
        // written.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(room.getString(R.string.insufficient_balance_recharge),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertNull(badgeOf(me));
        ShadowDialog.getLatestDialog().dismiss();
        GiftRoutes.setGold(Backend.get().db, me, 100);
        // After the top-up, taps join again on each poll until the confirmation dialog has a view.
        await(() -> {
            if (GiftConfirmDialog.getInstance().getView() == null) {
                roomPage.findViewById(R.id.tv_add).performClick();
            }
            return GiftConfirmDialog.getInstance().getView() != null;
        });
        GiftConfirmDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        // Joining costs 10 gold, closes the sheet and writes this user's club row.
        await(() -> ((Number) Backend.get().db.user(me).get("goldNum")).longValue() == 90);
        await(() -> !sheetOpen(fm));
        assertNotNull(badgeOf(me));

        // Reopened, the sheet shows layout2, the joined view, with the owner's nick; the badge
        // page lists the one badge.
        openSheet(room.getView(), fm);
        await(() -> page(fm, RoomFansBadgeFragment.class) != null
                && page(fm, RoomFansBadgeFragment.class).getView().findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        View joined = page(fm, RoomFansBadgeFragment.class).getView();
        assertEquals(Backend.get().db.user(owner).get("nick"), ((TextView) joined.findViewById(R.id.tv_nick)).getText().toString());
        RecyclerView badges = page(fm, FansBadgeFragment.class).getView().findViewById(R.id.recyclerview);
        await(() -> badges.getAdapter().getItemCount() == 1);

        // Wearing sets uesFlag on the live row and turns the button's text into the
        // txt_quxiaopeidai string.
        joined.findViewById(R.id.tv_wearing).performClick();
        Map<String, Object> badge = badgeOf(me);
        await(() -> Boolean.TRUE.equals(badge.get("uesFlag")));
        await(() -> room.getString(R.string.txt_quxiaopeidai).contentEquals(((TextView) joined.findViewById(R.id.tv_wearing)).getText()));
        closeSheet(fm);
    }

    @Test
    public void badgeListWearsTheSelectedRoomsBadge() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93900003", "93900004");
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        // Joins the room owner's club straight at the backend, so the badge list has one entry
        // without buying the gift.
        GiftRoutes.joinFans(Backend.get().db, me, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager fm = room.getChildFragmentManager();
        openSheet(room.getView(), fm);
        await(() -> page(fm, FansBadgeFragment.class) != null
                && page(fm, FansBadgeFragment.class).getView().<RecyclerView>findViewById(R.id.recyclerview).getAdapter().getItemCount() == 1);
        View list = page(fm, FansBadgeFragment.class).getView();
        RecyclerView badges = list.findViewById(R.id.recyclerview);
        // Laying the list out creates the row views so the first badge can be tapped before
        // wearing it.
        badges.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        badges.layout(0, 0, 1080, 1920);
        badges.getChildAt(0).performClick();
        list.findViewById(R.id.tv_wearing).performClick();
        Map<String, Object> badge = badgeOf(me);
        await(() -> Boolean.TRUE.equals(badge.get("uesFlag")));
        closeSheet(fm);
    }

    @Test
    public void badgesJoinedLaterAreShownAndWearingAnotherRoomsKeepsThisRoomsFansList() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93900007", "93900008");
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        long other = ((Number) AccountRoutes.createAccount(Backend.get().db, "93900009", "pw").get("uid")).longValue();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        FragmentManager fm = room.getChildFragmentManager();
        openSheet(room.getView(), fm);
        // Waits for the empty state; both clubs are joined only after the sheet has loaded, so the
        // list must reload to show them.
        await(() -> page(fm, FansBadgeFragment.class) != null
                && page(fm, FansBadgeFragment.class).getView().findViewById(R.id.tv_notdata).getVisibility() == View.VISIBLE);
        GiftRoutes.joinFans(Backend.get().db, me, owner);
        GiftRoutes.joinFans(Backend.get().db, me, other);
        View list = page(fm, FansBadgeFragment.class).getView();
        RecyclerView badges = list.findViewById(R.id.recyclerview);
        // Tapping the owned-badges tab of the sheet reloads the list, which then holds the two
        // clubs joined above.
        fm.getFragments().stream().filter(f -> f instanceof FansBadgeDialogFragment).findFirst().get()
                .getView().findViewById(R.id.rb_btn_me_fansbadge).performClick();
        await(() -> badges.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.findViewById(R.id.layout_data).getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.tv_notdata).getVisibility());

        badges.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        badges.layout(0, 0, 1080, 1920);
        // Wears the badge in row 1, the second club's, and checks it by that club's uid rather
        // than by fan.
        badges.getChildAt(1).performClick();
        list.findViewById(R.id.tv_wearing).performClick();
        Map<String, Object> worn = Backend.get().db.list("soloFans").stream().filter(f -> ((Number) f.get("uid")).longValue() == other).findFirst().get();
        await(() -> Boolean.TRUE.equals(worn.get("uesFlag")));
        // Even with another room's badge worn, the fans list link opens this room's list, keyed by
        // this room's owner uid.
        list.findViewById(R.id.tv1).performClick();
        assertEquals(WebUrl.ME_FANSLIST_H5 + "?roomUid=" + owner, shadowOf(room.getActivity()).getNextStartedActivity().getStringExtra("url"));
        closeSheet(fm);
    }

    @Test
    public void exclusiveGiftToTheOwnerJoinsNoClub() throws Exception {
        VideoRoomFragment room = enterVideoRoom("93900005", "93900006");
        long me = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        // Five thousand gold covers the exclusive gift, which costs 2000 (5000 to 3000).
        GiftRoutes.setGold(Backend.get().db, me, 5000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The profile card's gift button needs the room's mic map, so the test waits for it first.
        await(() -> AvRoomDataManager.get().mMicPointMap != null);
        new UserProfileDialog(room.getContext(), owner).show();
        Dialog card = ShadowDialog.getLatestDialog();
        // Taps the card's gift icon on every poll until the gift panel is the latest dialog.
        await(() -> {
            card.findViewById(R.id.iv_gift).performClick();
            return ShadowDialog.getLatestDialog() instanceof GiftDialog;
        });
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pages = gifts.findViewById(R.id.view_pager);
        await(() -> pages.getChildCount() == 1);
        // The exclusive tab lists one gift, which is sent to the owner without any club row being
        // written for the sender.
        gifts.findViewById(R.id.rb_gift_zhaunshu_tab).performClick();
        await(() -> pages.getChildCount() == 1 && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() == 1);
        gifts.findViewById(R.id.btn_send).performClick();
        await(() -> ((Number) Backend.get().db.user(me).get("goldNum")).longValue() == 3000);
        assertNull(badgeOf(me));
    }
}
