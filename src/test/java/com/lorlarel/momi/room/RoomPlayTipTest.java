/*
 * Signs in, opens a room for the account through the backend route, enters it with
 * MagicEggDrawTest.enterRoom and opens the rules screen straight from an intent. A save click with
 * the field untouched must bring a toast with this exact text and keep the screen open. After text
 * is typed, a second save must finish the screen and store the text as playInfo on the room row
 * keyed by the owner's uid.
 */
package com.lorlarel.momi.room;

import android.content.Intent;
import android.widget.EditText;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.activity.RoomPlayTipActivity;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;

import com.lorlarel.momi.gift.MagicEggDrawTest;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The room owner writes the room's play rules; an empty rule is refused. */
@RunWith(RobolectricTestRunner.class)
public class RoomPlayTipTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    @Test
    public void ownerSavesRoomRules() throws Exception {
        long uid = signIn("83330001");
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // Opening the stream sends the request that opens the room for this uid.
        new URL(Backend.get().baseUrl() + "/room/open?uid=" + uid + "&ticket=" + auth.getTicket()).openStream().close();

        // The room is entered as its owner before the rules screen opens.
        MagicEggDrawTest.enterRoom(uid);

        RoomPlayTipActivity a = Robolectric.buildActivity(RoomPlayTipActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RoomPlayTipActivity.class)).setup().get();
        EditText rule = a.findViewById(R.id.et_room_play);
        // The first save happens with the field still empty.
        a.findViewById(R.id.app_toolbar_right_text).performClick();
        assertEquals("房间玩法不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());

        rule.setText("Two songs per mic");
        a.findViewById(R.id.app_toolbar_right_text).performClick();
        // Saving completes asynchronously, so the screen finishing is awaited before the toast and
        // the stored text are checked.
        await(a::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Two songs per mic", Backend.get().db.table("room").get(uid).get("playInfo"));
    }
}
