/*
 * Mutable, serializable holder of one family's fields plus a list of MemberInfo; the setters and
 * getters store and return values as given, with no checks or copies.
 */
package com.pelridor.xchat_core.find.family;

import com.pelridor.xchat_core.find.family.bean.MemberInfo;
import java.io.Serializable;
import java.util.List;

/**
 * A family (guild): its look, notice, size, prestige and the first members; roleStatus is my role in it.
 */
public class FamilyInfo implements Serializable {

    /**
     * familyId is an int while member uids are longs, so keep the two kinds of id apart.
     */
    private int familyId;
    private String familyName;
    private String familyLogo;
    private String familyBg;
    private String familyNotice;
    /**
     * member is a separate count and is not derived from familyUsersDTOS, so the two can differ: a
     * list of 3 may sit beside a member value of 50.
     */
    private int member;
    private int roleStatus;
    private long prestige;
    private int verification;
    /**
     * Serializing FamilyInfo also serializes this list, which works because MemberInfo is
     * Serializable and holds only primitives and strings; the getter hands out the stored list
     * itself, so edits to it change this object.
     */
    private List<MemberInfo> familyUsersDTOS;

    public int getFamilyId() {
        return familyId;
    }

    public void setFamilyId(int familyId) {
        this.familyId = familyId;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        this.familyName = familyName;
    }

    public String getFamilyLogo() {
        return familyLogo;
    }

    public void setFamilyLogo(String familyLogo) {
        this.familyLogo = familyLogo;
    }

    public String getFamilyBg() {
        return familyBg;
    }

    public void setFamilyBg(String familyBg) {
        this.familyBg = familyBg;
    }

    public String getFamilyNotice() {
        return familyNotice;
    }

    public void setFamilyNotice(String familyNotice) {
        this.familyNotice = familyNotice;
    }

    public int getMember() {
        return member;
    }

    public void setMember(int member) {
        this.member = member;
    }

    public int getRoleStatus() {
        return roleStatus;
    }

    public void setRoleStatus(int roleStatus) {
        this.roleStatus = roleStatus;
    }

    public long getPrestige() {
        return prestige;
    }

    public void setPrestige(long prestige) {
        this.prestige = prestige;
    }

    public int getVerification() {
        return verification;
    }

    public void setVerification(int verification) {
        this.verification = verification;
    }

    public List<MemberInfo> getFamilyUsersDTOS() {
        return familyUsersDTOS;
    }

    public void setFamilyUsersDTOS(List<MemberInfo> familyUsersDTOS) {
        this.familyUsersDTOS = familyUsersDTOS;
    }
}
