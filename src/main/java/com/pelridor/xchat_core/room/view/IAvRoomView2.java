/*
 * View callbacks for the audio/video room screen: entering, exiting and loading room info, the
 * video play list, red packets, sharing images to the screen and action dialogs, plus toast
 * helpers.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.redpacket.bean.ActionDialogInfo;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.VideoInfo;

import java.util.List;

public interface IAvRoomView2 extends MvpView {

    void enterRoomSuccess();

    void enterRoomFail(String errorStr);

    /**
     * Exit success hands back the RoomInfo of the room that was left.
     */
    void exitRoomSuccess(RoomInfo roomInfo);

    void exitRoomFail();

    void getRoomInfoFail(String errorStr);

    void getRoomInfoSuccess(RoomInfo roomInfo);

    void onGetActionDialog(List<ActionDialogInfo> list);

    void showBlackEnterRoomTips();

    void getRoomVideoPlayList(List<VideoInfo> videoInfoList);

    void getPlayVideoInfo(VideoInfo videoInfo);

    /**
     * Reports both the removed video's id and the id of the next video.
     */
    void removePlayListVideoSuccess(int videoId, int nextVideoId);

    /**
     * Carries the uid of the room being switched to.
     */
    void onRoomTapSwitch(long roomUid);

    void selectHongBaoInfo(HongBaoInfo hongBaoInfo);

    void sendHongBaoSuccess();

    void imagePutScreenSuccess(String imgUrl);

    void updateMicro();

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
