/*
 * Holds one chat-room message for a multi-type list: room id, text content, a route string, the
 * sending member, a custom attachment and two image paths. getItemType reads the route and, for
 * some routes, the attachment's first and second codes to choose the view type the adapter shows.
 * The other members only store and return values. Either constructor leaves the route null, and
 * the attachment must be set before the item type is asked for on any route whose branch reads it.
 */
package com.pelridor.xchat_core.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;

/**
 * desc: 聊天室消息数据类型
 */

public class ChatRoomMessage implements MultiItemEntity {
    private String room_id;
    private String content;
    /**
     * Main selector read by getItemType; compared ignoring case in every check except the
     * sendPublicMsgNotice one, which must match exactly.
     */
    private String route;
    private IMChatRoomMember imChatRoomMember;
    /**
     * Source of the first and second codes for the sendMessageReport, sendPublicMsg and
     * sendPublicMsgNotice routes; getItemType calls methods on it with no null check on those
     * routes.
     */
    private IMCustomAttachment attachment;

    /**
     * Neither image path appears in toString.
     */
    private String imgScalePath;
    private String imgPath;


    public IMCustomAttachment getAttachment() {
        return attachment;
    }

    public String getContent() {
        return content;
    }

    public IMChatRoomMember getImChatRoomMember() {
        return imChatRoomMember;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getImgScalePath() {
        return imgScalePath;
    }

    /**
     * Maps the route and the attachment's first/second codes to an adapter item type; -1 if none matches.
     */
    @Override
    public int getItemType() {
        // The five route-only cases return before the attachment is touched, so these messages
        // need no attachment; a null route fails every equalsIgnoreCase check and reaches -1.
        if ("ShareRoomRemindMsg".equalsIgnoreCase(getRoute())) {
            return 3;
        }
        if ("AttentionRoomMaster".equalsIgnoreCase(getRoute())) {
            return 7;
        }
        if ("ChatRoomTip".equalsIgnoreCase(getRoute())) {
            return 4;
        }
        if ("sendTextReport".equalsIgnoreCase(getRoute())) {
            return 1;
        }
        if ("chatRoomMemberIn".equalsIgnoreCase(getRoute())) {
            return 10;
        }
        if ("sendMessageReport".equalsIgnoreCase(getRoute())) {
            IMCustomAttachment attachment = getAttachment();
            // Codes are tried in order and the first match wins; 16 and 163 share type 6, and 70
            // and 71 map to themselves.
            if (attachment.getFirst() == 2) {
                return 14;
            } else if (attachment.getFirst() == 109) {
                return 11;
            } else if (attachment.getFirst() == 1010) {
                return 12;
            } else if (attachment.getFirst() == 9) {
                return 2;
            } else if (attachment.getFirst() == 16 || attachment.getFirst() == 163) {
                return 6;
            } else if (attachment.getFirst() == 18) {
                return 15;
            } else if (attachment.getFirst() == 4) {
                return 13;
            } else if (attachment.getFirst() == 8) {
                return 5;
            } else if (attachment.getFirst() == 70) {
                return 70;
            } else if (attachment.getFirst() == 71) {
                return 71;
            } else if (attachment.getFirst() == 90) {
                // If first is 90 but second is none of 901, 2, 3 or 902, no branch returns and the
                // method falls through to -1, e.g. first 90 with second 5 gives -1.
                if (attachment.getSecond() == 901) {
                    return 16;
                } else if (attachment.getSecond() == 2) {
                    return 17;
                } else if (attachment.getSecond() == 3) {
                    return 18;
                } else if (attachment.getSecond() == 902) {
                    return 22;
                }
            } else if (attachment.getFirst() == 40) {
                if (attachment.getSecond() == 401) {
                    return 19;
                } else if (attachment.getSecond() == 402) {
                    return 20;
                } else if (attachment.getSecond() == 404) {
                    return 21;
                }
            } else {
                // Each listed first code returns itself; second is checked only when first matches
                // none of them, so first 0 with second 1071 gives 1071.
                if (attachment.getFirst() == 72) {
                    return 72;
                } else if (attachment.getFirst() == 73) {
                    return 73;
                } else if (attachment.getFirst() == 95) {
                    return 95;
                } else if (attachment.getFirst() == 96) {
                    return 96;
                } else if (attachment.getFirst() == 97) {
                    return 97;
                } else if (attachment.getFirst() == 98) {
                    return 98;
                } else if (attachment.getFirst() == 99) {
                    return 99;
                } else if (attachment.getFirst() == 100) {
                    return 100;
                } else if (attachment.getFirst() == 101) {
                    return 101;
                } else if (attachment.getFirst() == 102) {
                    return 102;
                } else if (attachment.getFirst() == 104) {
                    return 104;
                } else if (attachment.getSecond() == 1071) {
                    return 1071;
                }
            }
        } else if ("sendPublicMsg".equalsIgnoreCase(getRoute())) {
            // Only first code 8 gives a type here; any other code falls through to -1.
            if (this.attachment.getFirst() == 8) {
                return 51;
            }
        } else if ("sendPublicMsgNotice".equals(getRoute())) {
            // first is tested before second, so first 15 with second 1053 gives 15, not 1053.
            if (this.attachment.getFirst() == 15) {
                return 15;
            } else if (this.attachment.getFirst() == 92) {
                return 92;
            } else if (this.attachment.getFirst() == 93) {
                return 93;
            } else if (this.attachment.getSecond() == 1053) {
                return 1053;
            } else if (this.attachment.getSecond() == 1073) {
                return 1073;
            }
        }
        return -1;
    }

    public String getRoom_id() {
        return room_id;
    }

    public String getRoute() {
        return route;
    }

    /**
     * getItemType reads this on every call, so replacing the attachment can change the item type.
     */
    public void setAttachment(IMCustomAttachment attachment) {
        this.attachment = attachment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImChatRoomMember(IMChatRoomMember imChatRoomMember) {
        this.imChatRoomMember = imChatRoomMember;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setImgScalePath(String imgScalePath) {
        this.imgScalePath = imgScalePath;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    /**
     * Nothing caches the item type, so a new route takes effect on the next getItemType call.
     */
    public void setRoute(String route) {
        this.route = route;
    }

    @Override
    public String toString() {
        // Member and attachment print through their own toString.
        return "ChatRoomMessage{" +
                "room_id='" + room_id + '\'' +
                ", content='" + content + '\'' +
                ", route='" + route + '\'' +
                ", imChatRoomMember=" + imChatRoomMember +
                ", attachment=" + attachment +
                '}';
    }

    /**
     * Sets only room id and content; member, attachment, route and image paths stay null.
     */
    public ChatRoomMessage(String room_id, String content) {
        this.room_id = room_id;
        this.content = content;
    }

    /**
     * Leaves every field null, for callers that fill it through the setters.
     */
    public ChatRoomMessage() {
    }
}
