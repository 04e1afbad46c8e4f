/*
 * View callbacks for a chat room's praise results and for kicking a user off the mic; both praise
 * outcomes carry the list position and the target uid.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;

public interface ILightChatRoomView extends MvpView {

    void praiseSuccess(int position, long uid);

    void praiseFail(int position, long uid);

    void kickDownMicroPhoneSuccess();

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
