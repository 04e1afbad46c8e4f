/*
 * A function that prints a Throwable's stack trace and then passes it on to errorConsumer.
 */
package com.lorlarel.xbd.utils.image

import io.reactivex.rxjava3.functions.Consumer

class OpenGalleryErrorHandler(private val errorConsumer: Consumer<Throwable>) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        errorConsumer.accept(throwable)
    }
}
