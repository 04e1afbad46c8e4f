/*
 * Drives a diamond withdrawal from end to end against the in-process backend. It signs in, writes
 * 600 diamonds and an existing WeChat binding straight into the backend tables, then goes from the
 * wallet screen to the withdraw screen, binds an Alipay account on its own screen, and withdraws.
 * Each step is checked both in the backend rows and on screen, so a change on either side of the
 * flow shows up here.
 */
package com.lorlarel.momi.me;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.me.withdraw.BinderAlipayActivity;
import com.lorlarel.xbd.ui.me.withdraw.WithdrawActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Binding an Alipay account and withdrawing diamonds from the wallet; a withdrawal above the balance is refused. */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WithdrawTest {

    /**
     * One backend serves every test in the class and is stopped only after the last one.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Robolectric runs no layout pass by itself, so the list has no child rows until it is
     * measured and laid out at a fixed 1080 by 2000. Returns null when fewer than i+1 rows are
     * bound.
     */
    private static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return list.getChildAt(i);
    }

    @Test
    public void bindAlipayAndWithdraw() throws Exception {
        long me = signIn("95900001");
        Backend.Db db = Backend.get().db;
        // 600 is the balance the screen must show as 600.00, and the later withdrawal brings it
        // down to 100.
        db.user(me).put("diamondNum", 600);
        // WeChat is not installed here: the account carries the WeChat binding an earlier bind left.
        db.table("withdrawAccount").put(me, Backend.map("uid", me, "wxNickName", "mia-wx"));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        wallet.findViewById(R.id.tv_withdrawal_diamond).performClick();
        await(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes the intent the wallet started, so the withdraw screen is
        // built from exactly what the wallet sent.
        WithdrawActivity withdraw = Robolectric.buildActivity(WithdrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        TextView diamonds = withdraw.findViewById(R.id.tv_diamondNums);
        await(() -> "600.00".contentEquals(diamonds.getText()));
        // The row seeded in withdrawAccount is what makes the bound-account row visible.
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.rly_binder_succeed).getVisibility());

        withdraw.findViewById(R.id.rly_binder_succeed).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dtv_alipay_state).performClick();
        BinderAlipayActivity alipay = Robolectric.buildActivity(BinderAlipayActivity.class,
                shadowOf(withdraw).getNextStartedActivity()).setup().get();
        ((EditText) alipay.findViewById(R.id.et_account)).setText("mia@example.com");
        ((EditText) alipay.findViewById(R.id.et_name)).setText("Mia");
        alipay.findViewById(R.id.btn_confirm).performClick();
        // The binding screen finishes once the backend has stored the account, so the row can be
        // read right after.
        await(alipay::isFinishing);
        Map<String, Object> account = db.table("withdrawAccount").get(me);
        assertEquals("mia@example.com", account.get("aliPayAccount"));

        RecyclerView list = withdraw.findViewById(R.id.recyclerView);
        // Index 2 must exist, so the options list needs at least three entries.
        await(() -> row(list, 2) != null);
        row(list, 2).performClick();
        // Option 2 costs more than the 600 diamonds held, so selecting it only shows the refusal
        // toast.
        assertEquals("您的钻石不足以进行此次提现！", ShadowToast.getTextOfLatestToast());
        row(list, 1).performClick();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "提现成功".equals(ShadowToast.getTextOfLatestToast()));
        // 600 minus the option at index 1 leaves 100, so that option withdraws 500 diamonds.
        assertEquals(100L, ((Number) db.user(me).get("diamondNum")).longValue());
        assertEquals("100.00", diamonds.getText().toString());
    }
}
