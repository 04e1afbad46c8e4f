package com.pelridor.xchat_core.room.auction;

import com.pelridor.xchat_core.room.auction.bean.AuctionInfo;
import com.pelridor.xchat_framework.coremanager.ICore;

/**
 * Room ID is a String in auctionStart and finishAuction but a long in auctionUp, and goodsId is
 * long in one and String in the other, so callers must pass the matching form to each.
 */
public interface IAuctionCore extends ICore {

    /**
 * 方法描述：开始竞术
 */
    void auctionStart(long shareUid, long goodsId, int augmentPrice, int auctionUid, int auctionTime, String roomId);

    /**
     * 方法描述：完成竞术
     *
     * @param auctionId 竞术加价ID
     * @param roomId    房间ID
     */
    void finishAuction(long auctionId, String roomId);

/**
 * 方法描述：竞术加价
 */
    void auctionUp(long shareUid, long roomId, String goodsId, int paymentCoin, int auctionId);

    /**
     * 方法描述：查询本周本术（界面显示用）
     *
     * @param roomId 房间ID
     */
    void requestWeekAuctionList(long roomId);

    /**
     * 方法描述：总榜（界面显示用）
     *
     * @param roomId 房间ID
     */
    void requestTotalAuctionList(long roomId);

    AuctionInfo getCurrentAuctionInfo();


}
