/*
 * Turns S3 transfer callbacks into consumer calls. An error becomes a Throwable sent to
 * errorConsumer. Reaching COMPLETED sends a new UpFileInfo whose URL is built from the upload key
 * and which keeps the original isThumbnail flag. Progress updates and all other states are
 * ignored.
 */
package com.lorlarel.xbd.utils.image

import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.pelridor.xchat_core.bean.UpFileInfo
import io.reactivex.rxjava3.functions.Consumer

// 文件上传完成监听
class UploadTransferListener(private val key: String, private val successConsumer: Consumer<UpFileInfo>,
                             private val upFileInfo: UpFileInfo, private val errorConsumer: Consumer<Throwable>
) : TransferListener {
    override fun onError(id: Int, e: Exception?) {
        e?.printStackTrace();
        // A fixed fallback message is used when the exception or its message is null.
        errorConsumer.accept(Throwable(e?.message ?: "AmazonS3Util onError"))
    }

    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {

    }

    override fun onStateChanged(id: Int, state: TransferState?) {
        if (state == TransferState.COMPLETED) {
            val picUrl = S3UploadHelper.buildFileUrl(key)
            successConsumer.accept(UpFileInfo(picUrl, null, upFileInfo.isThumbnail))
        }
    }
}
