/*
 * The screen registers with CoreManager in onCreate and removes itself in onDestroy, so
 * IUserClient and IFileCoreClient callbacks reach it only while it exists. The cached profile is
 * shown first, then redrawn from each update callback. Every edit builds a UserInfo holding only
 * the changed field and passes it to save. save adds the uid and shows a progress dialog, which
 * the success or failure callback closes. An avatar goes through three steps: the gallery pick
 * gives a path, the path is uploaded, and onUpload saves the returned URL. Nick and intro are
 * edited in ModifyInfoActivity and come back through onActivityResult.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.common.ImageLoader;
import app.common.Navigator;

/**
 * Edits the signed-in user's profile: avatar (picked and uploaded), nick and intro (through
 * ModifyInfoActivity), birthday, and the photo wall. Each change is saved at once; the screen
 * shows the profile the server answers.
 */
public class UserInfoModifyActivity extends BaseActivity {

    /**
     * These codes tell apart the three results handled in onActivityResult; birthday and the photo
     * wall use none.
     */
    private static final int REQUEST_AVATAR = 0x511;
    private static final int REQUEST_NICK = 0x512;
    private static final int REQUEST_DESC = 0x513;

    /**
     * Read from the "userId" extra, 0 when absent. It is used both to read the cache and as the
     * uid of every save.
     */
    private long userId;
    /**
     * Set only when this screen starts an avatar upload, so an upload result that arrives with no
     * avatar upload pending is ignored.
     */
    private boolean avatarUploading;
    private ImageView avatarView;
    private TextView nickText;
    private TextView birthText;
    private TextView descText;
    private TextView genderText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info_modify);
        userId = getIntent().getLongExtra("userId", 0);
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.p8_edit_profile);
        toolBar.setOnBackBtnListener(v -> finish());
        avatarView = findViewById(R.id.iv_avatar);
        nickText = findViewById(R.id.tv_nick);
        birthText = findViewById(R.id.tv_birth);
        descText = findViewById(R.id.tv_desc);
        genderText = findViewById(R.id.tv_gender);
        findViewById(R.id.rl_avatar).setOnClickListener(v -> startActivityForResult(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_AVATAR));
        findViewById(R.id.rl_nick).setOnClickListener(v ->
                Navigator.startModifyInfoForResult(this, REQUEST_NICK, getString(R.string.p8_nick), userId));
        findViewById(R.id.rl_desc).setOnClickListener(v ->
                Navigator.startModifyInfoForResult(this, REQUEST_DESC, getString(R.string.p8_intro), userId));
        findViewById(R.id.rl_birth).setOnClickListener(v -> pickBirthday());
        findViewById(R.id.rl_photos).setOnClickListener(v -> Navigator.startModifyPhotos(this, userId));
        CoreManager.addClient(this);
        // If the cache has no profile, showUserInfo returns early and the views stay empty until
        // onRequestUserInfo delivers one.
        showUserInfo(CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true));
    }

    @Override
    protected void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    private void showUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            return;
        }
        ImageLoader.displayAvatar(this, userInfo.getAvatar(), avatarView);
        nickText.setText(userInfo.getNick());
        descText.setText(userInfo.getUserDesc());
        // Gender 1 shows male; any other value, including 0, shows female.
        genderText.setText(userInfo.getGender() == 1 ? R.string.p8_male : R.string.p8_female);
        // Birth is in milliseconds, and 0 means unset and shows an empty field; otherwise it is
        // formatted as a day in the device's locale.
        birthText.setText(userInfo.getBirth() == 0 ? ""
                : new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(userInfo.getBirth()));
    }

    private void save(UserInfo changes) {
        // Callers fill only the changed field; the uid is added here for all of them.
        changes.setUid(userId);
        getDialogManager().showProgressDialog(this);
        CoreManager.getCore(IUserCore.class).requestUpdateUserInfo(changes);
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens 18 years before today; this is only the starting date, and any date can
        // be picked.
        calendar.add(Calendar.YEAR, -18);
        new DatePickerDialog(this, (view, year, month, day) -> {
            Calendar picked = Calendar.getInstance();
            // The picked day is stored from 00:00:00 local time, as milliseconds since the epoch.
            picked.set(year, month, day, 0, 0, 0);
            UserInfo changes = new UserInfo();
            changes.setBirth(picked.getTimeInMillis());
            save(changes);
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or leaving ModifyInfoActivity with back, changes nothing.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // An avatar result without a URI matches neither branch and is dropped.
        if (requestCode == REQUEST_AVATAR && data.getData() != null) {
            getDialogManager().showProgressDialog(this);
            // The flag is set before the upload starts, so onUpload can tell the result belongs to
            // the avatar.
            avatarUploading = true;
            CoreManager.getCore(IFileCore.class).upLoadAws(pathOf(data.getData()));
        } else if (requestCode == REQUEST_NICK || requestCode == REQUEST_DESC) {
            UserInfo changes = new UserInfo();
            String content = data.getStringExtra(ModifyInfoActivity.EXTRA_CONTENT);
            // Both editors return their text under the same extra; only the request code decides
            // which field it fills.
            if (requestCode == REQUEST_NICK) {
                changes.setNick(content);
            } else {
                changes.setUserDesc(content);
            }
            save(changes);
        }
    }

    private String pathOf(Uri uri) {
        // For gallery URIs, MediaStore's DATA column holds the file path; try-with-resources
        // closes the cursor.
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        // If the query returns no row or throws, the URI's own path is used instead.
        return uri.getPath();
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        if (!avatarUploading) {
            return;
        }
        // The flag is cleared before saving, so a repeated onUpload does not save the avatar
        // twice.
        avatarUploading = false;
        UserInfo changes = new UserInfo();
        changes.setAvatar(url);
        save(changes);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        avatarUploading = false;
        // Closes the dialog shown when the avatar upload started; the old avatar stays.
        getDialogManager().dismissDialog();
        toast(R.string.failed_to_upload);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        getDialogManager().dismissDialog();
        // Redraws from the profile the server returned rather than from the local change.
        showUserInfo(userInfo);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // Replies for other uids are ignored, and this callback never closes the dialog.
        if (userInfo != null && userInfo.getUid() == userId) {
            showUserInfo(userInfo);
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUpdateUserInfoFaith(String msg) {
        // The views keep their old values after a failed save.
        getDialogManager().dismissDialog();
        toast(msg);
    }
}
