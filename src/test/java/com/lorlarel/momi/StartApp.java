/*
 * Walks the app from a launch with an explicit launcher intent, following at most four screens.
 * For each screen it lets the main looper run for half a second and draws the window. It then
 * waits up to 4 seconds for a started intent and builds the activity that intent names. Native
 * graphics mode makes the drawing produce real pixels. The static helpers nextStarted and settle
 * are shared with the other tests in the package.
 */
package com.lorlarel.momi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.lorlarel.xbd.ui.launch.activity.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import backend.Backend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start (README): the backend stand-in, then SplashActivity from the launcher intent; its timer runs,
 * each started activity is followed and every screen is written to target/start-N-Name.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), SplashActivity.class.getName());
        Activity activity = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        // The loop ends after screen 4 or as soon as no activity is started.
        for (int screen = 1; activity != null && screen <= 4; screen++) {
            settle(500);
            snapshot(activity, screen);
            Intent next = nextStarted(4000);
            System.out.println("screen " + screen + ": " + activity.getClass().getName()
                    + (next == null ? "" : " -> " + next.getComponent()));
            // An intent with no component cannot be turned into a class, so the walk stops there.
            if (next == null || next.getComponent() == null) break;
            // The class is resolved by name, and asSubclass throws ClassCastException if it is not
            // an Activity.
            Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(c, next);
            activity = controller.setup().get();
        }
    }

    static Intent nextStarted(long waitMs) throws InterruptedException {
        // The deadline is wall-clock time; with a 50 ms sleep per round, 4000 ms gives about 80
        // polls, each idling the main looper first so pending posts can start an activity.
        long end = System.currentTimeMillis() + waitMs;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            // getNextStartedActivity removes the intent from the shadow queue, so each started
            // activity is returned to only one caller.
            Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (i != null) return i;
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Idles the main looper over and over for the whole time span, with no early exit; 500 ms is
     * about 20 rounds at 25 ms.
     */
    static void settle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    static void snapshot(Activity activity, int screen) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 1080, h = 1920;
        // EXACTLY specs force a 1080x1920 layout whatever size the window reports.
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File out = new File("target/start-" + screen + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("wrote " + out);
    }
}
