/*
 * Tests MainActivity's bottom tab bar against the in-process Backend and the ImCenter message
 * object. showsOnly checks the fragments tagged main_tab_0 to main_tab_3 and passes only when the
 * chosen one is added and visible and no other is. Tab colours are compared with the home tab's
 * colour captured while home is selected. After switching tabs and going back, the test sends 120
 * messages from a second account to check that the unread badge caps its text.
 */
package com.lorlarel.momi.widget;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** The main screen's bottom bar: a tab click shows its page only, back returns home, the message tab counts unread. */
@RunWith(RobolectricTestRunner.class)
public class MainTabLayoutTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * The method returns false at the first tag whose shown state disagrees with index. A fragment
     * that was never created counts as not shown, so tabs the user never opened pass. Only the
     * four tags 0 to 3 are checked.
     */
    private static boolean showsOnly(FragmentManager fm, int index) {
        for (int i = 0; i < 4; i++) {
            Fragment f = fm.findFragmentByTag("main_tab_" + i);
            if ((i == index) != (f != null && f.isAdded() && !f.isHidden())) {
                return false;
            }
        }
        return true;
    }

    private static int titleColor(MainActivity main, int tabId) {
        return ((TextView) main.findViewById(tabId).findViewById(R.id.tv_name)).getCurrentTextColor();
    }

    @Test
    public void tabsSwitchPagesAndMessageTabCountsUnread() throws Exception {
        long me = signIn("93700001");
        // Messages sent later reach this user only once ImCenter's account equals the signed-in
        // uid, so the test waits for that first.
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        FragmentManager fm = main.getSupportFragmentManager();
        await(() -> showsOnly(fm, 0));
        TextView badge = main.findViewById(R.id.msg_number);
        assertEquals(View.GONE, badge.getVisibility());
        // This colour of the currently selected home tab serves as the "selected" reference for
        // the later comparisons.
        int homeSelected = titleColor(main, R.id.main_home_tab);

        main.findViewById(R.id.main_attention_tab).performClick();
        await(() -> showsOnly(fm, 1));
        assertEquals(1, main.getCurrentTab());
        assertEquals(homeSelected, titleColor(main, R.id.main_attention_tab));
        assertNotEquals(homeSelected, titleColor(main, R.id.main_home_tab));
        // Pressing back from a tab other than home returns to tab 0 instead of leaving the screen.
        main.onBackPressed();
        await(() -> showsOnly(fm, 0));

        // The friend's account is created directly in the backend database; it never signs in.
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93700002", "pw").get("uid"));
        // The test sends 120 messages, more than 99, so the badge must show the capped "99+"
        // instead of the real count.
        for (int i = 0; i < 120; i++) {
            ImCenter.get().sendAs(friend, String.valueOf(me), SessionTypeEnum.P2P, MsgTypeEnum.text, "hi " + i, null);
        }
        // The pause and resume cycle makes the screen refresh its unread count. The asserts that
        // follow have no await, so the refresh must complete during resume.
        controller.pause().resume();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals("99+", badge.getText().toString());
        main.findViewById(R.id.main_msg_tab).performClick();
        await(() -> showsOnly(fm, 2));
        assertTrue(main.getCurrentTab() == 2);
    }
}
