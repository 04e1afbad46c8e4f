/*
 * Checks a circle's detail page against the in-process Backend. The test makes a second account,
 * adds it and me to the first circle's members, opens that circle's page and then its detail page
 * from the avatar. It checks that the member is listed below the team title, leaves through the
 * joined button and its confirm dialog, and joins again from the circle's page. The members list
 * is the backend's stored list, so waiting on it observes the server's changes directly.
 */
package com.lorlarel.momi.find;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.MoCircleDetailsActivity;
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.find.MomentDetailTest.tap;
import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle's detail page, opened from the circle's page, lists its members; leaving it there takes the viewer out of the circle, and the circle's page then offers to join again. */
@RunWith(RobolectricTestRunner.class)
public class MoCircleDetailsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void membersShownThenLeave() throws Exception {
        long me = signIn("93500001");
        Backend.Db db = Backend.get().db;
        long other = (Long) AccountRoutes.createAccount(db, "93500002", "pw").get("uid");
        String nick = String.valueOf(db.user(other).get("nick"));
        Map<String, Object> circle = db.table("mobar").values().iterator().next();
        List<Long> members = (List<Long>) circle.get("members");
        // Both users become members, so the list shows the other user's nick and a joined state
        // for me.
        members.add(other);
        members.add(me);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // start only records the intent on the host; the circle's page is built from that intent
        // below.
        MoCircleThemePostsListActivity.start(host, ((Number) circle.get("id")).intValue());
        MoCircleThemePostsListActivity theme = Robolectric.buildActivity(MoCircleThemePostsListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView action = theme.findViewById(R.id.tv_add3);
        // 签到 on tv_add3 means the page has loaded me as a member.
        await(() -> "签到".contentEquals(action.getText()));
        tap(theme.findViewById(R.id.iv_avatar));
        MoCircleDetailsActivity page = Robolectric.buildActivity(MoCircleDetailsActivity.class,
                shadowOf(theme).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // Waits until both the member's nick and the joined label are laid out in the list.
        await(() -> laidOutShows(list, nick) && laidOutShows(list, page.getString(R.string.txt_yijiaru)));
        ArrayList<View> title = new ArrayList<>(), names = new ArrayList<>();
        list.findViewsWithText(title, page.getString(R.string.txt_moquanchengyuantuandui), View.FIND_VIEWS_WITH_TEXT);
        list.findViewsWithText(names, nick, View.FIND_VIEWS_WITH_TEXT);
        // Compares y positions in the window: the team title must sit above the last view showing
        // the member's nick.
        int[] titleAt = new int[2], memberAt = new int[2];
        title.get(0).getLocationInWindow(titleAt);
        names.get(names.size() - 1).getLocationInWindow(memberAt);
        assertTrue(titleAt[1] < memberAt[1]);

        View leave = null;
        // Scans the rows for the add button showing the joined label, which is the leave control;
        // if several rows match, the last one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView add = list.getChildAt(i).findViewById(R.id.tv_add);
            if (add != null && page.getString(R.string.txt_yijiaru).contentEquals(add.getText())) {
                leave = add;
            }
        }
        tap(leave);
        // The confirm dialog is a DialogFragment added under the tag MoCircleDetailsActivity.
        await(() -> page.getSupportFragmentManager().findFragmentByTag("MoCircleDetailsActivity") != null);
        DialogFragment confirm = (DialogFragment) page.getSupportFragmentManager().findFragmentByTag("MoCircleDetailsActivity");
        confirm.requireView().findViewById(R.id.tv_confirm).performClick();
        // After confirming, the backend must drop me from the members and the row must switch to
        // the join label.
        await(() -> !members.contains(me) && laidOutShows(list, page.getString(R.string.txt_jiaru)));
        assertFalse(laidOutShows(list, page.getString(R.string.txt_yijiaru)));

        // action belongs to the circle's page, which is still alive underneath; tapping it must
        // put me back into the members.
        tap(action);
        await(() -> members.contains(me));
    }
}
