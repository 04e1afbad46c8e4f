/*
 * Tests CommonWebViewActivity and the WebJsBridge object that it registers on its WebView under
 * the name "androidJsObj". No page script runs. Each test fetches the bridge from the shadow
 * WebView, calls its methods directly, and then reads the outcome from Robolectric's shadows: the
 * last evaluated JavaScript, started Intents, the latest dialog and the latest toast.
 * helpPageBridge opens the help URL, while pageCallsTheBridge reaches the web activity through the
 * home screen's new-user entry. The Backend runs once per class, and each test signs in with its
 * own phone number.
 */
package com.lorlarel.momi.web;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.rank.activity.RankingActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import app.dialog2.ShareDialog;
import app.jsbridge.WebJsBridge;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.RankingTest.gift;
import static com.lorlarel.momi.rank.RankingTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A home page link opens in CommonWebViewActivity, and the bridge answers the page's calls. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Signs in, opens the help page and answers the bridge the page calls. */
    private static WebJsBridge helpPageBridge(String phone) throws Exception {
        signIn(phone);
        // A plain FragmentActivity hosts the static start call, so the Intent it starts can be
        // captured and replayed into a built CommonWebViewActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonWebViewActivity.start(host, WebUrl.HELP);
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The cast assumes that the object registered under "androidJsObj" is a WebJsBridge; the
        // test fails with a ClassCastException otherwise.
        return (WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("androidJsObj");
    }

    /** A page calls the bridge on the WebView's own thread, not the main one: the share sheet opens, a bad post is told. */
    @Test
    public void bridgeCalledFromThePageThread() throws Exception {
        WebJsBridge bridge = helpPageBridge("97100011");
        // Both calls run on a separate thread, the way calls from a page arrive off the main
        // thread.
        Thread page = new Thread(() -> {
            bridge.openSharePage();
            bridge.releaseDynamics("{\"content\":\"hi\"}");
        }, "JavaBridge");
        page.start();
        // join waits until both calls have returned. Idling the main looper afterwards runs
        // whatever they posted there, which the dialog and toast asserts depend on.
        page.join();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog && ShadowDialog.getLatestDialog().isShowing());
        // The post above carries only content and no pics, so the expected toast is the text shown
        // for that missing key.
        assertEquals("图片pics，key键为空", ShadowToast.getTextOfLatestToast());
    }

    /** A post from the page that lacks a field is told as failed instead of dropped silently. */
    @Test
    public void postLackingAFieldIsTold() throws Exception {
        WebJsBridge bridge = helpPageBridge("97100012");
        // This payload has both pics and content, yet the expected result is the failure toast
        // rather than silence.
        bridge.releaseDynamics("{\"pics\":\"aGk=\",\"content\":\"hi\"}");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("发布失败，请稍后再试!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void pageCallsTheBridge() throws Exception {
        long fan = user("97100001", "Fan");
        long me = signIn("97100002");
        // The gift amount of 70 is what the rank request below must report as totalNum.
        gift(me, fan, 70, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The new-user entry appears only after the main screen has loaded its data, so the test
        // polls for it before clicking.
        await(() -> main.findViewById(R.id.svga_newuser) != null);
        main.findViewById(R.id.svga_newuser).performClick();
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowWebView page = shadowOf((WebView) web.findViewById(R.id.webview));
        assertEquals(WebUrl.NEWUSER_INLET_H5, page.getLastLoadedUrl());
        WebJsBridge bridge = (WebJsBridge) page.getJavascriptInterface("androidJsObj");

        assertEquals(String.valueOf(me), bridge.getUid());
        // The bridge must hand the page the same ticket that the auth core currently holds.
        assertEquals(CoreManager.getCore(IAuthCore.class).getTicket(), bridge.getTicket());
        bridge.httpRequest(0, "/allrank/getMeH5Rank", "{\"type\":2,\"datetype\":1}", "{}");
        // The answer comes back asynchronously as an onHttpResponse(...) script. String.valueOf
        // turns a null value, before any script has run, into "null", which fails the prefix check
        // instead of throwing.
        await(() -> String.valueOf(page.getLastEvaluatedJavascript()).startsWith("onHttpResponse("));
        String answer = page.getLastEvaluatedJavascript();
        // Both forms are accepted: the response JSON may be embedded as a quoted string argument,
        // with its quotes escaped, or as a raw object.
        assertTrue(answer, answer.contains("\\\"totalNum\\\":70") || answer.contains("\"totalNum\":70"));

        bridge.openCpRank();
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(RankingActivity.class.getName(), next.getComponent().getClassName());
        // The default of -1 makes a missing pageIndex extra fail the assert, instead of passing by
        // accident.
        assertEquals(2, next.getIntExtra("pageIndex", -1));
        bridge.closeWin(true);
        assertTrue(web.isFinishing());
    }
}
