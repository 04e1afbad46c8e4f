/*
 * Checks the grade rules screen reached from the me tab. Two accounts exchange gifts written
 * straight into the backend. The test then opens the me tab, taps its me_item_recommend entry and
 * builds UserGradeRuleActivity from the intent that tap starts. It waits for each of that screen's
 * first two fragment pages to show the expected grade text. The backend runs once for the whole
 * class.
 */
package com.lorlarel.momi.rank;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.rank.activity.UserGradeRuleActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import backend.Backend;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static com.lorlarel.momi.rank.RankingTest.gift;
import static com.lorlarel.momi.rank.RankingTest.shown;
import static com.lorlarel.momi.rank.RankingTest.user;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab opens the grade rules, which show my wealth and charm grades. */
@RunWith(RobolectricTestRunner.class)
public class GradeTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** The main screen on the me tab, as MainActivity.start(context, 3) opens it. */
    public static MainActivity meTab() throws InterruptedException {
        // MainActivity.start needs a context to start from, so a bare FragmentActivity serves as
        // host, and the intent it records is what builds the real MainActivity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MainActivity.start(host, 3);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        await(() -> main.findViewById(R.id.tv_task) != null);
        // Advances the main looper one second so work the tab posts with a delay has run before
        // the caller touches the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return main;
    }

    @Test
    public void myGrades() throws Exception {
        long fan = user("96700001", "Fan");
        long me = signIn("96700002");
        // Both gifts are stored with room uid 0, the value these tests use for gifts made outside
        // any room.
        gift(me, fan, 1500, 0);
        gift(fan, me, 300, 0);

        MainActivity main = meTab();
        main.findViewById(R.id.me_item_recommend).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        UserGradeRuleActivity rules = Robolectric.buildActivity(UserGradeRuleActivity.class, next).setup().get();
        // The fragment list is read once right after setup, so pages 0 and 1 must both be added by
        // then.
        List<Fragment> pages = rules.getSupportFragmentManager().getFragments();
        // Waiting for Lv.2 shows page 0 has its data, so the next line can check the rest of its
        // text without waiting.
        await(() -> shown(pages.get(0).getView()).contains("Lv.2"));
        assertTrue(shown(pages.get(0).getView()).contains("500 more to the next grade"));
        await(() -> shown(pages.get(1).getView()).contains("700 more to the next grade"));
    }
}
