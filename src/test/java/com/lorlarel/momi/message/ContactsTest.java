/*
 * Checks the contacts pages against follow relations written straight into the backend. A two-way
 * follow makes a friend, a one-way follow appears under following, and an incoming follow appears
 * under fans. A black-list entry made through the IM service shows on the black-list page until
 * its remove button is tapped. The helpers find a page fragment inside MainActivity, lay out its
 * list and collect every text shown, so the assertions are plain contains checks on names and
 * labels. The second test follows a fan back and then unfollows, and checks the button label and
 * the following page after each tap.
 */
package com.lorlarel.momi.message;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.contacts.AttentionFragment;
import app.contacts.BlackListFragment;
import app.contacts.FansFragment;
import app.shopping.cars.FriendListFragment;
import backend.Backend;
import backend.AccountRoutes;
import backend.MessageRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contacts pages list friends, followed users, fans and the black list; "remove" unblocks. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /**
     * One backend serves both tests, and each test uses its own phone numbers, so their accounts
     * never collide.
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
     * Creates an account with password "pw" and gives it a nickname, since the lists are checked
     * by nickname. The uid must come back as a Long or the cast throws.
     */
    private static long user(String phone, String nick) {
        Backend.Db db = Backend.get().db;
        long uid = (Long) AccountRoutes.createAccount(db, phone, "pw").get("uid");
        db.user(uid).put("nick", nick);
        return uid;
    }

    /**
     * Looks at the activity's top-level fragments and one level of their children, and returns the
     * first instance of the type, or null. A page nested deeper is not found.
     */
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (type.isInstance(c)) {
                    return type.cast(c);
                }
            }
        }
        return null;
    }

    /** Adds the text of every TextView under v. */
    static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        // Both checks run independently, and the view's own text is added before its children's,
        // so texts come out in depth-first order.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Measures the page's rv_list at 1080 by 4000 so that every row is bound, then gathers its
     * texts. The page must already have a view, since getView is dereferenced at once.
     */
    private static List<String> shown(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    @Test
    public void friendsFollowingFansAndBlackList() throws Exception {
        Backend.Db db = Backend.get().db;
        long me = signIn("93700001");
        // Waits until the IM layer is logged in as this user, because the black-list call below
        // acts for the current IM account.
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        long friend = user("93700002", "Friend Fay");
        long idol = user("93700003", "Idol Ian");
        long fan = user("93700004", "Fan Flo");
        long pest = user("93700005", "Pest Pat");
        // The two calls between me and friend make a mutual follow; idol is followed one way only,
        // and fan only follows me.
        MessageRoutes.setFollow(db, me, friend, true);
        MessageRoutes.setFollow(db, friend, me, true);
        MessageRoutes.setFollow(db, me, idol, true);
        MessageRoutes.setFollow(db, fan, me, true);
        NIMClient.getService(FriendService.class).addToBlackList(String.valueOf(pest));

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        await(() -> main.findViewById(R.id.rb_btn_contacts) != null);
        main.findViewById(R.id.rb_btn_contacts).performClick();
        // The page is null until the contacts tab has added it, so it is checked for null before
        // its list is read.
        await(() -> page(main, FriendListFragment.class) != null && shown(page(main, FriendListFragment.class)).contains("Friend Fay"));
        // A one-way follow is not enough to appear on the friends page.
        assertFalse(shown(page(main, FriendListFragment.class)).contains("Idol Ian"));

        main.findViewById(R.id.rl_attention).performClick();
        await(() -> shown(page(main, AttentionFragment.class)).contains("Idol Ian"));
        // A mutual friend is also listed under following, while a user who only follows me is not.
        assertTrue(shown(page(main, AttentionFragment.class)).contains("Friend Fay"));
        assertFalse(shown(page(main, AttentionFragment.class)).contains("Fan Flo"));

        main.findViewById(R.id.rl_fans).performClick();
        await(() -> shown(page(main, FansFragment.class)).contains("Fan Flo"));
        assertFalse(shown(page(main, FansFragment.class)).contains("Idol Ian"));

        main.findViewById(R.id.rl_friend_black).performClick();
        BlackListFragment black = page(main, BlackListFragment.class);
        await(() -> shown(black).contains("Pest Pat"));
        // Pest Pat is the only black-listed user, so the first row is theirs.
        black.getView().<RecyclerView>findViewById(R.id.rv_list).getChildAt(0).findViewById(R.id.remove).performClick();
        await(() -> !shown(black).contains("Pest Pat"));
        // The removal must reach the IM service, not just the list.
        assertFalse(NIMClient.getService(FriendService.class).isInBlackList(String.valueOf(pest)));
    }

    /**
     * Lays the list out first so that row 0 exists, then taps that row's follow button. Callers
     * rely on the fan being the page's only row.
     */
    private static void tapFollow(Fragment fans) {
        shown(fans);
        fans.getView().<RecyclerView>findViewById(R.id.rv_list).getChildAt(0).findViewById(R.id.attention_img).performClick();
    }

    /** Following a fan back from the fans page lists them under "following"; unfollowing takes them off. */
    @Test
    public void followBackAndUnfollowFromFans() throws Exception {
        long me = signIn("93700011");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        long fan = user("93700012", "Fan Finn");
        MessageRoutes.setFollow(Backend.get().db, fan, me, true);

        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        await(() -> main.findViewById(R.id.rb_btn_contacts) != null);
        main.findViewById(R.id.rb_btn_contacts).performClick();
        main.findViewById(R.id.rl_fans).performClick();
        FansFragment fans = page(main, FansFragment.class);
        await(() -> shown(fans).contains("Fan Finn"));
        // Before the follow-back, the fan is not yet listed under following.
        assertFalse(shown(page(main, AttentionFragment.class)).contains("Fan Finn"));

        tapFollow(fans);
        // After following back, the row's button reads as mutual attention.
        await(() -> shown(fans).contains(main.getString(R.string.mutualattention)));
        main.findViewById(R.id.rl_attention).performClick();
        await(() -> shown(page(main, AttentionFragment.class)).contains("Fan Finn"));

        // Goes back to the fans page and reuses the fragment found earlier, so the test relies on
        // the tab keeping that instance.
        main.findViewById(R.id.rl_fans).performClick();
        tapFollow(fans);
        // A second tap unfollows, and the button returns to the plain follow label.
        await(() -> shown(fans).contains(main.getString(R.string.main_attention)));
        main.findViewById(R.id.rl_attention).performClick();
        await(() -> !shown(page(main, AttentionFragment.class)).contains("Fan Finn"));
    }
}
