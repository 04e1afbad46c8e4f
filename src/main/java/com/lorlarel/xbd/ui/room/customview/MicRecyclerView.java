/*
 * Shows the room's mic seats as a RecyclerView. Styled attributes set its layout (horizontal list,
 * vertical list or grid), the grid span and the seat count. Seat data is read from the shared
 * AvRoomDataManager into a VideoRoomMicAdapter. After the first layout, the on-screen seat
 * coordinates are written back to that manager's mMicPointMap. Child index i stands for mic
 * position i - 1, so index 0 is position -1; face emotes, tricky-gift overlays and breath-light
 * effects all add 1 to a mic position to find the child. Room events are received only while the
 * view is attached to a window.
 */
package com.lorlarel.xbd.ui.room.customview;

import app.common.ImageLoader;
import app.common.TaskExecutor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logging.AppLog;
import app.face3.FaceAnimFactory;
import app.theme.StyleableAttrs;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.room.bean.TrickyGiftAttachment;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.room.avroom.adapter.VideoRoomMicAdapter;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class MicRecyclerView extends RecyclerView {

    private final String tag = "麦位信息";
    /**
     * Subscription to chat room events, created in onAttachedToWindow and disposed and nulled in
     * onDetachedFromWindow.
     */
    private Disposable eventDisposable;
    private VideoRoomMicAdapter adapter;
    /**
     * Number of seats refreshMicList requests; it is 1 when the attribute is absent.
     */
    private int micCount;

    /**
     * Size in pixels of the 70dp box whose top-left corner updateMicPositions records for each
     * seat.
     */
    private int micWidth, micHeight;

    public MicRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Indices 0, 1 and 2 of the styled attributes hold seat count, grid span and orientation.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, StyleableAttrs.MIC_RECYCLER_VIEW);
        // 0: horizontal list, 1: vertical list, 2: grid
        int orientation = typedArray.getInteger(2, 0);
        // The span is used only when the orientation is 2 (grid).
        int span = typedArray.getInteger(1, 1);
        micCount = typedArray.getInteger(0, 1);
        // An orientation value other than 0, 1 or 2 sets no layout manager here.
        if (orientation == 0) {
            setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        } else if (orientation == 1) {
            setLayoutManager(
                new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        } else if (orientation == 2) {
            setLayoutManager(new GridLayoutManager(getContext(), span));
        }
        // initView reads micCount through refreshMics, so it must run after the attributes are
        // read.
        initView();
        typedArray.recycle();
    }

    private void initView() {
        List<RoomQueueInfo> roomQueueInfoList = new ArrayList<>();
        // The adapter starts with an empty list, and the refreshMics call below fills it from the
        // room manager straight away.
        adapter = new VideoRoomMicAdapter(getContext(), roomQueueInfoList);
        setAdapter(adapter);
        refreshMics();
        AppLog.log("视频房日志--麦位--数据");

        micWidth = DpUtils.dpToPx(getContext(), 70.0);
        micHeight = DpUtils.dpToPx(getContext(), 70.0);
        // The listener runs on the first global layout only, because it removes itself, so later
        // layouts do not schedule the measurement again. The positions themselves are measured
        // 1000 ms after that layout.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                postDelayed( ()-> {
                    updateMicPositions();
                },1000);
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

    }

    /**
     * Does nothing until initView has created the adapter.
     */
    public void refreshMics() {
        if (adapter != null) {
            refreshMicList();
        }
    }

    public VideoRoomMicAdapter getVideoRoomMicAdapter() {
        return adapter;
    }

    /**
     * For each attached child, centres a micWidth by micHeight box on its iv_mic_bg view, or on
     * the child itself if that view is absent, and records the box's top-left corner in window
     * coordinates. Example: a background view at x = 100 that is 140 px wide, with micWidth 210
     * px, gives x = 100 + 70 - 105 = 65. The new map replaces AvRoomDataManager's mMicPointMap as
     * a whole, so only seats with an attached child appear in it.
     */
    public void updateMicPositions() {
        SparseArray<Point> mMicPointMap = new SparseArray<>();
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View micview = getChildAt(i);
            int[] location = new int[2];
            View iv_head = micview.findViewById(R.id.iv_mic_bg);
            if (iv_head == null) {
                iv_head = micview;
            }
            iv_head.getLocationInWindow(location);
            int x = location[0] + iv_head.getWidth() / 2 - micWidth / 2;
            int y = location[1] + iv_head.getHeight() / 2 - micHeight / 2;
            // child index i holds mic position i - 1
            mMicPointMap.put(i - 1, new Point(x, y));
        }
        AvRoomDataManager.get().mMicPointMap = mMicPointMap;
    }

    /**
     * After a 300 ms delay, plays each received face as a one-shot animation on the iv_emote view
     * of the sender's seat. A face is skipped when its shifted position falls outside the adapter
     * or the attached children, when the emote view is not yet measured, or when FaceAnimFactory
     * returns no animation.
     */
    public void showFaceEmotes(final List<FaceReceiveInfo> faces) {
        AppLog.debug("麦位信息", "麦位表情");
        TaskExecutor.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (faces != null && faces.size() > 0) {
                    for (FaceReceiveInfo face : faces) {
                        int position = AvRoomDataManager.get().getMicPosition(face.getUid());
                        if (adapter == null) {
                            continue;
                        }
                        // Converts the mic position to a child index, so a position of -1 becomes
                        // child 0.
                        position++;
                        if (position < 0 || position >= adapter.getItemCount() || position >= getChildCount()) {
                            continue;
                        }
                        ImageView iv_emote = (ImageView) getChildAt(position).findViewById(R.id.iv_emote);
                        AppLog.log("麦位没人 avatar -- pos = " + position);
                        // The animation is built at the view's measured size, so a view with zero
                        // width or height is skipped.
                        if (iv_emote != null && iv_emote.getWidth() >= 1 && iv_emote.getHeight() >= 1) {
                            AnimationDrawable animationDrawable = FaceAnimFactory.createFaceAnimation(face,
                                getContext(), iv_emote.getWidth(), iv_emote.getHeight());
                            if (animationDrawable == null) {
                                continue;
                            }
                            iv_emote.setImageDrawable(animationDrawable);
                            iv_emote.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // One-shot makes the animation play once and stop on its last frame.
                            animationDrawable.setOneShot(true);
                            animationDrawable.start();
                        }

                    }
                }
            }
        }, 300);

    }


    /**
     * Finds the seat whose member account matches the attachment's uid. It then either stores the
     * attachment's picture and SVGA URLs on that member or clears them, and redraws that seat's
     * overlay through showTrickyAt. Returns early when the shared seat map is null or empty.
     */
    public void syncTrickyGift(final TrickyGiftAttachment attachment) {
        AppLog.debug(tag, "互动魔法礼物 数据同步 数据比对");
        SparseArray<RoomQueueInfo> roomQueueInfoList = AvRoomDataManager.get().mMicQueueMemberMap;
        AppLog.debug(tag, "互动魔法礼物 1");
        if (roomQueueInfoList == null || roomQueueInfoList.size() <= 0) {
            return;
        }
        AppLog.debug(tag, "互动魔法礼物 2");
        // SparseArray.get looks up by key, not by index, so the loop reads keys -1 through size -
        // 2; with 9 entries that is keys -1 to 7.
        for (int i = -1; i < roomQueueInfoList.size() - 1; i++) {
            AppLog.debug(tag, "互动魔法礼物 3-" + i);
            RoomQueueInfo roomQueueInfo = roomQueueInfoList.get(i);
            if (roomQueueInfo == null) {
                continue;
            }
            AppLog.debug(tag, "互动魔法礼物 4-" + i);
            IMChatRoomMember imChatRoomMember = roomQueueInfo.mChatRoomMember;
            if (imChatRoomMember == null || attachment == null) {
                continue;
            }
            AppLog.debug(tag, "互动魔法礼物 5-" + i);
            if (imChatRoomMember.getAccount() == null) {
                continue;
            }
            AppLog.debug(tag, "互动魔法礼物 6-" + i);
            String account = imChatRoomMember.getAccount();
            // The account must be a decimal integer string; parseInt throws NumberFormatException
            // otherwise.
            int uid = Integer.parseInt(account);
            if (uid != attachment.getUid()) {
                continue;
            }
            AppLog.debug(tag, "互动魔法礼物 7-" + i);
            // mRoomMicInfo is read without a check, so a matching entry must carry it.
            int position = roomQueueInfo.mRoomMicInfo.getPosition();
            if (attachment.isExhibitionOrClear()) {
                imChatRoomMember.setTricky_url(attachment.getTrickyPicUrl());
                imChatRoomMember.setTricky_vgg_url(attachment.getTrickyVggUrl());
                AppLog.debug(tag, "互动魔法礼物 动画");
            } else {
                imChatRoomMember.setTricky_url(null);
                imChatRoomMember.setTricky_vgg_url(null);
                AppLog.debug(tag, "互动魔法礼物 清除");
            }
            // The mic position plus 1 is the child index holding that seat.
            showTrickyAt(position + 1, imChatRoomMember);
        }
    }

    /**
     * Builds the adapter list for positions -1 through micCount - 2, copying each seat's mic info
     * and member into a new RoomQueueInfo. A position with no queue info or no mic info is skipped
     * with a toast and a log, so the list can hold fewer than micCount entries.
     */
    private void refreshMicList() {
        boolean noRoomData = AvRoomDataManager.get() == null;
        boolean noMicData = AvRoomDataManager.get().mMicQueueMemberMap == null;
        if (noRoomData || noMicData) {
            ToastUtil.showToast(noRoomData ? "房间管理数据为空,请退房重进2" : "麦位数据为空,请退房重进");
            AppLog.debug("房间日志 ---> IM",
                noRoomData ? "房间管理数据为空,请退房重进2" : "麦位数据为空,请退房重进");
            return;
        }
        List<RoomQueueInfo> list = new ArrayList<>();
        for (int i = 0; i < micCount; i++) {
            int postion = i - 1;
            RoomQueueInfo roomQueueInfo =
                AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(postion);
            if (roomQueueInfo == null) {
                ToastUtil.showToast("当前麦位roomQueueInfo信息为空 postion = " + i);
                AppLog.debug("房间日志 ---> IM", "当前麦位roomQueueInfo信息为空 postion = " + i);
                continue;
            }
            RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
            if (roomMicInfo == null) {
                ToastUtil.showToast("当前麦位mRoomMicInfo信息为空 postion = " + i);
                AppLog.debug("房间日志 ---> IM", "当前麦位mRoomMicInfo信息为空 postion = " + i);
                continue;
            }
            list.add(new RoomQueueInfo(roomMicInfo, roomQueueInfo.mChatRoomMember));
        }
        if (adapter != null) {
            adapter.refreshMics(list);
        }
    }

    /**
     * Only event code 13 is handled here; it carries the mic positions whose breath-light effect
     * plays.
     */
    private void onRoomEvent(RoomEvent roomEvent) {
        if (roomEvent == null) {
            return;
        }
        if (roomEvent.getEvent() == 13) {
            showMicEffects(roomEvent.getMicPositionList());
        }
    }

    /**
     * Shows the tricky picture in iv_tricky and the SVGA animation in svga_tricky of child pos
     * when their URLs are non-empty, and hides each view otherwise. A pos with no attached child
     * is ignored, and the child must contain both views, since setVisibility is called on them
     * directly.
     */
    private void showTrickyAt(int pos, IMChatRoomMember member) {
        if (getChildAt(pos) == null) {
            return;
        }
        ImageView tricky_view = (ImageView) getChildAt(pos).findViewById(R.id.iv_tricky);
        boolean haveImage = member.getTricky_url() != null && member.getTricky_url().length() > 0;
        tricky_view.setVisibility(haveImage ? VISIBLE : GONE);
        if (haveImage) {
            ImageLoader.displayUrl(getContext(), member.getTricky_url(), tricky_view);
        }

        SVGAImageView svga_tricky = (SVGAImageView) getChildAt(pos).findViewById(R.id.svga_tricky);
        boolean haveVGG =
            member.getTricky_vgg_url() != null && member.getTricky_vgg_url().length() > 0;
        svga_tricky.setVisibility(haveVGG ? VISIBLE : GONE);
        if (haveVGG) {
            // A running animation is cleared before the adapter starts the new one.
            if (svga_tricky.isAnimating()) {
                svga_tricky.clearAnimation();
            }
            adapter.playTrickySvga(svga_tricky, member.getTricky_vgg_url());
        } else {
            svga_tricky.clearAnimation();
            svga_tricky.stopAnimation();
        }
    }

    /**
     * Each position is shifted by 1 to a child index. Indices at or beyond the attached child
     * count are skipped, as are children without an iv_huxideng view.
     */
    private void showMicEffects(List<Integer> positions) {
        int count = getChildCount();
        for (int i = 0; i < positions.size(); i++) {
            int position = positions.get(i);
            int tempPos = position + 1;
            AppLog.debug("房间日志 ---> IM",
                "音浪信息--麦位--pos = " + tempPos + ",count = " + count + ",positions.size = "
                    + positions.size());
            if (tempPos < count) {
                MicHuxidengView micHuxidengView =
                    getChildAt(tempPos).findViewById(R.id.iv_huxideng);
                AppLog.debug("房间日志 ---> IM", "音浪信息--播放音浪控件1");
                if (micHuxidengView != null) {
                    AppLog.debug("房间日志 ---> IM", "音浪信息--播放音浪控件2");
                    micHuxidengView.playBreathLight();
                }
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Subscribed on attach so events arrive only while the view is in a window;
        // onDetachedFromWindow ends it.
        eventDisposable = IMNetEaseManager.get().getChatRoomEventObservable()
            .subscribe(roomEvent -> onRoomEvent(roomEvent));
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the field after disposing leaves nothing held between detach and the next
        // attach, which subscribes anew.
        if (eventDisposable != null) {
            eventDisposable.dispose();
            eventDisposable = null;
        }
    }
}
