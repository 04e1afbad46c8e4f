/*
 * Holds the data on an auction ending in a room: a room id, a timestamp and a nested DataBean.
 * DataBean in turn holds a status, a successSvgaUrl string and two nested user beans,
 * AuctionUserBean and UserBean. Every class here is a mutable holder filled through setters or
 * rebuilt from a Parcel, and every one implements Parcelable. Parcelling is recursive: the outer
 * writeToParcel hands DataBean to writeParcelable, and DataBean does the same for its two user
 * beans. Each Parcel constructor reads its fields back in exactly the order its writeToParcel
 * wrote them.
 */
package com.pelridor.xchat_core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RoomAuctionEndUserBean implements Parcelable {
    /**
     * May be null. writeParcelable records the null, and readParcelable then returns null, so a
     * missing DataBean survives a parcel round trip.
     */
    private DataBean data;
    private int roomId;
    private long timestamps;

    /**
     * Leaves data null and both numbers at 0, so callers building the object field by field must
     * call the setters themselves.
     */
    public RoomAuctionEndUserBean() {
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public int getRoomId() {
        return roomId;
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
    }

    public long getTimestamps() {
        return timestamps;
    }

    public void setTimestamps(long timestamps) {
        this.timestamps = timestamps;
    }

    @Override
    public int describeContents() {
        // Returns 0 because none of the nested objects carries a file descriptor.
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name before the contents. The reader therefore needs a
        // class loader that can find DataBean, which the constructor below supplies.
        dest.writeParcelable(this.data, flags);
        // The int and the long must be read back with readInt and readLong in this same order.
        // Reading them in another order or type would shift every later read.
        dest.writeInt(this.roomId);
        dest.writeLong(this.timestamps);
    }


    /**
     * Mirrors writeToParcel: data first, then roomId, then timestamps. Android reaches this
     * constructor only through CREATOR.
     */
    protected RoomAuctionEndUserBean(Parcel in) {
        // Passes DataBean's own class loader so the nested type resolves even when the default
        // loader is the framework's.
        this.data = in.readParcelable(DataBean.class.getClassLoader());
        this.roomId = in.readInt();
        this.timestamps = in.readLong();
    }

    /**
     * Must stay public, static, final and named CREATOR, because Android finds it by reflection
     * when unparcelling, for example inside a Bundle or Intent extra.
     */
    public static final Parcelable.Creator<RoomAuctionEndUserBean> CREATOR = new Parcelable.Creator<RoomAuctionEndUserBean>() {
        @Override
        public RoomAuctionEndUserBean createFromParcel(Parcel source) {
            return new RoomAuctionEndUserBean(source);
        }

        @Override
        public RoomAuctionEndUserBean[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of these
            // beans is read from a Parcel.
            return new RoomAuctionEndUserBean[size];
        }
    };

    /**
     * Either nested bean may be null, and successSvgaUrl may be null too, since writeString and
     * readString carry null through a Parcel.
     */
    public static class DataBean implements Parcelable {
        private AuctionUserBean auctionUser;
        private int status;
        private String successSvgaUrl;
        private UserBean user;

        public DataBean() {
        }

        public AuctionUserBean getAuctionUser() {
            return auctionUser;
        }

        public void setAuctionUser(AuctionUserBean auctionUser) {
            this.auctionUser = auctionUser;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSuccessSvgaUrl() {
            return successSvgaUrl;
        }

        public void setSuccessSvgaUrl(String successSvgaUrl) {
            this.successSvgaUrl = successSvgaUrl;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        @Override
        public int describeContents() {
            return 0;
        }


        @Override
        public String toString() {
            // Builds the text from the nested beans' own toString output, so a null auctionUser or
            // user prints as "null" and does not throw.
            return "DataBean{" +
                    "auctionUser=" + auctionUser +
                    ", status=" + status +
                    ", successSvgaUrl='" + successSvgaUrl + '\'' +
                    ", user=" + user +
                    '}';
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Order is auctionUser, status, successSvgaUrl, user. The constructor below reads the
            // same four in this order, so the two must change together.
            dest.writeParcelable(this.auctionUser, flags);
            dest.writeInt(this.status);
            dest.writeString(this.successSvgaUrl);
            dest.writeParcelable(this.user, flags);
        }

        /**
         * Unparcelling a DataBean recreates fresh AuctionUserBean and UserBean instances through
         * their CREATOR fields.
         */
        protected DataBean(Parcel in) {
            // Each nested read passes that type's own class loader, for the same reason as the
            // outer read of DataBean.
            this.auctionUser = in.readParcelable(AuctionUserBean.class.getClassLoader());
            this.status = in.readInt();
            this.successSvgaUrl = in.readString();
            this.user = in.readParcelable(UserBean.class.getClassLoader());
        }

        /**
         * The outer readParcelable resolves this field by reflection, so it must stay public,
         * static, final and named CREATOR.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                return new DataBean[size];
            }
        };

        /**
         * Carries eleven fields: three strings (avatar, item, nick), one long (queueTime) and
         * seven ints. Every one of them is parcelled.
         */
        public static class AuctionUserBean implements Parcelable {
            private String avatar;
            private int charmLevel;
            private int duration;
            private int erbanNo;
            private int experLevel;
            private int gender;
            private String item;
            private String nick;
            private int priorityCardNum;
            private long queueTime;
            private int uid;

            public AuctionUserBean() {
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getCharmLevel() {
                return charmLevel;
            }

            public void setCharmLevel(int charmLevel) {
                this.charmLevel = charmLevel;
            }

            public int getDuration() {
                return duration;
            }

            public void setDuration(int duration) {
                this.duration = duration;
            }

            public int getErbanNo() {
                return erbanNo;
            }

            public void setErbanNo(int erbanNo) {
                this.erbanNo = erbanNo;
            }

            public int getExperLevel() {
                return experLevel;
            }

            public void setExperLevel(int experLevel) {
                this.experLevel = experLevel;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getPriorityCardNum() {
                return priorityCardNum;
            }

            public void setPriorityCardNum(int priorityCardNum) {
                this.priorityCardNum = priorityCardNum;
            }

            public long getQueueTime() {
                return queueTime;
            }

            public void setQueueTime(long queueTime) {
                this.queueTime = queueTime;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                // Quotes the three string fields and prints the numbers bare. A null string shows
                // as 'null'.
                return "AuctionUserBean{" +
                        "avatar='" + avatar + '\'' +
                        ", charmLevel=" + charmLevel +
                        ", duration=" + duration +
                        ", erbanNo=" + erbanNo +
                        ", experLevel=" + experLevel +
                        ", gender=" + gender +
                        ", item='" + item + '\'' +
                        ", nick='" + nick + '\'' +
                        ", priorityCardNum=" + priorityCardNum +
                        ", queueTime=" + queueTime +
                        ", uid=" + uid +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes all eleven fields in declaration order, with queueTime as the only long.
                // The constructor below depends on that exact sequence of string, int and long
                // writes.
                dest.writeString(this.avatar);
                dest.writeInt(this.charmLevel);
                dest.writeInt(this.duration);
                dest.writeInt(this.erbanNo);
                dest.writeInt(this.experLevel);
                dest.writeInt(this.gender);
                dest.writeString(this.item);
                dest.writeString(this.nick);
                dest.writeInt(this.priorityCardNum);
                dest.writeLong(this.queueTime);
                dest.writeInt(this.uid);
            }

            /**
             * Reads the fields back in the same order as writeToParcel. Swapping any two reads of
             * different types, such as readInt and readLong, would shift every field after them.
             */
            protected AuctionUserBean(Parcel in) {
                this.avatar = in.readString();
                this.charmLevel = in.readInt();
                this.duration = in.readInt();
                this.erbanNo = in.readInt();
                this.experLevel = in.readInt();
                this.gender = in.readInt();
                this.item = in.readString();
                this.nick = in.readString();
                this.priorityCardNum = in.readInt();
                this.queueTime = in.readLong();
                this.uid = in.readInt();
            }

            /**
             * Looked up by reflection when DataBean's constructor calls readParcelable for the
             * auctionUser field.
             */
            public static final Parcelable.Creator<AuctionUserBean> CREATOR = new Parcelable.Creator<AuctionUserBean>() {
                @Override
                public AuctionUserBean createFromParcel(Parcel source) {
                    return new AuctionUserBean(source);
                }

                @Override
                public AuctionUserBean[] newArray(int size) {
                    return new AuctionUserBean[size];
                }
            };
        }

        /**
         * Six fields: four ints and the two strings avatar and nick. Unlike AuctionUserBean it has
         * an amount field and no level or queue data.
         */
        public static class UserBean implements Parcelable {

            private int amount;
            private String avatar;
            private int erbanNo;
            private int gender;
            private String nick;
            private int uid;

            public UserBean() {
            }

            public int getAmount() {
                return amount;
            }

            public void setAmount(int amount) {
                this.amount = amount;
            }

            public String getAvatar() {
                return avatar;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public int getErbanNo() {
                return erbanNo;
            }

            public void setErbanNo(int erbanNo) {
                this.erbanNo = erbanNo;
            }

            public int getGender() {
                return gender;
            }

            public void setGender(int gender) {
                this.gender = gender;
            }

            public String getNick() {
                return nick;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public int getUid() {
                return uid;
            }

            public void setUid(int uid) {
                this.uid = uid;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public String toString() {
                return "UserBean{" +
                        "amount=" + amount +
                        ", avatar='" + avatar + '\'' +
                        ", erbanNo=" + erbanNo +
                        ", gender=" + gender +
                        ", nick='" + nick + '\'' +
                        ", uid=" + uid +
                        '}';
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes the fields in declaration order, amount first. The constructor below
                // reads them back in that same sequence.
                dest.writeInt(this.amount);
                dest.writeString(this.avatar);
                dest.writeInt(this.erbanNo);
                dest.writeInt(this.gender);
                dest.writeString(this.nick);
                dest.writeInt(this.uid);
            }

            protected UserBean(Parcel in) {
                this.amount = in.readInt();
                this.avatar = in.readString();
                this.erbanNo = in.readInt();
                this.gender = in.readInt();
                this.nick = in.readString();
                this.uid = in.readInt();
            }

            /**
             * Resolved when DataBean's constructor reads its user field, so it must stay public,
             * static, final and named CREATOR.
             */
            public static final Parcelable.Creator<UserBean> CREATOR = new Parcelable.Creator<UserBean>() {
                @Override
                public UserBean createFromParcel(Parcel source) {
                    return new UserBean(source);
                }

                @Override
                public UserBean[] newArray(int size) {
                    return new UserBean[size];
                }
            };
        }
    }
}
