package com.lorlarel.momi.gift;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.widget.RoominputEditTextView;
import com.lorlarel.xbd.ui.room.widget.dialog.FansBadgeDialogFragment;
import com.lorlarel.xbd.ui.room.widget.dialog.GiftConfirmDialog;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import app.priterix.FansBadgeFragment;
import app.priterix.RoomFansBadgeFragment;
import backend.Backend;
import backend.P6Routes;

import static com.lorlarel.momi.gift.MagicEggDrawTest.enterOwnRoom;
import static com.lorlarel.momi.gift.MagicEggDrawTest.enterRoom;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;

/** J45: in a solo room the fans button opens the badge sheet; buying the fans gift joins the club; the badge is listed and worn. */
@RunWith(RobolectricTestRunner.class)
public class RoomFansBadgeTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static <T extends Fragment> T page(FragmentManager fm, Class<T> type) {
        FansBadgeDialogFragment sheet = (FansBadgeDialogFragment) fm.getFragments().get(0);
        for (Fragment f : sheet.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    private static void openSheet(FragmentActivity room, RoominputEditTextView input) throws InterruptedException {
        await(() -> {
            input.findViewById(R.id.layout_fans).performClick();
            room.getSupportFragmentManager().executePendingTransactions();
            return !room.getSupportFragmentManager().getFragments().isEmpty();
        });
    }

    @Test
    public void fansGiftJoinsClubThenBadgeIsListedAndWorn() throws Exception {
        long owner = signIn("93900001");
        enterOwnRoom(owner, 5);
        long me = signIn("93900002");
        P6Routes.setGold(Backend.get().db, me, 100);
        enterRoom(owner);

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        room.setTheme(R.style.AppTheme);
        RoominputEditTextView input = new RoominputEditTextView(room, null);
        room.setContentView(input);
        input.setActivity(room);
        input.setFragmentManager(room.getSupportFragmentManager());
        FragmentManager fm = room.getSupportFragmentManager();

        openSheet(room, input);
        await(() -> page(fm, RoomFansBadgeFragment.class) != null
                && page(fm, RoomFansBadgeFragment.class).getView().findViewById(R.id.tv_add).hasOnClickListeners());
        View roomPage = page(fm, RoomFansBadgeFragment.class).getView();
        assertEquals(View.VISIBLE, roomPage.findViewById(R.id.layout1).getVisibility());
        roomPage.findViewById(R.id.tv_add).performClick();
        await(() -> GiftConfirmDialog.getInstance().getView() != null);
        GiftConfirmDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        await(() -> ((Number) Backend.get().db.user(me).get("goldNum")).longValue() == 90);
        await(() -> fm.getFragments().isEmpty());
        assertEquals(1, Backend.get().db.list("soloFans").size());

        openSheet(room, input);
        await(() -> page(fm, RoomFansBadgeFragment.class) != null
                && page(fm, RoomFansBadgeFragment.class).getView().findViewById(R.id.layout2).getVisibility() == View.VISIBLE);
        View joined = page(fm, RoomFansBadgeFragment.class).getView();
        assertEquals(Backend.get().db.user(owner).get("nick"), ((TextView) joined.findViewById(R.id.tv_nick)).getText().toString());
        RecyclerView badges = page(fm, FansBadgeFragment.class).getView().findViewById(R.id.recyclerview);
        await(() -> badges.getAdapter().getItemCount() == 1);

        joined.findViewById(R.id.tv_wearing).performClick();
        Map<String, Object> badge = Backend.get().db.list("soloFans").get(0);
        await(() -> Boolean.TRUE.equals(badge.get("uesFlag")));
        await(() -> room.getString(R.string.txt_quxiaopeidai).contentEquals(((TextView) joined.findViewById(R.id.tv_wearing)).getText()));
    }
}
