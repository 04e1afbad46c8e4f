package com.lorlarel.momi.find;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.MoCircleThemePostsListActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.find.ui.MoCircleFragment;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J50: the circle tab shows the server's circles and a tapped card opens that circle's page. */
@RunWith(RobolectricTestRunner.class)
public class MoCircleBrowseTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    private static void until(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void browseAndOpenCircle() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MoCircleFragment tab = new MoCircleFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView grid = tab.getView().findViewById(R.id.recycler_mo_friends_view);
        until(() -> grid.getAdapter().getItemCount() == Backend.get().db.table("mobar").size());
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 2000);
        String name = ((TextView) grid.getChildAt(0).findViewById(R.id.tv_cikkrclename)).getText().toString();
        long id = -1;
        for (Map<String, Object> c : Backend.get().db.table("mobar").values()) {
            if (name.equals(c.get("nick"))) {
                id = ((Number) c.get("id")).longValue();
            }
        }
        grid.getChildAt(0).findViewById(R.id.view1).performClick();
        Intent opened = shadowOf(host).getNextStartedActivity();
        assertEquals(MoCircleThemePostsListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(id, opened.getIntExtra("moBarId", 0));
    }
}
