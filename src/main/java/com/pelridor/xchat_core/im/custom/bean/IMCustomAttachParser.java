/*
 * Converts custom instant-message attachments to and from a JSON envelope with the integer keys
 * "first" and "second" and an optional "data" object. The two packData overloads build that
 * envelope, one as a fastjson string and one as a JsonWrapper. parse reads it back and picks an
 * IMCustomAttachment subclass from "first", and for several "first" values also from "second". It
 * then passes the "data" object to that instance's fromJson. The first/second pair is the only
 * routing key, so a packed message only becomes the intended class if parse maps that pair to it.
 */
package com.pelridor.xchat_core.im.custom.bean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.PennieAttachment;
import com.pelridor.xchat_core.room.bean.BestFriendAttachment;
import com.pelridor.xchat_core.room.bean.ConstellationAttachment;
import com.pelridor.xchat_core.room.bean.FaceDiceAttachment;
import com.pelridor.xchat_core.room.bean.FullServiceMagicBean;
import com.pelridor.xchat_core.room.bean.MagicAgeRoomBean;
import com.pelridor.xchat_core.room.bean.NoticeIMBean;
import com.pelridor.xchat_core.room.bean.PlanWarAttachment;
import com.pelridor.xchat_core.room.bean.SUDGameAttachment;
import com.pelridor.xchat_core.room.bean.StarUnderRcoverAttachment;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.bean.UnderRcoverAttachment;
import com.pelridor.xchat_core.room.bean.WealthGradeBean;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

public class IMCustomAttachParser {
    private static final String TAG = "s";

