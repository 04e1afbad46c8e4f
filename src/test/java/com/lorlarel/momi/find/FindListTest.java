/*
 * Robolectric tests of the user picker in FindListActivity. searchJazz creates a user and a friend
 * named Ada who follow each other, plus a single valid room owned by the host. It logs in as the
 * user, opens the picker with the given earlier picks, and searches "jazz". It picks the one
 * result and presses the toolbar confirm button while this test is registered to receive forwarded
 * users. One test forwards just the host; the other starts full and expects a refusal with the
 * earlier picks unchanged.
 */
package com.lorlarel.momi.find;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.FindListActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.FindMessageCoreClient;
import com.pelridor.xchat_core.user.bean.SimplifyUserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;
import backend.MessageRoutes;

import static com.lorlarel.momi.find.ZoneSquareBrowseTest.laidOutShows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The picker lists my friends; search people by their room, pick and forward them to the post being written; at most 5 picks. */
@RunWith(RobolectricTestRunner.class)
public class FindListTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty every time.
     */
    private final List<SimplifyUserInfo> forwarded = new ArrayList<>();

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * CoreManager calls this through the annotation only while the instance is added as a client,
     * which is just during the confirm click.
     */
    @CoreClient(coreClientClass = FindMessageCoreClient.class)
    public void onTransmitUserListMessage(List<SimplifyUserInfo> users) {
        forwarded.addAll(users);
    }

    /**
     * Polls up to 1500 times with a 10 ms sleep, about 15 seconds, idling the main looper each
     * round. The final assert makes a timeout fail the test.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private FindListActivity searchJazz(List<SimplifyUserInfo> picked, long host) throws Exception {
        Backend.Db db = Backend.get().db;
        // db.nextId() makes the phone unique for each call, so two tests never clash; the friend's
        // phone is the same with a 1 appended.
        String phone = "55506" + db.nextId();
        long me = ((Number) AccountRoutes.createAccount(db, phone, "pw").get("uid")).longValue();
        long friend = ((Number) AccountRoutes.createAccount(db, phone + "1", "pw").get("uid")).longValue();
        db.user(friend).put("nick", "Ada");
        MessageRoutes.setFollow(db, me, friend, true);
        MessageRoutes.setFollow(db, friend, me, true);
        // Clearing the room table leaves the host's room as the only search hit.
        db.table("room").clear();
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Jazz Night", "valid", true));
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login(phone, "pw", "86");
        // Login has finished only when the uid is the new user's and the backend knows the ticket
        // the client holds.
        until(() -> auth.getCurrentUid() == me && Backend.get().db.tickets.containsKey(auth.getTicket()));

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The picker is started from a plain activity with the current picks, and its intent is
        // taken from that activity's shadow to build the screen.
        FindListActivity.launch(from, 1, picked);
        FindListActivity screen = Robolectric.buildActivity(FindListActivity.class,
                shadowOf(from).getNextStartedActivity()).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerview);
        // Seeing Ada first shows that the friend list loaded before the search text is typed.
        until(() -> laidOutShows(list, "Ada"));
        ((EditText) screen.findViewById(R.id.edittext)).setText("jazz");
        // Advancing the main looper clock by 800 ms runs work posted with a delay of up to that
        // much after typing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        // The host never gets a nick, so it is expected to show as user followed by its uid.
        until(() -> list.getAdapter().getItemCount() == 1 && laidOutShows(list, "user" + host));
        // An explicit measure and layout are needed so getChildAt(0) returns a bound row before
        // the click.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        assertEquals("user" + host, ((TextView) list.getChildAt(0).findViewById(R.id.tv_nick)).getText().toString());
        list.getChildAt(0).findViewById(R.id.layout).performClick();

        // After a pick, the toolbar must show the confirm text before the right button is pressed.
        assertTrue(laidOutShows(screen.findViewById(R.id.apptoolbar), "确定"));
        // The client is registered only around the click and removed in finally, so a failing
        // click leaves no listener behind.
        CoreManager.addClient(this);
        try {
            screen.findViewById(R.id.app_toolbar_right_img).performClick();
        } finally {
            CoreManager.removeClient(this);
        }
        // Confirming must close the picker.
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void searchPickAndForward() throws Exception {
        // Each test creates its host with its own fixed phone, so the two hosts do not collide.
        long host = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550602", "pw").get("uid")).longValue();
        searchJazz(new ArrayList<>(), host);
        assertEquals(1, forwarded.size());
        assertEquals(host, forwarded.get(0).getUid());
    }

    @Test
    public void sixthPickIsRefused() throws Exception {
        long host = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550603", "pw").get("uid")).longValue();
        ArrayList<SimplifyUserInfo> picked = new ArrayList<>();
        // Five placeholder picks with uids 1 to 5 fill the picker to its limit.
        for (int i = 1; i <= 5; i++) {
            SimplifyUserInfo u = new SimplifyUserInfo();
            u.setUid(i);
            picked.add(u);
        }
        searchJazz(picked, host);
        // The refusal shows this toast, and only the five earlier picks are forwarded, none of
        // them the host.
        assertEquals("已满，最多5人", ShadowToast.getTextOfLatestToast());
        assertEquals(5, forwarded.size());
        assertTrue(forwarded.stream().noneMatch(u -> u.getUid() == host));
    }
}
