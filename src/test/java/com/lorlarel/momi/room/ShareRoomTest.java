/*
 * Shares a video room to a friend and checks that the share sheet survives a rotation. The room's
 * close icon opens a dialog whose share entry shows ShareDialog, found through sheet in the room's
 * parent fragment manager. The sheet's app icon starts the friend list activity, which the test
 * builds from the started intent. Delivery is checked from both sides of the IM session by
 * switching the IM login between the two accounts and comparing the invitation params as parsed
 * JSON. The second test recreates the activity through Robolectric's controller and taps the
 * restored sheet.
 */
package com.lorlarel.momi.room;

import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.ShareFollowFriendList;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import app.priterix.VideoRoomFragment;
import app.room.dialog.ShareDialog;
import backend.Backend;
import backend.AccountRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The room is shared to a friend from the room's share sheet: the friend gets a room invitation. */
@RunWith(RobolectricTestRunner.class)
public class ShareRoomTest {

    @BeforeClass
    public static void up() {
        // One backend for the class.
        Backend.start();
    }

    @AfterClass
    public static void down() {
        // Stopped after the last test.
        Backend.stop();
    }

    /**
     * Returns the first ShareDialog with a view in the room's parent fragment manager, or null;
     * the room's own child fragments are not searched.
     */
    private static ShareDialog sheet(VideoRoomFragment room) {
        for (Fragment f : room.getParentFragmentManager().getFragments()) {
            if (f instanceof ShareDialog && f.getView() != null) {
                return (ShareDialog) f;
            }
        }
        return null;
    }

    @Test
    public void shareRoomToFriend() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550501", "85550502");
        String me = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "85550503", "pw").get("uid"));
        Backend.get().db.user(Long.parseLong(friend)).put("nick", "Bella");
        ImCenter.get().makeFriends(me, friend);

        // The close icon opens a dialog, and its share entry brings up the sheet.
        room.getView().findViewById(R.id.iv_room_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_share).performClick();
        await(() -> sheet(room) != null);
        // The app icon must lie within the visible dialog window, not just exist in the view tree.
        assertTrue(onScreen(sheet(room).getDialog().getWindow().getDecorView(), sheet(room).getView().findViewById(R.id.iv_momi)));
        sheet(room).getView().findViewById(R.id.iv_momi).performClick();
        Intent open = shadowOf(room.getActivity()).getNextStartedActivity();
        // Robolectric does not launch the started activity, so the friend list is built from the
        // captured intent.
        ShareFollowFriendList list = Robolectric.buildActivity(ShareFollowFriendList.class, open).setup().get();

        RecyclerView friends = list.findViewById(R.id.recyclerview);
        // Waits for the friend's nick, then invites from the first row, which belongs to the only
        // friend.
        await(() -> texts(friends).contains("Bella"));
        friends.getChildAt(0).findViewById(R.id.bu_invite).performClick();
        // The invite button's label changing to the shared string shows the share went through.
        await(() -> list.getString(R.string.txt_yifenxiang).contentEquals(
                ((TextView) friends.getChildAt(0).findViewById(R.id.bu_invite)).getText()));

        // The last message in the visitor's session with the friend must carry a
        // ShareFansAttachment.
        List<IMMessage> sent = ((ImCenter.Future<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageList(friend, SessionTypeEnum.P2P, 0, 10)).result().data;
        assertTrue(sent.get(sent.size() - 1).getAttachment() instanceof ShareFansAttachment);

        String invite = ((ShareFansAttachment) sent.get(sent.size() - 1).getAttachment()).getParams();
        // The IM logs in as the friend with an empty password to read the same session from the
        // other side, keyed by the visitor's id.
        NIMClient.getService(AuthService.class).login(new LoginInfo(friend, ""));
        List<IMMessage> got = ((ImCenter.Future<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageList(me, SessionTypeEnum.P2P, 0, 10)).result().data;
        ShareFansAttachment received = (ShareFansAttachment) got.get(got.size() - 1).getAttachment();
        // Both params are parsed as JSON, so key order and spacing do not matter.
        assertEquals(JSON.parseObject(invite), JSON.parseObject(received.getParams()));
        // Logs the IM back in as the visitor so later IM calls run as the signed-in user.
        NIMClient.getService(AuthService.class).login(new LoginInfo(me, ""));
    }

    /** Turning the phone while the room's share sheet shows rebuilds the screen; a tap on the rebuilt sheet closes it. */
    @Test
    public void shareSheetSurvivesRotation() throws Exception {
        VideoRoomFragment room = enterVideoRoom("85550511", "85550512");
        room.getView().findViewById(R.id.iv_room_close).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ly_share).performClick();
        await(() -> sheet(room) != null);
        // The shadow's controller field is read by reflection to get the ActivityController, so
        // the running activity can be recreated the way a rotation would.
        ActivityController<?> screen = ReflectionHelpers.getField(shadowOf(room.requireActivity()), "controller");
        screen.recreate();
        // Keeps the last ShareDialog among the recreated activity's fragments, or null if none was
        // restored.
        ShareDialog again = null;
        for (Fragment f : ((FragmentActivity) screen.get()).getSupportFragmentManager().getFragments()) {
            again = f instanceof ShareDialog ? (ShareDialog) f : again;
        }
        again.getView().findViewById(R.id.iv_momi).performClick();
        // Copied to an effectively final local so the lambda below can read it.
        ShareDialog shown = again;
        // The tap must remove the sheet from its fragment manager.
        await(() -> !shown.isAdded());
    }
}
