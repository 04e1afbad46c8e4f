/*
 * Robolectric tests that drive MainActivity against a local Backend. Each test seeds Backend
 * tables (accounts, rooms, banners, activities, config), signs in a fresh phone number, builds the
 * activity and then polls with await until the home views show the seeded data. Helpers walk the
 * fragment and view trees: hotTab finds the HomeTagFragment, shown lays out a RecyclerView and
 * collects its texts, hotRooms reads room titles from the adapter data, and tap captures the
 * Intent a banner click starts. The paging tests swap a Backend route for one that throws, check
 * the error toast, then register HomeRoutes again before refreshing and loading more.
 */
package com.lorlarel.momi.home;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.find.activity.SquareActivity;
import com.lorlarel.xbd.ui.home.adpater.HomeTagAdapter;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.Banner;
import com.pelridor.xchat_core.home.HomeSquareInfo;
import com.pelridor.xchat_core.home.NewHomeItem;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.home.HomeTagFragment;
import app.home.TabRoomListFragment;
import backend.Backend;
import backend.HomeRoutes;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.room.RoomEnterTest.laidOut;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab loads its room list from the backend, with the new-user entry and tips for a new user. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoomListTest {

    /**
     * Starts the Backend once for the whole class. Tests reach it through Backend.get() and share
     * its tables, which is why several tests clear the room or activity table before seeding.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    /**
     * Stops the Backend after the last test of the class.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Searches the fragment tree depth-first for a HomeTagFragment that has a view, and returns
     * null if none is found. A HomeTagFragment without a view is not returned, but its children
     * are still searched.
     */
    private static HomeTagFragment hotTab(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof HomeTagFragment && f.getView() != null) {
                return (HomeTagFragment) f;
            }
            // Child managers are only read for added fragments, so the children of a fragment that
            // is not added are skipped.
            HomeTagFragment inner = f.isAdded() ? hotTab(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }

    /**
     * Collects the text of every TextView under v, v included, depth-first in child order. For
     * example, a cell holding a title and a count adds both strings, title first if it comes
     * first.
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
     * Measures and lays out the list at an exact 1080 by 20000 pixel size so that cells far down
     * the list are bound and can be read without scrolling. Because of this side effect, each poll
     * that calls it shows the latest adapter data.
     */
    private static List<String> shown(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        List<String> out = new ArrayList<>();
        texts(list, out);
        return out;
    }

    /**
     * Gives v's bounds in window coordinates, built from getLocationInWindow plus the current
     * width and height, so it only means something after layout.
     */
    private static Rect inWindow(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /**
     * Seeds one valid room and one invalid room. Only the valid title may show in the hot list,
     * the tips layout must become visible, and the new-user entry must be visible without
     * overlapping the quick-entry button.
     */
    @Test
    public void hotTabShowsTheBackendRooms() throws Exception {
        Backend.Db db = Backend.get().db;
        long host = ((Number) AccountRoutes.createAccount(db, "94440001", "pw").get("uid")).longValue();
        long other = ((Number) AccountRoutes.createAccount(db, "94440002", "pw").get("uid")).longValue();
        // Cleared so that only the two rooms seeded here exist.
        db.table("room").clear();
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Jazz Night", "valid", true, "onlineNum", 9));
        // With valid set to false, this is the room that must not appear.
        db.table("room").put(other, Backend.map("uid", other, "roomId", other, "title", "Closed Room", "valid", false));
        long me = signIn("94440003");
        // Waits until the signed-in user's info is cached before the main screen is built.
        await(() -> CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo() != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(me, true);
        RecyclerView list = hotTab(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
        // Each poll lays the list out again through shown, so the title appears as soon as the
        // data arrives.
        await(() -> shown(list).contains("Jazz Night"));
        assertTrue(!shown(list).contains("Closed Room"));
        await(() -> hotTab(main.getSupportFragmentManager()).getView().findViewById(R.id.layout_tips).getVisibility() == View.VISIBLE);
        // The new-user entry lives in the home page fragment tagged main_tab_0, not inside the hot
        // tab.
        View newUserEntry = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.svga_newuser);
        assertEquals(View.VISIBLE, newUserEntry.getVisibility());
        // laidOut is called before window positions are read, since inWindow depends on layout.
        laidOut(main);
        // Rect.intersects counts only overlapping interiors, so views that just touch at an edge
        // pass.
        assertFalse(Rect.intersects(inWindow(newUserEntry), inWindow(main.findViewById(R.id.iv_quick_entry))));
    }

    /** Titles of the room cells a home list holds, in order. */
    private static List<String> hotRooms(Fragment page) {
        // Reads the adapter data rather than the views, so rooms off screen still count.
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        List<String> out = new ArrayList<>();
        for (NewHomeItem item : ((HomeTagAdapter) list.getAdapter()).getData()) {
            // Only items whose type is 6 and that carry a home room are taken, so other items such
            // as banners or the marquee are skipped.
            if (item.getItemType() == 6 && item.getHomeRoom() != null) {
                out.add(item.getHomeRoom().getTitle());
            }
        }
        return out;
    }

    /**
     * Seeds 25 rooms with falling online counts, from 100 for Room 0 down to 76 for Room 24.
     * Expects a first page of 20, then a failed load-more, then a refresh and paging through all
     * rooms including one added later.
     */
    @Test
    public void hotTabPagesAndRecoversFromAFailedPage() throws Exception {
        Backend b = Backend.get();
        b.db.table("room").clear();
        List<String> all = new ArrayList<>();
        for (int i = 0; i < 25; i++) {
            // The numbers run from 94451000 to 94451024, which keeps these accounts apart from
            // those of other tests.
            long host = ((Number) AccountRoutes.createAccount(b.db, "9445" + (1000 + i), "pw").get("uid")).longValue();
            b.db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Room " + i, "valid", true, "onlineNum", 100 - i));
            all.add("Room " + i);
        }
        signIn("94459999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        HomeTagFragment hot = hotTab(main.getSupportFragmentManager());
        SmartRefreshLayout refresh = hot.getView().findViewById(R.id.smartrefreshlayout);
        // The first page holds Room 0 to Room 19, matching onlineNum from 100 down to 81.
        await(() -> hotRooms(hot).equals(all.subList(0, 20)));

        // Replaces the hot-index route with one that fails with 500 and the message server busy,
        // so the next page load fails and that message shows as a toast.
        b.route("/home/v2/hotindex", r -> {
            throw new Backend.Fail(500, "server busy");
        });
        refresh.autoLoadMore();
        await(() -> "server busy".equals(ShadowToast.getTextOfLatestToast()));
        // Registering HomeRoutes again puts the normal routes back before the refresh.
        new HomeRoutes().register(b);
        long host = ((Number) AccountRoutes.createAccount(b.db, "94458888", "pw").get("uid")).longValue();
        // With onlineNum 500, Fresh outranks every seeded room, so it goes to index 0 of the
        // expected order.
        b.db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Fresh", "valid", true, "onlineNum", 500));
        all.add(0, "Fresh");

        // The refresh must restart from the first page, which now holds Fresh plus Room 0 to Room
        // 18.
        assertTrue(refresh.autoRefresh());
        await(() -> hotRooms(hot).equals(all.subList(0, 20)));
        refresh.autoLoadMore();
        // The second page adds the remaining 6 rooms, Room 19 to Room 24, for 26 in all.
        await(() -> hotRooms(hot).equals(all));
        // A further load-more past the end must finish without adding or repeating any room.
        refresh.autoLoadMore();
        await(() -> !refresh.isLoading());
        assertEquals(all, hotRooms(hot));
    }

    /** Taps the page the banner shows and answers the screen it opened. */
    private static Intent tap(MainActivity main, Banner banner) throws Exception {
        // Lays out the banner so that its pager has a page child to click.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 400);
        // Drains the intents already recorded, so the one returned comes from this tap.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        banner.getViewPager().getChildAt(0).performClick();
        // peek leaves the intent queued, so the following getNextStartedActivity still returns it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * The top banner is expected to show the activity row and open its web page, and the banner in
     * the first list cell the banner row and open its room. skipType 3 with skipUrl and skipType 2
     * with a room uid in skipUri are the two cases covered.
     */
    @Test
    public void bannersOpenTheirRoomOrWebPage() throws Exception {
        Backend.Db db = Backend.get().db;
        long host = ((Number) AccountRoutes.createAccount(db, "94446001", "pw").get("uid")).longValue();
        db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", "Banner Room", "valid", true));
        db.table("banner").put(1L, Backend.map("bannerId", 1, "bannerName", "Go", "type", 1,
                "bannerPic", "", "skipType", 2, "skipUri", String.valueOf(host)));
        // The web address sits under the backend's base url and is compared exactly with the url
        // extra.
        String page = Backend.get().baseUrl() + "/front/weekly.html";
        // Cleared so the top banner can only show this activity.
        db.table("activity").clear();
        db.table("activity").put(1L, Backend.map("actId", 1, "actName", "Weekly", "alertWinPic", "", "skipType", 3, "skipUrl", page));
        signIn("94446002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Banner top = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.home_recommend_banner);
        await(() -> top.getVisibility() == View.VISIBLE && top.getViewPager().getAdapter() != null);
        Intent web = tap(main, top);
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals(page, web.getStringExtra("url"));

        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        RecyclerView list = hotTab(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
        // shown(list) != null is always true; it is there for its side effect of laying out the
        // list before the first child is looked up.
        await(() -> shown(list) != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.banner) != null
                && ((Banner) list.getChildAt(0).findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        Intent room = tap(main, list.getChildAt(0).findViewById(R.id.banner));
        assertEquals(AVRoomActivity.class.getName(), room.getComponent().getClassName());
        // getLongExtra falls back to 0 when ROOM_UID is missing, and the room must carry the
        // host's uid.
        assertEquals(host, room.getLongExtra("ROOM_UID", 0));
    }

    @Test
    public void bannersWithoutLinkAreTappedWithoutHarm() throws Exception {
        Backend.Db db = Backend.get().db;
        db.table("banner").put(1L, Backend.map("bannerId", 1, "bannerName", "Soon", "type", 1, "bannerPic", "", "skipType", 3));
        db.table("activity").clear();
        db.table("activity").put(1L, Backend.map("actId", 1, "actName", "Soon", "alertWinPic", "", "skipType", 3));
        signIn("94446101");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Banner top = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.home_recommend_banner);
        await(() -> top.getVisibility() == View.VISIBLE && top.getViewPager().getAdapter() != null);
        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        RecyclerView list = hotTab(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
        await(() -> shown(list) != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.banner) != null
                && ((Banner) list.getChildAt(0).findViewById(R.id.banner)).getViewPager().getAdapter() != null);
        // Drains earlier intents so the final check sees only what the taps started.
        while (shadowOf(main).getNextStartedActivity() != null) {
            continue;
        }
        // Lays out and clicks the top banner, then the first cell's banner, each at 1080 by 400.
        for (Banner banner : new Banner[]{top, list.getChildAt(0).findViewById(R.id.banner)}) {
            banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
            banner.layout(0, 0, 1080, 400);
            banner.getViewPager().getChildAt(0).performClick();
        }
        // No intent recorded since the drain means neither tap started a screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null.
     * The loop condition ends at once for views that are not ViewGroups.
     */
    private static View titled(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = titled(((ViewGroup) v).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Seeds 25 rooms with tagId 2 and one with tagId 3, selects the Music tab, and checks that
     * this tab pages through only the tag 2 rooms and recovers after a failed page.
     */
    @Test
    public void tagTabShowsItsRoomsPagesAndRecoversFromAFailedPage() throws Exception {
        Backend b = Backend.get();
        b.db.table("room").clear();
        List<String> music = new ArrayList<>();
        for (int i = 0; i < 26; i++) {
            long host = ((Number) AccountRoutes.createAccount(b.db, "9448" + (1000 + i), "pw").get("uid")).longValue();
            // The 26th room, Game Night, has tagId 3 and must never appear in the Music list.
            String title = i < 25 ? "Song " + i : "Game Night";
            b.db.table("room").put(host, Backend.map("uid", host, "roomId", host, "title", title, "valid", true,
                    "onlineNum", 100 - i, "tagId", i < 25 ? 2 : 3));
            if (i < 25) {
                music.add(title);
            }
        }
        signIn("94489999");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main_tab_0");
        // Waits for a Music title in the indicator, then clicks that title's parent view, the tab
        // that holds it.
        await(() -> titled(home.getView().findViewById(R.id.home_indicator), "Music") != null);
        ((View) titled(home.getView().findViewById(R.id.home_indicator), "Music").getParent()).performClick();
        androidx.viewpager.widget.ViewPager pager = home.getView().findViewById(R.id.home_viewpager);
        // Selecting Music moves the pager to position 2.
        assertEquals(2, pager.getCurrentItem());
        TabRoomListFragment tab = null;
        // Picks the TabRoomListFragment whose tabId argument is 2, the tag the songs were given.
        // If several match, the last one wins.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof TabRoomListFragment && f.getArguments().getInt("tabId") == 2) {
                tab = (TabRoomListFragment) f;
            }
        }
        // Copied into a final local because tab is reassigned and the lambdas below need a final
        // value.
        TabRoomListFragment page = tab;
        SmartRefreshLayout refresh = page.getView().findViewById(R.id.smartrefreshlayout);
        await(() -> hotRooms(page).equals(music.subList(0, 20)));

        // Fails the tag-index route with 500 and server busy, so the next page load fails and
        // shows that toast.
        b.route("/home/v2/tagindex", r -> {
            throw new Backend.Fail(500, "server busy");
        });
        refresh.autoLoadMore();
        await(() -> "server busy".equals(ShadowToast.getTextOfLatestToast()));
        new HomeRoutes().register(b);
        assertTrue(refresh.autoRefresh());
        // After the refresh, the first page is again Song 0 to Song 19.
        await(() -> hotRooms(page).equals(music.subList(0, 20)));
        refresh.autoLoadMore();
        // The second page adds Song 20 to Song 24, giving all 25 songs and never Game Night.
        await(() -> hotRooms(page).equals(music));
        refresh.autoLoadMore();
        await(() -> !refresh.isLoading());
        assertEquals(music, hotRooms(page));
    }

    /**
     * A config row carrying a skin is saved to preferences on a first start. A second MainActivity
     * must then show the cell frame and a top image other than the layout's default.
     */
    @Test
    public void serverSkinDressesTheHomeOnTheNextStart() throws Exception {
        Backend b = Backend.get();
        String frame = b.baseUrl() + "/files/skin_banner.png";
        b.db.table("config").put(1L, Backend.map("sendPicLeftLevel", 1, "appThemeSkinDTO",
                Backend.map("topUrl", b.baseUrl() + "/files/skin_top.png", "bannerUrl", frame)));
        signIn("94449001");
        // The first start only has to fetch the config. The poll reads the cached config_key
        // preference until it holds the banner frame url.
        Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> String.valueOf(PreferenceUtils.get(RuntimeEnvironment.getApplication(), "config_key", "")).contains(frame));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        RecyclerView list = hotTab(main.getSupportFragmentManager()).getView().findViewById(R.id.recyclerview);
        await(() -> shown(list) != null && list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.iv_frame) != null
                && list.getChildAt(0).findViewById(R.id.iv_frame).getVisibility() == View.VISIBLE);
        ImageView top = main.getSupportFragmentManager().findFragmentByTag("main_tab_0").getView().findViewById(R.id.ivbg);
        // The constant state of the default top image, compared by identity to detect that another
        // drawable was set.
        Drawable.ConstantState layoutImage = main.getDrawable(R.drawable.p1_home_top_bg).getConstantState();
        await(() -> top.getDrawable() != null && top.getDrawable().getConstantState() != layoutImage);
    }

    /**
     * Opens the hall from the second list cell and sends a message there. After a home refresh,
     * the message must be the last marquee entry of the second adapter item.
     */
    @Test
    public void hallMessageRunsInTheHomeMarqueeAfterARefresh() throws Exception {
        signIn("94447001");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> hotTab(main.getSupportFragmentManager()) != null);
        HomeTagFragment hot = hotTab(main.getSupportFragmentManager());
        RecyclerView list = hot.getView().findViewById(R.id.recyclerview);
        // The second list cell carries the iv_gotop view that opens the hall.
        await(() -> shown(list) != null && list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.iv_gotop) != null);
        list.getChildAt(1).findViewById(R.id.iv_gotop).performClick();
        // Builds SquareActivity from the intent that main recorded for that click.
        SquareActivity hall = Robolectric.buildActivity(SquareActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) hall.findViewById(R.id.et_square_input)).setText("see you at home");
        // Send is clicked on every poll until the message shows in the public message view, so it
        // may be sent more than once.
        await(() -> {
            hall.findViewById(R.id.tv_square_send).performClick();
            List<String> out = new ArrayList<>();
            texts(hall.findViewById(R.id.public_message_view), out);
            return out.toString().contains("see you at home");
        });

        // Asserts that a refresh was started.
        assertTrue(((SmartRefreshLayout) hot.getView().findViewById(R.id.smartrefreshlayout)).autoRefresh());
        await(() -> {
            List<NewHomeItem> items = ((HomeTagAdapter) list.getAdapter()).getData();
            // The marquee messages are read from item 1 of the adapter data, with the newest
            // expected last.
            List<HomeSquareInfo> marquee = items.size() > 1 ? items.get(1).getHomeSquareInfos() : null;
            return marquee != null && !marquee.isEmpty() && "see you at home".equals(marquee.get(marquee.size() - 1).getContent());
        });
    }
}
