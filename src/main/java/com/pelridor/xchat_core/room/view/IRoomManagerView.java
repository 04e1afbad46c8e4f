/*
 * Manager list view extending IRoomMemberView with callbacks for loading room managers; the
 * failure callback carries no message.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;

public interface IRoomManagerView extends IRoomMemberView {
    void queryManagerListSuccess(List<IMChatRoomMember> members);

    void queryManagerListFail();

    @Override
    void showToast(String info);

    @Override
    void showToastShort(String info);
}
