/*
 * Exercises one-to-one chat through the IM SDK against the in-process backend. A helper makes a
 * friend send "hi" and opens the message tab, whose single conversation row starts the chat
 * screen. From there the main test sends text, an emoji, a camera photo, a voice clip and a gift,
 * checks that a sensitive word and an unaffordable gift add nothing, and reads the stored messages
 * for both accounts. Switching the IM login with AuthService lets one test act as both sides; the
 * black-list test uses this to have the other user block this one.
 */
package com.lorlarel.momi.message;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import backend.Backend;
import backend.AccountRoutes;
import backend.GiftRoutes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * From a conversation in the message tab, send text, emoji, a photo, a voice clip and a gift; a
 * sensitive word is refused, and a gift the purse cannot pay adds nothing to the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatTest {

    /**
     * One backend serves every test, and each test signs up with its own phone numbers.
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
     * An exact 20000-pixel-tall layout binds every message row at once, so the last child is the
     * newest message.
     */
    static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Send; a tap within half a second of the last one is taken as a double tap and ignored. */
    private static void send(Activity chat) throws InterruptedException {
        // The send tap is retried inside await until the input is empty, which happens only when a
        // send is accepted, so a tap ignored as a double tap just loops again.
        EditText input = chat.findViewById(R.id.editTextMessage);
        await(() -> {
            chat.findViewById(R.id.buttonSendMessage).performClick();
            return input.length() == 0;
        });
    }

    /**
     * Counts adapter items rather than laid-out children, so no layout is needed; gives 0 while no
     * adapter is set.
     */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /**
     * Both event times are 0 and the position is fixed, so only the action differs between a press
     * and a release.
     */
    private static void tap(View v, int action) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 5000, 5000, 0));
    }

    /** The friend says "hi"; the message tab shows that one conversation once the config is saved. */
    private static MainActivity messageTabWithHiFrom(String friend, long me) throws InterruptedException {
        // The friend's "hi" is the first message in the conversation, so the later row counts
        // include it.
        ImCenter.get().sendAs(friend, String.valueOf(me), SessionTypeEnum.P2P, MsgTypeEnum.text, "hi", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("tab", 2)).setup().get();
        // Exactly one conversation row is expected, the one with this friend.
        await(() -> main.findViewById(R.id.recycler_view) != null
                && laidOut(main.findViewById(R.id.recycler_view)).getChildCount() == 1);
        // The conversation list reads moBarUid from the saved config, not from the config core.
        await(() -> String.valueOf(PreferenceUtils.get(main, "config_key", "")).contains("moBarUid"));
        return main;
    }

    /** A conversation opens its chat also when the saved config names no helper account. */
    @Test
    public void chatOpensWhenConfigHasNoHelperUid() throws Exception {
        long me = signIn("93600021");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93600022", "pw").get("uid"));
        MainActivity main = messageTabWithHiFrom(friend, me);
        // Overwriting the saved config with an empty JSON object removes the helper uid before the
        // row is tapped.
        PreferenceUtils.put(main, "config_key", "{}");
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        assertEquals(P2PMessageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sendTextEmojiPhotoVoiceAndGift() throws Exception {
        AvRoomDataManager.get().release();
        long me = signIn("93600001");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String friend = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93600002", "pw").get("uid"));
        // 1000 gold pays for the gift sent later; it is set to 0 further down to force a refusal.
        GiftRoutes.setGold(Backend.get().db, me, 1000);

        MainActivity main = messageTabWithHiFrom(friend, me);
        ((RecyclerView) main.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(P2PMessageActivity.class.getName(), open.getComponent().getClassName());

        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, open).setup().get();
        RecyclerView list = chat.findViewById(R.id.messageListView);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("hello");
        send(chat);
        chat.findViewById(R.id.rb_emoji).performClick();
        ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.emoticon_picker_view)).getChildAt(0)).getChildAt(0).performClick();
        send(chat);

        // A made-up camera activity with an ACTION_IMAGE_CAPTURE filter in the default category
        // gives the camera button an intent to resolve.
        ComponentName camera = new ComponentName("camera", "camera.Shoot");
        shadowOf(chat.getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter shoot = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        shoot.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(chat.getPackageManager()).addIntentFilterForActivity(camera, shoot);
        chat.findViewById(R.id.rb_camera).performClick();
        Intent shot = shadowOf(chat).getNextStartedActivity();
        // The result carries a 40 by 30 bitmap under the "data" extra, which becomes the image
        // message.
        shadowOf(chat).receiveResult(shot, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));

        chat.findViewById(R.id.rb_voice).performClick();
        View record = chat.findViewById(R.id.iv_record);
        tap(record, MotionEvent.ACTION_DOWN);
        // The recording spans three seconds of looper time between press and release.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(record, MotionEvent.ACTION_UP);

        chat.findViewById(R.id.rb_gift).performClick();
        Dialog gifts = ShadowDialog.getLatestDialog();
        // The gift dialog fills its list after it opens, so sending waits until the list has
        // items.
        await(() -> gifts.findViewById(R.id.recycler_view) != null
                && rows(gifts.findViewById(R.id.recycler_view)) > 0);
        gifts.findViewById(R.id.btn_send).performClick();

        // Six rows: the friend's hi plus the text, emoji, photo, voice clip and gift.
        await(() -> rows(list) == 6);
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("oh fuck");
        // The send tap is retried until the refusal toast appears, because a tap right after the
        // previous send is ignored.
        await(() -> {
            chat.findViewById(R.id.buttonSendMessage).performClick();
            return "发送失败，小萌妹提醒您文明用语~".equals(ShadowToast.getTextOfLatestToast());
        });
        // With no gold left, the same gift is refused with the balance toast and the list stays at
        // 6 rows.
        GiftRoutes.setGold(Backend.get().db, me, 0);
        gifts.findViewById(R.id.btn_send).performClick();
        await(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(6, rows(list));
        List<MsgTypeEnum> types = new ArrayList<>();
        List<IMMessage> sent = NIMClient.syncRequest(NIMClient.getService(MsgService.class)
                .queryMessageList(friend, SessionTypeEnum.P2P, 0, 10)).data;
        for (IMMessage m : sent) {
            types.add(m.getMsgType());
        }
        // Index 0 is the friend's hi, 1 the typed text and 2 the emoji, which is why the emoji
        // content is read at index 2.
        assertEquals(List.of(MsgTypeEnum.text, MsgTypeEnum.text, MsgTypeEnum.text, MsgTypeEnum.image, MsgTypeEnum.audio,
                MsgTypeEnum.custom), types);
        assertEquals("\uD83D\uDE00", sent.get(2).getContent());
        GiftAttachment gift = (GiftAttachment) sent.get(5).getAttachment();
        assertEquals(Long.parseLong(friend), gift.getGiftRecieveInfo().getTargetUid());
        // Lays the list out again so that the gift row just added is bound as the last child.
        laidOut(list);
        assertEquals(gift.getGiftRecieveInfo().getGiftName(),
                ((TextView) list.getChildAt(list.getChildCount() - 1).findViewById(R.id.nim_message_item_text_body)).getText().toString());

        // Logged in as the friend, the same conversation is read from the other side, and all 6
        // messages must have arrived there.
        NIMClient.getService(AuthService.class).login(new LoginInfo(friend, ""));
        List<IMMessage> got = NIMClient.syncRequest(NIMClient.getService(MsgService.class)
                .queryMessageList(String.valueOf(me), SessionTypeEnum.P2P, 0, 10)).data;
        assertEquals(6, got.size());
        // On the receiving side too, the gift is decoded as a GiftAttachment.
        assertEquals(GiftAttachment.class, got.get(5).getAttachment().getClass());
    }

    /** A message to someone who put me on the black list is refused: the chat says so and it never arrives. */
    @Test
    public void messageToUserWhoBlockedMeFails() throws Exception {
        long me = signIn("93600011");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String pest = String.valueOf(AccountRoutes.createAccount(Backend.get().db, "93600012", "pw").get("uid"));
        NIMClient.getService(AuthService.class).login(new LoginInfo(pest, ""));
        NIMClient.getService(FriendService.class).addToBlackList(String.valueOf(me));
        NIMClient.getService(AuthService.class).login(new LoginInfo(String.valueOf(me), ""));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starting a session from a bare activity produces the chat intent, which the next line
        // builds the chat screen from.
        NimUIKit.startP2PSession(host, pest);
        Activity chat = Robolectric.buildActivity(P2PMessageActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) chat.findViewById(R.id.editTextMessage)).setText("let me in");
        send(chat);
        await(() -> chat.getString(R.string.nim_send_failed).equals(ShadowToast.getTextOfLatestToast()));

        // Back as the blocker, the conversation with me is empty, so the refused message was never
        // stored for them.
        NIMClient.getService(AuthService.class).login(new LoginInfo(pest, ""));
        assertEquals(0, NIMClient.syncRequest(NIMClient.getService(MsgService.class)
                .queryMessageList(String.valueOf(me), SessionTypeEnum.P2P, 0, 10)).data.size());
    }
}
