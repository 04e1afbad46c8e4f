/*
 * Robolectric tests for the dress-up shop and knapsack, run against the class-wide local backend.
 * Each test seeds gold with GiftRoutes.setGold and adds a friend in the IM stub so that the give
 * screen lists someone. The happy-path test buys headwear from the knapsack, wears it and checks
 * that the in-use flag reaches the backend only after the knapsack is destroyed. It then gives
 * another headwear to the friend from the shop and checks the gold after each step. The second
 * test repeats both flows with too little gold and expects refusals and an untouched balance. The
 * helpers find fragments by type, lay out their lists so rows exist, click the latest dialog's
 * confirm button and scan the dressUp list.
 */
package com.lorlarel.momi.me;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.GiveGoodsActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.MyKnapsackActivity;
import com.lorlarel.xbd.ui.me.shopping.activity.ShopActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.netease.nimlib.ImCenter;
import com.pelridor.xchat_core.user.bean.SyviNexBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import app.shopping.cars.FriendListFragment;
import app.shopping.cars.HeadwearSyviNexFragment;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.room.RoomEnterTest.laidOut;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buy a headwear in the knapsack, wear it (saved when the knapsack closes), and give another one to a friend from the shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Depth-first search that returns the root itself when it already matches, otherwise the first
     * matching descendant, or null.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = first(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Finds the first fragment of the given type that has a view and takes the first RecyclerView
     * inside it. The list is measured at exactly 1080x3000 and laid out so it creates row views,
     * and row i is returned. The result is null both when the fragment is not ready and when there
     * are at most i rows, so await can poll on it.
     */
    private static View row(FragmentActivity a, Class<? extends Fragment> page, int i) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f) && f.getView() != null) {
                RecyclerView list = first(f.getView(), RecyclerView.class);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 3000);
                return list.getChildCount() > i ? list.getChildAt(i) : null;
            }
        }
        return null;
    }

    /**
     * True only when the headwear list has data and its first item's getIsPurse() is 1. An empty
     * list, or no fragment with a view, gives false.
     */
    private static boolean bought(FragmentActivity a) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (f instanceof HeadwearSyviNexFragment && f.getView() != null) {
                List<?> data = ((BaseQuickAdapter<?, ?>) first(f.getView(), RecyclerView.class).getAdapter()).getData();
                return !data.isEmpty() && ((SyviNexBean) data.get(0)).getIsPurse() == 1;
            }
        }
        return false;
    }

    /**
     * Idling first lets the dialog actually show, because ShadowDialog.getLatestDialog only sees
     * dialogs that have been shown.
     */
    private static void confirm() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    /**
     * Linear scan of the dressUp list for the entry matching both uid and goodsId. Returns null
     * when the user does not own that item.
     */
    private static Map<String, Object> owned(long uid, long goodsId) {
        for (Map<String, Object> own : Backend.get().db.list("dressUp")) {
            if (((Number) own.get("uid")).longValue() == uid && ((Number) own.get("goodsId")).longValue() == goodsId) {
                return own;
            }
        }
        return null;
    }

    @Test
    public void buyWearAndGive() throws Exception {
        Backend.Db db = Backend.get().db;
        // The friend account is created directly through the route helper and never signs in.
        long buddy = ((Number) AccountRoutes.createAccount(db, "96100002", "pw").get("uid")).longValue();
        long me = signIn("96100001");
        // With 500 gold, the balances checked later work out as follows: buying goods 1 leaves 400
        // (a cost of 100), and giving goods 2 then leaves 200 (a cost of 200).
        GiftRoutes.setGold(db, me, 500);
        ImCenter.get().makeFriends(String.valueOf(me), String.valueOf(buddy));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_tab).performClick();
        await(() -> main.findViewById(R.id.rl_my_bag) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.rl_my_bag).performClick();
        ActivityController<MyKnapsackActivity> bagPage = Robolectric.buildActivity(MyKnapsackActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        MyKnapsackActivity bag = bagPage.get();
        // Waiting for row 1 rather than row 0 ensures the list holds at least two items before the
        // screen is laid out.
        await(() -> row(bag, HeadwearSyviNexFragment.class, 1) != null);
        View window = bag.getWindow().getDecorView();
        // The decor view is laid out so the action buttons get real heights. Both must be
        // non-zero, meaning they are shown.
        laidOut(window);
        assertTrue(bag.findViewById(R.id.tv_equip).getHeight() > 0 && bag.findViewById(R.id.tv_renew).getHeight() > 0);
        // Selects the first headwear, which is goods 1 in the dressUp checks. "Renew" then buys it
        // after the confirm dialog.
        row(bag, HeadwearSyviNexFragment.class, 0).findViewById(R.id.root_view).performClick();
        bag.findViewById(R.id.tv_renew).performClick();
        confirm();
        await(() -> owned(me, 1) != null);
        assertEquals(400L, ((Number) db.user(me).get("goldNum")).longValue());

        // The list reloads after the purchase, and the first item's purchase flag is what shows
        // the refresh has happened.
        await(() -> bought(bag));
        row(bag, HeadwearSyviNexFragment.class, 0).findViewById(R.id.root_view).performClick();
        bag.findViewById(R.id.tv_equip).performClick();
        // The button text switching to the remove label shows the item is worn locally, before
        // anything is saved.
        assertEquals(bag.getString(R.string.remove_the_dress), ((TextView) bag.findViewById(R.id.tv_equip)).getText().toString());
        // Pausing, stopping and destroying the knapsack is what sends the in-use state. The await
        // below only passes once the backend's record has inUse set to true.
        bagPage.pause().stop().destroy();
        await(() -> Boolean.TRUE.equals(owned(me, 1).get("inUse")));

        // The shop is started from the main activity and then built from the intent it recorded.
        ShopActivity.start(main, true, 0L);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        await(() -> row(shop, HeadwearSyviNexFragment.class, 1) != null);
        // The second shop row is selected, and goods 2 is what the friend ends up owning.
        row(shop, HeadwearSyviNexFragment.class, 1).findViewById(R.id.root_view).performClick();
        shop.findViewById(R.id.app_toolbar_right_text).performClick();
        GiveGoodsActivity give = Robolectric.buildActivity(GiveGoodsActivity.class,
                shadowOf(shop).getNextStartedActivity()).setup().get();
        await(() -> row(give, FriendListFragment.class, 0) != null);
        // The friend's row button sends the gift, and confirm() accepts the dialog that follows.
        row(give, FriendListFragment.class, 0).findViewById(R.id.bu_invite).performClick();
        confirm();
        await(() -> "赠送礼物成功".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(owned(buddy, 2));
        assertEquals(200L, ((Number) db.user(me).get("goldNum")).longValue());
    }

    @Test
    public void buyingAndGivingWithTooLittleGoldAreRefused() throws Exception {
        Backend.Db db = Backend.get().db;
        long buddy = ((Number) AccountRoutes.createAccount(db, "96100004", "pw").get("uid")).longValue();
        long me = signIn("96100003");
        // 50 gold is below the 100 that goods 1 costs in the first test, so the purchase is
        // expected to fail.
        GiftRoutes.setGold(db, me, 50);
        ImCenter.get().makeFriends(String.valueOf(me), String.valueOf(buddy));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        MyKnapsackActivity.start(host);
        MyKnapsackActivity bag = Robolectric.buildActivity(MyKnapsackActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> row(bag, HeadwearSyviNexFragment.class, 0) != null);
        row(bag, HeadwearSyviNexFragment.class, 0).findViewById(R.id.root_view).performClick();
        bag.findViewById(R.id.tv_renew).performClick();
        confirm();
        await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting toasts stops the second await from matching the toast left by the failed
        // purchase.
        ShadowToast.reset();

        ShopActivity.start(host, true, 0L);
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> row(shop, HeadwearSyviNexFragment.class, 0) != null);
        row(shop, HeadwearSyviNexFragment.class, 0).findViewById(R.id.root_view).performClick();
        shop.findViewById(R.id.app_toolbar_right_text).performClick();
        GiveGoodsActivity give = Robolectric.buildActivity(GiveGoodsActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        await(() -> row(give, FriendListFragment.class, 0) != null);
        row(give, FriendListFragment.class, 0).findViewById(R.id.bu_invite).performClick();
        confirm();
        await(() -> "not enough gold".equals(ShadowToast.getTextOfLatestToast()));
        // Neither user gained goods 1, and the balance stays at 50.
        assertNull(owned(me, 1));
        assertNull(owned(buddy, 1));
        assertEquals(50L, ((Number) db.user(me).get("goldNum")).longValue());
    }
}
