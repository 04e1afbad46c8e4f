/*
 * Covers the CP screens against the in-process backend. The profile's CP card leads to the CP
 * list, the CP ranking screen and the CP tab of RankingActivity rank couples by gifts, and
 * CPActivity shows one couple and removes it through its toolbar menu. couple writes rows straight
 * into the backend's couple table, and gift totals come from RankingTest's gift helper. Screens
 * are built from the intents their start methods record on a host activity. The backend lives for
 * the whole class, so cpRankingPeriods deletes its couple row when it ends.
 */
package com.lorlarel.momi.rank;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.rank.activity.CPActivity;
import com.lorlarel.xbd.ui.rank.activity.CPListActivity;
import com.lorlarel.xbd.ui.rank.activity.CPRankingListActivity;
import com.lorlarel.xbd.ui.rank.activity.RankingActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import app.ranking.cp.CpRankingTabFragment;
import app.ui.bestfriend.BestFriendFragment;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.me.ProfileTest.page;
import static com.lorlarel.momi.rank.RankingTest.gift;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static com.lorlarel.momi.rank.RankingTest.user;
import static com.lorlarel.momi.room.RoomEnterTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My CP list (from my profile's CP card), the CP ranking (its own screen and the CP tab of the rankings), and removing my CP. */
@RunWith(RobolectricTestRunner.class)
public class CoupleTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static void couple(long uid, long coupleUid) {
        Backend.Db db = Backend.get().db;
        // Each couple gets a fresh id from the database, and only uid, coupleUid and the current
        // time are stored.
        db.table("couple").put(db.nextId(), Backend.map("uid", uid, "coupleUid", coupleUid,
                "createTime", System.currentTimeMillis()));
    }

    /**
     * Returns the view's top edge on screen, used to compare vertical order.
     */
    private static int y(android.app.Activity a, int id) {
        int[] at = new int[2];
        a.findViewById(id).getLocationOnScreen(at);
        return at[1];
    }

    private static void tap(android.view.View v) {
        // One second of main-looper time lets pending posts and delays run before the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        v.performClick();
    }

    private static void removeFromMenu(CPActivity cp, int button) throws InterruptedException {
        // A real pause gives work outside the main looper time to finish before the menu is
        // opened.
        Thread.sleep(800);
        tap(cp.findViewById(R.id.app_tool_bar).findViewById(R.id.app_toolbar_right_text));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
    }

    /** On the CP tab of the rankings, the week and all-time pages load their couples when their radio is tapped. */
    @Test
    public void cpRankingPeriods() throws Exception {
        long ann = user("96600021", "Ann");
        long bo = user("96600022", "Bo");
        signIn("96600023");
        couple(ann, bo);
        gift(ann, bo, 300, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Page 2 opens the rankings on the CP tab, whose background is checked below.
        RankingActivity.startAtPage(host, 2);
        RankingActivity board = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        Fragment cpTab = board.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CpRankingTabFragment).findFirst().get();
        try {
            // The CP tab's ranking background is bg_ranking_cp1.
            assertEquals(R.mipmap.bg_ranking_cp1, shadowOf(board.findViewById(R.id.iv_ranking_bg).getBackground()).getCreatedFromResId());
            for (int page = 1; page <= 2; page++) {
                // The week radio is tapped for page 1 and the all radio for page 2. Each loads the
                // child list fragment at the same index among the tab's child fragments.
                cpTab.getView().findViewById(page == 1 ? R.id.week : R.id.all).performClick();
                Fragment list = cpTab.getChildFragmentManager().getFragments().get(page);
                await(() -> shown(list.getView()).contains("Ann"));
            }
        } finally {
            // Ann's couple is removed so it does not stay in the shared backend for the other
            // tests.
            Backend.get().db.table("couple").values().removeIf(c -> ((Number) c.get("uid")).longValue() == ann);
        }
    }

    /** Cancelling the removal keeps the CP; a removal the server refuses (already dissolved) shows its reason. */
    @Test
    public void removalCancelledOrRefused() throws Exception {
        long mia = user("96600011", "Mia");
        long me = signIn("96600012");
        couple(mia, me);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CPActivity.start(host, String.valueOf(me), String.valueOf(mia));
        CPActivity cp = Robolectric.buildActivity(CPActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        TextView state = cp.findViewById(R.id.tv_day_together);
        // Waits for the text shown while the couple is in place.
        await(() -> "我们在一起".equals(state.getText().toString()));

        // Cancelling must leave the couple untouched.
        removeFromMenu(cp, AlertDialog.BUTTON_NEGATIVE);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        // A true removeIf proves the cancel kept the row. Deleting it here makes the server refuse
        // the confirmed removal that follows.
        assertTrue(Backend.get().db.table("couple").values().removeIf(c -> ((Number) c.get("coupleUid")).longValue() == me));
        removeFromMenu(cp, AlertDialog.BUTTON_POSITIVE);
        await(() -> "no such couple".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen still shows the couple as together.
        assertEquals("我们在一起", state.getText().toString());
    }

    /** A CP formed after the screen showed none appears when the screen comes back, with its removal menu. */
    @Test
    public void cpFormedLaterShowsOnResume() throws Exception {
        long kim = user("96600031", "Kim");
        long me = signIn("96600032");
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CPActivity.start(host, String.valueOf(me), String.valueOf(kim));
        ActivityController<CPActivity> page = Robolectric.buildActivity(CPActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        TextView state = page.get().findViewById(R.id.tv_day_together);
        // With no couple yet, the screen first shows the no-CP text.
        await(() -> "您尚未拥有CP对象".equals(state.getText().toString()));
        couple(kim, me);
        // Pause and resume reload the page: the couple added meanwhile now shows, and the toolbar
        // gains its 更多 menu text.
        page.pause().resume();
        await(() -> "我们在一起".equals(state.getText().toString()));
        TextView more = page.get().findViewById(R.id.app_tool_bar).findViewById(R.id.app_toolbar_right_text);
        assertEquals("更多", more.getText().toString());
    }

    @Test
    public void myCpListRankingAndRemoval() throws Exception {
        long ann = user("96600001", "Ann");
        long bo = user("96600002", "Bo");
        long mia = user("96600003", "Mia");
        long me = signIn("96600004");
        couple(ann, bo);
        couple(me, mia);
        couple(user("96600005", "Cy"), user("96600006", "Di"));
        couple(user("96600007", "Ed"), user("96600008", "Flo"));
        // Ann and Bo get 800 in gifts, the signed-in user and Mia 200, and the other two couples
        // none. Ann's couple therefore ranks first and the signed-in user's second.
        gift(ann, bo, 800, 0);
        gift(me, mia, 200, 0);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        NewUserinfoActivity.startWithPage(host, me, 3);
        NewUserinfoActivity profile = Robolectric.buildActivity(NewUserinfoActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Page 3 of the profile is the BestFriendFragment, which holds the CP card.
        await(() -> page(profile, 3, BestFriendFragment.class).contains("Mia"));
        tap(profile.findViewById(R.id.bg_time));
        Intent openList = shadowOf(profile).getNextStartedActivity();
        assertEquals(CPListActivity.class.getName(), openList.getComponent().getClassName());
        CPListActivity mine = Robolectric.buildActivity(CPListActivity.class, openList).setup().get();
        await(() -> shown(mine.getWindow().getDecorView()).contains("Mia"));

        CPRankingListActivity.start(host);
        CPRankingListActivity rank = Robolectric.buildActivity(CPRankingListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView gold = rank.findViewById(R.id.tv_gold_nick_mine);
        await(() -> "Ann".equals(gold.getText().toString()));
        assertEquals("Mia", ((TextView) rank.findViewById(R.id.tv_silver_nick_mycp)).getText().toString());
        laidOut(rank);
        // The toolbar sits above the list, and the gold place above the silver one.
        assertTrue(y(rank, R.id.app_tool_bar) < y(rank, R.id.rv_cp_list) && y(rank, R.id.rl_gold) < y(rank, R.id.rl_silver));
        RecyclerView list = rank.findViewById(R.id.rv_cp_list);
        // The first list row is numbered 4, so the places before it are shown above the list, not
        // in it.
        assertEquals("4", ((TextView) list.getChildAt(0).findViewById(R.id.tv_cp_index)).getText().toString());
        tap(rank.findViewById(R.id.rl_silver));
        Intent open = shadowOf(rank).getNextStartedActivity();
        // Tapping the silver place opens that couple's page with Mia's uid as coupleUid.
        assertEquals(String.valueOf(mia), open.getStringExtra("coupleUid"));

        CPActivity cp = Robolectric.buildActivity(CPActivity.class, open).setup().get();
        TextView more = cp.findViewById(R.id.app_tool_bar).findViewById(R.id.app_toolbar_right_text);
        await(() -> "更多".equals(more.getText().toString()));
        // 200 matches the gift total set for this couple.
        assertEquals("200", ((TextView) cp.findViewById(R.id.tv_cp_num)).getText().toString());
        tap(cp.findViewById(R.id.rl_cp_ranking));
        RankingActivity board = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(cp).getNextStartedActivity()).setup().get();
        Fragment cpTab = board.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CpRankingTabFragment).findFirst().get();
        await(() -> shown(cpTab.getView()).contains("Ann"));
        // Confirming the removal from the menu dissolves the couple. The page then shows the
        // dissolved text, and no couple row with the signed-in uid remains.
        tap(more);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TextView state = cp.findViewById(R.id.tv_day_together);
        await(() -> "当前CP关系已解除".equals(state.getText().toString()));
        assertTrue(Backend.get().db.table("couple").values().stream()
                .noneMatch(c -> ((Number) c.get("uid")).longValue() == me));

        // Reopening with the two sides swapped shows no CP for this pair either.
        CPActivity.start(rank, String.valueOf(mia), String.valueOf(me));
        CPActivity again = Robolectric.buildActivity(CPActivity.class, shadowOf(rank).getNextStartedActivity()).setup().get();
        TextView none = again.findViewById(R.id.tv_day_together);
        await(() -> "您尚未拥有CP对象".equals(none.getText().toString()));
    }
}
