/*
 * Drives the login-mode screen under Robolectric against an in-process backend that is started
 * once for the class and stopped after it. The first test clears the cached account so that
 * MainActivity redirects to LoginModeActivity. It then checks that the phone and Google buttons
 * open the agreement or privacy dialog until the box is ticked, and that afterwards phone opens
 * PhoneLoginActivity while a faked Google result signs in. The second test spoils a signed-in
 * account's token and expects MainActivity to fall back to the login screen with the cached
 * account cleared.
 */
package com.lorlarel.momi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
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

import java.util.HashSet;
import java.util.Map;

import app.dialog2.AgreementDialog;
import app.dialog2.PrivacyPolicyDialog;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Choose a login mode: the agreement and privacy policy come first, then Google signs in. */
@RunWith(RobolectricTestRunner.class)
public class LoginModeTest {

    /**
     * Runs once per class, so both tests share the same started backend and any rows one test
     * leaves behind.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void agreementFirstThenPhoneOrGoogle() throws Exception {
        // With no saved account info, MainActivity starts LoginModeActivity, which the next
        // assertion checks.
        DemoCache.saveCurrentAccountInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginModeActivity.class.getName(), next.getComponent().getClassName());
        LoginModeActivity a = Robolectric.buildActivity(LoginModeActivity.class, next).setup().get();
        CheckBox agreed = a.findViewById(R.id.checkbox);
        // The agreement box starts unticked, and that is the state that gates both login buttons
        // below.
        assertFalse(agreed.isChecked());

        a.findViewById(R.id.iv_phone).performClick();
        // Idling the main looper runs posted work, so the dialog opened by the click is really
        // showing before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(AgreementDialog.getInstance().isShowing());
        AgreementDialog.getInstance().getView().findViewById(R.id.tv_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling the agreement must leave the user on this screen, so the phone click started
        // nothing.
        assertNull(shadowOf(a).getNextStartedActivity());

        a.findViewById(R.id.view2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrivacyPolicyDialog.getInstance().isShowing());
        // Only the privacy dialog appears, and the Google sign-in activity has not been started
        // yet.
        assertNull(shadowOf(a).getNextStartedActivity());
        PrivacyPolicyDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming the privacy dialog ticks the agreement box, which unlocks both buttons.
        assertTrue(agreed.isChecked());

        a.findViewById(R.id.iv_phone).performClick();
        // No idle is needed here because, with the box ticked, the click starts PhoneLoginActivity
        // directly.
        assertEquals(PhoneLoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        a.findViewById(R.id.view2).performClick();
        // The Google button starts sign-in for a result, and the captured intent is used below to
        // send that result back.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        // Builds the account object directly; its first argument is the id that the backend later
        // stores in the third4 column.
        GoogleSignInAccount google = GoogleSignInAccount.zaa("g-7001", "id-token-7001", "ann@example.com", "Ann",
                null, null, null, Long.MAX_VALUE / 2, "ann", new HashSet<>());
        // Delivering RESULT_OK with the account and a success status makes the screen carry on as
        // if the Google sign-in activity had returned.
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", google).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // The screen finishing marks a completed login; await polls because the backend call
        // completes asynchronously.
        await(a::isFinishing);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // The account row is looked up by the uid that the auth core now reports as current.
        Map<String, Object> acc = Backend.get().db.table("account").get(auth.getCurrentUid());
        assertEquals("g-7001", acc.get("third4"));
        // The client's ticket must map to this account's uid in the backend's ticket map, which
        // proves that the ticket request also finished.
        await(() -> acc.get("uid").equals(Backend.get().db.tickets.get(auth.getTicket())));
    }

    @Test
    public void expiredSignInAsksForLoginAgain() throws Exception {
        long uid = ForgetPasswordTest.signIn("97000001");
        // Overwriting the stored access_token means the session that MainActivity restores no
        // longer matches the backend's record.
        Backend.get().db.table("account").get(uid).put("access_token", "expired");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A one-element array lets the lambda keep state, because locals captured by a lambda must
        // be effectively final.
        boolean[] login = {false};
        await(() -> {
            Intent next = shadowOf(main).getNextStartedActivity();
            // Each poll consumes one started intent, so the flag is OR-ed to remember a
            // LoginModeActivity start seen on an earlier poll even when later polls return null.
            login[0] |= next != null && LoginModeActivity.class.getName().equals(next.getComponent().getClassName());
            return login[0];
        });
        // After the redirect, the auth core reports logged out and the cached account info is
        // gone.
        assertFalse(CoreManager.getCore(IAuthCore.class).isLogin());
        assertNull(DemoCache.readCurrentAccountInfo());
    }
}
