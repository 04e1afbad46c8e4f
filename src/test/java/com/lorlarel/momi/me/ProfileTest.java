/*
 * End-to-end Robolectric test of the user's own profile page against the local backend, which runs
 * for the whole class. The test writes a nickname, description, voice URL, photos, a medal, a
 * best-friend link and two gift records straight into the backend database. It then navigates from
 * the main screen's Me tab to the profile and checks each pager page. texts and collect flatten a
 * view tree into its TextView strings. giftWall locates the gift list by its adapter type. page
 * switches the pager and lays out one fragment so that its lists bind rows. Because page returns
 * an empty list until the fragment exists, callers can poll it inside await.
 */
package com.lorlarel.momi.me;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.user.adapter.UserGetGiftAdapter;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.bestfriend.BestFriendFragment;
import app.ui.bestfriend.HonorFragment;
import app.ui.bestfriend.MedalFragment;
import app.ui.bestfriend.UserInfoFragment;
import backend.Backend;
import backend.AccountRoutes;
import gift.dialog.GiftWallDialog;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.room.RoomEnterTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile shows its info and photos, plays the voice, and lists medals, the gift wall (a gift opens its details) and best friends. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Returns the text of every TextView in a depth-first, parent-before-children walk. Subclasses
     * such as buttons and edit fields are included, and visibility is not checked, so hidden views
     * count too.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Depth-first search for the first RecyclerView whose adapter is a UserGetGiftAdapter. A leaf
     * view fails the loop's instanceof test at once, so the method returns null when no such list
     * exists.
     */
    private static RecyclerView giftWall(View v) {
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() instanceof UserGetGiftAdapter) {
            return (RecyclerView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView found = giftWall(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Sets the page without a smooth scroll, then idles the main looper so the pager can attach
     * the fragment. The first fragment of the given type that has a view is measured at exactly
     * 1080x8000 and laid out, so its RecyclerViews create their children before the text walk.
     */
    public static List<String> page(NewUserinfoActivity profile, int index, Class<? extends Fragment> type) {
        ((ViewPager) profile.findViewById(R.id.view_pager)).setCurrentItem(index, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : profile.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                View v = f.getView();
                v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
                v.layout(0, 0, 1080, 8000);
                return texts(v);
            }
        }
        // Returns an empty list when the fragment is missing or has no view yet, which await
        // treats as "not ready".
        return new ArrayList<>();
    }

    @Test
    public void profileShowsInfoVoiceMedalsGiftWallAndBestFriends() throws Exception {
        Backend.Db db = Backend.get().db;
        // Account and uid are created directly through the route helper, without signing in as
        // this user.
        long fan = ((Number) AccountRoutes.createAccount(db, "95600002", "pw").get("uid")).longValue();
        long buddy = ((Number) AccountRoutes.createAccount(db, "95600003", "pw").get("uid")).longValue();
        db.user(buddy).put("nick", "Leo");
        long me = signIn("95600001");
        db.user(me).put("nick", "Mia");
        db.user(me).put("userDesc", "Night owl");
        db.user(me).put("userVoice", Backend.get().baseUrl() + "/files/voice.mp3");
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it. The info gives a 12000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Backend.get().baseUrl() + "/files/voice.mp3"), new ShadowMediaPlayer.MediaInfo(12000, 0));
        // voiceDura is in seconds; 12 shows up as "12”" on the profile.
        db.user(me).put("voiceDura", 12);
        db.user(me).put("privatePhoto", Arrays.asList(Backend.map("pid", 1, "photoUrl", "p1.png"),
                Backend.map("pid", 2, "photoUrl", "p2.png")));
        db.list("userMedal").add(Backend.map("uid", me, "medalId", 7, "medalName", "Star Singer", "type", 1));
        // The best-friend link is keyed by a fresh id from nextId and points from me to buddy with
        // the title the best-friends page should show.
        db.table("greatFriend").put(db.nextId(), Backend.map("uid", me, "gfUid", buddy, "gfTitle", "Bestie",
                "createTime", System.currentTimeMillis()));
        // Two gift records go from fan to me, with different gifts, counts and prices. They feed
        // the gift-book page checked later.
        db.list("giftRecord").add(Backend.map("uid", fan, "targetUid", me, "giftNum", 3, "giftSendTime", System.currentTimeMillis(),
                "giftVO", Backend.map("giftId", 52, "giftName", "Rose", "goldPrice", 10)));
        db.list("giftRecord").add(Backend.map("uid", fan, "targetUid", me, "giftNum", 2, "giftSendTime", System.currentTimeMillis(),
                "giftVO", Backend.map("giftId", 53, "giftName", "Heart", "goldPrice", 52)));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_me_tab).performClick();
        // The Me tab's views load asynchronously, so the test waits until the name field exists
        // and shows the seeded nickname.
        await(() -> main.findViewById(R.id.tv_user_name) != null
                && "Mia".contentEquals(((TextView) main.findViewById(R.id.tv_user_name)).getText()));
        // Advancing the looper clock by a second lets delayed main-thread work run before the
        // avatar click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        main.findViewById(R.id.iv_user_head).performClick();
        NewUserinfoActivity profile = Robolectric.buildActivity(NewUserinfoActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();

        await(() -> "Mia".contentEquals(((TextView) profile.findViewById(R.id.tv_user_name)).getText()));
        // The first indicator label is the first TextView found under the indicator.
        assertEquals("Profile", texts(profile.findViewById(R.id.user_indicator)).get(0));
        assertEquals("12”", ((TextView) profile.findViewById(R.id.duration)).getText().toString());
        // The info page fills in after a backend round trip, so the description is awaited. The
        // birthday label is then checked on the same page.
        await(() -> page(profile, 0, UserInfoFragment.class).contains("Night owl"));
        assertTrue(page(profile, 0, UserInfoFragment.class).contains(profile.getString(R.string.p8_birthday)));
        RecyclerView photos = profile.findViewById(R.id.photo_recyclerView);
        assertEquals(2, photos.getAdapter().getItemCount());
        // After the play click the animation view is visible, which the test reads as the voice
        // starting.
        profile.findViewById(R.id.fl_play_audio).performClick();
        assertEquals(View.VISIBLE, profile.findViewById(R.id.svga_play).getVisibility());

        await(() -> page(profile, 1, MedalFragment.class).containsAll(Arrays.asList("Honour medals(1)", "Star Singer")));
        // The gift-book page must show the counted header, the Rose name and an "X2" label
        // together.
        await(() -> page(profile, 2, HonorFragment.class).containsAll(Arrays.asList("Gift book (2)", "Rose", "X2")));
        // laidOut comes from the room tests. It is called here so the gift cells get real sizes
        // and window positions.
        laidOut(profile);
        View cell = giftWall(profile.findViewById(R.id.view_pager)).getChildAt(1);
        int[] at = new int[2];
        cell.getLocationInWindow(at);
        // The second cell must have a height and end above y=1920, meaning it lies within the
        // first screen height.
        assertTrue(cell.getHeight() > 0 && at[1] + cell.getHeight() < 1920);
        giftWall(profile.findViewById(R.id.view_pager)).getChildAt(0).performClick();
        // Idling commits the fragment transaction that shows the GiftWallDialog, so getFragments
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        // findFirst().get() throws if no GiftWallDialog was added, so the click is required to
        // open it.
        View lit = profile.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof GiftWallDialog)
                .findFirst().get().getView();
        assertEquals("Rose", ((TextView) lit.findViewById(R.id.tv_gift_name)).getText().toString());
        // The time line starts with the dianliangyu string resource.
        assertTrue(((TextView) lit.findViewById(R.id.tv_time)).getText().toString().startsWith(profile.getString(R.string.dianliangyu)));
        await(() -> page(profile, 3, BestFriendFragment.class).containsAll(Arrays.asList("Leo", "Bestie")));
    }
}
