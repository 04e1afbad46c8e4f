/*
 * Composes and publishes an image post of up to nine photos plus text. Photos reach the grid from
 * a camera path in the launch intent, from the gallery picker, or from a preview result, and each
 * change to the grid or the text turns the publish button on or off. publish() resets the shared
 * counters and queues one upload per grid path, tagged with its index. The upload callbacks
 * registered in setupListeners count finished uploads, and when that count reaches the number of
 * paths, submitPublish joins the collected URLs and sends them through the presenter. With no
 * photos, publish() sends the text at once; the callback is unregistered in onDestroy.
 */
package com.lorlarel.xbd.ui.find.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerActivity;
import cn.bingoogolapple.photopicker.activity.BGAPhotoPickerPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGASortableNinePhotoLayout;

import com.luck.picture.lib.entity.LocalMedia;
import com.pelridor.xchat_core.bean.UploadFailureInfo;
import com.pelridor.xchat_core.bean.UploadSucceedInfo;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.PictureInfo;
import com.pelridor.xchat_core.utils.FileBatchUploadManager;
import com.pelridor.xchat_core.utils.FileManagerCallback;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.widget.SimpleTextWatcher;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import app.find.presenter.PublishDynamicTextPresenter;

import app.mvp.RequiresPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.Unit;

import app.util.ListUtils;
@RequiresPresenter(PublishDynamicTextPresenter.class)
public class PublishDynamicAlbumActivity extends PublishDynamicBaseActivity implements BGASortableNinePhotoLayout.Delegate {

    /**
     * Photo grid bound in bindViews; its data is the ordered list of local paths that publish()
     * snapshots and uploads.
     */
    BGASortableNinePhotoLayout photoLayout;
    /**
     * Snapshot of the grid paths taken in publish(); its size is the count the upload callbacks
     * wait for.
     */
    private ArrayList<String> imagePaths;
    /**
     * Comma-joined remote URLs passed to the presenter; recreated in publish() so a second attempt
     * starts from an empty string.
     */
    private StringBuffer uploadedUrls;
    /**
     * Number of uploads that have reported success or failure for the current publish; stays null
     * until publish() first runs.
     */
    private AtomicInteger finishedCount;
    /**
     * One entry per successful upload, holding the queue index and remote URL; cleared in
     * publish() and sorted in submitPublish before joining.
     */
    private CopyOnWriteArrayList<PictureInfo> pictureInfos = new CopyOnWriteArrayList<>();
    /**
     * Last argument to publishDynamic; stays 1 unless onCreate finds a positive "source_type"
     * extra.
     */
    private int sourceType = 1;
    private String tag = getClass().getSimpleName();

    /**
     * Passes an empty camera path, so onCreate adds no initial photo; only the text, topic and
     * comment settings carry over.
     */
    public static void launchFromText(Activity activity,
                                      String content,
                                      int topicId,
                                      String topicTitle,
                                      int whoCommentId,
                                      String whoCommentStr) {
        launch(activity, "", content, topicId, topicTitle, whoCommentId, whoCommentStr);
    }

    /**
     * Sets no "source_type" or "isH5" extra, so sourceType stays 1 and the success toast is the
     * plain one; a non-empty cameraPath becomes the first grid photo.
     */
    public static void launch(Activity activity,
                              String cameraPath,
                              String content,
                              int topicId,
                              String topicTitle,
                              int whoCommentId,
                              String whoCommentStr) {
        Intent intent = new Intent(activity, PublishDynamicAlbumActivity.class);
        intent.putExtra("camera_path", cameraPath);
        intent.putExtra("content_key", content);
        intent.putExtra("topic_key", topicId);
        intent.putExtra("topic_title_key", topicTitle);
        intent.putExtra("who_comment_id_key", whoCommentId);
        intent.putExtra("who_comment_str_key", whoCommentStr);

        activity.startActivity(intent);
    }

    /**
     * Same extras as launch plus sourceType, which onCreate applies only when it is above 0, and
     * fromH5, which the base class uses to pick the success toast.
     */
    public static void launchWithSource(Activity activity,
                                        String cameraPath,
                                        String content,
                                        int topicId,
                                        String topicTitle,
                                        int whoCommentId,
                                        String whoCommentStr,
                                        int sourceType,
                                        boolean fromH5) {
        Intent intent = new Intent(activity, PublishDynamicAlbumActivity.class);
        intent.putExtra("camera_path", cameraPath);
        intent.putExtra("content_key", content);
        intent.putExtra("topic_key", topicId);
        intent.putExtra("topic_title_key", topicTitle);
        intent.putExtra("who_comment_id_key", whoCommentId);
        intent.putExtra("who_comment_str_key", whoCommentStr);
        intent.putExtra("source_type", sourceType);
        intent.putExtra("isH5", fromH5);

        activity.startActivity(intent);
    }

