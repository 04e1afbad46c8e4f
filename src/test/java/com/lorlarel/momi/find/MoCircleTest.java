/*
 * Covers a circle's own page against the in-process Backend: joining, daily sign-in, a join the
 * server refuses, and writing a post as a member only. Before each test a new account is created
 * with the next phone number and logged in through IAuthCore, and circleId is set to the seeded
 * circle named 游戏. open launches that circle's page and waits for its name. Tests read and edit
 * the circle's stored members list through members(), so the server sees changes the test makes
 * there.
 */
package com.lorlarel.momi.find;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.MoCircleReleaseActivity;
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity;
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A circle's page shows it, joins it and signs in to it; a refused join shows the server's reason; a written post is listed there and opens. */
@RunWith(RobolectricTestRunner.class)
public class MoCircleTest {

    /**
     * Incremented before each test, so each test signs in as a new account that no earlier test
     * has put into the circle.
     */
    private static int phone = 5550400;
    private long me;
    private long circleId;

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * About 15 s of 10 ms polls, idling the main looper each time so posted callbacks run.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Before
    public void signIn() throws Exception {
        String number = String.valueOf(++phone);
        me = ((Number) AccountRoutes.createAccount(Backend.get().db, number, "pw").get("uid")).longValue();
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login(number, "pw", "86");
        // Login is done once the core reports the new uid and the backend knows its ticket, so
        // later requests are accepted.
        until(() -> auth.getCurrentUid() == me && Backend.get().db.tickets.containsKey(auth.getTicket()));
        // If several circles share the nick, the last one found is used.
        for (Map<String, Object> c : Backend.get().db.table("mobar").values()) {
            if ("游戏".equals(c.get("nick"))) {
                circleId = ((Number) c.get("id")).longValue();
            }
        }
    }

    private MoCircleThemePostsListActivity open() throws InterruptedException {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // circleId is narrowed to int for the launcher.
        MoCircleThemePostsListActivity.start(host, (int) circleId);
        MoCircleThemePostsListActivity activity = Robolectric.buildActivity(MoCircleThemePostsListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        TextView name = activity.findViewById(R.id.tv_name);
        until(() -> "游戏".contentEquals(name.getText()));
        return activity;
    }

    /**
     * Returns the backend's own stored list, so adding to or removing from it changes membership
     * on the server side.
     */
    private List<?> members() {
        return (List<?>) Backend.get().db.table("mobar").get(circleId).get("members");
    }

    @Test
    public void joinThenSignIn() throws Exception {
        MoCircleThemePostsListActivity activity = open();
        TextView action = activity.findViewById(R.id.tv_add3);
        // A new account sees 加入; each tap moves the label on, from 加入 to 签到 and then to 已签到.
        assertEquals("加入", action.getText().toString());
        action.performClick();
        until(() -> "签到".contentEquals(action.getText()));
        assertTrue(members().contains(me));
        action.performClick();
        until(() -> "已签到".contentEquals(action.getText()));
        // One tap gives exactly one sign-in record.
        assertEquals(1, ((List<?>) Backend.get().db.table("mobar").get(circleId).get("signs")).size());
    }

    @Test
    public void joinRefusedWhenAlreadyMember() throws Exception {
        MoCircleThemePostsListActivity activity = open();
        ((List<Object>) members()).add(me);
        int before = members().size();
        activity.findViewById(R.id.tv_add3).performClick();
        until(() -> "你已经加入该MO圈".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal must leave the member count unchanged, with no duplicate entry.
        assertEquals(before, members().size());
    }

    /** Only members write posts: the write button shows once joined (the write screen shows its @ entry), and a post sent after leaving is refused on the page. */
    @Test
    public void writePostAsMemberOnly() throws Exception {
        MoCircleThemePostsListActivity activity = open();
        View create = activity.findViewById(R.id.iv_create);
        assertEquals(View.GONE, create.getVisibility());
        activity.findViewById(R.id.tv_add3).performClick();
        until(() -> create.getVisibility() == View.VISIBLE);
        create.performClick();
        MoCircleReleaseActivity release = Robolectric.buildActivity(MoCircleReleaseActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) release.findViewById(R.id.ed_title)).setText("Tonight");
        ((EditText) release.findViewById(R.id.ed_content)).setText("Who plays?");
        assertTrue(laidOutShows(release.getWindow().getDecorView(), "@ 提醒谁看"));
        assertEquals(48, release.findViewById(R.id.reminderfunctionview).findViewById(R.id.view).getHeight());

        // Leaving on the backend after the write screen opened: the send is refused with a toast,
        // the screen stays open and no post is stored.
        members().remove(me);
        release.findViewById(R.id.tv_add).performClick();
        until(() -> "请先加入该MO圈".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(release.isFinishing());
        assertTrue(Backend.get().db.table("mobar_post").isEmpty());

        ((List<Object>) members()).add(me);
        release.findViewById(R.id.tv_add).performClick();
        until(release::isFinishing);
        // The post table holds only this post, so its first value is the one just sent.
        Map<String, Object> post = Backend.get().db.table("mobar_post").values().iterator().next();
        assertEquals("Who plays?", post.get("content"));
        assertEquals(circleId, ((Number) post.get("moBarId")).longValue());

        // Opening the page again loads its post list from the server, now with the new post.
        MoCircleThemePostsListActivity page = open();
        until(() -> laidOutShows(page.getWindow().getDecorView(), "Who plays?"));
        // Fragment 0 holds the post list, and its first row is the only post.
        RecyclerView posts = page.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        posts.getChildAt(0).findViewById(R.id.layout1).performClick();
        assertEquals(PostsDetailsActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }
}
