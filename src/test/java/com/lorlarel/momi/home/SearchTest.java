/*
 * Checks the search screen against the local backend. Rows are planted straight into its tables
 * and an account is signed in. The screen is then driven by clicks, and await polls the main
 * looper until the list or the status view shows the expected answer. names reads the result list
 * from its laid-out rows, and status reads the visible text of the status layout. The backend is
 * started once for the class and stopped after all its tests.
 */
package com.lorlarel.momi.home;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.search.SearchActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeFragment;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search users and rooms from the home tab, and enter a room found. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Measures the list at exactly 1080 by 5000 pixels and lays it out, so the adapter's rows
     * become child views. Only those laid-out children are read, each by its tv_name text, in
     * on-screen order. Each poll calls this again, so newly arrived results are picked up.
     */
    private static List<String> names(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 5000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return out;
    }

    @Test
    public void searchFindsUsersAndRooms() throws Exception {
        Backend.Db db = Backend.get().db;
        // The host has an account, so a search can match its nick. The second room is keyed host +
        // 1, has no account, and its title must not match "Jazz".
        long host = ((Number) AccountRoutes.createAccount(db, "92220001", "pw").get("uid")).longValue();
        db.user(host).put("nick", "Jazzy");
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Jazz Night", "valid", true, "onlineNum", 3));
        db.table("room").put(host + 1, Backend.map("uid", host + 1, "roomId", host + 1, "title", "Rock Hall", "valid", true));
        signIn("92220002");

        // The home tab is found by its fragment tag, and clicking its search icon starts the
        // search screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        assertTrue(home instanceof HomeFragment);
        home.getView().findViewById(R.id.iv_search).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        // The main screen may have started other activities during setup, so intents are skipped
        // until the one for SearchActivity, which is then used to build the screen.
        while (next != null && !SearchActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        ((EditText) a.findViewById(R.id.et_search)).setText("Jazz");
        a.findViewById(R.id.tv_search).performClick();
        RecyclerView list = a.findViewById(R.id.rv_search);
        // The one key "Jazz" must bring back both the user, by nick, and the room, by title, while
        // "Rock Hall" stays out.
        await(() -> names(list).contains("Jazzy") && names(list).contains("Jazz Night"));
        assertTrue(!names(list).contains("Rock Hall"));

        // Clicking the room row must start the room screen with the host's uid as ROOM_UID, which
        // is the key the room was stored under.
        list.getChildAt(names(list).indexOf("Jazz Night")).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent room = shadowOf(a).getNextStartedActivity();
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(host, room.getLongExtra("ROOM_UID", 0));
    }

    /**
     * Returns "" when the status layout is absent or not visible. Otherwise it returns the texts
     * of its visible TextViews joined with no separator, so an empty result means no status is
     * shown.
     */
    private static String status(SearchActivity a) {
        View status = a.findViewById(R.id.status_layout);
        if (status == null || status.getVisibility() != View.VISIBLE) {
            return "";
        }
        List<String> texts = new ArrayList<>();
        collect(status, texts);
        return String.join("", texts);
    }

    /**
     * Walks the tree depth first, adding a TextView's text before visiting any children. A
     * TextView counts only if its own visibility is VISIBLE.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collect(((android.view.ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void emptyKeyIsRefusedAndOnlyTheLastKeyIsAnswered() throws Exception {
        Backend.Db db = Backend.get().db;
        long host = ((Number) AccountRoutes.createAccount(db, "92230001", "pw").get("uid")).longValue();
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Blues Bar", "valid", true));
        signIn("92230002");
        SearchActivity a = Robolectric.buildActivity(SearchActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)).setup().get();
        EditText key = a.findViewById(R.id.et_search);
        RecyclerView list = a.findViewById(R.id.rv_search);

        // A key of only spaces is refused on the spot with a toast. The assert runs without await,
        // so this check happens before any request.
        key.setText("   ");
        a.findViewById(R.id.tv_search).performClick();
        assertEquals(a.getString(R.string.search_empty_tip), ShadowToast.getTextOfLatestToast());

        // "Blues" is sent and at once replaced by "Polka". Waiting for the no-result status and
        // finding the list empty shows the earlier "Blues" answer is not displayed once a later
        // key has been asked.
        key.setText("Blues");
        a.findViewById(R.id.tv_search).performClick();
        key.setText("Polka");
        a.findViewById(R.id.tv_search).performClick();
        await(() -> a.getString(R.string.search_no_result).equals(status(a)));
        assertTrue(names(list).isEmpty());
        // Asking "Blues" again must give exactly one row, Blues Bar, with the status hidden.
        key.setText("Blues");
        a.findViewById(R.id.tv_search).performClick();
        await(() -> names(list).equals(java.util.Collections.singletonList("Blues Bar")) && status(a).isEmpty());
    }
}
