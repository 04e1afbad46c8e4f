package com.lorlarel.momi.gift;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import backend.P2Routes;
import backend.P6Routes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;

/** J39: a gift paid from the balance takes its price off the sender's gold; a balance too low is refused. */
@RunWith(RobolectricTestRunner.class)
public class GiftFromBalanceTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static long gold(long uid) {
        return ((Number) Backend.get().db.user(uid).get("goldNum")).longValue();
    }

    @Test
    public void balancePaysForGiftThenRefusesWhenTooLow() throws Exception {
        AvRoomDataManager.get().release();
        long me = signIn("93300001");
        long target = (Long) P2Routes.createAccount(Backend.get().db, "93300002", "pw").get("uid");
        P6Routes.setGold(Backend.get().db, me, 100);

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.setTheme(R.style.AppTheme);
        GiftDialog dialog = new GiftDialog(host, target, "target", "", "");
        dialog.show();
        TextView goldText = dialog.findViewById(R.id.text_gold);
        await(() -> goldText.getText().toString().equals("Gold num text: 100.0"));

        IGiftCore gifts = CoreManager.getCore(IGiftCore.class);
        gifts.sendPersonalGiftToNIM(2, target, 1, 52, null, 2);
        await(() -> gold(me) == 48);
        await(() -> goldText.getText().toString().equals("Gold num text: 48.0"));

        gifts.sendPersonalGiftToNIM(2, target, 1, 52, null, 2);
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(48, gold(me));
        assertEquals("Gold num text: 48.0", goldText.getText().toString());
    }
}
