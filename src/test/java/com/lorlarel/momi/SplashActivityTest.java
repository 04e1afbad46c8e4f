/*
 * Robolectric tests of where the splash screen leads. They cover the timer path to the main screen
 * and a tap on the splash image, which follows the link stored in row 1 of the splash table. The
 * link's url and type are carried only when an account is saved, and a tap with an empty link
 * starts nothing. A last test checks that LinkActivity forwards only one URL path. The backend is
 * started once for the class, and waiting relies on the polling helpers of StartApp.
 */
package com.lorlarel.momi;

import android.content.Intent;
import android.net.Uri;

import com.lorlarel.xbd.ui.LinkActivity;
import com.lorlarel.xbd.ui.MainActivity;
import com.lorlarel.xbd.ui.launch.activity.SplashActivity;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.auth.AccountInfo;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The start and the deep link. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    /**
     * setup() drives the activity through create, start and resume with a launcher intent.
     */
    private static SplashActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
    }

    /**
     * Writes the link and type into splash row 1, creating the row if it is missing. It then runs
     * one launch until its first started activity. nextStarted takes that intent off the queue, so
     * the next getNextStartedActivity in a test sees only what the tested launch starts.
     */
    private static void splashLink(String link, int type) throws Exception {
        Map<String, Object> splash = Backend.get().db.table("splash").computeIfAbsent(1L, k -> new java.util.HashMap<>());
        splash.put("link", link);
        splash.put("type", type);
        launch();
        StartApp.settle(800);
        StartApp.nextStarted(4000);
    }

    @Test
    public void timerOpensMainScreen() throws Exception {
        launch();
        // This waits up to 4 seconds of real time while idling the main looper, so it fails only
        // if the timer never starts anything.
        Intent next = StartApp.nextStarted(4000);
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void tapOnLinkWithAccountCarriesTheLink() throws Exception {
        splashLink("https://www.site.example/act", 2);
        AccountInfo account = new AccountInfo();
        account.setUid(1001);
        account.setAccess_token("token");
        DemoCache.saveCurrentAccountInfo(account);
        SplashActivity splash = launch();
        splash.findViewById(R.id.iv_activity).performClick();
        // This is read right after the click with no looper idling, so the test requires the click
        // itself to start the activity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://www.site.example/act", next.getStringExtra("url"));
        assertEquals(2, next.getIntExtra("type", 0));
        // A further 3-second wait must find no second start, meaning the timer does not also open
        // the main screen.
        assertNull("the timer does not open it a second time", StartApp.nextStarted(3000));
    }

    @Test
    public void tapOnLinkWithoutAccountOpensMainPlainly() throws Exception {
        splashLink("https://www.site.example/act", 2);
        // Saving null leaves no current account, so the link extras must be absent.
        DemoCache.saveCurrentAccountInfo(null);
        SplashActivity splash = launch();
        splash.findViewById(R.id.iv_activity).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(next.hasExtra("url"));
    }

    @Test
    public void tapWithoutLinkDoesNothing() throws Exception {
        // An empty link with type 0 is written, so a tap has nothing to follow.
        splashLink("", 0);
        SplashActivity splash = launch();
        splash.findViewById(R.id.iv_activity).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensMainScreenOnlyForItsPath() {
        // Only the /sfVp path on this host is forwarded; the second launch uses the same host with
        // another path and must start nothing.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.site.example/sfVp"));
        Robolectric.buildActivity(LinkActivity.class, link).setup();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(LinkActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.site.example/other"))).setup();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
