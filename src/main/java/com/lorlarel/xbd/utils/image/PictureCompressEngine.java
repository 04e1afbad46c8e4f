/*
 * A compress engine for the picture selector that hands the selected Uris to Luban. ignoreBy(200)
 * leaves files under 200 KB uncompressed, and each output gets a name built by
 * DateUtils.getCreateFileName with the prefix "CMP_" and the source extension. Each result goes
 * back through the callback, keyed by the index Luban passes, with the compressed file's absolute
 * path or with null on error.
 */
package com.lorlarel.xbd.utils.image;

import android.content.Context;
import android.net.Uri;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener;
import com.luck.picture.lib.utils.DateUtils;

import java.io.File;
import java.util.ArrayList;

import top.zibin.luban.Luban;
import top.zibin.luban.OnNewCompressListener;

/**
 * 图片压缩
 */
public class PictureCompressEngine implements CompressFileEngine {

    /**
     * 判断是否需要压缩
     */
    private static boolean isNeedCompress(String path) {
        // 路径包含图片格式且不是网络地址时压缩
        if (PictureMimeType.isUrlHasImage(path) && !PictureMimeType.isHasHttp(path)) {
            return true;
        }
        // 图片路径不是gif图片则压缩处理
        return !PictureMimeType.isUrlHasGif(path);
    }

    @Override
    public void onStartCompress(Context context, ArrayList<Uri> source,
                                OnKeyValueResultCallbackListener callback) {
        Luban.with(context).load(source).ignoreBy(200).setRenameListener(filePath -> {
            // Keeps the source extension, so "/a/b.jpg" gives ".jpg". A path without a dot gets
            // ".png".
            int indexOf = filePath.lastIndexOf(".");
            String postfix = indexOf != -1 ? filePath.substring(indexOf) : ".png";
             //添加压缩文件的前缀
            return DateUtils.getCreateFileName("CMP_") + postfix;

        }).filter(PictureCompressEngine::isNeedCompress)//根据Uri或path判断是否需要进行压缩
                .setCompressListener(new OnNewCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(String index, File compressFile) {
                        if (callback != null) {
                            // The index key lets the selector match this output to its source
                            // item.
                            callback.onCallback(index, compressFile.getAbsolutePath());
                        }
                    }

                    @Override
                    public void onError(String index, Throwable e) {
                        if (callback != null) {
                            // A null path reports that this item failed to compress.
                            callback.onCallback(index, null);
                        }
                    }
                }).launch();
    }
}
