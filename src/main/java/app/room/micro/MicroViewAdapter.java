/*
 * Drives a RecyclerView of voice-room seats: the first item is the room owner's seat and the rest
 * are ordinary seats, with the count and the owner-seat layout depending on the current room's
 * pattern. Each adapter position maps to a seat index one lower, which is how seat data is read
 * from AvRoomDataManager and how seats are reported to the MicroActionListener. Binding fills a
 * MicroViewHolder (or an owner-seat subclass) from a RoomQueueInfo, showing an avatar, nickname,
 * charm, headwear and effects for an occupied seat, or up, lock and mute icons for an empty one.
 * Taps and double taps are turned into listener calls, and a double tap also shakes the avatar and
 * vibrates the phone.
 */
package app.room.micro;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.ImageLoader;
import app.glide.GlideRequestFactory;
import app.logging.AppLog;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomCharmInfo;
import com.pelridor.xchat_core.bean.RoomMicInfo;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.lorlarel.xbd.svga.SvgaParserManager;
import com.lorlarel.xbd.svga.SvgaViewCallback;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.room.avroom.widget.DoubleClickTouchListener;
import com.lorlarel.xbd.ui.widget.NameTextView;

import java.math.BigDecimal;

/**
 * Holds adapter-wide state that every holder reads: the listener, the selected uid, the cached
 * owner avatar URL and one shared shake animation.
 */
