/*
 * Sends a share response through the WeChat SDK's MMessageActV2 channel and captures the intent
 * that Robolectric records for it. WXEntryActivity is then launched with that intent. The activity
 * must toast the share result, record a share row for the signed-in user with the share type set
 * beforehand in Constants, and finish. SHARETYPE and SHAREPAGEID are static fields, so their
 * values stay set for anything else that runs later in the same JVM.
 */
package com.lorlarel.momi.login;

import android.content.Intent;
import android.os.Bundle;

import com.lorlarel.momi.wxapi.WXEntryActivity;
import com.pelridor.xchat_core.Constants;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The WeChat callback screen gets a share response the way WeChat sends it (the SDK's message
 * channel, with WeChat's token) and reports the share to the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void shareResponseFromWeChatIsReported() throws Exception {
        long uid = signIn("93330077");
        // The activity reports the share using these statics, so they must be set before it
        // launches; the shareType asserted below is this 2.
        Constants.SHARETYPE = 2;
        Constants.SHAREPAGEID = 3;
        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        Bundle bundle = new Bundle();
        // Serializes the response into the bundle that the channel carries, so the receiving
        // activity can rebuild it.
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The same token string is put on the delivered intent as wx_token_key below.
        args.token = "com.tencent.mm.openapi.token";
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // Robolectric records the activity that send starts instead of launching it, and the next
        // line picks that intent up.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        // The token extra is added by hand to the captured intent before it is handed to
        // WXEntryActivity.
        Intent delivered = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
                .putExtra("wx_token_key", "com.tencent.mm.openapi.token");

        WXEntryActivity a = Robolectric.buildActivity(WXEntryActivity.class, delivered).setup().get();
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        List<Map<String, Object>> shares = Backend.get().db.list("shares");
        // The report reaches the backend asynchronously, so the test polls the list returned by
        // db.list until a row appears.
        await(() -> !shares.isEmpty());
        assertEquals(uid, shares.get(0).get("uid"));
        assertEquals(2, shares.get(0).get("shareType"));
        // The activity finishes itself after reporting.
        await(a::isFinishing);
    }
}
