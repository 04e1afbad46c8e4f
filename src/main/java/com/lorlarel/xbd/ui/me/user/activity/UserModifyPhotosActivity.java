/*
 * isMine compares the "userId" extra with the current uid. It decides whether the add cell and
 * delete buttons appear, and whether adapter positions are one ahead of the photo list. Every add
 * or delete runs the same chain: a server request, a success callback, then
 * requestUserInfo(userId), then onRequestUserInfo, which closes the dialog and redraws the wall.
 * Failures close the dialog and show the server's message. The screen registers with CoreManager
 * in onCreate and removes itself in onDestroy.
 */
package com.lorlarel.xbd.ui.me.user.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.GridView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.user.bean.UserPhoto;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import app.profile.EditablePhotoAdapter;
import io.realm.RealmResults;

/**
 * The user's photo wall. On one's own wall the first cell adds a photo (picked, uploaded, then
 * added to the profile) and each photo can be deleted; other users' walls are only shown.
 */
public class UserModifyPhotosActivity extends BaseActivity implements EditablePhotoAdapter.PhotoEditListener {

    /**
     * Marks the gallery pick result in onActivityResult.
     */
    private static final int REQUEST_PICK = 0x501;

    /**
     * The same list instance is given to the adapter, so it is refilled in place and never
     * replaced.
     */
    private final RealmResults<UserPhoto> photos = new RealmResults<>();
    private EditablePhotoAdapter adapter;
    private long userId;
    private boolean isMine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_modify_photos);
        userId = getIntent().getLongExtra("userId", 0);
        // With no "userId" extra, the uid is 0, and the wall counts as the user's own only if the
        // current uid is also 0.
        isMine = userId == CoreManager.getCore(IAuthCore.class).getCurrentUid();
        AppToolBar toolBar = findViewById(R.id.toolbar);
        toolBar.setTitle(R.string.p8_photos);
        toolBar.setOnBackBtnListener(v -> finish());
        adapter = new EditablePhotoAdapter(this, photos, this);
        adapter.setShowAddButton(isMine);
        adapter.setShowDelete(isMine);
        GridView gridView = findViewById(R.id.grid_photos);
        gridView.setAdapter(adapter);
        CoreManager.addClient(this);
        showPhotos(CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(userId, true));
    }

    @Override
    protected void onDestroy() {
        CoreManager.removeClient(this);
        super.onDestroy();
    }

    private void showPhotos(UserInfo userInfo) {
        // Clearing first makes a profile with no photos, or a null profile, empty the wall.
        photos.clear();
        if (userInfo != null && userInfo.getPrivatePhoto() != null) {
            photos.addAll(userInfo.getPrivatePhoto());
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPhotoClicked(int position) {
        // Only cell 0 on one's own wall, the add cell, opens the picker; any other tap does
        // nothing here.
        if (isMine && position == 0) {
            startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK);
        }
    }

    @Override
    public void onDeleteClicked(int position) {
        // Example: on one's own wall, deleting at position 3 removes photos.get(2), because cell 0
        // is the add cell. On other walls there is no offset. The bounds check drops out-of-range
        // positions, such as position 0 on one's own wall, which gives -1.
        int index = isMine ? position - 1 : position;
        if (index >= 0 && index < photos.size()) {
            getDialogManager().showProgressDialog(this);
            CoreManager.getCore(IUserCore.class).requestDeletePhoto(photos.get(index).getPid());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            String path = pathOf(data.getData());
            // If pathOf gives null, nothing is uploaded and no dialog opens.
            if (path != null) {
                getDialogManager().showProgressDialog(this);
                CoreManager.getCore(IFileCore.class).upLoadAws(path);
            }
        }
    }

    private String pathOf(Uri uri) {
        try (Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (RuntimeException ignored) {
        }
        return uri.getPath();
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        // The uploaded URL is added to the profile; the dialog stays open until the profile reload
        // answers.
        CoreManager.getCore(IUserCore.class).requestAddPhoto(url);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadFail() {
        getDialogManager().dismissDialog();
        toast(R.string.failed_to_upload);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        // Reloading the whole profile keeps the wall in step with the server instead of adding the
        // photo locally.
        CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto() {
        // As with adding, the wall is refreshed from the server rather than by removing the item
        // locally.
        CoreManager.getCore(IUserCore.class).requestUserInfo(userId);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestAddPhotoFaith(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestDeletePhotoFaith(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // The dialog is closed only by the reply for this screen's uid; replies for other uids
        // change nothing.
        if (userInfo != null && userInfo.getUid() == userId) {
            getDialogManager().dismissDialog();
            showPhotos(userInfo);
        }
    }
}
