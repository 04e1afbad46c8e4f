package com.lorlarel.momi.room;

import android.view.View;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.widget.dialog.RoomUserListDialog;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.priterix.VideoRoomFragment;
import java.util.Arrays;
import java.util.List;

import backend.Backend;
import backend.P2Routes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J33 the room's online count opens the member list, with the room's admins on the second tab. */
@RunWith(RobolectricTestRunner.class)
public class RoomMembersTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void onlineListShowsMembers() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550301", "85550302");
        Backend.Db db = Backend.get().db;
        long owner = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        long guest = ((Number) P2Routes.createAccount(db, "85550303", "pw").get("uid")).longValue();
        db.user(guest).put("nick", "Amy");
        db.table("room_member").put(guest, Backend.map("uid", guest, "roomUid", owner));
        long admin = ((Number) P2Routes.createAccount(db, "85550304", "pw").get("uid")).longValue();
        db.user(admin).put("nick", "Bo");
        db.table("room_member").put(admin, Backend.map("uid", admin, "roomUid", owner));
        ((List<Long>) db.table("room").get(owner).get("managers")).add(admin);
        db.user(owner).put("nick", "Olive");
        db.table("room_member").put(owner, Backend.map("uid", owner, "roomUid", owner));

        room.getView().findViewById(R.id.tv_room_onlinenum).performClick();
        await(() -> room.getChildFragmentManager().findFragmentByTag("VideoPlayView") instanceof RoomUserListDialog);
        View list = room.getChildFragmentManager().findFragmentByTag("VideoPlayView").getView();
        await(() -> texts(list.findViewById(R.id.recycler_view)).containsAll(Arrays.asList("Olive", "Bo", "Amy")));
        list.findViewById(R.id.tv_admin_num).performClick();
        List<String> admins = texts(list.findViewById(R.id.recycler_view2));
        assertTrue(admins.containsAll(Arrays.asList("Olive", "Bo")));
        assertFalse(admins.contains("Amy"));
    }
}
