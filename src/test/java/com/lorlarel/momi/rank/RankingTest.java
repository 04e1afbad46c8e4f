/*
 * Holds the shared helpers other rank tests import (account creation, gift records, reading
 * on-screen text) and two tests of RankingActivity. Accounts and gifts are written directly into
 * the backend's database before any screen is built, so the screens load them on their first
 * fetch. Each test reads the first page's first child fragment list and compares the texts laid
 * out in it. The room tests enter a room first and release the room data in finally, so later
 * tests start outside it.
 */
package com.lorlarel.momi.rank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.rank.activity.RankingActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import com.lorlarel.momi.gift.MagicEggDrawTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import app.ranking.cp.RankingListFragment;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wealth ranking from the home tab, and the same screen inside a room ranking that room only. */
@RunWith(RobolectricTestRunner.class)
public class RankingTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** A new account with the given nick. */
    public static long user(String phone, String nick) {
        Backend.Db db = Backend.get().db;
        // createAccount returns a map whose uid is a Number, hence the conversion to long; the
        // nick is set on the stored user afterwards.
        long uid = ((Number) AccountRoutes.createAccount(db, phone, "pw").get("uid")).longValue();
        db.user(uid).put("nick", nick);
        return uid;
    }

    /** A gift record as the gift routes store it. */
    public static void gift(long from, long to, long gold, long roomUid) {
        // giftNum is always 1, so a record's value is its goldPrice; roomId is kept as a string,
        // and the tests pass a roomUid of 0 for gifts outside a room.
        Backend.get().db.list("giftRecord").add(Backend.map("uid", from, "targetUid", to, "giftNum", 1,
                "giftSendTime", System.currentTimeMillis(), "roomId", String.valueOf(roomUid),
                "giftVO", Backend.map("giftId", 1, "goldPrice", gold)));
    }

    /** The texts shown under v, laid out on a tall screen. */
    public static List<String> shown(View v) {
        // A fixed, exact 1080 by 6000 size makes lists lay out far more rows than a phone screen
        // would, so rows further down still appear in the result.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 6000);
        List<String> out = new ArrayList<>();
        // texts walks depth first in child order, so a row's texts come before the next row's and
        // indexOf comparisons follow on-screen order.
        texts(v, out);
        return out;
    }

    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** The day list of the first (tycoon) page. */
    private static View dayList(FragmentActivity a) {
        // Both lookups take index 0, so this relies on the first page and its day list being the
        // first fragments added; the instanceof check fails early if another fragment sits there.
        Fragment page = a.getSupportFragmentManager().getFragments().get(0);
        Fragment day = page.getChildFragmentManager().getFragments().get(0);
        assertTrue(day instanceof RankingListFragment);
        return day.getView().findViewById(R.id.recycler_view);
    }

    /** Opens the signed-in user's room at the backend and enters it through the room socket. */
    public static void enterMyRoom(long me) throws Exception {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // Only the request's effect on the backend matters, so the stream is closed unread; the
        // ticket identifies the signed-in user to the open route.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + me + "&ticket=" + auth.getTicket()).openStream().close();
        MagicEggDrawTest.enterRoom(me);
    }

    @Test
    public void wealthRankingAndRoomRanking() throws Exception {
        long rich = user("96500001", "Rich Ann");
        long star = user("96500002", "Star Bo");
        long me = signIn("96500003");
        gift(rich, star, 500, 0);
        gift(me, star, 100, 0);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> main.findViewById(R.id.iv_ranking) != null);
        main.findViewById(R.id.iv_ranking).performClick();
        RankingActivity ranking = Robolectric.buildActivity(RankingActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        View list = dayList(ranking);
        await(() -> shown(list).contains("Rich Ann"));
        List<String> rows = shown(list);
        // My nick is read back from the database because this test never sets one for my account.
        assertTrue(rows.indexOf("Rich Ann") < rows.indexOf(Backend.get().db.user(me).get("nick")));
        TextView myPlace = ranking.findViewById(R.id.layout_ranking_me).findViewById(R.id.tv_num);
        await(() -> "2".equals(myPlace.getText().toString()));

        long host = user("96500004", "Host Cy");
        long fan = user("96500005", "Fan Di");
        // This gift carries my uid as its room, so only it belongs to the room entered below; Star
        // Bo's gifts were all made outside it.
        gift(fan, host, 300, me);
        enterMyRoom(me);
        try {
            // Built without an intent while the room data is still held, this RankingActivity is
            // expected to rank the current room only.
            RankingActivity inRoom = Robolectric.buildActivity(RankingActivity.class).setup().get();
            View roomList = dayList(inRoom);
            await(() -> shown(roomList).contains("Host Cy"));
            assertFalse(shown(roomList).contains("Star Bo"));
        } finally {
            // Releasing in finally keeps a failed assertion from leaving later tests inside the
            // room.
            AvRoomDataManager.get().release();
        }
    }

    @Test
    public void roomRankingWithoutMyGiftShowsNoNull() throws Exception {
        long fan = user("96500011", "Fan Ed");
        long host = user("96500012", "Host Fay");
        long me = signIn("96500013");
        gift(fan, host, 50, me);
        enterMyRoom(me);
        try {
            RankingActivity inRoom = Robolectric.buildActivity(RankingActivity.class).setup().get();
            View roomList = dayList(inRoom);
            await(() -> shown(roomList).contains("Host Fay"));
            assertFalse(shown(inRoom.findViewById(R.id.layout_ranking_me)).contains("null"));
        } finally {
            AvRoomDataManager.get().release();
        }
    }
}
