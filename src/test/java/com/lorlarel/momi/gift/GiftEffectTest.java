/*
 * Robolectric tests that enter a video room, give the owner 5000 gold and send gifts through
 * IGiftCore, then watch the SVGA and EVA views in the room's gift layer. The main looper clock is
 * moved on only through explicit idles, mostly in played, which await calls on each poll. The
 * first test checks that an SVGA effect plays, that the EVA one queued behind it plays next, and
 * that gold drops by both prices. The second checks that an EVA effect still plays when the gift
 * sent before it has no effect of its own.
 */
package com.lorlarel.momi.gift;

import android.os.Looper;
import android.view.View;

import com.lorlarel.momi.R;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.yy.yyeva.view.EvaAnimViewV3;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Gifts sent in a room play their effect in the video room's gift layer: an SVGA one, then the queued EVA mp4 one. */
@RunWith(RobolectricTestRunner.class)
public class GiftEffectTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Moves the main looper clock on 50 ms before each check, so delayed animation tasks can run
     * between polls of await.
     */
    private static boolean played(BooleanSupplier effect) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return effect.getAsBoolean();
    }

    @Test
    public void svgaEffectPlaysThenQueuedEvaEffect() throws Exception {
        View layer = enterVideoRoom("94000001", null).getView().findViewById(R.id.gift_animation_view);
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        long me = room.getUid();
        long host = (Long) AccountRoutes.createAccount(Backend.get().db, "94000002", "pw").get("uid");
        GiftRoutes.setGold(Backend.get().db, me, 5000);
        // Gives the room 1.5 s of main looper time, then waits for the mic map before any gift is
        // sent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> AvRoomDataManager.get().mMicPointMap != null);
        ShadowChoreographer.setPaused(true);
        SVGAImageView svga = layer.findViewById(R.id.svga_imageview);
        EvaAnimViewV3 eva = layer.findViewById(R.id.yyevaview);

        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        // Gift 3 at price 520 must start the SVGA view and show its background.
        gifts.sendRoomGift(false, 3, host, room.getUid(), 1, 520, 0);
        await(() -> played(svga::isAnimating));
        assertEquals(View.VISIBLE, layer.findViewById(R.id.svga_imageview_bg).getVisibility());

        // Gift 4 at price 1314 must start the EVA view, by which time the SVGA view has stopped.
        gifts.sendRoomGift(false, 4, host, room.getUid(), 1, 1314, 0);
        await(() -> played(eva::isRunning));
        assertFalse(svga.isAnimating());
        // Both prices come off the gold: 5000 - 520 - 1314 leaves 3166.
        assertEquals(5000 - 520 - 1314, ((Number) Backend.get().db.user(me).get("goldNum")).longValue());
    }

    @Test
    public void giftWithoutEffectDoesNotHoldBackTheNextEffect() throws Exception {
        View layer = enterVideoRoom("94000003", null).getView().findViewById(R.id.gift_animation_view);
        RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
        long host = (Long) AccountRoutes.createAccount(Backend.get().db, "94000004", "pw").get("uid");
        GiftRoutes.setGold(Backend.get().db, room.getUid(), 5000);
        // The gift rows are edited in place: gift 2 gets gift 3's vggUrl and hasVggPic set to true
        // before it is sent.
        Map<String, Object> heart = Backend.get().db.table("gift").get(2L);
        heart.put("vggUrl", Backend.get().db.table("gift").get(3L).get("vggUrl"));
        heart.put("hasVggPic", true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> AvRoomDataManager.get().mMicPointMap != null);
        ShadowChoreographer.setPaused(true);
        EvaAnimViewV3 eva = layer.findViewById(R.id.yyevaview);

        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        gifts.sendRoomGift(false, 2, host, room.getUid(), 1, 52, 0);
        // Waiting for the 52 gold deduction makes sure gift 2 has been handled before gift 4 is
        // sent; the extra 500 ms lets whatever it posted on the main looper run.
        await(() -> ((Number) Backend.get().db.user(room.getUid()).get("goldNum")).longValue() == 5000 - 52);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        gifts.sendRoomGift(false, 4, host, room.getUid(), 1, 1314, 0);
        // The EVA effect of gift 4 must still start after gift 2.
        await(() -> played(eva::isRunning));
    }
}
