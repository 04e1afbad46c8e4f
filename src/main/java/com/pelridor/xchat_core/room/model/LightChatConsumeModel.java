package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import ji.f_2;
import ji.t_2;

import callback.DataCallback;

import java.util.List;

import io.reactivex.rxjava3.schedulers.Schedulers;

import lf.b_2;

import mf.l_2;

public class LightChatConsumeModel extends BaseMvpModel {

    private final LightChatConsumeService mLightChatConsumeService = RxNet.create(LightChatConsumeService.class);

    /**
     * Fetches the consume list of the room identified by uid; the outcome reaches the caller only
     * through the callback passed to execute.
     */
    public void getRoomConsumeList(long uid,  DataCallback<List<RoomConsumeInfo>> callback) {
        l_2<ServiceResult<List<RoomConsumeInfo>>> flowable =
                mLightChatConsumeService.getRoomConsumeList(uid)
                        .H(Schedulers.b())
                        .L(Schedulers.b())
                        .v(b_2.e());
        execute(flowable, callback);
    }

    public interface LightChatConsumeService {
        /**
         * The uid argument is sent under the parameter name "uid" to the roomctrb/query endpoint.
         */
        @f_2("roomctrb/query")
        l_2<ServiceResult<List<RoomConsumeInfo>>> getRoomConsumeList(@t_2("uid")long uid);
    }
}
