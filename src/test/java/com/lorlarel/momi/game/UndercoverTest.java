/*
 * A Robolectric test that seeds an undercover round for my room, with Ann as its only player, and
 * then loads it through RoomCoreModel as the room screen's data. The loaded bean is passed to
 * UnderCoverListDialog, whose apply button opens UnderCoverApplyDialog; applying once must add me,
 * and applying again must be refused with a toast. The test reads the backend's changes from its
 * own players list, so it relies on the round row keeping that very list object.
 */
package com.lorlarel.momi.game;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.pelridor.xchat_core.room.bean.UnderCoverBean;
import com.pelridor.xchat_core.room.model.RoomCoreModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import app.room.dialog.UnderCoverApplyDialog;
import app.room.dialog.UnderCoverListDialog;
import backend.Backend;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.RankingTest.enterMyRoom;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static com.lorlarel.momi.rank.RankingTest.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** In a room: the undercover round's seats are listed, and applying from the list takes a seat once. */
@RunWith(RobolectricTestRunner.class)
public class UndercoverTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /**
     * Counts the list rows whose avatar is visible as seated players; shown is called first for
     * its effect on the list, and its result is discarded.
     */
    private static int seated(RecyclerView seats) {
        shown(seats);
        int n = 0;
        for (int i = 0; i < seats.getChildCount(); i++) {
            n += seats.getChildAt(i).findViewById(R.id.avatar).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    /**
     * Returns the first fragment of the given class whose view exists, so a dialog counts as shown
     * only once its view has been created; returns null otherwise.
     */
    private static <T extends Fragment> T shownDialog(FragmentActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void listAndApply() throws Exception {
        long ann = user("97000001", "Ann");
        long me = signIn("97000002");
        enterMyRoom(me);
        List<Object> players = new ArrayList<>();
        players.add(ann);
        // Round row keyed by my uid, with gameState 0 and Ann as the single player.
        Backend.get().db.table("undercover").put(me, Backend.map("roomUid", me, "gameState", 0, "players", players));
        try {
            AtomicReference<UnderCoverBean> round = new AtomicReference<>();
            // The round is fetched through the app's model so the bean handed to the dialog is the
            // one parsed from the backend's answer; round stays null until that answer arrives.
            RoomCoreModel.INSTANCE.getUndercover(String.valueOf(me)).subscribe((r, e) -> round.set(r.getData()));
            await(() -> round.get() != null);
            FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            UnderCoverListDialog list = new UnderCoverListDialog();
            Bundle args = new Bundle();
            args.putSerializable("underCoverBean", round.get());
            list.setArguments(args);
            list.show(room.getSupportFragmentManager(), "");
            await(() -> shownDialog(room, UnderCoverListDialog.class) != null);
            // Only Ann has a seat at first.
            assertEquals(1, seated(list.getView().findViewById(R.id.recycler_view)));

            list.getView().findViewById(R.id.tv_turnon).performClick();
            await(() -> shownDialog(room, UnderCoverApplyDialog.class) != null);
            UnderCoverApplyDialog apply = shownDialog(room, UnderCoverApplyDialog.class);
            // The confirm button must both add me to players and dismiss the apply dialog.
            apply.getView().findViewById(R.id.tv_end).performClick();
            await(() -> players.contains(me) && shownDialog(room, UnderCoverApplyDialog.class) == null);

            // The same dialog instance is shown again for a second apply.
            apply.show(room.getSupportFragmentManager(), "");
            await(() -> shownDialog(room, UnderCoverApplyDialog.class) != null);
            apply.getView().findViewById(R.id.tv_end).performClick();
            // The second apply must show the refusal toast, keep the dialog open and leave exactly
            // two players, Ann and me.
            await(() -> "already in the game".equals(ShadowToast.getTextOfLatestToast()));
            assertNotNull(shownDialog(room, UnderCoverApplyDialog.class));
            assertEquals(2, players.size());
        } finally {
            AvRoomDataManager.get().release();
        }
    }
}
