/*
 * Turns the JSON of a one-to-one custom message into an attachment object. The first field picks a
 * concrete class for six known kinds. Any other value goes to IMCustomAttachParser, and only if
 * that yields nothing does a plain CustomAttachment keep the payload. Each class picked in this
 * method is filled through fromJson with the data object.
 */
package com.pelridor.xchat_core.im.custom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.pelridor.xchat_core.im.custom.bean.CPSignInAttachment;
import com.pelridor.xchat_core.im.custom.bean.CustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachParser;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.im.custom.bean.OpenRoomNotiAttachment;
import com.pelridor.xchat_core.im.custom.bean.RedPacketAttachment;
import com.pelridor.xchat_core.im.custom.bean.ShareFansAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.LotteryAttachment;

/**
 * Parser of one-to-one custom messages ({"first","second","data"}): the kinds sent between users
 * or by the system, anything else as the chat-room parser reads it, or a plain CustomAttachment
 * that keeps the payload.
 */
public class CustomAttachParser implements MsgAttachmentParser {

    @Override
    public MsgAttachment parse(String json) {
        try {
            JSONObject object = JSON.parseObject(json);
            // getIntValue gives 0 for a missing key, so a message without first takes the default
            // branch.
            int first = object.getIntValue("first");
            int second = object.getIntValue("second");
            IMCustomAttachment attachment;
            switch (first) {
                case 6:
                    attachment = new OpenRoomNotiAttachment(first, second);
                    break;
                case 10:
                    attachment = new NoticeAttachment(first, second);
                    break;
                case 11:
                    attachment = new RedPacketAttachment(first, second);
                    break;
                case 13:
                    attachment = new LotteryAttachment(first, second);
                    break;
                case 20:
                    attachment = new ShareFansAttachment(first, second);
                    break;
                case 91:
                    attachment = new CPSignInAttachment(first, second);
                    break;
                default:
                    // A result from the chat-room parser is returned as it is, without the
                    // fromJson step below.
                    IMCustomAttachment room = IMCustomAttachParser.parse(json);
                    if (room != null) {
                        return room;
                    }
                    // For example, first 99 with a data object ends here unless the chat-room
                    // parser claims it; the attachment then keeps first 99 and the raw data for
                    // getData.
                    attachment = new CustomAttachment(first, second);
            }
            // A missing data key passes null, which fromJson stores without calling parseData, so
            // the fields keep their defaults.
            attachment.fromJson(object.getJSONObject("data"));
            return attachment;
        } catch (Exception e) {
            return null;
        }
    }
}
