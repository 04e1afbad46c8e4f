/*
 * Shows room gift effects: registered with CoreManager for gift events, it flies a gift icon from
 * the sender's mic seat through the screen centre to the receiver's seat and feeds banner,
 * full-screen and wealth-grade effects to GiftEffectView one at a time. Events become delayed
 * Handler messages (what 0 for banner and animation, 1 for wealth grade, 2 for CP gift) that land
 * in three lists; an entry plays at once when GiftEffectView is idle, otherwise a
 * GiftEffectListener callback pops it later. Box gifts fly to each receiver and then play an SVGA
 * at that seat, chained per seat through boxViewGroups. release() unregisters the view and drops
 * queued work.
 */
package com.lorlarel.xbd.ui.room.avroom.widget;

import app.common.ImageLoader;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.pelridor.xchat_core.bean.BoxGiftInfo;
import com.pelridor.xchat_core.bean.BoxGiftResultInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.GiftReceiveInfo;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.gift.MultiGiftReceiveInfo;
import com.pelridor.xchat_core.im.custom.bean.GiftBoxTargetAttachment;
import com.pelridor.xchat_core.im.room.IIMRoomCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.FullServiceMagicBean;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.bean.WealthGradeBean;
import com.pelridor.xchat_framework.coremanager.CoreEvent;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ScreenUtils;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.lorlarel.momi.R;

import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import app.logging.AppLog;

import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
public class GiftV2View extends RelativeLayout implements GiftEffectView.GiftEffectListener {
    /**
     * Kept from the constructor; GiftMessageHandler casts it to Activity, so the view must be
     * created with an Activity context.
     */
    private Context context;
    /**
     * Every event passes through this handler before reaching a queue: message what 0 feeds the
     * banner and full-screen animation lists, 1 the wealth list, 2 CP-gift animations.
     */
    private GiftMessageHandler handler;
    private int screenWidth;
    private int bannerHeight;
    /**
     * Size in px of the flying icon (80dp); the keyframes subtract half of it, and half of
     * iconHeight, to centre the icon on the screen midpoint.
     */
    private int iconSize;
    private int iconHeight;
    /**
     * Size of the SVGA view placed at the receiver's seat for box gifts (52dp); it also shifts the
     * flying box icon's final keyframe.
     */
    private int svgaWidth;
    private int svgaHeight;
    /**
     * Parent of every flying icon and box SVGA view; each one removes itself when its animation or
     * playback ends.
     */
    private RelativeLayout giftContainer;
    public GiftEffectView giftEffectView;
    /**
     * Pending banner entries, oldest at index 0; queueFloatGift adds and onSlideOutEnd pops.
     */
    private List<GiftReceiveInfo> floatGiftQueue;
    /**
     * Pending full-screen animations, oldest first; queueAnimationGift adds and onGiftEffectEnd
     * pops.
     */
    private List<GiftReceiveInfo> animationGiftQueue;
    /**
     * Pending wealth-grade effects; queueWealthGrade adds and onWealthEffectEnd pops.
     */
    private List<WealthGradeBean> wealthGradeQueue;
    private final String tag = "礼物动画";

