/*
 * View callbacks for a room's blacklist screen: loading the member list and changing a user's
 * blacklist state.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;

public interface IRoomBlackView extends MvpView {

    void queryNormalListSuccess(List<IMChatRoomMember> members);

    void queryNormalListFail();

    /**
     * Reports the target uid as a String and whether that user is now blacklisted.
     */
    void makeBlackListSuccess(String targetUid, boolean isBlack);

    void makeBlackListFail(String errorInfo);

    @Override
    void showToast(String info);

    void showToastShort(String info);
}
