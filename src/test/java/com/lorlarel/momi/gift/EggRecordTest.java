/*
 * A Robolectric test that writes draw records for me and for another uid into the backend, logs in
 * through IAuthCore, and adds QuaviVioRecordFragment to a bare activity. The list must end up with
 * exactly my two prizes, newest first. until is this file's own polling loop, and findList finds
 * the page's list by type instead of by id.
 */
package com.lorlarel.momi.gift;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;
import quavivio.QuaviVioRecordFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pound-egg record page lists only my own prizes, newest first. */
@RunWith(RobolectricTestRunner.class)
public class EggRecordTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * Polls up to 1500 times, sleeping 10 ms and draining the main looper each round, so it waits
     * about 15 seconds at most; a final assert fails the test if the condition never held.
     */
    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Adds a draw record with createTime now; all records share giftId 1 and an empty picUrl.
     */
    private static void prize(long uid, String name, int num) {
        Backend.get().db.list("drawRecord").add(Backend.map("uid", uid, "giftId", 1, "giftName", name,
                "giftNum", num, "picUrl", "", "createTime", System.currentTimeMillis()));
    }

    @Test
    public void listsMyPrizes() throws Exception {
        long me = ((Number) AccountRoutes.createAccount(Backend.get().db, "5550701", "pw").get("uid")).longValue();
        prize(me, "Rose", 2);
        // A uid 1000 away from mine, so Car must not appear in my list.
        prize(me + 1000, "Car", 1);
        // Written after Rose, so the newest-first order puts Crown in row 0.
        prize(me, "Crown", 1);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login("5550701", "pw", "86");
        // Waits until the login has finished on both sides: the app's current uid is mine and the
        // backend holds its ticket.
        until(() -> auth.getCurrentUid() == me && Backend.get().db.tickets.containsKey(auth.getTicket()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        QuaviVioRecordFragment page = new QuaviVioRecordFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        RecyclerView list = findList(page.getView());
        until(() -> list.getAdapter().getItemCount() == 2);
        // Measures with unspecified sizes and then lays out at 1080 by 2000 so the rows exist as
        // children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        // The row text is the gift name, X and the count, so Crown with 1 reads CrownX1.
        assertEquals("CrownX1", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gift_name)).getText().toString());
        assertEquals("RoseX2", ((TextView) list.getChildAt(1).findViewById(R.id.tv_gift_name)).getText().toString());
    }

    /**
     * Depth-first; returns the view itself if it is a RecyclerView, else the first one found in
     * child order, or null when there is none.
     */
    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = findList(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
