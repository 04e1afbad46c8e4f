/*
 * View callbacks for auction ranking lists, delivering the total and the weekly
 * AuctionListUserInfo lists separately, plus toast helpers.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.auction.bean.AuctionListUserInfo;

import java.util.List;

public interface IAuctionListView extends MvpView {

    void onRequestTotalAuctionList(List<AuctionListUserInfo> list);

    void onRequestWeekAuctionList(List<AuctionListUserInfo> list);

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
