/*
 * Robolectric tests that open my room on the in-process backend with an HTTP call carrying uid and
 * ticket, set its game type in the room row, and then drive QuikStartGameActivity.
 * startTakesTheFee launches that activity directly and checks the gold after the start click;
 * joinMatchAndSettle reaches it through the game web page's JavaScript bridge, clicks match, and
 * then injects a settlement chat-room message that must open the settlement dialog. Robolectric
 * does not start activities on its own, so each started intent is read back from the shadow of the
 * activity that started it and built by hand. AvRoomDataManager is released before and after each
 * test so one test's room does not carry into the other.
 */
package com.lorlarel.momi.game;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Map;

import app.jsbridge.WebJsBridge;
import backend.Backend;
import backend.GiftRoutes;
import ui.gamesettle.GameSettleDialog;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game page opens my Sud game room: I join, match players as captain, and see the settlement. */
@RunWith(RobolectricTestRunner.class)
public class SudGameTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Returns the first GameSettleDialog in the activity's fragment manager whose view has been
     * created, so a dialog that is added but not yet built counts as absent; returns null when
     * none is found.
     */
    private static GameSettleDialog settle(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof GameSettleDialog && f.getView() != null) {
                return (GameSettleDialog) f;
            }
        }
        return null;
    }

    /** The captain's start takes the game fee from the gold and starts the game, which hides the match button. */
    @Test
    public void startTakesTheFee() throws Exception {
        // Clears any room an earlier test left in the singleton before signing in.
        AvRoomDataManager.get().release();
        long me = signIn("96900011");
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        // The request to /room/open opens my room on the backend; the response body is never read,
        // and the stream is only closed.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + me + "&ticket=" + ticket).openStream().close();
        // The room row is edited after it has been opened; gold is set to exactly 100 so the fee
        // can be read from what is left.
        Backend.get().db.table("room").get(me).put("sudGameType", 3);
        GiftRoutes.setGold(Backend.get().db, me, 100);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // launch records an intent on host; the activity is then built from
        // getNextStartedActivity.
        QuikStartGameActivity.launch(host, me);
        QuikStartGameActivity game = Robolectric.buildActivity(QuikStartGameActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        FrameLayout container = game.findViewById(R.id.game_container);
        await(() -> shown(container).contains("Start"));
        ((ViewGroup) container.getChildAt(0)).getChildAt(0).performClick();
        View match = game.findViewById(R.id.iv_pipei);
        await(() -> match.getVisibility() == View.VISIBLE);
        ((ViewGroup) container.getChildAt(0)).getChildAt(1).performClick();
        await(() -> match.getVisibility() == View.GONE);
        // Gold falls from 100 to 40, so the start is expected to cost exactly 60.
        assertEquals(40L, ((Number) Backend.get().db.user(me).get("goldNum")).longValue());
        AvRoomDataManager.get().release();
    }

    @Test
    public void joinMatchAndSettle() throws Exception {
        AvRoomDataManager.get().release();
        long me = signIn("96900001");
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        // Same room setup as above, plus a title that the game page must show.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + me + "&ticket=" + ticket).openStream().close();
        Map<String, Object> room = Backend.get().db.table("room").get(me);
        room.put("sudGameType", 3);
        room.put("title", "Quick Game");

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CommonWebViewActivity.start(host, UriProvider.getSudGameH5());
        CommonWebViewActivity web = Robolectric.buildActivity(CommonWebViewActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // The object registered under androidJsObj is taken from the shadow WebView and called
        // directly, in place of the page's script.
        WebJsBridge bridge = (WebJsBridge) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("androidJsObj");
        bridge.openGameRoom(String.valueOf(me));
        // openGameRoom starts QuikStartGameActivity from the web activity, so its intent is read
        // from the web activity's shadow.
        QuikStartGameActivity game = Robolectric.buildActivity(QuikStartGameActivity.class,
                shadowOf(web).getNextStartedActivity()).setup().get();

        FrameLayout container = game.findViewById(R.id.game_container);
        await(() -> shown(container).contains("Join"));
        assertEquals("Quick Game", ((TextView) game.findViewById(R.id.tv_title)).getText().toString());
        View join = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        join.performClick();
        View match = game.findViewById(R.id.iv_pipei);
        await(() -> match.getVisibility() == View.VISIBLE);
        // Moves the main looper clock on by one second once match is visible, so main-thread tasks
        // posted with delays up to one second run before the match click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        match.performClick();
        // The match click must leave a sudMatch row keyed by my uid that names me as captain.
        await(() -> Backend.get().db.table("sudMatch").containsKey(me));
        assertEquals(me, ((Number) Backend.get().db.table("sudMatch").get(me).get("captain")).longValue());

        // Three settlement entries with uids me, me+1 and me+2, ranks 1 to 3 and 30 mcoin each;
        // only the first has isWin 1 and settleType 1, the others 0 and 2. The uid is cast to int
        // before i is added.
        String[] nicks = {"Winner Wu", "Runner Ru", "Third Tao"};
        JSONArray list = new JSONArray();
        for (int i = 0; i < nicks.length; i++) {
            JSONObject vo = new JSONObject();
            vo.put("uid", (int) me + i);
            vo.put("nick", nicks[i]);
            vo.put("rank", i + 1);
            vo.put("isWin", i == 0 ? 1 : 0);
            vo.put("mcoinNum", 30);
            vo.put("settleType", i == 0 ? 1 : 2);
            list.add(vo);
        }
        JSONObject data = new JSONObject();
        data.put("settleVOS", list);
        // The message is addressed to the current room's id; its attachment is packed with type
        // 105, subtype 1051 and the data, and then parsed back, so it carries the same attachment
        // object a received message would.
        ChatRoomMessage message = new ChatRoomMessage(String.valueOf(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()), "");
        message.setAttachment(IMCustomAttachParser.parse(IMCustomAttachParser.packData(105, 1051, data)));
        IMNetEaseManager.get().addMessagesImmediately(message);
        await(() -> settle(game) != null);
        // The dialog's shown texts must contain all three nicks.
        assertTrue(shown(settle(game).getView()).containsAll(Arrays.asList(nicks)));
        AvRoomDataManager.get().release();
    }
}