    /**
     * super runs first so the base class can handle its own request codes. Request 1 appends
     * photos only on RESULT_OK. Request 2 comes from onClickNinePhotoItem's preview, and its
     * selection replaces the whole grid whatever the result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            publishText.setEnabled(true);
            photoLayout.addMoreData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        } else if (requestCode == 2) {
            photoLayout.setData(BGAPhotoPickerActivity.getSelectedPhotos(data));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate has already set the layout, bound the views and run setupListeners
        // here, so contentEdit and photoLayout exist before the extras are applied.
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            String content = intent.getStringExtra("content_key");
            int source = intent.getIntExtra("source_type", 0);
            if (source > 0) {
                sourceType = source;
            }
            contentEdit.setText(content);
            // Puts the cursor after the carried-over text.
            contentEdit.setSelection(content.length());

            String cameraPath = intent.getStringExtra("camera_path");
            // A photo taken from the text screen arrives here; publish is enabled because the grid
            // is now non-empty.
            if (!TextUtils.isEmpty(cameraPath)) {
                publishText.setEnabled(true);
                photoLayout.addLastItem(cameraPath);
            }
        }
    }

    @Override
    protected void bindViews(View contentView) {
        // The base fields, including contentEdit and publishText, are bound first; only the grid
        // lookup is specific to this screen.
        super.bindViews(contentView);
        photoLayout = (BGASortableNinePhotoLayout) contentView.findViewById(R.id.snpl_moment_add_photos);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_publish_dynamic_image;
    }

    @Override
    protected void setupListeners() {
        photoLayout.setDelegate(this);
        // The grid accepts nine items at most; the same limit is passed to the preview in
        // onClickNinePhotoItem.
        photoLayout.setMaxItemCount(9);

        // Registered with this activity as owner, so onDestroy can remove the same callback.
        FileBatchUploadManager.newInstance(this)
                .registerFileManagerCallback(this, new FileManagerCallback() {
                    @Override
                    public void success(UploadSucceedInfo uploadSucceedInfo) {
                        // Whichever callback brings the count up to imagePaths.size() decides the
                        // outcome. For example, with 3 photos reporting success, failure, success,
                        // the third callback submits with 2 URLs. If the last report is a failure,
                        // the successful uploads are submitted the same way; a toast shows only
                        // when none succeeded.
                        if (finishedCount != null) {
                            finishedCount.incrementAndGet();
                        }
                        // Stores the index given to addUploadQueue together with the URL, so
                        // submitPublish can sort the entries by the PictureInfo ordering rather
                        // than by arrival order.
                        PictureInfo pictureInfo = new PictureInfo();
                        pictureInfo.setPostion(uploadSucceedInfo.postion);
                        pictureInfo.setUrl(uploadSucceedInfo.remoteUrl);
                        pictureInfos.add(pictureInfo);
                        // imagePaths is non-null only after publish() has run.
                        if (imagePaths != null && finishedCount.get() >= imagePaths.size()) {
                            submitPublish();
                        }
                    }

                    @Override
                    public void failure(UploadFailureInfo uploadFailureInfo) {
                        if (finishedCount != null) {
                            finishedCount.incrementAndGet();
                        }
                        if (imagePaths != null && finishedCount.get() >= imagePaths.size()) {
                            if (!ListUtils.isEmpty(pictureInfos)) {
                                submitPublish();
                            } else {
                                // No upload succeeded, so nothing is submitted; dismissing the
                                // waiting dialog lets the user press publish again.
                                toast(getString(R.string.picturefailed));
                                getDialogManager().dismissWaitingDialog();
                            }
                        }
                    }
                });

        // Whitespace-only text disables publishing here, unless photos are already in the grid.
        contentEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (TextUtils.isEmpty(editable.toString().trim()) && ListUtils.isEmpty(photoLayout.getData())) {
                    publishText.setEnabled(false);
                } else {
                    publishText.setEnabled(true);
                }
            }
        });
    }

    // 优先使用沙盒路径，否则使用真实路径
    private Unit onPhotosSelected(ArrayList<LocalMedia> result) {
        // A null or empty selection leaves the grid and the button unchanged.
        if (result != null && !result.isEmpty()) {
            ArrayList<String> pathList = new ArrayList<>();
            for (int i = 0; i < result.size(); i++) {
                pathList.add(!TextUtils.isEmpty(result.get(i).getSandboxPath())
                        ? result.get(i).getSandboxPath() : result.get(i).getRealPath());
            }
            publishText.setEnabled(true);
            photoLayout.addMoreData(pathList);
        }
        // The picker callback is a Kotlin function returning Unit; null is returned as that value.
        return null;
    }

    @Override
    public void onClickAddNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, ArrayList<String> models) {
        // The picked media come back through onPhotosSelected, not through onActivityResult
        // request 1.
        PictureSelectorHelper.INSTANCE.openGallery2(this, this::onPhotosSelected, true, false, false);
    }

    @Override
    public void onClickDeleteNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        photoLayout.removeItem(position);
        // This check does not trim the text, so whitespace-only text keeps publish enabled after
        // the last photo is removed, unlike the text watcher.
        if (TextUtils.isEmpty(contentEdit.getText().toString()) && ListUtils.isEmpty(photoLayout.getData())) {
            publishText.setEnabled(false);
        } else {
            publishText.setEnabled(true);
        }
    }

    @Override
    public void onClickNinePhotoItem(BGASortableNinePhotoLayout sortableNinePhotoLayout, View view, int position, String model, ArrayList<String> models) {
        // Previews every grid photo starting at the tapped one, all preselected; the result comes
        // back under request 2 and replaces the grid.
        Intent photoPickerPreviewIntent = new BGAPhotoPickerPreviewActivity.IntentBuilder(this)
                .previewPhotos(models)
                .selectedPhotos(models)
                .maxChooseCount(photoLayout.getMaxItemCount())
                .currentPosition(position)
                .isFromTakePhoto(false)
                .build();
        startActivityForResult(photoPickerPreviewIntent, 2);
    }

    /**
     * Nothing is recorded here; publish() reads the current order from photoLayout.getData() when
     * it runs.
     */
    @Override
    public void onNinePhotoItemExchanged(BGASortableNinePhotoLayout sortableNinePhotoLayout, int fromPosition, int toPosition, ArrayList<String> models) {
    }

