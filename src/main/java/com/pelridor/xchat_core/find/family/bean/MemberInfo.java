/*
 * Mutable, serializable member entry held in FamilyInfo's list, with uid, nike, avatar, roleStatus
 * and a check flag.
 */
package com.pelridor.xchat_core.find.family.bean;

import java.io.Serializable;

public class MemberInfo implements Serializable {
    private long uid;
    /**
     * The field and its accessors are spelled nike, so renaming them changes the serialized form
     * and every caller.
     */
    private String nike;
    private String avatar;
    private int roleStatus;
    /**
     * check starts false and changes only through setCheck.
     */
    private boolean check;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getRoleStatus() {
        return roleStatus;
    }

    public void setRoleStatus(int roleStatus) {
        this.roleStatus = roleStatus;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
