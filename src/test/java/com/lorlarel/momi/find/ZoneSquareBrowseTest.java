/*
 * Robolectric tests that seed moments and follow rows straight into the in-process backend's
 * tables, start MainActivity, move to the square page and read what its tab fragments and adapters
 * hold. The static helpers are shared by both tests: post writes a moment row, square finds the
 * square fragment, contents reads a tab's moment texts, and shows and laidOutShows search a view
 * tree for an exact text. The backend is started once for the class, so rows written by one test
 * stay in place for the other; each test therefore signs in and creates accounts with its own
 * phone numbers.
 */
package com.lorlarel.momi.find;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.pelridor.xchat_core.find.family.bean.MomentsBean;

import app.find.ui.ZoneSquareFragment;
import app.find.ui.ZoneTabFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;
import backend.AccountRoutes;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The moments square lists moments published at the backend, with the author's nick; following the author from a row marks it followed. */
@RunWith(RobolectricTestRunner.class)
public class ZoneSquareBrowseTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Measures and lays out the tree at a fixed 1080 by 4000 pixels before searching, so views
     * that only get added when layout runs, such as list rows, are in the tree when shows walks
     * it.
     */
    static boolean laidOutShows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return shows(root, text);
    }

    /**
     * Depth-first search that returns true at the first TextView whose text equals the string
     * character for character; a partial match does not count, and a view that is neither a
     * TextView nor a ViewGroup ends its branch with false.
     */
    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Writes a moment straight into the backend's moment table under a fresh id from nextId,
     * skipping the publish screen; every other field a row may read is set to an empty or zero
     * value, with createTime set to now and likers an empty mutable list.
     */
    static void post(long uid, String content) {
        Backend.Db db = Backend.get().db;
        long id = db.nextId();
        db.table("moment").put(id, Backend.map("id", id, "uid", uid, "content", content, "location", "",
                "pics", "", "privacyType", 1, "tape", "", "topicId", 0L, "type", 1, "tapeDuration", 0, "sourceType", 0,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));
    }

    /**
     * Checks each fragment of the manager in order and returns it if it is a ZoneSquareFragment;
     * otherwise it searches that fragment's child manager, but only for fragments that are added.
     * Returns null when nothing matches at any depth.
     */
    static ZoneSquareFragment square(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            ZoneSquareFragment inner = f instanceof ZoneSquareFragment ? (ZoneSquareFragment) f
                    : f.isAdded() ? square(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Lists the content of every moment in the tab's adapter, in adapter order; getAdapter must
     * not be null here, which is why the first test's await checks it before calling this.
     */
    static List<String> contents(ZoneTabFragment tab) {
        return tab.getAdapter().getData().stream().map(MomentsBean::getContent).collect(Collectors.toList());
    }

    /** A refresh of the recommend tab that returns after the user moved to the attention tab fills the recommend tab, not the attention tab. */
    @Test
    public void refreshAnswerGoesToTheTabItWasFor() throws Exception {
        long me = signIn("93400003");
        Backend.Db db = Backend.get().db;
        long followed = (Long) AccountRoutes.createAccount(db, "93400004", "pw").get("uid");
        long other = (Long) AccountRoutes.createAccount(db, "93400005", "pw").get("uid");
        db.list("follows").add(Backend.map("uid", me, "likedUid", followed, "createTime", System.currentTimeMillis()));
        // With that follow, the attention tab is expected to hold only Morning run, while Harbour
        // lights is expected in recommend.
        post(followed, "Morning run");
        post(other, "Harbour lights");

        // The main attention tab is clicked and the main looper drained before the view pager is
        // moved to page 1, where the square fragment is expected to be found.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_attention_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        ZoneSquareFragment square = square(main.getSupportFragmentManager());
        // The recommend tab is page 0 and the attention tab is page 2 of the square's inner pager.
        FragmentPagerAdapter pages = (FragmentPagerAdapter) ((ViewPager) square.getView().findViewById(R.id.vp_zone_container)).getAdapter();
        ZoneTabFragment recommend = (ZoneTabFragment) pages.getItem(0);
        ZoneTabFragment attention = (ZoneTabFragment) pages.getItem(2);
        // Waits for the first load of both tabs; the adapter null checks come first because
        // contents dereferences the adapter.
        await(() -> recommend.getAdapter() != null && contents(recommend).contains("Harbour lights")
                && attention.getAdapter() != null && contents(attention).equals(Collections.singletonList("Morning run")));

        // Posted after the first load, so Night market can only reach recommend through the
        // refresh fired below.
        post(other, "Night market");
        square.getView().findViewById(R.id.rb_tab_recommend).performClick();
        // The private refreshListener field is read by reflection so a refresh can be fired
        // without a swipe gesture.
        Field refresh = ZoneSquareFragment.class.getDeclaredField("refreshListener");
        refresh.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) refresh.get(square)).onRefresh();
        // Attention is chosen right after the refresh is fired, before its answer comes back; this
        // is the order the test is about.
        square.getView().findViewById(R.id.rb_tab_attention).performClick();
        await(() -> contents(recommend).contains("Night market"));
        // An exact list compare, so attention fails both if it gains Night market and if its data
        // is replaced by recommend's answer.
        assertEquals(Collections.singletonList("Morning run"), contents(attention));
    }

    @Test
    public void squareShowsPublishedMoment() throws Exception {
        signIn("93400001");
        Backend.Db db = Backend.get().db;
        long author = (Long) AccountRoutes.createAccount(db, "93400002", "pw").get("uid");
        // The author's nick is read from the backend row so the test can check that the row shows
        // it.
        String nick = String.valueOf(db.user(author).get("nick"));
        post(author, "Sunset over the bay");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_attention_tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ViewPager) main.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        View root = main.findViewById(android.R.id.content);
        // laidOutShows lays the tree out again on each poll, since rows are added only when the
        // moments load.
        await(() -> laidOutShows(root, "Sunset over the bay") && shows(root, nick));

        // Keeps the last ZoneTabFragment whose user-visible hint is true, taken as the tab on
        // screen.
        ZoneTabFragment latest = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ZoneTabFragment && ((ZoneTabFragment) f).getUserVisibleHint()) {
                latest = (ZoneTabFragment) f;
            }
        }
        // The first row's bean is kept so its fans flag can be polled after the follow click.
        MomentsBean row = latest.getAdapter().getData().get(0);
        List<Throwable> crashes = new ArrayList<>();
        // Errors that RxJava passes to its global handler are collected in crashes instead of
        // being thrown, so an error in the follow chain fails the final assertEquals.
        RxJavaPlugins.setErrorHandler(crashes::add);
        latest.getView().findViewById(R.id.iv_square_zone_attention).performClick();
        // Polls until the same bean reports isFansFlag as true.
        await(row::isFansFlag);
        assertEquals(Collections.emptyList(), crashes);
    }
}
