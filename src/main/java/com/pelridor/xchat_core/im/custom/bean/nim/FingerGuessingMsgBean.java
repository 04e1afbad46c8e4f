package com.pelridor.xchat_core.im.custom.bean.nim;

import java.util.List;

public class FingerGuessingMsgBean {

    private int code;
    private String message;
    private List<DataDTO> data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataDTO> getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataDTO> data) {
        this.data = data;
    }

    public static class DataDTO {

        private InitUserDTO initUser;
        private int recordId;
        private String subject;
        private int total;

        public InitUserDTO getInitUser() {
            return initUser;
        }

        public int getRecordId() {
            return recordId;
        }

        public String getSubject() {
            return subject;
        }

        public int getTotal() {
            return total;
        }

        public void setInitUser(InitUserDTO initUser) {
            this.initUser = initUser;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public static class InitUserDTO {

            private String avatar;
            private String bubbleName;
            private String bubbleUrl;
            private int charmLevel;
            private int erbanNo;
            private int experienceLevel;
            private String nick;
            private int uid;

            public String getAvatar() {
                return avatar;
            }

            public String getBubbleName() {
                return bubbleName;
            }

            public String getBubbleUrl() {
                return bubbleUrl;
            }

            public int getCharmLevel() {
                return charmLevel;
            }

            public int getErbanNo() {
                return erbanNo;
            }

            public int getExperienceLevel() {
                return experienceLevel;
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

            public void setBubbleName(String bubbleName) {
                this.bubbleName = bubbleName;
            }

            public void setBubbleUrl(String bubbleUrl) {
                this.bubbleUrl = bubbleUrl;
            }

            public void setCharmLevel(int charmLevel) {
                this.charmLevel = charmLevel;
            }

            public void setErbanNo(int erbanNo) {
                this.erbanNo = erbanNo;
            }

            public void setExperienceLevel(int experienceLevel) {
                this.experienceLevel = experienceLevel;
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
