/*
 * Picture-sending action. onClick starts a camera capture with REQUEST_TAKE_PHOTO, and onPicked
 * compresses the chosen file and sends it as an image message to the container's session.
 */
package com.netease.nim.uikit.session.actions;

import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.File;

/**
 * Sends a picture: onPicked gets the chosen file, onClick opens the camera.
 */
public class ImageAction extends BaseAction {
    public static final int REQUEST_TAKE_PHOTO = 0x301;

    public ImageAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // If no app handles the capture intent, the click does nothing.
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivityForResult(intent, REQUEST_TAKE_PHOTO);
        }
    }

    public void onPicked(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        // compressImage returns the original file when it can't decode it, so compressed is
        // non-null here.
        File compressed = BitmapUtil.compressImage(file, getActivity());
        IMMessage message = MessageBuilder.createImageMessage(getAccount(), getSessionType(), compressed, compressed.getName());
        sendMessage(message);
    }
}
