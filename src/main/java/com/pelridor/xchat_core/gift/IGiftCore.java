/*
 * Declares the gift service as one ICore: void calls that start a list fetch or send a gift, and
 * accessors that return gift lists or a single GiftInfo directly. The room id is a String in
 * getGiftList but a long in the other methods that take a room. Sends differ by target: one uid, a
 * uid list, a box gift with an extra type, a speak gift with a mic position and text, or a
 * personal NIM message.
 */
package com.pelridor.xchat_core.gift;

import com.pelridor.xchat_framework.coremanager.ICore;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * Gift panel data and gift sending. Results arrive through IGiftCoreClient.
 * giftType of a send is the panel tab it came from: 0 normal, 1 backpack, 2 CP, 3 exclusive.
 */
public interface IGiftCore extends ICore {

    void getGiftList(String roomUid);

    void getExcluGiftList(long roomUid);

    void getBackPackGift();

    void getTimelinessGift(long roomUid, int type);

    List<GiftInfo> getGiftInfosByType(int giftType);

    List<GiftInfo> getGiftExclus();

    List<GiftInfo> getGiftBackPack();

    GiftInfo findGiftInfoById(int giftId);

    void sendRoomGift(boolean isExcluGift, int giftId, long targetUid, long roomUid, int giftNum, int goldPrice, int giftType);

    void sendRoomMultiGift(boolean isExcluGift, int giftId, List<Long> targetUids, long roomUid, int giftNum, int goldPrice, int giftType);

    void sendRoomGiftBoxGift(int giftId, List<Long> targetUids, long roomUid, int giftType, int type);

    void sendRoomSpeakGift(boolean isExcluGift, int giftId, long targetUid, long roomUid, int giftNum, int goldPrice, int micPosition, String text);

    /**
     * The container is passed as a WeakReference, so passing it does not by itself keep the object
     * alive while the send is in flight.
     */
    void sendPersonalGiftToNIM(int giftId, long targetUid, int giftNum, int goldPrice, WeakReference<?> container, int giftType);

    void sendPersonalGiftToNIMByPublishDynamic(int giftId, long targetUid, int giftNum, int goldPrice, int giftType);

    void sendLotteryMeg(EggGiftInfo giftInfo, int count);
}
