/*
 * Exercises the reply page of a circle comment against a local backend started once for the class.
 * Each test writes a post, a top-level comment and its replies straight into the tables, opens the
 * page from the recorded start intent and waits on the list's contents. The first test then sends
 * a reply and checks both its stored parent and its row. The second pages through 45 replies with
 * pull-up loading.
 */
package com.lorlarel.momi.find;

import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.ReplyDetailsActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.robolectric.Shadows.shadowOf;

/** A comment's reply page shows the comment with its replies, and a reply sent there is stored under it and shown. */
@RunWith(RobolectricTestRunner.class)
public class ReplyDetailsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void commentWithRepliesThenReply() throws Exception {
        long me = signIn("93510101");
        Backend.Db db = Backend.get().db;
        long other = (Long) AccountRoutes.createAccount(db, "93510102", "pw").get("uid");
        // The nick is read from the stored user so the expected reply line matches what the page
        // renders.
        String myNick = String.valueOf(db.user(me).get("nick"));
        long circle = db.table("mobar").keySet().iterator().next();
        long post = db.nextId();
        db.table("mobar_post").put(post, Backend.map("id", post, "moBarId", circle, "uid", other, "title", "Board games",
                "content", "", "pics", "", "careUids", "", "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "top", false));
        long comment = db.nextId();
        // parentId 0 and toUid 0 make this the top-level comment; the reply below points at it
        // through parentId and addresses me by toUid and toNick.
        db.table("mobar_comment").put(comment, Backend.map("id", comment, "momentId", post, "uid", me, "content", "Chess tonight?",
                "pic", "", "parentId", 0, "toUid", 0, "toNick", "", "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
        long reply = db.nextId();
        db.table("mobar_comment").put(reply, Backend.map("id", reply, "momentId", post, "uid", other, "content", "Only if I am white",
                "pic", "", "parentId", comment, "toUid", me, "toNick", myNick, "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplyDetailsActivity.start((int) circle, (int) post, (int) comment, 2, host);
        ReplyDetailsActivity page = Robolectric.buildActivity(ReplyDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = page.findViewById(R.id.recyclerview);
        // The expected line keeps the page's spacing exactly: two spaces after the label and " :
        // " before the content.
        String replyLine = page.getString(R.string.txt_huifu) + "  " + myNick + " :  Only if I am white";
        await(() -> laidOutShows(list, "Chess tonight?") && laidOutShows(list, replyLine));

        ((EditText) page.findViewById(R.id.ed_comment)).setText("Deal");
        page.findViewById(R.id.iv_send).performClick();
        // The wait needs both the stored row, linked to the comment by parentId, and its
        // appearance in the list.
        await(() -> db.table("mobar_comment").values().stream().anyMatch(c -> "Deal".equals(c.get("content"))
                && ((Number) c.get("parentId")).longValue() == comment) && laidOutShows(list, "Deal"));
    }

    /** Replies come a page of 20 at a time; each full page lets the next one load, up to the last reply. */
    @Test
    public void repliesPastTheSecondPageLoad() throws Exception {
        long me = signIn("93510103");
        Backend.Db db = Backend.get().db;
        long circle = db.table("mobar").keySet().iterator().next();
        long post = db.nextId();
        db.table("mobar_post").put(post, Backend.map("id", post, "moBarId", circle, "uid", me, "title", "Quiz night",
                "content", "", "pics", "", "careUids", "", "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "top", false));
        long comment = 0;
        // The bound is inclusive, giving 46 rows: i = 0 is the top-level comment and the other 45
        // are replies to it.
        for (int i = 0; i <= 45; i++) {
            long id = db.nextId();
            // Keeps the first id, so every later row's parentId points at the top-level comment.
            comment = i == 0 ? id : comment;
            // createTime grows by i, so the rows get distinct times in insertion order.
            db.table("mobar_comment").put(id, Backend.map("id", id, "momentId", post, "uid", me, "content", "Answer " + i, "pic", "",
                    "parentId", i == 0 ? 0 : comment, "toUid", 0, "toNick", "", "createTime", System.currentTimeMillis() + i, "likers", new ArrayList<Long>()));
        }
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ReplyDetailsActivity.start((int) circle, (int) post, (int) comment, 2, host);
        ReplyDetailsActivity page = Robolectric.buildActivity(ReplyDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerview)).getAdapter();
        SmartRefreshLayout refresh = page.findViewById(R.id.smartrefreshlayout);
        // 21 is the comment plus a first page of 20 replies; the refresh must also have ended
        // before load-more is triggered.
        await(() -> adapter.getData().size() == 21 && !refresh.isRefreshing());
        refresh.autoLoadMore();
        // A second full page brings the count to 1 + 40 = 41.
        await(() -> adapter.getData().size() == 41 && !refresh.isLoading());
        refresh.autoLoadMore();
        // The third load adds the last 5 replies: 1 + 45 = 46.
        await(() -> adapter.getData().size() == 46);
    }
}
