package com.lorlarel.momi.find;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.find.ui.ZoneSquareFragment;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import backend.Backend;
import backend.P2Routes;

import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;

/** J46: the moments square lists moments published at the backend, with the author's nick. */
@RunWith(RobolectricTestRunner.class)
public class ZoneSquareBrowseTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    static boolean laidOutShows(View root, String text) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        return shows(root, text);
    }

    static boolean shows(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void squareShowsPublishedMoment() throws Exception {
        signIn("93400001");
        Backend.Db db = Backend.get().db;
        long author = (Long) P2Routes.createAccount(db, "93400002", "pw").get("uid");
        String nick = String.valueOf(db.user(author).get("nick"));
        long id = db.nextId();
        db.table("moment").put(id, Backend.map("id", id, "uid", author, "content", "Sunset over the bay", "location", "",
                "pics", "", "privacyType", 1, "tape", "", "topicId", 0L, "type", 1, "tapeDuration", 0, "sourceType", 0,
                "createTime", System.currentTimeMillis(), "likers", new ArrayList<Long>()));

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZoneSquareFragment()).commitNow();
        View root = host.findViewById(android.R.id.content);
        await(() -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 4000);
            return shows(root, "Sunset over the bay") && shows(root, nick);
        });
    }
}
