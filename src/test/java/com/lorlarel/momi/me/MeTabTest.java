/*
 * Signs in with a nick, 321 gold and one follower, opens the Me tab of MainActivity and checks the
 * summary shown there. It then checks that the wallet, car and edit shortcuts launch their pages
 * and that the scanner opens only after camera permission is granted. The permission result is fed
 * in by hand, denied and then granted, because the shadow activity only records the request. The
 * scan result goes from CaptureActivity's handler into its result intent and back into
 * MainActivity, after which the backend holds a pcLogin row for the user.
 */
package com.lorlarel.momi.me;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;


import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.ShopActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserInfoModifyActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.xys.libzxing.zxing.activity.CaptureActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import account.phone.MeFragment;
import app.binding.UserItemBinding;
import backend.Backend;
import backend.AccountRoutes;
import backend.MessageRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab shows my summary, its wallet, car and edit shortcuts open their pages, the scanner opens once the camera is allowed, and a scanned QR code logs the PC in. */
@RunWith(RobolectricTestRunner.class)
public class MeTabTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void summaryShortcutAndQrLogin() throws Exception {
        long me = signIn("95500001");
        Backend.get().db.user(me).put("nick", "Mia");
        GiftRoutes.setGold(Backend.get().db, me, 321);
        long fan = ((Number) AccountRoutes.createAccount(Backend.get().db, "95500002", "pw").get("uid")).longValue();
        // This single follow is why the summary field checked below reads "1".
        MessageRoutes.setFollow(Backend.get().db, fan, me, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_tab).performClick();
        // The view lookup can be null until the tab's fragment inflates, so the wait checks for it
        // before comparing the nick.
        await(() -> main.findViewById(R.id.tv_user_name) != null
                && "Mia".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText()));
        // The gold balance is shown as a decimal, so 321 appears as "321.0".
        assertEquals("321.0", ((TextView) main.findViewById(R.id.tv_gold_num)).getText().toString());
        MeFragment meTab = (MeFragment) main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MeFragment).findFirst().get();
        // The summary binding is taken from the fragment's root view through DataBindingUtil.
        assertEquals("1", ((UserItemBinding) DataBindingUtil.getBinding(meTab.getView())).textSign.getText().toString());
        // All three relation labels must be among the texts that the shown helper finds visible in
        // the window.
        assertTrue(shown(main.getWindow().getDecorView()).containsAll(java.util.Arrays.asList(
                main.getString(R.string.friends), main.getString(R.string.p8_following), main.getString(R.string.p8_fans))));
        ImageView charm = main.findViewById(R.id.level_info).findViewById(R.id.iv_charm);
        assertTrue(charm.isShown() && charm.getDrawable() != null);

        main.findViewById(R.id.me_item_wallet).performClick();
        // The wallet is started for a result, while the car and edit shortcuts below use a plain
        // start.
        assertEquals(WalletActivity.class.getName(), shadowOf(main).getNextStartedActivityForResult().intent.getComponent().getClassName());
        // Each shortcut tap is followed by a one-second idle so that delayed work from it runs
        // before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.me_car).performClick();
        assertEquals(ShopActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.iv_upadate_user).performClick();
        assertEquals(UserInfoModifyActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.iv_saosao).performClick();
        // The scan icon asks for permission, and the recorded request code is replayed in both
        // answers below.
        ShadowActivity.PermissionsRequest ask = shadowOf(main).getLastRequestedPermission();
        // A denial only toasts, so no scanner activity is started at this point.
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("你拒绝了权限申请，无法打开相机扫码哟！", ShadowToast.getTextOfLatestToast());
        // Granting CAMERA in the shadow application first keeps any later permission check
        // consistent with the granted answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        // Posting a decode result to the capture handler simulates scanning this text, and idling
        // runs it so the capture activity sets its result.
        Message.obtain(capture.getHandler(), 0, new Result("pc-login-42", null, null, BarcodeFormat.QR_CODE)).sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        Intent data = shadowOf(capture).getResultIntent();
        // Hands the capture's result code and data back to MainActivity under the original scan
        // intent.
        shadowOf(main).receiveResult(scan.intent, shadowOf(capture).getResultCode(), data);
        await(() -> "登錄成功".equals(ShadowToast.getTextOfLatestToast()));
        // The pcLogin row is keyed by the scanned string's hashCode widened to long, and it must
        // name the signed-in uid.
        Map<String, Object> login = Backend.get().db.table("pcLogin").get((long) "pc-login-42".hashCode());
        assertEquals(me, ((Number) login.get("uid")).longValue());
    }
}
