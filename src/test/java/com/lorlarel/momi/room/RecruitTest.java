/*
 * Signs a fresh account in against the in-process Backend, opens a room for it, gives the room
 * game type 3 and launches the quick-start game screen from the intent a host activity records.
 * The test clicks the recruit button until the dialog appears. It checks that the input counter
 * stops at 20, publishes once and checks that the backend holds exactly one recruit entry for this
 * room. A second click a moment later must bring the refusal toast and add no entry. The until
 * helper idles the main looper between polls so posted UI work and network callbacks can run.
 */
package com.lorlarel.momi.room;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.RecruitDialog;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game room's recruit button opens the recruit dialog; a message is published for the room, and a second one within 60 s is held back. */
@RunWith(RobolectricTestRunner.class)
public class RecruitTest {

    /**
     * Starts one Backend that every test in the class shares.
     */
    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Polls up to 1500 times with 10 ms sleeps (about 15 s), idling the main looper after each
     * sleep; if the condition is still false after the last try, the final assertTrue fails.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void publishOnceThenWait() throws Exception {
        // The account is written straight into the backend database; the uid is read through
        // Number so any boxed numeric type works.
        long me = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550501", "pw").get("uid")).longValue();
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login("5550501", "pw", "86");
        // Login finishes asynchronously, so the wait covers both the uid and the ticket being
        // known to the backend before that ticket is used in a request.
        until(() -> auth.getCurrentUid() == me && Backend.get().db.tickets.containsKey(auth.getTicket()));

        // Opening the stream sends the request; only its side effect matters, so the stream is
        // closed at once.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + me + "&ticket=" + auth.getTicket()).openStream().close();
        Backend.get().db.table("room").get(me).put("sudGameType", 3);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch only starts an intent from the host; Robolectric queues it and the next line
        // builds the game activity from it.
        QuikStartGameActivity.launch(host, me);
        QuikStartGameActivity game = Robolectric.buildActivity(QuikStartGameActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The click repeats on every poll, since one click may land before the screen is ready to
        // open the dialog.
        until(() -> {
            game.findViewById(R.id.svga_zhaomu).performClick();
            return ShadowDialog.getLatestDialog() instanceof RecruitDialog;
        });
        RecruitDialog dialog = (RecruitDialog) ShadowDialog.getLatestDialog();
        assertTrue(RoomMembersTest.onScreen(dialog.getWindow().getDecorView(), dialog.findViewById(R.id.tv_fabu)));
        EditText input = dialog.findViewById(R.id.edittext);
        // 25 letters go in, yet the counter must read 20/20, so the counted length stops at 20.
        input.setText("abcdefghijklmnopqrstuvwxy");
        assertEquals("20/20", ((TextView) dialog.findViewById(R.id.tv_txtnum)).getText().toString());
        input.setText("come play");
        dialog.findViewById(R.id.tv_fabu).performClick();
        // The database check waits for this exact toast text, which appears once publishing has
        // completed.
        until(() -> "發送成功".equals(ShadowToast.getTextOfLatestToast()));
        List<Map<String, Object>> sent = Backend.get().db.list("recruit");
        assertEquals(1, sent.size());
        assertEquals("come play", sent.get(0).get("msg"));
        assertEquals(me, ((Number) sent.get(0).get("roomUid")).longValue());

        // After an 800 ms pause, the second click must be refused with a toast whose text ends
        // with this fixed suffix; the part before the suffix varies.
        Thread.sleep(800);
        dialog.findViewById(R.id.tv_fabu).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("s 后可继续发布招募令"));
        // Another 200 ms gives any late request time to reach the backend before the count is
        // checked again.
        Thread.sleep(200);
        assertEquals(1, sent.size());
    }
}
