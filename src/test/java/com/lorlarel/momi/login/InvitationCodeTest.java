package com.lorlarel.momi.login;

import android.content.Intent;
import android.widget.EditText;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.login.activity.InvitationCodeActivity;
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

import java.util.Map;

import backend.Backend;
import backend.P2Routes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J8 enter an invitation code, signed in through the auth core. */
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

    @Test
    public void inviteCodeIsCheckedThenStored() throws Exception {
        Backend.Db db = Backend.get().db;
        Map<String, Object> inviter = P2Routes.createAccount(db, "81110001", "secret1");
        Map<String, Object> me = db.user(signIn("81110002"));

        InvitationCodeActivity a = Robolectric.buildActivity(InvitationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class)).setup().get();
        EditText input = a.findViewById(R.id.et_invitation);

        a.findViewById(R.id.tv_login).performClick();
        assertEquals("邀请码不能为空", ShadowToast.getTextOfLatestToast());

        input.setText("424242");
        a.findViewById(R.id.tv_login).performClick();
        await(() -> "invitation code does not exist".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertNull(me.get("inviteUid"));

        input.setText(String.valueOf(inviter.get("uid")));
        a.findViewById(R.id.tv_login).performClick();
        await(a::isFinishing);
        assertEquals(inviter.get("uid"), me.get("inviteUid"));
    }

    @Test
    public void backIconLogsOut() throws Exception {
        signIn("81110003");
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        String ticket = auth.getTicket();
        InvitationCodeActivity a = Robolectric.buildActivity(InvitationCodeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), InvitationCodeActivity.class)).setup().get();
        a.findViewById(R.id.iv_back).performClick();
        assertTrue(a.isFinishing());
        assertFalse(auth.isLogin());
        await(() -> !Backend.get().db.tickets.containsKey(ticket));
    }
}
