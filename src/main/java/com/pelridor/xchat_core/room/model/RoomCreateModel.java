/*
 * Builds parameter maps for room setup requests and hands them to the shared OkHttpManager
 * singleton, which reports results through the caller's MyCallBack. Two methods issue GET
 * requests, one for room backgrounds and one for room tags, and the third assembles a room-info
 * update and sends it as a POST. No state is kept between calls, and the current room is read from
 * AvRoomDataManager at the moment of the call.
 */
package com.pelridor.xchat_core.room.model;

import params.RequestParams;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.data.CommonParams;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.BaseMvpModel;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.util.util.StringUtils;

import java.util.Map;

public class RoomCreateModel extends BaseMvpModel {

    public void getRoomBG(String url, String param, OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.create();
        // When no room is current, roomId is sent as "0" rather than failing, so the request is
        // still sent.
        params.put("roomId", AvRoomDataManager.get().mCurrentRoomInfo == null ? 0 + "" : AvRoomDataManager.get().mCurrentRoomInfo.getRoomId() + "");
        OkHttpManager.getInstance().getRequest(UriProvider.getRoomBackList(), params, callBack);
    }

    public void requestTagAll(OkHttpManager.MyCallBack callBack) {
        Map<String, String> params = RequestParams.create();
        // The room type is fixed, so every call asks for the same tag list.
        params.put("roomType", String.valueOf(3));
        OkHttpManager.getInstance().getRequest(UriProvider.getRoomTagList(), params, callBack);
    }

    /**
     * 批量更改房间信息
     *
     * @param title       房间名
     * @param roomDesc    房间描述
     * @param roomPwd     房间密码
     * @param roomTag     房间标签
     * @param backPic     房间背景
     * @param tagId       标签id
     * @param uid         用户uid
     * @param ticket      用户ticket
     * @param callBack    回调
     */
    public void updateRoomInfo(String title, String roomDesc, String roomPwd, String roomTag, int tagId, long uid, String ticket, String backPic,
                               int giftEffectSwitch, int giftCardSwitch,
                               OkHttpManager.MyCallBack callBack) {
        Map<String, String> param = RequestParams.create();
        // Title, tag and background are dropped when null or empty. Description and password below
        // are sent whenever they are non-null, so an empty string for those two still reaches the
        // server.
        if (StringUtils.isNotEmpty(title)) {
            param.put("title", title);
        }
        if (roomDesc != null) {
            param.put("roomDesc", roomDesc);
        }
        if (roomPwd != null) {
            param.put("roomPwd", roomPwd);
        }
        if (StringUtils.isNotEmpty(roomTag)) {
            param.put("roomTag", roomTag);
        }
        if (StringUtils.isNotEmpty(backPic)) {
            param.put("backPic", backPic);
        }
        // These five fields are always sent, whatever their values; for example, tagId 0 goes out
        // as "0".
        param.put("tagId", String.valueOf(tagId));
        param.put("uid", String.valueOf(uid));
        param.put("ticket", ticket);
        param.put("giftEffectSwitch", giftEffectSwitch + "");
        param.put("giftCardSwitch", giftCardSwitch + "");
        // CommonParams.setType runs after every field is in the map and just before the POST, so
        // it sees the finished map.
        CommonParams.setType(param);
        OkHttpManager.getInstance().doPostRequest(UriProvider.updateRoomInfo(), param, callBack);
    }
}
