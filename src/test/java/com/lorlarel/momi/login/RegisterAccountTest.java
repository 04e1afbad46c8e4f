/*
 * Registers a new phone account, starting from the register link on the phone-login screen. The
 * test requests an SMS code and confirms with a wrong code, expecting a toast and no account row.
 * It then reads the real code from the backend's /acc/sms endpoint and confirms again. This time
 * it expects the screen to finish, the account to be stored with the typed password, and the
 * client ticket to map to the new uid.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.login.activity.PhoneLoginActivity;
import com.lorlarel.xbd.ui.login.activity.RegisterAccountActivity;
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

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Register an account with the code texted to the phone, reached from the phone login screen. */
@RunWith(RobolectricTestRunner.class)
public class RegisterAccountTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Scans the account table in order and returns the first row whose phone matches, or null when
     * none does; null is how the wrong-code step is proven harmless.
     */
    private static Map<String, Object> account(String phone) {
        for (Map<String, Object> acc : Backend.get().db.table("account").values()) {
            if (phone.equals(acc.get("phone"))) {
                return acc;
            }
        }
        return null;
    }

    @Test
    public void registerWithTheTextedCodeSignsIn() throws Exception {
        PhoneLoginActivity login = Robolectric.buildActivity(PhoneLoginActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PhoneLoginActivity.class)).setup().get();
        login.findViewById(R.id.tv_register_new).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterAccountActivity.class.getName(), next.getComponent().getClassName());
        RegisterAccountActivity a = Robolectric.buildActivity(RegisterAccountActivity.class, next).setup().get();
        EditText code = a.findViewById(R.id.ed_verificationcode);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        TextView confirm = a.findViewById(R.id.tv_confirm);

        ((EditText) a.findViewById(R.id.ed_account)).setText("95550001");
        getCode.performClick();
        // The code button's text ending in "S " is taken as the sign that the code request went
        // through.
        await(() -> getCode.getText().toString().endsWith("S "));
        ((EditText) a.findViewById(R.id.ed_password)).setText("regpass1");
        code.setText("000000");
        confirm.performClick();
        // A refused code shows this toast, keeps the screen open and must not create the account.
        await(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(account("95550001"));

        // The \A delimiter matches only at the start of input, so next() returns the whole
        // response body as one token.
        String sms = new Scanner(new URL(Backend.get().baseUrl() + "/acc/sms?phone=95550001").openStream()).useDelimiter("\\A").next();
        // The regex keeps only the digits of the "data" field, turning {"data":"123456"} into
        // 123456; if the body does not match, replaceAll leaves it unchanged.
        code.setText(sms.replaceAll(".*\"data\":\"(\\d+)\".*", "$1"));
        confirm.performClick();
        await(a::isFinishing);
        Map<String, Object> acc = account("95550001");
        // The password is stored exactly as typed in the password field.
        assertEquals("regpass1", acc.get("password"));
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // The new account is also signed in, because the client's ticket resolves to its uid.
        await(() -> acc.get("uid").equals(Backend.get().db.tickets.get(auth.getTicket())));
    }
}
