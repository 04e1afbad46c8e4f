/*
 * Carries a member total and a list of member records for one circle. Each record is a static
 * nested bean holding identity and display fields, a follow flag, an integer role status and a
 * CertTagVO. Both levels only store and return what was set.
 */
package com.pelridor.xchat_core.find;

import com.pelridor.xchat_core.user.bean.CertTagVO;

import java.io.Serializable;
import java.util.List;

public class MoCircleManageInfo implements Serializable {

    /**
     * Not derived from moBarMembers: a total of 50 alongside a list of 20 entries is stored as is,
     * and nothing here requires the two to match.
     */
    private int moBarMemberTotal;
    /**
     * Null until set. The getter returns this same list, so edits made through it change this
     * object.
     */
    private List<MoBarMembersBean> moBarMembers;

    public int getMoBarMemberTotal() {
        return moBarMemberTotal;
    }

    public void setMoBarMemberTotal(int moBarMemberTotal) {
        this.moBarMemberTotal = moBarMemberTotal;
    }

    public List<MoBarMembersBean> getMoBarMembers() {
        return moBarMembers;
    }

    public void setMoBarMembers(List<MoBarMembersBean> moBarMembers) {
        this.moBarMembers = moBarMembers;
    }

    public static class MoBarMembersBean implements Serializable {

        private int uid;
        private String nick;
        private String avatar;
        private String moBarLevelIcon;
        private boolean followFlag;
        /**
         * A raw int with no constants or checks in this class; any value, including 0 when unset,
         * is stored and returned unchanged.
         */
        private int roleStatus;
        private CertTagVO talentCertTagVO;

        public int getUid() {
            return uid;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getMoBarLevelIcon() {
            return moBarLevelIcon;
        }

        public void setMoBarLevelIcon(String moBarLevelIcon) {
            this.moBarLevelIcon = moBarLevelIcon;
        }

        public boolean isFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(boolean followFlag) {
            this.followFlag = followFlag;
        }

        public int getRoleStatus() {
            return roleStatus;
        }

        public void setRoleStatus(int roleStatus) {
            this.roleStatus = roleStatus;
        }

        public CertTagVO getTalentCertTagVO() {
            return talentCertTagVO;
        }

        public void setTalentCertTagVO(CertTagVO talentCertTagVO) {
            this.talentCertTagVO = talentCertTagVO;
        }
    }
}
