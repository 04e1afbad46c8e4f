/*
 * Drives the video room's private-message flow against the local backend, which is started once
 * for the class. Each test enters a room through enterVideoRoom and opens the message list dialog
 * from the room's private-message icon. Child dialogs are then found by polling the room
 * fragment's child fragment manager through shown. The first test seeds a friend and an incoming
 * line, answers it from the chat dialog and checks the stored conversation. The second gives the
 * user gold and posts a paid top message through the grab dialog. Every check waits through await
 * so asynchronous loading can settle first.
 */
package com.lorlarel.momi.room;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.VersionsCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.dialog.grab.GrabDialog;
import app.priterix.VideoRoomFragment;
import app.room2.ChatDialog;
import app.room2.RoomMsgDialog;
import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.room.RoomMembersTest.onScreen;
import static com.lorlarel.momi.room.RoomPublicChatTest.enterVideoRoom;
import static com.lorlarel.momi.room.RoomPublicChatTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A conversation opened from the room's message list is answered without leaving the room. */
@RunWith(RobolectricTestRunner.class)
public class RoomPrivateChatTest {

    /**
     * Both tests share one backend and its data store, and each uses its own phone numbers so
     * their accounts stay apart.
     */
    @BeforeClass
    public static void up() {
        Backend.start();
    }

    /**
     * Stopped after the last test so the next test class can start its own backend.
     */
    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Returns the first child fragment of the room that has the given type and already has a view,
     * or null. A dialog that has been added but not yet created therefore counts as not shown,
     * which is what the await loops poll on.
     */
    private static <T extends Fragment> T shown(VideoRoomFragment room, Class<T> type) {
        for (Fragment f : room.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Depth-first pre-order search that checks the view itself first and then each child in index
     * order, so the first match is the top-most, left-most one in the tree, or null when none
     * matches. The chat checks below rely on this order to reach the title TextView, the input
     * EditText and the send Button.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void answerFriendInsideRoom() throws Exception {
        // Owner and visitor accounts are created, and the visitor ends up signed in inside the
        // owner's video room.
        VideoRoomFragment room = enterVideoRoom("85550601", "85550602");
        // The visitor's uid is kept as a string because the IM calls take account ids as strings.
        String me = String.valueOf(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        // A third account becomes the friend, and its nick is written straight into the backend
        // store so the conversation list can show it by name.
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "85550603", "pw").get("uid"));
        Backend.get().db.user(Long.parseLong(friend)).put("nick", "Cora");
        // Friendship and a P2P text from the friend to the visitor exist on the IM side before the
        // dialog opens, so the message list has one recent conversation.
        ImCenter.get().makeFriends(me, friend);
        ImCenter.get().sendAs(friend, me, SessionTypeEnum.P2P, MsgTypeEnum.text, "are you in the room?", null);
        // Requests the server config, and the message list is opened only once the config holds
        // moBarUid.
        CoreManager.getCore(VersionsCore.class).getConfig();
        await(() -> CoreManager.getCore(VersionsCore.class).getConfigData().has("moBarUid"));

        room.getView().findViewById(R.id.iv_private_msg).performClick();
        // The dialog is a child fragment of the room, so the wait ends as soon as it has a view.
        await(() -> shown(room, RoomMsgDialog.class) != null);
        RecyclerView recent = shown(room, RoomMsgDialog.class).getView().findViewById(R.id.recycler_view);
        // The conversation row appears only after recent contacts load, so the test waits for the
        // friend's nick and then checks it is visible inside the dialog window.
        await(() -> texts(recent).contains("Cora"));
        assertTrue(onScreen(shown(room, RoomMsgDialog.class).getDialog().getWindow().getDecorView(), "Cora"));
        // With only the one conversation seeded, the first row is the friend's.
        recent.getChildAt(0).performClick();

        // Waits until the chat dialog exists and shows the incoming line, so the conversation
        // opens as a dialog inside the room.
        await(() -> shown(room, ChatDialog.class) != null
                && texts(shown(room, ChatDialog.class).getView()).contains("are you in the room?"));
        View chat = shown(room, ChatDialog.class).getView();
        // The first TextView in pre-order is expected to be the title carrying the friend's nick.
        assertEquals("Cora", find(chat, TextView.class).getText().toString());
        find(chat, EditText.class).setText("yes, join me");
        find(chat, Button.class).performClick();
        // The sent line must appear in the chat view before the stored history is read.
        await(() -> texts(chat).contains("yes, join me"));

        // Reads up to ten messages of the P2P session with the friend by casting to
        // ImCenter.Future and taking result().data; the last entry must be the reply just sent.
        List<IMMessage> history = ((ImCenter.Future<List<IMMessage>>) NIMClient.getService(MsgService.class)
                .queryMessageList(friend, SessionTypeEnum.P2P, 0, 10)).result().data;
        assertEquals("yes, join me", history.get(history.size() - 1).getContent());
    }

    /** Grabbing the top slot from the room's message list shows the paid message there. */
    @Test
    public void grabTopFromRoomMessages() throws Exception {
        // Its own accounts keep this test independent of the other one.
        VideoRoomFragment room = enterVideoRoom("85550611", "85550612");
        // 500 gold is written straight into the backend so the grab can be paid for.
        GiftRoutes.setGold(Backend.get().db, CoreManager.getCore(IAuthCore.class).getCurrentUid(), 500);
        room.getView().findViewById(R.id.iv_private_msg).performClick();
        await(() -> shown(room, RoomMsgDialog.class) != null);
        View msgs = shown(room, RoomMsgDialog.class).getView();
        // The go-top icon in the message list opens the grab dialog, again as a child of the room.
        msgs.findViewById(R.id.iv_gotop).performClick();
        await(() -> shown(room, GrabDialog.class) != null);
        View grab = shown(room, GrabDialog.class).getView();
        ((EditText) grab.findViewById(R.id.et_grab_content)).setText("top from the room");
        grab.findViewById(R.id.tv_go_top).performClick();
        // The paid text must replace the list's top content, and the block for an already-taken
        // top slot must become visible.
        await(() -> "top from the room".equals(((TextView) msgs.findViewById(R.id.tv_content)).getText().toString()));
        assertEquals(View.VISIBLE, msgs.findViewById(R.id.rl_top_already).getVisibility());
    }
}