    @Override
    protected void publish() {
        uploadedUrls = new StringBuffer();
        finishedCount = new AtomicInteger(0);
        pictureInfos.clear();
        imagePaths = photoLayout.getData();
        getDialogManager().showWaitingDialog(this, getString(R.string.waiting_text));
        if (!ListUtils.isEmpty(imagePaths)) {
            int i = 0;
            // Each path is queued with its grid index; for example, three photos are queued as 0,
            // 1 and 2, and those indexes come back in uploadSucceedInfo.postion.
            while (i < imagePaths.size()) {
                FileBatchUploadManager.newInstance(this)
                        .addUploadQueue(imagePaths.get(i), i, this);
                i++;
            }
        } else {
            // A text-only submission still uses post type 2 and an empty URL string.
            getPresenter().publishDynamic(
                    contentEdit.getText().toString(),
                    "",
                    uploadedUrls.toString(),
                    whoCommentId,
                    "",
                    topicId,
                    2,
                    0,
                    sourceType);
        }
    }

    /**
     * Reached only from the upload callbacks once every queued upload has reported. Entries with
     * URLs a, b and c give "a,b,c"; the last one gets no trailing comma.
     */
    private void submitPublish() {
        if (!ListUtils.isEmpty(pictureInfos)) {
            for (int i = 0; i < pictureInfos.size(); i++) {
                Collections.sort(pictureInfos);
                if (i == pictureInfos.size() - 1) {
                    uploadedUrls.append(pictureInfos.get(i).getUrl());
                } else {
                    uploadedUrls.append(pictureInfos.get(i).getUrl()).append(",");
                }
            }
        }

        // The presenter answers through the base showEmpty on success or showReportFail on
        // failure, and both dismiss the waiting dialog.
        getPresenter().publishDynamic(
                contentEdit.getText().toString(),
                "",
                uploadedUrls.toString(),
                whoCommentId,
                "",
                topicId,
                2,
                0,
                sourceType);
    }

    @Override
    protected void onDestroy() {
        // The upload callback is removed before the activity is torn down.
        FileBatchUploadManager.newInstance(this).unregisterFileManagerCallback(this);
        super.onDestroy();
    }

    /**
     * Receives an uploaded photo URL through the core client mechanism and forwards it to
     * requestAddPhoto; onRequestAddPhoto or onRequestAddPhotoFaith then closes the waiting dialog.
     */
    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhoto(String url) {
        CoreManager.getCore(IUserCore.class).requestAddPhoto(url);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUploadPhotoFail() {
        toast("操作失败，请检查网络");
        getDialogManager().dismissWaitingDialog();
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestAddPhoto() {
        getDialogManager().dismissWaitingDialog();
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestAddPhotoFaith(String msg) {
        toast(msg);
        getDialogManager().dismissWaitingDialog();
    }

    /**
     * A photo wall list replaces the whole grid and enables publish.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onSquaredPaper9ViewList(ArrayList<String> wallUrls) {
        publishText.setEnabled(true);
        photoLayout.setData(wallUrls);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestDeletePhoto() {
        getDialogManager().dismissWaitingDialog();
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestDeletePhotoFaith(String msg) {
        toast(getString(R.string.failed_to_upload));
        getDialogManager().dismissWaitingDialog();
    }

    /**
     * Back goes to the exit confirmation instead of closing; returning true consumes the key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
