/*
 * Shows one image full screen from a URL or a local path, with an optional selection checkbox.
 * start packs the URL, the source type and the checkbox flags into intent extras, and loadImage
 * reads them back in onCreate. Type 2 is loaded as a local Uri or File and has the save button
 * hidden. Any other type is loaded as a network URL and gets a visible save button, which saves
 * through BitmapLoader and BitmapSaveCallback. Checkbox taps are broadcast to IMMessageCoreClient
 * listeners, and onDestroy releases the loader.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;
import app.common.BitmapLoader;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.github.chrisbanes.photoview.PhotoView;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import java.io.File;

import app.ui.presenter.ThrottledClickListener;
public class PicFullScreenViewActivity extends BaseActivity {

    private PhotoView photoView;
    private BitmapLoader imageLoader;
    private String imageUrl;
    private Bitmap bitmap;
    private int urlType;

    // 用于控制复选框显示和状态
    private boolean showCheckbox = false;
    private boolean checkboxSelected;
    private CheckBox checkBox;

    /**
     * 释放资源
     */
    private void releaseImage() {
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
        bitmap = null;
    }

    private void onPhotoClick(View view) {
        finish();
    }

    private void onLayoutClick(View view) {
        finish();
    }

    private void onSaveClick(View view) {
        // A null URL is passed on as an empty string. The loaded bitmap goes to
        // BitmapSaveCallback, which saves it against this activity.
        imageLoader.loadBitmap(imageUrl != null ? imageUrl : "", new BitmapSaveCallback(this));
    }

    private void notifySelectionUpdate() {
        if (showCheckbox) {
            // A CheckBox toggles its state before click listeners run, so this reads the new
            // state: 1 means checked, 2 means unchecked.
            int status = checkBox.isChecked() ? 1 : 2;
            // The payload is the URL and the status joined by a comma, for example "pic.jpg,1",
            // delivered to IMMessageCoreClient clients by method name.
            CoreManager.notifyClients(IMMessageCoreClient.class, "onPictureSelectUpdate",
                    imageUrl + "," + status);
        }
    }

    private void loadImage() {
        if (getIntent() != null) {
            imageUrl = getIntent().getStringExtra("imgUrl");
            urlType = getIntent().getIntExtra("urlType", 0);
            // 获取复选框相关参数
            showCheckbox = getIntent().getBooleanExtra("isCheckbox", false);
            checkboxSelected = getIntent().getBooleanExtra("isSelected", false);
        }

        // With a null or empty URL, no dialog is shown and nothing is loaded, but the checkbox
        // settings below still apply.
        if (imageUrl != null && imageUrl.length() > 0) {
            getDialogManager().showProgressDialog(this, getString(R.string.waiting_text));
            // 去掉缩略图参数，加载原图
            String url = imageUrl.replace("?imageView2/0/w/100/h/100", "?imageslim");

            if (urlType == 2) {
                // 根据 SDK 版本选择加载方式
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    ImageLoader.displayUriWithCallback(this, Uri.parse(url), photoView, getDialogManager());
                } else {
                    ImageLoader.displayFileWithCallback(this, new File(url), photoView, getDialogManager());
                }
                // Saving is offered only for the network branch.
                findViewById(R.id.tv_baocun).setVisibility(View.GONE);
            } else {
                // 网络图片加载
                if (bitmap != null) {
                    ImageLoader.displayUrlWithCallback(this, url, photoView, getDialogManager(), bitmap);
                } else {
                    ImageLoader.displayUrlWithCallback(this, url, photoView, getDialogManager(), null);
                }
                findViewById(R.id.tv_baocun).setVisibility(View.VISIBLE);
            }
        }

        // 设置复选框显示和选中状态
        if (showCheckbox) {
            // The checkbox is touched only when requested. Otherwise it keeps its layout state.
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkboxSelected);
        }
    }

    private void setListeners() {
        findViewById(R.id.iv_photoview).setOnClickListener(this::onPhotoClick);
        findViewById(R.id.layout).setOnClickListener(this::onLayoutClick);
        findViewById(R.id.tv_baocun).setOnClickListener(this::onSaveClick);
        // The click goes through ThrottledClickListener instead of a plain listener, so a
        // notification is sent only from onThrottledClick.
        checkBox.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                notifySelectionUpdate();
            }
        });
    }

    /**
     * urlType 2 marks a local image. Any other value is treated as a network URL.
     */
    public static void start(Context context, String imgUrl, int urlType, boolean showCheckbox, boolean isSelected) {
        Intent intent = new Intent(context, PicFullScreenViewActivity.class);
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("urlType", urlType);
        intent.putExtra("isCheckbox", showCheckbox);
        intent.putExtra("isSelected", isSelected);
        context.startActivity(intent);
    }

    private void init() {
        photoView = findViewById(R.id.iv_photoview);
        checkBox = findViewById(R.id.checkbox);
        imageLoader = new BitmapLoader(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_picfullscreenview);

        // 初始化
        init();
        setListeners();
        loadImage();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This drops the loader and the bitmap reference after the base class has been torn down.
        releaseImage();
    }
}
