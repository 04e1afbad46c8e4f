/*
 * Robolectric tests that drive the task centre screen against an in-process Backend, which is
 * started once for the whole class. Each test signs in with its own phone number, so the two
 * accounts never share coin totals. Each test clicks the Me tab's task entry and builds
 * TaskCenterActivity from the Intent that MainActivity recorded. The list and the coin label fill
 * only after the backend answers, so each check polls with await. Coins are checked twice: once as
 * shown on screen and once in the backend's stored user record.
 */
package com.lorlarel.momi.task;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserModifyPhotosActivity;
import com.lorlarel.xbd.ui.sign.TaskCenterActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.GradeTest.meTab;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Opening the task centre signs in for the day; a finished task's coins are claimed once. */
@RunWith(RobolectricTestRunner.class)
public class TaskCenterTest {

    /**
     * Backend state lives for the whole class and is shared by both tests, which is why each test
     * uses a distinct phone number.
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
     * Scans only the children the RecyclerView currently has laid out, so it can return null while
     * the list is still loading; callers therefore poll it with await before clicking.
     */
    private static View taskButton(RecyclerView list, String name) {
        shown(list);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.tv_task_list_name);
            // A child without a title view is skipped rather than failing, and the first row whose
            // title text equals name wins.
            if (title != null && name.equals(title.getText().toString())) {
                return list.getChildAt(i).findViewById(R.id.tv_task_list_btn);
            }
        }
        return null;
    }

    /** The day's sign-in pays once however often the centre opens; a task not yet done opens its page, paying nothing. */
    @Test
    public void signInOncePerDayAndUnfinishedTask() throws Exception {
        long me = signIn("96800011");
        MainActivity main = meTab();
        main.findViewById(R.id.tv_task).performClick();
        // The consumed Intent is kept in open so that the centre can be built a second time from
        // the same Intent further down.
        Intent open = shadowOf(main).getNextStartedActivity();
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class, open).setup().get();
        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        await(() -> taskButton(list, "Upload a photo") != null);
        taskButton(list, "Upload a photo").performClick();
        // Clicking the action of an unfinished task only starts that task's page; the coin total
        // is checked below to show that nothing was paid.
        assertEquals(UserModifyPhotosActivity.class.getName(),
                shadowOf(tasks).getNextStartedActivity().getComponent().getClassName());

        // Building a second activity from the same Intent reopens the centre. If a reopen paid the
        // sign-in again, the label and the stored mcoinNum would read 20 instead of 10.
        TaskCenterActivity again = Robolectric.buildActivity(TaskCenterActivity.class, open).setup().get();
        TextView coins = again.findViewById(R.id.tv_dian_dian_coin_value);
        await(() -> "10".equals(coins.getText().toString()));
        // The value is read through Number, so the check holds whether the record stores an
        // Integer or a Long.
        assertEquals(10L, ((Number) Backend.get().db.user(me).get("mcoinNum")).longValue());
    }

    @Test
    public void signInAndClaimTask() throws Exception {
        long me = signIn("96800001");
        // This is the same map that is read again after the claim, so the final assert relies on
        // the backend updating this record in place.
        Map<String, Object> user = Backend.get().db.user(me);
        MainActivity main = meTab();
        main.findViewById(R.id.tv_task).performClick();
        TaskCenterActivity tasks = Robolectric.buildActivity(TaskCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        TextView coins = tasks.findViewById(R.id.tv_dian_dian_coin_value);
        await(() -> "10".equals(coins.getText().toString()));

        RecyclerView list = tasks.findViewById(R.id.recycler_view);
        await(() -> taskButton(list, "Bind your phone") != null);
        taskButton(list, "Bind your phone").performClick();
        // The total is 40 = 10 from the day's sign-in plus 30 paid for the finished bind-phone
        // task.
        await(() -> "40".equals(coins.getText().toString()));
        assertEquals(40L, ((Number) user.get("mcoinNum")).longValue());
    }
}
