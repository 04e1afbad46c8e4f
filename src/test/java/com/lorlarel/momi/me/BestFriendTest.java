/*
 * Opens a user's profile on its best-friend page and drives the grid there. The test seeds one
 * friend record and 150 gold, then renames the title through the dialogs opened from the first
 * grid cell. Next it unlocks one more place from the last cell and checks the gold and place
 * count, then expects a second unlock to fail with a toast. Dialog views are found by walking the
 * activity's fragments recursively, because they live in DialogFragments that may be nested in
 * child fragment managers.
 */
package com.lorlarel.momi.me;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import app.ui.bestfriend.BestFriendFragment;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.me.ProfileTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** On my best-friends page, rename a friend's title and unlock one more place (paid in gold). */
@RunWith(RobolectricTestRunner.class)
public class BestFriendTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Returns the first view with this id found in any fragment's dialog, searched depth first, or
     * null when no dialog holds it.
     */
    private static View shownDialog(NewUserinfoActivity a, int id) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            View found = find(f, id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Checks the fragment's own dialog first, then recurses into its children. Children are read
     * only from added fragments, because getChildFragmentManager throws for a fragment that is not
     * attached.
     */
    private static View find(Fragment f, int id) {
        if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
            View v = ((DialogFragment) f).getDialog().findViewById(id);
            if (v != null) {
                return v;
            }
        }
        for (Fragment child : f.isAdded() ? f.getChildFragmentManager().getFragments() : Arrays.<Fragment>asList()) {
            View v = find(child, id);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void renameTitleAndUnlockPlace() throws Exception {
        Backend.Db db = Backend.get().db;
        // The buddy is a second account, and its nick shows in the grid once the page loads.
        long buddy = ((Number) AccountRoutes.createAccount(db, "96300002", "pw").get("uid")).longValue();
        db.user(buddy).put("nick", "Leo");
        long me = signIn("96300001");
        // 150 gold pays for one unlock but not two, since the first unlock leaves 50 (150 − 100).
        GiftRoutes.setGold(db, me, 150);
        long record = db.nextId();
        // Keying the record by a fresh id lets it be read back after the rename; uid is the buddy
        // and gfUid is the profile owner.
        db.table("greatFriend").put(record, Backend.map("uid", buddy, "gfUid", me, "gfTitle", "Bestie",
                "createTime", System.currentTimeMillis()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NewUserinfoActivity.startWithPage(host, me, 3);
        NewUserinfoActivity profile = Robolectric.buildActivity(NewUserinfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Page 3 is the best-friend page; the test waits until the buddy's nick is rendered there.
        await(() -> page(profile, 3, BestFriendFragment.class).contains("Leo"));
        RecyclerView grid = profile.findViewById(R.id.nested_recycler_view);

        // Tapping the first cell opens the friend's dialog, and idling lets it show before the
        // edit icon is searched for.
        grid.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shownDialog(profile, R.id.iv_bianji).performClick();
        // The one-second idle runs delayed work so that the edit dialog and its text field exist
        // before the lookup.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((EditText) shownDialog(profile, R.id.editview)).setText("Soulmate");
        shownDialog(profile, R.id.tv_confirm).performClick();
        // The rename is checked in two steps, first the stored gfTitle and then the refreshed page
        // text.
        await(() -> "Soulmate".equals(db.table("greatFriend").get(record).get("gfTitle")));
        await(() -> page(profile, 3, BestFriendFragment.class).contains("Soulmate"));

        Map<String, Object> slots = db.table("greatFriendSlots").get(me);
        // The account starts with 4 shown places, and the unlock control sits in the grid's last
        // cell.
        assertEquals(4L, ((Number) slots.get("showNum")).longValue());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_unlock).performClick();
        // One unlock raises showNum from 4 to 5 and costs 100 gold, leaving the 50 asserted next.
        await(() -> ((Number) slots.get("showNum")).longValue() == 5);
        assertEquals(50L, ((Number) db.user(me).get("goldNum")).longValue());
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.tv_unlock).performClick();
        // With 50 gold left, the second unlock is refused and showNum stays at 5.
        await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5L, ((Number) slots.get("showNum")).longValue());
    }
}
