/*
 * Compresses one image file twice on whatever thread runs this task and uploads both results
 * through the file core. If either compression returns null, nothing is uploaded; instead the
 * fragment's dialog is dismissed and a toast is shown.
 */
package app.priterix;

import com.netease.nim.uikit.common.util.media.BitmapUtil;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.UniqueIdUtil;

import java.io.File;

final class CompressAndUploadTask implements Runnable {

    private final PriteRixRoomFragment fragment;
    private final File file;

    CompressAndUploadTask(PriteRixRoomFragment fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void run() {
        // A fresh unique id prefixes the output name, so repeated runs do not share a file name.
        // The second name appends to this one, so the two outputs of a run stay distinct.
        String filePath = UniqueIdUtil.newId() + "_compressImage";
        File compressFile = BitmapUtil.compressImagePublicScreen(file, fragment.context, 0, 0, false, filePath);
        String path2 = filePath + "resetSize";
        // Both passes read the original file, not the first pass's output.
        File compressFile2 = BitmapUtil.compressImagePublicScreen(file, fragment.context, 100, 100, true, path2);

        // Both variants must exist. If only one compressed, neither is uploaded.
        if (compressFile != null && compressFile2 != null) {
            CoreManager.getCore(IFileCore.class).uploadImgPublicScreenAws(compressFile.getPath(), "PriteRixRoomFragmentcompressFile");
            CoreManager.getCore(IFileCore.class).uploadImgPublicScreenAws(compressFile2.getPath(), "HomePartyRoomFragmentcompressFile2");
        } else {
            fragment.getDialogManager().dismissDialog();
            fragment.toast("图片压缩失败，无法发送");

        }
    }
}
