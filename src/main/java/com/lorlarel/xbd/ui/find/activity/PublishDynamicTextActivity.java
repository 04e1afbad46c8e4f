/*
 * Text-only publish screen that can also switch to the album screen, the voice screen or the
 * camera. The album and voice buttons open those screens with the current text, topic and comment
 * settings, then close this one. The camera flow goes from the camera to a one-photo preview and
 * then to the album screen with that photo; the pending photo path is kept in instance state
 * across a recreation. Publishing here sends the text with post type 1 and no URLs.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;

import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_framework.util.util.BitmapUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;

import app.find.presenter.PublishDynamicTextPresenter;

import photo.CameraHelper;
import photo.ToastUtils;

import app.mvp.RequiresPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import app.util.ListUtils;
@RequiresPresenter(PublishDynamicTextPresenter.class)
public class PublishDynamicTextActivity extends PublishDynamicBaseActivity {

    /**
     * These point at the same view ids the base class binds; publish and the text watcher read
     * contentEdit2.
     */
    private EditText contentEdit2;
    private TextView whoCommentText2;
    private RelativeLayout topicLayout2;
    private TextView joinTopicText2;
    private TextView currentTopicText2;

    private View cameraView;
    private View albumView;
    private View voiceView;

    private void onClick(View view) {
        // A click is dropped whenever isSingleClick(view) returns true.
        if (isSingleClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.fl_camera:
                // The keyboard is hidden before the camera app takes over.
                hideIME(contentEdit2);
                openCamera();
                break;
            case R.id.fl_album:
                PublishDynamicAlbumActivity.launchFromText(this,
                        contentEdit2.getText().toString(),
                        topicId,
                        topicTitle,
                        whoCommentId,
                        whoCommentStr);
                // This screen closes so that going back from the album screen does not return
                // here.
                finish();
                break;
            case R.id.fl_voice:
                PublishDynamicVoiceActivity.launch(this,
                        contentEdit2.getText().toString(),
                        topicId,
                        topicTitle,
                        whoCommentId,
                        whoCommentStr);
                finish();
                break;
            default:
                super.onClick2(view);
        }
    }

    private CameraHelper cameraHelper;

    /**
     * Bundle key for the camera photo path in onSaveInstanceState and onCreate.
     */
    private static final String KEY_CAMERA_PATH = "camera_path_state_key";

    /** Photo path kept across a recreation while the camera app is open. */
    private String savedCameraPath;

    /**
     * These codes differ from the base codes 1001 and 1002, which reach the base through the final
     * else in onActivityResult.
     */
    private final int REQUEST_CAMERA = 100;
    private final int REQUEST_PREVIEW = 101;

    /**
     * Sets no extras, so the base onCreate falls back to topic 0 and comment id 1.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, PublishDynamicTextActivity.class);
        activity.startActivity(intent);
    }

    public static void launchWithTopic(AppCompatActivity activity, int topicId, String topicTitle) {
        Intent intent = new Intent(activity, PublishDynamicTextActivity.class);
        intent.putExtra("topic_key", topicId);
        intent.putExtra("topic_title_key", topicTitle);
        activity.startActivity(intent);
    }

    @Override
    protected void bindViews(View contentView) {
        super.bindViews(contentView);
        contentEdit2 = (EditText) contentView.findViewById(R.id.et);
        whoCommentText2 = (TextView) contentView.findViewById(R.id.tv_who_comment);
        topicLayout2 = (RelativeLayout) contentView.findViewById(R.id.fl_topic);
        joinTopicText2 = (TextView) contentView.findViewById(R.id.tv_join_topic);
        currentTopicText2 = (TextView) contentView.findViewById(R.id.tv_current_topic);
        cameraView = contentView.findViewById(R.id.fl_camera);
        albumView = contentView.findViewById(R.id.fl_album);
        voiceView = contentView.findViewById(R.id.fl_voice);
        cameraView.setOnClickListener(this::onClick);
        albumView.setOnClickListener(this::onClick);
        voiceView.setOnClickListener(this::onClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic_text;
    }

    @Override
    protected void publish() {
        getDialogManager().showWaitingDialog(this, getString(R.string.waiting_text));
        getPresenter()
                .publishDynamic(
                        contentEdit2.getText().toString(),
                        "",
                        "",
                        whoCommentId,
                        "",
                        topicId,
                        1,
                        0,
                        1);
    }

    @Override
    protected void setupListeners() {
        // The text is not trimmed here, so whitespace alone enables publish, unlike on the album
        // screen.
        contentEdit2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString())) {
                    publishText.setEnabled(false);
                } else {
                    publishText.setEnabled(true);
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The helper is created after super.onCreate, which already bound the views; it is only
        // used from clicks and results, which come later.
        File takePhotoDir = new File(BitmapUtils.getDiskCacheDir(this), Constants.IMAGE_CACHE_DIR);
        cameraHelper = new CameraHelper(takePhotoDir);
        if (savedInstanceState != null) {
            // Restores the path saved before a recreation, for when the new helper has none.
            savedCameraPath = savedInstanceState.getString(KEY_CAMERA_PATH);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        String path = cameraHelper != null ? cameraHelper.getCameraPath() : null;
        // Saves the helper's current path, or the earlier restored one when that is empty, so the
        // path survives repeated recreations.
        outState.putString(KEY_CAMERA_PATH, TextUtils.isEmpty(path) ? savedCameraPath : path);
    }

    /**
     * If the camera intent cannot be built or started, the exception is caught and a toast is
     * shown instead.
     */
    private void openCamera() {
        try {
            startActivityForResult(cameraHelper.takePhotoIntent(this), REQUEST_CAMERA);
        } catch (Exception e) {
            ToastUtils.show(R.string.bga_pp_not_support_take_photo);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CAMERA && resultCode == Activity.RESULT_OK) {
            String cameraPath = cameraHelper.getCameraPath();
            // After a recreation the new helper may have no path, so the restored one is used.
            if (TextUtils.isEmpty(cameraPath)) {
                cameraPath = savedCameraPath;
            }
            ArrayList<String> imagsList = new ArrayList<>(Arrays.asList(cameraPath));
            // 拍照后去预览图片
            Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                    .isFromTakePhoto(true)
                    .maxChooseCount(1) // 图片选择张数的最大值
                    .previewPhotos(imagsList)
                    .selectedPhotos(imagsList)
                    .currentPosition(0) // 当前预览图片的索引
                    .build();
            startActivityForResult(photoPickerPreviewIntent, REQUEST_PREVIEW);
        } else if (requestCode == REQUEST_PREVIEW && resultCode == Activity.RESULT_OK) {
            if (BGAPhotoPickerPreviewActivity.getIsFromTakePhoto(data)) {
                // The camera file is committed only when the preview says the photo came from the
                // camera.
                cameraHelper.commitCameraFile();
            }
            ArrayList<String> imgs = BGAPhotoPickerPreviewActivity.getSelectedPhotos(data);
            if (!ListUtils.isEmpty(imgs)) {
                // The first selected photo becomes the album screen's initial grid item, and the
                // text and settings carry over.
                PublishDynamicAlbumActivity.launch(
                        this,
                        imgs.get(0),
                        contentEdit2.getText().toString(),
                        topicId,
                        topicTitle,
                        whoCommentId,
                        whoCommentStr);
                finish();
            } else {
                toast("数据错误!");
            }
        } else if (resultCode == Activity.RESULT_CANCELED && requestCode == REQUEST_PREVIEW) {
            // Cancelling the preview of a camera photo deletes the file that was taken.
            if (BGAPhotoPickerPreviewActivity.getIsFromTakePhoto(data)) {
                cameraHelper.deleteCameraFile();
            } else {
                toast("拍照数据错误!");
            }
        } else {
            // Every other result, including the who-comment and topic pickers, is handled by the
            // base class.
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the exit confirmation instead of closing directly; returning true consumes
        // the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