    /**
     * When data is null, the "data" key is left out entirely rather than written as null. parse
     * then reads that missing key back as a null data object, so packData(9, 0, null) round-trips
     * to a FaceAttachment whose fromJson receives null.
     */
    public static String packData(int first, int second, JSONObject data) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("first", first);
        jsonObject.put("second", second);
        if (data != null) {
            jsonObject.put("data", data);
        }
        return jsonObject.toJSONString();
    }

    /**
     * Returns null for input it cannot route or read, so callers must check the result. If "first"
     * or "second" is missing, unboxing the Integer to int throws, and the catch below turns that
     * into null.
     */
    public static IMCustomAttachment parse(String json) {
        IMCustomAttachment attachment = null;
        try {
            JSONObject jsonObject = JSON.parseObject(json);
            int first = jsonObject.getInteger("first");
            int second = jsonObject.getInteger("second");
            // An unknown "first" matches no case and leaves attachment null. Where a case also
            // tests "second", any value not listed leaves it null too; for example, first 33 with
            // second 2 yields null, while first 33 with second 1 yields RoomCharmAttachment.
            switch (first) {
                case 1:
                    attachment = new AuctionAttachment(first, second);
                    break;
                case 2:
                    attachment = new RoomTipAttachment(first, second);
                    break;
                case 8:
                    attachment = new RoomQueueMsgAttachment(first, second);
                    break;
                case 9:
                    attachment = new FaceAttachment(first, second);
                    break;
                case 31:
                    attachment = new BurstGiftAttachment(first, second);
                    break;
                case 19:
                    attachment = new PkCustomAttachment(first, second);
                    break;
                case 18:
                    attachment = new RoomMatchAttachment(first, second);
                    break;
                case 15:
                    attachment = new PublicChatRoomAttachment(first, second);
                    break;
                // Several "first" values map to one class: 14, 70, 103 and 109 all build
                // GiftAttachment, and 16 and 163 both build LotteryBoxAttachment. Each instance is
                // constructed with its own first and second, so the values stay available after
                // routing.
                case 14:
                case 70:
                    attachment = new GiftAttachment(first, second);
                    break;
                case 17:
                    attachment = new MicInListAttachment(first, second);
                    break;
                case 16:
                case 163:
                    attachment = new LotteryBoxAttachment(first, second);
                    break;
                case 33:
                    if (second == 1) {
                        attachment = new RoomCharmAttachment(first, second);
                    }
                    break;
                case 35:
                    attachment = new BecomeRoomCpAttachment(first, second);
                    break;
                case 1010:
                    attachment = new MultiGiftAttachment(first, second);
                    break;
                case 40:
                    // Auction events are split by "second": 401 begin, 402 end and 403 bidding
                    // rank update. 404 gets the plain base class, so it parses without a dedicated
                    // handler, and any other value returns null.
                    if (second == 401) {
                        attachment = new RoomAuctionBeginUserAttachment(first, second);
                    } else if (second == 402) {
                        attachment = new RoomAuctionEndUserAttachment(first, second);
                    } else if (second == 403) {
                        attachment = new RoomAuctionBiddingRankUpdateAttachment(first, second);
                    } else if (second == 404) {
                        //暂时不处理取消消息
                        attachment = new IMCustomAttachment(first, second);
                    }
                    break;
                case 50:
                    if (second == 504) {
                        attachment = new AuctionMicInListAttachment(first, second);
                    }
                    break;
                case 90:
                    attachment = new GuessFistRecordMessage(first, second);
                    break;
                case 71:
                    attachment = new PatMsgAttachment(first, second);
                    break;
                case 107:
                    // 1071 and 1073 share the red-packet class, while 1072 under the same "first"
                    // falls back to PublicChatMsgCustomAttachment.
                    if (second == 1071 || second == 1073) {
                        attachment = new RoomHongBaoCustomAttachment(first, second);
                    } else if (second == 1072) {
                        attachment = new PublicChatMsgCustomAttachment(first, second);
                    }
                    break;
                case 72:
                    attachment = new PennieAttachment(first, second);
                    break;
                case 102:
                    attachment = new TrickyGiftAttachment(first, second);
                    break;
                case 101:
                    if (second == 1011 || second == 1012 || second == 1013) {
                        attachment = new FaceDiceAttachment(first, second);
                    }
                    break;
                case 103:
                case 109:
                    attachment = new GiftAttachment(first, second);
                    break;
                case 100:
                    if (second == 1006) {
                        attachment = new BestFriendAttachment(first, second);
                    }
                    break;
                case 99:
                    attachment = new PlanWarAttachment(first, second);
                    break;
                case 98:
                    if (second == 981) {
                        attachment = new UnderRcoverAttachment(first, second);
                    } else if (second == 982) {
                        attachment = new StarUnderRcoverAttachment(first, second);
                    }
                    break;
                case 93:
                    attachment = new PublicMagicBean(first, second);
                    break;
                case 97:
                    attachment = new NoticeIMBean(first, second);
                    break;
                case 96:
                    if (second == 961) {
                        attachment = new WealthGradeBean(first, second);
                    }
                    break;
                case 95:
                    if (second == 951) {
                        attachment = new MagicAgeRoomBean(first, second);
                    }
                    break;
                case 94:
                    if (second == 941) {
                        attachment = new FullServiceMagicBean(first, second);
                    }
                    break;
                // Here "second" chooses between two distinct gift-box classes, 731 and 732. Any
                // other value under 73 yields null.
                case 73:
                    if (second == 731) {
                        attachment = new GiftBoxAttachment(first, second);
                    } else if (second == 732) {
                        attachment = new GiftBoxTargetAttachment(first, second);
                    }
                    break;
                case 92:
                    attachment = new SendGiftCPRoomAttachment(first, second);
                    break;
                // Every "second" under 106 becomes PublicChatMsgCustomAttachment. Under 105 only
                // 1053 does, while 1051 goes to SUDGameAttachment.
                case 106:
                    attachment = new PublicChatMsgCustomAttachment(first, second);
                    break;
                case 105:
                    if (second == 1051) {
                        attachment = new SUDGameAttachment(first, second);
                    }else if (second == 1053) {
                        attachment = new PublicChatMsgCustomAttachment(first, second);
                    }
                    break;
                case 104:
                    // Both 1041 and 1042 build the same ConstellationAttachment, and any other
                    // "second" under 104 yields null.
                    if (second == 1041){
                        attachment = new ConstellationAttachment(first, second);
                    }else if (second == 1042){
                        attachment = new ConstellationAttachment(first, second);
                    }
                    break;
                case 108:
                    if (second == 1081) {
                        attachment = new VideoAttachment(first, second);
                    }
                    break;

            }
            // "data" is read after routing whatever the type, and it is null when the sender
            // omitted it. Every built attachment therefore receives fromJson(null) in that case
            // and must handle it.
            JSONObject data = jsonObject.getJSONObject("data");
            if (attachment != null)
                attachment.fromJson(data);
        } catch (Exception e) {
            // The catch also covers exceptions thrown inside a subclass's fromJson. A message
            // whose payload fails to load therefore returns null instead of a partly filled
            // attachment.
            e.printStackTrace();
            // Clearing attachment here matters when the exception came from fromJson: the instance
            // was already built, and without this reset it would be returned half-loaded.
            attachment = null;
        }
        return attachment;
    }

    /**
     * Builds the same envelope as the string overload but returns the JsonWrapper itself, so a
     * caller can nest it or serialize it later. A null data again omits the "data" key, so parse
     * sees a null data object.
     */
    public static JsonWrapper packData(int first, int second, JsonWrapper data) {
        JsonWrapper jsonObject = new JsonWrapper();
        jsonObject.put("first", first);
        jsonObject.put("second", second);
        if (data != null) {
            jsonObject.put("data", data);
        }
        return jsonObject;
    }
}
