/*
 * Uploads the file inside an UpFileInfo to S3 under a key of the form "android/<generated id>",
 * and reports the outcome to the two consumers through UploadTransferListener. It implements
 * Function1, so it can be passed wherever a Kotlin (UpFileInfo) -> Unit function is expected.
 */
package com.lorlarel.xbd.utils.image

import android.content.Context
import com.pelridor.xchat_core.bean.UpFileInfo
import com.pelridor.xchat_framework.util.util.UniqueIdUtil
import io.reactivex.rxjava3.functions.Consumer

class OpenGalleryUploadHandler(
    private val errorConsumer: Consumer<Throwable>,
    private val context: Context,
    private val successConsumer: Consumer<UpFileInfo>
) : Function1<UpFileInfo, Unit> {

    override fun invoke(upFileInfo: UpFileInfo) {
        val file = upFileInfo.file
        val id = UniqueIdUtil.generate()
        val key = "android/$id"
        // A missing file is reported as an error and nothing is uploaded.
        if (file == null) {
            errorConsumer.accept(Throwable("file is null"))
            return
        }
        val transferObserver = S3UploadHelper.uploadFile(context, key, file)
        // If uploadFile returns null, no listener is attached and neither consumer is ever called.
        transferObserver?.setTransferListener(
            UploadTransferListener(key, successConsumer, upFileInfo, errorConsumer)
        )
    }
}
