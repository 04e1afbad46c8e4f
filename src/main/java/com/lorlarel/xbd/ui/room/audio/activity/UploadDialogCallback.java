/*
 * Listens for the confirm and cancel buttons of the upload prompt opened from MusicListActivity,
 * keeping a reference to that activity.
 */
package com.lorlarel.xbd.ui.room.audio.activity;

import app.dialog2.MessageDialog;

class UploadDialogCallback implements MessageDialog.ConfirmListener {
    final MusicListActivity activity;

    UploadDialogCallback(MusicListActivity activity) {
        this.activity = activity;
    }

    //取消
    @Override
    public void onCancel() {

    }

    //确认按钮
    @Override
    public void onConfirm() {

    }
}
