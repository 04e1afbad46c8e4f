/*
 * View callbacks for the auction mic queue ranking: one success carrying the queue entries, one
 * failure carrying a message, plus toasts.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;

import java.util.List;

public interface IAuctionMicrRankView extends MvpView {

    void getMicQueueListQueueSuc(List<RoomAuctionRankMicrInfo> roomAuctionRankMicrInfoList);

    void getMicQueueListQueueFail(String info);

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
