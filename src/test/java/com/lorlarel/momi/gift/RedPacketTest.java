package com.lorlarel.momi.gift;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.HongBaoDetailsActivity;
import com.lorlarel.xbd.ui.room.customview.RoomGamePlayView;
import com.lorlarel.xbd.ui.room.widget.dialog.HongBaoSendDialog;
import com.lorlarel.xbd.ui.room.widget.dialog.RedPacketDialog;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.model.RoomModel;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import app.dialog2.MessageDialog;
import backend.Backend;
import backend.P6Routes;

import static com.lorlarel.momi.gift.MagicEggDrawTest.enterOwnRoom;
import static com.lorlarel.momi.gift.MagicEggDrawTest.enterRoom;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J41: the room's red-packet button sends a packet paid from gold; another member grabs a share and sees the packet's details. */
@RunWith(RobolectricTestRunner.class)
public class RedPacketTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    private static long gold(long uid) {
        return ((Number) Backend.get().db.user(uid).get("goldNum")).longValue();
    }

    @Test
    public void sendThenGrabShareAndSeeDetails() throws Exception {
        long owner = signIn("94100001");
        enterOwnRoom(owner, 5);

        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        room.setTheme(R.style.AppTheme);
        RoomGamePlayView play = new RoomGamePlayView(room, null);
        room.setContentView(play);
        // What the video room screen sets on this view (VideoRoomFragment.initiate / updateRedPacketButton).
        play.setFragmentManager(room.getSupportFragmentManager());
        play.setRedPacketMode(true);
        play.setOnViewListener(new RoomGamePlayView.OnViewListener() {
            @Override
            public void sendHongBao(int gold, String desc, int number, long roomId) {
                new RoomModel().sendHongBao(gold, desc, number, roomId).subscribe((r, e) -> { });
            }

            @Override
            public void onRedPacketRequest(long roomId, int type) {
            }
        });

        P6Routes.setGold(Backend.get().db, owner, 1000);
        play.findViewById(R.id.iv_fahongbao).performClick();
        HongBaoSendDialog send = (HongBaoSendDialog) ShadowDialog.getLatestDialog();
        ((EditText) send.findViewById(R.id.edit_gold)).setText("100");
        ((EditText) send.findViewById(R.id.edit_hongbao)).setText("2");
        ((EditText) send.findViewById(R.id.edit_horn)).setText("Lucky you");
        await(() -> CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null
                && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum() == 1000);
        send.findViewById(R.id.tv_confirm).performClick();
        room.getSupportFragmentManager().executePendingTransactions();
        MessageDialog.getInstance().getView().findViewById(R.id.tv_confirm).performClick();
        await(() -> gold(owner) == 900);
        Map<String, Object> packet = Backend.get().db.table("redpacket").values().iterator().next();
        assertEquals("Lucky you", packet.get("msg"));

        long me = signIn("94100002");
        P6Routes.setGold(Backend.get().db, me, 0);
        enterRoom(owner);
        AtomicReference<HongBaoInfo> info = new AtomicReference<>();
        new RoomModel().selectHongBaoInfo(owner, 0).subscribe((r, e) -> info.set(r.getData()));
        await(() -> info.get() != null);
        RedPacketDialog grab = new RedPacketDialog(room).setStateType(0).setShowResultView(false)
                .setRedPacketId(info.get().getId()).setAvatarUrl(info.get().getUserAvatar())
                .setNickName(info.get().getUserNick()).setHornMessage(info.get().getMsg())
                .setGoldAmount(info.get().getRedAmount()).setGrabType(1).setRoomUid(owner);
        grab.show();
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + room.getPackageName() + "/" + R.raw.red),
                new ShadowMediaPlayer.MediaInfo(500, 0));
        grab.findViewById(R.id.iv_open).performClick();
        await(() -> gold(me) > 0);
        long share = gold(me);
        await(() -> String.valueOf(share).contentEquals(((TextView) grab.findViewById(R.id.tv_goldnum)).getText()));

        grab.findViewById(R.id.tv_result2).performClick();
        Intent details = shadowOf(room).getNextStartedActivity();
        HongBaoDetailsActivity page = Robolectric.buildActivity(HongBaoDetailsActivity.class, details).setup().get();
        RecyclerView grabs = find(page);
        await(() -> grabs.getAdapter() != null && grabs.getAdapter().getItemCount() == 1);
        List<?> taken = (List<?>) packet.get("grabs");
        assertEquals(1, taken.size());
        assertEquals(100 - share, ((Number) packet.get("left")).longValue());
    }

    private static RecyclerView find(HongBaoDetailsActivity page) {
        return find(page.getWindow().getDecorView());
    }

    private static RecyclerView find(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            RecyclerView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
