/*
 * Wraps PictureSelector for previewing images, picking them from the gallery and taking photos,
 * and hands each selected LocalMedia list to a lambda supplied by the caller. openGallery2 and
 * openCamera2 first check for a storage or media permission, chosen by API level, together with
 * CAMERA. If the check fails, they request the permissions and return without opening anything. If
 * it passes, they build a selector that copies each file into the app sandbox, add the crop and
 * compress engines from the two factory methods, and wrap the caller's lambda in a listener that
 * forwards results and ignores cancellation.
 */
package com.lorlarel.xbd.utils.image

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Build
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnExternalPreviewEventListener
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.luck.picture.lib.utils.SandboxTransformUtils
import com.lorlarel.momi.R
import com.lorlarel.xbd.ui.common.permission.PermissionHelper
import style.PictureSelectorStyleFactory

/**
 * 图片选择辅助工具
 *
 * 封装 PictureSelector 库的常见调用方式，
 * 统一了相机拍照 / 相册选图的权限申请、引擎配置及结果回调处理。
 */
object PictureSelectorHelper {

    /**
     * 打开图片预览界面
     *
     * @param context 上下文
     * @param position 初始预览位置（从 0 开始）
     * @param list 待预览的媒体列表
     */
    @JvmStatic
    @SuppressLint("SourceLockedOrientationActivity")
    fun openPreview2(
        context: Context,
        position: Int,
        list: ArrayList<LocalMedia>
    ) {
        PictureSelector.create(context)
            .openPreview()
            .setLanguage(-1)
            .setImageEngine(ImageEngineFactory.create())
            .setSelectorUIStyle(PictureSelectorStyleFactory.create(context))
            .isPreviewFullScreenMode(false)
            .setExternalPreviewEventListener(object : OnExternalPreviewEventListener {
                // Delete events from the preview are ignored, and a long press reports false to
                // the library.
                override fun onPreviewDelete(position: Int) {
                }

                override fun onLongPressDownload(context: Context, media: LocalMedia?): Boolean {
                    return false
                }
            })
            .startActivityPreview(position, false, list)
    }

    /**
     * 压缩引擎（内部工厂方法），enable 为 false 时返回 null
     */
    fun createCompressEngine(enable: Boolean): PictureCompressEngine? {
        // Gallery callers choose this flag themselves, while openCamera2 always passes true.
        return if (enable) {
            PictureCompressEngine()
        } else {
            null
        }
    }

    /**
     * 裁剪引擎（内部工厂方法），enable 为 false 时返回 null
     */
    fun createCropEngine(enable: Boolean): PictureCropEngine? {
        return if (enable) {
            PictureCropEngine()
        } else {
            null
        }
    }

    /**
     * On cancel the success lambda is not called, so the caller gets no callback at all when the
     * user backs out.
     */
    private class GalleryResultListener(
        val success: (list: ArrayList<LocalMedia>) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
        }

        override fun onResult(result: ArrayList<LocalMedia>) {
            success(result)
        }
    }

    /**
     * Behaves the same as GalleryResultListener: results are forwarded and cancellation produces
     * no callback.
     */
    private class CameraResultListener(
        val success: (list: ArrayList<LocalMedia>) -> Unit
    ) : OnResultCallbackListener<LocalMedia> {
        override fun onCancel() {
        }

        override fun onResult(result: ArrayList<LocalMedia>) {
            success(result)
        }
    }

    /**
     * 打开相册选择图片
     *
     * compress / crop 控制是否压缩、裁剪，isSingle 为 true 时单选，否则多选。
     */
    fun openGallery2(
        activity: Activity,
        success: (ArrayList<LocalMedia>) -> Unit,
        compress: Boolean,
        crop: Boolean,
        isSingle: Boolean
    ) {
        // API 32 (S_V2) and below use WRITE_EXTERNAL_STORAGE. From API 33, READ_MEDIA_IMAGES is
        // used in its place. CAMERA is part of the set in both cases, even for picking from the
        // gallery.
        val NEED_PERMISSIONS = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ) else arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        // The picker is built only when this check passes; otherwise the else branch runs.
        if (PermissionHelper.hasPermissions(activity, *NEED_PERMISSIONS)) {
            PictureSelector.create(activity)
                // 选择媒体类型：ofImage() 表示仅选图片
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(ImageEngineFactory.create())
                // 将选中的文件拷贝到应用沙盒目录
                .setSandboxFileEngine { context, srcPath, mineType, callback ->
                    if (callback != null) {
                        // Passes the original path together with the path of its sandbox copy.
                        // When callback is null, no copy is made.
                        callback.onCallback(
                            srcPath,
                            SandboxTransformUtils.copyPathToSandbox(context, srcPath, mineType)
                        )
                    }
                }
                .setImageSpanCount(3)    //每行显示个数
                .setSelectionMode(if (isSingle) 1 else 2)        /* 1表示 单选 2表示多选 */
                .setMaxSelectNum(9)      /* 最多选择数*/
                .isDirectReturnSingle(false)// 单选模式下不直接返回图片
                .setCropEngine(createCropEngine(crop))
                .setCompressEngine(createCompressEngine(compress))
                .setLanguage(-1)
                .forResult(GalleryResultListener(success))
        } else {
            // After the request this method simply returns, and the picker is not opened here once
            // permission is granted, so openGallery2 has to be called again.
            PermissionHelper.requestPermissions(
                activity,
                activity.getString(R.string.ask_camera),
                1,
                *NEED_PERMISSIONS
            )
        }
    }

    /**
     * 打开相机拍照功能，拍照后进行裁剪与压缩
     */
    fun openCamera2(
        activity: Activity,
        success: (ArrayList<LocalMedia>) -> Unit,
    ) {
        // Uses the same API-dependent permission set as openGallery2.
        val NEED_PERMISSIONS = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        ) else arrayOf(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.CAMERA)
        if (PermissionHelper.hasPermissions(activity, *NEED_PERMISSIONS)) {
            // Captures images only. Crop and compress are always on here, whatever the caller
            // wants, because both factories are given true.
            PictureSelector.create(activity)
                .openCamera(SelectMimeType.ofImage())
                .setCropEngine(ImageCropHelper::startCrop)
                .setSandboxFileEngine { context, path, mineType, callback ->
                    if (callback != null) {
                        // Copies the captured file into the sandbox the same way as the gallery
                        // path, and skips the copy when callback is null.
                        callback.onCallback(
                            path,
                            SandboxTransformUtils.copyPathToSandbox(context, path, mineType)
                        )
                    }
                }
                .setCropEngine(createCropEngine(true))
                .setCompressEngine(createCompressEngine(true))
                .setLanguage(-1)
                .forResult(CameraResultListener(success))
        } else {
            // As in openGallery2, the camera is not opened from here after permission is granted;
            // the caller has to invoke openCamera2 again.
            PermissionHelper.requestPermissions(
                activity,
                activity.getString(R.string.ask_camera),
                1,
                *NEED_PERMISSIONS
            )
        }
    }

}
