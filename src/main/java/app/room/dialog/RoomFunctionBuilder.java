/*
 * Builds the room menu entries. Each get*Functions method records the current switch values in
 * this builder and returns which function constants to show for one menu group. buildFunctionBean
 * then turns each constant into a bean that carries those stored switches plus an icon and a
 * title. The builder keeps state, so a get*Functions call must come before buildFunctionBean, or
 * the beans carry the default 0 and false values. The groups are share and undercover, music and
 * ear-return, and room settings; the last two return null when not shown.
 */
package app.room.dialog;

import android.content.Context;

import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomFunctionBean;
import com.pelridor.xchat_core.room.bean.RoomFunctionEnum;
import com.lorlarel.momi.R;

public class RoomFunctionBuilder {

    /**
     * Switch values copied into every bean; each is set only by the get*Functions method that
     * takes it, so values from an earlier call carry over into beans built later.
     */
    private int publicChatSwitch;
    private int vehicleSwitch;
    private int giftSwitch;
    private int animationSwitch;
    private int floatSwitch;
    private int undercoverSwitch;
    private boolean preType;
    private boolean musicSwitch;
    private int earReturnSwitch;

    /**
     * 构建功能Bean
     *
     * @param functionEnum 功能类型
     * @return 功能Bean对象
     */
    public RoomFunctionBean buildFunctionBean(RoomFunctionEnum functionEnum, Context context) {
        // Every bean gets the same stored switches whatever functionEnum is; only the icon and
        // title differ per constant.
        RoomFunctionBean functionBean = new RoomFunctionBean();
        functionBean.setPublicChatSwitch(publicChatSwitch);
        functionBean.setVehicleSwitch(vehicleSwitch);
        functionBean.setGiftSwitch(giftSwitch);
        functionBean.setAnimationSwitch(animationSwitch);
        functionBean.setFloatSwitch(floatSwitch);
        functionBean.setGiftSwitch(giftSwitch);
        functionBean.setUndercoverSwitch(undercoverSwitch);
        functionBean.setPreType(preType);
        // The constant itself is stored so the bean records which function it was built for.
        functionBean.setFunctionType(functionEnum);
        // A constant with no case here keeps the bean's default image and title.
        switch (functionEnum) {
            case ROOM_MIMA_OPEN_PRE:
                functionBean.setImgRes(R.mipmap.ic_room_lock_nor);
                functionBean.setTitle(context.getString(R.string.room_close_lock));
                break;
            case ROOM_MIMA_SET_PRE:
                functionBean.setImgRes(R.mipmap.ic_room_lock);
                functionBean.setTitle(context.getString(R.string.room_mima_nor));
                break;
            case ROOM_PUBLIC_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_chat_close_nor);
                functionBean.setTitle(context.getString(R.string.open_public_screen));
                break;
            case ROOM_PUBLIC_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_chat_close);
                functionBean.setTitle(context.getString(R.string.close_public_screen));
                break;
            case ROOM_VEHICLE_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_auto_open);
                functionBean.setTitle(context.getString(R.string.close_car));
                break;
            case ROOM_VEHICLE_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_auto_close_nor);
                functionBean.setTitle(context.getString(R.string.open_car));
                break;
            case ROOM_GIFT_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_gift_close_nor);
                functionBean.setTitle(context.getString(R.string.open_gift));
                break;
            case ROOM_GIFT_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_gift_open);
                functionBean.setTitle(context.getString(R.string.close_gift));
                break;
            case ROOM_GIFT_EFFECT_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_gift_effect_close);
                functionBean.setTitle(context.getString(R.string.close_gift_effect));
                break;
            case ROOM_GIFT_EFFECT_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_gift_effect_open);
                functionBean.setTitle(context.getString(R.string.open_gift_effect));
                break;
            case ROOM_GIFT_BANNER_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_gift_banner_close);
                functionBean.setTitle(context.getString(R.string.close_gift_banner));
                break;
            case ROOM_GIFT_BANNER_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_gift_banner_open);
                functionBean.setTitle(context.getString(R.string.open_gift_banner));
                break;
            case ROOM_SETTING:
                functionBean.setImgRes(R.mipmap.ic_room_settings);
                functionBean.setTitle(context.getString(R.string.room_setting));
                break;
            // Both constants map to the gift-history icon and title.
            case ROOM_MIMA_LIWUJILU:
            case ROOM_ANMIN_MANAGER:
                functionBean.setImgRes(R.mipmap.ic_room_liwujilu);
                functionBean.setTitle(context.getString(R.string.gift_history_list_text));
                break;
            // Each undercover constant's title names the opposite action: ROOM_UNDERCOVER_OPEN
            // shows the close_undercover string and ROOM_UNDERCOVER_CLOSE the open_undercover one.
            case ROOM_UNDERCOVER_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_shuishiwodit);
                functionBean.setTitle(context.getString(R.string.close_undercover));
                break;
            case ROOM_UNDERCOVER_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_shuishiwodit_open);
                functionBean.setTitle(context.getString(R.string.open_undercover));
                break;
            case ROOM_MUSIC:
                functionBean.setImgRes(R.mipmap.ic_room_yingyue);
                functionBean.setTitle(context.getString(R.string.txt_yinyue));
                break;

            case ROOM_EARRETURN_OPEN:
                functionBean.setImgRes(R.mipmap.ic_room_erfan_open);
                functionBean.setTitle(context.getString(R.string.close_rfan));
                break;
            case ROOM_EARRETURN_CLOSE:
                functionBean.setImgRes(R.mipmap.ic_room_erfan);
                functionBean.setTitle(context.getString(R.string.open_rfan));
                break;

            case ROOM_SHARE:
                functionBean.setImgRes(R.mipmap.ic_room_share);
                functionBean.setTitle(context.getString(R.string.txt_fenxiangfangjian));
                break;

        }

        // The bean is returned even for an unmatched constant, with its switches and function type
        // already set.
        return functionBean;
    }

    public RoomFunctionEnum[] getUndercoverFunctions(boolean preType,
                                                     int PUBLIC_TYPE,
                                                     int undercoverSwitch) {
        // The switches are stored first, so they are updated even when the early return below
        // fires.
        this.undercoverSwitch = undercoverSwitch;
        this.preType = preType;
        RoomFunctionEnum[] functionEnums;
        // By Java precedence this reads as (PUBLIC_TYPE is neither 0 nor 1) or (no current room);
        // either case yields a share-only list, so PUBLIC_TYPE 2 gives just ROOM_SHARE.
        if ((PUBLIC_TYPE != 0) && (PUBLIC_TYPE != 1) || AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return new RoomFunctionEnum[]{RoomFunctionEnum.ROOM_SHARE};
        }
        // Room pattern 1 also shows only sharing; every other pattern adds the undercover toggle,
        // with undercoverSwitch 0 giving ROOM_UNDERCOVER_OPEN and any other value
        // ROOM_UNDERCOVER_CLOSE.
        if (AvRoomDataManager.get().mCurrentRoomInfo.getRoomPattern() == 1) {
            functionEnums = new RoomFunctionEnum[]{
                    RoomFunctionEnum.ROOM_SHARE
            };
        } else {
            functionEnums = new RoomFunctionEnum[]{
                    RoomFunctionEnum.ROOM_SHARE,
                    undercoverSwitch == 0 ? RoomFunctionEnum.ROOM_UNDERCOVER_OPEN : RoomFunctionEnum.ROOM_UNDERCOVER_CLOSE,
            };
        }
        return functionEnums;
    }

    public RoomFunctionEnum[] getMusicFunctions(boolean preType,
                                                int PUBLIC_TYPE,
                                                boolean musicSwitch,
                                                int earReturnSwitch) {
        this.earReturnSwitch = earReturnSwitch;
        this.preType = preType;
        this.musicSwitch = musicSwitch;
        RoomFunctionEnum[] functionEnums;
        // PUBLIC_TYPE 0 always gets music plus ear-return whatever musicSwitch is; any other type
        // gets them only when musicSwitch is true and otherwise gets null, which callers must
        // handle.
        if (PUBLIC_TYPE == 0) {
            // earReturnSwitch 0 picks ROOM_EARRETURN_CLOSE, whose title is open_rfan; any non-zero
            // value picks ROOM_EARRETURN_OPEN.
            functionEnums = new RoomFunctionEnum[]{
                    RoomFunctionEnum.ROOM_MUSIC,
                    earReturnSwitch == 0 ? RoomFunctionEnum.ROOM_EARRETURN_CLOSE : RoomFunctionEnum.ROOM_EARRETURN_OPEN
            };
        } else {
            if (musicSwitch) {
                functionEnums = new RoomFunctionEnum[]{
                        RoomFunctionEnum.ROOM_MUSIC,
                        earReturnSwitch == 0 ? RoomFunctionEnum.ROOM_EARRETURN_CLOSE : RoomFunctionEnum.ROOM_EARRETURN_OPEN
                };
            } else {
                return null;
            }
        }
        // A non-null result holds exactly two constants, with ROOM_MUSIC first.
        return functionEnums;
    }

    public RoomFunctionEnum[] getSettingFunctions(boolean preType,
                                                  int PUBLIC_TYPE,
                                                  int publicChatSwitch,
                                                  int vehicleSwitch,
                                                  int giftSwitch,
                                                  int animationSwitch,
                                                  int floatSwitch) {
        // All switches are stored before the type check, so they change the builder's state even
        // when null is returned.
        this.publicChatSwitch = publicChatSwitch;
        this.vehicleSwitch = vehicleSwitch;
        this.giftSwitch = giftSwitch;
        this.animationSwitch = animationSwitch;
        this.floatSwitch = floatSwitch;
        this.preType = preType;
        RoomFunctionEnum[] functionEnums;
        // Only PUBLIC_TYPE 0 or 1 gets the settings group; any other value, such as 2, returns
        // null.
        if ((PUBLIC_TYPE != 0) && (PUBLIC_TYPE != 1)) {
            return null;
        }
        // Always seven entries in this fixed order: the ROOM_MIMA entry, settings, public chat,
        // vehicle, gift, gift effect and gift banner. For each int switch, 0 picks the CLOSE
        // constant and any other value the OPEN one; preType true picks ROOM_MIMA_SET_PRE.
        functionEnums = new RoomFunctionEnum[]{
                preType ? RoomFunctionEnum.ROOM_MIMA_SET_PRE : RoomFunctionEnum.ROOM_MIMA_OPEN_PRE,
                RoomFunctionEnum.ROOM_SETTING,
                publicChatSwitch == 0 ? RoomFunctionEnum.ROOM_PUBLIC_CLOSE : RoomFunctionEnum.ROOM_PUBLIC_OPEN,
                vehicleSwitch == 0 ? RoomFunctionEnum.ROOM_VEHICLE_CLOSE : RoomFunctionEnum.ROOM_VEHICLE_OPEN,
                giftSwitch == 0 ? RoomFunctionEnum.ROOM_GIFT_CLOSE : RoomFunctionEnum.ROOM_GIFT_OPEN,
                animationSwitch == 0 ? RoomFunctionEnum.ROOM_GIFT_EFFECT_CLOSE : RoomFunctionEnum.ROOM_GIFT_EFFECT_OPEN,
                floatSwitch == 0 ? RoomFunctionEnum.ROOM_GIFT_BANNER_CLOSE : RoomFunctionEnum.ROOM_GIFT_BANNER_OPEN
        };
        return functionEnums;
    }

}
