/*
 * Turns room chat messages into rows of a multi-type list: the constructor maps item types to
 * layouts, convert switches on each message's type, and a bind method per kind builds styled text
 * from colour spans and inline image spans whose ranges come from string lengths. Most bind
 * methods make the whole row open a user profile, either through showUserRoomDialog after a room
 * lookup or directly through bindUserDialogClick, and both share the userRoomDialog field. Bubble
 * backgrounds load asynchronously, and the url is kept as a view tag so late results can be
 * dropped. addData appends messages and trims the oldest hundred once the list passes three
 * hundred.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.BitmapLoader;
import app.common.ImageLoader;
import app.dialog2.ShareDialog;
import app.face3.FaceAnimFactory;
import app.logging.AppLog;
import app.room.MicMenuItemFactory;
import app.ui.presenter.ThrottledClickListener700;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.BoxGiftInfo;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomAuctionEndUserBean;
import com.pelridor.xchat_core.bean.attachmsg.RoomQueueMsgAttachment;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.MultiGiftReceiveInfo;
import com.pelridor.xchat_core.gift.PennieInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCoreClient;
import com.pelridor.xchat_core.im.custom.bean.FaceAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.GiftBoxTargetAttachment;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.LotteryBoxAttachment;
import com.pelridor.xchat_core.im.custom.bean.MultiGiftAttachment;
import com.pelridor.xchat_core.im.custom.bean.PatMsgAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomAuctionBeginUserAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomAuctionEndUserAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomHongBaoCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomRuleAttachment;
import com.pelridor.xchat_core.im.custom.bean.RoomTipAttachment;
import com.pelridor.xchat_core.im.custom.bean.nim.PennieAttachment;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.BestFriendAttachment;
import com.pelridor.xchat_core.room.bean.ConstellationAttachment;
import com.pelridor.xchat_core.room.bean.FaceDiceAttachment;
import com.pelridor.xchat_core.room.bean.MagicAgeRoomBean;
import com.pelridor.xchat_core.room.bean.PlanWarAttachment;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.bean.UnderRcoverAttachment;
import com.pelridor.xchat_core.room.bean.WealthGradeBean;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_core.utils.NinePatchChunk;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.SpanListUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.room.AVRoomActivity;
import com.lorlarel.xbd.ui.room.avroom.widget.MessageView;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;
import com.lorlarel.xbd.ui.widget.PublicMessageItemUserView;
import com.lorlarel.xbd.utils.image.PictureSelectorHelper;

import params.RequestParams;
import com.pelridor.xchat_core.utils.DisplayUtils;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import metrics.MetricsUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import menu.MenuItem;

/**
 * Rows are recycled between messages of the same item type, so whatever a bind method leaves
 * untouched (text, padding, background, visibility, listener) keeps the value from the message
 * that last used the row. The class also acts as a View.OnClickListener; its onClick reads the
 * ChatRoomMessage that bind methods store as the tag of tv_content.
 */
public class RoomMsgAdapter extends BaseMultiItemQuickAdapter<ChatRoomMessage, BaseViewHolder> implements ShareDialog.MessageClickListener, View.OnClickListener {

    private final String magicTreeText = "在魔法树中获得";
    private final String blindBoxText = " 开启盲盒 ";
    private final String sendToText = "送给";
    private final String pieSkyText = "在天上掉馅饼中被";
    private String stepOnText = "砸中";
    String congratsText = "恭喜";
    private EmptyListener emptyListener;
    /**
     * Bitmap loader used only by loadBubbleBackground to fetch bubble images; it is created in the
     * constructor with the adapter's context.
     */
    private BitmapLoader imageLoader;

    /**
     * The single profile dialog shared by all rows. showUserRoomDialog and bindUserDialogClick
     * replace it, and each first dismisses the old one if it is still showing. The network
     * callback in showUserRoomDialog shows whichever dialog the field holds when the response
     * arrives.
     */
    UserProfileDialog userRoomDialog;

    /**
     * Registers the layout for each item type that convert handles. Several types share a layout:
     * -1, 4, 5, 13, 14, 19, 20, 21 and 98 use the plain hint layout; 11, 12, 70, 102 and 104 use
     * the gift row; 2, 15 and 101 use the face row; 6 and 99 use the lottery row. Types 3 and 15
     * have a layout here but no case in convert, so their rows are inflated and keep whatever the
     * layout defines.
     */
    public RoomMsgAdapter(List<ChatRoomMessage> data) {
        super(data);
        emptyListener = new EmptyListener() {
        };
        imageLoader = new BitmapLoader(mContext);
        addItemType(-1, R.layout.item_room_chat_hint_msg);
        addItemType(1, R.layout.item_room_chat_text);//用户消息
        addItemType(2, R.layout.item_room_chat_face);
        addItemType(3, R.layout.item_room_chat_share);
        addItemType(4, R.layout.item_room_chat_hint_msg);
        addItemType(5, R.layout.item_room_chat_hint_msg);
        addItemType(6, R.layout.item_room_chat_lottery);
        addItemType(7, R.layout.item_room_chat_attention_room_master);
        addItemType(10, R.layout.item_room_chat_member_in);
        addItemType(11, R.layout.item_room_chat_send_gift_msg);//送礼物
        addItemType(70, R.layout.item_room_chat_send_gift_msg);
        addItemType(12, R.layout.item_room_chat_send_gift_msg);
        addItemType(13, R.layout.item_room_chat_hint_msg);
        addItemType(14, R.layout.item_room_chat_hint_msg);
        addItemType(15, R.layout.item_room_chat_face);
        addItemType(19, R.layout.item_room_chat_hint_msg);
        addItemType(20, R.layout.item_room_chat_hint_msg);
        addItemType(21, R.layout.item_room_chat_hint_msg);
        addItemType(71, R.layout.item_room_chat_hint_msg_pat);
        addItemType(72, R.layout.item_room_chat_xb_msg);
        addItemType(73, R.layout.item_room_chat_blind_text);//盲盒
        addItemType(95, R.layout.item_room_chat_magic_msg);
        addItemType(96, R.layout.item_room_wealth_grade);
        addItemType(96, R.layout.item_room_wealth_grade);
        addItemType(98, R.layout.item_room_chat_hint_msg);
        addItemType(99, R.layout.item_room_chat_lottery);
        addItemType(100, R.layout.item_room_chat_member_best_friend);//密友
        addItemType(101, R.layout.item_room_chat_face);
        addItemType(102, R.layout.item_room_chat_send_gift_msg);
        addItemType(104, R.layout.item_room_chat_send_gift_msg);
        addItemType(1071, R.layout.item_room_chat_send_hongbao_msg);
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatRoomMessage item) {
        if (item == null) {
            return;
        }
        switch (item.getItemType()) {
            case -1:
                bindUnknownMessage(helper, item);
                break;
            case 1:
                bindUserMessage(helper, item);
                break;
            case 1071:
                bindHongBaoMessage(helper, item);
                break;
            case 104:
                bindConstellationMessage(helper, item);
                break;
            case 4:
                bindHighlightMessage(helper, item);
                break;
            case 7:
                bindAttentionRoomMasterMessage(helper, item);
                break;
            case 96:
                bindWealthGradeMessage(helper, item);
                break;
            case 95:
                bindMagicAgeMessage(helper, item);
                break;
            case 10:
                bindMemberEnterMessage(helper, item);
                break;
            case 2:
                bindFaceMessage(helper, item);
                break;
            case 101:
                bindFaceDiceMessage(helper, item);
                break;
            case 13:
                bindRoomRuleMessage(helper, item);
                break;
            case 11:
                bindGiftMessage(helper, item);
                break;
            case 70:
                bindSendGiftMessage(helper, item);
                break;
            case 12:
                bindMultiGiftMessage(helper, item);
                break;
            case 14:
                bindRoomTipMessage(helper, item);
                break;
            case 5:
                bindRoomQueueMessage(helper, item);
                break;
            case 71:
                bindPatMessage(helper, item);
                break;
            case 73:
                // Blind-box rows render only when the attachment and its BoxGiftInfo are both
                // present and the second code is 731 or 732. Both codes bind the same way and use
                // the sender's uid for the row click. Any other code leaves the row unbound, so it
                // still shows what an earlier blind-box message put there.
                GiftBoxTargetAttachment giftBoxTargetAttachment = (GiftBoxTargetAttachment) item.getAttachment();
                if (giftBoxTargetAttachment != null) {
                    BoxGiftInfo boxGiftInfo = giftBoxTargetAttachment.getBoxGiftInfo();
                    if (boxGiftInfo != null) {
                        //进行盲盒礼物进行消息发送
                        if (giftBoxTargetAttachment.getSecond() == 731) {
                            bindBlindBoxMessage(helper, boxGiftInfo, boxGiftInfo.getSendUid());
                        } else if (giftBoxTargetAttachment.getSecond() == 732) {
                            bindBlindBoxMessage(helper, boxGiftInfo, boxGiftInfo.getSendUid());
                        }

                    }

                }
                break;
            case 102:
                bindTrickyGiftMessage(helper, item);
                break;
            case 6:
                bindLotteryBoxMessage(helper, item);
                break;
            case 99:
                bindPlanWarMessage(helper, item);
                break;
            case 72:
                bindPennieMessage(helper, item);
                break;
            case 19:
                bindAuctionStartMessage(helper, item);
                break;
            case 20:
                bindAuctionEndMessage(helper, item);
                break;
            case 21:
                bindAuctionFinishMessage(helper, item);
                break;
            case 98:
                // Only second code 981 of this attachment produces text; other codes leave the
                // hint row as it was.
                UnderRcoverAttachment underRcoverAttachment = (UnderRcoverAttachment) item.getAttachment();
                if (underRcoverAttachment.getSecond() == 981) {
                    bindUnderCoverMessage(helper, item);
                }
                break;
            case 100:
                bindBestFriendMessage(helper, item);
                break;
            default:
                break;
        }
    }

