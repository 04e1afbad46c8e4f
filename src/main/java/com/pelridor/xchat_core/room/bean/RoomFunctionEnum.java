package com.pelridor.xchat_core.room.bean;

/**
 * Each switchable feature has separate CLOSE and OPEN constants instead of one constant plus a
 * flag.
 */
public enum RoomFunctionEnum {
    ROOM_REPORT, //举报
    ROOM_SETTING, //设置
    ROOM_MINIMIZE, //最小化
    ROOM_PUBLIC_CLOSE, //公屏关闭
    ROOM_PUBLIC_OPEN, //公屏开启
    ROOM_VEHICLE_CLOSE, //座驾特效关闭
    ROOM_VEHICLE_OPEN, //座驾特效开启
    ROOM_GIFT_CLOSE, //礼物特效关闭
    ROOM_GIFT_OPEN, //礼物特效开启
    ROOM_GIFT_EFFECT_CLOSE, //礼物全屏关闭
    ROOM_GIFT_EFFECT_OPEN, //礼物全屏开启
    ROOM_GIFT_BANNER_CLOSE, //礼物飘屏关闭
    ROOM_GIFT_BANNER_OPEN, //礼物飘屏开启
    ROOM_QUIT, //退出房间
    ROOM_ANMIN_MANAGER, //房间管理员
    ROOM_ENTER_HINT, //进房间提醒
    ROOM_MIMA_SET_PRE, //房间密码
    ROOM_MIMA_OPEN_PRE, //房间密码
    ROOM_MIMA_LIWUJILU, //礼物
    ROOM_UNDERCOVER_CLOSE,//卧底房间 关麦
    ROOM_UNDERCOVER_OPEN, //卧底房间 开麦
    ROOM_EARRETURN_CLOSE, //耳返关
    ROOM_EARRETURN_OPEN, //耳返开
    ROOM_SHARE, //分享
    ROOM_MUSIC //音乐
}
