/*
 * Carries the state of an undercover game round inside a custom IM message: a game state number,
 * one featured user and a list of per-seat entries. packData builds the outgoing JSON payload from
 * these three fields, and parseData rebuilds them from an incoming payload under the same keys.
 * The featured user is copied field by field, while fastjson maps the seat list to beans through a
 * TypeReference. The nested bean property names must therefore match the payload keys.
 */
package com.pelridor.xchat_core.room.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

import java.util.List;

public class StarUnderRcoverAttachment extends IMCustomAttachment {

    /**
     * Read with getIntValue, so a missing key gives 0.
     */
    private int gameState;
    private UndercoverUsersBean undercoverUsers;
    private List<MicUndercoverUsersListBean> micUndercoverUsersList;

    public StarUnderRcoverAttachment(int first, int second) {
        super(first, second);
    }

    public int getGameState() {
        return gameState;
    }

    public UndercoverUsersBean getUndercoverUsers() {
        return undercoverUsers;
    }

    public List<MicUndercoverUsersListBean> getMicUndercoverUsersList() {
        return micUndercoverUsersList;
    }


    @Override
    protected JSONObject packData() {
        // The list is written to a string and parsed back, so the payload holds a plain JSONArray
        // of JSONObjects rather than the bean list itself.
        JSONArray list = JSON.parseArray(JSON.toJSONString(micUndercoverUsersList));
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("micUndercoverUsersList", list);
        jsonObject.put("gameState", gameState);
        // Unlike the list, the bean is stored as an object without conversion.
        jsonObject.put("undercoverUsers", undercoverUsers);


        return jsonObject;
    }

    @Override
    protected void parseData(JSONObject data) {
        // data must be non-null, since it is dereferenced without a check. A fresh bean replaces
        // any earlier one on every parse.
        undercoverUsers = new UndercoverUsersBean();
        gameState = data.getIntValue("gameState");
        JSONArray jsonArray = data.getJSONArray("micUndercoverUsersList");
        // Either key may be missing; undercoverUsers then stays blank and the list is null.
        JSONObject object = data.getJSONObject("undercoverUsers");
        if (object != null) {
            undercoverUsers.setAvatar(object.getString("avatar"));
            // getIntValue turns a missing or null number into 0, so gameRoleType and uid read 0
            // when absent.
            undercoverUsers.setGameRoleType(object.getIntValue("gameRoleType"));
            undercoverUsers.setNick(object.getString("nick"));
            undercoverUsers.setUid(object.getIntValue("uid"));
        }
        // The array is printed back to text and parsed with a TypeReference, so fastjson can build
        // typed MicUndercoverUsersListBean objects, including the nested
        // RoomUndercoverUsersVOBean, through their setters.
        micUndercoverUsersList = jsonArray == null ? null : JSON.parseObject(jsonArray.toJSONString(), new TypeReference<List<MicUndercoverUsersListBean>>() {
        });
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
     * Featured user of the round, filled by parseData from the undercoverUsers object; its four
     * fields match the keys read there.
     */
    public static class UndercoverUsersBean {

        private String nick;
        private String avatar;
        private int gameRoleType;
        private int uid;

        public String getNick() {
            return nick;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getGameRoleType() {
            return gameRoleType;
        }

        public int getUid() {
            return uid;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setGameRoleType(int gameRoleType) {
            this.gameRoleType = gameRoleType;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }
    }

    /**
     * One seat entry: position is kept as a string, and roomUndercoverUsersVO holds the player on
     * that seat. fastjson fills both from keys of the same names.
     */
    public static class MicUndercoverUsersListBean {

        private String position;
        private RoomUndercoverUsersVOBean roomUndercoverUsersVO;

        public String getPosition() {
            return position;
        }

        public RoomUndercoverUsersVOBean getRoomUndercoverUsersVO() {
            return roomUndercoverUsersVO;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public void setRoomUndercoverUsersVO(RoomUndercoverUsersVOBean roomUndercoverUsersVO) {
            this.roomUndercoverUsersVO = roomUndercoverUsersVO;
        }

        /**
         * Player on a seat. Unlike UndercoverUsersBean, it also carries gameWords. fastjson sets
         * its fields through the setters below, so renaming a setter changes which payload key it
         * reads.
         */
        public static class RoomUndercoverUsersVOBean {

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
