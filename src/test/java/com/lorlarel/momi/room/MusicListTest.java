/*
 * Tests the music list screens against the backend. Each test creates an account there, signs in
 * through the auth core and opens MusicListActivity on its hot page; fragment 1 holds the hot
 * songs and fragment 0 holds my songs. Checks read both the lists on screen and the mySongs table.
 * Waiting is done by until, which idles the main looper between polls so work posted from
 * background replies can run.
 */
package com.lorlarel.momi.room;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.audio.activity.MusicListActivity;
import com.lorlarel.xbd.ui.room.audio.activity.MusicSearchActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The hot music page lists the server's songs, the add button puts one on my list, and the search box finds it. */
@RunWith(RobolectricTestRunner.class)
public class MusicListTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        // Polls up to 1500 times with 10 ms sleeps, at least 15 seconds in all, then asserts once
        // more so a condition never met fails the test.
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private static RecyclerView list(MusicListActivity activity, int page) {
        // The page index picks the fragment: 0 is my list and 1 the hot list.
        return activity.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerview);
    }

    private static void refresh(MusicListActivity activity, int page) {
        ((SmartRefreshLayout) activity.getSupportFragmentManager().getFragments().get(page).getView()
                .findViewById(R.id.smartrefreshlayout)).autoRefresh();
    }

    private static int rows(RecyclerView list) {
        // Returns 0 while no adapter is set yet, so it can be polled before the page loads.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** Signs in as the given account, opens the music list on its hot page and lays that page out once its four songs show. */
    private static MusicListActivity signInAndOpenHotList(String phone, long me) throws Exception {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login(phone, "pw", "86");
        // Waits until the auth core holds my uid and the backend knows the ticket, so later
        // requests go out as me.
        until(() -> auth.getCurrentUid() == me && Backend.get().db.tickets.containsKey(auth.getTicket()));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // MusicListActivity.start needs a context, so a bare host records the intent that builds
        // the real screen.
        MusicListActivity.start(host, "");
        MusicListActivity activity = Robolectric.buildActivity(MusicListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        activity.findViewById(R.id.tv_hotmusic).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The hot page counts as ready when its four songs are listed.
        until(() -> rows(list(activity, 1)) == 4);
        RecyclerView hot = list(activity, 1);
        // Measuring and laying out creates the rows as children, which the callers' getChildAt
        // lookups need.
        hot.measure(0, 0);
        hot.layout(0, 0, 1080, 2000);
        return activity;
    }

    @Test
    public void addHotSongToMyList() throws Exception {
        long me = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550301", "pw").get("uid")).longValue();
        MusicListActivity activity = signInAndOpenHotList("5550301", me);
        RecyclerView hot = list(activity, 1);
        assertEquals("Moonlight", ((TextView) hot.getChildAt(0).findViewById(R.id.tv_music_name)).getText().toString());
        hot.getChildAt(0).findViewById(R.id.iv_music_state).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // The add stores song id 1, the first hot song, in my songs on the backend.
        List<?> mine = (List<?>) Backend.get().db.table("mySongs").get(me).get("songs");
        assertEquals(1, mine.size());
        assertEquals(1, ((Number) mine.get(0)).intValue());
        // My list page reflects the add on its own, without a refresh call.
        until(() -> rows(list(activity, 0)) == 1);

        View searchBox = activity.findViewById(R.id.tv_search);
        assertTrue(onScreen(activity.getWindow().getDecorView(), searchBox));
        assertTrue(searchBox.getWidth() > 540);
        searchBox.performClick();
        MusicSearchActivity search = Robolectric.buildActivity(MusicSearchActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("moon");
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerview);
        until(() -> rows(found) == 1);
        View decor = search.getWindow().getDecorView();
        assertTrue(onScreen(decor, search.findViewById(R.id.iv_search)));
        assertTrue(search.findViewById(R.id.edit_search).getWidth() > 540);
        assertTrue(onScreen(decor, "Moonlight"));
    }

    /** A song added while the hot list refreshes is added; a refresh after my songs went on the server empties my list. */
    @Test
    public void addWhileRefreshingAndRefreshAfterRemoval() throws Exception {
        long me = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550302", "pw").get("uid")).longValue();
        MusicListActivity activity = signInAndOpenHotList("5550302", me);
        RecyclerView hot = list(activity, 1);
        refresh(activity, 1);
        // Spins up to 300 times 10 ms until the main looper has pending work, taken as the sign
        // the refresh has started; it then waits 200 ms more so the add lands while the refresh
        // runs.
        for (int i = 0; i < 300 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        Thread.sleep(200);
        hot.getChildAt(0).findViewById(R.id.iv_music_state).performClick();
        until(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        until(() -> rows(list(activity, 0)) == 1);

        ((List<?>) Backend.get().db.table("mySongs").get(me).get("songs")).clear();
        refresh(activity, 0);
        until(() -> rows(list(activity, 0)) == 0);
    }
}
