/*
 * Covers publishing moments end to end against a local backend started once for the class. Screens
 * that the publish page starts for a result are built with pickFor from the recorded intent, and
 * their answers are returned with handBack, so each picker runs as a real activity. The text,
 * camera photo and voice flows each end by tapping publish, waiting for the screen to finish and
 * finding the stored moment by its text. Two negative cases check that nothing is stored. Both
 * voice flows use recordedAndUploaded, which returns the voice screen with its upload already
 * stored.
 */
package com.lorlarel.momi.find;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.find.activity.AllTopicActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicAlbumActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicVoiceActivity;
import com.lorlarel.xbd.ui.find.activity.PublishDynamicTextActivity;
import com.lorlarel.xbd.ui.find.activity.WhoCommentActivity;
import com.pelridor.xchat_core.manager.AvRoomDataManager;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.time.Duration;
import java.util.Map;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import app.find.ui.ZoneSquareFragment;
import backend.Backend;

import static com.lorlarel.momi.find.MomentDetailTest.tap;
import static com.lorlarel.momi.find.ZoneSquareBrowseTest.shows;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A text moment published from the square with "friends only" comments and a picked topic is stored as such; a photo taken with the camera and a recorded voice are uploaded and published with their moments. */
@RunWith(RobolectricTestRunner.class)
public class PublishMomentTest {

    @BeforeClass
    public static void up() {
        Backend.start();
    }

    @AfterClass
    public static void down() {
        Backend.stop();
    }

    /** Runs the screen the publish page started for a result and hands its result back. */
    private static <T extends Activity> T pickFor(Activity caller, Class<T> screen) {
        // If nothing was started for a result, started is null and the next line throws; the
        // assertion catches a different screen being launched.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started.intent).setup().get();
    }

