/*
 * Walks from the square's all-topics entry to a topic page, votes there and then opens an author's
 * zone, against a local backend started once for the class. A second account and one of its
 * moments under a seeded topic are written directly to the tables. The topic list, detail page and
 * zone are each built from the intent the previous screen recorded. Every check waits until the
 * views show the expected text.
 */
package com.lorlarel.momi.find;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.AllTopicActivity;
import com.lorlarel.xbd.ui.find.activity.AllZoneTopicListActivity;
import com.lorlarel.xbd.ui.find.activity.DynamicTopicDetailActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Map;

import app.find.ui.ZoneSquareFragment;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.find.MomentDetailTest.tap;
import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static com.lorlarel.momi.find.ZoneSquareBrowseTest.shows;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.robolectric.Shadows.shadowOf;

/** All topics lead to a topic's page with its moments and red/blue vote; a user's zone lists that user's moments. */
@RunWith(RobolectricTestRunner.class)
public class TopicsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void topicListDetailVoteAndUserZone() throws Exception {
        signIn("93490001");
        Backend.Db db = Backend.get().db;
        long author = (Long) AccountRoutes.createAccount(db, "93490002", "pw").get("uid");
        Map<String, Object> topic = null;
        // Finds the seeded topic by title; if none matches, topic stays null and topic.get below
        // throws.
        for (Map<String, Object> t : db.table("topic").values()) {
            if ("猫派还是狗派".equals(t.get("title"))) {
                topic = t;
            }
        }
        long id = db.nextId();
        db.table("moment").put(id, Backend.map("id", id, "uid", author, "content", "My cat sleeps all day", "location", "",
                "pics", "", "privacyType", 1, "tape", "", "topicId", topic.get("id"), "type", 1, "tapeDuration", 0, "sourceType", 0,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZoneSquareFragment()).commitNow();
        tap(host.findViewById(R.id.ll_all_hot_topic));
        AllTopicActivity all = Robolectric.buildActivity(AllTopicActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView topics = all.findViewById(R.id.recycler_view);
        // Waits for the three seeded topics and for the chosen title to show in the list, so the
        // loop below finds its row.
        await(() -> topics.getAdapter().getItemCount() == 3 && laidOutShows(topics, "猫派还是狗派"));
        View row = null;
        for (int i = 0; i < topics.getChildCount(); i++) {
            if (shows(topics.getChildAt(i), "猫派还是狗派")) {
                row = topics.getChildAt(i);
            }
        }
        // If no row showed the title, row is still null and this click throws.
        row.performClick();
        Intent opened = shadowOf(all).getNextStartedActivity();
        DynamicTopicDetailActivity detail = Robolectric.buildActivity(DynamicTopicDetailActivity.class, opened).setup().get();
        // The decor view covers the whole window, so the title and the moment are looked for
        // anywhere on the page.
        View page = detail.getWindow().getDecorView();
        await(() -> laidOutShows(page, "猫派还是狗派") && laidOutShows(page, "My cat sleeps all day"));

        tap(detail.findViewById(R.id.tv_red_option));
        // topic is reassigned in the loop, so the lambda needs this effectively final copy; it is
        // the stored map itself, so the wait reads the ticket count from the stored row.
        Map<String, Object> voted = topic;
        await(() -> ((Number) voted.get("redTicket")).intValue() == 1);
        // The count is shown as the number followed by the people string, here "1" plus that
        // resource.
        await(() -> ("1" + detail.getString(R.string.people)).contentEquals(((TextView) detail.findViewById(R.id.tv_red_vote_num)).getText()));

        // The zone is opened for the author's uid, so it must list the moment inserted above.
        AllZoneTopicListActivity.start(detail, author, "author", "");
        AllZoneTopicListActivity zone = Robolectric.buildActivity(AllZoneTopicListActivity.class,
                shadowOf(detail).getNextStartedActivity()).setup().get();
        await(() -> laidOutShows(zone.getWindow().getDecorView(), "My cat sleeps all day"));
    }
}
