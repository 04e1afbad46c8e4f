/*
 * Turns a list of RoomQueueInfo seats into square mic tiles for a video room, sized so nine fit
 * across the screen width less 20dp. convert sizes each tile and then binds, in order, the avatar,
 * mute icon, lock background, offline marker, effect images and an optional one-shot head shake.
 * It also wires tile taps and avatar gestures to a MicAdapterListener. Index 0 is treated as the
 * room owner's seat: its avatar comes from the cached user info of the current room's uid, not
 * from the seat member. refreshMics installs a new list and dispatches a DiffUtil result computed
 * against the old one.
 */
package com.lorlarel.xbd.ui.room.avroom.adapter;

import app.common.ImageLoader;

import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.DiffUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.room.avroom.widget.DoubleClickTouchListener;
import app.logging.AppLog;
import app.ui.presenter.ThrottledClickListener700;

import java.util.List;

/**
 * <p> 视频房麦位适配器 </>
 */
public class VideoRoomMicAdapter extends BaseQuickAdapter<RoomQueueInfo, BaseViewHolder> {

    /**
     * Side length in pixels of every tile, computed once in the constructor with integer division:
     * on a 1080px-wide screen at density 3, (1080 - 60) / 9 = 113.
     */
    private int itemSize;
    private MicAdapterListener listener;
    /**
     * Loaded lazily on the first shake and shared by every avatar; each start resets it and
     * replaces its listener.
     */
    private Animation rockAnimation;
    /**
     * Uid whose seat should shake on its next bind; set to 0 after the shake fires so later
     * rebinds do not repeat it.
     */
    private long currentUid;

    public VideoRoomMicAdapter(Context mContext, @Nullable List<RoomQueueInfo> data) {
        super(R.layout.layout_videoroom_mic_item, data);

        // Sets the base adapter's context, which image loading, animation loading and the vibrator
        // lookup all use.
        this.mContext = mContext;
        itemSize = (DensityUtil.getScreenWidth(mContext) - DensityUtil.dip2px(mContext, 20f)) / 9;
    }


    @Override
    protected void convert(BaseViewHolder holder, RoomQueueInfo roomQueueInfo) {
        ConstraintLayout layout = holder.getView(R.id.layout);
        ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
        // Forces both sides to itemSize on every bind, so the tile is square whatever size the
        // item layout declares.
        layoutParams.width = layoutParams.height = itemSize;
        layout.setLayoutParams(layoutParams);

        // indexOf returns the first equal element, so binding depends on each seat object
        // appearing once in the list; -1 is bound like any non-owner seat.
        int position = getData().indexOf(roomQueueInfo);
        bindMicItem(holder, position, roomQueueInfo);
        bindClickListeners(holder, position);
    }

    /**
     * stopRockIfSelf runs last, after bindAvatar has set the avatar that the shake animates.
     */
    private void bindMicItem(BaseViewHolder holder, int position, RoomQueueInfo info) {
        bindAvatar(position, info, holder);
        bindMuteIcon(position, info, holder);
        bindMicBackground(position, info, holder);
        bindOnlineIcon(position, info, holder);
        bindTrickyEffect(position, info, holder);
        stopRockIfSelf(position, info, holder);
    }

    /**
     * Clears the iv_emote and iv_huxideng images and animations, so a recycled tile for an empty
     * seat keeps nothing from its previous occupant.
     */
    private void resetMicViews(BaseViewHolder holder) {
        ((ImageView) holder.getView(R.id.iv_emote)).setImageDrawable(null);
        ((ImageView) holder.getView(R.id.iv_emote)).clearAnimation();
        ((ImageView) holder.getView(R.id.iv_huxideng)).setImageDrawable(null);
        ((ImageView) holder.getView(R.id.iv_huxideng)).clearAnimation();
    }

