/*
 * Drives a comment-and-like scenario end to end against the in-process Backend. The test signs in,
 * puts a second account and a post of mine straight into the backend's tables, and then has that
 * account like and comment through real HTTP calls. It then follows the UI from the message list's
 * assistant row to the interaction list, the post's detail page and the likers screen, checking
 * each screen's text. Backend is started once for the class and stopped after it. laidOut forces a
 * fixed layout because a RecyclerView has no child rows until it is measured and laid out.
 */
package com.lorlarel.momi.find;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.DianZhanBuActivity;
import com.lorlarel.xbd.ui.find.activity.MoCricleInteractionMsgActivity;
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.contacts.MessageFragment;
import com.netease.nimlib.ImCenter;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Another user's comment and like on my post reach me in the circle assistant's conversation, which opens the interaction messages; the like opens the post and its likers list. */
@RunWith(RobolectricTestRunner.class)
public class InteractionMsgTest {

    /**
     * Started once for the class; every step below reads Backend.get() and expects the running
     * instance.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** The other user's client calling the server. */
    private static void postAs(String ticket, String pathAndQuery) throws Exception {
        // The ticket is appended with '&', so pathAndQuery must already carry a query string:
        // '/moBar/moments/praise?momentId=7' becomes
        // '...praise?momentId=7&ticket=ticket-93520002'. A non-200 response fails the test here,
        // and the response stream is closed once read.
        HttpURLConnection c = (HttpURLConnection) new URL(Backend.get().baseUrl() + pathAndQuery + "&ticket=" + ticket).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        c.getInputStream().close();
    }

    private static RecyclerView laidOut(FragmentActivity a, int id) {
        return laidOut((RecyclerView) a.findViewById(id));
    }

    /**
     * Robolectric lays out nothing by itself, so this runs an exact 1080x2400 pass; only after it
     * does getChildAt return bound rows.
     */
    private static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        return list;
    }

    @Test
    public void commentAndLikeOnMyPostThenLikers() throws Exception {
        long me = signIn("93520001");
        // Waits until the IM layer reports my uid as its account, so the conversations loaded
        // later belong to me.
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        Backend.Db db = Backend.get().db;
        long other = (Long) AccountRoutes.createAccount(db, "93520002", "pw").get("uid");
        String nick = String.valueOf(db.user(other).get("nick"));
        // Registering the ticket lets postAs act as the second user without a login.
        db.tickets.put("ticket-93520002", other);
        // Any existing circle will do; the first key of the table is used as the post's circle.
        long circle = db.table("mobar").keySet().iterator().next();
        long post = db.nextId();
        // A post owned by me, with an empty likers list that the praise call below adds to.
        db.table("mobar_post").put(post, Backend.map("id", post, "moBarId", circle, "uid", me, "title", "Harbour at dawn",
                "content", "", "pics", "", "careUids", "", "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "top", false));
        // The like is sent first and the comment second; the checks below expect the comment as
        // the assistant row's preview and at position 0 of the interaction list, with the like at
        // position 1.
        postAs("ticket-93520002", "/moBar/moments/praise?momentId=" + post);
        postAs("ticket-93520002", "/moBar/moments/comment/reviewMoments?momentId=" + post + "&content=lovely");

        VersionsCore versions = CoreManager.getCore(VersionsCore.class);
        versions.getConfig();
        // The config must be loaded and hold a moBarUid entry before the message fragment is
        // shown.
        await(() -> versions.getConfigData().has("moBarUid"));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MessageFragment()).commitNow();
        View[] assistant = new View[1];
        // Re-lays out the recent list on each poll until a row shows the preview built from the
        // other user's nick and the comment text; that row is kept as the assistant conversation.
        await(() -> {
            RecyclerView recent = host.findViewById(R.id.recycler_view);
            for (int i = 0; recent != null && i < laidOut(recent).getChildCount(); i++) {
                if (ZoneSquareBrowseTest.shows(recent.getChildAt(i), nick + " 回复了你：lovely")) {
                    assistant[0] = recent.getChildAt(i);
                }
            }
            return assistant[0] != null;
        });
        assistant[0].performClick();
        // The click only records the intent on the host's shadow; the activity is built from that
        // intent so it gets the same extras.
        MoCricleInteractionMsgActivity msgs = Robolectric.buildActivity(MoCricleInteractionMsgActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = msgs.findViewById(R.id.recyclerview);
        // Two interactions are expected, the comment and the like.
        await(() -> list.getAdapter().getItemCount() == 2);
        laidOut(msgs, R.id.recyclerview);
        View comment = list.getChildAt(0);
        assertEquals(nick, ((TextView) comment.findViewById(R.id.tv_username)).getText().toString());
        // The content line is the reply string resource, then ' 我 : ', then the comment text.
        assertEquals(msgs.getString(R.string.txt_huifu) + " 我 : lovely", ((TextView) comment.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Harbour at dawn", ((TextView) comment.findViewById(R.id.tv_fromcontent)).getText().toString());

        // Row 1 is the like; tapping its layout1 must open the post's detail page.
        list.getChildAt(1).findViewById(R.id.layout1).performClick();
        Intent opened = shadowOf(msgs).getNextStartedActivity();
        assertEquals(PostsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        PostsDetailsActivity detail = Robolectric.buildActivity(PostsDetailsActivity.class, opened).setup().get();
        RecyclerView rows = detail.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() > 0);
        // Row 0 of the detail list carries the likers' nicknames; tapping them opens the likers
        // screen.
        laidOut(detail, R.id.recyclerview).getChildAt(0).findViewById(R.id.tv_like_nicks).performClick();
        DianZhanBuActivity likers = Robolectric.buildActivity(DianZhanBuActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        RecyclerView likeList = likers.findViewById(R.id.recyclerview);
        // Only the other user liked the post, so exactly one liker is listed.
        await(() -> likeList.getAdapter().getItemCount() == 1);
        laidOut(likers, R.id.recyclerview);
        assertEquals(nick, ((TextView) likeList.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
    }
}
