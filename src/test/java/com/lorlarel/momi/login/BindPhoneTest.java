/*
 * Binds a phone by sms code for accounts signed in through a third-party id or by phone, driving
 * the account settings screen and the bind screens it starts. Codes are read back from the
 * backend's sms endpoint through sms, and wrong codes are tried first to show they change nothing.
 * Each test opens its settings screen through settings, which records the controller so
 * closeSettings can destroy it after the test. The backend's account and user maps are read
 * directly to confirm what the screens changed.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.setting.activity.AccountSettingsActivity;
import com.lorlarel.xbd.ui.me.setting.activity.BindThirdActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.BinderPhoneActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.BinderVerificationPhoneActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.SetSecurityPasswordActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.pickRegion;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Bind a phone by sms code, for an account signed in through QQ, from the account settings. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void phoneIsBoundWithTheTextedCode() throws Exception {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // Signs in with a third-party id, then waits until the auth core's ticket maps to an
        // account that stores that id as third2. Until a ticket exists the owner is null and the
        // wait keeps polling.
        auth.ThirdLogin("qq-8801", "", "qq-token", 2);
        await(() -> {
            Long owner = auth.getTicket() == null ? null : Backend.get().db.tickets.get(auth.getTicket());
            return owner != null && "qq-8801".equals(Backend.get().db.table("account").get(owner).get("third2"));
        });
        // The uid is read only after the wait, so the ticket already maps to the account holding
        // the id.
        long uid = Backend.get().db.tickets.get(auth.getTicket());

        AccountSettingsActivity settings = settings();
        // This account has no phone, so the bind-phone entry opens BinderPhoneActivity.
        settings.findViewById(R.id.tv_bind_phone).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BinderPhoneActivity.class.getName(), next.getComponent().getClassName());
        BinderPhoneActivity a = Robolectric.buildActivity(BinderPhoneActivity.class, next).setup().get();
        EditText code = a.findViewById(R.id.et_smscode);
        TextView getCode = a.findViewById(R.id.tv_get_code);

        ((EditText) a.findViewById(R.id.et_phone)).setText("96660001");
        getCode.performClick();
        // Once the code is sent, the get-code label turns into a count starting with digits.
        // Waiting for that keeps the typed code from being checked before one exists.
        await(() -> getCode.getText().toString().matches("\\d+.*"));
        // A wrong code is refused by the backend with a toast and leaves the user's phone unset.
        code.setText("000000");
        a.findViewById(R.id.tv_next).performClick();
        await(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Backend.get().db.user(uid).get("phone"));

        // The real code read from the backend completes the bind and moves on to setting the
        // security password.
        code.setText(sms("96660001"));
        a.findViewById(R.id.tv_next).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SetSecurityPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("96660001", Backend.get().db.user(uid).get("phone"));
    }

    /**
     * Controllers for every settings screen opened in a test. JUnit builds a new instance for each
     * test, so the list starts empty every time.
     */
    private final List<ActivityController<AccountSettingsActivity>> opened = new ArrayList<>();

    /** The account settings screen; closed after each test, as only one is open in the app. */
    private AccountSettingsActivity settings() {
        opened.add(Robolectric.buildActivity(AccountSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.class)).setup());
        return opened.get(opened.size() - 1).get();
    }

    @After
    public void closeSettings() {
        // Destroys each opened screen so none outlives its test.
        opened.forEach(ActivityController::destroy);
    }

    /**
     * Fetches the backend's sms endpoint for that phone and reads the whole body as one token
     * through the \A delimiter. It keeps the digits of the "data" field, so a body holding
     * "data":"123456" gives "123456".
     */
    private static String sms(String phone) throws Exception {
        String sms = new Scanner(new URL(Backend.get().baseUrl() + "/acc/sms?phone=" + phone).openStream()).useDelimiter("\\A").next();
        return sms.replaceAll(".*\"data\":\"(\\d+)\".*", "$1");
    }

    /** Third-party accounts are managed only once a phone is bound, so the only sign-in is never unbound. */
    @Test
    public void thirdPartyOnlyAfterAPhoneOfOwnIsBound() throws Exception {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        auth.ThirdLogin("qq-8802", "", "qq-token", 2);
        await(() -> "qq-8802".equals(Backend.get().db.table("account").get(auth.getCurrentUid()).get("third2"))
                && Long.valueOf(auth.getCurrentUid()).equals(Backend.get().db.tickets.get(auth.getTicket())));
        Map<String, Object> me = Backend.get().db.user(auth.getCurrentUid());
        // Another account takes phone 96660002, so the first bind attempt must be refused as
        // already bound.
        AccountRoutes.createAccount(Backend.get().db, "96660002", "secret");

        AccountSettingsActivity settings = settings();
        // With no phone of its own, the third-party entry leads to binding a phone first, not to
        // the third-party screen.
        settings.findViewById(R.id.tv_bind_third).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BinderPhoneActivity.class.getName(), next.getComponent().getClassName());
        BinderPhoneActivity a = Robolectric.buildActivity(BinderPhoneActivity.class, next).setup().get();
        // Region +852 is picked before binding and must be stored with the phone as globalRoaming
        // 852.
        a.findViewById(R.id.tv_phone_type).performClick();
        pickRegion(shadowOf(a).getNextStartedActivity(), "+852");
        assertEquals("+852", ((TextView) a.findViewById(R.id.tv_phone_type)).getText().toString());

        EditText phone = a.findViewById(R.id.et_phone);
        EditText code = a.findViewById(R.id.et_smscode);
        phone.setText("96660002");
        code.setText(sms("96660002"));
        a.findViewById(R.id.tv_next).performClick();
        await(() -> "phone already bound to another account".equals(ShadowToast.getTextOfLatestToast()));
        // Neither refusal leaves a phone on this user.
        assertNull(me.get("phone"));

        phone.setText("96660003");
        code.setText(sms("96660003"));
        a.findViewById(R.id.tv_next).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SetSecurityPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("96660003", me.get("phone"));
        assertEquals(852, me.get("globalRoaming"));
        // With a phone now bound, the same entry opens BindThirdActivity.
        settings.findViewById(R.id.tv_bind_third).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(BindThirdActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void verifyModeChecksTheCodeOfTheBoundPhone() throws Exception {
        signIn("96660010");
        // The verification screen fills in the bound phone from the cached user info, so that info
        // must be loaded before the screen opens.
        await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null);
        AccountSettingsActivity settings = settings();
        settings.findViewById(R.id.tv_secure_password).performClick();
        await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent next = shadowOf(settings).getNextStartedActivity();
        assertEquals(BinderVerificationPhoneActivity.class.getName(), next.getComponent().getClassName());
        BinderVerificationPhoneActivity a = Robolectric.buildActivity(BinderVerificationPhoneActivity.class, next).setup().get();
        EditText phone = a.findViewById(R.id.et_phone);
        EditText code = a.findViewById(R.id.et_smscode);
        TextView getCode = a.findViewById(R.id.tv_get_code);
        // The phone comes prefilled and disabled, so only the code for the bound phone can be
        // checked.
        assertEquals("96660010", phone.getText().toString());
        assertFalse(phone.isEnabled());

        getCode.performClick();
        // On this screen the label shows digits followed by "s" while it counts down.
        await(() -> getCode.getText().toString().matches("\\d+s"));
        code.setText("000000");
        a.findViewById(R.id.tv_next).performClick();
        await(() -> "wrong sms code".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(sms("96660010"));
        a.findViewById(R.id.tv_next).performClick();
        await(() -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(SetSecurityPasswordActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
