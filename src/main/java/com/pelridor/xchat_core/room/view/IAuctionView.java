/*
 * Contract for the auction room screen, which also inherits follow callbacks from IFollowView.
 * Click handlers for the auctioneer, master and compere seats and for the bottom buttons sit
 * beside presenter results for bidding, starting and ending an auction, the bid ranking, the mic
 * queue and going up on mic. Most server calls report back through a Suc/Fail pair, and each
 * failure carries a message string.
 */
package com.pelridor.xchat_core.room.view;

import android.util.SparseArray;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.follow.IFollowView;
import com.pelridor.xchat_core.room.bean.RoomAuctionRankMicrInfo;
import com.pelridor.xchat_core.room.bean.RoomAuctionTopThreeInfo;
import com.pelridor.xchat_core.room.bean.RoomAuctionUserInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;

import java.util.List;

import menu.MenuItem;
public interface IAuctionView extends MvpView, IFollowView {

    void showOwnerSelfInfo(IMChatRoomMember roomMember);

    /**
     * Receives the menu items to show when a mic avatar is tapped.
     */
    void showMicAvatarClickDialog(List<MenuItem> buttonItemList);

    void showOwnerClickDialog(RoomMicInfo roomMicInfo, int clickMicPosition, long uid, boolean fromMySetting);

    void showGiftDialog(IMChatRoomMember member);

    @Override
    void showToast(String info);

    @Override
    void showToastShort(String info);

    void showExcptionToast(String info);

    void avatarAuctionClick();

    void avatarMasterClick();

    void avatarCompereClick();

    void onCompereLockBtnClick();

    void onCompereUpMic();

    void notifyBottomBtnState();

    void notifyRefresh();

    void onAuctionUpMic();

    void onAuctionLockBtnClick();

    void onAuctionNoticeClick();

    void onAuctionMusicClick();

    void onAuctionBiglistClick();

    void onAuctionGiftRecordClick();

    /**
     * Delivers the user's current bid as a double.
     */
    void getAuctionGetUserBiddingSuc(double userBidding);

    void getAuctionGetUserBiddingFail(String errorStr);

    void auctionGetAuctionInfoSuc(RoomAuctionUserInfo userInfo);

    void auctionGetAuctionInfoFail(String errorStr);

    void startAuctionSuc();

    void startAuctionFail(String errorStr);

    void endAuctionFail(String errorStr);

    void endAuctionSuc();

    void getAuctionListBiddingRankFail(String errorStr);

    void getAuctionListBiddingRankSuc(List<RoomAuctionTopThreeInfo> roomAuctionTopThreeInfoList);

    /**
     * Receives a user count for the mic queue message.
     */
    void updateMicInListMsgCount(int userCount);

    void chatRoomReConnectView();

    void getJoinMicInListSucceed(List<RoomAuctionRankMicrInfo> chatRoomMemberList);

    void getJoinMicInListFailure(String error);

    /**
     * Takes the invited user's uid as a long.
     */
    void inviteUpMic(long uid);

    void micQueueAddUserToQueueFail(String error);

    void micQueueAddUserToQueueSuc();

    void micQueueRemoveUserFromQueueFail(String error);

    /**
     * Success returns the removed user's uid as a String, whereas inviteUpMic takes a long.
     */
    void micQueueRemoveUserFromQueueSuc(String uid);

    void upMicSucceed();

    void upMicFailure(String error);

    /**
     * Unlike the other members, this returns a value: menu items keyed by int, built from the
     * click type, the member and the room.
     */
    SparseArray<MenuItem> getAvatarButtonItemList(int type, IMChatRoomMember roomMember, RoomInfo roomInfo);

}
