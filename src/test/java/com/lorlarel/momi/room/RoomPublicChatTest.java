/*
 * Exercises the video room's public chat: sending a text line, masking a sensitive word and
 * opening the sender's card, and sending a picture limited by the server's sendPicLeftLevel. The
 * static helpers are shared with other room tests. enterVideoRoom signs in an owner, opens a type
 * 5 room over HTTP, signs in a visitor and starts the room activity. texts lays out a view tree
 * and gathers every TextView's text so tests can poll for content. State lives in the per-class
 * backend and in AvRoomDataManager's current room, which enterVideoRoom releases first so one room
 * does not leak into the next.
 */
package com.lorlarel.momi.room;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.lorlarel.momi.R;
import com.luck.picture.lib.config.SelectorProviders;
import com.luck.picture.lib.entity.LocalMedia;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.lorlarel.xbd.ui.room.AVRoomActivity2;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.user.VersionsCore;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.priterix.VideoRoomFragment;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A line typed in the video room's input goes to the room's public chat; a sensitive word is masked, and a
 * plain member tapping a sender's line opens their card; a picture picked from the input's gallery button is uploaded
 * and shown as an image line, while a user below the server's sendPicLeftLevel is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomPublicChatTest {

    /**
     * One backend serves all tests in the class.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    /**
     * Stopped after the class so the next class can start afresh.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** The owner opens a video room (type 5), then the visitor, out of any room and with no cached profiles, enters it as RoomNavigator does. */
    public static VideoRoomFragment enterVideoRoom(String ownerPhone, String myPhone) throws Exception {
        // Leaving any earlier room and clearing cached user info first means room data and
        // profiles are loaded fresh for this entry.
        AvRoomDataManager.get().release();
        NimUserInfoCache.getInstance().clear();
        // signIn returns the signed-in account's uid. The owner signs in first because opening the
        // room needs the owner's ticket.
        long owner = signIn(ownerPhone);
        // The owner's avatar points to a file served by the local backend, so avatar loading stays
        // on that server.
        Backend.get().db.user(owner).put("avatar", Backend.get().baseUrl() + "/files/avatar_" + owner + ".png");
        // Opening the stream and closing it at once is enough to send the GET that opens the room;
        // the body is never read.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + owner + "&ticket="
                + CoreManager.getCore(IAuthCore.class).getTicket() + "&type=5&title=Cinema").openStream().close();
        // With a null visitor phone the owner stays signed in and enters their own room.
        if (myPhone != null) {
            signIn(myPhone);
        }
        // The intent carries only roomUid, set to the owner's uid.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AVRoomActivity2.class);
        intent.putExtra("roomUid", owner);
        AVRoomActivity2 room = Robolectric.buildActivity(AVRoomActivity2.class, intent).setup().get();
        // Callers may touch views and room data only once all three hold: the fragment is
        // attached, it has a view, and the room info has arrived.
        await(() -> fragment(room) != null && fragment(room).getView() != null
                && AvRoomDataManager.get().mCurrentRoomInfo != null);
        return fragment(room);
    }

    /**
     * Returns the first VideoRoomFragment in the activity's fragment manager, or null while none
     * is attached.
     */
    private static VideoRoomFragment fragment(AVRoomActivity2 room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof VideoRoomFragment) {
                return (VideoRoomFragment) f;
            }
        }
        return null;
    }

    /**
     * A ViewGroup is measured and laid out at exactly 1080 by 4000 pixels before collecting, so a
     * RecyclerView binds its rows even though Robolectric draws nothing. A lone TextView is read
     * as it is. The result follows collect's pre-order walk and is empty when the tree holds no
     * TextView.
     */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        if (v instanceof ViewGroup) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 4000);
        }
        collect(v, out);
        return out;
    }

    /**
     * A view's own text is added before its children's. EditText and Button extend TextView, so
     * their content is collected too.
     */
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

    @Test
    public void sendTextToPublicChat() throws Exception {
        View root = enterVideoRoom("85550101", "85550102").getView();
        // The send icon brings up the bottom input bar, which must be visible before text is typed
        // into it.
        root.findViewById(R.id.iv_send_view).performClick();
        View input = root.findViewById(R.id.bottom_edit);
        assertTrue(input.getVisibility() == View.VISIBLE);
        ((EditText) input.findViewById(R.id.input_edit)).setText("hello everyone");
        input.findViewById(R.id.iv_send_txt).performClick();
        View chat = root.findViewById(R.id.view2);
        // The line arrives asynchronously, so the test waits for it and then checks that it shows
        // exactly once.
        await(() -> texts(chat).stream().anyMatch(t -> t.contains("hello everyone")));
        assertEquals(1, texts(chat).stream().filter(t -> t.contains("hello everyone")).count());
        // The last laid-out row is taken as the newest line; its wealth icon must be visible and
        // have an image.
        RecyclerView rows = chat.findViewById(R.id.recyclerview);
        ImageView wealth = rows.getChildAt(rows.getChildCount() - 1).findViewById(R.id.iv_wealth);
        assertTrue(wealth.getVisibility() == View.VISIBLE && wealth.getDrawable() != null);
    }

    @Test
    public void sensitiveWordIsMaskedAndASendersLineOpensTheirCard() throws Exception {
        // openRoom takes the title URL-encoded, while clickHomeRoom takes it as displayed and
        // returns the intent used to enter the room.
        RoomEnterTest.openRoom("85550111", 5, "Word%20Room");
        signIn("85550112");
        AVRoomActivity2 room = Robolectric.buildActivity(AVRoomActivity2.class, RoomEnterTest.clickHomeRoom("Word Room")).setup().get();
        // The wait also covers the sensitive word list, since masking is checked against it.
        await(() -> fragment(room) != null && fragment(room).getView() != null && AvRoomDataManager.get().mCurrentRoomInfo != null
                && !CoreManager.getCore(VersionsCore.class).getSensitiveWordData().isEmpty());
        View root = fragment(room).getView();
        root.findViewById(R.id.iv_send_view).performClick();
        ((EditText) root.findViewById(R.id.input_edit)).setText("you fuck off");
        root.findViewById(R.id.iv_send_txt).performClick();
        RecyclerView chat = root.findViewById(R.id.view2).findViewById(R.id.recyclerview);
        // The word must show as two asterisks and must not appear in clear text anywhere in the
        // list.
        await(() -> texts(chat).stream().anyMatch(t -> t.contains("you ** off")));
        assertFalse(texts(chat).stream().anyMatch(t -> t.contains("fuck")));

        // Each row holding the masked line is tapped by the visitor, a plain member, and the
        // latest dialog must then be a showing profile card.
        for (int i = 0; i < chat.getChildCount(); i++) {
            if (texts(chat.getChildAt(i)).stream().anyMatch(t -> t.contains("you ** off"))) chat.getChildAt(i).performClick();
        }
        await(() -> ShadowDialog.getLatestDialog() instanceof UserProfileDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void pickedPictureShowsOnPublicChatFromTheServersLevelOnly() throws Exception {
        // The owner's uid is kept to check which room the uploaded picture is filed under.
        long owner = RoomEnterTest.openRoom("85550121", 5, "Picture%20Room");
        signIn("85550122");
        AVRoomActivity2 room = Robolectric.buildActivity(AVRoomActivity2.class, RoomEnterTest.clickHomeRoom("Picture Room")).setup().get();
        // Waits until the stored config under config_key mentions sendPicLeftLevel, so the level
        // check runs against the server's value.
        await(() -> fragment(room) != null && fragment(room).getView() != null && AvRoomDataManager.get().mCurrentRoomInfo != null
                && String.valueOf(PreferenceUtils.get(room, "config_key", "")).contains("sendPicLeftLevel"));
        // Granting image and camera permissions up front lets the gallery button start the picker
        // without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_MEDIA_IMAGES,
                android.Manifest.permission.CAMERA);
        View root = fragment(room).getView();
        root.findViewById(R.id.iv_send_view).performClick();
        root.findViewById(R.id.iv_send_image).performClick();
        // The button must start the picture selector activity. Robolectric does not run it, so its
        // result is delivered by hand below.
        assertEquals("com.luck.picture.lib.basic.PictureSelectorSupporterActivity",
                shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // A picture from the backend is copied into the cache dir so the picked media has a real
        // file path to upload.
        File picture = new File(room.getCacheDir(), "beach.png");
        try (InputStream in = new URL(Backend.get().baseUrl() + "/files/beach.png").openStream()) {
            Files.copy(in, picture.toPath());
        }
        LocalMedia picked = new LocalMedia();
        picked.setRealPath(picture.getPath());
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(picked);
        // Calls the selector's result listener directly with one picked item, in place of the
        // picker's own result.
        SelectorProviders.getInstance().getSelectorConfig().onResultCallListener.onResult(result);

        RecyclerView chat = root.findViewById(R.id.view2).findViewById(R.id.recyclerview);
        // Each poll lays the list out again and looks for a row whose image view is visible and
        // clickable, which marks an image line.
        await(() -> {
            texts(chat);
            for (int i = 0; i < chat.getChildCount(); i++) {
                View img = chat.getChildAt(i).findViewById(R.id.iv_img);
                if (img != null && img.getVisibility() == View.VISIBLE && img.hasOnClickListeners()) return true;
            }
            return false;
        });
        // The first stored room picture record must name the owner's room.
        assertEquals(owner, ((Number) Backend.get().db.list("room_chat_pic").get(0).get("roomUid")).longValue());

        // Config row 1 now sets sendPicLeftLevel to 2. The client refetches config, and the test
        // waits until the stored copy holds "2" as a string.
        Backend.get().db.table("config").put(1L, Backend.map("sendPicLeftLevel", 2));
        CoreManager.getCore(VersionsCore.class).getConfig();
        await(() -> String.valueOf(PreferenceUtils.get(room, "config_key", "")).contains("\"sendPicLeftLevel\":\"2\""));
        // The expected refusal toast is the level followed by the localized message.
        String refused = "2" + room.getString(R.string.txt_jiyixiazhanshiwufashiyongcigongneng);
        // Tapped on each poll until the refusal toast appears. The earlier started intent was
        // already taken, so a null here means the picker was not started again.
        await(() -> {
            root.findViewById(R.id.iv_send_image).performClick();
            return refused.equals(ShadowToast.getTextOfLatestToast());
        });
        assertNull(shadowOf(room).getNextStartedActivity());
    }
}
