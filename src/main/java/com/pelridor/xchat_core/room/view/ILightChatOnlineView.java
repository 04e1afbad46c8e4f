/*
 * Adds member click menus and a user info dialog to an online member list view.
 */
package com.pelridor.xchat_core.room.view;

import android.util.SparseArray;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.List;

import menu.MenuItem;
/**
 * Inherits paging callbacks from IPriteRixUserListView.
 */
public interface ILightChatOnlineView extends IPriteRixUserListView {

    void showItemClickDialog(List<MenuItem> list);

    void showUserInfoDialog(String account);

    /**
     * Builds menu items keyed by int for one member; isMaster is an int flag, not a boolean.
     */
    SparseArray<MenuItem> getButtonItemList(IMChatRoomMember member, int isMaster);

    @Override
    void showToast(String info);

    @Override
    void showToastShort(String info);
}
