/*
 * Walks the speed-dating flow against the in-process backend. The quick-entry dialog starts
 * SpeedDatingActivity, its tag cloud lists nearby users, and the match screen names one, whose
 * chat button starts a P2P chat with that uid. Each screen is built from the intent the previous
 * one started, found by next, which skips other started activities. The tests shape the pool of
 * candidates by editing the backend's user records directly.
 */
package com.lorlarel.momi.message;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.MicroMatchingActivity;
import com.lorlarel.xbd.ui.find.activity.SpeedDatingActivity;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.message.ContactsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Speed dating from the quick entry shows who is around, matches me with one and opens a chat. */
@RunWith(RobolectricTestRunner.class)
public class SpeedDatingTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static Intent next(Activity from, Class<?> screen) {
        // Pops started intents one by one and discards those for other screens until one names the
        // wanted class. Running out throws an AssertionError naming the screen.
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (screen.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    @Test
    public void matchSomeoneAndChat() throws Exception {
        signIn("93900001");
        long mia = (Long) AccountRoutes.createAccount(Backend.get().db, "93900002", "pw").get("uid");
        // The nickname is set on the backend record so the cloud and the match screen can be
        // checked by name.
        Backend.get().db.user(mia).put("nick", "Match Mia");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.iv_quick_entry).performClick();
        // The quick entry opens a dialog, and tv_create_match in it starts the speed-dating
        // screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_create_match).performClick();
        SpeedDatingActivity speed = Robolectric.buildActivity(SpeedDatingActivity.class, next(main, SpeedDatingActivity.class)).setup().get();
        List<String> cloud = new ArrayList<>();
        await(() -> {
            // The list is cleared on every check so names from an earlier pass do not count.
            cloud.clear();
            texts(speed.findViewById(R.id.tagCloudView), cloud);
            return cloud.contains("Match Mia");
        });

        speed.findViewById(R.id.ic_speed_friend).performClick();
        MicroMatchingActivity matching = Robolectric.buildActivity(MicroMatchingActivity.class, next(speed, MicroMatchingActivity.class)).setup().get();
        TextView nick = matching.findViewById(R.id.tv_match_nick);
        await(() -> "Match Mia".contentEquals(nick.getText()));
        matching.findViewById(R.id.tv_match_chat).performClick();
        // The chat intent carries the match's uid as its account extra.
        Intent chat = next(matching, P2PMessageActivity.class);
        assertEquals(String.valueOf(mia), chat.getStringExtra(P2PMessageActivity.EXTRA_ACCOUNT));
    }

    /** When the one match leaves, "next" finds nobody: the old match is no longer shown and no chat opens. */
    @Test
    public void nextWithNobodyLeft() throws Exception {
        signIn("93900011");
        long max = (Long) AccountRoutes.createAccount(Backend.get().db, "93900012", "pw").get("uid");
        Backend.get().db.user(max).put("nick", "Match Max");
        // Removes every user but Max and the signed-in one, leaving Max as the only possible
        // match.
        Backend.get().db.users.keySet().removeIf(uid -> uid != max && !uid.equals(CoreManager.getCore(IAuthCore.class).getCurrentUid()));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MicroMatchingActivity.start(host);
        // MicroMatchingActivity.start only records the intent on the host, and next hands it to
        // the builder.
        MicroMatchingActivity matching = Robolectric.buildActivity(MicroMatchingActivity.class, next(host, MicroMatchingActivity.class)).setup().get();
        TextView nick = matching.findViewById(R.id.tv_match_nick);
        await(() -> "Match Max".contentEquals(nick.getText()));

        // With Max gone, nobody is left for next to find.
        Backend.get().db.users.remove(max);
        matching.findViewById(R.id.tv_match_next).performClick();
        TextView state = matching.findViewById(R.id.tv_match_state);
        await(() -> matching.getString(R.string.speed_match_failed).contentEquals(state.getText()));
        // The old nickname is cleared rather than left showing.
        assertEquals("", nick.getText().toString());
        matching.findViewById(R.id.tv_match_chat).performClick();
        // With no match on screen, the chat button starts nothing.
        assertNull(shadowOf(matching).getNextStartedActivity());
    }

    /** The notices of who is around run in the marquee in a colour that shows. */
    @Test
    public void marqueeNoticesShow() throws Exception {
        signIn("93900021");
        // A second account gives the marquee someone to report.
        AccountRoutes.createAccount(Backend.get().db, "93900022", "pw");
        SpeedDatingActivity speed = Robolectric.buildActivity(SpeedDatingActivity.class).setup().get();
        ViewGroup marquee = speed.findViewById(R.id.marqueeView);
        await(() -> marquee.getChildCount() > 0);
        // An alpha of 0xFF means the first notice's text colour is fully opaque.
        assertEquals(0xFF, Color.alpha(((TextView) marquee.getChildAt(0)).getCurrentTextColor()));
    }
}