    private static void handBack(Activity caller, Activity picker) {
        // The picker's own intent is the one recorded when it was started, which lets the shadow
        // match the pending request and deliver the picker's result code and data to the caller.
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void publishTextForFriendsUnderTopic() throws Exception {
        long me = signIn("93480001");
        Backend.Db db = Backend.get().db;
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment and creates its views at once, so the release button can
        // be found on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ZoneSquareFragment()).commitNow();
        tap(host.findViewById(R.id.iv_square_release));
        PublishDynamicTextActivity publish = Robolectric.buildActivity(PublishDynamicTextActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        ((EditText) publish.findViewById(R.id.et)).setText("Off to the hills");

        tap(publish.findViewById(R.id.fl_who_comment));
        WhoCommentActivity who = pickFor(publish, WhoCommentActivity.class);
        tap(who.findViewById(R.id.ll_friends));
        // The friends row is chosen first, then this control confirms, and handBack passes the
        // resulting code and data to the publish page.
        tap(who.findViewById(R.id.tv_publish_dynamic));
        handBack(publish, who);
        assertEquals("仅朋友", ((TextView) publish.findViewById(R.id.tv_who_comment)).getText().toString());

        tap(publish.findViewById(R.id.tv_join_topic));
        AllTopicActivity topics = pickFor(publish, AllTopicActivity.class);
        RecyclerView list = topics.findViewById(R.id.recycler_view);
        // The list must hold exactly three seeded topics before it is laid out; the measure and
        // layout then create the row views that the loop searches.
        await(() -> list.getAdapter().getItemCount() == 3);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 2400);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), "周末去哪儿")) {
                list.getChildAt(i).performClick();
            }
        }
        handBack(publish, topics);
        assertEquals("周末去哪儿", ((TextView) publish.findViewById(R.id.tv_current_topic)).getText().toString());

        tap(publish.findViewById(R.id.tv_publish_dynamic));
        // Publishing completes asynchronously, so the moment is looked up only after the page
        // finishes.
        await(publish::isFinishing);
        Map<String, Object> moment = db.table("moment").values().stream()
                .filter(m -> "Off to the hills".equals(m.get("content"))).findFirst().get();
        assertEquals(me, ((Number) moment.get("uid")).longValue());
        // The friends-only choice must arrive as privacyType 2.
        assertEquals(2, ((Number) moment.get("privacyType")).intValue());
        // The stored topicId must resolve to the topic row whose title was picked.
        assertEquals("周末去哪儿", db.table("topic").get(((Number) moment.get("topicId")).longValue()).get("title"));
    }

    @Test
    public void publishPhotoTakenWithCamera() throws Exception {
        signIn("93480002");
        StrictMode.enableDeathOnFileUriExposure(); // as Android 7 and later do for an app targeting 24 or above
        Backend.Db db = Backend.get().db;
        PublishDynamicTextActivity publish = Robolectric.buildActivity(PublishDynamicTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicTextActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.et)).setText("Sea view");
        tap(publish.findViewById(R.id.fl_camera));
        assertNull(ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult camera = shadowOf(publish).getNextStartedActivityForResult();
        // The output URI comes from the camera intent, and writing bytes to it through the content
        // resolver plays the camera's part of saving the photo.
        Uri shot = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (OutputStream out = publish.getContentResolver().openOutputStream(shot)) {
            out.write("jpeg bytes".getBytes());
        }
        shadowOf(publish).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        BGAPhotoPickerPreviewActivity preview = pickFor(publish, BGAPhotoPickerPreviewActivity.class);
        View done = null;
        // The done control is found without an id: the search walks the content view's first
        // child, then that child's first child, and picks the child showing the text. If none
        // matches, done stays null and the click throws.
        ViewGroup bar = (ViewGroup) ((ViewGroup) preview.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (shows(bar.getChildAt(i), "完成")) {
                done = bar.getChildAt(i);
            }
        }
        done.performClick();
        handBack(publish, preview);
        // After the preview result, the album screen is started with a plain startActivity, not
        // for a result.
        PublishDynamicAlbumActivity album = Robolectric.buildActivity(PublishDynamicAlbumActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        tap(album.findViewById(R.id.tv_publish_dynamic));
        await(album::isFinishing);
        Map<String, Object> moment = db.table("moment").values().stream()
                .filter(m -> "Sea view".equals(m.get("content"))).findFirst().get();
        String pic = String.valueOf(moment.get("pics"));
        assertEquals(2, ((Number) moment.get("type")).intValue());
        // The stored pics value holds "/files/"; adding 7, the length of "/files/", skips past it,
        // so for "x/files/k1" the key is "k1", which must map to the bytes written above.
        assertEquals("jpeg bytes", new String(db.files.get(pic.substring(pic.indexOf("/files/") + 7))));
    }

    /** Signs in, writes the text, opens the voice screen from it, records a clip, stops, and uploads it. */
    private static PublishDynamicVoiceActivity recordedAndUploaded(String phone, String text) throws Exception {
        AvRoomDataManager.get().release(); // recording is refused while a room is open; none is here
        signIn(phone);
        Backend.Db db = Backend.get().db;
        PublishDynamicTextActivity publish = Robolectric.buildActivity(PublishDynamicTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicTextActivity.class)).setup().get();
        ((EditText) publish.findViewById(R.id.et)).setText(text);
        tap(publish.findViewById(R.id.fl_voice));
        PublishDynamicVoiceActivity voice = Robolectric.buildActivity(PublishDynamicVoiceActivity.class,
                shadowOf(publish).getNextStartedActivity()).setup().get();
        View record = voice.findViewById(R.id.iv_img);
        tap(record);
        // Advancing the main looper's clock by 4.5 s gives the recording a length before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        tap(record);
        // The file count is read after the second tap, so the wait below counts only the single
        // upload caused by the third tap.
        int files = db.files.size();
        tap(record);
        await(() -> db.files.size() == files + 1);
        return voice;
    }

    @Test
    public void publishRecordedVoice() throws Exception {
        Backend.Db db = Backend.get().db;
        PublishDynamicVoiceActivity voice = recordedAndUploaded("93480003", "Listen to the waves");
        tap(voice.findViewById(R.id.tv_publish_dynamic));
        await(voice::isFinishing);
        Map<String, Object> moment = db.table("moment").values().stream()
                .filter(m -> "Listen to the waves".equals(m.get("content"))).findFirst().get();
        assertEquals(3, ((Number) moment.get("type")).intValue());
        assertEquals(6, ((Number) moment.get("tapeDuration")).intValue());
        // The tape must point at the backend's own file route, where the helper's upload was
        // stored.
        assertTrue(String.valueOf(moment.get("tape")).startsWith(Backend.get().baseUrl() + "/files/"));
    }

    /** A moment with no media and empty or blank text is refused with the server's reason, and the draft screen stays. */
    @Test
    public void emptyMomentRefused() throws Exception {
        signIn("93480004");
        Backend.Db db = Backend.get().db;
        PublishDynamicTextActivity publish = Robolectric.buildActivity(PublishDynamicTextActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PublishDynamicTextActivity.class)).setup().get();
        int before = db.table("moment").size();
        for (String text : new String[]{"", "   "}) {
            // Clearing toasts first keeps the second pass from being satisfied by the toast left
            // over from the first.
            ShadowToast.reset();
            ((EditText) publish.findViewById(R.id.et)).setText(text);
            tap(publish.findViewById(R.id.tv_publish_dynamic));
            await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        }
        assertFalse(publish.isFinishing());
        // Equal counts before and after show that neither attempt stored a moment.
        assertEquals(before, db.table("moment").size());
    }

    /** A recorded voice closed again before publishing is not posted: the screen asks for a recording. */
    @Test
    public void closedVoiceNotPublished() throws Exception {
        Backend.Db db = Backend.get().db;
        PublishDynamicVoiceActivity voice = recordedAndUploaded("93480005", "Changed my mind");
        // The clip is closed after its upload is already stored, so only the moment table shows
        // whether anything was posted.
        tap(voice.findViewById(R.id.iv_close_finish_voice));
        tap(voice.findViewById(R.id.tv_publish_dynamic));
        await(() -> "请先录制音频".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(db.table("moment").values().stream().noneMatch(m -> "Changed my mind".equals(m.get("content"))));
    }
}
