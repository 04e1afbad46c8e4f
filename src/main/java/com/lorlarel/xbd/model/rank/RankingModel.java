package com.lorlarel.xbd.model.rank;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.bean.RankingInfo;
import com.pelridor.xchat_core.bean.RankingResultInfo;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.queue.bean.RoomConsumeRanking;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;

/**
 * Ranking requests: a list by rank type (wealth, charm ...) and period (day, week, month), the
 * current user's own place in it, and the consumption ranking of a room.
 */
public class RankingModel {

    private final MomiApi api = RxNet.create(MomiApi.class);

    public Single<ServiceResult<RankingResultInfo>> getRankingList(int type, int dateType) {
        return api.getRankingList(type, dateType).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<RankingInfo>> getRankingInfo(int type, int dateType) {
        return api.getRankingMe(type, dateType).compose(RxHelper.handleSchedulers());
    }

    public Single<ServiceResult<RoomConsumeRanking>> getRoomConsumeList(long roomUid, int type, int dataType) {
        return api.getRoomRankingList(roomUid, type, dataType).compose(RxHelper.handleSchedulers());
    }
}
