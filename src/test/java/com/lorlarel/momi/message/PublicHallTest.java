/*
 * Drives the public hall screen against the in-process backend. A text is posted, then the grab
 * sheet is opened to buy the top slot, first while it is free and then over a message that already
 * holds it, until the wallet is too low. shown lays out a view and collects its texts, and grab
 * finds the sheet among the activity's fragments. openGrab and send work as a pair, since send
 * reads the view of a sheet that openGrab has already waited for. The backend is started once for
 * the class, and each test signs in with its own number.
 */
package com.lorlarel.momi.message;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.dialog.grab.GrabTopDialog;
import backend.Backend;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.message.ContactsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Post in the public hall, then pay to put a message in its top slot; without the gold the top stays. */
@RunWith(RobolectricTestRunner.class)
public class PublicHallTest {

    @BeforeClass
    public static void up() {
        // Started once for the whole class, so every test here shares the same backend data.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static List<String> shown(View v) {
        // Gives the view a fixed 1080 by 4000 frame before reading it, so its rows are laid out at
        // a known size each time the texts are collected.
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        texts(v, out);
        return out;
    }

    private static GrabTopDialog grab(SquareActivity hall) {
        // Returns the first GrabTopDialog among the hall's fragments, or null while the sheet is
        // not attached; callers check it repeatedly.
        for (Fragment f : hall.getSupportFragmentManager().getFragments()) {
            if (f instanceof GrabTopDialog) {
                return (GrabTopDialog) f;
            }
        }
        return null;
    }

    @Test
    public void postInHallAndGrabTheTop() throws Exception {
        long me = signIn("93800001");
        // The same map is read later for goldNum, so the assertions below see what the server
        // charged.
        Map<String, Object> user = Backend.get().db.user(me);
        user.put("nick", "Hall Hank");
        // The wallet starts at 500 so the charges can be traced: the first grab leaves 400 (a cost
        // of 100) and the second leaves 250 (a cost of 150).
        GiftRoutes.setGold(Backend.get().db, me, 500);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareActivity.start(host);
        // SquareActivity.start only records an intent on the host, and the hall is built from that
        // intent so it gets the same extras.
        SquareActivity hall = Robolectric.buildActivity(SquareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        View messages = hall.findViewById(R.id.public_message_view);
        ((EditText) hall.findViewById(R.id.et_square_input)).setText("hello hall");
        // The click is inside the condition, so each evaluation sends again until the message
        // shows in the list.
        await(() -> {
            hall.findViewById(R.id.tv_square_send).performClick();
            return shown(messages).toString().contains("hello hall");
        });

        // rl_go_top is visible while nobody holds the top, so openGrab below taps iv_gotop.
        assertEquals(View.VISIBLE, hall.findViewById(R.id.rl_go_top).getVisibility());
        send(openGrab(hall, null), "look at me");
        await(() -> hall.findViewById(R.id.rl_top_already).getVisibility() == View.VISIBLE);
        assertEquals("look at me", ((TextView) hall.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("Hall Hank", ((TextView) hall.findViewById(R.id.tv_name)).getText().toString());
        // 500 minus the first grab's price of 100 gives 400.
        assertEquals(400L, ((Number) user.get("goldNum")).longValue());

        // Passing "400" makes openGrab wait until the sheet shows the charged balance, so the
        // second grab starts from the updated wallet.
        send(openGrab(hall, "400"), "top again");
        await(() -> "top again".equals(((TextView) hall.findViewById(R.id.tv_content)).getText().toString()));
        // 400 minus 150 leaves 250, so the second grab cost more than the first.
        assertEquals(250L, ((Number) user.get("goldNum")).longValue());

        GrabTopDialog last = openGrab(hall, "250");
        // The wallet drops to 10 after the sheet already shows 250. The grab is then refused with
        // a toast, the top message stays "top again", and the balance stays at 10.
        GiftRoutes.setGold(Backend.get().db, me, 10);
        send(last, "me again");
        await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("top again", ((TextView) hall.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(10L, ((Number) user.get("goldNum")).longValue());
    }

    /** Opens the grab sheet, again until it shows that wallet balance when one is given. */
    private static GrabTopDialog openGrab(SquareActivity hall, String gold) throws Exception {
        // Whether rl_go_top is visible picks the button: iv_gotop for a free top, tv_grab once a
        // message holds it. The main looper is idled so the dialog transaction has run before the
        // fragment list is read.
        await(() -> {
            boolean free = hall.findViewById(R.id.rl_go_top).getVisibility() == View.VISIBLE;
            hall.findViewById(free ? R.id.iv_gotop : R.id.tv_grab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            GrabTopDialog sheet = grab(hall);
            return sheet != null && sheet.getView() != null && (gold == null
                    || gold.equals(((TextView) sheet.getView().findViewById(R.id.tv_gold)).getText().toString()));
        });
        return grab(hall);
    }

    /**
     * Expects a sheet whose view exists, as returned by openGrab.
     */
    private static void send(GrabTopDialog sheet, String message) {
        ((EditText) sheet.getView().findViewById(R.id.et_grab_content)).setText(message);
        sheet.getView().findViewById(R.id.tv_go_top).performClick();
    }

    /** Closing the top rules before they have loaded: their late answer leaves the hall open. */
    @Test
    public void rulesClosedBeforeTheyLoad() throws Exception {
        signIn("93800021");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareActivity.start(host);
        SquareActivity hall = Robolectric.buildActivity(SquareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        GrabTopDialog sheet = openGrab(hall, null);
        // iv_rules opens the rules as a child fragment of the sheet, and running the pending
        // transactions makes it the first child fragment at once.
        sheet.getView().findViewById(R.id.iv_rules).performClick();
        sheet.getChildFragmentManager().executePendingTransactions();
        Fragment rules = sheet.getChildFragmentManager().getFragments().get(0);
        // The rules view has its own iv_rules, which closes it before its content has loaded.
        rules.getView().findViewById(R.id.iv_rules).performClick();
        sheet.getChildFragmentManager().executePendingTransactions();
        // A real pause gives the pending rules answer time to come back, and idling then delivers
        // it. After that the rules must be detached and the hall still running.
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(rules.isAdded());
        assertFalse(hall.isFinishing());
    }

    /** "Go top" can be tapped only once a message is written (an empty one went to the server and closed the sheet). */
    @Test
    public void goTopNeedsAMessage() throws Exception {
        signIn("93800011");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SquareActivity.start(host);
        SquareActivity hall = Robolectric.buildActivity(SquareActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // No message holds the top here, and tapping tv_grab is only needed to bring up the sheet.
        hall.findViewById(R.id.tv_grab).performClick();
        await(() -> grab(hall) != null && grab(hall).getView() != null);
        View goTop = grab(hall).getView().findViewById(R.id.tv_go_top);
        EditText content = grab(hall).getView().findViewById(R.id.et_grab_content);
        // Go top starts disabled and follows the input: it is enabled for "hi" and disabled again
        // for an empty text.
        assertFalse(goTop.isEnabled());
        content.setText("hi");
        assertTrue(goTop.isEnabled());
        content.setText("");
        assertFalse(goTop.isEnabled());
    }
}
