package com.lorlarel.xbd.model.find.family

import com.pelridor.xchat_core.net.rxnet.RxHelper
import com.pelridor.xchat_core.net.rxnet.RxNet
import com.pelridor.xchat_core.user.bean.SquareChannel
import com.pelridor.xchat_framework.http_image.result.ServiceResult
import ji.f_2
import mf.s_2

object SquareModel {

    /**
     * Built on first use, then shared by all callers of this singleton object.
     */
    private val api = lazy { RxNet.create(SquareApi::class.java) }

    private fun getApi() = api.value

    /**
     * handleCommon turns ServiceResult<SquareChannel> into a plain SquareChannel stream.
     */
    fun getClientChannel(): s_2<SquareChannel> {
        return getApi().getClientChannel().b(RxHelper.handleCommon())
    }

    interface SquareApi {

        @f_2("/client/channel")
        fun getClientChannel(): s_2<ServiceResult<SquareChannel>>


    }
}
