/*
 * Drives the third-party binding screen for an account that has a phone. The test starts Google
 * sign-in for a result and answers it with a success intent carrying a GoogleSignInAccount, as if
 * the user had signed in. It then checks the state labels on screen and the third2 and third4
 * fields on the backend's account maps. Unbinding and moving an id held by another account each go
 * through a dialog fragment that must be confirmed.
 */
package com.lorlarel.momi.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.setting.activity.AccountSettingsActivity;
import com.lorlarel.xbd.ui.me.setting.activity.BindThirdActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashSet;
import java.util.Map;

import app.dialog.BindDialog;
import app.dialog.UnbindDialog;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Bind Google and unbind QQ from the account settings. */
@RunWith(RobolectricTestRunner.class)
public class BindThirdTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void bindGoogleAndUnbindQq() throws Exception {
        long uid = signIn("97770001");
        // The test writes third2 into this account map, and later reads third4 from the same map,
        // expecting it to reflect the binds done through the screen.
        Map<String, Object> acc = Backend.get().db.table("account").get(uid);
        acc.put("third2", "qq-9901");

        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.class)).setup().get();
        // The signed-in account has a phone, so this entry opens BindThirdActivity directly.
        settings.findViewById(R.id.tv_bind_third).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BindThirdActivity.class.getName(), next.getComponent().getClassName());
        BindThirdActivity a = Robolectric.buildActivity(BindThirdActivity.class, next).setup().get();
        TextView qq = a.findViewById(R.id.tv_qq_state);
        TextView google = a.findViewById(R.id.tv_google_state);
        // QQ's state label fills once bindings load, while Google's stays empty because nothing is
        // bound there yet.
        await(() -> qq.getText().length() > 0);
        assertEquals("", google.getText().toString());

        a.findViewById(R.id.rl_google).performClick();
        // The Google sign-in result is answered with a success status and an account built through
        // GoogleSignInAccount.zaa holding id g-9902.
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-9902", "id-token-9902", "bo@example.com", "Bo",
                null, null, null, Long.MAX_VALUE / 2, "bo", new HashSet<>());
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        await(() -> google.getText().length() > 0);
        assertEquals("g-9902", acc.get("third4"));

        a.findViewById(R.id.rl_qq).performClick();
        // Idling the main looper lets the dialog fragment commit, so it appears in the fragment
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        UnbindDialog unbind = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof UnbindDialog) {
                unbind = (UnbindDialog) f;
            }
        }
        ((DialogFragment) unbind).getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> qq.getText().length() == 0);
        assertNull(acc.get("third2"));
        assertEquals("g-9902", acc.get("third4"));
    }

    @Test
    public void googleOfAnotherAccountMovesOnlyAfterConfirming() throws Exception {
        Map<String, Object> other = AccountRoutes.createAccount(Backend.get().db, "97770002", "secret");
        other.put("third4", "g-9903");
        long uid = signIn("97770003");
        Map<String, Object> acc = Backend.get().db.table("account").get(uid);
        BindThirdActivity a = Robolectric.buildActivity(BindThirdActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BindThirdActivity.class)).setup().get();
        TextView google = a.findViewById(R.id.tv_google_state);
        shadowOf(Looper.getMainLooper()).idle();

        a.findViewById(R.id.rl_google).performClick();
        Intent signIn = shadowOf(a).getNextStartedActivityForResult().intent;
        GoogleSignInAccount account = GoogleSignInAccount.zaa("g-9903", "id-token-9903", "cy@example.com", "Cy",
                null, null, null, Long.MAX_VALUE / 2, "cy", new HashSet<>());
        shadowOf(a).receiveResult(signIn, Activity.RESULT_OK, new Intent()
                .putExtra("googleSignInAccount", account).putExtra("googleSignInStatus", Status.RESULT_SUCCESS));
        // A one-element array lets the polling lambda keep the dialog it finds, because a lambda
        // cannot assign a local variable.
        BindDialog[] ask = {null};
        await(() -> (ask[0] = (BindDialog) a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof BindDialog).findFirst().orElse(null)) != null);
        // The Google id is held by another account, so the app asks before binding. Until the user
        // confirms, nothing changes on screen or in the backend.
        assertEquals("This account is bound to another user. Bind it to this one instead?",
                ((TextView) ask[0].getDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals("", google.getText().toString());
        assertEquals("g-9903", other.get("third4"));

        // Confirming moves the id: this account gains third4 and the other account loses it.
        ask[0].getDialog().findViewById(R.id.tv_confirm).performClick();
        await(() -> google.getText().length() > 0);
        assertEquals("g-9903", acc.get("third4"));
        assertNull(other.get("third4"));
    }
}
