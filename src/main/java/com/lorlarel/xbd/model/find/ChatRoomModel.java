/*
 * Wraps the chat-hall actions of one screen. HTTP calls go through OkHttpManager or the inherited
 * getRequest, starting from RequestParams' default map. Entering, leaving and posting in the
 * public room go over the shared ReUsedSocketManager connection. Each method starts one request
 * and returns at once, and results come back only through the callback passed in.
 * sendPublicMessage is the one method that builds data itself: it copies the cached login user's
 * profile into the outgoing message.
 */
package com.lorlarel.xbd.model.find;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.TaillightBean;
import com.pelridor.xchat_core.find.AlertInfo;
import com.pelridor.xchat_core.im.custom.bean.PublicChatRoomAttachment;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.manager.ReUsedSocketManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.im.IMProCallBack;

import params.RequestParams;

import io.realm.RealmList;

import java.util.List;
import java.util.Map;

public class ChatRoomModel extends BaseMvpModel {

    //房间举报
    public void reportPublic(OkHttpManager.MyCallBack myCallBack) {
        // No room id or reason is added here, so the request carries only the default parameters.
        Map<String, String> params = RequestParams.getDefaultParams();
        OkHttpManager.getInstance().doPostRequest(UriProvider.reportPublic(), params, myCallBack);
    }

    /**
     * The uid goes to the socket layer as a string; concatenating with an empty string turns a
     * null uid into the text "null" rather than throwing.
     */
    public void enterChatHall(String uid, String joinInfo, IMProCallBack callBack) {
        ReUsedSocketManager.get().enterChatHallMessage(uid + "", joinInfo, callBack);
    }

    public void exitPublicRoom2(long exitId, IMProCallBack callBack) {
        ReUsedSocketManager.get().exitPublicRoom(exitId, callBack);
    }

    public void getRedBagDialogType(OkHttpManager.MyCallBack<ServiceResult<List<AlertInfo>>> callback) {
        Map<String, String> params = RequestParams.getDefaultParams();
        // The type is fixed to "1" on every call, so callers cannot choose another value.
        params.put("type", "1");
        getRequest(UriProvider.getRedBagDialogType(), params, callback);
    }

    public void sendPublicMessage(String roomId, String message, IMProCallBack callBack) {
        UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo();
        ChatRoomMessage roomMessage = new ChatRoomMessage();
        roomMessage.setRoom_id(roomId);
        PublicChatRoomAttachment attachment = new PublicChatRoomAttachment(15, 15);
        attachment.setMsg(message);
        // With no cached login user the attachment is never set, so the message goes out carrying
        // only its room id.
        if (userInfo != null) {
            //荣耀尾灯
            final RealmList<TaillightBean> taillightBeanRealmList = userInfo.getTaillightBeanRealmList();
            attachment.setAvatar(userInfo.getAvatar());
            attachment.setUid(userInfo.getUid());
            attachment.setExperLevel(userInfo.getExperLevel());
            attachment.setCharmLevel(userInfo.getCharmLevel());
            attachment.setMedalUrl(userInfo.getMedalUrl());
            attachment.setNick(userInfo.getNick());
            //荣耀尾灯
            attachment.setTaillightList(taillightBeanRealmList);
            attachment.setHasPrettyErbanNo(userInfo.isHasPrettyErbanNo());
            attachment.setBubbleTextColorCode(userInfo.getBubbleTextColorCode());
            attachment.setBubbleUrl(userInfo.getBubbleUrl());
            attachment.setIosBubbleUrl(userInfo.getIosBubbleUrl());
            attachment.setSoloFansUserInfo(userInfo.getSoloFansUserInfo());
            attachment.setMedals(userInfo.getMedalList());
            attachment.setVipLevel(userInfo.getVipLevel());
            attachment.setVipUrl(userInfo.getVipUrl());
            roomMessage.setAttachment(attachment);
        }
        // The room id is passed both here and inside roomMessage itself.
        ReUsedSocketManager.get().sendPulicMessage(roomId, roomMessage, callBack);
    }
}
