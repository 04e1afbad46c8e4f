/*
 * Covers accounts flagged as owing an invitation code. After signing in through the login screens,
 * such an account is sent to the invitation-code screen. signInOwingACode starts with no cached
 * account, follows the main screen to the login mode and phone login screens, and returns the code
 * screen that login leads to. The tests check that empty and unknown codes are refused, that a
 * valid code is stored, and that going back signs out.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.login.activity.InvitationCodeActivity;
import com.lorlarel.xbd.ui.login.activity.LoginModeActivity;
import com.lorlarel.xbd.ui.login.activity.PhoneLoginActivity;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.me.SettingsTest.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An account that has not entered an invitation code is asked for one when it signs in, and enters it. */
@RunWith(RobolectricTestRunner.class)
public class InvitationCodeTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** An account that has not entered a code signs in on the login screens the main screen opens; answers the screen the main screen opens then. */
    private static InvitationCodeActivity signInOwingACode(String phone) throws Exception {
        // isInviteCode 1 flags the account as owing a code. Clearing the cached account makes the
        // main screen open the login flow.
        AccountRoutes.createAccount(Backend.get().db, phone, "secret").put("isInviteCode", 1);
        DemoCache.saveCurrentAccountInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LoginModeActivity mode = Robolectric.buildActivity(LoginModeActivity.class, next(main)).setup().get();
        ((CheckBox) mode.findViewById(R.id.checkbox)).setChecked(true);
        mode.findViewById(R.id.iv_phone).performClick();
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class, shadowOf(mode).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edittext1)).setText(phone);
        ((EditText) login.findViewById(R.id.edittext2)).setText("secret");
        login.findViewById(R.id.tv_login).performClick();
        await(login::isFinishing);
        // Once login finishes, the next screen the main screen starts must be the invitation-code
        // screen.
        Intent code = next(main);
        assertEquals(InvitationCodeActivity.class.getName(), code.getComponent().getClassName());
        return Robolectric.buildActivity(InvitationCodeActivity.class, code).setup().get();
    }

    @Test
    public void inviteCodeIsCheckedThenStored() throws Exception {
        Backend.Db db = Backend.get().db;
        Map<String, Object> inviter = AccountRoutes.createAccount(db, "81110001", "secret1");
        InvitationCodeActivity a = signInOwingACode("81110002");
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        Map<String, Object> me = db.user(auth.getCurrentUid());
        EditText input = a.findViewById(R.id.et_invitation);

        // An empty code is refused on the screen at once with a toast, before any request.
        a.findViewById(R.id.tv_login).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        // A code that matches no account is refused by the backend. The screen stays open and no
        // inviter is stored.
        input.setText("424242");
        a.findViewById(R.id.tv_login).performClick();
        await(() -> "invitation code does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(me.get("inviteUid"));

        // The inviter's uid is a valid code. It is stored as inviteUid, the screen closes, and the
        // user stays signed in.
        input.setText(String.valueOf(inviter.get("uid")));
        a.findViewById(R.id.tv_login).performClick();
        await(a::isFinishing);
        assertEquals(inviter.get("uid"), me.get("inviteUid"));
        assertTrue(auth.isLogin());
    }

    @Test
    public void backIconLogsOut() throws Exception {
        InvitationCodeActivity a = signInOwingACode("81110003");
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        String ticket = auth.getTicket();
        // Back closes the screen and signs out at once, but the backend drops the ticket later,
        // hence the await.
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(auth.isLogin());
        await(() -> !Backend.get().db.tickets.containsKey(ticket));
    }
}
