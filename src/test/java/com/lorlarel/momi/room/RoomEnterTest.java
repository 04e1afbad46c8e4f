/*
 * Each test opens a room as one account through the backend's HTTP route, signs in as a second
 * account, clicks the room's cell on MainActivity's home list and builds the room activity from
 * the intent that click starts. The tests check that type 3 leads to AVRoomActivity and type 5 to
 * AVRoomActivity2. They check the sizes of key views after laying the window out on a 1080x1920
 * screen and check membership rows in the backend. They also exit through dialog entries picked by
 * their label, minimise and return through DaemonService's notification, use the password dialog
 * and are refused by the black list. openRoom, clickHomeRoom, laidOut and clickInDialog are public
 * static for use by other tests.
 */
package com.lorlarel.momi.room;

import android.app.Dialog;
import android.app.Notification;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.service.DaemonService;
import com.lorlarel.xbd.ui.EmptyActivity;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Map;

import app.home.HomeTagFragment;
import app.priterix.PriteRixFragment;
import app.priterix.VideoRoomFragment;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * A voice or video room is entered from the home list, its seats, chat and bottom bar on screen;
 * the video room's close menu quits, a voice room minimises, comes back through the ongoing notification and quits;
 * a locked room lets in only with its password; a user on the room's black list is kept out.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomEnterTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @After
    public void leave() {
        // Clears the singleton's room state after each test, because the tests leave rooms in
        // different ways or are kept out of them.
        AvRoomDataManager.get().release();
    }

    /** The owner opens a room of the given type; returns the owner's uid. */
    public static long openRoom(String phone, int type, String title) throws Exception {
        // signIn leaves the owner signed in, so the ticket read next is the owner's; the title
        // goes into the query as given, so callers pass it already URL-encoded, as with
        // Night%20Talk.
        long owner = signIn(phone);
        String ticket = CoreManager.getCore(IAuthCore.class).getTicket();
        // Opening the stream sends the request; the room is keyed by the owner's uid on the
        // backend.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + owner + "&ticket=" + ticket + "&type=" + type
                + "&title=" + title).openStream().close();
        return owner;
    }

    /** Clicks the room's cell on the home list and returns the Intent RoomNavigator starts. */
    public static Intent clickHomeRoom(String title) throws Exception {
        // A fresh MainActivity loads its list asynchronously, so the cell is polled for until it
        // appears.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> cell(main, title) != null);
        // cell returns the name TextView; walking up its parents reaches the row with id layout,
        // whose click starts the room, so the name must sit inside such a view.
        android.view.View v = cell(main, title);
        while (v.getId() != R.id.layout) v = (android.view.View) v.getParent();
        v.performClick();
        // peek waits without consuming the intent; getNextStartedActivity then takes it from the
        // queue.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        return shadowOf(main).getNextStartedActivity();
    }

    /**
     * Searches every top-level fragment of the main screen depth-first through find, returning the
     * first matching name view or null.
     */
    private static TextView cell(MainActivity main, String title) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            TextView t = find(f, title);
            if (t != null) return t;
        }
        return null;
    }

    /**
     * A HomeTagFragment with a view has its list laid out and its rows scanned; any fragment is
     * then searched through its child fragments, so nested tabs are reached.
     */
    private static TextView find(androidx.fragment.app.Fragment f, String title) {
        if (f instanceof HomeTagFragment && f.getView() != null) {
            RecyclerView list = f.getView().findViewById(R.id.recyclerview);
            list.measure(0, 0);
            // The tall 20000 px height makes the list bind many rows at once, so a room further
            // down the list is found without scrolling.
            list.layout(0, 0, 1080, 20000);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView name = list.getChildAt(i).findViewById(R.id.tv_room_name);
                // contentEquals compares the String with whatever CharSequence the view holds,
                // styled text included.
                if (name != null && title.contentEquals(name.getText())) return name;
            }
        }
        // getChildFragmentManager throws on a fragment that has no host, so only added fragments
        // are descended into.
        if (f.isAdded()) {
            for (androidx.fragment.app.Fragment c : f.getChildFragmentManager().getFragments()) {
                TextView t = find(c, title);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void enterVoiceRoomFromHomeList() throws Exception {
        long owner = openRoom("84440001", 3, "Night%20Talk");
        long me = signIn("84440002");

        // The home list shows the decoded title, so the click looks for Night Talk with a plain
        // space.
        Intent intent = clickHomeRoom("Night Talk");
        assertEquals(AVRoomActivity.class.getName(), intent.getComponent().getClassName());
        AVRoomActivity room = Robolectric.buildActivity(AVRoomActivity.class, intent).setup().get();
        // The content fragment and title view can appear before the room info arrives, so the
        // title text is awaited separately next.
        await(() -> room.getSupportFragmentManager().findFragmentById(R.id.fl_room_content) instanceof PriteRixFragment
                && room.findViewById(R.id.room_title) != null);
        await(() -> "Night Talk".contentEquals(((TextView) room.findViewById(R.id.room_title)).getText()));
        // room_member rows are keyed by the member's uid and hold the uid of the room's owner as
        // roomUid.
        Map<String, Object> member = Backend.get().db.table("room_member").get(me);
        assertNotNull(member);
        assertEquals(owner, ((Number) member.get("roomUid")).longValue());
        assertEquals(owner, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        // Waits for the seat list to have items so the layout below measures it with content.
        await(() -> ((RecyclerView) room.findViewById(R.id.micro_view)).getAdapter().getItemCount() > 0);
        laidOut(room);
        // The header must stay under a quarter of the 1920 px height, that is under 480 px.
        assertTrue(room.findViewById(R.id.header_view).getHeight() < 1920 / 4);
        for (int id : new int[]{R.id.micro_view, R.id.message_view, R.id.view_bottom}) {
            // The resource entry name is the assertion message, so a failure names the view that
            // had no height.
            assertTrue(room.getResources().getResourceEntryName(id), room.findViewById(id).getHeight() > 0);
        }
    }

    /** Lays the activity's window out on a 1080x1920 screen. */
    public static void laidOut(android.app.Activity activity) {
        // EXACTLY specs force the window to the full 1080x1920 whatever size its content asks for.
        laidOut(activity.getWindow().getDecorView());
    }

    public static void laidOut(android.view.View root) {
        root.measure(android.view.View.MeasureSpec.makeMeasureSpec(1080, android.view.View.MeasureSpec.EXACTLY),
                android.view.View.MeasureSpec.makeMeasureSpec(1920, android.view.View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    @Test
    public void enterVideoRoomFromHomeList() throws Exception {
        // Type 5 makes the home list start AVRoomActivity2, as asserted below.
        long owner = openRoom("84440011", 5, "Movie%20Club");
        long me = signIn("84440012");

        Intent intent = clickHomeRoom("Movie Club");
        assertEquals(AVRoomActivity2.class.getName(), intent.getComponent().getClassName());
        AVRoomActivity2 room = Robolectric.buildActivity(AVRoomActivity2.class, intent).setup().get();
        await(() -> room.getSupportFragmentManager().findFragmentById(R.id.fragment_room_style) instanceof VideoRoomFragment);
        assertEquals(owner, ((Number) Backend.get().db.table("room_member").get(me).get("roomUid")).longValue());
        assertEquals(owner, AvRoomDataManager.get().mCurrentRoomInfo.getUid());
        laidOut(room);
        // The video area must stay under half the screen, that is under 960 px.
        assertTrue(room.findViewById(R.id.video_layout).getHeight() < 1920 / 2);
        for (int id : new int[]{R.id.mic_layout, R.id.view2, R.id.view_bottom}) {
            assertTrue(room.getResources().getResourceEntryName(id), room.findViewById(id).getHeight() > 0);
        }

        room.findViewById(R.id.iv_room_close).performClick();
        clickInDialog("退出房间");
        assertTrue(room.isFinishing());
        // The backend drops the membership row asynchronously after the activity finishes, so it
        // is awaited.
        await(() -> Backend.get().db.table("room_member").get(me) == null);
    }

    /** Clicks the view showing the text in the latest dialog. */
    public static void clickInDialog(String text) {
        // Searches the latest dialog's window for a TextView whose text is exactly the label; the
        // label is the assertion message if nothing matches.
        android.view.View v = text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        assertNotNull(text, v);
        v.performClick();
    }

    /**
     * Pre-order depth-first search: a view is checked before its children, and the first match is
     * returned.
     */
    private static android.view.View text(android.view.View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View found = text(((android.view.ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void minimiseThenComeBackFromTheNotificationThenQuit() throws Exception {
        long owner = openRoom("84440021", 3, "Late%20Show");
        long me = signIn("84440022");
        AVRoomActivity room = Robolectric.buildActivity(AVRoomActivity.class, clickHomeRoom("Late Show")).setup().get();
        // The menu button is used only once the room info is set, so the entry request has
        // completed first.
        await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && room.findViewById(R.id.iv_room_operate) != null);

        room.findViewById(R.id.iv_room_operate).performClick();
        android.view.View menu = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The menu's window is laid out at screen size so the entry's row can be checked to start
        // below the 960 px midline.
        laidOut(menu);
        assertTrue(((android.view.View) text(menu, "最小化").getParent()).getTop() > 1920 / 2);
        clickInDialog("最小化");
        assertTrue(room.isFinishing());
        // Minimising finishes the activity but keeps the session: the flag is set and the backend
        // membership row stays.
        assertTrue(AvRoomDataManager.get().isMinimize());
        assertNotNull(Backend.get().db.table("room_member").get(me));

        Intent daemon;
        // Takes queued service starts until DaemonService's appears, discarding any others; the
        // loop expects that start to be queued, as a null intent would end it with an exception.
        do {
            daemon = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!DaemonService.class.getName().equals(daemon.getComponent().getClassName()));
        // create and onStartCommand (flags 0, start id 1) are run so the service posts its
        // foreground notification.
        DaemonService service = Robolectric.buildService(DaemonService.class, daemon).create().startCommand(0, 1).get();
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertEquals("Late Show", ongoing.extras.getString(Notification.EXTRA_TITLE));
        // The notification's PendingIntent wraps the intent saved by its shadow; starting
        // EmptyActivity from it stands for a tap, and that activity then starts the room screen.
        EmptyActivity hop = Robolectric.buildActivity(EmptyActivity.class,
                shadowOf(ongoing.contentIntent).getSavedIntent()).setup().get();
        await(() -> shadowOf(hop).peekNextStartedActivity() != null);
        AVRoomActivity back = Robolectric.buildActivity(AVRoomActivity.class, shadowOf(hop).getNextStartedActivity()).setup().get();
        await(() -> back.getSupportFragmentManager().findFragmentById(R.id.fl_room_content) instanceof PriteRixFragment);
        // Coming back through the notification clears the minimised flag while staying in the same
        // owner's room.
        assertFalse(AvRoomDataManager.get().isMinimize());
        assertEquals(owner, AvRoomDataManager.get().mCurrentRoomInfo.getUid());

        await(() -> back.findViewById(R.id.iv_room_operate) != null);
        back.findViewById(R.id.iv_room_operate).performClick();
        clickInDialog("退出房间");
        assertTrue(back.isFinishing());
        await(() -> Backend.get().db.table("room_member").get(me) == null);
        // Exiting from the returned screen clears the current room info along with the membership
        // row.
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }

    @Test
    public void lockedRoomLetsInOnlyWithItsPassword() throws Exception {
        long owner = openRoom("84440031", 3, "Secret%20Room");
        // The password is written straight onto the room row after opening, so entering from the
        // home list shows the dialog fragment tagged pwdDialog.
        Backend.get().db.table("room").get(owner).put("roomPwd", "1357");
        long me = signIn("84440032");
        AVRoomActivity room = Robolectric.buildActivity(AVRoomActivity.class, clickHomeRoom("Secret Room")).setup().get();
        await(() -> room.getSupportFragmentManager().findFragmentByTag("pwdDialog") != null);
        Dialog ask = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag("pwdDialog")).getDialog();

        ((EditText) ask.findViewById(R.id.pic_login_input)).setText("0000");
        ask.findViewById(R.id.btn_confirm).performClick();
        // A wrong password must show the error line and create no membership row.
        assertEquals(android.view.View.VISIBLE, ask.findViewById(R.id.pic_login_fail_msg).getVisibility());
        assertNull(Backend.get().db.table("room_member").get(me));

        Thread.sleep(750);
        ((EditText) ask.findViewById(R.id.pic_login_input)).setText("1357");
        ask.findViewById(R.id.btn_confirm).performClick();
        await(() -> room.getSupportFragmentManager().findFragmentById(R.id.fl_room_content) instanceof PriteRixFragment);
        assertEquals(owner, ((Number) Backend.get().db.table("room_member").get(me).get("roomUid")).longValue());
    }

    @Test
    public void blackListedUserIsKeptOut() throws Exception {
        long owner = openRoom("84440041", 3, "Closed%20Door");
        // The owner's ticket is read before signIn switches the session to the second account,
        // since the black-list call below must be made as the owner.
        String ownerTicket = CoreManager.getCore(IAuthCore.class).getTicket();
        long me = signIn("84440042");
        // Marks the second account on the black list of the room's roomId through the backend
        // route; account is that user's uid.
        new URL(Backend.get().baseUrl() + "/imroom/v1/markChatRoomBlackList?uid=" + owner + "&ticket=" + ownerTicket
                + "&room_id=" + Backend.get().db.table("room").get(owner).get("roomId") + "&account=" + me).openStream().close();

        AVRoomActivity room = Robolectric.buildActivity(AVRoomActivity.class, clickHomeRoom("Closed Door")).setup().get();
        // A refused entry makes the room activity finish itself; the toast must equal the app
        // string add_black_list, and no membership or room info may remain.
        await(room::isFinishing);
        assertEquals(room.getString(R.string.add_black_list), ShadowToast.getTextOfLatestToast());
        assertNull(Backend.get().db.table("room_member").get(me));
        assertNull(AvRoomDataManager.get().mCurrentRoomInfo);
    }
}
