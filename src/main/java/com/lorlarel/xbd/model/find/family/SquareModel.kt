/*
 * Fetches the client channel: the SquareApi proxy is created on first use, and handleCommon turns
 * Single<ServiceResult<SquareChannel>> into Single<SquareChannel>.
 */
package com.lorlarel.xbd.model.find.family

import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.SquareChannel
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import retrofit2.http.GET
import io.reactivex.rxjava3.core.Single

object SquareModel {

    /**
     * lazy delays RxNet.create until the first getClientChannel call; Kotlin's default lazy is
     * synchronized, so concurrent first calls share one instance.
     */
    private val api = lazy { RxNet.create(SquareApi::class.java) }

    private fun getApi() = api.value

    fun getClientChannel(): Single<SquareChannel> {
        return getApi().getClientChannel().compose(RxHelper.handleCommon())
    }

    interface SquareApi {

        @GET("/client/channel")
        fun getClientChannel(): Single<ServiceResult<SquareChannel>>


    }
}
