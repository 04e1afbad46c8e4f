package com.lorlarel.momi.gift;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.widget.GiftV2View;
import com.lorlarel.xbd.ui.room.customview.MicRecyclerView;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.P2Routes;
import backend.P6Routes;

import static com.lorlarel.momi.gift.MagicEggDrawTest.enterOwnRoom;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J40: gifts sent in a room play their effect in the video room's gift layer: an SVGA one, then the queued EVA mp4 one. */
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

    private static boolean played(BooleanSupplier effect) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return effect.getAsBoolean();
    }

    @Test
    public void svgaEffectPlaysThenQueuedEvaEffect() throws Exception {
        long me = signIn("94000001");
        long host = (Long) P2Routes.createAccount(Backend.get().db, "94000002", "pw").get("uid");
        P6Routes.setGold(Backend.get().db, me, 5000);
        RoomInfo room = enterOwnRoom(me, 5);

        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout videoRoom = new FrameLayout(screen);
        videoRoom.addView(new MicRecyclerView(screen, null));
        GiftV2View layer = new GiftV2View(screen, null);
        videoRoom.addView(layer);
        screen.setContentView(videoRoom);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        await(() -> AvRoomDataManager.get().mMicPointMap != null);
        ShadowChoreographer.setPaused(true);
        SVGAImageView svga = layer.findViewById(R.id.svga_imageview);
        EvaAnimViewV3 eva = layer.findViewById(R.id.yyevaview);

        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        gifts.sendRoomGift(false, 3, host, room.getUid(), 1, 520, 0);
        await(() -> played(svga::isAnimating));
        assertEquals(View.VISIBLE, layer.findViewById(R.id.svga_imageview_bg).getVisibility());

        gifts.sendRoomGift(false, 4, host, room.getUid(), 1, 1314, 0);
        await(() -> played(eva::isRunning));
        assertFalse(svga.isAnimating());
        assertEquals(5000 - 520 - 1314, ((Number) Backend.get().db.user(me).get("goldNum")).longValue());
    }
}
