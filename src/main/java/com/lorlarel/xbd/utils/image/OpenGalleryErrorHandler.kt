package com.lorlarel.xbd.utils.image

import functions.RxConsumer

class OpenGalleryErrorHandler(private val errorConsumer: RxConsumer<Throwable>) : Function1<Throwable, Unit> {

    /**
     * Logs, then forwards the same throwable unchanged to errorConsumer.
     */
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        errorConsumer.accept(throwable)
    }
}