    public GiftV2View(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftV2View(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Adds a full-screen animation and, if GiftEffectView is idle, plays the oldest pending one,
     * which is this one when nothing was waiting. An animation switch of 1 drops the gift; this
     * check matters for CP gifts, which the handler passes in without testing the switch itself.
     */
    private void queueAnimationGift(GiftReceiveInfo giftReceiveInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getAnimationSwitch() == 1) {
            return;
        }

        animationGiftQueue.add(giftReceiveInfo);
        if (!giftEffectView.isEffectPlaying()) {
            AppLog.debug("礼物动画", "4");
            giftEffectView.playGiftEffect(animationGiftQueue.remove(0));
        }
    }

    /**
     * Same queue-or-play scheme for wealth grades, with no room switch: when no wealth effect is
     * playing the bean starts at once and one entry leaves the list, otherwise it waits for
     * onWealthEffectEnd.
     */
    private void queueWealthGrade(WealthGradeBean wealthGradeBean) {
        wealthGradeQueue.add(wealthGradeBean);
        if (!giftEffectView.isWealthPlaying()) {
            giftEffectView.playWealthGradeEffect(wealthGradeBean);
            wealthGradeQueue.remove(0);
        }
    }

    /**
     * Called by GiftEffectView when a full-screen effect ends; plays the next queued animation, so
     * entries drain one after another without polling.
     */
    @Override
    public void onGiftEffectEnd() {
        if (animationGiftQueue != null && animationGiftQueue.size() > 0) {
            giftEffectView.playGiftEffect(animationGiftQueue.remove(0));
        }
    }

    /**
     * Called when a banner has slid out; shows the next waiting banner, if any.
     */
    @Override
    public void onSlideOutEnd() {
        if (floatGiftQueue != null && floatGiftQueue.size() > 0) {
            giftEffectView.startGiftEffect(floatGiftQueue.get(0));
            floatGiftQueue.remove(0);
        }
    }

    /**
     * Called when a wealth-grade effect ends; starts the next waiting one, if any.
     */
    @Override
    public void onWealthEffectEnd() {
        if (wealthGradeQueue != null && wealthGradeQueue.size() > 0) {
            giftEffectView.playWealthGradeEffect(wealthGradeQueue.get(0));
            wealthGradeQueue.remove(0);
        }
    }

    /**
     * Static with a weak reference so delayed messages do not keep the view alive; a message that
     * arrives after the view is collected or its Activity is destroyed is dropped.
     */
    private static class GiftMessageHandler extends Handler {

        private WeakReference<GiftV2View> viewRef;

        public GiftMessageHandler(GiftV2View view) {
            this.viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftV2View view = viewRef.get();
            if (view == null) {
                return;
            }

            Activity context = (Activity) view.context;

            if (context == null || context.isDestroyed()) {
                return;
            }

            switch (msg.what) {
                // Banner and full-screen animation; needs a current room. The banner is queued
                // when the float switch is 0; the animation only when roomId is empty, the gift
                // has its SVGA or video flag set with an SVGA or video URL present, and the
                // animation switch is 0. Example: onRecieveGiftMsg clears roomId, so an SVGA gift
                // gets both; onSuperGiftMsg leaves roomId as received, so a super gift carrying a
                // room id gets only the banner.
                case 0:
                    if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                        AppLog.debug("礼物动画", "2");
                        GiftReceiveInfo receiveInfo = (GiftReceiveInfo) msg.obj;
                        if (receiveInfo != null) {
                            GiftInfo giftInfo = receiveInfo.getGiftVO();
                            if (AvRoomDataManager.get().mCurrentRoomInfo.getFloatSwitch() == 0) {
                                view.queueFloatGift(receiveInfo);
                            }
                            if (TextUtils.isEmpty(receiveInfo.getRoomId()) &&
                                    giftInfo != null && (giftInfo.isHasVggPic() || giftInfo.isHasVideoPic()) &&
                                    (!TextUtils.isEmpty(giftInfo.getVggUrl()) || !TextUtils.isEmpty(giftInfo.getVideoUrl()))) {
                                AppLog.debug("礼物动画", "3");
                                if (AvRoomDataManager.get().mCurrentRoomInfo.getAnimationSwitch() == 0) {
                                    view.queueAnimationGift(receiveInfo);
                                }
                            }
                        }
                    }
                    break;
                // Wealth grade; a null bean is ignored and no room check applies.
                case 1:
                    WealthGradeBean wealthGradeBean = (WealthGradeBean) msg.obj;
                    if (wealthGradeBean != null) {
                        view.queueWealthGrade(wealthGradeBean);
                    }
                    break;
                // CP gift: needs a CP SVGA or video URL and never reaches the banner queue;
                // queueAnimationGift applies the animation switch.
                case 2:
                    GiftReceiveInfo giftReceiveInfo = (GiftReceiveInfo) msg.obj;
                    if (giftReceiveInfo != null &&
                            (!TextUtils.isEmpty(giftReceiveInfo.getCpGiftVggUrl()) || !TextUtils.isEmpty(giftReceiveInfo.getCpGiftVideoUrl()))) {
                        view.queueAnimationGift(giftReceiveInfo);
                    }
                    break;
            }
        }
    }

    /**
     * Shared SVGA parser used to download and decode the box-gift SVGA files.
     */
    private SVGAParser svgaParser;
    /**
     * Per-seat box queues: mic position mapped to a map from each waiting or playing SVGAImageView
     * to its BoxGiftResultInfo. Being a HashMap, the next SVGA picked for a seat is whichever
     * entry its iterator yields first, not necessarily the oldest.
     */
    private Map<Integer, Map> boxViewGroups = new HashMap<>();
    /**
     * BoxGiftInfo for each SVGA view held in boxViewGroups; an entry is removed when that view
     * finishes playing.
     */
    private Map<SVGAImageView, BoxGiftInfo> boxGiftInfoMap = new HashMap<>();