    /**
     * Builds one column per FaceReceiveInfo inside fl_content. An entry with result indexes shows
     * one image per index, taken from the face's path for that index. An entry whose index list is
     * null plays the face's silent frame animation. An entry with an empty list, or with a face id
     * unknown to IFaceCore, is skipped. The header and row click come from the attachment, while
     * VIP, fan badge and medals come from the chat room member when one is attached.
     */
    private void bindFaceMessage(BaseViewHolder helper, ChatRoomMessage item) {//玩法 发送的消息
        FrameLayout flcontent = helper.getView(R.id.fl_content);
        FaceAttachment faceAttachment = (FaceAttachment) item.getAttachment();
        PublicMessageItemUserView view = helper.getView(R.id.user_view);
        if (faceAttachment == null) {
            return;
        }
        // A recycled row still holds the columns added for its previous message, so they are
        // removed before anything new is added.
        flcontent.removeAllViews();
        bindUserClick(helper, faceAttachment.getUid());
        view.setAvatarUrl(faceAttachment.getAvatar());
        view.setNickname(faceAttachment.getNick(), faceAttachment.isHasPrettyErbanNo());
        view.setRookieLeve(faceAttachment.isIs_new_user());
        view.setWealthLeve(faceAttachment.getExperLevel());
        view.setCharmLeve(faceAttachment.getCharmLevel());
        // With a bubble image the content gets 8dp left and right and 12dp top and bottom; without
        // one the sides are 0 and top and bottom are 7dp.
        if (faceAttachment.getBubbleUrl() != null && !faceAttachment.getBubbleUrl().equals("")) {
            flcontent.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12));
        } else {
            flcontent.setPadding(DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 7));
        }
        if (item.getImChatRoomMember() != null) {
            view.setVipLeve(item.getImChatRoomMember().getVip_url());
            SoloFansUserInfo soloFansUserInfo = item.getImChatRoomMember().getSolo_fans_user();
            if (soloFansUserInfo != null) {
                view.setFansInfo(soloFansUserInfo.getPicUrl(), soloFansUserInfo.getFansNick());
            }
            view.setGloryListLeve(item.getImChatRoomMember().getMedal_list());
        }
        List<FaceReceiveInfo> faceReceiveInfoList = faceAttachment.getFaceReceiveInfos();
        for (int j = 0; j < faceReceiveInfoList.size(); j++) {
            FaceReceiveInfo faceReceiveInfo = faceReceiveInfoList.get(j);
            FaceInfo faceInfo = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceReceiveInfo.getFaceId());
            // Passes when the index list is null, which is the animation path and does not need
            // faceInfo, or when the list is non-empty and the face is known. An empty list fails
            // both halves, so that entry produces no column.
            if (faceReceiveInfo.getResultIndexes() == null || (faceReceiveInfo.getResultIndexes().size() > 0 && faceInfo != null)) {
                LinearLayout linearLayout1 = new LinearLayout(mContext);
                linearLayout1.setOrientation(LinearLayout.VERTICAL);
                // The 5dp value serves both as the horizontal gap around each column and as the
                // image margin for the special face ids below.
                int margins = MetricsUtils.dp2px(mContext, 5);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams1.gravity = Gravity.CENTER;
                layoutParams1.setMargins(margins, 0, margins, 0);
                linearLayout1.setLayoutParams(layoutParams1);
                flcontent.addView(linearLayout1);

                LinearLayout linearLayout = new LinearLayout(mContext);
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_VERTICAL;
                linearLayout.setLayoutParams(layoutParams1);
                // Results show as 35dp images by default. Face id 17 with more than one result
                // shrinks them to 22dp with centre crop and margins. Face id 23 keeps 35dp but
                // stretches the image with FIT_XY and adds vertical margins.
                if (faceReceiveInfo.getResultIndexes() != null && faceReceiveInfo.getResultIndexes().size() > 0) {     //  确定弹窗展示结果
                    for (Integer index : faceReceiveInfo.getResultIndexes()) {
                        ImageView imageView = new ImageView(mContext);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                        LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 35), DpUtils.dp2px(mContext, 35));
                        imageParam.gravity = Gravity.CENTER;
                        if (faceInfo.getId() == 17 && faceReceiveInfo.getResultIndexes().size() > 1) {
                            imageParam = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 22), DpUtils.dp2px(mContext, 22));
                            imageParam.setMargins(0, margins, margins, margins);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        } else if (faceInfo.getId() == 23) {
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            imageParam.setMargins(0, margins, 0, margins);

                        }
                        imageView.setLayoutParams(imageParam);
                        linearLayout.addView(imageView);

                        ImageLoader.displayUrl(mContext, faceInfo.getFacePath(index), imageView);
                    }
                    // The bubble background is applied once per result entry and only on this
                    // static-image path; the animation path makes fl_content transparent instead.
                    setBubbleBackground(flcontent, faceAttachment.getBubbleUrl());
                } else { //  弹窗展示
                    LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 100), DpUtils.dp2px(mContext, 100));
                    imageParam.gravity = Gravity.CENTER;

                    ImageView imageView = new ImageView(mContext);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    imageView.setLayoutParams(imageParam);
                    linearLayout.addView(imageView);
                    // Frames are built at 100dp square to match the image view. A null animation
                    // means there is nothing to play, so the loop moves on and the column added
                    // above stays empty.
                    AnimationDrawable frameAnim = FaceAnimFactory.createSilentFaceAnimation(faceReceiveInfo, mContext, DpUtils.dp2px(mContext, 100), DpUtils.dp2px(mContext, 100));
                    if (frameAnim == null) {
                        continue;
                    }
                    imageView.setImageDrawable(frameAnim);
                    // One-shot makes the animation play once and stop on its last frame instead of
                    // looping while the row is on screen.
                    frameAnim.setOneShot(true);
                    frameAnim.start();
                    flcontent.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
                }
                //添加到底部
                linearLayout1.addView(linearLayout);
            }
        }
    }

    /**
     * Handles results that arrive as a list of mic hearts. Each entry is copied into a
     * FaceReceiveInfo with face id 28 so the face catalogue supplies its images, and is then
     * rendered by its state. State 1 turns the row into one text line with the user's nick and
     * hides the header and image area. State 2 shows the header and one image per point. With
     * several entries each one rewrites the shared text and visibilities, so the last entry in
     * state 1 or 2 decides the final layout.
     */
    private void bindFaceDiceMessage(BaseViewHolder helper, ChatRoomMessage item) {//骰子 龙珠的消息
        PublicMessageItemUserView userView = helper.getView(R.id.user_view);
        FaceDiceAttachment faceAttachment = (FaceDiceAttachment) item.getAttachment();
        if (faceAttachment == null) {
            return;
        }
        FrameLayout flcontent = helper.getView(R.id.fl_content);
        TextView textContent = helper.getView(R.id.tv_content);
        flcontent.removeAllViews();
        FaceDiceAttachment.MemberBean memberBean = faceAttachment.getMember();
        if (memberBean != null) {
            // The account is parsed with Long.valueOf, which throws NumberFormatException when the
            // account is not a decimal number.
            bindUserClick(helper, Long.valueOf(memberBean.getAccount()));
            userView.setAvatarUrl(memberBean.getAvatar());
            userView.setNickname(memberBean.getNick(), memberBean.isHasPrettyErbanNo());
            userView.setVipLeve(memberBean.getVipUrl());
            userView.setRookieLeve(memberBean.isIs_new_user());
            userView.setWealthLeve(memberBean.getExper_level());
            userView.setCharmLeve(memberBean.getCharm_level());
            if (memberBean.getBubble_url() != null && !memberBean.getBubble_url().equals("")) {
                flcontent.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 12));
            } else {
                flcontent.setPadding(DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 7));
            }
            setBubbleBackground(flcontent, memberBean.getBubble_url());
            // Only 7- and 9-character codes reach Color.parseColor; these are the lengths of its
            // #RRGGBB and #AARRGGBB forms. A null code or any other length falls back to white.
            if (memberBean.getBubble_text_color_code() != null && (memberBean.getBubble_text_color_code().length() == 7 || memberBean.getBubble_text_color_code().length() == 9)) {
                textContent.setTextColor(Color.parseColor(memberBean.getBubble_text_color_code()));
            } else {
                textContent.setTextColor(mContext.getResources().getColor(R.color.white));
            }

            SoloFansUserInfo soloFansUserInfo = memberBean.getSolo_fans_user();
            if (soloFansUserInfo != null) {
                userView.setFansInfo(soloFansUserInfo.getPicUrl(), soloFansUserInfo.getFansNick());
            }
            userView.setGloryListLeve(memberBean.getMedals());
        }

        if (faceAttachment.getMicHearts() != null) {
            // Each converted entry is marked with imSend 1012 and carries the nick, state, uid and
            // point list of its mic heart. The point list becomes the result indexes that pick the
            // images.
            List<FaceReceiveInfo> faceReceiveInfoList = new ArrayList<>();
            for (int i = 0; i < faceAttachment.getMicHearts().size(); i++) {
                FaceReceiveInfo faceReceiveInfo = new FaceReceiveInfo();
                faceReceiveInfo.setImSend(1012);
                faceReceiveInfo.setNick(faceAttachment.getMicHearts().get(i).getNick());
                faceReceiveInfo.setState(faceAttachment.getMicHearts().get(i).getState());
                faceReceiveInfo.setUid(faceAttachment.getMicHearts().get(i).getUid());
                faceReceiveInfo.setResultIndexes(faceAttachment.getMicHearts().get(i).getPointList());
                faceReceiveInfo.setFaceId(28);
                faceReceiveInfoList.add(faceReceiveInfo);
            }


            for (int j = 0; j < faceReceiveInfoList.size(); j++) {
                FaceReceiveInfo faceReceiveInfo = faceReceiveInfoList.get(j);
                FaceInfo faceInfo = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceReceiveInfo.getFaceId());
                // Only a non-empty point list with face 28 known to IFaceCore produces a column;
                // unlike bindFaceMessage there is no animation path here.
                if (faceReceiveInfo.getResultIndexes().size() > 0 && faceInfo != null) {
                    LinearLayout linearLayout1 = new LinearLayout(mContext);
                    linearLayout1.setOrientation(LinearLayout.VERTICAL);
                    int margins = MetricsUtils.dp2px(mContext, 5);
                    LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams1.gravity = Gravity.CENTER;
                    layoutParams1.setMargins(margins, 0, margins, 0);
                    linearLayout1.setLayoutParams(layoutParams1);
                    flcontent.addView(linearLayout1);

                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);

                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.CENTER_VERTICAL;
                    linearLayout.setLayoutParams(layoutParams1);

                    if (faceReceiveInfo.getState() == 1) {
                        String userName = faceReceiveInfo.getNick();
                        SpannableStringBuilder builder = new SpannableStringBuilder(userName);
                        // The nick is the whole builder at this point, so the span runs from 0 to
                        // the nick's length.
                        setColorSpan(builder, builder.toString().length() - userName.length(), builder.toString().length(), R.color.color_ffd800);
                        builder.append(" 召唤了龍珠");
                        // The appended suffix is six characters, a space plus five, so length
                        // minus 6 starts exactly at the suffix. With a 3-character nick the
                        // builder is 9 long and the white span covers 3 to 9.
                        setColorSpan(builder, builder.toString().length() - 6, builder.toString().length(), R.color.white);
                        textContent.setText(builder);
                        textContent.setVisibility(View.VISIBLE);

                        // In state 1 the text line replaces the header and the images, so both are
                        // hidden. State 2 makes them visible again because a recycled row may have
                        // been hidden by an earlier state-1 message.
                        flcontent.setVisibility(View.GONE);
                        userView.setVisibility(View.GONE);
                    } else if (faceReceiveInfo.getState() == 2) {
                        textContent.setVisibility(View.GONE);
                        userView.setVisibility(View.VISIBLE);
                        flcontent.setVisibility(View.VISIBLE);
                        for (Integer index : faceReceiveInfo.getResultIndexes()) {
                            ImageView imageView = new ImageView(mContext);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                            LinearLayout.LayoutParams imageParam = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 35), DpUtils.dp2px(mContext, 35));
                            imageParam.gravity = Gravity.CENTER;
                            // Face 28 with more than one point uses 30dp centre-cropped images
                            // with margins; a single point keeps the 35dp default.
                            if (faceInfo.getId() == 28 && faceReceiveInfo.getResultIndexes().size() > 1) {
                                imageParam = new LinearLayout.LayoutParams(DpUtils.dp2px(mContext, 30), DpUtils.dp2px(mContext, 30));
                                imageParam.setMargins(0, margins, margins, margins);
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            imageView.setLayoutParams(imageParam);
                            linearLayout.addView(imageView);
                            ImageLoader.displayUrl(mContext, faceInfo.getFacePath(index), imageView);
                        }
                    }
                    linearLayout1.addView(linearLayout);
                }

            }
        }
    }

    /**
     * Renders a single-recipient gift line: sender nick, a connector, the target nick, the gift
     * picture as a 32dp inline image, then "x" and the count. The sender avatar loads into the
     * round icon with the default avatar as fallback. The method returns early when the attachment
     * or its receive info is missing. When only the gift itself is missing, the row gets the click
     * listener and tag but no text.
     */
    private void bindGiftMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivIcon = helper.getView(R.id.iv);
        LinearLayout lyBg = helper.getView(R.id.ly_bg);
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        if (giftAttachment == null) {
            return;
        }
        GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) message
                .getAttachment()).getGiftRecieveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        bindUserClick(helper, ((GiftAttachment) message
                .getAttachment()).getGiftRecieveInfo().getUid());

        tvContent.setTag(message);
        GiftInfo giftInfo = giftAttachment.getGiftRecieveInfo().getGiftVO();
        if (giftInfo != null) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("");
            String nick = giftReceiveInfo.getNick();
            String headUrl = giftReceiveInfo.getAvatar();
            ImageLoader.displayCircleWithFallback(mContext, headUrl, ivIcon, R.drawable.ic_default_avatar);


            // 目标用户名称
            String userTargetName = giftReceiveInfo.getTargetNick();
            // Example: nick "Ann", a 2-character connector and target "Bo" give a 7-character
            // content, so the nick span covers 0 to 3 and the target span 5 to 7. String
            // concatenation joins a null nick or target as the text "null", and TextUtils treats
            // the null value as empty, so it gets no span.
            String content = nick + mContext.getString(R.string.gift_to_text) + userTargetName;
            SpannableStringBuilder builder = new SpannableStringBuilder(content);
            // 获得不同颜色对象
            ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
            ForegroundColorSpan targetNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
            ForegroundColorSpan numSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));

            if (!TextUtils.isEmpty(nick)) {
                // SPAN_EXCLUSIVE_EXCLUSIVE: text later inserted at either edge
                // does not take on the colour. The nick span covers characters 0 up to the nick's
                // length; an empty or null nick gets no span.
                builder.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The content always ends with the target name, so the difference equals the nick plus
            // connector length and is never negative; in effect the check only skips an empty or
            // null target.
            if (!TextUtils.isEmpty(userTargetName) && content.length() - userTargetName.length() >= 0) {
                builder.setSpan(targetNickSpan, content.length() - userTargetName.length(), content.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            // The placeholder is 16 characters long, so the image span starts at length minus 16.
            // In the example it covers 7 to 23, and the image is drawn in place of those
            // characters.
            builder.append("gift_placeholder");

            CopyIconSpan imageSpan = new CopyIconSpan(mContext, giftInfo.getGiftUrl(), tvContent);
            imageSpan.setWidth(ScreenUtil.dip2px(32));
            imageSpan.setHeight(ScreenUtil.dip2px(32));
            builder.setSpan(imageSpan, builder.toString().length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The count comes after the image: in the example "x3" occupies 23 to 25 and gets the
            // highlight colour.
            String giftNum = "x" + giftReceiveInfo.getGiftNum();
            builder.append(giftNum);
            if (builder.length() - giftNum.length() >= 0 && builder.length() > 0) {
                builder.setSpan(numSpan, builder.length() - giftNum.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.append(builder);
            tvContent.setText(spannableString);
        }
    }

    /**
     * Renders a gift line with no target: the sender nick, the sending text and the gift picture
     * from getGiftPic as a 16dp inline image, with no count. The avatar, tag and row click are
     * bound the same way as in bindGiftMessage.
     */
    private void bindSendGiftMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivIcon = helper.getView(R.id.iv);
        GiftAttachment giftAttachment = (GiftAttachment) message.getAttachment();
        if (giftAttachment == null) {
            return;
        }
        GiftReceiveInfo giftReceiveInfo = ((GiftAttachment) message
                .getAttachment()).getGiftRecieveInfo();
        if (giftReceiveInfo == null) {
            return;
        }
        bindUserClick(helper, giftReceiveInfo.getUid());

        tvContent.setTag(message);
        SpannableStringBuilder spannableString = new SpannableStringBuilder("");
        String nick = giftReceiveInfo.getNick();
        String headUrl = giftReceiveInfo.getAvatar();
        ImageLoader.displayCircleWithFallback(mContext, headUrl, ivIcon, R.drawable.ic_default_avatar);

        // 目标用户名称
        String userTargetName = giftReceiveInfo.getTargetNick();
        String sendingOut = mContext.getString(R.string.sending_out);
        String content = nick + sendingOut;
        SpannableStringBuilder builder = new SpannableStringBuilder(content);
        // 获得不同颜色对象
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
        ForegroundColorSpan targetNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));

        if (!TextUtils.isEmpty(nick)) {
            builder.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (content.length() + sendingOut.length() >= 0) {
            if (content.length() - sendingOut.length() > 0) {
                builder.setSpan(targetNickSpan, content.length() - sendingOut.length(), content.length() - sendingOut.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // This is the same 16-character placeholder as the other gift rows, and the image span
        // covers exactly those last 16 characters.
        builder.append("gift_placeholder");

        CopyIconSpan imageSpan = new CopyIconSpan(mContext, giftReceiveInfo.getGiftPic(), tvContent);
        imageSpan.setWidth(ScreenUtil.dip2px(16));
        imageSpan.setHeight(ScreenUtil.dip2px(16));
        builder.setSpan(imageSpan, builder.toString().length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(builder);
        tvContent.setText(spannableString);
    }

    /**
     * Renders a gift line made of the nick, the gift_to_all text, the gift picture at 32dp, then
     * "x" and the count. Only the nick and the count are coloured, and the row click goes to the
     * sender's uid from the receive info.
     */
    private void bindMultiGiftMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivIcon = helper.getView(R.id.iv);
        MultiGiftAttachment attachment = (MultiGiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        MultiGiftReceiveInfo multiGiftReceiveInfo = attachment.getMultiGiftRecieveInfo();
        if (multiGiftReceiveInfo == null) {
            return;
        }
        bindUserClick(helper, multiGiftReceiveInfo.getUid());
        tvContent.setTag(message);
        GiftInfo giftInfo = multiGiftReceiveInfo.getGiftVO();
        if (giftInfo != null) {
            boolean newUser = false;
            if (message.getImChatRoomMember() != null) {
                newUser = message.getImChatRoomMember().isIs_new_user();
            }
            SpannableStringBuilder spannableString = new SpannableStringBuilder("");
            String nick = multiGiftReceiveInfo.getNick();
            String headUrl = multiGiftReceiveInfo.getAvatar();
            ImageLoader.displayCircleWithFallback(mContext, headUrl, ivIcon, R.drawable.ic_default_avatar);
            String content = nick + mContext.getString(R.string.gift_to_all);
            SpannableStringBuilder builder = new SpannableStringBuilder(content);

            // 获得不同颜色对象
            ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
            ForegroundColorSpan numSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));

            if (!TextUtils.isEmpty(nick)) {
                builder.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }


            builder.append("gift_placeholder");

            CopyIconSpan imageSpan = new CopyIconSpan(mContext, giftInfo.getGiftUrl(), tvContent);
            imageSpan.setWidth(ScreenUtil.dip2px(32));
            imageSpan.setHeight(ScreenUtil.dip2px(32));
            builder.setSpan(imageSpan, builder.toString().length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Example: a 6-character nick plus text, the 16-character placeholder and "x10" make a
            // 25-character builder, so the count span covers 22 to 25.
            String giftNum = "x" + multiGiftReceiveInfo.getGiftNum();

            builder.append(giftNum);
            if (builder.length() > 0 && builder.length() - giftNum.length() >= 0) {
                builder.setSpan(numSpan, builder.length() - giftNum.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            spannableString.append(builder);
            tvContent.setText(spannableString);
        }
    }

    /**
     * Builds the tip text from the thank string, the nick and a suffix chosen by second code 21 or
     * 22; any other code gives an empty line. An empty nick is replaced by a single space on the
     * attachment itself, so later binds of the same message see that space.
     */
    private void bindRoomTipMessage(BaseViewHolder helper, ChatRoomMessage message) {
        RoomTipAttachment tipAttachment = (RoomTipAttachment) message.getAttachment();
        if (tipAttachment == null) {
            return;
        }
        TextView tvName = helper.getView(R.id.tv_content);
        if (StringUtil.isEmpty(tipAttachment.getNick())) {
            tipAttachment.setNick(" ");
        }
        String thank = mContext.getString(R.string.thank);
        String userName;
        switch (tipAttachment.getSecond()) {
            case 21:    //  感谢分享了房间
                userName = thank + tipAttachment.getNick() + mContext.getString(R.string.shared_the_room);
                break;
            case 22:    //  感谢关注了主播
                userName = thank + tipAttachment.getNick() + mContext.getString(R.string.i_paidattention_to_the_homeowner);
                break;
            default:
                userName = "";
                break;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(userName);
        // 获得不同颜色对象
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
        // When there is text, the nick sits right after the thank prefix: a 2-character prefix and
        // nick "Li" give a span of 2 to 4. For other codes the builder is empty, the end passes
        // its length, and no span is set. The first half of the condition always holds.
        if (thank.length() >= 0 && thank.length() + tipAttachment.getNick().length() <= builder.length()) {
            builder.setSpan(nickSpan, thank.length(), thank.length() + tipAttachment.getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvName.setText(builder);
    }

    /**
     * Renders a member's chat line. The header comes from the attached member, or from the cached
     * login user when none is attached. The body is either an image that opens a preview on tap,
     * or the text, and the member's taillight icons follow as inline images. Bubble background and
     * text colour are set only when a member is attached, so a message without one keeps those
     * from the row's previous message.
     */
    private void bindUserMessage(BaseViewHolder helper, ChatRoomMessage message) {//用户消息
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout ll = helper.getView(R.id.ly_bg);
        ImageView ivImg = helper.getView(R.id.iv_img);
        PublicMessageItemUserView userView = helper.getView(R.id.user_view);
        tvContent.setTag(message);
        IMChatRoomMember imChatRoomMember = message.getImChatRoomMember();
        if (imChatRoomMember == null) {
            userView.setUserInfo(CoreManager.getCore(IUserCore.class).getCacheLoginUserInfo());
        } else {
            userView.setMember(imChatRoomMember);
            // Only a null url gets the 8dp/7dp padding. An empty string gets zero padding, while
            // setBubbleBackground still treats it as no bubble and applies the default shape.
            if (imChatRoomMember.getBubble_url() == null) {
                ll.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 7));
            } else {
                ll.setPadding(DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0));
            }
            setBubbleBackground(ll, imChatRoomMember.getBubble_url());
            if (imChatRoomMember.getBubble_text_color_code() != null && (imChatRoomMember.getBubble_text_color_code().length() == 7 || imChatRoomMember.getBubble_text_color_code().length() == 9)) {
                tvContent.setTextColor(Color.parseColor(imChatRoomMember.getBubble_text_color_code()));
            } else {
                tvContent.setTextColor(mContext.getResources().getColor(R.color.white));
            }
        }

        String msg = message.getContent();
        String imgPathFull = message.getImgPath();
        String imgPathThumb = message.getImgScalePath();
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // An image message hides the text view; a text message shows the text view and hides the
        // image. When both the image path and the text are empty, neither visibility changes.
        // Clearing the image resource first stops a recycled row from showing the previous picture
        // while the new one loads.
        if (StringUtils.isNotEmpty(imgPathFull)) {
            ivImg.setImageResource(0);
            if (StringUtils.isNotEmpty(imgPathThumb)) {
                ImageLoader.displayUrl(mContext, imgPathFull, ivImg);
                bindImageClick(helper, imgPathThumb);
            } else {
                ImageLoader.displayUrlAdaptiveSize(mContext, imgPathFull, ivImg);
                bindImageClick(helper, imgPathFull);
            }
            tvContent.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);
        } else {
            if (StringUtils.isNotEmpty(msg)) {
                builder.append(msg);
                tvContent.setVisibility(View.VISIBLE);
                ivImg.setVisibility(View.GONE);
            }
        }

        if (imChatRoomMember != null && !TextUtils.isEmpty(imChatRoomMember.getAccount())) {
            bindUserClick(helper, Long.valueOf(imChatRoomMember.getAccount()));
        }

        // Each taillight adds a space plus a 16-character placeholder covered entirely by one
        // image span. The size type picks the box: 1 is 18x18dp, 2 is 72x18, 3 is 83x18, 4 is
        // 93x18, and anything else is 16x16. For an image message these icons go into the hidden
        // text view.
        if (imChatRoomMember != null && imChatRoomMember.getTaillight_list() != null && imChatRoomMember.getTaillight_list().size() > 0) {
            for (int i = 0; i < imChatRoomMember.getTaillight_list().size(); i++) {
                SpannableStringBuilder builder1 = new SpannableStringBuilder();
                builder1.append("gift_placeholder");

                CopyIconSpan imageSpan = new CopyIconSpan(mContext, imChatRoomMember.getTaillight_list().get(i).getPicUrl(), tvContent);
                if (imChatRoomMember.getTaillight_list().get(i).getSizeType() == 1) {
                    imageSpan.setWidth(ScreenUtil.dip2px(18));
                    imageSpan.setHeight(ScreenUtil.dip2px(18));
                } else if (imChatRoomMember.getTaillight_list().get(i).getSizeType() == 2) {
                    imageSpan.setWidth(ScreenUtil.dip2px(72));
                    imageSpan.setHeight(ScreenUtil.dip2px(18));
                } else if (imChatRoomMember.getTaillight_list().get(i).getSizeType() == 3) {
                    imageSpan.setWidth(ScreenUtil.dip2px(83));
                    imageSpan.setHeight(ScreenUtil.dip2px(18));
                } else if (imChatRoomMember.getTaillight_list().get(i).getSizeType() == 4) {
                    imageSpan.setWidth(ScreenUtil.dip2px(93));
                    imageSpan.setHeight(ScreenUtil.dip2px(18));
                } else {
                    imageSpan.setWidth(ScreenUtil.dip2px(16));
                    imageSpan.setHeight(ScreenUtil.dip2px(16));
                }
                // The span is set on the small builder before it is appended.
                // SpannableStringBuilder.append carries spans across, so the image lands in the
                // right place in the main text without any index arithmetic.
                builder1.setSpan(imageSpan, 0, builder1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append(" ");
                builder.append(builder1);
            }
        }

        // Setting an empty string explicitly clears text left in a recycled row by its previous
        // message.
        if (TextUtils.isEmpty(builder.toString())) {
            tvContent.setText("");
        } else {
            tvContent.setText(builder);

        }
    }

    /**
     * Renders the sender nick, the txt_dui string, the receiver nick, the txt_shiyonglehudongmofa
     * string and the gift name, with the three names coloured. Each name is coloured right after
     * it is appended, so its span is the last name-length characters. For example, "Mo" covers 0
     * to 2, and after a 1-character connector and "Li" the second span is 3 to 5.
     */
    private void bindTrickyGiftMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        TrickyGiftAttachment attachment = (TrickyGiftAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        bindUserClick(helper, attachment.getSendUid());
        tvContent.setTag(message);
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String sendNick = attachment.getSendNick();
        builder.append(sendNick);
        setColorSpan(builder, builder.toString().length() - sendNick.length(), builder.toString().length(), R.color.color_FFD143);
        builder.append(mContext.getString(R.string.txt_dui));
        String nick = attachment.getNick();
        builder.append(nick);
        setColorSpan(builder, builder.toString().length() - nick.length(), builder.toString().length(), R.color.color_FFD143);
        builder.append(mContext.getString(R.string.txt_shiyonglehudongmofa));
        String giftName = attachment.getGiftName();
        builder.append(giftName);
        setColorSpan(builder, builder.toString().length() - giftName.length(), builder.toString().length(), R.color.color_FFD143);
        tvContent.setText(builder);
    }

    /**
     * Adds a foreground colour from a colour resource over start to end. A negative start skips
     * the span without any error, and end is used as given.
     */
    private void setColorSpan(SpannableStringBuilder style, int start, int end, int colorId) {
        if (start >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(colorId));
            style.setSpan(colorSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Builds a system line with a coloured prefix, an identity string chosen by isRoomOwner and
     * then isRoomAdmin (empty for anyone else), and an action text picked by the second code.
     * Codes 159 and 160 use an empty identity item. A code not listed adds nothing after the
     * prefix. SpanListUtil.build turns the coloured items into the displayed text.
     */
    private void bindRoomQueueMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView textContent = helper.getView(R.id.tv_content);
        RoomQueueMsgAttachment attachment = (RoomQueueMsgAttachment) message.getAttachment();
        String uid = attachment.getUid();
        String identityStr = "";
        if (AvRoomDataManager.get().isRoomOwner(uid)) {
            identityStr = mContext.getString(R.string.homeowners);
        } else if (AvRoomDataManager.get().isRoomAdmin(uid)) {
            identityStr = mContext.getString(R.string.administrators);
        }
        int secondType = attachment.getSecond();
        List<HashMap<String, Object>> list = new CopyOnWriteArrayList<>();
        list.add(SpanListUtil.createItem(mContext.getString(R.string.system_messages), mContext.getResources().getColor(R.color.color_ffb300)));
        if (secondType == 155) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.the_room_gifteffectis_blocked), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 156) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.the_room_gifteffectisblocked_on), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 157) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.the_room_mount_gifteffectisblocked), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 158) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.the_room_mount_gifteffectisblocked_on), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 154) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.closed_the_chat_inthe_room), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 153) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.started_the_chat_in_the_room), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 160) {
            list.add(SpanListUtil.createItem("", mContext.getResources().getColor(R.color.color_ffb300)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.room_locked), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 159) {
            list.add(SpanListUtil.createItem("", mContext.getResources().getColor(R.color.color_ffb300)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.room_unlocked), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 161) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.close_who_undercover), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 162) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.open_who_undercover), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 1511) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.open_animation), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 1512) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.close_animation), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 1513) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.open_float), mContext.getResources().getColor(R.color.white)));
        } else if (secondType == 1514) {
            list.add(SpanListUtil.createItem(identityStr, mContext.getResources().getColor(R.color.color_FFEA80)));
            list.add(SpanListUtil.createItem(mContext.getString(R.string.close_float), mContext.getResources().getColor(R.color.white)));
        }
        textContent.setText(SpanListUtil.build(list));
    }

    /**
     * Appends up to three inline icons before a nick, each followed by a space: the VIP image from
     * url, a level drawable and the newbie label. Every placeholder here is 17 characters long, so
     * each span starts at length minus 17.
     */
    private void appendBadges(SpannableStringBuilder style, String url, boolean newUser, int charmLevel, TextView textView) {
        if (StringUtils.isNotEmpty(url)) {
            style.append("medal_placeholder");
            CopyIconSpan copyIconSpan = new CopyIconSpan(mContext, url);
            copyIconSpan.setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.vip_icon_width));
            copyIconSpan.setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.vip_icon_height));
            style.setSpan(copyIconSpan, style.toString().length() - 17, style.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(" ");
        }
        // The level drawable is found by name: "lv" plus the level, so level 12 looks for a
        // drawable named lv12. getIdentifier returns 0 when no such drawable exists, so a level of
        // 0 or less, or one with no drawable, adds no icon.
        int levelRes = mContext.getResources().getIdentifier("lv" + charmLevel, "drawable", mContext.getPackageName());
        if (charmLevel > 0 && levelRes > 0) {
            style.append("level_placeholder");
            CopyIconSpan imageSpan2 = new CopyIconSpan(mContext, levelRes);
            imageSpan2.setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.charm_icon_width));
            imageSpan2.setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.charm_icon_height));
            style.setSpan(imageSpan2, style.toString().length() - 17, style.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(" ");
        }
        if (newUser) {
            style.append("label_placeholder");
            int start = style.toString().length() - 17;
            int end = style.toString().length();
            CopyIconSpan copyIconSpan = new CopyIconSpan(mContext, R.mipmap.mengxin);
            copyIconSpan.setWidth(mContext.getResources().getDimensionPixelOffset(R.dimen.newbie_icon_width));
            copyIconSpan.setHeight(mContext.getResources().getDimensionPixelOffset(R.dimen.newbie_icon_height));
            style.setSpan(copyIconSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            style.append(" ");
        }
    }

    /**
     * Colours from start to the builder's end only when something was appended after start. With
     * an empty nick the length equals start and no span is set, which avoids a zero-length
     * exclusive span.
     */
    private void setNickSpan(SpannableStringBuilder builder, ForegroundColorSpan span, int start) {
        if (builder.length() > start) {
            builder.setSpan(span, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * Renders a level-up line in which type 1 or 2 chooses the background image and the upgrade
     * text. Any other type keeps the previous background and uses an empty upgrade text. A nick
     * longer than 5 characters is cut to its first 5 plus "...", so "abcdefg" becomes "abcde..."
     * (8 characters). The row click opens the profile dialog directly, with no room lookup.
     */
    private void bindWealthGradeMessage(BaseViewHolder helper, ChatRoomMessage message) {//财富/魅力等级升级消息
        TextView textView = helper.getView(R.id.tv_content);
        LinearLayout lyWealthGrade = helper.getView(R.id.ly_wealth_grade);
        WealthGradeBean wealthGradeBean = (WealthGradeBean) message.getAttachment();
        if (wealthGradeBean == null) {
            return;
        }
        String congrats = mContext.getString(R.string.congratulations);
        String level = wealthGradeBean.getLevel() + mContext.getString(R.string.level);
        String nick = wealthGradeBean.getNick();
        StringBuffer nick1 = new StringBuffer();
        String type = "";
        if (nick.length() > 5) {
            nick1.append(nick.substring(0, 5));
            nick1.append("...");
        } else {
            nick1.append(nick);
        }
        if (wealthGradeBean.getType() == 1) {
            lyWealthGrade.setBackgroundResource(R.mipmap.caifudengji_tongzhi);
            type = mContext.getString(R.string.upgrade_wealth_level_to);
        } else if (wealthGradeBean.getType() == 2) {
            lyWealthGrade.setBackgroundResource(R.mipmap.meilidengji_tongzhi);
            type = mContext.getString(R.string.upgrade_charm_level_to);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(congrats + nick1 + type + level);
        ForegroundColorSpan congratsSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fff38A));
        spannableStringBuilder.setSpan(congratsSpan, congrats.length(), congrats.length() + nick1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ForegroundColorSpan transferTONnickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_fff38A));
        // This span starts after the congratulations, nick and upgrade text and stops one
        // character before the end, so it covers the level text except its last character. With
        // lengths 2, 8 and 6 and a 3-character level text the string is 19 long and the span is 16
        // to 18.
        spannableStringBuilder.setSpan(transferTONnickSpan, congrats.length() + nick1.length() + type.length(), spannableStringBuilder.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
        bindUserDialogClick(helper, wealthGradeBean.getUid());
    }

    /**
     * Renders an auction start line. The fixed prefix is 8 characters, so the nick is coloured
     * from 8 to 8 plus its length; "Kai" covers 8 to 11. An empty nick returns before any text is
     * set, so the row keeps its previous text.
     */
    private void bindAuctionStartMessage(BaseViewHolder helper, ChatRoomMessage message) {
        RoomAuctionBeginUserAttachment attachment = (RoomAuctionBeginUserAttachment) message.getAttachment();
        if (attachment == null || attachment.getRoomAuctionBeginUserBean() == null) {
            return;
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        String nick = attachment.getRoomAuctionBeginUserBean().getNick();
        if (TextUtils.isEmpty(nick)) {
            return;
        }
        String userName = "拍卖开始啦，请对" + nick + "进行出价";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        spannableString.setSpan(colorSpan, "拍卖开始啦，请对".length(), ("拍卖开始啦，请对" + nick).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    /**
     * Called from bindPatMessage and does nothing while MessageView.online is set. It asks
     * ActivityManager for the single top task and vibrates for 100ms only when that task's top
     * activity class name equals AVRoomActivity's canonical name.
     */
    private void vibrateOnMessage() {//消息震动
        if (MessageView.online) {
            return;
        }

        Vibrator vibrator = (Vibrator)
                mContext.getSystemService(Context.VIBRATOR_SERVICE);
        ActivityManager activityManager = (ActivityManager)
                mContext.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfoList
                = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo runningTaskInfo = runningTaskInfoList.get(0);
        ComponentName componentName = runningTaskInfo.topActivity;
        String currentActivityName = componentName.getClassName();

        String roomAvActivity = AVRoomActivity.class.getCanonicalName();
        if (null == currentActivityName || null == roomAvActivity) {
            return;
        }
        if (currentActivityName.equals(roomAvActivity)) {
            vibrator.vibrate(100);
        }
    }

    /**
     * A non-empty url starts an asynchronous load. Otherwise the url tag is cleared first, so a
     * load still pending for this view from an earlier message fails its tag check and cannot
     * replace the default rounded shape set here.
     */
    private void setBubbleBackground(View view, String url) {
        if (url != null && !url.equals("")) {
            loadBubbleBackground(url, view);
        } else {
            view.setTag(R.id.ly_bg, null);
            view.setBackground(mContext.getResources().getDrawable(R.drawable.shape_2b050505_right_top_bottom_10dp));
        }
    }

    /**
     * Colours the first five characters only when the content is longer than five: "Hello" gets no
     * span, while "Hello!" gets 0 to 5.
     */
    private void bindHighlightMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        SpannableStringBuilder builder = new SpannableStringBuilder(message.getContent());
        ForegroundColorSpan targetNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffb300));
        if (message.getContent().length() > 5) {
            builder.setSpan(targetNickSpan, 0, 5, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        tvContent.setText(builder);
    }

    /**
     * Shows the rule text unchanged in the rule colour; a missing attachment leaves the row as it
     * was.
     */
    private void bindRoomRuleMessage(BaseViewHolder helper, ChatRoomMessage message) {
        RoomRuleAttachment roomRuleAttachment = (RoomRuleAttachment) message.getAttachment();
        if (roomRuleAttachment == null) {
            return;
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setTextColor(mContext.getResources().getColor(R.color.room_rule_color));
        tvContent.setText(roomRuleAttachment.getRule());
    }

    /**
     * Fills the sender header from the attachment's member and puts the message text in tv_horn.
     * The image shows the attachment's chat url, or a bundled default when the url is empty. No
     * row click is bound for this type.
     */
    private void bindHongBaoMessage(BaseViewHolder helper, ChatRoomMessage message) {
        PublicMessageItemUserView userView = helper.getView(R.id.user_view);
        RoomHongBaoCustomAttachment attachment = (RoomHongBaoCustomAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        FaceDiceAttachment.MemberBean memberBean = attachment.getMember();
        if (memberBean != null) {
            userView.setAvatarUrl(memberBean.getAvatar());
            userView.setNickname(memberBean.getNick(), memberBean.isHasPrettyErbanNo());
            userView.setWealthLeve(memberBean.getExper_level());
            userView.setCharmLeve(memberBean.getCharm_level());
            userView.setRookieLeve(memberBean.isIs_new_user());
            userView.setGloryListLeve(memberBean.getMedals());
            if (memberBean.getSolo_fans_user() != null) {
                userView.setFansInfo(memberBean.getSolo_fans_user().getPicUrl(), memberBean.getSolo_fans_user().getFansNick());
            }
        }

        helper.setText(R.id.tv_horn, attachment.getMsg());
        // Tapping the image sends selectHongBaoInfoDatails with the attachment id to
        // IRoomCoreClient listeners through CoreManager. A new listener is set on each bind, so a
        // recycled row always carries the current message's id.
        helper.getView(R.id.iv_hongbao).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                CoreManager.notifyClients(IRoomCoreClient.class, "selectHongBaoInfoDatails", attachment.getId());
            }
        });

        if (!StringUtil.isEmpty(attachment.getChatUrl())) {
            ImageLoader.displayUrl(mContext, attachment.getChatUrl(), (ImageView) helper.getView(R.id.iv_hongbao));
        } else {
            ((ImageView) helper.getView(R.id.iv_hongbao)).setImageResource(R.mipmap.img_room_hongbao_bg);
        }
    }

    /**
     * Builds the pat line from the sender, the target and the current user's uid. The checks run
     * in this order: both are the current user, only the sender is, only the target is, neither
     * is. The self case has to come first because it also passes the target-only test. The first
     * three cases vibrate. A non-empty beat text is appended by setting the text again, which
     * replaces the sentence set just before.
     */
    private void bindPatMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        PatMsgAttachment patMsgAttachment = (PatMsgAttachment) message.getAttachment();
        if (patMsgAttachment != null) {
            long fromUid = patMsgAttachment.getUid();
            long toUid = patMsgAttachment.getTargetUid();
            long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
            String beatText = patMsgAttachment.getBeatText();
            bindUserClick(helper, fromUid);
            if (toUid == currentUid && fromUid == currentUid) {
                vibrateOnMessage();
                tvContent.setText(mContext.getString(R.string.you_photographed_yourself));
                if (beatText != null && beatText.length() > 0) {
                    tvContent.setText(mContext.getString(R.string.you_photographed_yourself) + beatText);
                }
            } else if (fromUid == currentUid && toUid != currentUid) {
                vibrateOnMessage();
                tvContent.setText((mContext.getString(R.string.you_took_a_picture) + patMsgAttachment.getTargetNick()));
                if (beatText != null && beatText.length() > 0) {
                    tvContent.setText((mContext.getString(R.string.you_took_a_picture) + patMsgAttachment.getTargetNick() + beatText));
                }
            } else if (toUid == currentUid) {
                vibrateOnMessage();
                tvContent.setText((patMsgAttachment.getNick() + mContext.getString(R.string.took_a_picture_of_you)));
                if (beatText != null && beatText.length() > 0) {
                    tvContent.setText((patMsgAttachment.getNick() + mContext.getString(R.string.took_a_picture_of_you) + beatText));
                }
            } else {
                tvContent.setText((patMsgAttachment.getNick() + mContext.getString(R.string.took_took) + patMsgAttachment.getTargetNick()));
                if (beatText != null && beatText.length() > 0) {
                    tvContent.setText((patMsgAttachment.getNick() + mContext.getString(R.string.took_took) + patMsgAttachment.getTargetNick() + beatText));
                }
            }
        }
    }

    /**
     * Renders a prize line: congratulations, the nick and a fixed text, then the gift picture at
     * 16dp, then the gift name with its price. The outer layout's padding and background are reset
     * first, and the text view gets the border from setPieBackground. A winning type of 0 returns
     * after that reset without touching the text.
     */
    private void bindPennieMessage(BaseViewHolder helper, ChatRoomMessage message) {//捡馅饼
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout layout = helper.getView(R.id.ll);
        layout.setPadding(0, 0, 0, 0);
        layout.setBackgroundResource(0);
        PennieAttachment attachment = (PennieAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        PennieInfo info = attachment.getPennieInfo();
        if (info.getWinningType() == 0) {
            return;
        }
        bindUserClick(helper, Long.valueOf(attachment.getUid()));
        String giftName = info.getGiftName();
        String price = "(" + info.getGoldPrice() + mContext.getString(R.string.gift_expend_gold) + ")";
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        setPieBackground(tvContent);
        String nick = info.getNick();
        String content = giftName + price;
        String userName = mContext.getString(R.string.congratulations) + nick + mContext.getString(R.string.be_caughtinthepieinthesky);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        ForegroundColorSpan contentSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan contentNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));

        spannableString.append("gift_placeholder");
        CopyIconSpan imageSpan = new CopyIconSpan(mContext, info.getPicUrl(), tvContent);
        imageSpan.setWidth(ScreenUtil.dip2px(16));
        imageSpan.setHeight(ScreenUtil.dip2px(16));
        // The image span starts where userName ends and runs to the current end, which is exactly
        // the 16-character placeholder.
        spannableString.setSpan(imageSpan, userName.length(), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(content);

        // Example: a 2-character congratulations, nick "Ann" and a 5-character suffix give a
        // 10-character userName. The image covers 10 to 26, a 9-character gift-and-price covers 26
        // to 35, and the nick span covers 2 to 5.
        spannableString.setSpan(contentNickSpan, spannableString.length() - content.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(nick)) {
            spannableString.setSpan(contentSpan, mContext.getString(R.string.congratulations).length(), nick.length() + mContext.getString(R.string.congratulations).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        // This span has zero length at the very end, so it styles none of the current text. A
        // zero-length span cannot use SPAN_EXCLUSIVE_EXCLUSIVE, so this one uses
        // INCLUSIVE_EXCLUSIVE.
        spannableString.setSpan(new AbsoluteSizeSpan(16, true), spannableString.length(), spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        tvContent.setText(builder);
    }

    /**
     * Renders a line with an optional congratulated nick, the message text and, depending on the
     * second code, either a gift with its price (1041) or a gold amount with a coin icon (1042).
     * What a tap does depends on the splash type, and the bubble background comes from the
     * attachment's Android bubble url.
     */
    private void bindConstellationMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout ll = helper.getView(R.id.ly_bg);
        ConstellationAttachment attachment = (ConstellationAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        tvContent.setTag(message);

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (attachment.getSplashType() == 1) {
            // Type 1 reads splashPict as a numeric user id and binds the whole-row profile click;
            // Integer.valueOf throws NumberFormatException on anything else. Type 2 reads it as a
            // page opened in CommonWebViewActivity when the bubble layout is tapped. Other types
            // remove the bubble layout's listener.
            bindUserClick(helper, Integer.valueOf(attachment.getSplashPict()));
        } else if (attachment.getSplashType() == 2) {
            ll.setOnClickListener(new ThrottledClickListener700() {
                @Override
                public void onThrottledClick(View v) {
                    CommonWebViewActivity.start(mContext, attachment.getSplashPict());
                }
            });
        } else {
            ll.setOnClickListener(null);
        }
        if (attachment.getUsersMsgBO() != null) {
            // The prefix is three characters including its trailing space, so its span starts at
            // length minus 3.
            builder.append("恭喜 ");
            setColorSpan(builder, builder.toString().length() - 3, builder.toString().length(), R.color.white);
            String splashName = attachment.getUsersMsgBO().getNick();
            // A nick longer than 9 characters becomes its first 8 plus "...", so a 10-character
            // nick ends up 11 characters long; a 9-character nick is kept whole.
            if (splashName.length() > 9) {
                splashName = splashName.substring(0, 8) + "...";
            }
            builder.append(splashName);
            setColorSpan(builder, builder.toString().length() - splashName.length(), builder.toString().length(), R.color.color_FFD143);
        }

        String content = attachment.getMsg();
        builder.append(content);
        setColorSpan(builder, builder.toString().length() - content.length(), builder.toString().length(), R.color.white);


        if (attachment.getSecond() == 1041) {
            if (attachment.getGiftMsgBO() != null) {
                builder.append("gift_placeholder");
                CopyIconSpan imageSpan = new CopyIconSpan(mContext, attachment.getGiftMsgBO().getPicUrl(), tvContent);
                imageSpan.setWidth(ScreenUtil.dip2px(16));
                imageSpan.setHeight(ScreenUtil.dip2px(16));
                builder.setSpan(imageSpan, builder.toString().length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                String giftName = attachment.getGiftMsgBO().getGiftName();
                builder.append(giftName);
                setColorSpan(builder, builder.toString().length() - giftName.length(), builder.toString().length(), R.color.color_FFD143);
                String gold = String.valueOf(attachment.getGiftMsgBO().getGoldPrice());
                // The price is "(", the gold digits and a three-character suffix ending in ")", so
                // gold length plus 4 spans the whole bracket. Gold "520" gives a 7-character span.
                builder.append("(" + gold + "金币)");
                setColorSpan(builder, builder.toString().length() - gold.length() - 4, builder.toString().length(), R.color.color_FFD143);
            }
        } else if (attachment.getSecond() == 1042) {
            // Code 1042 shows the gold amount coloured, followed by the bundled coin icon drawn
            // over a 16-character placeholder.
            String gold = String.valueOf(attachment.getGoldNum());
            builder.append(gold);
            setColorSpan(builder, builder.toString().length() - gold.length(), builder.toString().length(), R.color.color_FFD143);
            builder.append("gift_placeholder");
            CopyIconSpan imageSpan = new CopyIconSpan(mContext, R.mipmap.ic_packet_gold);
            imageSpan.setWidth(ScreenUtil.dip2px(16));
            imageSpan.setHeight(ScreenUtil.dip2px(16));
            builder.setSpan(imageSpan, builder.toString().length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // With a bubble image there is no padding; without one the default shape gets 8dp left and
        // right and 7dp top and bottom.
        if (StringUtils.isNotEmpty(attachment.getAndroidBubbleUrl())) {
            ll.setPadding(DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0), DensityUtil.dip2px(mContext, 0));
        } else {
            ll.setPadding(DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 7), DensityUtil.dip2px(mContext, 8), DensityUtil.dip2px(mContext, 7));
        }
        setBubbleBackground(ll, attachment.getAndroidBubbleUrl());
        tvContent.setText(builder);
    }

    /**
     * Renders the auction result: the auctioned user's nick, a one-character connector, the
     * winner's nick, the item and its duration, then a fixed second line. Nicks "A" and "Bob"
     * colour 0 to 1 and 2 to 5. The method returns without text when either user bean is missing.
     */
    private void bindAuctionEndMessage(BaseViewHolder helper, ChatRoomMessage message) {
        RoomAuctionEndUserAttachment attachment = (RoomAuctionEndUserAttachment) message.getAttachment();
        if (attachment == null || attachment.getRoomAuctionEndUserBean() == null) {
            return;
        }
        TextView tvContent = helper.getView(R.id.tv_content);
        RoomAuctionEndUserBean roomAuctionEndUserBean = attachment.getRoomAuctionEndUserBean();
        RoomAuctionEndUserBean.DataBean.AuctionUserBean auctionUser = roomAuctionEndUserBean.getData().getAuctionUser();
        RoomAuctionEndUserBean.DataBean.UserBean user = roomAuctionEndUserBean.getData().getUser();
        if (auctionUser == null || user == null) {
            return;
        }
        String userName = auctionUser.getNick() + "被" + user.getNick() + "成功拍下，" + auctionUser.getItem() + auctionUser.getDuration() +
                "天\n本次拍卖已结束，马上准备下一轮竞拍，不要错过咯~";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan targetNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        spannableString.setSpan(nickSpan, 0, auctionUser.getNick().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(targetNickSpan, (auctionUser.getNick() + "被").length(), (auctionUser.getNick() + "被" + user.getNick()).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
    }

    private void bindAuctionFinishMessage(BaseViewHolder helper, ChatRoomMessage message) {
        String userName = "本场拍卖结束";
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        TextView tvContent = helper.getView(R.id.tv_content);
        tvContent.setText(spannableString);
    }

    /**
     * Opens the profile of uid after asking the server which room that user is in. A viewer who is
     * a manager or the owner, looking at a user in the current room, gets onUserClickInfo sent to
     * IAVRoomCoreClient instead of the dialog. Everyone else, or a user who is in another room,
     * gets the dialog. An unsuccessful response shows nothing, and a request error is only logged.
     */
    private void showUserRoomDialog(long uid) {
        if (userRoomDialog != null && userRoomDialog.isShowing()) {
            userRoomDialog.dismiss();
        }
        // The dialog is created before the request so the callback has something to show. Because
        // the callback reads the field at response time, a newer dialog from a later tap is the
        // one that gets shown.
        userRoomDialog = new UserProfileDialog(mContext, uid);
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(uid));
        OkHttpManager.getInstance().getRequest(UriProvider.getUserRoom(),
                params, new OkHttpManager.MyCallBack<ServiceResult<RoomInfo>>() {
                    @Override
                    public void onError(Exception e) {
                        AppLog.error(TAG, e.getMessage());
                    }

                    @Override
                    public void onResponse(ServiceResult<RoomInfo> response) {
                        // Both checks read the shared AvRoomDataManager state when the response
                        // arrives, not when the row was tapped.
                        if (response.isSuccess()) {
                            if (AvRoomDataManager.get().mOwnerMember.isIs_manager() || AvRoomDataManager.get().isRoomOwner()) {//是否是管理员权限
                                if (response.getData() != null && response.getData().getRoomId() == AvRoomDataManager.get().mCurrentRoomInfo.getRoomId()) {//是否在本房间
                                    CoreManager.notifyClients(IAVRoomCoreClient.class, "onUserClickInfo", uid);
                                } else {
                                    userRoomDialog.show();
                                }
                            } else {
                                userRoomDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * Sends onClickAttentionRoomMaster to IPraiseClient listeners through CoreManager; the clicked
     * view is not used.
     */
    private static void onAttentionRoomMasterClick(View view) {
        CoreManager.notifyClients(IPraiseClient.class, "onClickAttentionRoomMaster");
    }

    /**
     * The state comes from the shared AvRoomDataManager flag at bind time. Once the user follows,
     * the listener is removed so a recycled row cannot fire it again, and the image switches
     * between the selected and normal drawables.
     */
    private void bindAttentionRoomMasterMessage(BaseViewHolder helper, ChatRoomMessage message) {
        ImageView tvAttentionRoomMaster = helper.getView(R.id.tv_attention_room_master);
        if (AvRoomDataManager.get().isAttentionRoomMaster) {
            tvAttentionRoomMaster.setOnClickListener(null);
            tvAttentionRoomMaster.setImageResource(R.drawable.bg_attention_room_master_selected);
        } else {
            tvAttentionRoomMaster.setImageResource(R.drawable.bg_attention_room_master_normal);
            tvAttentionRoomMaster.setOnClickListener(v -> {
                RoomMsgAdapter.onAttentionRoomMasterClick(v);
            });
        }
    }

    private void setPieBackground(TextView textView) {
        textView.setBackgroundResource(R.drawable.tianshangdiaoxianbing_border);
    }

    /**
     * Picks the text view's background by gold price, with one drawable for each range: 5200 to
     * 9999, 10000 to 49989, 49990 to 199999, and 200000 and up. So 50000 gets the third. Below
     * 5200 nothing is set and the text view keeps its previous background.
     */
    private void setMagicBackground(TextView textView, int money) {
        if (money >= 5200 && money < 10000) {
            textView.setBackgroundResource(R.drawable.mofashuyi);
        } else if (money >= 10000 && money < 49990) {
            textView.setBackgroundResource(R.drawable.mofashusan);
        } else if (money >= 49990 && money < 200000) {
            textView.setBackgroundResource(R.drawable.mofashuer);
        } else if (money >= 200000) {
            textView.setBackgroundResource(R.drawable.mofashusi);
        }
    }

    /**
     * Renders a blind-box opening: the sender, the open text, the box gift name with a connector
     * and the receiver, the picture (or the default avatar when there is no url) at 16dp, and the
     * gift name with its price. setGoldBackground chooses the outer layout's look from the gold
     * price. String.valueOf turns a null nick into the text "null".
     */
    private void bindBlindBoxMessage(BaseViewHolder helper, BoxGiftInfo attachment, long uid) {
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout layout = helper.getView(R.id.ll);
        layout.setBackgroundResource(0);
        bindUserClick(helper, uid);
        setGoldBackground(layout, attachment.getGoldPrice());
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        String sendNick = String.valueOf(attachment.getSendNick());
        String getNick = String.valueOf(attachment.getRecvNick());
        String giftName = attachment.getGiftName();
        String price = "(" + attachment.getGoldPrice() + mContext.getString(R.string.gift_expend_gold) + ")";
        String boxGiftName = attachment.getBoxGiftName();
        String user = boxGiftName + mContext.getString(R.string.gift_to_text) + getNick;
        String userName = sendNick + mContext.getString(R.string.open_the_blind_box) + user;
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan openSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan openStyleSpan = new ForegroundColorSpan(Color.WHITE);
        ForegroundColorSpan getNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan wearToSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));

        spannableString.append("gift_placeholder");
        CopyIconSpan imageSpan = null;
        if (StringUtils.isNotEmpty(attachment.getPicUrl())) {
            imageSpan = new CopyIconSpan(mContext, attachment.getPicUrl(), tvContent);
        } else {
            imageSpan = new CopyIconSpan(mContext, R.drawable.ic_default_avatar);
        }
        imageSpan.setWidth(ScreenUtil.dip2px(16));
        imageSpan.setHeight(ScreenUtil.dip2px(16));
        spannableString.setSpan(imageSpan, userName.length(), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.append(giftName + price);

        // Example: sender "Ann", a 4-character open text, box name "Box", a 2-character connector
        // and receiver "Li" make userName 14 long. The spans are: sender 0 to 3, open text 3 to 7
        // in white, box name 7 to 10, receiver 12 to 14, image 14 to 30, and gift-and-price from
        // 30 to the end.
        spannableString.setSpan(nickSpan, 0, sendNick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(openStyleSpan, sendNick.length(), sendNick.length() + mContext.getString(R.string.open_the_blind_box).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(openSpan, sendNick.length() + mContext.getString(R.string.open_the_blind_box).length(), sendNick.length() +
                mContext.getString(R.string.open_the_blind_box).length() + boxGiftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(getNickSpan, userName.length() - getNick.length(), userName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(wearToSpan, userName.length() + 16, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(spannableString);
        tvContent.setText(builder);
    }

    private void setGoldBackground(LinearLayout layout, int money) {
        // Below 10000 the row gets the padded default shape. From 10000 up to 19999 it uses one
        // image, and from 20000 up another, both with no padding.
        if (money < 10000) {
            // Each branch sets padding as well as background, so a row recycled from another
            // branch does not keep the old padding. Any value below 10000, including a negative
            // one, takes this branch.
            layout.setPadding(DisplayUtils.dp2px(10), DisplayUtils.dp2px(9), DisplayUtils.dp2px(10), DisplayUtils.dp2px(9));
            layout.setBackgroundResource(R.drawable.shape_2b050505_10dp);
        } else if (money >= 10000 && money < 20000) {
            layout.setPadding(0, 0, 0, 0);
            layout.setBackgroundResource(R.mipmap.dier);
        } else if (money >= 20000) {
            layout.setPadding(0, 0, 0, 0);
            layout.setBackgroundResource(R.mipmap.diyi);
        }
    }

    /**
     * Shows the fixed text followed by the attachment's first and second codes, separated by two
     * spaces, when there is an attachment; otherwise only the fixed text.
     */
    private void bindUnknownMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        if (message.getAttachment() != null) {
            tvContent.setText("无法识别消息类型" + message.getAttachment().getFirst() + "  "
                    + message.getAttachment().getSecond());
        } else {
            tvContent.setText("无法识别消息类型");
        }
    }

    /**
     * Renders a draw result: the nick and the magic text, the prize picture at 16dp, the gift name
     * with its price, then "x" and the count. The outer layout's background and padding are reset
     * first, and setMagicBackground picks the text view's background from the price.
     */
    private void bindLotteryBoxMessage(BaseViewHolder helper, ChatRoomMessage message) {//奖池
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout layout = helper.getView(R.id.ll);
        layout.setBackgroundResource(0);
        layout.setPadding(0,0,0,0);
        LotteryBoxAttachment attachment = (LotteryBoxAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        bindUserClick(helper, Long.valueOf(attachment.getUid()));

        SpannableStringBuilder builder = new SpannableStringBuilder("");
        setMagicBackground(tvContent, attachment.getGoldPrice());
        String nick = attachment.getNick();
        String giftName = attachment.getGiftName() + "(" + attachment.getGoldPrice() + mContext.getString(R.string.gift_expend_gold) + ")";
        String content = nick + mContext.getString(R.string.magic);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // 获得不同颜色对象
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        ForegroundColorSpan targetNickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF35B));
        spannableString.append("gift_placeholder");

        CopyIconSpan imageSpan = new CopyIconSpan(mContext, attachment.getPicUrl(), tvContent);
        imageSpan.setWidth(ScreenUtil.dip2px(16));
        imageSpan.setHeight(ScreenUtil.dip2px(16));
        spannableString.setSpan(imageSpan, content.length(), spannableString.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 昵称颜色
        if (!TextUtils.isEmpty(nick)) {
            spannableString.setSpan(nickSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        spannableString.append(giftName);
        // Example: nick "Ann" with a 2-character text is 5 characters and the image covers 5 to
        // 21. A 10-character gift-and-price plus "x2" makes the builder 33 long, so the highlight
        // covers 21 to 33.
        String damage = "x" + attachment.getCount();
        spannableString.append(damage);
        if (spannableString.length() - (damage.length() + giftName.length()) > 0 && spannableString.length() > 0) {
            spannableString.setSpan(targetNickSpan, spannableString.length() - (damage.length() + giftName.length()), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        builder.append(spannableString);
        tvContent.setText(builder);
    }

    /**
     * Renders congratulations, the nick in the highlight colour and a fixed suffix. The row click
     * opens the profile dialog directly, with no room lookup.
     */
    private void bindMagicAgeMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        MagicAgeRoomBean attachment = (MagicAgeRoomBean) message.getAttachment();
        if (attachment == null) {
            return;
        }
        String userName = mContext.getString(R.string.congratulations);
        String giftName = attachment.getNick();
        if (giftName == null) {
            giftName = "";
        }
        String gift = mContext.getString(R.string.magic_water);
        SpannableStringBuilder spannableString = new SpannableStringBuilder(userName + giftName + gift);
        ForegroundColorSpan congratulationSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
        spannableString.setSpan(congratulationSpan, userName.length(), userName.length() + giftName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(spannableString);
        bindUserDialogClick(helper, attachment.getUid());
    }

    /**
     * Renders a member entry line that starts with the badges from appendBadges. For enter type 0
     * with a car name, the nick is followed by the driving text, the quoted car name highlighted,
     * and the tip. Type 0 with no car name puts two spaces and the tip after the nick. Any other
     * enter type ends with the recommendation text. The nick is gold when isHasPrettyErbanNo is
     * true and white otherwise.
     */
    private void bindMemberEnterMessage(BaseViewHolder helper, ChatRoomMessage message) {//用户进入房间
        TextView tvContent = helper.getView(R.id.tv_content);
        if (message == null) {
            return;
        }
        tvContent.setTag(message);
        IMChatRoomMember imChatRoomMember = message.getImChatRoomMember();
        String driverVapName = imChatRoomMember.getCar_name();
        if (!TextUtils.isEmpty(imChatRoomMember.getAccount())) {
            bindUserClick(helper, Long.valueOf(imChatRoomMember.getAccount()));
        }
        String nick = "";
        if (!TextUtils.isEmpty(imChatRoomMember.getNick())) {
            nick = imChatRoomMember.getNick();
        }

        if (imChatRoomMember.getEnter_room_type() == 0) {
            if (!TextUtils.isEmpty(driverVapName)) {
                SpannableStringBuilder builder = new SpannableStringBuilder("");
                appendBadges(builder, imChatRoomMember.getVip_url(), imChatRoomMember.getIs_new_user(), imChatRoomMember.getExperLevel(), tvContent);
                // The nick's start is taken after the badges, so the nick colour never spreads
                // over the icon placeholders.
                int nickStart = builder.length();
                builder.append(nick);
                //靓号昵称单独着色
                if (imChatRoomMember.getAccount() != null) {
                    ForegroundColorSpan nickPrettyErbanNoSpan;
                    if (imChatRoomMember.isHasPrettyErbanNo()) {
                        nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f5b938));
                        setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
                    } else {
                        nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
                        setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
                    }
                }

                builder.append(mContext.getString(R.string.driving));
                builder.append("“");
                builder.append(driverVapName);
                //座驾名称高亮
                ForegroundColorSpan carNickNameSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffd800));
                // The span is set before the closing quote is appended, so it covers exactly the
                // name: a 4-character name ending at 20 covers 16 to 20.
                builder.setSpan(carNickNameSpan, builder.toString().length() - driverVapName.length(), builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.append("”");
                builder.append(" ");
                builder.append(mContext.getString(R.string.come_msg_tip_not_car));
                tvContent.setText(builder);
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder("");
                appendBadges(builder, imChatRoomMember.getVip_url(), imChatRoomMember.getIs_new_user(), imChatRoomMember.getExperLevel(), tvContent);
                int nickStart = builder.length();
                builder.append(nick);
                ForegroundColorSpan nickPrettyErbanNoSpan;
                if (imChatRoomMember.isHasPrettyErbanNo()) {
                    nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f5b938));
                    setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
                } else {
                    nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
                    setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
                }

                builder.append("  ");
                builder.append(mContext.getString(R.string.come_msg_tip_not_car));
                tvContent.setText(builder);
            }
        } else {
            SpannableStringBuilder builder = new SpannableStringBuilder("");
            appendBadges(builder, imChatRoomMember.getVip_url(), imChatRoomMember.getIs_new_user(), imChatRoomMember.getExperLevel(), tvContent);
            int nickStart = builder.length();
            builder.append(nick);
            ForegroundColorSpan nickPrettyErbanNoSpan;
            if (imChatRoomMember.isHasPrettyErbanNo()) {
                nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_f5b938));
                setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
            } else {
                nickPrettyErbanNoSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.white));
                setNickSpan(builder, nickPrettyErbanNoSpan, nickStart);
            }
            builder.append("  ");
            builder.append(mContext.getString(R.string.by_recommendation));
            tvContent.setText(builder);
        }
    }

    /**
     * Opens the picture preview on a one-item list holding url, starting at index 0; this listener
     * replaces any earlier one on the image view.
     */
    public void bindImageClick(BaseViewHolder helper, String url) {
        helper.getView(R.id.iv_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<LocalMedia> list = new ArrayList<>();
                LocalMedia media = new LocalMedia();
                media.setPath(url);
                list.add(media);
                PictureSelectorHelper.openPreview2(mContext, 0, list);
            }
        });
    }

    /**
     * Puts the listener on the whole row, replacing any earlier one. A tap calls
     * showUserRoomDialog, which does the room lookup before it decides what to show.
     */
    public void bindUserClick(BaseViewHolder helper, long uid) {
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserRoomDialog(uid);
            }
        });
    }

    /**
     * Renders a PlanWarAttachment result: congratulations, the nick, the campaign text, the plant
     * picture at 16dp, and the plant name with its gold price. The outer layout's background and
     * padding are reset first, and the second code picks the text view's background. A missing
     * attachment leaves the text as it was.
     */
    public void bindPlanWarMessage(BaseViewHolder helper, ChatRoomMessage message) {
        String userName = mContext.getString(R.string.congratulations);
        String content = mContext.getString(R.string.planting_campaign);
        TextView tvContent = helper.getView(R.id.tv_content);
        LinearLayout layout = helper.getView(R.id.ll);
        layout.setBackgroundResource(0);
        layout.setPadding(0, 0, 0, 0);
        PlanWarAttachment attachment = (PlanWarAttachment) message.getAttachment();
        if (attachment != null) {
            String plant = attachment.getPlantName() + "(" + attachment.getPlantGold() + mContext.getString(R.string.gift_expend_gold) + ")";
            setPlanWarBackground(attachment, tvContent);
            bindUserClick(helper, attachment.getUid());
            SpannableStringBuilder builder = new SpannableStringBuilder(userName);
            builder.append(attachment.getNick());
            // The nick span starts after the congratulations text, so a 2-character prefix and
            // nick "Ann" give 2 to 5.
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FBEF8B)), userName.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(content);
            builder.append("gift_placeholder");
            CopyIconSpan imageSpan = new CopyIconSpan(mContext, attachment.getPlantPicUrl(), tvContent);
            imageSpan.setWidth(ScreenUtil.dip2px(16));
            imageSpan.setHeight(ScreenUtil.dip2px(16));
            builder.setSpan(imageSpan, builder.length() - 16, builder.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.append(plant);
            builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FBEF8B)), builder.length() - plant.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvContent.setText(builder);
        }
    }

    /**
     * Codes 991, 992 and 993 each select their own background; any other code keeps the previous
     * one.
     */
    public void setPlanWarBackground(PlanWarAttachment attachment, TextView textView) {
        if (attachment.getSecond() == 991) {
            textView.setBackgroundResource(R.drawable.zhishu1);
        } else if (attachment.getSecond() == 992) {
            textView.setBackgroundResource(R.drawable.zhishu2);
        } else if (attachment.getSecond() == 993) {
            textView.setBackgroundResource(R.drawable.zhishu3);
        }
    }

    /**
     * Builds a five-line round summary from the attachment's two user lists and two word strings.
     * Only the header is coloured. Undercover nicks are joined with "," and civilian nicks with "
     * ,", so two civilians "A" and "B" read "A ,B". Empty lists leave those lines with only their
     * labels.
     */
    public void bindUnderCoverMessage(BaseViewHolder helper, ChatRoomMessage message) {
        StringBuilder builderNickCivilian = new StringBuilder();
        StringBuilder builderNickUnderCover = new StringBuilder();
        TextView tvContent = helper.getView(R.id.tv_content);
        UnderRcoverAttachment underRcoverAttachment = (UnderRcoverAttachment) message.getAttachment();
        if (underRcoverAttachment == null) {
            return;
        }
        for (int j = 0; j < underRcoverAttachment.getUndercoverUsersVOSList().size(); j++) {
            if (builderNickUnderCover.length() > 0) {
                builderNickUnderCover.append(",");
            }
            builderNickUnderCover.append(underRcoverAttachment.getUndercoverUsersVOSList().get(j).getNick());
        }
        for (int i = 0; i < underRcoverAttachment.getCivilianUsersVOSBeanList().size(); i++) {
            if (builderNickCivilian.length() > 0) {
                builderNickCivilian.append(" ,");
            }
            builderNickCivilian.append(underRcoverAttachment.getCivilianUsersVOSBeanList().get(i).getNick());
        }
        String end = mContext.getString(R.string.system_notification);
        SpannableStringBuilder builder = new SpannableStringBuilder(end);
        builder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffb300)), 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mContext.getString(R.string.end_of_this_round) + "\n");
        builder.append(mContext.getString(R.string.wodicy_text) + "「" + underRcoverAttachment.getUndercoverWords() + "」" + "\n");
        builder.append(mContext.getString(R.string.undercover) + builderNickUnderCover + "\n");
        builder.append(mContext.getString(R.string.pingmingcy_text) + "「" + underRcoverAttachment.getCivilianWords() + "」" + "\n");
        builder.append(mContext.getString(R.string.pingming) + builderNickCivilian);
        tvContent.setText(builder);
    }


    /**
     * Appends to the backing list and then refreshes. A list that was empty before the call, or a
     * trim, triggers notifyDataSetChanged. Otherwise only the inserted range is announced, offset
     * by the header count: 50 messages, 1 header and 10 new ones give an insert at 51 for 10
     * items.
     */
    @Override
    public void addData(@NonNull Collection<? extends ChatRoomMessage> newData) {
        boolean notifyData = mData.size() == 0;
        mData.addAll(newData);

        try {
            // 超过300条时移除最早的100条
            if (mData.size() > 300) {
                CopyOnWriteArrayList list = new CopyOnWriteArrayList(mData.subList(0, 100));
                mData.removeAll(list);
                notifyData = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.error("messageView", " add data limit fail = " + e.getMessage());
        }

        if (notifyData) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(mData.size() - newData.size() + getHeaderLayoutCount(), newData.size());
        }
    }

    /**
     * Declares no methods; the constructor keeps one anonymous instance of it.
     */
    public interface EmptyListener {

    }

    /**
     * Handles a tap on a view whose tag is a ChatRoomMessage. Messages on the ChatRoomTip route
     * are ignored. The sendMessageReport route takes the uid and nick from a tip attachment whose
     * first code is 2. All other routes take the account, nick and avatar from the attached
     * member. With no user id, or when the menu factory returns null, nothing is shown. Otherwise
     * the menu goes to the activity's dialog manager, which needs mContext to be a
     * BaseMvpActivity.
     */
    @Override
    public void onClick(View v) {
        ChatRoomMessage message = (ChatRoomMessage) v.getTag();
        if (message == null) {
            return;
        }
        String route = message.getRoute();
        String userId = "";
        String nickName = "";
        String headUrl = "";
        if ("ChatRoomTip".equalsIgnoreCase(route)) {//聊天室提示
            return;
        } else if ("sendMessageReport".equalsIgnoreCase(route)) {
            IMCustomAttachment attachment = message.getAttachment();
            if (attachment.getFirst() == 2) {
                RoomTipAttachment tipAttachment = (RoomTipAttachment) attachment;
                userId = tipAttachment.getUid() + "";
                nickName = tipAttachment.getNick();
            }
        } else {
            if (message.getImChatRoomMember() != null) {
                IMChatRoomMember member = message.getImChatRoomMember();
                userId = member.getAccount();
                nickName = member.getNick();
                headUrl = member.getAvatar();
            }
        }
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<MenuItem> menuItemList = new CopyOnWriteArrayList<>();
        List<MenuItem> itemList = MicMenuItemFactory.createUserMenu(mContext, userId, nickName, headUrl);
        if (itemList == null) {
            return;
        }
        menuItemList.addAll(itemList);
        ((BaseMvpActivity) mContext).getDialogManager().showMenuDialog(menuItemList, mContext.getString(R.string.cancel));
    }

    /**
     * Stores url as the view's tag before loading, and the callback compares that tag with its own
     * url. If the row was rebound to another bubble or cleared in the meantime, the late bitmap is
     * ignored. Only a bitmap with a valid nine-patch chunk is applied, using paddings from the
     * deserialised chunk; any other bitmap leaves the background unchanged. An empty url clears
     * the background.
     */
    public void loadBubbleBackground(String url, View view) {
        view.setTag(R.id.ly_bg, url);
        if (StringUtil.isEmpty(url)) {
            view.setBackground(null);
        } else {
            imageLoader.loadBitmap(url, new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap result) {
                    if (!url.equals(view.getTag(R.id.ly_bg))) {
                        return;
                    }
                    byte[] chunk = result.getNinePatchChunk();
                    boolean result2 = NinePatch.isNinePatchChunk(chunk);
                    if (result2) {
                        NinePatchDrawable np_drawable = new NinePatchDrawable(mContext.getResources(), result, chunk, NinePatchChunk.deserialize(chunk).mPaddings, null);
                        view.setBackground(np_drawable);
                    }
                }
            });
        }
    }

    /**
     * Opens a new profile dialog for uid right away, with no room lookup, after dismissing the
     * previous one if it is showing.
     */
    public void bindUserDialogClick(BaseViewHolder helper, Long uid) {//用户信息弹框点击事件
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userRoomDialog != null && userRoomDialog.isShowing()) {
                    userRoomDialog.dismiss();
                }
                userRoomDialog = new UserProfileDialog(mContext, uid);
                userRoomDialog.show();
            }
        });
    }

    /**
     * Renders the friend nick, a middle text of rank and title, the mic nick and the enter-room
     * text. Example: "Ann", rank 1 and title "Pal" give a 9-character middle " 的 1-Pal ". With mic
     * nick "Bo " the second span is 12 to 15, trailing space included.
     */
    public void bindBestFriendMessage(BaseViewHolder helper, ChatRoomMessage message) {
        TextView tvContent = helper.getView(R.id.tv_content);
        BestFriendAttachment attachment = (BestFriendAttachment) message.getAttachment();
        String giftNickname = attachment.getGreatFriendNick();
        String midText = " 的 " + attachment.getGreatFriendRank() + "-" + attachment.getGreatFriendTitle() + " ";
        String micNick = attachment.getMicNick() + " ";
        SpannableStringBuilder builder = new SpannableStringBuilder(giftNickname);
        ForegroundColorSpan nickSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFD143));
        builder.setSpan(nickSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(midText);
        builder.append(micNick);
        ForegroundColorSpan nickMicSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFD143));
        builder.setSpan(nickMicSpan, giftNickname.length() + midText.length(), builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(mContext.getString(R.string.enter_the_room));
        tvContent.setText(builder);
    }

}
