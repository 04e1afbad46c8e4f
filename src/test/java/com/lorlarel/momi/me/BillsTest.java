/*
 * Checks the bill screens reached from the wallet against records seeded in the backend. The first
 * test sends a real gift through IGiftCore and adds charge, withdrawal and red-packet rows. It
 * then opens each list page of NewBillActivity and waits until that page's recycler text shows the
 * seeded entry. It also follows the gold screen's charge menu to BillActivity and checks that only
 * one title bar is visible there. The second test seeds 60 charges and checks that the recharge
 * page loads them PAGE_SIZE at a time until load-more turns off.
 */
package com.lorlarel.momi.me;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.bills.activity.BillActivity;
import com.lorlarel.xbd.ui.me.bills.activity.NewBillActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.ChargeAndWithDrawActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelridor.xchat_core.bills.bean.BillItemEntity;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.bill.RedBagBillsFragment;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;
import bill.BillFragment;
import bill.ExtractRecordFragment;
import bill.RechargeRecordFragment;
import bill.SendPresentRecordFragment;

import static com.lorlarel.momi.room.RoomEnterTest.laidOut;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bills list gifts sent, charges, withdrawals and red packets of the month, each page opened from its row. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Collects the text of every TextView under v, depth first, with a parent before its children
     * and children in order.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Adds the title of each AppToolBar that is shown and whose left edge lies in x 0..1079 of the
     * window, so that bars laid out off to the side, such as at x = 1080, are left out.
     */
    private static void bars(View v, List<String> out) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        if (v instanceof AppToolBar && v.isShown() && at[0] >= 0 && at[0] < 1080) {
            out.add(((TextView) v.findViewById(R.id.app_toolbar_title)).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                bars(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Lays out the whole window first so that getLocationInWindow returns real positions, then
     * gathers the titles of the visible bars.
     */
    private static List<String> titleBars(Activity screen) {
        View window = screen.getWindow().getDecorView();
        laidOut(window);
        List<String> out = new ArrayList<>();
        bars(window, out);
        return out;
    }

    /**
     * Reads texts only from the recycler_view of fragments of the requested type whose view
     * exists. Before such a view is created, the list is empty, which is what the awaits poll
     * against.
     */
    private static List<String> page(NewBillActivity bills, Class<? extends Fragment> type) {
        List<String> out = new ArrayList<>();
        View window = bills.getWindow().getDecorView();
        laidOut(window);
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                texts(f.getView().findViewById(R.id.recycler_view), out);
            }
        }
        return out;
    }

    @Test
    public void billPagesListTheMonthsRecords() throws Exception {
        long me = signIn("96000001");
        Backend.Db db = Backend.get().db;
        long friend = ((Number) AccountRoutes.createAccount(db, "96000002", "pw").get("uid")).longValue();
        db.user(friend).put("nick", "Leo");
        GiftRoutes.setGold(db, me, 100);
        // Sends a gift to the friend through the client core; the balance dropping from 100 to 48
        // shows it cost 52, matching the "-52" line expected on the gift page.
        CoreManager.getCore(IGiftCore.class).sendPersonalGiftToNIM(2, friend, 1, 52, null, 2);
        await(() -> ((Number) db.user(me).get("goldNum")).longValue() == 48);
        long now = System.currentTimeMillis();
        // recordTime now keeps each seeded row inside the current month, which is the period the
        // bill pages list.
        db.list("chargeBill").add(Backend.map("uid", me, "goldNum", 2000, "money", "4.99", "recordTime", now));
        db.list("withdrawBill").add(Backend.map("uid", me, "diamondNum", 500, "money", 50, "recordTime", now));
        db.list("redPacketWithdraw").add(Backend.map("uid", me, "packetNum", 8.5, "createTime", now));

        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        wallet.findViewById(R.id.app_toolbar_right_text).performClick();
        NewBillActivity bills = Robolectric.buildActivity(NewBillActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();

        bills.findViewById(R.id.rl_send_present_record).performClick();
        await(() -> page(bills, SendPresentRecordFragment.class).contains("收礼人: Leo"));
        assertTrue(page(bills, SendPresentRecordFragment.class).contains("-52" + bills.getString(R.string.gift_expend_gold)));
        bills.onFinishRequested();
        bills.findViewById(R.id.rl_recharge_record).performClick();
        // The seeded charge's money string "4.99" is expected with a dollar sign in front.
        await(() -> page(bills, RechargeRecordFragment.class).contains("$4.99"));
        bills.findViewById(R.id.rl_diamond_extract_record).performClick();
        // The seeded withdrawal's money of 50 is expected as a positive amount, "+50元".
        await(() -> page(bills, ExtractRecordFragment.class).contains("+50元"));

        // Passing 5 opens NewBillActivity directly on the red-packet page, where
        // RedBagBillsFragment is awaited.
        NewBillActivity.start(wallet, 5);
        NewBillActivity redBags = Robolectric.buildActivity(NewBillActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        await(() -> page(redBags, RedBagBillsFragment.class).contains("+8.5元"));
        // Exactly one text starting with "+" shows that the single seeded red-packet row is listed
        // once.
        assertEquals(1, page(redBags, RedBagBillsFragment.class).stream().filter(t -> t.startsWith("+")).count());

        wallet.findViewById(R.id.rl_wallet_gold).performClick();
        ChargeAndWithDrawActivity charge = Robolectric.buildActivity(ChargeAndWithDrawActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        charge.findViewById(R.id.charge_menu).performClick();
        BillActivity records = Robolectric.buildActivity(BillActivity.class,
                shadowOf(charge).getNextStartedActivity()).setup().get();
        // Waits until the record screen has laid out a visible bar, then requires exactly one bar,
        // carrying the gift-record title.
        await(() -> !titleBars(records).isEmpty());
        assertEquals(List.of(records.getString(R.string.gift_giving_record)), titleBars(records));
    }

    /**
     * Forces a 1080×2000 layout so the recycler binds rows and can reach its end, then counts only
     * the adapter rows that carry charge info.
     */
    private static long charges(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2000);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().stream()
                .filter(row -> ((BillItemEntity) row).mChargeExpendInfo != null).count();
    }

    @Test
    public void rechargeRecordsComePageByPage() throws Exception {
        long me = signIn("96000003");
        long now = System.currentTimeMillis();
        // recordTime now - i gives the 60 rows distinct times, with i = 0 the newest.
        for (int i = 0; i < 60; i++) {
            Backend.get().db.list("chargeBill").add(Backend.map("uid", me, "goldNum", 400, "money", "0.99", "recordTime", now - i));
        }
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WalletActivity.class)).setup().get();
        // Type 3 opens the recharge page, whose RechargeRecordFragment is looked up below.
        NewBillActivity.start(wallet, 3);
        NewBillActivity bills = Robolectric.buildActivity(NewBillActivity.class,
                shadowOf(wallet).getNextStartedActivity()).setup().get();
        RecyclerView list = null;
        // Keeps the list of the last RechargeRecordFragment; if there is none, the list stays null
        // and the count helper fails.
        for (Fragment f : bills.getSupportFragmentManager().getFragments()) {
            if (f instanceof RechargeRecordFragment) {
                list = f.getView().findViewById(R.id.recycler_view);
            }
        }
        RecyclerView charges = list;
        // The first load holds exactly one page of PAGE_SIZE charge rows.
        await(() -> charges(charges) == BillFragment.PAGE_SIZE);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) charges.getAdapter();
        // Scrolling to the last item lets the adapter request more; load-more being disabled means
        // no further page is expected.
        charges.scrollToPosition(adapter.getItemCount() - 1);
        await(() -> !adapter.isLoadMoreEnable());
        // All 60 seeded rows are present once paging has stopped.
        assertEquals(60, charges(charges));
    }
}
