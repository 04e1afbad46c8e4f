/*
 * Drives one owner through the video room's cinema screens, reaching the dialog, search and
 * details activities in the order a user would. After each step it checks the backend tables. Each
 * started activity is built from the intent the previous screen recorded, and rows are found by
 * their shown text with rowWith. The play list dialog captured at the start is reused at the end.
 * The CinemaActivity controller is kept so the page can be cycled through its lifecycle after the
 * search screens close.
 */
package com.lorlarel.momi.room;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.CinemaActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.VideoDetailsActivity;
import com.lorlarel.xbd.ui.room.avroom.activity.VideoSearchActivity;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import app.dialog2.MessageDialog;
import app.priterix.VideoRoomFragment;
import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The owner of a video room finds a free video by searching the online cinema, picks it into the room's private
 * cinema (a paid one beyond the owner's coins is refused with the server's message), adds it from "my cinema" to the
 * play list and starts it from the room's video list.
 */
@RunWith(RobolectricTestRunner.class)
public class CinemaTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Returns the first attached child whose texts include text, or null, so it can be polled
     * inside await; rows not laid out as children are not found.
     */
    private static View rowWith(RecyclerView list, String text) {
        texts(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** Opens the album from a grid of albums and taps the add button of its first video. */
    private static VideoDetailsActivity addFirstVideo(Activity cinema, RecyclerView grid, String toast) throws Exception {
        // The grid fills asynchronously, so the album row is waited for before the lookup is
        // repeated to click it.
        await(() -> rowWith(grid, "Sea Story") != null);
        rowWith(grid, "Sea Story").findViewById(R.id.layout).performClick();
        Intent open = shadowOf(cinema).getNextStartedActivity();
        // Checks that the tap opened the details screen before building that screen from the
        // intent.
        assertEquals(VideoDetailsActivity.class.getName(), open.getComponent().getClassName());
        VideoDetailsActivity details = Robolectric.buildActivity(VideoDetailsActivity.class, open).setup().get();
        RecyclerView videos = details.findViewById(R.id.recyclerview);
        await(() -> rowWith(videos, "Sea Story 1") != null);
        // The add button must be on screen, not just present, before it is clicked.
        assertTrue(onScreen(details.getWindow().getDecorView(), rowWith(videos, "Sea Story 1").findViewById(R.id.iv_add)));
        rowWith(videos, "Sea Story 1").findViewById(R.id.iv_add).performClick();
        // The expected toast differs by caller, so it is passed in and compared with the latest
        // toast.
        await(() -> toast.equals(ShadowToast.getTextOfLatestToast()));
        return details;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> roomVideos(String table) {
        return (List<Object>) Backend.get().db.table(table).get(AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()).get("videos");
    }

    @Test
    public void pickVideoIntoPlayList() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550701", null);
        room.getView().findViewById(R.id.iv_videolist).performClick();
        // The play list opens as a dialog; waiting until it shows lets the next line take it as
        // the latest dialog.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog playList = ShadowDialog.getLatestDialog();
        playList.findViewById(R.id.iv_add).performClick();
        Intent open = shadowOf(room.getActivity()).getNextStartedActivity();
        // The controller is kept, not just the activity, so the page can be paused and resumed
        // later.
        ActivityController<CinemaActivity> page = Robolectric.buildActivity(CinemaActivity.class, open).setup();
        CinemaActivity cinema = page.get();
        View pager = cinema.findViewById(R.id.viewpager), entry = cinema.findViewById(R.id.tv_search);
        // The pager must start below the search entry and take more than half of a 1920 pixel
        // height, that is over 960 pixels.
        assertTrue(onScreen(cinema.getWindow().getDecorView(), entry) && pager.getTop() >= entry.getBottom() && pager.getHeight() > 1920 / 2);

        cinema.findViewById(R.id.tv_onlinecinema).performClick();
        cinema.findViewById(R.id.tv_search).performClick();
        VideoSearchActivity search = Robolectric.buildActivity(VideoSearchActivity.class,
                shadowOf(cinema).getNextStartedActivity()).setup().get();
        ((EditText) search.findViewById(R.id.edit_search)).setText("sea");
        assertTrue(onScreen(search.getWindow().getDecorView(), search.findViewById(R.id.iv_search)));
        search.findViewById(R.id.iv_search).performClick();
        RecyclerView found = search.findViewById(R.id.recyclerview);
        RecyclerView album = addFirstVideo(search, found, "已添加到私人影院!").findViewById(R.id.recyclerview);
        // The album's second video is not free, so instead of being added at once it asks for
        // confirmation in a MessageDialog.
        rowWith(album, "Sea Story 2").findViewById(R.id.iv_add).performClick();
        await(() -> MessageDialog.getInstance().isShowing());
        View confirm = MessageDialog.getInstance().getDialog().getWindow().getDecorView();
        assertTrue(onScreen(confirm, confirm.findViewById(R.id.bg)) && onScreen(confirm, album.getContext().getString(R.string.cancel)));
        RoomEnterTest.clickInDialog(album.getContext().getString(R.string.add));
        // With too few coins the server refuses, and its message is shown as the toast.
        await(() -> "insufficient balance".equals(ShadowToast.getTextOfLatestToast()));
        // A search for sea must not list the other album.
        assertFalse(texts(found).contains("Robot Kids"));
        // Only the free first video, id 11, reached the private cinema; the refused one added
        // nothing.
        assertEquals(11, ((Number) roomVideos("roomCinema").get(0)).intValue());
        assertEquals(1, roomVideos("roomCinema").size());

        // Cycles the cinema page back to resumed, as when returning to it from the search and
        // details screens, before its my cinema tab is used.
        page.pause().stop().restart().start().resume();
        cinema.findViewById(R.id.tv_mycinema).performClick();
        // The list is taken from the first fragment, so after the tab switch my cinema must be the
        // first fragment.
        RecyclerView mine = cinema.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerview);
        addFirstVideo(cinema, mine, "已添加播放列表");
        assertEquals(11, ((Number) roomVideos("roomPlayList").get(0)).intValue());

        RecyclerView queue = playList.findViewById(R.id.recyclerview);
        // The list belongs to the dialog captured at the start, so each retry taps the video list
        // button again until that dialog's list shows the added video.
        await(() -> {
            room.getView().findViewById(R.id.iv_videolist).performClick();
            return rowWith(queue, "Sea Story 1") != null;
        });
        assertTrue(onScreen(playList.getWindow().getDecorView(), "Delete"));
        rowWith(queue, "Sea Story 1").findViewById(R.id.layout).performClick();
        long roomId = AvRoomDataManager.get().mCurrentRoomInfo.getRoomId();
        // Tapping the row plays the video; the room's play state appears in the backend once the
        // request lands.
        await(() -> Backend.get().db.table("roomPlayState").get(roomId) != null);
        assertEquals(11, ((Number) Backend.get().db.table("roomPlayState").get(roomId).get("videoId")).intValue());
        assertEquals("Sea Story 1", ((TextView) room.getView().findViewById(R.id.tv_video_name)).getText().toString());
    }
}
