/*
 * Holds two lists of game participants, one of CivilianUsersVOSBean and one of
 * UndercoverUsersVOSBean, each entry having an avatar, gameRoleType, gameWords, nick and uid. It
 * implements Parcelable, but writeToParcel writes nothing and the Parcel constructor reads
 * nothing, so the lists are filled only through the setters. The only constructor is the protected
 * one that takes a Parcel.
 */
package com.pelridor.xchat_core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class UnderRcoverDate implements Parcelable {

    /**
     * Both lists start null. The getters return the stored reference itself, so a caller that
     * edits the returned list changes this object's state.
     */
    private List<CivilianUsersVOSBean> civilianUsersVOS;
    private List<UndercoverUsersVOSBean> undercoverUsersVOS;

    // The lists are not parcelled; an unparcelled instance is empty.
    protected UnderRcoverDate(Parcel in) {
    }

    /**
     * Delegates to the empty Parcel constructor, so createFromParcel consumes no bytes from the
     * Parcel.
     */
    public static final Creator<UnderRcoverDate> CREATOR = new Creator<UnderRcoverDate>() {
        @Override
        public UnderRcoverDate createFromParcel(Parcel in) {
            return new UnderRcoverDate(in);
        }

        @Override
        public UnderRcoverDate[] newArray(int size) {
            return new UnderRcoverDate[size];
        }
    };

    public List<CivilianUsersVOSBean> getCivilianUsersVOS() {
        return civilianUsersVOS;
    }

    public void setCivilianUsersVOS(List<CivilianUsersVOSBean> civilianUsersVOS) {
        this.civilianUsersVOS = civilianUsersVOS;
    }

    public List<UndercoverUsersVOSBean> getUndercoverUsersVOS() {
        return undercoverUsersVOS;
    }

    public void setUndercoverUsersVOS(List<UndercoverUsersVOSBean> undercoverUsersVOS) {
        this.undercoverUsersVOS = undercoverUsersVOS;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing, which matches the constructor reading nothing. Any field added here must be
     * read back in the same order and type there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    /**
     * Not Parcelable. gameRoleType and uid are Integer wrappers, so either can be null, which is
     * distinct from 0, and unboxing a null one throws.
     */
    public static class CivilianUsersVOSBean {
        private String avatar;
        private Integer gameRoleType;
        private String gameWords;
        private String nick;
        private Integer uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getGameRoleType() {
            return gameRoleType;
        }

        public void setGameRoleType(Integer gameRoleType) {
            this.gameRoleType = gameRoleType;
        }

        public String getGameWords() {
            return gameWords;
        }

        public void setGameWords(String gameWords) {
            this.gameWords = gameWords;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

    }

    /**
     * Has the same five fields as CivilianUsersVOSBean but is a separate type, so the two lists
     * cannot hold each other's entries.
     */
    public static class UndercoverUsersVOSBean {
        private String avatar;
        private Integer gameRoleType;
        private String gameWords;
        private String nick;
        private Integer uid;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public Integer getGameRoleType() {
            return gameRoleType;
        }

        public void setGameRoleType(Integer gameRoleType) {
            this.gameRoleType = gameRoleType;
        }

        public String getGameWords() {
            return gameWords;
        }

        public void setGameWords(String gameWords) {
            this.gameWords = gameWords;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public Integer getUid() {
            return uid;
        }

        public void setUid(Integer uid) {
            this.uid = uid;
        }

    }
}
