/*
 * Exercises PhoneLoginActivity against the backend started once for the class. Each test seeds an
 * account with AccountRoutes.createAccount, types credentials into the two fields and taps login.
 * A wrong password must leave the screen open and show the refusal as a toast. Correct credentials
 * must finish the screen and leave the client's ticket mapped to the seeded uid in the backend.
 * The switch button turns the first field from a phone number into an account number.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.login.activity.PhoneLoginActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;
import java.util.Scanner;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Phone + password login. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void phoneLoginSignsInOrShowsTheRefusal() throws Exception {
        // The returned map is the stored account row, and its uid is compared with the ticket's
        // owner at the end.
        Map<String, Object> acc = AccountRoutes.createAccount(Backend.get().db, "93330001", "goodpass");
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).setup().get();
        TextView login = a.findViewById(R.id.tv_login);
        EditText phone = a.findViewById(R.id.edittext1);
        EditText password = a.findViewById(R.id.edittext2);

        phone.setText("93330001");
        password.setText("badpass1");
        // The click below only counts if the button is enabled once both fields are filled.
        assertTrue(login.isEnabled());
        login.performClick();
        // await polls because the refusal toast only appears after the backend request returns.
        await(() -> "wrong password".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login keeps the screen open, so the same fields can be retried below.
        assertFalse(a.isFinishing());

        password.setText("goodpass");
        login.performClick();
        await(a::isFinishing);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // Proves the success path, because the ticket the client now holds belongs to this
        // account.
        await(() -> acc.get("uid").equals(Backend.get().db.tickets.get(auth.getTicket())));
    }

    @Test
    public void idModeSignsInByAccountId() throws Exception {
        Map<String, Object> acc = AccountRoutes.createAccount(Backend.get().db, "93330002", "idpass1");
        PhoneLoginActivity a = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).setup().get();
        // In id mode the phone-type selector is hidden, and the first field takes the account
        // number instead of the phone.
        a.findViewById(R.id.iv_switch).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.tv_phone_type).getVisibility());
        ((EditText) a.findViewById(R.id.edittext1)).setText(String.valueOf(Backend.get().db.user((Long) acc.get("uid")).get("erbanNo")));
        ((EditText) a.findViewById(R.id.edittext2)).setText("idpass1");
        // The first field now holds the seeded user's erbanNo rather than the phone, so a finish
        // here shows login by that number.
        a.findViewById(R.id.tv_login).performClick();
        await(a::isFinishing);
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // The ticket must resolve to the seeded uid, exactly as in the phone-mode test.
        await(() -> acc.get("uid").equals(Backend.get().db.tickets.get(auth.getTicket())));
    }
}
