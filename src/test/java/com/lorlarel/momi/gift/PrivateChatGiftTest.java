package com.lorlarel.momi.gift;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.session.activity.P2PMessageActivity;
import com.netease.nimlib.ImCenter;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import backend.Backend;
import backend.P2Routes;
import backend.P6Routes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J39 in a private chat: the chat's gift button sends a gift paid from my gold; it reaches the receiver's chat. */
@RunWith(RobolectricTestRunner.class)
public class PrivateChatGiftTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void giftFromChatIsPaidAndReachesReceiver() throws Exception {
        long me = signIn("93600001");
        await(() -> String.valueOf(me).equals(ImCenter.get().account()));
        String friend = String.valueOf(P2Routes.createAccount(Backend.get().db, "93600002", "pw").get("uid"));
        P6Routes.setGold(Backend.get().db, me, 100);

        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        NimUIKit.startP2PSession(from, friend);
        Intent open = shadowOf(from).getNextStartedActivity();
        P2PMessageActivity chat = Robolectric.buildActivity(P2PMessageActivity.class, open).setup().get();
        LinearLayout actions = chat.findViewById(R.id.actionsLayout);
        actions.getChildAt(1).performClick();

        Dialog gifts = ShadowDialog.getLatestDialog();
        View pager = gifts.findViewById(R.id.view_pager);
        await(() -> {
            pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            pager.layout(0, 0, 1080, 800);
            RecyclerView page = find(pager, RecyclerView.class);
            return page != null && page.findViewHolderForAdapterPosition(0) != null;
        });
        RecyclerView page = find(pager, RecyclerView.class);
        page.findViewHolderForAdapterPosition(0).itemView.performClick();
        gifts.findViewById(R.id.btn_send).performClick();

        await(() -> ((Number) Backend.get().db.user(me).get("goldNum")).longValue() == 90);
        assertEquals(10L, ((Number) Backend.get().db.user(Long.parseLong(friend)).get("diamondNum")).longValue());
        RecyclerView messages = chat.findViewById(R.id.messageListView);
        await(() -> messages.getAdapter().getItemCount() == 1);

        NIMClient.getService(AuthService.class).login(new LoginInfo(friend, "token"));
        List<IMMessage> received = NIMClient.syncRequest(NIMClient.getService(MsgService.class)
                .queryMessageList(String.valueOf(me), SessionTypeEnum.P2P, 0, 10)).data;
        assertEquals(1, received.size());
        assertTrue(received.get(0).getAttachment() instanceof GiftAttachment);
        assertEquals("Rose", ((GiftAttachment) received.get(0).getAttachment()).getGiftRecieveInfo().getGiftName());
    }

    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