public class MicroViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for resources, image loading, the shake animation and the vibrator service, so it must
     * be an Android Context that can reach system services.
     */
    private Context context;
    /**
     * Set on a double or single tap and cleared when the shake animation ends.
     */
    private boolean longPressed;

    /**
     * Empty or null URLs are ignored, so the view keeps whatever it last showed; otherwise the
     * SVGA is parsed by the shared parser manager and handed to the view through a callback.
     */
    public void showSvga(SVGAImageView svgaImageViews, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        SvgaParserManager.Companion.getInstance().loadUrl(url, new SvgaViewCallback(svgaImageViews, false));

    }

    /**
     * A uid set here is consumed by the next bind that finds it on a seat, which plays the shake
     * once and resets it to 0.
     */
    public void setSelectedUid(long selectedUid) {
        this.selectedUid = selectedUid;
    }

    /**
     * Zero means nothing is selected; bind only compares it against a seat's account when that
     * account parses to a positive number.
     */
    private long selectedUid;

    /**
     * 使用老板麦位样式的麦位下标
     */
    private final int bossPosition = 7;
    /**
     * May be null; the touch handlers and onClick check it before calling, but the boss-seat
     * branch of bind calls it directly.
     */
    private MicroActionListener listener;
    /**
     * Shared by all owner-seat holders: once one holder stores the owner's avatar URL here, later
     * binds reuse it instead of reading the cached user info again.
     */
    private String avatarUrl = "";

    public void setListener(MicroActionListener listener) {
        this.listener = listener;
    }

    int selectedPosition;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * Nothing is shown until a room is current in AvRoomDataManager, because getItemCount returns
     * 0 before that.
     */
    public MicroViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Loaded once and shared by every seat, so starting it on one avatar restarts the same
     * Animation object used by any other.
     */
    private Animation rockAnimation;

    /**
     * 晃动头像的动画
     */
    private void startRockAnimation(ImageView headImage) {
        // The animation resource is inflated only on first use and then reused.
        if (rockAnimation == null) {
            rockAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_rock_head);
        }
        // Resetting first makes a repeat double tap play the shake from its beginning instead of
        // resuming mid-way.
        rockAnimation.reset();
        headImage.startAnimation(rockAnimation);

        vibrate();

        // The listener is replaced on every call, so only the most recently shaken avatar is
        // cleared when the animation ends.
        rockAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                //动画开始
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                //动画重复
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Ending the shake clears longPressed and removes the animation from the view so
                // it does not stay attached to a recycled view.
                longPressed = false;
                headImage.clearAnimation();
                animation.cancel();
            }
        });
    }

    //手机震动
    private void vibrate() {
        // Vibrates for 100 milliseconds; the deprecated single-argument call is used.
        Vibrator vib = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vib.vibrate(100);
    }

    @Override
    public int getItemCount() {
        // Pattern 0 gives the owner seat plus eight seats, adapter positions 0 to 8 and seat
        // indexes -1 to 7; any other pattern gives the owner seat plus four seats, seat indexes -1
        // to 3.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            return AvRoomDataManager.get().mCurrentRoomInfo.getRoomPattern() == 0 ? 9 : 5;
        } else {
            return 0;
        }
    }


    @Override
    public long getItemId(int position) {
        // The position is used as the stable id, so ids only stay distinct while positions are.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Spans are only set for a GridLayoutManager; other layout managers keep their default
        // sizing.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Position 0 takes four spans and every other item one, so with a span count
                    // of four the owner seat fills a row and the seats sit four to a row.
                    return position == 0 ? 4 : 1;
                }
            });
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Owner-seat holders extend MicroViewHolder, so this also runs their recycle and
        // unregisters them from CoreManager.
        if (holder instanceof MicroViewHolder) {
            ((MicroViewHolder) holder).recycle();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 is only the owner seat at position 0; onCreateViewHolder uses it to choose the
        // owner layout.
        return position == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppLog.info("MicroViewAdapter --》 onBindViewHolder  position = " + position);
        try {
            RoomQueueInfo roomQueueInfo = null;
            // Positions outside the item count keep roomQueueInfo null and hit the early return
            // below.
            if (position > -1 && position < getItemCount()) {
                // Adapter position 0 asks for seat -1 (the owner seat), position 1 for seat 0, and
                // so on.
                roomQueueInfo = AvRoomDataManager.get().getRoomQueueMemberInfoByMicPosition(position - 1);
            }
            // With no queue data the holder is left as it was last bound or recycled.
            if (roomQueueInfo == null) {
                return;
            }
            // A seat with no member still binds below; the listener is only told so that it can
            // react to the empty seat, with the seat index, not the adapter position.
            if (roomQueueInfo.mChatRoomMember == null) {
                if (listener != null) {
                    AppLog.info("MicroViewAdapter --> 麦位信息为空  position = " + position);
                    listener.onMicInfoEmpty(position - 1);
                }
            }
            // Every holder from onCreateViewHolder is a MicroViewHolder or a subclass, so this
            // cast holds for all three layouts and bind dispatches to the subclass override.
            MicroViewHolder viewHolder = (MicroViewHolder) holder;
            int micPosition = position - 1;
            viewHolder.bind(roomQueueInfo, micPosition);
            RoomQueueInfo queueInfo = roomQueueInfo;
            // A new touch listener is installed on every bind so the captured queueInfo and
            // micPosition match the seat being shown.
            viewHolder.avatar.setOnTouchListener(new DoubleClickTouchListener(new DoubleClickTouchListener.GestureCallback() {
                @Override
                public void onDoubleClick() {
                    //开启晃动动画
                    longPressed = true;
                    // Even when the guard returns, longPressed stays set because it is assigned
                    // first.
                    if (queueInfo == null || micPosition == -2 || listener == null) {
                        return;
                    }
                    startRockAnimation(viewHolder.avatar);
                    listener.onMicPressed(micPosition);
                }

                @Override
                public void onLongPress() {
                }

                @Override
                public void onSingleClick() {
                    // A single tap reports the avatar view itself to the listener, for example as
                    // an anchor for a popup.
                    longPressed = false;
                    if (queueInfo == null || micPosition == -2 || listener == null) return;
                    listener.onMicAvatarClick(micPosition, viewHolder.avatar);
                }
            }));
        } catch (Exception e) {
            // Any exception while binding is only printed and logged, so a bad seat leaves its
            // item unchanged instead of stopping the list.
            e.printStackTrace();
            AppLog.error(e.getStackTrace());
        }


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The owner-seat layout is chosen when the holder is created, so a room pattern change
        // only takes effect for holders created afterwards.
        if (viewType == 1) {
            if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
                // Pattern 1 uses the anchor layout; pattern 0, any other pattern and a missing
                // room all use the boss layout.
                if (AvRoomDataManager.get().mCurrentRoomInfo.getRoomPattern() == 1) {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_micro_anchor, parent, false);
                    return new AnchorViewHolder(itemView);
                } else {
                    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_micro, parent, false);
                    return new BossMicroViewHolder(itemView);
                }
            } else {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boss_micro, parent, false);
                return new BossMicroViewHolder(itemView);
            }
        } else {
            // All other positions use the plain seat layout.
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_micro, parent, false);

            return new MicroViewHolder(itemView);
        }

    }

    /**
     * Owns the views of one seat and the seat it was last bound to; bind and recycle move it
     * between an occupied look and an empty look.
     */
    public class MicroViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        ImageView trickyImage;
        SvgaImageViews svgaTricky;
        SvgaImageViews svgaMic;
        RoomQueueInfo queueInfo;
        /**
         * -2 marks a holder that has not been bound or was recycled, and onClick ignores taps
         * while it holds.
         */
        int micPosition = -2;
        FrameLayout microLayout;
        ImageView upImage;
        ImageView lockImage;
        ImageView muteImage;
        CircleImageView avatar;
        NameTextView nick;
        View avatarBg;
        ImageView headwearImage;
        TextView charmText;
        ImageView charmHat;
        SvgaImageViews svgaHeadwear;

        MicroViewHolder(View itemView) {
            super(itemView);
            microLayout = itemView.findViewById(R.id.micro_layout);
            upImage = itemView.findViewById(R.id.up_image);
            lockImage = itemView.findViewById(R.id.lock_image);
            muteImage = itemView.findViewById(R.id.mute_image);
            avatar = itemView.findViewById(R.id.avatar);
            nick = itemView.findViewById(R.id.nick);
            avatarBg = itemView.findViewById(R.id.avatar_bg);
            headwearImage = itemView.findViewById(R.id.iv_headwear);
            charmText = itemView.findViewById(R.id.tv_micro_charm);
            charmHat = itemView.findViewById(R.id.iv_charm_hat);
            svgaHeadwear = itemView.findViewById(R.id.svga_headwear);
            svgaMic = itemView.findViewById(R.id.svga_mic);
            trickyImage = itemView.findViewById(R.id.iv_tricky);
            svgaTricky = itemView.findViewById(R.id.svga_tricky);


            // Only the up and lock icons are wired to onClick here; avatar taps come from the
            // touch listener set in onBindViewHolder.
            upImage.setOnClickListener(this);
            lockImage.setOnClickListener(this);
        }

        /**
         * Every visibility is set again on each bind because recycled holders keep whatever the
         * previous seat left behind. Only resource lookup and number parsing errors are caught
         * here; others reach the catch in onBindViewHolder.
         */
        void bind(RoomQueueInfo roomQueueInfo, int micPosition) {
            try {
                this.queueInfo = roomQueueInfo;
                this.micPosition = micPosition;
                RoomMicInfo roomMicInfo = roomQueueInfo.mRoomMicInfo;
                IMChatRoomMember curMember = roomQueueInfo.mChatRoomMember;
                // Clears leftover background and animations first so the previous seat's effects
                // do not carry over.
                svgaMic.clearAnimation();
                //清除麦位背景
                microLayout.setBackground(null);
                microLayout.clearAnimation();
                // Seat 7, adapter position 8, only exists in pattern 0 and gets the boss style:
                // its own up icon, a gold nickname, and its avatar is handed to the listener.
                if (micPosition == bossPosition) {

                    upImage.setImageResource(R.drawable.icon_room_up_micro_boss);
                    nick.setTextColor(context.getResources().getColor(R.color.color_FFE66A));
                    listener.onBossAvatarBind(avatar);
                } else {
                    //麦位初始化
                    upImage.setImageResource(2131231495);
                    nick.setTextColor(context.getResources().getColor(R.color.white));
                }
                // No seat info means a plain empty seat: only the up button shows and the nickname
                // is blanked.
                if (roomMicInfo == null) {
                    //无麦位信息时显示上麦按钮
                    upImage.setVisibility(View.VISIBLE);
                    lockImage.setVisibility(View.GONE);
                    muteImage.setVisibility(View.GONE);
                    avatar.setVisibility(View.GONE);
                    avatarBg.setVisibility(View.GONE);
                    nick.setText("");

                } else {
                    //设置是否静音
                    if (curMember != null) {
                        // An occupied seat never shows the lock icon, even if the seat is locked;
                        // mute still follows the seat's flag.
                        lockImage.setVisibility(View.GONE);
                        if (roomMicInfo.isMicMute()) {
                            muteImage.setVisibility(View.VISIBLE);
                        } else {
                            muteImage.setVisibility(View.GONE);
                        }
                        String account = curMember.getAccount();
                        // Only accounts that parse to a positive number get the avatar view;
                        // anything else falls to the empty-looking branch but still gets the
                        // effects below.
                        if (!TextUtils.isEmpty(account) && StringParser.parseLong(curMember.getAccount()) > 0) {
                            //选中的用户是当前用户时播放晃动动画并清除选中
                            if (selectedUid == Long.valueOf(curMember.getAccount()) && selectedUid == CoreManager.getCore(IAuthCore.class).getCurrentUid() && micPosition != 0) {
                                // Runs only when the selected uid is this seat's member and also
                                // the logged-in user, and not on seat 0; clearing selectedUid
                                // keeps later rebinds from shaking again.
                                startRockAnimation(avatar);
                                selectedUid = 0;
                            }
                            //显示头像
                            upImage.setVisibility(View.GONE);
                            avatar.setVisibility(View.VISIBLE);
                            avatarBg.setVisibility(View.VISIBLE);
                            // Charm is shown only when the room has charm enabled and the pattern
                            // is not 1; the hidden case uses INVISIBLE so the space stays
                            // reserved.
                            if (AvRoomDataManager.get().isHasCharm() && AvRoomDataManager.get().mCurrentRoomInfo != null && AvRoomDataManager.get().mCurrentRoomInfo.getRoomPattern() != 1) {
                                charmText.setVisibility(View.VISIBLE);
                                if (null != AvRoomDataManager.get().getmMicCharmInfo()) {
                                    // Charm values are looked up by the member's account string; a
                                    // missing map or entry shows "0" with no hat.
                                    RoomCharmInfo roomCharmInfo = AvRoomDataManager.get().getmMicCharmInfo().get(curMember.getAccount());
                                    if (null != roomCharmInfo) {
                                        charmText.setText(formatCharm(roomCharmInfo.getValue()));
                                        if (roomCharmInfo.isWithHat()) {
                                            charmHat.setVisibility(View.VISIBLE);
                                        } else {
                                            charmHat.setVisibility(View.GONE);
                                        }
                                    } else {
                                        charmText.setText("0");
                                        charmHat.setVisibility(View.GONE);
                                    }
                                } else {
                                    charmText.setText("0");
                                    charmHat.setVisibility(View.GONE);
                                }
                            } else {
                                charmText.setVisibility(View.INVISIBLE);
                                charmHat.setVisibility(View.GONE);
                            }
                            //设置昵称
                            nick.setText(curMember.getNick());
                            // The nickname shines only for members flagged with a special number.
                            nick.setShine(curMember.isHasPrettyErbanNo());
                            ImageLoader.displayAvatar(BasicConfig.INSTANCE.getAppContext(),curMember.getAvatar(), avatar);
                            Drawable charmDrawable;
                            // Gender 2 gets the girl charm icon; every other value, including
                            // unknown, gets the boy icon.
                            if (curMember.getGender() == 2) {
                                charmDrawable = context.getResources().getDrawable(R.mipmap.ic_charm_girl);
                            } else {
                                charmDrawable = context.getResources().getDrawable(R.mipmap.ic_charm_boy);
                            }
                            // setCompoundDrawables draws nothing for a drawable without bounds, so
                            // the bounds are set to the icon's own size first.
                            charmDrawable.setBounds(0, 0, charmDrawable.getMinimumWidth(), charmDrawable.getMinimumHeight());
                            charmText.setCompoundDrawables(charmDrawable, null, null, null);
                            // An SVGA headwear takes precedence over a static headwear image; with
                            // neither URL both views stay hidden.
                            if (!TextUtils.isEmpty(curMember.getVgg_url())) {
                                svgaHeadwear.setVisibility(View.VISIBLE);
                                headwearImage.setVisibility(View.GONE);
                                showSvga(svgaHeadwear, curMember.getVgg_url());
                            } else {

                                headwearImage.setVisibility(View.GONE);
                                svgaHeadwear.setVisibility(View.GONE);
                                if (!TextUtils.isEmpty(curMember.getHeadwear_url())) {
                                    svgaHeadwear.setVisibility(View.GONE);
                                    headwearImage.setVisibility(View.VISIBLE);
                                    ImageLoader.displayUrl(context, curMember.getHeadwear_url(), headwearImage);
                                }
                            }
                            // Returning true from onResourceReady means this listener sets the
                            // drawable itself rather than letting the target do it; returning
                            // false on failure lets the request fall back to its normal handling.
                            GlideRequestFactory.with(context).load(curMember.getAvatar()).placeholder(R.drawable.ic_default_avatar).listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    avatar.setImageDrawable(resource);
                                    return true;
                                }
                            }).into(avatar);
                        } else {
                            // Members whose account is empty or not positive are shown as an empty
                            // seat, with the up button and no nickname.
                            upImage.setVisibility(View.VISIBLE);
                            avatar.setVisibility(View.GONE);
                            avatarBg.setVisibility(View.GONE);
                            charmText.setVisibility(View.INVISIBLE);
                            charmHat.setVisibility(View.GONE);
                            nick.setText("");
                        }

                        // The static and animated effect layers are checked separately, so a
                        // member can show both at once.
                        boolean isTrickyImageType = curMember.getTricky_url() != null && curMember.getTricky_url().length() > 0;
                        boolean isSVGAImageType = curMember.getTricky_vgg_url() != null && curMember.getTricky_vgg_url().length() > 0;
                        trickyImage.setVisibility(isTrickyImageType ? View.VISIBLE : View.GONE);
                        svgaTricky.setVisibility(isSVGAImageType ? View.VISIBLE : View.GONE);
                        if (isTrickyImageType) {
                            ImageLoader.displayUrl(context, curMember.getTricky_url(), trickyImage);
                        }
                        if (isSVGAImageType) {
                            showSvga(svgaTricky, curMember.getTricky_vgg_url());
                        }


                    } else {
                        // No member on the seat: charm and hat are hidden, and the lock state
                        // decides between the lock icon and the up button.
                        charmText.setVisibility(View.INVISIBLE);
                        charmHat.setVisibility(View.GONE);
                        // A locked seat hides the up button, so it shows only lock and, if muted,
                        // mute.
                        if (roomMicInfo.isMicLock()) {
                            upImage.setVisibility(View.GONE);
                            if (roomMicInfo.isMicMute()) {
                                muteImage.setVisibility(View.VISIBLE);
                            } else {
                                muteImage.setVisibility(View.GONE);
                            }
                            lockImage.setVisibility(View.VISIBLE);
                            avatar.setVisibility(View.GONE);
                            avatarBg.setVisibility(View.GONE);
                        } else {
                            if (roomMicInfo.isMicMute()) {
                                muteImage.setVisibility(View.VISIBLE);
                            } else {
                                muteImage.setVisibility(View.GONE);
                            }
                            upImage.setVisibility(View.VISIBLE);

                            avatar.setVisibility(View.GONE);
                            avatarBg.setVisibility(View.GONE);
                            lockImage.setVisibility(View.GONE);
                        }
                        trickyImage.setVisibility(View.GONE);
                        svgaTricky.setVisibility(View.GONE);

                        // Empty seats other than the owner seat are labelled with a one-based
                        // number, so seat 0 reads as seat 1 and seat 7 as seat 8, in a dimmed
                        // colour.
                        if (micPosition != -1) {
                            nick.setTextColor(context.getResources().getColor(R.color.color_80ffffff));
                            nick.setText(context.getResources().getString(R.string.micro_position, micPosition + 1));
                            nick.setShine(false);
                        }


                    }
                }
            } catch (Resources.NotFoundException | NumberFormatException e) {
                e.printStackTrace();
                AppLog.error(e.getMessage());
            }
        }

        /**
         * Values below 10000 are printed as they are, negatives included; larger values are shown
         * in units of 万.
         */
        public String formatCharm(int value) {
            if (value < 10000) {
                return value + "";
            } else {
                // Example: 12345 gives 1.2345, which rounds half up to 1.2 and prints as "1.2万";
                // 19960 gives 1.996 and prints as "2.0万".
                double d = value / 10000.0;
                BigDecimal b = new BigDecimal(d);
                // Going through doubleValue keeps a trailing ".0" in the text.
                return b.setScale(1, BigDecimal.ROUND_HALF_UP).doubleValue() + "万";
            }
        }

        /**
         * Puts the holder back into the empty-seat look and drops its seat data; charm, headwear
         * and nickname colour are left for the next bind to set.
         */
        public void recycle() {
            queueInfo = null;
            // Resetting to -2 makes taps on a recycled holder do nothing until it is bound again.
            micPosition = -2;
            microLayout.setBackground(null);
            microLayout.clearAnimation();
            svgaMic.clearAnimation();
            svgaTricky.clearAnimation();



            upImage.setVisibility(View.VISIBLE);
            lockImage.setVisibility(View.GONE);
            muteImage.setVisibility(View.GONE);
            avatar.setVisibility(View.GONE);
            avatarBg.setVisibility(View.GONE);

            svgaTricky.setVisibility(View.GONE);
            trickyImage.setVisibility(View.GONE);


            nick.setText("");
        }

        @Override
        public void onClick(View v) {
            // Taps are ignored until the holder is bound and a listener is set.
            if (queueInfo == null || micPosition == -2 || listener == null) return;
            int id = v.getId();
            if (id == R.id.up_image || id == R.id.lock_image) {
                // The up and lock icons both report through onMicUpClick, and the owner seat (-1)
                // never does.
                if (micPosition == -1) {
                    return;
                }
                listener.onMicUpClick(micPosition, v);
            } else if (id == R.id.lock_image) {
                if (micPosition == -1) {
                    return;
                }
                listener.onMicLockClick(micPosition);
            } else if (id == R.id.avatar) {
                listener.onMicAvatarClick(micPosition, v);
            } else if (id == R.id.tv_room_desc) {
                listener.onRoomDescClick();
            }
        }

        @Override
        public boolean onLongClick(View v) {
            // Forwards the bound seat index, which may be -2 on a recycled holder, and always
            // consumes the long press.
            if (listener != null) {
                listener.onMicLongClick(micPosition);
            }
            return true;
        }
    }

    /**
     * 房主麦位
     */
    public class BossMicroViewHolder extends MicroViewHolder {

        ImageView stateImage;

        /**
         * Registers the holder with CoreManager when created; recycle unregisters it, so the two
         * calls are paired over a holder's life.
         */
        BossMicroViewHolder(View itemView) {
            super ( itemView );
            stateImage = itemView.findViewById ( R.id.tv_state );
            svgaMic = itemView.findViewById ( R.id.svga_mic );
            CoreManager.register ( this );
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int micPosition) {
            // The base bind runs first, and the overrides below then force the owner-seat look
            // whatever the seat data said.
            super.bind ( roomQueueInfo, micPosition );
            try {
                // The state image shows when no member sits on seat -1, and also when the lookup
                // throws.
                RoomQueueInfo bossQueueInfo = AvRoomDataManager.get ().getRoomQueueMemberInfoByMicPosition ( -1 );
                if (bossQueueInfo != null && bossQueueInfo.mChatRoomMember != null) {
                    stateImage.setVisibility ( View.GONE );
                } else {
                    stateImage.setVisibility ( View.VISIBLE );
                }
            } catch (Exception e) {
                stateImage.setVisibility ( View.VISIBLE );
            }
            // The owner seat never shows lock, mute, charm or the up button, and its avatar is
            // always visible.
            lockImage.setVisibility ( View.GONE );
            muteImage.setVisibility ( View.GONE );
            charmText.setVisibility ( View.INVISIBLE );
            upImage.setVisibility ( View.GONE );
            avatar.setVisibility ( View.VISIBLE );
            avatarBg.setVisibility ( View.VISIBLE );
            charmHat.setVisibility(View.GONE);
            // The owner's details come from the cached user info for the room's uid, so they are
            // null until that user has been cached; this needs a current room.
            UserInfo roomOwner = CoreManager.getCore ( IUserCore.class ).getCacheUserInfoByUid ( AvRoomDataManager.get ().mCurrentRoomInfo.getUid () );


            // Once avatarUrl holds a value it is used as is; until then the owner's cached avatar
            // fills it, and with no owner or avatar a fixed drawable is shown.
            if (StringUtil.isEmpty ( avatarUrl )) {
                if (roomOwner != null) {
                    if (roomOwner.getAvatar() != null && !roomOwner.getAvatar().equals(avatarUrl)) {
                        avatarUrl = roomOwner.getAvatar ();
                        ImageLoader.displayAvatar ( BasicConfig.INSTANCE.getAppContext (), avatarUrl, avatar );
                    } else {
                        avatar.setImageResource ( 2131231495 );
                    }
                } else {
                    avatar.setImageResource ( 2131231495 );
                }
            } else {
                ImageLoader.displayAvatar ( BasicConfig.INSTANCE.getAppContext (), avatarUrl, avatar );
            }
            IMChatRoomMember curMember = roomQueueInfo.mChatRoomMember;
            if (roomOwner != null) {
                // Headwear follows the room owner's profile, not the seat member, and is left
                // untouched when the owner is not cached.
                if (!StringUtil.isEmpty ( roomOwner.getVggUrl () )) {
                    svgaHeadwear.setVisibility ( View.VISIBLE );
                    headwearImage.setVisibility ( View.GONE );
                    showSvga ( svgaHeadwear, roomOwner.getVggUrl () );
                } else {

                    headwearImage.setVisibility ( View.GONE );
                    svgaHeadwear.setVisibility ( View.GONE );
                    if (!TextUtils.isEmpty ( roomOwner.getHeadwearUrl () )) {
                        svgaHeadwear.setVisibility ( View.GONE );
                        headwearImage.setVisibility ( View.VISIBLE );
                        ImageLoader.displayUrl(context, roomOwner.getHeadwearUrl (), headwearImage);
                    }
                }
            }

        }

        @Override
        public void recycle() {
            super.recycle ();
            // Unregisters after the base reset so it is no longer on CoreManager's list once its
            // view is recycled.
            CoreManager.unregister ( this );
        }
    }

    /**
     * 房间模式为1时的房主麦位
     */
    public class AnchorViewHolder extends MicroViewHolder {

        ImageView stateImage;

        /**
         * Registration with CoreManager is paired with the unregister in recycle, as in the boss
         * holder.
         */
        AnchorViewHolder(View itemView) {
            super ( itemView );
            stateImage = itemView.findViewById ( R.id.tv_state );
            CoreManager.register ( this );
        }

        @Override
        void bind(RoomQueueInfo roomQueueInfo, int micPosition) {
            // Same owner-seat flow as the boss holder, but it leaves the charm hat to the base
            // bind and loads the avatar with the adapter's context.
            super.bind ( roomQueueInfo, micPosition );
            try {
                RoomQueueInfo bossQueueInfo = AvRoomDataManager.get ().getRoomQueueMemberInfoByMicPosition ( -1 );
                if (bossQueueInfo != null && bossQueueInfo.mChatRoomMember != null) {
                    stateImage.setVisibility ( View.GONE );
                } else {
                    stateImage.setVisibility ( View.VISIBLE );
                }
            } catch (Exception e) {
                stateImage.setVisibility ( View.VISIBLE );
            }
            lockImage.setVisibility ( View.GONE );
            muteImage.setVisibility ( View.GONE );
            charmText.setVisibility ( View.INVISIBLE );
            upImage.setVisibility ( View.GONE );
            avatar.setVisibility ( View.VISIBLE );
            avatarBg.setVisibility ( View.VISIBLE );
            UserInfo roomOwner = CoreManager.getCore ( IUserCore.class ).getCacheUserInfoByUid ( AvRoomDataManager.get ().mCurrentRoomInfo.getUid () );


            // Shares avatarUrl with the boss holder, so whichever owner holder binds first fixes
            // the URL both use.
            if (StringUtil.isEmpty ( avatarUrl )) {
                if (roomOwner != null) {
                    if (roomOwner.getAvatar() != null && !roomOwner.getAvatar().equals(avatarUrl)) {
                        avatarUrl = roomOwner.getAvatar ();
                        ImageLoader.displayAvatar ( context, avatarUrl, avatar );
                    } else {
                        avatar.setImageResource ( 2131231495 );
                    }
                } else {
                    avatar.setImageResource ( 2131231495 );
                }
            } else {
                ImageLoader.displayAvatar ( context, avatarUrl, avatar );
            }
            IMChatRoomMember curMember = roomQueueInfo.mChatRoomMember;
            if (roomOwner != null) {
                if (!StringUtil.isEmpty ( roomOwner.getVggUrl () )) {
                    svgaHeadwear.setVisibility ( View.VISIBLE );
                    headwearImage.setVisibility ( View.GONE );
                    showSvga ( svgaHeadwear, roomOwner.getVggUrl () );
                } else {

                    headwearImage.setVisibility ( View.GONE );
                    svgaHeadwear.setVisibility ( View.GONE );
                    if (!TextUtils.isEmpty ( roomOwner.getHeadwearUrl () )) {
                        svgaHeadwear.setVisibility ( View.GONE );
                        headwearImage.setVisibility ( View.VISIBLE );
                        ImageLoader.displayUrl(context, roomOwner.getHeadwearUrl (), headwearImage);
                    }
                }
            }

        }

        @Override
        public void recycle() {
            // Resets the seat through the base recycle, then leaves CoreManager.
            super.recycle ();
            CoreManager.unregister ( this );
        }
    }



    /**
     * Receives seat events with seat indexes, where -1 is the owner seat and 0 up are the other
     * seats.
     */
    public interface MicroActionListener {
        /**
         * 双击头像回调
         */
        void onMicPressed(int position);

        /**
         * 长按回调
         */
        void onMicLongClick(int position);

        /**
         * 单击头像回调
         */
        void onMicAvatarClick(int position, View view);

        /**
         * Called when the up or lock icon of a seat other than the owner seat is tapped, with the
         * tapped view.
         */
        void onMicUpClick(int position, View view);

        void onMicLockClick(int position);


        void onRoomDescClick();

        /**
         * Called while binding seat 7, with that seat's avatar view.
         */
        void onBossAvatarBind(ImageView bossAvatar);

        /**
         * Called during bind when a seat has queue data but no member, before the seat is drawn as
         * empty.
         */
        void onMicInfoEmpty(int position);
    }
}
