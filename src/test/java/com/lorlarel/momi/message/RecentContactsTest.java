/*
 * Checks the recent-conversation list and the message tab's badge against messages injected with
 * ImCenter.sendAs, sent from a friend account created in the backend. Each test first waits until
 * the IM account equals the signed-in uid, so the messages go to the account already in use by the
 * IM layer. The first test reads the list's row; the second reads the badge on the main screen.
 */
package com.lorlarel.momi.message;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import android.content.Intent;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;

/** Recent conversations list the last message and how many are unread. */
@RunWith(RobolectricTestRunner.class)
public class RecentContactsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void conversationShowsLastMessageAndUnreadCount() throws Exception {
        long me = signIn("93500001");
        // Waits until the IM account matches the signed-in uid before anything is sent to it.
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93500002", "pw").get("uid"));
        // Two texts come from the same friend. They should fold into one conversation, with the
        // second text as its last message and an unread count of 2.
        ImCenter.get().sendAs(friend, String.valueOf(me), SessionTypeEnum.P2P, MsgTypeEnum.text, "hi", null);
        ImCenter.get().sendAs(friend, String.valueOf(me), SessionTypeEnum.P2P, MsgTypeEnum.text, "are you there?", null);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its recycler_view can be looked up on the
        // next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new RecentContactsFragment()).commitNow();
        RecyclerView list = host.findViewById(R.id.recycler_view);
        await(() -> {
            // The list is measured and laid out on each check, because RecyclerView creates its
            // rows only during layout.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return list.getChildCount() == 1
                    && "are you there?".contentEquals(((TextView) list.getChildAt(0).findViewById(R.id.tv_message)).getText());
        });
        TextView unread = list.getChildAt(0).findViewById(R.id.unread_number_tip);
        assertEquals(View.VISIBLE, unread.getVisibility());
        assertEquals("2", unread.getText().toString());
    }

    /** The message tab's badge counts a message that comes in while the main screen shows, and "read all" clears it. */
    @Test
    public void tabBadgeFollowsNewMessagesAndReadAll() throws Exception {
        long me = signIn("93500011");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93500012", "pw").get("uid"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        TextView badge = main.findViewById(R.id.main_tab_layout).findViewById(R.id.msg_number);
        await(() -> main.findViewById(R.id.iv_search) != null);
        // Nothing is unread yet, so the badge starts hidden.
        assertEquals(View.GONE, badge.getVisibility());

        ImCenter.get().sendAs(friend, String.valueOf(me), SessionTypeEnum.P2P, MsgTypeEnum.text, "knock knock", null);
        // One incoming message while the screen shows raises the badge to "1".
        await(() -> badge.getVisibility() == View.VISIBLE && "1".contentEquals(badge.getText()));
        // Tapping iv_search marks everything read: the badge hides and the service's total unread
        // count falls to 0.
        main.findViewById(R.id.iv_search).performClick();
        await(() -> badge.getVisibility() == View.GONE);
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }
}
