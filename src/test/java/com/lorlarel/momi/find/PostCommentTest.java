/*
 * Checks commenting and liking on a circle post's detail page. The test signs in, seeds a second
 * account and a post by that account in the first seeded circle, then opens the page from the
 * recorded intent. It sends a comment and waits until a laid-out row shows the text. It then
 * clicks that row's like control twice, each time waiting for the stored likers list and the
 * counter to agree.
 */
package com.lorlarel.momi.find;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.PostsDetailsActivity;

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

import static com.lorlarel.momi.find.ZoneSquareBrowseTest.shows;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.robolectric.Shadows.shadowOf;

/** A comment sent on a post's page joins its list, and the comment's like and unlike reach that comment. */
@RunWith(RobolectricTestRunner.class)
public class PostCommentTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Robolectric does not lay out a RecyclerView on its own, so this forces an exact 1080 by 3000
     * pass to create child rows; it always returns true so it can sit inside the && chains passed
     * to await.
     */
    private static boolean layout(RecyclerView rows) {
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 3000);
        return true;
    }

    @Test
    public void commentThenLikeAndUnlikeIt() throws Exception {
        long me = signIn("93510001");
        Backend.Db db = Backend.get().db;
        long author = (Long) AccountRoutes.createAccount(db, "93510002", "pw").get("uid");
        // Takes whichever circle key comes first; the table must already hold at least one row, or
        // next() throws NoSuchElementException.
        long circle = db.table("mobar").keySet().iterator().next();
        long post = db.nextId();
        db.table("mobar_post").put(post, Backend.map("id", post, "moBarId", circle, "uid", author, "title", "Night market",
                "content", "Who is coming?", "pics", "", "careUids", "", "createTime", System.currentTimeMillis(),
                "likers", new ArrayList<Long>(), "top", false));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The ids are narrowed to int for start, so they must fit in an int.
        PostsDetailsActivity.start(host, (int) post, (int) circle);
        PostsDetailsActivity page = Robolectric.buildActivity(PostsDetailsActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView rows = page.findViewById(R.id.recyclerview);
        await(() -> rows.getAdapter().getItemCount() > 0);
        ((EditText) page.findViewById(R.id.ed_comment)).setText("count me in");
        page.findViewById(R.id.iv_send).performClick();
        // A one-slot array lets the lambda below store the matching row, since a lambda may only
        // read effectively final locals.
        View[] row = new View[1];
        await(() -> {
            layout(rows);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (shows(rows.getChildAt(i), "count me in")) {
                    row[0] = rows.getChildAt(i);
                }
            }
            return row[0] != null;
        });
        // Takes the first stored comment, which relies on the one just sent being the only row in
        // this table for this backend.
        Map<String, Object> comment = db.table("mobar_comment").values().iterator().next();
        // The later waits poll this same list object, so they see a like only if the backend
        // changes the stored list in place.
        List<?> likers = (List<?>) comment.get("likers");

        TextView like = row[0].findViewById(R.id.tv_dianzan);
        like.performClick();
        // The layout pass runs only once the likers list has changed, giving the row a chance to
        // show the new count before its text is compared.
        await(() -> likers.contains(me) && layout(rows) && "1".contentEquals(like.getText()));
        like.performClick();
        await(() -> likers.isEmpty() && layout(rows) && "0".contentEquals(like.getText()));
    }
}
