/*
 * Holds an undercover game snapshot as plain Serializable beans: one top-level user record, an int
 * game state, and a list of per-position entries that each pair a position string, a selection
 * flag and their own user record. No method does more than get or set a field, so a list passed in
 * is stored by reference and later changes to it show through the getters.
 */
package com.pelridor.xchat_core.room.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization walks into undercoverUsers and every list element, which is why each nested
 * type also implements Serializable. A nested value whose class did not implement it would make
 * writeObject throw NotSerializableException once that value is set.
 */
public class UnderCoverBean implements Serializable {

    private UndercoverUsersBean undercoverUsers;
    private int gameState;
    /**
     * Serializing needs the runtime List class to be serializable as well as its elements; null is
     * allowed and comes back as null.
     */
    private List<MicUndercoverUsersListBean> micUndercoverUsersList;

    public int getGameState() {
        return gameState;
    }

    public List<MicUndercoverUsersListBean> getMicUndercoverUsersList() {
        return micUndercoverUsersList;
    }

    public UndercoverUsersBean getUndercoverUsers() {
        return undercoverUsers;
    }

    public void setGameState(int gameState) {
        this.gameState = gameState;
    }

    public void setMicUndercoverUsersList(List<MicUndercoverUsersListBean> micUndercoverUsersList) {
        this.micUndercoverUsersList = micUndercoverUsersList;
    }

    public void setUndercoverUsers(UndercoverUsersBean undercoverUsers) {
        this.undercoverUsers = undercoverUsers;
    }

    /**
     * Being static, this class holds no hidden reference to an enclosing UnderCoverBean, so it can
     * be created and serialized on its own.
     */
    public static class UndercoverUsersBean implements Serializable {

        private String avatar;
        private int gameRoleType;
        private String gameWords;
        private String nick;
        private int uid;

        public String getAvatar() {
            return avatar;
        }

        public int getGameRoleType() {
            return gameRoleType;
        }

        public String getGameWords() {
            return gameWords;
        }

        public String getNick() {
            return nick;
        }

        public int getUid() {
            return uid;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGameRoleType(int gameRoleType) {
            this.gameRoleType = gameRoleType;
        }

        public void setGameWords(String gameWords) {
            this.gameWords = gameWords;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * Each entry ties a position, kept as a String rather than a number, to the user record in
     * roomUndercoverUsersVO.
     */
    public static class MicUndercoverUsersListBean implements Serializable {

        private String position;
        /**
         * The accessors are isSelect and setSelect, so tools that find properties through getters
         * and setters see a property named select, not isSelect.
         */
        private boolean isSelect;
        private RoomUndercoverUsersVOBean roomUndercoverUsersVO;

        public String getPosition() {
            return position;
        }

        public RoomUndercoverUsersVOBean getRoomUndercoverUsersVO() {
            return roomUndercoverUsersVO;
        }

        public boolean isSelect() {
            return isSelect;
        }
        public void setPosition(String position) {
            this.position = position;
        }

        public void setRoomUndercoverUsersVO(RoomUndercoverUsersVOBean roomUndercoverUsersVO) {
            this.roomUndercoverUsersVO = roomUndercoverUsersVO;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        /**
         * Has the same five fields as UndercoverUsersBean but is a separate type, so a value of
         * one cannot be assigned to the other without copying the fields across.
         */
        public static class RoomUndercoverUsersVOBean implements Serializable{

            private String avatar;
            private int gameRoleType;
            private String gameWords;
            private String nick;
            private int uid;

            public String getAvatar() {
                return avatar;
            }

            public int getGameRoleType() {
                return gameRoleType;
            }

            public String getGameWords() {
                return gameWords;
            }

            public String getNick() {
                return nick;
            }

            public int getUid() {
                return uid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setGameRoleType(int gameRoleType) {
                this.gameRoleType = gameRoleType;
            }

            public void setGameWords(String gameWords) {
                this.gameWords = gameWords;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }
}
