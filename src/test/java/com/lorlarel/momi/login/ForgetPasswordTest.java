/*
 * Resets a password on the forget-password screen and checks the order in which bad input is
 * refused. It also holds helpers the other screen tests import. await polls until a condition
 * holds, signIn creates and signs in an account, and pickRegion chooses a dial code on the region
 * screen. Codes are read from the backend's sms endpoint, and the backend's account map shows
 * whether the password changed.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.login.activity.ForgetPasswordActivity;
import com.lorlarel.xbd.ui.login.activity.SelectRegionActivity;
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
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reset a forgotten password, picking the dial code on the way. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Runs up to 1500 rounds, each sleeping 20 ms and then running every due main-looper task, so
     * a condition gets about 30 seconds to hold. The condition is tested before any sleep, so one
     * already true returns at once. The final assert turns a timeout into a test failure.
     */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** A new account signed in through the auth core; returns its uid once its ticket is issued. */
    public static long signIn(String phone) throws InterruptedException {
        // Every account made here has the password "secret", and the login uses dial code "86".
        long uid = (Long) AccountRoutes.createAccount(Backend.get().db, phone, "secret").get("uid");
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.login(phone, "secret", "86");
        // Sign-in counts as done once the backend maps the auth core's ticket to the new uid.
        await(() -> Long.valueOf(uid).equals(Backend.get().db.tickets.get(auth.getTicket())));
        return uid;
    }

    /** Picks the row of that dial code on the region screen the app started. */
    public static void pickRegion(Intent next, String dialCode) {
        assertEquals(SelectRegionActivity.class.getName(), next.getComponent().getClassName());
        SelectRegionActivity region = Robolectric.buildActivity(SelectRegionActivity.class, next).setup().get();
        RecyclerView list = region.findViewById(R.id.rl_regio);
        // Lays the list out 1080 by 20000 pixels so many rows become children, since only laid-out
        // children are searched.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        boolean clicked = false;
        // Stops at the first row whose tv_country_code equals the dial code and clicks its
        // rl_country. Picking a row must close the region screen.
        for (int i = 0; i < list.getChildCount() && !clicked; i++) {
            TextView code = list.getChildAt(i).findViewById(R.id.tv_country_code);
            if (dialCode.equals(code.getText().toString())) {
                list.getChildAt(i).findViewById(R.id.rl_country).performClick();
                clicked = true;
            }
        }
        assertTrue(clicked);
        assertTrue(region.isFinishing());
    }

    private static ForgetPasswordActivity open() {
        return Robolectric.buildActivity(ForgetPasswordActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ForgetPasswordActivity.class)).setup().get();
    }

    /**
     * Sets the four fields in order: phone, code, password, then repeated password.
     */
    private static void fill(ForgetPasswordActivity a, String phone, String code, String pwd, String repeat) {
        ((EditText) a.findViewById(R.id.ed_account)).setText(phone);
        ((EditText) a.findViewById(R.id.ed_verificationcode)).setText(code);
        ((EditText) a.findViewById(R.id.ed_password)).setText(pwd);
        ((EditText) a.findViewById(R.id.ed_password_repeat)).setText(repeat);
    }

    @Test
    public void resetPasswordWithSmsCodeAndPickedRegion() throws Exception {
        Map<String, Object> acc = AccountRoutes.createAccount(Backend.get().db, "91234567", "oldpass");
        ForgetPasswordActivity a = open();

        a.findViewById(R.id.tv_phone_type).performClick();
        pickRegion(shadowOf(a).getNextStartedActivity(), "+852");
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_phone_type)).getText().toString());

        TextView getCode = a.findViewById(R.id.tv_get_code);
        ((EditText) a.findViewById(R.id.ed_account)).setText("91234567");
        getCode.performClick();
        // The label ends in "S " once the countdown starts, which means the code was sent.
        await(() -> getCode.getText().toString().endsWith("S "));
        // Reads the sent code back from the backend's sms endpoint and keeps the digits of its
        // "data" field.
        String sms = new Scanner(new URL(Backend.get().baseUrl() + "/acc/sms?phone=91234567").openStream()).useDelimiter("\\A").next();
        String code = sms.replaceAll(".*\"data\":\"(\\d+)\".*", "$1");

        TextView confirm = a.findViewById(R.id.tv_confirm);
        // Confirm stays disabled until every field has text.
        assertFalse(confirm.isEnabled());
        fill(a, "91234567", code, "newpass1", "newpass1");
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        await(a::isFinishing);
        assertEquals("Password reset successful", ShadowToast.getTextOfLatestToast());
        // The new password is stored on the account, and the screen closes with the success toast.
        assertEquals("newpass1", acc.get("password"));
    }

    @Test
    public void refusedResetsKeepTheScreenOpen() throws Exception {
        Map<String, Object> acc = AccountRoutes.createAccount(Backend.get().db, "97654321", "oldpass");
        ForgetPasswordActivity a = open();
        TextView confirm = a.findViewById(R.id.tv_confirm);

        // An empty phone stops the code request at once.
        a.findViewById(R.id.tv_get_code).performClick();
        assertEquals("Mobile phone number cannot be empty", ShadowToast.getTextOfLatestToast());

        fill(a, "97654321", "1", "abcde", "abcde");
        // A five-letter password and a mismatched repeat are refused on the screen at once, so no
        // await is needed.
        confirm.performClick();
        assertEquals("Password cannot be less than 6 characters", ShadowToast.getTextOfLatestToast());

        fill(a, "97654321", "1", "abcdef", "abcdeg");
        confirm.performClick();
        assertEquals("Confirm password does not match", ShadowToast.getTextOfLatestToast());

        fill(a, "97654321", "000000", "abcdef", "abcdef");
        confirm.performClick();
        // A wrong code and an unknown phone are refused by the backend, so those toasts are
        // awaited.
        await(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));

        fill(a, "90000000", "1", "abcdef", "abcdef");
        confirm.performClick();
        await(() -> "account does not exist".equals(ShadowToast.getTextOfLatestToast()));
        // After every refusal the screen stays open and the old password holds.
        assertFalse(a.isFinishing());
        assertEquals("oldpass", acc.get("password"));
    }
}
