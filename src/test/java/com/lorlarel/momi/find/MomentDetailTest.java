/*
 * Drives a moment's detail screen against the in-process Backend, putting moments, comments, gold
 * and follows straight into its tables and then checking both the UI and those tables. One test
 * goes from the square list to the page and likes, gifts, replies and comments; one checks which
 * privacyType values refuse a comment; one deletes and reports comments and reports the moment.
 * open launches the detail screen for an id, tap idles 600 ms before each click, and comments
 * filters the comment table by moment. A successful comment finishes the page, so each further
 * comment needs a freshly opened page.
 */
package com.lorlarel.momi.find;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.DynamicSquareDetailsActivity;
import com.lorlarel.xbd.ui.find.adapter.AllDynamicSquareAdapter;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.find.ui.ZoneSquareFragment;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** On a moment's page the viewer likes it, sends its author a gift, replies to a comment and comments on it. */
@RunWith(RobolectricTestRunner.class)
public class MomentDetailTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * launch records the intent on a throwaway host, and the page is built from that intent; the
     * id is narrowed to int for launch.
     */
    private static DynamicSquareDetailsActivity open(long momentId) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DynamicSquareDetailsActivity.launch(host, (int) momentId);
        return Robolectric.buildActivity(DynamicSquareDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    /** Past the screens' double-tap guard, then a click. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        v.performClick();
    }

    /**
     * Returns the view only when it is shown, so the polling loop ignores rows that are hidden or
     * not attached.
     */
    private static View find(View v, int id) {
        View found = v.findViewById(id);
        return found != null && found.isShown() ? found : null;
    }

    /**
     * Scans the whole comment table on every call and keeps the comments whose momentsId equals
     * the given moment.
     */
    private static List<Map<String, Object>> comments(long momentId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : Backend.get().db.table("moment_comment").values()) {
            if (((Number) c.get("momentsId")).longValue() == momentId) {
                out.add(c);
            }
        }
        return out;
    }

    @Test
    public void likeGiftReplyAndComment() throws Exception {
        long me = signIn("93470001");
        VersionsCore versions = CoreManager.getCore(VersionsCore.class);
        versions.getConfig();
        // Waits for the config's reward switch before the gift button is used.
        await(versions::rewardSwitch);
        Backend.Db db = Backend.get().db;
        // With 1000 gold the gift dialog shows 1000, and a sent gift must bring the balance below
        // that.
        GiftRoutes.setGold(db, me, 1000);
        long author = (Long) AccountRoutes.createAccount(db, "93470002", "pw").get("uid");
        long id = db.nextId();
        // privacyType 1, unlike 2 and 3 in the next test, lets a user who is not a friend comment.
        db.table("moment").put(id, Backend.map("id", id, "uid", author, "content", "Rain on the window", "location", "",
                "pics", "", "privacyType", 1, "tape", "", "topicId", 0L, "type", 1, "tapeDuration", 0, "sourceType", 0,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
        long commentId = db.nextId();
        // parentId 0 marks a top-level comment; the reply below must point at this comment's id.
        db.table("moment_comment").put(commentId, Backend.map("id", commentId, "momentsId", id, "uid", author,
                "content", "first!", "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>(),
                "parentId", 0, "parentUid", 0, "parentNick", ""));

        FragmentActivity square = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        square.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZoneSquareFragment()).commitNow();
        View root = square.findViewById(android.R.id.content);
        View[] row = new View[1];
        // Lays the square out at 1080x4000 on each poll until the seeded moment's text is shown
        // and a visible row root exists; that root is tapped to open the page.
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            row[0] = ZoneSquareBrowseTest.shows(root, "Rain on the window") ? find(root, R.id.ll_item_square_root) : null;
            return row[0] != null;
        });
        tap(row[0]);
        DynamicSquareDetailsActivity page = Robolectric.buildActivity(DynamicSquareDetailsActivity.class,
                shadowOf(square).getNextStartedActivity()).setup().get();
        TextView content = page.findViewById(R.id.tv_square_zone_tip_details);
        RecyclerView list = page.findViewById(R.id.rv_square_all_comments);
        // Waits for the moment's text and its one seeded comment.
        await(() -> "Rain on the window".contentEquals(content.getText())
                && ((AllDynamicSquareAdapter) list.getAdapter()).getData().size() == 1);

        tap(page.findViewById(R.id.ll_zone_square_good));
        // The like is confirmed in the backend's likers list, not in the UI.
        await(() -> ((List<?>) db.table("moment").get(id).get("likers")).contains(me));

        tap(page.findViewById(R.id.ll_zone_square_reward));
        // The gift sheet is the latest dialog; it is ready once the balance text shows 1000 and
        // the first pager page lists gifts.
        Dialog gifts = ShadowDialog.getLatestDialog();
        ViewPager pages = gifts.findViewById(R.id.view_pager);
        await(() -> ((TextView) gifts.findViewById(R.id.text_gold)).getText().toString().contains("1000")
                && pages.getChildCount() == 1 && ((RecyclerView) pages.getChildAt(0).findViewById(R.id.recycler_view)).getAdapter().getItemCount() > 0);
        tap(gifts.findViewById(R.id.btn_send));
        // Any drop in gold shows the gift was sent; the exact price is not checked.
        await(() -> ((Number) db.user(me).get("goldNum")).longValue() < 1000);

        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);
        // The adapter holds one comment yet the comment is child 1, so child 0 is not a comment
        // row; tapping the comment opens its menu.
        tap(list.getChildAt(1).findViewById(R.id.ll_root));
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item 0 of the comment menu starts a reply: the text sent next must be stored with
        // parentId equal to the seeded comment's id.
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        ((EditText) page.findViewById(R.id.et_comments_send)).setText("welcome");
        tap(page.findViewById(R.id.iv_comments_send));
        await(() -> comments(id).stream().anyMatch(c -> "welcome".equals(c.get("content"))
                && ((Number) c.get("parentId")).longValue() == commentId));
        // The page finishes after the reply, so the plain comment below uses a new page.
        await(page::isFinishing);

        DynamicSquareDetailsActivity again = open(id);
        ((EditText) again.findViewById(R.id.et_comments_send)).setText("lovely");
        tap(again.findViewById(R.id.iv_comments_send));
        // A top-level comment by me: parentId 0 and my uid.
        await(() -> comments(id).stream().anyMatch(c -> "lovely".equals(c.get("content"))
                && ((Number) c.get("parentId")).longValue() == 0 && ((Number) c.get("uid")).longValue() == me));
        await(again::isFinishing);
    }

    /** "Who can comment" (privacyType 2 friends, 3 only me) is kept when another user comments; a refused comment stays on the page. */
    @Test
    public void whoCanCommentIsEnforced() throws Exception {
        long me = signIn("93470011");
        Backend.Db db = Backend.get().db;
        long author = (Long) AccountRoutes.createAccount(db, "93470012", "pw").get("uid");
        long[] ids = new long[2];
        // privacyType 2 goes into ids[0] and privacyType 3 into ids[1].
        for (int privacy = 2; privacy <= 3; privacy++) {
            long id = ids[privacy - 2] = db.nextId();
            db.table("moment").put(id, Backend.map("id", id, "uid", author, "content", "Moment " + privacy, "location", "",
                    "pics", "", "privacyType", privacy, "tape", "", "topicId", 0L, "type", 1, "tapeDuration", 0, "sourceType", 0,
                    "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
        }
        for (long id : ids) {
            DynamicSquareDetailsActivity page = open(id);
            TextView content = page.findViewById(R.id.tv_square_zone_tip_details);
            await(() -> content.getText().toString().startsWith("Moment"));
            ((EditText) page.findViewById(R.id.et_comments_send)).setText("let me in");
            tap(page.findViewById(R.id.iv_comments_send));
            // The refusal toast contains 评论该动态; ShadowToast.reset afterwards stops the next round
            // from matching this toast.
            await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("评论该动态"));
            assertFalse(page.isFinishing());
            assertTrue(comments(id).isEmpty());
            ShadowToast.reset();
        }

        // Follows in both directions make us friends, so the privacyType 2 moment accepts my
        // comment; the privacyType 3 one is not tried again.
        db.list("follows").add(Backend.map("uid", me, "likedUid", author));
        db.list("follows").add(Backend.map("uid", author, "likedUid", me));
        DynamicSquareDetailsActivity page = open(ids[0]);
        ((EditText) page.findViewById(R.id.et_comments_send)).setText("hi friend");
        tap(page.findViewById(R.id.iv_comments_send));
        await(() -> comments(ids[0]).stream().anyMatch(c -> "hi friend".equals(c.get("content"))));
        await(page::isFinishing);
    }

    private static void pick(int item) {
        ListView menu = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Builds the row view at that position from the adapter so performItemClick has a view to
        // pass along with the position.
        menu.performItemClick(menu.getAdapter().getView(item, null, menu), item, 0);
    }

    /** The comment menu deletes my own comment (after a confirm) and reports another's; the moment's menu reports it. */
    @Test
    public void deleteMineReportTheirs() throws Exception {
        long me = signIn("93470021");
        Backend.Db db = Backend.get().db;
        long author = (Long) AccountRoutes.createAccount(db, "93470022", "pw").get("uid");
        long id = db.nextId();
        db.table("moment").put(id, Backend.map("id", id, "uid", author, "content", "Snow", "location", "",
                "pics", "", "privacyType", 1, "tape", "", "topicId", 0L, "type", 1, "tapeDuration", 0, "sourceType", 0,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
        long[] uids = {me, author};
        long[] ids = new long[2];
        for (int i = 0; i < 2; i++) {
            long c = ids[i] = db.nextId();
            // c1 is one second older than c0; the taps below expect my comment c0 at child 1 and
            // the author's c1 at child 2.
            db.table("moment_comment").put(c, Backend.map("id", c, "momentsId", id, "uid", uids[i], "content", "c" + i,
                    "createTime", System.currentTimeMillis() - 1000 * i, "likers", new ArrayList<Long>(),
                    "parentId", 0, "parentUid", 0, "parentNick", ""));
        }
        DynamicSquareDetailsActivity page = open(id);
        RecyclerView list = page.findViewById(R.id.rv_square_all_comments);
        AllDynamicSquareAdapter adapter = (AllDynamicSquareAdapter) list.getAdapter();
        await(() -> adapter.getData().size() == 2);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2400);

        // On another user's comment, item 1 opens the report reasons and their item 0 is 政治敏感,
        // stored as type 2 with the comment's id.
        tap(list.getChildAt(2).findViewById(R.id.ll_root));
        pick(1);
        pick(0);
        await(() -> db.list("moment_report").stream().anyMatch(r -> ((Number) r.get("commentId")).longValue() == ids[1]
                && ((Number) r.get("type")).intValue() == 2 && "政治敏感".equals(r.get("reason"))));

        // On my own comment, item 1 deletes after the dialog's positive button; afterwards the
        // adapter must hold only the author's comment.
        tap(list.getChildAt(1).findViewById(R.id.ll_root));
        pick(1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !db.table("moment_comment").containsKey(ids[0]) && adapter.getData().size() == 1);
        assertEquals(ids[1], adapter.getData().get(0).getId());

        // In the toolbar menu, item 0 leads to the reasons, where item 3 is 人身攻击; the moment's
        // report is stored as type 1 with momentsId.
        tap(page.findViewById(R.id.app_toolbar_right_img));
        pick(0);
        pick(3);
        await(() -> db.list("moment_report").stream().anyMatch(r -> ((Number) r.get("momentsId")).longValue() == id
                && ((Number) r.get("type")).intValue() == 1 && "人身攻击".equals(r.get("reason"))));
    }
}
