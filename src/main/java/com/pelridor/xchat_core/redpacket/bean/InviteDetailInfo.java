/*
 * Pairs a friend-invite summary with the list of single invite records for the cash detail view.
 * toString prints both through the element types' own toString.
 */
package com.pelridor.xchat_core.redpacket.bean;

import java.util.List;

/**
 * <p> 获得现金查看详情-好友邀请 </p>
 */
public class InviteDetailInfo {
    private StatPacketInviteDetailBean inviteDetail;
    /**
     * Null until set; the getter hands back this same list, not a copy.
     */
    private List<UserPacketInviteRecordBean> inviteList;

    public StatPacketInviteDetailBean getInviteDetail() {
        return inviteDetail;
    }

    public void setInviteDetail(StatPacketInviteDetailBean inviteDetail) {
        this.inviteDetail = inviteDetail;
    }

    public List<UserPacketInviteRecordBean> getInviteList() {
        return inviteList;
    }

    public void setInviteList(List<UserPacketInviteRecordBean> inviteList) {
        this.inviteList = inviteList;
    }

    @Override
    public String toString() {
        return "InviteDetailInfo{" +
                "inviteDetail=" + inviteDetail +
                ", inviteList=" + inviteList +
                '}';
    }

}
