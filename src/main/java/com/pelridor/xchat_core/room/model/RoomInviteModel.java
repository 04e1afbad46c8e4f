/*
 * Combines RoomBaseModel's online-member and guest queries into one paged member stream. Page 1
 * merges both lists, and later pages return only the guest query, continued from nextGuest.
 */
package com.pelridor.xchat_core.room.model;

import com.pelridor.xchat_core.bean.IMChatRoomMember;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;

import app.util.ListUtils;
import io.reactivex.rxjava3.functions.BiFunction;

public class RoomInviteModel extends RoomBaseModel {

    /**
     * 分页获取在线成员和嘉宾成员列表
     * 注意：第一页合并在线列表与嘉宾列表，两者可能重叠，这里不去重。
     *
     * @param pageNum   获取成员列表分页计数，为1时返回合并结果
     * @param nextGuest 非第一页时查询嘉宾列表所用的参数
     */
    public Observable<List<IMChatRoomMember>> getPageMembers(int pageNum, long nextGuest) {

        Observable<List<IMChatRoomMember>> onlineListObservable = queryOnlineList(500);
        Observable<List<IMChatRoomMember>> guestListObservable = queryGuestList(50, 0);

        // Observable.zip waits for one list from each source and pairs them, and if either source
        // errors, the combined stream errors too.
        return pageNum == 1 ? Observable.zip(onlineListObservable, guestListObservable,
                new BiFunction<List<IMChatRoomMember>, List<IMChatRoomMember>,
                        List<IMChatRoomMember>>() {
                    @Override
                    public List<IMChatRoomMember> apply(List<IMChatRoomMember> onlineList,
                                                         List<IMChatRoomMember> guestList) throws Exception {
                        // A new list is built with online members first, then guests, and a null
                        // or empty side is skipped. So 3 online and 2 guests give 5 entries, and
                        // two empty sources give an empty list rather than null.
                        List<IMChatRoomMember> memberList = new ArrayList<>();
                        if (!ListUtils.isEmpty(onlineList)) {
                            memberList.addAll(onlineList);
                        }
                        if (!ListUtils.isEmpty(guestList)) {
                            memberList.addAll(guestList);
                        }
                        return memberList;
                    }
                }) : queryGuestList(50, nextGuest);
    }


}
