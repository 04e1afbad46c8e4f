/*
 * Invite list view that adds a callback for pages of IMChatRoomMember beside the inherited
 * OnlineChatMember paging callbacks.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;

public interface IRoomInviteView extends IPriteRixUserListView {

    void onRequestMemberByPageSuccess(List<IMChatRoomMember> data, int pageNum);

    @Override
    void showToast(String info);

    @Override
    void showToastShort(String info);
}
