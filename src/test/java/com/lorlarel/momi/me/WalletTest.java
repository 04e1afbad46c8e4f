/*
 * Robolectric tests for the wallet, diamond exchange and security password, run against the
 * class-wide local backend. The main test seeds gold and diamonds, opens the wallet from the Me
 * tab and charges through the Play flow. It shows the order stays unpaid until the backend marks
 * the token paid and the verify request is posted, then exchanges diamonds for gold. The other
 * tests cover setting a security password and exchange refusals, including an overflowing amount
 * and a wrong password. They also check the effect of setting the password on an open square hall
 * and a password dialog restored after recreation. pwdDialog finds the dialog only while it is the
 * topmost fragment.
 */
package com.lorlarel.momi.me;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.ChargeAndWithDrawActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.ExchangeGoldActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.SetSecurityPasswordActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.widget.google.GooglePayManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.dialog2.ExchangePwdDialog;
import backend.Backend;
import backend.GiftRoutes;
import backend.MeRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The wallet shows the balance; a Play charge stays unpaid until the store pays it; diamonds exchange to gold. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Reads a numeric field from the user record as a long, whatever Number type it was stored as.
     */
    private static long balance(long uid, String key) {
        return ((Number) Backend.get().db.user(uid).get(key)).longValue();
    }

    /**
     * Unlike the settings tests' helper, this one pops the started intent immediately without
     * waiting, then advances the clock a second. It returns null if nothing was started yet.
     */
    private static Intent next(android.app.Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return i;
    }

    @Test
    public void balanceChargeAndExchange() throws Exception {
        long me = signIn("95800001");
        GiftRoutes.setGold(Backend.get().db, me, 100);
        Backend.get().db.user(me).put("diamondNum", 300);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_tab).performClick();
        await(() -> main.findViewById(R.id.me_item_wallet) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        main.findViewById(R.id.me_item_wallet).performClick();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class, next(main)).setup().get();
        TextView gold = wallet.findViewById(R.id.tv_wallet_gold_num);
        await(() -> "100".contentEquals(gold.getText()));
        // The wallet shows diamonds with one decimal place, so 300 appears as "300.0".
        assertEquals("300.0", ((TextView) wallet.findViewById(R.id.tv_wallet_diamond_num)).getText().toString());

        wallet.findViewById(R.id.rl_wallet_gold).performClick();
        ChargeAndWithDrawActivity charge = Robolectric.buildActivity(ChargeAndWithDrawActivity.class, next(wallet)).setup().get();
        RecyclerView list = charge.findViewById(R.id.recyclerView);
        // Measuring and laying out inside the poll makes the list create rows for data that
        // arrives later; the wait ends at three charge options.
        await(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1080, 2000);
            return list.getChildCount() == 3;
        });
        // Picking the second option creates one charge record. The toast that follows is awaited
        // before the order is read.
        list.getChildAt(1).findViewById(R.id.item_charge_money).performClick();
        await(() -> Backend.get().db.table("chargeRecord").size() == 1);
        await(() -> "服务单元已断开".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, Object> order = Backend.get().db.table("chargeRecord").values().iterator().next();
        assertEquals("unpaid", order.get("status"));
        // The order is still "unpaid" and gold stays at 100, so a charge alone credits nothing.
        assertEquals(100, balance(me, "goldNum"));

        // The backend marks token-1 as paid before the verify request names it, so verification
        // finds a paid purchase.
        MeRoutes.markPaid("token-1");
        GooglePayManager.INSTANCE.postVerifyRequest((String) order.get("recordId"), "GPA.1", "com.lorlarel.momi.2000", "token-1");
        TextView chargeGold = charge.findViewById(R.id.tv_gold);
        // Idling inside the poll lets the verify response reach the charge screen. Gold goes from
        // 100 to 2100, so this product credits 2000.
        await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return "2100".contentEquals(chargeGold.getText());
        });

        wallet.findViewById(R.id.tv_exchange_diamond).performClick();
        ExchangeGoldActivity exchange = Robolectric.buildActivity(ExchangeGoldActivity.class, next(wallet)).setup().get();
        EditText amount = exchange.findViewById(R.id.et_exchange_gold_diamond_amount);
        // An amount of 105 previews 0 gold, while 100 previews 100.
        amount.setText("105");
        assertEquals("0", ((TextView) exchange.findViewById(R.id.tv_exchange_gold_result)).getText().toString());
        amount.setText("100");
        assertEquals("100", ((TextView) exchange.findViewById(R.id.tv_exchange_gold_result)).getText().toString());
        // The exchange screen shows the diamond balance with two decimals, unlike the wallet.
        await(() -> "300.00".contentEquals(((TextView) exchange.findViewById(R.id.tv_exchange_gold_diamond_balance)).getText()));
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        // Exchanging 100 diamonds takes them from 300 to 200 and gold from 2100 to 2200.
        await(() -> balance(me, "diamondNum") == 200);
        assertEquals(2200, balance(me, "goldNum"));
        await(() -> "2200".contentEquals(((TextView) exchange.findViewById(R.id.tv_exchange_gold_gold_balance)).getText()));
    }

    private static View pwdDialog(ExchangeGoldActivity exchange) {
        List<Fragment> shown = exchange.getSupportFragmentManager().getFragments();
        // Returns the view only when the last added fragment is an ExchangePwdDialog. Otherwise,
        // or when there are no fragments, it returns null.
        return !shown.isEmpty() && shown.get(shown.size() - 1) instanceof ExchangePwdDialog ? shown.get(shown.size() - 1).getView() : null;
    }

    @Test
    public void exchangeBeyondTheBalanceOrWithoutTheSecurityPasswordIsRefused() throws Exception {
        long me = signIn("95800002");
        Backend.get().db.user(me).put("diamondNum", 300);
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();

        // Setting the security password is started for a result from the wallet, and the screen is
        // built from that pending intent.
        SetSecurityPasswordActivity.start(wallet, 100);
        SetSecurityPasswordActivity secure = Robolectric.buildActivity(SetSecurityPasswordActivity.class,
                shadowOf(wallet).getNextStartedActivityForResult().intent).setup().get();
        EditText input = secure.findViewById(R.id.et_input_pwd);
        EditText again = secure.findViewById(R.id.et_again_pwd);
        input.setText("123456");
        again.setText("123457");
        // The two differing entries are rejected on the device, so the toast is asserted without
        // waiting.
        secure.findViewById(R.id.tv_confirm_setting).performClick();
        assertEquals(secure.getString(R.string.pwd_inconsistent), ShadowToast.getTextOfLatestToast());
        again.setText("123456");
        secure.findViewById(R.id.tv_confirm_setting).performClick();
        await(secure::isFinishing);

        wallet.findViewById(R.id.tv_exchange_diamond).performClick();
        ExchangeGoldActivity exchange = Robolectric.buildActivity(ExchangeGoldActivity.class, next(wallet)).setup().get();
        await(() -> "300.00".contentEquals(((TextView) exchange.findViewById(R.id.tv_exchange_gold_diamond_balance)).getText()));
        EditText amount = exchange.findViewById(R.id.et_exchange_gold_diamond_amount);
        // 400 exceeds the 300 diamonds, and the error toast is expected immediately.
        amount.setText("400");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        assertEquals(exchange.getString(R.string.exchange_gold_error_diamond_less), ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // This 20-digit amount is larger than Long.MAX_VALUE (about 9.22e18). It gets the same
        // not-enough-diamonds toast instead of any other outcome.
        amount.setText("10000000000000000000");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        assertEquals(exchange.getString(R.string.exchange_gold_error_diamond_less), ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        // A valid amount of 100 brings up the password dialog.
        await(() -> pwdDialog(exchange) != null);
        ((EditText) pwdDialog(exchange).findViewById(R.id.et_pw)).setText("000000");
        pwdDialog(exchange).findViewById(R.id.tv_confirm).performClick();
        // After the wrong password is refused by the backend, diamonds stay at 300.
        await(() -> "wrong security password".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(300, balance(me, "diamondNum"));
        ((EditText) pwdDialog(exchange).findViewById(R.id.et_pw)).setText("123456");
        pwdDialog(exchange).findViewById(R.id.tv_confirm).performClick();
        // With the correct password, 100 diamonds leave the balance and arrive as 100 gold.
        await(() -> balance(me, "diamondNum") == 200);
        assertEquals(100, balance(me, "goldNum"));
    }

    @Test
    public void securityPasswordSetIsPostedToTheOpenSquareHall() throws Exception {
        // The square hall is opened before the wallet, so it is still alive while the password is
        // set.
        signIn("95800005");
        SquareActivity hall = Robolectric.buildActivity(SquareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SquareActivity.class)).setup().get();
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        SetSecurityPasswordActivity.start(wallet, 100);
        SetSecurityPasswordActivity secure = Robolectric.buildActivity(SetSecurityPasswordActivity.class,
                shadowOf(wallet).getNextStartedActivityForResult().intent).setup().get();
        ((EditText) secure.findViewById(R.id.et_input_pwd)).setText("123456");
        ((EditText) secure.findViewById(R.id.et_again_pwd)).setText("123456");
        secure.findViewById(R.id.tv_confirm_setting).performClick();
        await(secure::isFinishing);
        // Once the password is saved, the square hall opened earlier is finishing.
        assertTrue(hall.isFinishing());
    }

    @Test
    public void passwordDialogRestoredAfterRotationTakesConfirmWithoutCrash() throws Exception {
        long me = signIn("95800003");
        Backend.get().db.user(me).put("diamondNum", 300);
        // The security password is written straight into the backend table, skipping the setup
        // screen.
        Backend.get().db.table("securityPwd").put(me, Backend.map("uid", me, "password", "123456"));
        ActivityController<ExchangeGoldActivity> controller = Robolectric.buildActivity(ExchangeGoldActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ExchangeGoldActivity.class)).setup();
        ExchangeGoldActivity exchange = controller.get();
        await(() -> "300.00".contentEquals(((TextView) exchange.findViewById(R.id.tv_exchange_gold_diamond_balance)).getText()));
        ((EditText) exchange.findViewById(R.id.et_exchange_gold_diamond_amount)).setText("100");
        exchange.findViewById(R.id.btn_exchange_gold_confirm).performClick();
        await(() -> pwdDialog(exchange) != null);

        // recreate rebuilds the activity as a configuration change would. The dialog is awaited
        // again because the restored fragment belongs to the new instance.
        ExchangeGoldActivity rotated = controller.recreate().get();
        await(() -> pwdDialog(rotated) != null);
        ((EditText) pwdDialog(rotated).findViewById(R.id.et_pw)).setText("123456");
        pwdDialog(rotated).findViewById(R.id.tv_confirm).performClick();
        // The balance is read right after the click with no wait. It only shows that the restored
        // dialog takes the confirm without crashing and that nothing changed synchronously.
        assertEquals(300, balance(me, "diamondNum"));
    }
}