    private void bindAvatar(int position, RoomQueueInfo roomQueueInfo, BaseViewHolder holder) {
        // Seat 0 shows the room owner, looked up by roomInfo.getUid() in the user cache, and falls
        // back to the default avatar when the owner is not cached.
        if (position == 0) {
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo != null) {
                UserInfo sysUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(roomInfo.getUid());
                if (sysUserInfo != null) {
                    ((ImageView) holder.getView(R.id.avatar)).setVisibility(View.VISIBLE);
                    ImageLoader.displayAvatar(
                            mContext,
                            sysUserInfo.getAvatar(),
                            ((ImageView) holder.getView(R.id.avatar))
                    );
                } else {
                    ((ImageView) holder.getView(R.id.avatar)).setVisibility(View.VISIBLE);
                    ((ImageView) holder.getView(R.id.avatar)).setImageResource(R.drawable.ic_default_avatar);
                }
            } else {
                // With no current room the avatar view is left as it was, and the toast asks the
                // user to leave and re-enter the room.
                ToastUtil.show("房间信息为空，请退房重进");
            }
        } else {
            if (roomQueueInfo.mChatRoomMember != null) {
                ((ImageView) holder.getView(R.id.avatar)).setVisibility(View.VISIBLE);
                ImageLoader.displayAvatar(
                        mContext,
                        roomQueueInfo.mChatRoomMember.getAvatar(),
                        ((ImageView) holder.getView(R.id.avatar))
                );
            } else {
                ((ImageView) holder.getView(R.id.avatar)).setVisibility(View.GONE);
                // An empty non-owner seat hides the avatar and clears leftover emote and light
                // images.
                resetMicViews(holder);
            }
        }
    }

    private void bindMuteIcon(int position, RoomQueueInfo info, BaseViewHolder holder) {
        if (position == 0) {
            holder.getView(R.id.iv_jingmai).setVisibility(View.GONE);
        } else {
            // Every seat except 0 reads mRoomMicInfo here, so those seats need it set.
            if (info.mRoomMicInfo.isMicMute()) {
                holder.getView(R.id.iv_jingmai).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_jingmai).setVisibility(View.GONE);
            }
        }
    }

    private void bindMicBackground(int position, RoomQueueInfo info, BaseViewHolder holder) {
        if (position == 0) {
            // Seat 0 never shows the lock background, even if its mic info is locked.
            holder.setImageResource(R.id.iv_mic_bg, R.mipmap.ic_video_room_default_avatar);
        } else {
            if (info.mRoomMicInfo.isMicLock()) {
                holder.setImageResource(R.id.iv_mic_bg, R.mipmap.ic_video_room_default_lock);
            } else {
                holder.setImageResource(R.id.iv_mic_bg, R.mipmap.ic_video_room_default_avatar);
            }
        }
    }

    private void bindOnlineIcon(int position, RoomQueueInfo info, BaseViewHolder holder) {
        if (position == 0) {
            // Only seat 0 shows the offline marker, when no member sits there; its avatar still
            // shows the owner from the cache.
            if (info.mChatRoomMember == null) {
                holder.getView(R.id.iv_no_online).setVisibility(View.VISIBLE);
            } else {
                holder.getView(R.id.iv_no_online).setVisibility(View.GONE);
            }
        } else {
            holder.getView(R.id.iv_no_online).setVisibility(View.GONE);
        }
    }

    /**
     * Starts the shake on this seat when its member's account parses to currentUid and that uid is
     * the logged-in user, skipping seat 0; clearing currentUid makes it fire once.
     */
    private void stopRockIfSelf(int position, RoomQueueInfo info, BaseViewHolder holder) {
        if (info.mChatRoomMember != null) {
            if (currentUid == Long.valueOf(info.mChatRoomMember.getAccount())) {
                if (currentUid == CoreManager.getCore(IAuthCore.class).getCurrentUid()) {
                    if (position != 0) {
                        startRockAnimation(((ImageView) holder.getView(R.id.avatar)));
                        currentUid = 0;
                    }
                }
            }
        }
    }

    /**
     * Each effect view is visible only when its URL is non-empty. When the seat has no member,
     * both views are hidden.
     */
    private void bindTrickyEffect(int position, RoomQueueInfo roomQueueInfo, BaseViewHolder holder) {
        if (roomQueueInfo.mChatRoomMember != null) {
            boolean trickyImgValid = false;
            // A URL counts as valid only when it is non-null and non-empty; each valid URL shows
            // and loads its own view.
            if (roomQueueInfo.mChatRoomMember.getTricky_url() != null && (roomQueueInfo.mChatRoomMember.getTricky_url().length() > 0)) {
                trickyImgValid = true;
            }
            boolean trickyVggValid = false;
            if (roomQueueInfo.mChatRoomMember.getTricky_vgg_url() != null && (roomQueueInfo.mChatRoomMember.getTricky_vgg_url().length() > 0)) {
                trickyVggValid = true;
            }
            ImageView iv_tricky = holder.getView(R.id.iv_tricky);
            SVGAImageView svga_tricky = holder.getView(R.id.svga_tricky);
            iv_tricky.setVisibility(trickyImgValid ? View.VISIBLE : View.GONE);
            svga_tricky.setVisibility(trickyVggValid ? View.VISIBLE : View.GONE);
            if (trickyImgValid)
                ImageLoader.displayUrl(
                        mContext,
                        roomQueueInfo.mChatRoomMember.getTricky_url(),
                        iv_tricky
                );
            if (trickyVggValid) {
                playTrickySvga(svga_tricky, roomQueueInfo.mChatRoomMember.getTricky_vgg_url());
            }
        } else {
            holder.getView(R.id.iv_tricky).setVisibility(View.GONE);
            holder.getView(R.id.svga_tricky).setVisibility(View.GONE);
        }
    }

    public void playTrickySvga(SVGAImageView imageView, String url) {
        // Loads the SVGA file by URL through the shared parser manager; the callback receives the
        // target view and plays into it.
        SvgaParserManager.Companion.getInstance().loadUrl(url, new SvgaViewCallback(imageView, false));
    }

    private void startRockAnimation(ImageView avatar) {
        if (rockAnimation == null)
            rockAnimation = AnimationUtils.loadAnimation(mContext, R.anim.anim_rock_head);
        // Reset lets a new shake restart from the beginning, even if the shared animation is still
        // running on another avatar.
        rockAnimation.reset();
        avatar.startAnimation(rockAnimation);
        // Each shake also vibrates the device for 100 ms.
        vibrate2M();
        // The listener is replaced on every start, so onAnimationEnd clears only the avatar from
        // the latest call.
        rockAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                avatar.clearAnimation();
                animation.cancel();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void vibrate2M() {
        Vibrator vibrator = (Vibrator) mContext.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(100);
    }

    public void refreshMics(final List<RoomQueueInfo> data) {
        if (data == null) {
            return;
        }
        // Captured before updateData replaces mData, so the diff compares the previous list with
        // the new one.
        final List<RoomQueueInfo> oldData = getData();

        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffUtil.Callback() {

            @Override
            public int getOldListSize() {
                return oldData != null ? oldData.size() : 0;
            }

            @Override
            public int getNewListSize() {
                return data != null ? data.size() : 0;
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                // Two items count as the same when their mic seat positions match.
                return oldData.get(oldItemPosition).mRoomMicInfo.getPosition() ==
                        data.get(newItemPosition).mRoomMicInfo.getPosition();
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                RoomQueueInfo oldItemPositionItem = oldData.get(oldItemPosition);
                RoomQueueInfo newItemPositionItem = data.get(newItemPosition);

                // Contents are equal only when mic state, position state and member presence match
                // and, if both have a member, their avatar URLs are equal; a change in effect URLs
                // alone does not trigger a rebind.
                if (oldItemPositionItem.mRoomMicInfo.getMicState() != newItemPositionItem.mRoomMicInfo.getMicState()) {
                    return false;
                }

                if (oldItemPositionItem.mRoomMicInfo.getPosState() != newItemPositionItem.mRoomMicInfo.getPosState()) {
                    return false;
                }

                if (oldItemPositionItem.mChatRoomMember == null) {
                    return newItemPositionItem.mChatRoomMember == null;
                }

                if (newItemPositionItem.mChatRoomMember == null) {
                    return false;
                }

                if (!oldItemPositionItem.mChatRoomMember.getAvatar().equals(
                        newItemPositionItem.mChatRoomMember.getAvatar()
                )) {
                    return false;
                }

                return true;
            }
        });
        // mData must hold the new list before dispatch, because the rebinds that dispatch triggers
        // read from getData().
        updateData(data);
        diffResult.dispatchUpdatesTo(this);
    }

    /**
     * A null list keeps the current data; refreshMics already returns early on null.
     */
    private void updateData(List<RoomQueueInfo> data) {
        if (data == null) {
            data = getData();
        }
        mData = data;
    }

    private void bindClickListeners(final BaseViewHolder helper, final int position) {
        helper.getView(R.id.layout).setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // position is fixed when the tile is bound, and the listener is checked each time
                // because it may be set after binding.
                if (listener != null) {
                    listener.onMicClick(position, helper.getView(R.id.layout));
                }
            }
        });
        try {
            // Single tap on the avatar mirrors the tile tap; double tap shakes the avatar and
            // reports onMicLongPress; long press does nothing.
            helper.getView(R.id.avatar).setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.GestureCallback() {
                @Override
                public void onSingleClick() {
                    if (listener != null) {
                        listener.onMicClick(position, helper.getView(R.id.layout));
                    }
                }

                @Override
                public void onLongPress() {

                }

                @Override
                public void onDoubleClick() {
                    startRockAnimation(((ImageView) helper.getView(R.id.avatar)));
                    if (listener != null) {
                        listener.onMicLongPress(position);
                    }
                }
            }));
        } catch (Exception e) {
            // If installing the touch listener throws, the error is logged and the avatar keeps no
            // gesture handling, but the tile click still works.
            e.printStackTrace();
            AppLog.error(e.getMessage());
        }
    }

    public void setOnMicClickListener(MicAdapterListener listener) {
        this.listener = listener;
    }

    /**
     * Arms a one-shot shake that takes effect the next time that user's seat is bound.
     */
    public void setCurrentUid(long currentUid) {
        this.currentUid = currentUid;
    }

    /**
     * Callbacks for the host; onMicLongPress is fired by an avatar double tap.
     */
    public interface MicAdapterListener {

        void onMicClick(int position, View view);

        void onMicLongPress(int position);
    }
}
