package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import callback.DataCallback;

import ji.o_2;
import ji.t_2;

import io.reactivex.rxjava3.schedulers.Schedulers;

import lf.b_2;

import mf.l_2;

public class LightChatRoomModel extends RoomBaseModel {

    private final LightChatRoomService mLightChatRoomService = RxNet.create(LightChatRoomService.class);

    /**
     * The ticket and uid are read from IAuthCore on every call, not stored, so the request always
     * carries whichever account is current when praise is invoked.
     */
    public void praise(int type, long likedUid, DataCallback<String> callback) {
        l_2<ServiceResult<String>> flowable =
                mLightChatRoomService.praise(CoreManager.getCore(IAuthCore.class).getTicket(),
                        CoreManager.getCore(IAuthCore.class).getCurrentUid(), type, likedUid)
                        .H(Schedulers.b())
                        .L(Schedulers.b())
                        .v(b_2.e());
        execute(flowable, callback);
    }

    public interface LightChatRoomService {
        /**
         * type and likedUid are passed through unchanged; only the caller decides their values.
         */
        @o_2("fans/like")
        l_2<ServiceResult<String>> praise(@t_2("ticket") String ticket, @t_2("uid") long uid, @t_2("type") int type
                , @t_2("likedUid") long likedUid);
    }
}
