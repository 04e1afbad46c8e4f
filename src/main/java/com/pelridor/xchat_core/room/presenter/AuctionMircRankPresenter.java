/*
 * Fetches an auction room's microphone queue ranking through the shared `AuctionModel` and reports
 * the outcome to the attached view. A non-empty list goes to the success callback. Every other
 * outcome becomes a failure message, except a null response, which is dropped.
 */
package com.pelridor.xchat_core.room.presenter;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;
import com.pelridor.xchat_core.room.model.AuctionModel;
import com.pelridor.xchat_core.room.view.IAuctionMicrRankView;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;

import app.logging.AppLog;

public class AuctionMircRankPresenter extends MvpPresenter<IAuctionMicrRankView> {
    private AuctionModel auctionModel;

    public AuctionMircRankPresenter() {
        auctionModel = AuctionModel.get();
    }

    /**
     * `roomId` and `roomType` are final so that the callback can log them when the response
     * arrives.
     */
    public void getMicrQueuelistQueue(final long roomId, final int roomType) {
        auctionModel.getMicQueueListQueue(roomId, roomType, new OkHttpManager.MyCallBack<ServiceResult<List<RoomAuctionRankMicrInfo>>>() {
            @Override
            public void onError(Exception e) {
                // Skips reporting when no view is attached or the exception is null.
                if (getMvpView() != null && e != null) {
                    getMvpView().getMicQueueListQueueFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<RoomAuctionRankMicrInfo>> response) {
                // A null response is ignored, so the view receives no callback for it.
                if (response != null) {
                    AppLog.error(" onResponse  roomId " + roomId + " roomType " + roomType + " " + response.toString());
                    if (response.isSuccess()) {
                        if (getMvpView() == null) {
                            return;
                        }
                        // A successful result with null or empty data is treated as a failure and
                        // passes the server's message to the view.
                        if (response.getData() != null && response.getData().size() > 0) {
                           List<RoomAuctionRankMicrInfo> list =  response.getData();
                            getMvpView().getMicQueueListQueueSuc(list);
                        } else {
                            getMvpView().getMicQueueListQueueFail(response.getMessage());
                        }
                    } else {
                        // A non-success result is routed through `onError` with a fixed message.
                        // That path again checks for an attached view before reporting.
                        onError(new Exception("数据错误"));
                    }
                }
            }
        });
    }
}
