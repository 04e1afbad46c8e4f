/*
 * Exercises browsing circles against the in-process Backend: the main screen's circle grid,
 * opening a circle from a card, the "more" screen with its my-circles and all-circles pages,
 * joining from the all list, and paging after a failed load-more. The tests seed or change backend
 * tables directly and compare the UI with them, and until polls a condition while draining the
 * main looper. The second test swaps a backend route for a while and restores both the route and
 * the circle table in finally, because one Backend instance serves all tests of the class.
 */
package com.lorlarel.momi.find;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.MoCircleActivity;
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import backend.Backend;

import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The circle tab shows the server's circles and a tapped card opens that circle's page; its "more" lists my circles and all circles, where one is joined. */
@RunWith(RobolectricTestRunner.class)
public class MoCircleBrowseTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Polls up to 1500 times with 10 ms sleeps, about 15 s, running queued main-thread work after
     * each sleep so UI callbacks are delivered; the final assert fails the test if the condition
     * never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void browseAndOpenCircle() throws Exception {
        long me = signIn("95000001");
        // Finds the circle named 游戏 and adds me to its members directly, so the my-circles page
        // later lists exactly that one circle.
        Map<String, Object> joined = null;
        for (Map<String, Object> c : Backend.get().db.table("mobar").values()) {
            if ("游戏".equals(c.get("nick"))) {
                joined = c;
            }
        }
        ((List<Object>) joined.get("members")).add(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_attention_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView grid = main.findViewById(R.id.recycler_mo_friends_view);
        // The grid must show every circle in the table, not just one page of them.
        until(() -> grid.getAdapter().getItemCount() == Backend.get().db.table("mobar").size());
        // Measuring with unspecified specs (0) and then laying out at 1080x2000 makes the grid
        // build its child rows.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        String name = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cikkrclename)).getText().toString();
        // id starts at -1, so the assertion below fails if no circle's nick matches the name shown
        // on the first card.
        long id = -1;
        for (Map<String, Object> c : Backend.get().db.table("mobar").values()) {
            if (name.equals(c.get("nick"))) {
                id = ((Number) c.get("id")).longValue();
            }
        }
        grid.getChildAt(0).findViewById(R.id.view1).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(MoCircleThemePostsListActivity.class.getName(), opened.getComponent().getClassName());
        // The extra is read as an int, so the circle id must fit in an int to match.
        assertEquals(id, opened.getIntExtra("moBarId", 0));

        main.findViewById(R.id.tv_more).performClick();
        MoCircleActivity lists = Robolectric.buildActivity(MoCircleActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Page 0 is read as my circles and page 1 as all circles, in the fragment manager's order.
        List<Fragment> pages = lists.getSupportFragmentManager().getFragments();
        RecyclerView mine = pages.get(0).getView().findViewById(R.id.recyclerview);
        RecyclerView all = pages.get(1).getView().findViewById(R.id.recyclerview);
        // Only the circle joined above may appear on my page, while the all page lists every
        // circle.
        until(() -> mine.getAdapter().getItemCount() == 1 && laidOutShows(mine, "游戏")
                && all.getAdapter().getItemCount() == Backend.get().db.table("mobar").size());
        all.measure(0, 0);
        all.layout(0, 0, 1080, 2000);
        // Joins the first circle of the all list; once joined, its add button goes GONE.
        all.getChildAt(0).findViewById(R.id.tv_add).performClick();
        until(() -> {
            // The list is laid out again on each poll so the row shows the rebound item.
            all.layout(0, 0, 1080, 2000);
            return all.getChildAt(0).findViewById(R.id.tv_add).getVisibility() == View.GONE;
        });
        assertEquals(2, Backend.get().db.table("mobar").values().stream().filter(c -> ((List<?>) c.get("members")).contains(me)).count());
    }

    /** A load-more that the server failed asks for the same page again, so no circles are skipped. */
    @Test
    @SuppressWarnings("unchecked")
    public void failedLoadMoreAsksTheSamePageAgain() throws Exception {
        signIn("95000002");
        Backend b = Backend.get();
        Set<Long> seeded = new HashSet<>(b.db.table("mobar").keySet());
        // Tops the table up to 25 circles so the all list needs a second page; the wait below
        // expects a first page of 20, leaving 5 for the load-more.
        for (int i = seeded.size(); i < 25; i++) {
            long id = b.db.nextId();
            b.db.table("mobar").put(id, Backend.map("id", id, "nick", "圈" + i, "introduce", "", "avatar", ""));
        }
        // Reads the private routes map by reflection to keep the real /moBar/allList handler for
        // restoring later.
        Field routes = Backend.class.getDeclaredField("routes");
        routes.setAccessible(true);
        Backend.Handler allList = ((Map<String, Backend.Handler>) routes.get(b)).get("/moBar/allList");
        try {
            MoCircleActivity lists = Robolectric.buildActivity(MoCircleActivity.class).setup().get();
            View page = lists.getSupportFragmentManager().getFragments().get(1).getView();
            RecyclerView all = page.findViewById(R.id.recyclerview);
            SmartRefreshLayout refresh = page.findViewById(R.id.smartrefreshlayout);
            until(() -> all.getAdapter().getItemCount() == 20);
            // From here every all-list request fails with status 500 and the text shown as a
            // toast.
            b.route("/moBar/allList", r -> {
                throw new Backend.Fail(500, "server busy");
            });
            refresh.autoLoadMore();
            until(() -> "server busy".equals(ShadowToast.getTextOfLatestToast()));
            // With the real handler back, the retry must ask for the page after the first 20,
            // giving 25 in total; a skipped page would leave the count at 20.
            b.route("/moBar/allList", allList);
            refresh.autoLoadMore();
            until(() -> all.getAdapter().getItemCount() == 25);
        } finally {
            // Runs even when an assertion fails, restoring the handler and removing the added
            // circles, since later tests share this Backend.
            b.route("/moBar/allList", allList);
            b.db.table("mobar").keySet().retainAll(seeded);
        }
    }
}
