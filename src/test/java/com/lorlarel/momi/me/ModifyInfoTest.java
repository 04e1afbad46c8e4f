/*
 * Robolectric tests for two profile-editing screens, run against the local backend that is started
 * once before the class and stopped after it. The first test launches the short-text editor from a
 * bare host activity and rebuilds it from the captured intent. It then types padded, over-long
 * text and checks the toast, the result code and the trimmed result extra. The second test signs
 * in and walks from the info editor to the photo wall. It feeds a picked file back as an activity
 * result and reads the stored user record to see where the photo landed.
 */
package com.lorlarel.momi.me;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;

import androidx.fragment.app.FragmentActivity;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewModifyInfoActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserInfoModifyActivity;
import com.lorlarel.xbd.ui.me.user.activity.UserModifyPhotosActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.common.Navigator;
import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.lorlarel.momi.login.ForgetPasswordTest.await;
import static com.lorlarel.momi.login.ForgetPasswordTest.signIn;
import static org.robolectric.Shadows.shadowOf;

/** Editing the pat-pat text keeps at most 20 characters and hands the trimmed text back. */
@RunWith(RobolectricTestRunner.class)
public class ModifyInfoTest {

    @BeforeClass
    public static void startBackend() {
        Backend.start();
    }

    @AfterClass
    public static void stopBackend() {
        Backend.stop();
    }

    @Test
    public void editedTextIsCappedAndReturned() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The third argument comes back as the request code, which the last assertion checks as 7.
        // "old" is the text the editor shows first.
        NewModifyInfoActivity.start(host, 1, 7, "old");
        // Robolectric only records a started activity and never runs it. The pending
        // intent-for-result is taken from the host so the editor can be built from it.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        NewModifyInfoActivity screen = Robolectric.buildActivity(NewModifyInfoActivity.class, started.intent).setup().get();
        EditText edit = screen.findViewById(R.id.ecitview);
        assertEquals("old", edit.getText().toString());

        // The typed text is 2 spaces plus 25 letters, 27 characters in all. Keeping 20 leaves the
        // 2 spaces and 18 letters, and trimming then gives the 18-letter string asserted below.
        edit.setText("  " + "abcdefghij" + "abcdefghijKLMNO");
        assertEquals("最多輸入20個字", ShadowToast.getTextOfLatestToast());
        // The toolbar's right-hand text acts as the confirm action; after the click the screen is
        // finishing and carries the result.
        screen.findViewById(R.id.app_toolbar_right_text).performClick();

        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("abcdefghijabcdefgh", result.getStringExtra("content"));
        assertEquals(7, started.requestCode);
    }

    @Test
    public void wallPhotoAddedFromTheEditorLeavesTheAvatar() throws Exception {
        long uid = signIn("5550571");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Navigator.startUserInfoModify(host, uid);
        // The info editor is built from the intent the navigator started on the host.
        UserInfoModifyActivity editor = Robolectric.buildActivity(UserInfoModifyActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        editor.findViewById(R.id.rl_photos).performClick();
        UserModifyPhotosActivity wall = Robolectric.buildActivity(UserModifyPhotosActivity.class, shadowOf(editor).getNextStartedActivity()).setup().get();
        GridView grid = wall.findViewById(R.id.grid_photos);
        // The adapter's view for position 0 is inflated directly, so clicking it needs no measure
        // or layout pass on the grid.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_user_photo).performClick();
        // A three-byte temp file is enough to stand in as the picked image, because only its file
        // URI is sent back.
        File photo = File.createTempFile("wall", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Delivers RESULT_OK with the file URI to the wall's own pending request, as if a picker
        // had returned it.
        shadowOf(wall).receiveResult(shadowOf(wall).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The grid reaching two entries is what shows that the upload round trip has finished.
        await(() -> grid.getAdapter().getCount() == 2);
        // The photo is stored as the single entry of privatePhoto, and the avatar field stays an
        // empty string.
        assertEquals(1, ((List<?>) Backend.get().db.user(uid).get("privatePhoto")).size());
        assertEquals("", Backend.get().db.user(uid).get("avatar"));
    }
}