    /**
     * Flies one icon per receipt whose gift info is present, then posts a single what-0 message
     * built from the first receipt with personCount set to the list size. Example: a gift sent to
     * three seats flies three icons and yields one banner entry with personCount 3. Without a
     * current room nothing flies and nothing is posted.
     */
    private void drawGiftAnimation(List<GiftReceiveInfo> giftReceiveInfoList) {
        if (giftReceiveInfoList.size() > 0) {
            Point endPoint;//终点位置
            RoomInfo mCurrentRoomInfo = AvRoomDataManager.get().mCurrentRoomInfo;

            AppLog.debug(tag);
            if (mCurrentRoomInfo == null) {
                return;
            }
            for (int i = 0; i < giftReceiveInfoList.size(); i++) {
                GiftReceiveInfo giftReceiveInfo = giftReceiveInfoList.get(i);

                SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
                AppLog.debug("GiftAnimation", "drawAnimation: get micPointMap=" + micPointMap);
                //发送者位置 和 接收者位置

                GiftInfo giftInfo = giftReceiveInfo.getGiftVO();
                if (giftInfo == null) {
                    continue;
                }
                // Seat indices of sender and receiver; the points map turns them into screen
                // positions, and a missing sender point makes animateGift start at the top centre.
                int sendPosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getUid());
                int receivePosition = AvRoomDataManager.get().getMicPosition(giftReceiveInfo.getTargetUid());

                AppLog.debug("GiftAnimation", "drawAnimation: receivePosition" + receivePosition);
                Point startPoint = micPointMap.get(sendPosition);//起点位置

                endPoint = micPointMap.get(receivePosition);
                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // A gift effect switch of 1 skips only the flight; the message below is still
                // posted. A receiver without a point lands at a fixed (50dp, 20dp).
                if (roomInfo == null || roomInfo.getGiftEffectSwitch() != 1) {
                    if (endPoint != null) {
                        animateGift(startPoint, endPoint, giftInfo);
                    } else {
                        animateGift(startPoint, new Point(DpUtils.dip2px(context, 50), DpUtils.dip2px(context, 20)), giftInfo);
                    }
                }
                int goldPrice = giftInfo.getGoldPrice();
                int num = giftReceiveInfo.getGiftNum();
            }
            Message message = Message.obtain();
            message.what = 0;
            GiftReceiveInfo giftReceiveInfo = giftReceiveInfoList.get(0);
            AppLog.debug("处理礼物动画", "giftReceiveInfo = " + giftReceiveInfo.toString());
            // The first receipt stands for the whole batch in the banner and animation queues.
            giftReceiveInfo.setPersonCount(giftReceiveInfoList.size());
            giftReceiveInfo.setGiftType(giftReceiveInfoList.get(0).getGiftType());
            message.obj = giftReceiveInfo;
            AppLog.debug("礼物动画", "1");

            // Sent through the handler, which rechecks the room and the Activity state when the
            // message runs 200ms later.
            handler.sendMessageDelayed(message, 200);
        }
    }

    //处理盲盒
    private void handleBoxGifts(List<BoxGiftInfo> boxGiftInfoList, BoxGiftResultInfo boxGiftResultInfo) {
        // Each box item travels from the sender in boxGiftResultInfo to the item's own uid as
        // receiver. Sender nick, receiver nick and count are stamped on the item in both branches,
        // so the OnGiftBoxChat attachment carries them whether it is sent now or after the SVGA
        // ends.
        if (boxGiftInfoList.size() > 0 && AvRoomDataManager.get().mCurrentRoomInfo != null) {
            Point endPoint;//终点位置

            for (int i = 0; i < boxGiftInfoList.size(); i++) {
                BoxGiftInfo boxGiftInfo = boxGiftInfoList.get(i);

                SparseArray<Point> micPointMap = AvRoomDataManager.get().mMicPointMap;
                AppLog.debug("GiftAnimation", "drawAnimation: get micPointMap=" + micPointMap);
                //发送者位置 和 接收者位置
                int sendPosition = AvRoomDataManager.get().getMicPosition(boxGiftResultInfo.getUid());


                int receivePosition = AvRoomDataManager.get().getMicPosition(boxGiftInfo.getUid());

                AppLog.debug("GiftAnimation", "drawAnimation: receivePosition" + receivePosition);
                Point startPoint = null;
                endPoint = null;
                // Without a points map both points stay null, so flyBoxGift starts at the top
                // centre and the end falls back to (50dp, 20dp).
                if (micPointMap != null) {
                    startPoint = micPointMap.get(sendPosition);//起点位置
                    endPoint = micPointMap.get(receivePosition);
                }

                RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
                // With the effect switch at 1 nothing flies and no SVGA plays; the OnGiftBoxChat
                // notice goes out at once, and only while the context is an AppCompatActivity that
                // is not finishing.
                if (roomInfo != null && roomInfo.getGiftEffectSwitch() == 1) {
                    boxGiftInfo.setSendNick(boxGiftResultInfo.getNick());
                    boxGiftInfo.setRecvNick(boxGiftInfo.getNick());
                    boxGiftInfo.setCount(boxGiftResultInfo.getGiftNum());
                    GiftBoxTargetAttachment boxTargetAttachment = new GiftBoxTargetAttachment(73, 732);
                    boxTargetAttachment.setBoxGiftInfo(boxGiftInfo);
                    //礼物特效弹窗提示
                    if (context != null && context instanceof AppCompatActivity && !((AppCompatActivity) context).isFinishing()) {
                        CoreManager.notifyClients(IIMRoomCoreClient.class, "OnGiftBoxChat", boxTargetAttachment);
                    }
                } else {
                    boxGiftInfo.setSendNick(boxGiftResultInfo.getNick());
                    boxGiftInfo.setRecvNick(boxGiftInfo.getNick());
                    boxGiftInfo.setCount(boxGiftResultInfo.getGiftNum());

                    if (endPoint != null) {
                        flyBoxGift(receivePosition, startPoint, endPoint, boxGiftResultInfo.getGiftPic(), boxGiftResultInfo.getVggUrl(), boxGiftInfo.getPicUrl(), boxGiftInfo, boxGiftResultInfo);
                    } else {
                        flyBoxGift(receivePosition, startPoint, new Point(DpUtils.dip2px(context, 50), DpUtils.dip2px(context, 20)),
                                boxGiftResultInfo.getGiftPic(), boxGiftResultInfo.getVggUrl(), boxGiftInfo.getPicUrl(), boxGiftInfo, boxGiftResultInfo);
                    }
                }


                // Every box item also posts its own what-0 message, a GiftReceiveInfo built from
                // the drawn gift, 6000ms later, after the 4000ms flight. Its gift info carries the
                // item's SVGA, video and picture fields, so case 0 can queue a banner and a
                // full-screen animation for it.
                Message message = Message.obtain();
                message.what = 0;
                GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
                giftReceiveInfo.setGiftId(boxGiftInfo.getGiftId());
                giftReceiveInfo.setNick(boxGiftResultInfo.getNick());
                giftReceiveInfo.setTargetNick(boxGiftInfo.getNick());
                giftReceiveInfo.setGiftNum(boxGiftResultInfo.getGiftNum());
                giftReceiveInfo.setTargetAvatar(boxGiftInfo.getAvatar());
                giftReceiveInfo.setAvatar(boxGiftResultInfo.getAvatar());
                GiftInfo giftInfo = new GiftInfo();
                giftInfo.setVggUrl(boxGiftInfo.getVggUrl());
                giftInfo.setHasVggPic(boxGiftInfo.isHasVggPic());
                giftInfo.setVideoUrl(boxGiftInfo.getVideoUrl());
                giftInfo.setHasVideoPic(boxGiftInfo.isHasVideoPic());
                giftInfo.setGiftUrl(boxGiftInfo.getPicUrl());
                giftInfo.setHasEffect(boxGiftInfo.isHasEffect());
                giftReceiveInfo.setGiftVO(giftInfo);
                message.obj = giftReceiveInfo;
                handler.sendMessageDelayed(message, 6000);
            }
        }
    }

    /**
     * Flies the box icon like animateGift, but first places an empty SVGA view at the receiver's
     * seat and, when the flight ends, queues that view to play for its seat. Example at density 1
     * (iconSize 80, svgaWidth 52): with receivePosition -1 the SVGA's left margin is endPoint.x +
     * (80 - 52) / 2 - 5 = endPoint.x + 9; otherwise endPoint.x + 28 / 3 = endPoint.x + 9 after
     * integer division.
     */
    private void flyBoxGift(int receivePosition, Point startPoint, Point endPoint, String giftUrl, String vggUrl,
                            String picUrl, BoxGiftInfo boxGiftInfo, BoxGiftResultInfo boxGiftResultInfo) {
        Point centerPoint = new Point();
        centerPoint.x = ScreenUtils.getScreenWidth(context) / 2;
        centerPoint.y = ScreenUtils.getScreenHeight(context) / 2;

        ImageView layout_gift = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams;
        // With no sender point the icon starts at the top centre, 10dp down, and startPoint is
        // rebuilt to match, because every keyframe is an offset from it.
        if (startPoint == null) {
            layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = (screenWidth / 2) - (iconSize / 2);
            layoutParams.topMargin = DpUtils.dip2px(context, 10);
            startPoint = new Point((ScreenUtils.getScreenWidth(context) / 2) - (iconSize / 2), DpUtils.dip2px(context, 10));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = startPoint.x;
            layoutParams.topMargin = startPoint.y;
        }
        layout_gift.setLayoutParams(layoutParams);
        layout_gift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        giftContainer.addView(layout_gift);

        if (StringUtils.isNotEmpty(giftUrl)) {
            ImageLoader.displayUrl(context, giftUrl, layout_gift);
        }

        final ImageView view = layout_gift;
        final SVGAImageView svgaImageView = new SVGAImageView(context);
        RelativeLayout.LayoutParams svgaLayoutParams = new RelativeLayout.LayoutParams(svgaWidth, svgaHeight);
        if (receivePosition == -1) {
            svgaLayoutParams.leftMargin = endPoint.x + (iconSize - svgaWidth) / 2 - DensityUtil.dp2px(5);
            svgaLayoutParams.topMargin = endPoint.y;
        } else {
            svgaLayoutParams.leftMargin = endPoint.x + (iconSize - svgaWidth) / 3;
            svgaLayoutParams.topMargin = endPoint.y;
        }

        svgaImageView.setLayoutParams(svgaLayoutParams);
        giftContainer.addView(svgaImageView);
        //x轴动画
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0);
        // Translation is relative to the layout margins, so each keyframe subtracts startPoint.
        // Over 4000ms the icon reaches the screen centre by 800ms, holds there until 3200ms, then
        // moves to the end point. Example: 1080px-wide screen, start x 100, icon 240px: 540 - 100
        // - 120 = 320px to the right.
        Keyframe keyframe2 = Keyframe.ofFloat(0.2f, centerPoint.x - startPoint.x - iconSize / 2);
        Keyframe keyframe3 = Keyframe.ofFloat(0.4f, centerPoint.x - startPoint.x - iconSize / 2);
        keyframe3.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe4 = Keyframe.ofFloat(0.8f, centerPoint.x - startPoint.x - iconSize / 2);
        keyframe4.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe keyframe5;
        // The last offset lands the icon over the SVGA view just placed, using a different
        // fraction of its size when receivePosition is -1.
        if (receivePosition == -1) {
            keyframe5 = Keyframe.ofFloat(1f, endPoint.x - startPoint.x - svgaWidth / 8);
        } else {
            keyframe5 = Keyframe.ofFloat(1f, endPoint.x - startPoint.x - svgaWidth / 9);
        }
        keyframe5.setInterpolator(new AccelerateDecelerateInterpolator());
        //Y轴动画
        Keyframe keyframe6 = Keyframe.ofFloat(0f, 0);
        Keyframe keyframe7 = Keyframe.ofFloat(0.2f, centerPoint.y - startPoint.y - iconHeight / 2);
        Keyframe keyframe8 = Keyframe.ofFloat(0.4f, centerPoint.y - startPoint.y - iconHeight / 2);
        keyframe8.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe9 = Keyframe.ofFloat(0.8f, centerPoint.y - startPoint.y - iconHeight / 2);
        keyframe9.setInterpolator(new AccelerateDecelerateInterpolator());
        Keyframe keyframe10;
        if (receivePosition == -1) {
            keyframe10 = Keyframe.ofFloat(1f, endPoint.y - startPoint.y + svgaHeight / 8);
        } else {
            keyframe10 = Keyframe.ofFloat(1f, endPoint.y - startPoint.y - svgaHeight / 5);
        }
        keyframe10.setInterpolator(new AccelerateDecelerateInterpolator());

        //缩放动画
        Keyframe keyframe11 = Keyframe.ofFloat(0f, 0.2f);
        // Scale grows from 0.2 to 2 while the icon approaches and sits at the centre, holds at 2
        // until 0.8, then shrinks back to 0.2 at the seat; scaleX and scaleY share these
        // keyframes.
        Keyframe keyframe12 = Keyframe.ofFloat(0.2f, 1);
        Keyframe keyframe13 = Keyframe.ofFloat(0.4f, 1.5f);
        Keyframe keyframe14 = Keyframe.ofFloat(0.6f, 2);
        Keyframe keyframe15 = Keyframe.ofFloat(0.8f, 2);
        Keyframe keyframe16 = Keyframe.ofFloat(1f, 0.2f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframe6, keyframe7, keyframe8, keyframe9, keyframe10);

        PropertyValuesHolder pvhs = PropertyValuesHolder.ofKeyframe("scaleX", keyframe11, keyframe12, keyframe13, keyframe14, keyframe15, keyframe16);
        PropertyValuesHolder pvhss = PropertyValuesHolder.ofKeyframe("scaleY", keyframe11, keyframe12, keyframe13, keyframe14, keyframe15, keyframe16);

        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(view, pvhs, pvhss, pvhY, pvhX);
        alphaAnim.setDuration(4000);
        alphaAnim.start();
        // The listener is attached after start; this still works because the end event comes on a
        // later frame, 4000ms on.
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // An existing seat group means an SVGA may already be playing there, so the new
                // view starts only if it is the group's sole entry; otherwise the current SVGA's
                // onFinished starts the next one.
                if (boxViewGroups.containsKey(receivePosition)) {
                    //处理礼物队列
                    Map viewMaps = boxViewGroups.get(receivePosition);
                    viewMaps.put(svgaImageView, boxGiftResultInfo);
                    boxGiftInfoMap.put(svgaImageView, boxGiftInfo);
                    //更新后的礼物队列放入
                    boxViewGroups.put(receivePosition, viewMaps);
                    //处理播放
                    if (boxViewGroups.get(receivePosition).entrySet().size() == 1) {
                        playBoxGift(receivePosition, svgaImageView, vggUrl, picUrl, boxGiftInfo);
                    }
                } else {
                    // First box for this seat: a fresh group is created and playback starts
                    // immediately.
                    Map boxMaps = new HashMap();
                    boxMaps.put(svgaImageView, boxGiftResultInfo);
                    boxGiftInfoMap.put(svgaImageView, boxGiftInfo);
                    boxViewGroups.put(receivePosition, boxMaps);
                    playBoxGift(receivePosition, svgaImageView, vggUrl, picUrl, boxGiftInfo);
                }

                // Removal is posted to the parent so the icon is not detached from inside the
                // animator's end callback.
                final ViewGroup parent = (ViewGroup) view.getParent();
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        });
    }

    /**
     * Queues a banner unless the float switch is 1 and shows one at once if no banner is on
     * screen; otherwise onSlideOutEnd picks it up.
     */
    private void queueFloatGift(GiftReceiveInfo giftReceiveInfo) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getFloatSwitch() == 1) {
            return;
        }

        floatGiftQueue.add(giftReceiveInfo);
        if (!giftEffectView.isGiftShowing()) {
            giftEffectView.startGiftEffect(giftReceiveInfo);
            floatGiftQueue.remove(0);
        }
    }

    //获取新动画
    private void animateGift(Point startPoint, Point endPoint, final GiftInfo giftInfo) {
        // Builds a one-off ImageView for the gift picture and flies it on the same 4000ms timeline
        // as flyBoxGift, but its final offset puts the icon's top-left exactly on endPoint. The
        // view is removed when the animation ends; nothing is queued.
        Point centerPoint = new Point();
        centerPoint.x = ScreenUtils.getScreenWidth(context) / 2;
        centerPoint.y = ScreenUtils.getScreenHeight(context) / 2;

        ImageView layout_gift = new ImageView(context);
        RelativeLayout.LayoutParams layoutParams;
        if (startPoint == null) {
            layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = (screenWidth / 2) - (iconSize / 2);
            layoutParams.topMargin = DpUtils.dip2px(context, 10);
            startPoint = new Point((ScreenUtils.getScreenWidth(context) / 2) - (iconSize / 2), DpUtils.dip2px(context, 10));
        } else {
            layoutParams = new RelativeLayout.LayoutParams(iconSize, iconSize);
            layoutParams.leftMargin = startPoint.x;
            layoutParams.topMargin = startPoint.y;
        }
        layout_gift.setLayoutParams(layoutParams);
        layout_gift.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        giftContainer.addView(layout_gift);


        if (giftInfo != null && giftInfo.getGiftUrl() != null) {
            ImageLoader.displayUrl(context, giftInfo.getGiftUrl(), layout_gift);
        }

        final ImageView view = layout_gift;
        //x轴动画
        Keyframe keyframe1 = Keyframe.ofFloat(0f, 0);
        Keyframe keyframe2 = Keyframe.ofFloat(0.2f, centerPoint.x - startPoint.x - iconSize / 2);
        Keyframe keyframe3 = Keyframe.ofFloat(0.4f, centerPoint.x - startPoint.x - iconSize / 2);
        keyframe3.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe4 = Keyframe.ofFloat(0.8f, centerPoint.x - startPoint.x - iconSize / 2);
        keyframe4.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe5 = Keyframe.ofFloat(1f, endPoint.x - startPoint.x);
        keyframe5.setInterpolator(new AccelerateDecelerateInterpolator());
        //Y轴动画
        Keyframe keyframe6 = Keyframe.ofFloat(0f, 0);
        Keyframe keyframe7 = Keyframe.ofFloat(0.2f, centerPoint.y - startPoint.y - iconHeight / 2);
        Keyframe keyframe8 = Keyframe.ofFloat(0.4f, centerPoint.y - startPoint.y - iconHeight / 2);
        keyframe8.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe9 = Keyframe.ofFloat(0.8f, centerPoint.y - startPoint.y - iconHeight / 2);
        keyframe9.setInterpolator(new AccelerateDecelerateInterpolator());

        Keyframe keyframe10 = Keyframe.ofFloat(1f, endPoint.y - startPoint.y);
        keyframe10.setInterpolator(new AccelerateDecelerateInterpolator());

        //缩放动画
        Keyframe keyframe11 = Keyframe.ofFloat(0f, 0.2f);
        Keyframe keyframe12 = Keyframe.ofFloat(0.2f, 1);
        Keyframe keyframe13 = Keyframe.ofFloat(0.4f, 1.5f);
        Keyframe keyframe14 = Keyframe.ofFloat(0.6f, 2);
        Keyframe keyframe15 = Keyframe.ofFloat(0.8f, 2);
        Keyframe keyframe16 = Keyframe.ofFloat(1f, 0.2f);

        PropertyValuesHolder pvhX = PropertyValuesHolder.ofKeyframe("translationX", keyframe1, keyframe2, keyframe3, keyframe4, keyframe5);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofKeyframe("translationY", keyframe6, keyframe7, keyframe8, keyframe9, keyframe10);

        PropertyValuesHolder pvhs = PropertyValuesHolder.ofKeyframe("scaleX", keyframe11, keyframe12, keyframe13, keyframe14, keyframe15, keyframe16);
        PropertyValuesHolder pvhss = PropertyValuesHolder.ofKeyframe("scaleY", keyframe11, keyframe12, keyframe13, keyframe14, keyframe15, keyframe16);

        ObjectAnimator alphaAnim = ObjectAnimator.ofPropertyValuesHolder(view, pvhs, pvhss, pvhY, pvhX);
        alphaAnim.setDuration(4000);
        alphaAnim.start();
        alphaAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                final ViewGroup parent = (ViewGroup) view.getParent();
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }
        });
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;
        CoreManager.addClient(this);
        // Inflation comes first because both child views are looked up from the inflated layout;
        // setting the effect listener ties GiftEffectView's end callbacks to the queue pops above.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_gift_v2_view, this, true);
        screenWidth = ScreenUtils.getScreenWidth(getContext());
        // Pixel sizes from dp at the current density; screenWidth feeds the top-centre start
        // position of a flying icon.
        bannerHeight = DpUtils.dip2px(context, 90);
        iconSize = DpUtils.dip2px(context, 80);
        iconHeight = DpUtils.dip2px(context, 80);
        svgaWidth = DpUtils.dip2px(context, 52);
        svgaHeight = DpUtils.dip2px(context, 52);
        floatGiftQueue = new ArrayList<>();
        animationGiftQueue = new ArrayList<>();
        wealthGradeQueue = new ArrayList<>();
        giftEffectView = findViewById(R.id.gift_effect_view);
        giftContainer = findViewById(R.id.fl_gift_send);
        giftEffectView.setGiftEffectListener(this);
        handler = new GiftMessageHandler(this);
        svgaParser = SVGAParser.Companion.shareParser();
    }


    /**
     * 播放盲盒礼物动画--svga
     *
     * @param id             播放位置即上麦位置
     * @param svgaImageView
     * @param boxGiftInfo
     */
    private void playBoxGiftSvga(final int id, final SVGAImageView svgaImageView, final String vggUrl, final String picUrl, final BoxGiftInfo boxGiftInfo) {
        // Plays one box-gift SVGA once and clears it at the end. When picUrl is empty, the default
        // avatar bitmap is injected instead and recycled in the completion callback. The
        // one-element array lets both anonymous callbacks share it. A malformed vggUrl makes new
        // URL throw; the catch below logs it and finishes the view so its queue moves on.
        try {
            svgaImageView.setLoops(1);
            svgaImageView.setFillMode(SVGAImageView.FillMode.Clear);
            final Bitmap[] bitmap = {null};
            if (!StringUtils.isNotEmpty(picUrl)) {
                bitmap[0] = BitmapFactory.decodeResource(getResources(), R.drawable.ic_default_avatar);
            }
            svgaImageView.setCallback(new com.opensource.svgaplayer.SVGACallback() {


                @Override
                public void onFinished() {
                    if (bitmap[0] != null) {
                        bitmap[0].recycle();
                    }
                    // Removal is posted so the view leaves the container after this callback
                    // returns.
                    final ViewGroup svgaParent = (ViewGroup) svgaImageView.getParent();
                    if (svgaParent != null) {
                        svgaParent.post(new Runnable() {
                            @Override
                            public void run() {
                                svgaParent.removeView(svgaImageView);
                            }
                        });
                    }
                    // Drops the finished view from its seat group and from the info map and clears
                    // its SVGA state, so it is never picked again.
                    if (boxViewGroups != null) {
                        Map viewMaps = boxViewGroups.get(id);
                        if (viewMaps != null && svgaImageView != null) {
                            if (boxViewGroups.get(id).containsKey(svgaImageView)) {
                                //移除刚刚执行完的礼物框
                                boxViewGroups.get(id).remove(svgaImageView);
                                if (boxGiftInfoMap.containsKey(svgaImageView)) {
                                    svgaImageView.clearAnimation();
                                    svgaImageView.clear();
                                    boxGiftInfoMap.remove(svgaImageView);
                                }

                            }
                        }
                        //处理完后判断礼物队列是否还有，有的话 继续执行礼物动画
                        if (viewMaps != null && viewMaps.entrySet().iterator() != null && viewMaps.entrySet().iterator().hasNext()) {
                            Map.Entry<SVGAImageView, BoxGiftResultInfo> boxGiftInfoEntry = (Map.Entry<SVGAImageView, BoxGiftResultInfo>) viewMaps.entrySet().iterator().next();
                            SVGAImageView key1 = boxGiftInfoEntry.getKey();
                            if (key1 != null) {
                                BoxGiftResultInfo boxGiftResultInfo = (BoxGiftResultInfo) viewMaps.get(key1);
                                if (boxGiftInfoMap != null) {
                                    BoxGiftInfo boxGiftInfo = boxGiftInfoMap.get(key1);
                                    if (boxGiftResultInfo != null && boxGiftInfo != null) {
                                        playBoxGiftSvga(id, key1, boxGiftResultInfo.getVggUrl(), boxGiftInfo.getPicUrl(), boxGiftInfo);
                                    }
                                }
                            }
                        }
                    }

                    // Each finished SVGA, including one whose download failed, sends the
                    // OnGiftBoxChat notice, provided the context is an Activity that is not
                    // finishing.
                    if (svgaImageView != null) {
                        GiftBoxTargetAttachment boxTargetAttachment = new GiftBoxTargetAttachment(73, 732);
                        boxTargetAttachment.setBoxGiftInfo(boxGiftInfo);
                        //礼物特效弹窗提示
                        if (context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                            CoreManager.notifyClients(IIMRoomCoreClient.class, "OnGiftBoxChat", boxTargetAttachment);
                        }
                    }
                }

                @Override
                public void onStep(int i, double v) {

                }

                @Override
                public void onRepeat() {

                }
            });
            // Download and decode run asynchronously; onError is posted to the handler so the
            // finish path runs on its looper, as after a normal end.
            svgaParser.decodeFromURL(new URL(vggUrl), new SVGAParser.ParseCompletion() {
                @Override
                public void onError() {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (svgaImageView.getCallback() != null) {
                                svgaImageView.getCallback().onFinished();
                            }
                        }
                    });
                }

                @Override
                public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                    // The item's picture URL, or the default avatar bitmap, replaces the image
                    // keyed img_122 in the SVGA before playback starts.
                    SVGADynamicEntity dynamicItem = new SVGADynamicEntity();
                    if (StringUtils.isNotEmpty(picUrl)) {
                        dynamicItem.setDynamicImage(picUrl, "img_122");
                    } else {
                        dynamicItem.setDynamicImage(bitmap[0], "img_122");
                    }
                    svgaImageView.setVideoItem(svgaVideoEntity, dynamicItem);
                    svgaImageView.startAnimation();
                }
            }, null);

        } catch (Exception e) {
            AppLog.error(e.getLocalizedMessage());
            if (svgaImageView.getCallback() != null) {
                svgaImageView.getCallback().onFinished();
            }
        }
    }

    /**
     * 播放盲盒礼物动画
     *
     * @param id             播放位置即上麦位置
     * @param svgaImageView
     * @param boxGiftInfo
     */
    private void playBoxGift(final int id, final SVGAImageView svgaImageView, final String vggUrl, final String picUrl, final BoxGiftInfo boxGiftInfo) {
        // Single entry point for box playback; hands everything to playBoxGiftSvga.
        playBoxGiftSvga(id, svgaImageView, vggUrl, picUrl, boxGiftInfo);
    }


    /**
     * CP gift event: only gifts carrying a CP SVGA or video URL are posted, as what 2, 600ms
     * later.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onCpSvgaMsg(GiftReceiveInfo giftReceiveInfo) {
        AppLog.debug("礼物动效", "onCpSvgaMsg");
        if (!TextUtils.isEmpty(giftReceiveInfo.getCpGiftVggUrl()) || !TextUtils.isEmpty(giftReceiveInfo.getCpGiftVideoUrl())) {
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = giftReceiveInfo;
            handler.sendMessageDelayed(msg, 600);
        }
    }


    /**
     * Copies the box name, sender uid and send time onto every item, so each item carries them
     * into its attachment and its later message.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onGiftBox(BoxGiftResultInfo giftInfo) {
        if (giftInfo != null && giftInfo.getBoxGift() != null) {
            for (int i = 0; i < giftInfo.getBoxGift().size(); i++) {
                giftInfo.getBoxGift().get(i).setBoxGiftName(giftInfo.getGiftName());
                giftInfo.getBoxGift().get(i).setSendUid(giftInfo.getUid());
                giftInfo.getBoxGift().get(i).setGiftSendTime(giftInfo.getGiftSendTime());
            }
            handleBoxGifts(giftInfo.getBoxGift(), giftInfo);
        }
    }

    /**
     * Clears roomId so the handler's empty-roomId test passes and the gift can get a full-screen
     * animation besides the banner, then draws it as a batch of one.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onRecieveGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        AppLog.debug("礼物动效", "onRecieveGiftMsg = " + giftReceiveInfo.toString());
        giftReceiveInfo.setRoomId("");
        List<GiftReceiveInfo> giftReceiveInfoList = new ArrayList<>();
        giftReceiveInfoList.add(giftReceiveInfo);
        drawGiftAnimation(giftReceiveInfoList);
    }

    /**
     * Splits a multi-target gift into one receipt per target uid, all sharing sender, count and
     * the same gift info object. They are drawn only when the room is not minimized and full
     * playback has started; otherwise the event is dropped, banner included.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onRecieveMultiGiftMsg(MultiGiftReceiveInfo multiGiftReceiveInfo) {
        if (multiGiftReceiveInfo != null) {
            AppLog.debug("礼物-- multiGiftReceiveInfo = " + multiGiftReceiveInfo.toString());
            List<Long> targetUids = multiGiftReceiveInfo.getTargetUids();
            List<GiftReceiveInfo> giftReceiveInfoList = new ArrayList<>();
            for (Long targetUid : targetUids) {
                GiftReceiveInfo giftReceiveInfo = new GiftReceiveInfo();
                giftReceiveInfo.setUid(multiGiftReceiveInfo.getUid());
                giftReceiveInfo.setGiftNum(multiGiftReceiveInfo.getGiftNum());
                giftReceiveInfo.setTargetUid(targetUid);
                giftReceiveInfo.setNick(multiGiftReceiveInfo.getNick());
                giftReceiveInfo.setGiftId(multiGiftReceiveInfo.getGiftId());
                giftReceiveInfo.setAvatar(multiGiftReceiveInfo.getAvatar());
                giftReceiveInfo.setGiftVO(multiGiftReceiveInfo.getGiftVO());
                giftReceiveInfoList.add(giftReceiveInfo);
            }
            AppLog.debug("礼物动画", "isMinimize = " + AvRoomDataManager.get().isMinimize() + ", isStartPlayFull = " + AvRoomDataManager.get().isStartPlayFull());
            if (!AvRoomDataManager.get().isMinimize() && AvRoomDataManager.get().isStartPlayFull())
                drawGiftAnimation(giftReceiveInfoList);
        }
    }

    /**
     * The whole-service magic notice goes straight to GiftEffectView, with no queue or handler,
     * unless the float switch is 1.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onSendMagicFull(FullServiceMagicBean fullServiceMagicBean) {
        if (fullServiceMagicBean == null) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo != null && roomInfo.getFloatSwitch() == 1) {
            return;
        }

        giftEffectView.showMagicWaterBottleMessage(fullServiceMagicBean.getRoomTitle(), String.valueOf(fullServiceMagicBean.getRoomUid()));
    }

    /**
     * A super gift skips the flight: a what-0 message with personCount 1 goes out 100ms later,
     * with roomId left unchanged.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onSuperGiftMsg(GiftReceiveInfo giftReceiveInfo) {
        AppLog.debug("礼物动效", "onSuperGiftMsg");
        Message msg = Message.obtain();
        msg.what = 0;
        giftReceiveInfo.setPersonCount(1);
        msg.obj = giftReceiveInfo;
        handler.sendMessageDelayed(msg, 100);

    }

    /**
     * Posted without a null check; the handler ignores a null bean.
     */
    @CoreEvent(coreClientClass = IGiftCoreClient.class)
    public void onWealthGrade(WealthGradeBean wealthGradeBean) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.obj = wealthGradeBean;
        handler.sendMessageDelayed(msg, 100);
    }


    /**
     * Stops new events, clears the banner queue and the effect view, removes pending what-0 and
     * what-1 messages, and empties the box maps so a running SVGA's onFinished finds no group to
     * continue from.
     */
    public void release() {
        CoreManager.removeClient(this);
        floatGiftQueue.clear();
        giftEffectView.clearEffects();
        handler.removeMessages(0);
        handler.removeMessages(1);
        boxViewGroups.clear();
        boxGiftInfoMap.clear();
    }
}
