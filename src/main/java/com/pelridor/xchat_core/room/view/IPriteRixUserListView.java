/*
 * Paged member list view: both the success and the failure callback carry the page number, so each
 * result can be matched to its page.
 */
package com.pelridor.xchat_core.room.view;

import com.pelridor.erban.libcommon.base.MvpView;
import com.pelridor.xchat_core.room.bean.OnlineChatMember;

import java.util.List;

public interface IPriteRixUserListView extends MvpView {

    void onRequestChatMemberByPageSuccess(List<OnlineChatMember> data, int pageNum);

    void onRequestChatMemberByPageFail(String errorStr, int pageNum);

    @Override
    void showToast(String info);

    void showToastShort(String info);

}
