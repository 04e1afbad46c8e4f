/*
 * Shows a feed of public broadcast messages as a RecyclerView inside a FrameLayout, with a tip
 * label laid over its bottom edge. While the view is attached it listens to two IM streams. Each
 * message that passes isNoticeMessage goes through the reused pendingMessages list into
 * addMessages and appendMessages, which add it to chatRoomMessages and then either scroll to it
 * or, when the user has scrolled up, set hasUnread and show the tip. The inner adapter picks a
 * layout and a bind method from each message's item type, covering chat text, taillight icons and
 * faces, couple, magic and game-room notices, and red packets. Tapping a red packet fetches its
 * state and opens a dialog configured from the reply.
 */
package com.lorlarel.xbd.ui.find.view;

import app.common.BitmapLoader;
import app.common.ImageLoader;
import app.common.RoomNavigator;
import app.face3.FaceAnimFactory;
import app.logging.AppLog;
import stat.StatManager;
import app.ui.presenter.ThrottledClickListener;
import com.lorlarel.xbd.ui.room.gift.util.DpUtils;
import app.util.ListUtils;
import decoration.LinearDividerDecoration;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.ChatRoomMessage;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.PublicChatMsgCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.PublicChatRoomAttachment;
import com.pelridor.xchat_core.im.custom.bean.PublicMagicBean;
import com.pelridor.xchat_core.im.custom.bean.RoomHongBaoCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.SendGiftCPRoomAttachment;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.manager.IMNetEaseManager;
import com.pelridor.xchat_core.manager.RoomEvent;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.room.bean.FaceDiceAttachment;
import com.pelridor.xchat_core.room.bean.HongBaoInfo;
import com.pelridor.xchat_core.room.face.FaceInfo;
import com.pelridor.xchat_core.room.face.FaceReceiveInfo;
import com.pelridor.xchat_core.room.face.IFaceCore;
import com.pelridor.xchat_core.utils.NinePatchChunk;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.AppLogger;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.room.avroom.other.ScrollSpeedLinearLayoutManger;
import com.lorlarel.xbd.ui.room.widget.dialog.RedPacketDialog;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.CopyIconSpan;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle2View;
import com.lorlarel.xbd.ui.widget.LevelView;
import com.lorlarel.xbd.ui.widget.NameTextView;

import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PublicMessageView extends FrameLayout {
    private RecyclerView recyclerView;
    private ChatMessageAdapter adapter;
    /**
     * Used only by loadBubble to fetch chat bubble bitmaps.
     */
    private BitmapLoader imageLoader;
    private ScrollSpeedLinearLayoutManger layoutManager;

    private TextView bottomTipView;
    private CompositeDisposable disposables;
    /**
     * Backing list of shown rows. addMessages gives it to the adapter with setNewData when it is
     * empty, so later appends to this list become adapter rows.
     */
    private List<ChatRoomMessage> chatRoomMessages;
    /**
     * Scratch list reused for one message at a time. It is cleared before each add, so it holds at
     * most one item per call to addMessages.
     */
    private List<ChatRoomMessage> pendingMessages;

    /**
     * Set when rows arrive while the user is not at the bottom. Those rows join the data without a
     * notify, and the next drag calls notifyDataSetChanged so they are drawn.
     */
    private boolean hasUnread = false;

    public PublicMessageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublicMessageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageLoader = new BitmapLoader(context);
        disposables = new CompositeDisposable();
        layoutManager = new ScrollSpeedLinearLayoutManger(context);
        layoutManager = new ScrollSpeedLinearLayoutManger(BasicConfig.INSTANCE.getAppContext());
        // The list fills the view except for a 5dp right margin.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.rightMargin = DensityUtil.dip2px(context, 5.0F);
        recyclerView = new RecyclerView(context);
        recyclerView.setBackgroundColor(context.getResources().getColor(R.color.color_f5f5f5));
        recyclerView.setLayoutParams(layoutParams);
        recyclerView.setHorizontalScrollBarEnabled(false);
        addView(recyclerView);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new LinearDividerDecoration(context, layoutManager.getOrientation(), 3, R.color.transparent));

        // Starts with no data; addMessages supplies the backing list when the first message
        // arrives.
        adapter = new ChatMessageAdapter(null);
        recyclerView.setAdapter(adapter);

        bottomTipView = new TextView(context);
        // The tip is a 100x30dp label pinned to the bottom centre. It stays hidden until
        // appendMessages sees new rows arrive while the user is scrolled up.
        FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 100.0F), DensityUtil.dip2px(context, 30.0F));
        layoutParams2.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        layoutParams2.bottomMargin = DensityUtil.dip2px(context, 0.0F);
        bottomTipView.setBackgroundResource(R.drawable.shape_13dp_fff3cd);
        bottomTipView.setGravity(Gravity.CENTER);
        bottomTipView.setText(context.getString(R.string.message_view_bottom_tip));
        bottomTipView.setTextColor(BasicConfig.INSTANCE.getAppContext().getResources().getColor(R.color.color_262626));
        bottomTipView.setLayoutParams(layoutParams2);
        bottomTipView.setVisibility(GONE);
        bottomTipView.setOnClickListener(this::onBottomTipClick);
        addView(bottomTipView);
        chatRoomMessages = new ArrayList<ChatRoomMessage>();
        pendingMessages = new ArrayList<ChatRoomMessage>();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // A drag that starts while rows are pending makes the adapter re-read all its
                // data, so rows added without a notify appear.
                if (hasUnread && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hasUnread = false;
                    adapter.notifyDataSetChanged();
                }
                // When scrolling stops with the final row fully visible, the user has caught up
                // and the tip hides. Example: with 20 rows, a last fully visible position of 19
                // equals 20 - 1.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (lastItem == adapter.getItemCount() - 1) {
                        bottomTipView.setVisibility(GONE);
                    }
                }
            }
        });
    }

    /**
     * Hides the tip and jumps straight to the final row at zero offset, with no smooth scroll.
     */
    private void onBottomTipClick(View view) {
        bottomTipView.setVisibility(GONE);
        layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
    }

    /**
     * Registers one layout for each of the five numeric item types. These are the same numbers
     * isNoticeMessage accepts as attachment first or second values.
     */
    private class ChatMessageAdapter extends BaseMultiItemQuickAdapter<ChatRoomMessage, BaseViewHolder> implements View.OnClickListener {

        public ChatMessageAdapter(List<ChatRoomMessage> data) {
            super(data);
            addItemType(15, R.layout.list_item_public_chatrrom_msg);
            addItemType(92, R.layout.item_cp_love_square);
            addItemType(93, R.layout.item_square_magic);
            addItemType(1053, R.layout.item_recruit_layout);
            addItemType(1073, R.layout.item_publicmessage_hongbao_layout);
        }

        /**
         * Skips null rows and dispatches on item type. A type outside the five registered values
         * binds nothing.
         */
        @Override
        protected void convert(BaseViewHolder holder, ChatRoomMessage data) {
            if (data == null) return;

            switch (data.getItemType()) {
                case 15:
                    convertChatRoomMsg(holder, data);
                    break;
                case 92:
                    convertCpLove(holder, data);
                    break;
                case 93:
                    convertMagic(holder, data);
                    break;
                case 1053:
                    convertPublicChat(holder, data);
                    break;
                case 1073:
                    convertHongBao(holder, data);
                    break;
            }
        }

        private void convertCpLove(BaseViewHolder holder, ChatRoomMessage data) {
            TextView textView = holder.getView(R.id.tv_cplove_name);
            LinearLayout contentLayout = holder.getView(R.id.ly_cp_top);
            // A type-92 row must carry a SendGiftCPRoomAttachment, or this cast throws
            // ClassCastException. A null attachment returns before any view is bound.
            SendGiftCPRoomAttachment attachment = (SendGiftCPRoomAttachment) data.getAttachment();
            if (attachment == null) {
                return;
            }
            setCpNameSpan(attachment.getNick(), attachment.getCp_nick(), textView);
            bindCpClick(contentLayout, attachment);
        }

        private void convertPublicChat(BaseViewHolder holder, ChatRoomMessage data) {
            // The cast expects a PublicChatMsgCustomAttachment. Avatar, nick, text and level
            // pictures are bound only when it is non-null.
            PublicChatMsgCustomAttachment publicChatMsgCustomAttachment = (PublicChatMsgCustomAttachment) data.getAttachment();
            if (null != publicChatMsgCustomAttachment) {
                ImageLoader.displayAvatar(getContext(), publicChatMsgCustomAttachment.getAvatar(), (ImageView) holder.getView(R.id.avatar));
                ((TextView) holder.getView(R.id.tv_nick)).setText(publicChatMsgCustomAttachment.getNick());
                ((TextView) holder.getView(R.id.tv_content)).setText(publicChatMsgCustomAttachment.getMsg());
                LevelView levelView = holder.getView(R.id.level_view_user_info);
                levelView.setCharmLevelPic(publicChatMsgCustomAttachment.getCharmLevelPic());
                levelView.setExperLevelPic(publicChatMsgCustomAttachment.getExperLevelPic());
                // Throttled tap handler. Only a positive room uid acts: if the room check passes,
                // the game launcher opens for that room; otherwise the inthe_currentroom toast
                // shows.
                holder.getView(R.id.iv_go).setOnClickListener(new ThrottledClickListener() {
                    @Override
                    public void onThrottledClick(View v) {
                        long roomUid = publicChatMsgCustomAttachment.getRoomUid();
                        if (roomUid > 0) {
                            AppLog.debug("游戏房2  roomUid = " + roomUid);
                            if (AvRoomDataManager.get().isFirstEnterRoomOrChangeOtherRoom(roomUid)) {
                                QuikStartGameActivity.launch(getContext(), roomUid);
                            } else {
                                ToastUtil.showToast(getContext().getString(R.string.inthe_currentroom));
                            }
                        }
                    }
                });
            }
        }

        private void convertMagic(BaseViewHolder holder, ChatRoomMessage data) {
            PublicMagicBean magic = (PublicMagicBean) data.getAttachment();
            if (magic == null) {
                return;
            }
            // The title reads nick, first fixed string, room title, second fixed string,
            // concatenated with no separators.
            String jimanle = mContext.getString(R.string.jimanle);
            String jinlejia = mContext.getString(R.string.magic_water_bottle_is_full);
            String nick = magic.getNick();
            String roomTitle = magic.getRoomTitle();
            SpannableStringBuilder nickSpan = new SpannableStringBuilder(nick + jimanle + roomTitle + jinlejia);
            ForegroundColorSpan nickSpanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF994));
            ForegroundColorSpan roomSpanColor = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FFF994));
            // Colours the nick and the room title with the same colour. Example: nick of length 3,
            // jimanle of length 2 and title of length 4 give spans [0,3) and [5,9).
            nickSpan.setSpan(nickSpanColor, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nickSpan.setSpan(roomSpanColor, nick.length() + jimanle.length(), nick.length() + jimanle.length() + roomTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView)holder.getView(R.id.tv_title)).setText(nickSpan);
            ((Button)holder.getView(R.id.btn_magic_go)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatManager.get().track("");
                    // Enters the broadcast room with mode arguments 0 and 1.
                    RoomNavigator.enterRoomWithMode(mContext, magic.getRoomUid(), 0, 1);
                }
            });
        }

        private void convertHongBao(BaseViewHolder holder, ChatRoomMessage data) {
            RoomHongBaoCustomAttachment hongBao = (RoomHongBaoCustomAttachment) data.getAttachment();
            // With no member, only the horn text is bound; avatar, nick, levels and clicks are
            // left untouched.
            if (hongBao != null) {
                FaceDiceAttachment.MemberBean member = hongBao.getMember();
                if (member != null) {
                    ImageLoader.displayCircle(getContext(), member.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
                    NameTextView tvNick = holder.getView(R.id.tv_nick);
                    tvNick.setText(member.getNick());
                    tvNick.setShine(member.isHasPrettyErbanNo());

                    LevelBrandStyle1View levelBrandStyle1View = holder.getView(R.id.level_view);
                    LevelBrandStyle2View levelBrandStyle2View = holder.getView(R.id.level_honor_view);
                    levelBrandStyle1View.setVipLeve(member.getVipUrl());
                    levelBrandStyle1View.setWealthLeve(member.getExper_level());
                    levelBrandStyle1View.setCharmLeve(member.getCharm_level());
                    if (member.getSolo_fans_user() != null) {
                        levelBrandStyle1View.setFansInfo(member.getSolo_fans_user().getPicUrl(), member.getSolo_fans_user().getFansNick());
                    }
                    // The medal strip hides when the list is null or empty, but setMedals receives
                    // the list either way.
                    levelBrandStyle2View.setVisibility(ListUtils.isEmpty(member.getMedals()) ? GONE : VISIBLE);
                    levelBrandStyle2View.setMedals(member.getMedals());

                    holder.getView(R.id.iv_hongbao).setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            // Passes the packet id; fetchHongBaoInfo leaves it out of the request
                            // when it is zero or negative.
                            fetchHongBaoInfo(hongBao.getRoomUid(), hongBao.getId());
                        }
                    });
                    holder.getView(R.id.iv_avatar).setOnClickListener(new ThrottledClickListener() {
                        @Override
                        public void onThrottledClick(View v) {
                            NewUserinfoActivity.start(mContext, member.getAccount());
                        }
                    });

                    // Both branches set the packet image, so a recycled row never keeps an earlier
                    // packet's picture.
                    if (!StringUtil.isEmpty(hongBao.getChatUrl())) {
                        ImageLoader.displayUrl(getContext(), hongBao.getChatUrl(), (ImageView)holder.getView(R.id.iv_hongbao));
                    } else {
                        ((ImageView)holder.getView(R.id.iv_hongbao)).setImageResource(R.mipmap.bg_hongbao_publicmessage_left);
                    }
                }
                holder.setText(R.id.tv_horn, hongBao.getMsg());
            }
        }

        private void convertChatRoom(ChatRoomMessage data, TextView tvContent, ImageView emoView, LevelBrandStyle1View levelView, LevelBrandStyle2View medalLayout, NameTextView tvName, ImageView imgAvatar, LinearLayout contentLayout) {
            // Nothing is bound unless the attachment is a PublicChatRoomAttachment; instanceof
            // also rejects null.
            if (data.getAttachment() instanceof PublicChatRoomAttachment) {
                final PublicChatRoomAttachment attachment = (PublicChatRoomAttachment) data.getAttachment();
                // The avatar, the text bubble and the face image all open the sender's profile.
                imgAvatar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewUserinfoActivity.start(mContext, attachment.getUid());
                    }
                });
                contentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewUserinfoActivity.start(mContext, attachment.getUid());
                    }
                });
                emoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewUserinfoActivity.start(mContext, attachment.getUid());
                    }
                });

                levelView.setVipLeve(attachment.getVipUrl());
                levelView.setWealthLeve(attachment.getExperLevel());
                levelView.setCharmLeve(attachment.getCharmLevel());
                // Fans info is applied only when the attachment has it.
                if (attachment.getSoloFansUserInfo() != null) {
                    levelView.setFansInfo(attachment.getSoloFansUserInfo().getPicUrl(), attachment.getSoloFansUserInfo().getFansNick());
                }
                medalLayout.setVisibility(ListUtils.isEmpty(attachment.getMedals()) ? GONE : VISIBLE);
                medalLayout.setMedals(attachment.getMedals());

                ImageLoader.displayCircleWithFallback(mContext, attachment.getAvatar(), imgAvatar, R.drawable.ic_default_avatar);
                tvName.setText(attachment.getNick());
                // A second value of 151 marks a face message. The text bubble hides and emoView
                // shows the face instead.
                if (attachment.getSecond() == 151) {
                    if (!ListUtils.isEmpty(attachment.getFaces())) {
                        List<FaceReceiveInfo> faces = attachment.getFaces();
                        for (int faceIndex = 0; faceIndex < faces.size(); faceIndex++) {
                            FaceReceiveInfo faceInfo = faces.get(faceIndex);
                            if (null != faceInfo) {
                                contentLayout.setVisibility(GONE);
                                emoView.setVisibility(View.VISIBLE);
                                emoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                // If there are result indexes, the face definition is looked up by
                                // id and the image for each index is loaded into the same emoView.
                                // If there are none, a silent one-shot animation sized 100x100dp
                                // plays once.
                                if (faceInfo.getResultIndexes() != null && faceInfo.getResultIndexes().size() > 0){
                                    FaceInfo face = CoreManager.getCore(IFaceCore.class).findFaceInfoById(faceInfo.getFaceId());
                                    if (face != null){
                                        for (Integer index : faceInfo.getResultIndexes()){
                                            if (face.getId() != 17 || faceInfo.getResultIndexes().size() <= 1) {
                                                face.getId();
                                            }
                                            ImageLoader.displayUrl(mContext, face.getFacePath(index), emoView);
                                        }
                                    }
                                }else {
                                    AnimationDrawable animationDrawable = FaceAnimFactory.createSilentFaceAnimation(faceInfo, mContext, DpUtils.dp2px(mContext, 100.0), DpUtils.dp2px(mContext, 100.0));
                                    // A null animation leaves emoView with whatever drawable it
                                    // already had.
                                    if (animationDrawable != null) {
                                        emoView.setImageDrawable(animationDrawable);
                                        animationDrawable.setOneShot(true);
                                        animationDrawable.start();
                                    }
                                }
                            }
                        }
                    }
                } else {  //文本
                    contentLayout.setVisibility(View.VISIBLE);
                    emoView.setVisibility(View.GONE);
                    // The text is the message plus a trailing space. Each taillight entry then
                    // adds a space and a placeholder word fully covered by one image span, so the
                    // icon is drawn in place of the word.
                    SpannableStringBuilder spannableContent = new SpannableStringBuilder(attachment.getMsg() + " ");
                    if (attachment.getTaillightList() != null) {
                        for (int i = 0; i < attachment.getTaillightList().size(); i++) {
                            spannableContent.append(" ");
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            String label = "gift_placeholder";
                            builder.append(label);
                            CopyIconSpan imageSpan = new CopyIconSpan(mContext, attachment.getTaillightList().get(i).getPicUrl(), tvContent);
                            // The size type picks the icon box in dp: 1 gives 18x18, 2 gives
                            // 72x18, 3 gives 83x18, 4 gives 94x18, and any other value 16x16.
                            // Example: a type-3 taillight draws 83dp wide.
                            if (attachment.getTaillightList().get(i).getSizeType() == 1) {
                                imageSpan.setWidth(ScreenUtil.dip2px(18.0F));
                                imageSpan.setHeight(ScreenUtil.dip2px(18.0F));
                            } else if (attachment.getTaillightList().get(i).getSizeType() == 2) {
                                imageSpan.setWidth(ScreenUtil.dip2px(72.0F));
                                imageSpan.setHeight(ScreenUtil.dip2px(18.0F));
                            } else if (attachment.getTaillightList().get(i).getSizeType() == 3) {
                                imageSpan.setWidth(ScreenUtil.dip2px(83.0F));
                                imageSpan.setHeight(ScreenUtil.dip2px(18.0F));
                            } else if (attachment.getTaillightList().get(i).getSizeType() == 4) {
                                imageSpan.setWidth(ScreenUtil.dip2px(94.0F));
                                imageSpan.setHeight(ScreenUtil.dip2px(18.0F));
                            } else {
                                imageSpan.setWidth(ScreenUtil.dip2px(16.0F));
                                imageSpan.setHeight(ScreenUtil.dip2px(16.0F));
                            }
                            builder.setSpan(imageSpan, 0, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            spannableContent.append(builder);
                        }
                    }
                    tvContent.setText(spannableContent);
                    // Uses the sender's txtColor when it is non-empty, else #262626.
                    // Color.parseColor throws IllegalArgumentException on a code it cannot parse.
                    tvContent.setTextColor(Color.parseColor(StringUtils.isNotEmpty(attachment.getTxtColor()) ? attachment.getTxtColor() : "#262626"));
                }

                // A pretty account number gives a shining nick in color_f5b938. Both branches set
                // shine and colour, so a recycled row is reset.
                if (attachment.isHasPrettyErbanNo()) {
                    tvName.setShine(true);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_f5b938));
                } else {
                    tvName.setShine(false);
                    tvName.setTextColor(mContext.getResources().getColor(R.color.color_333333));
                }
                // With a bubble URL, loadBubble sets the background. Without one, the tag is
                // cleared so a load still in flight for this view is dropped when it arrives, and
                // the default bubble is set.
                if (attachment.getBubbleUrl() != null && attachment.getBubbleUrl().length() > 0) {
                    loadBubble(attachment.getBubbleUrl(), contentLayout);
                } else {
                    contentLayout.setTag(null);
                    contentLayout.setBackgroundResource(R.mipmap.bg_square_but_bubble);
                }
                // Runs after both branches and sets the final content colour. A code 7 or 9
                // characters long, like #RRGGBB or #AARRGGBB, is parsed; anything else falls back
                // to color_262626.
                if (attachment.getBubbleTextColorCode() != null && (attachment.getBubbleTextColorCode().length() == 7 || attachment.getBubbleTextColorCode().length() == 9)) {
                    tvContent.setTextColor(Color.parseColor(attachment.getBubbleTextColorCode()));
                } else {
                    tvContent.setTextColor(getResources().getColor(R.color.color_262626));
                }
            }
        }

        @Override
        public void onClick(View v) {

        }

        /**
         * Builds "nick" + joining character + "cp_nick". Example: nick "A" and cp_nick "B" give
         * spans [0,1) orange, [1,2) brown, [2,3) orange. A null nick throws at nick.length().
         */
        public void setCpNameSpan(String nick, String cp_nick, TextView textView) {
            SpannableStringBuilder spannableString = new SpannableStringBuilder("");
            spannableString.append(nick + "与" + cp_nick);
            //为字符串设置前景色
            ForegroundColorSpan activeSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF7D13));
            spannableString.setSpan(activeSpan, 0, nick.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan activeSpan1 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_714006));
            spannableString.setSpan(activeSpan1, nick.length(), nick.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            ForegroundColorSpan activeSpan2 = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_FF7D13));
            spannableString.setSpan(activeSpan2, nick.length() + 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

        private void bindCpClick(LinearLayout contentLayout, SendGiftCPRoomAttachment attachment) {
            contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The web page receives the sender uid as queryUid and the partner uid as
                    // coupleUid.
                    String url = WebUrl.CP_LOVE_ZONE + "?queryUid=" + attachment.getUid() + "&coupleUid=" + attachment.getCpUid();
                    CommonWebViewActivity.start(mContext, url);
                }
            });
        }

        /**
         * 聊天室
         */
        private void convertChatRoomMsg(BaseViewHolder helper, ChatRoomMessage data) {
            // Finds the chat row's views by id and passes them all to convertChatRoom.
            ImageView imgAvatar = helper.getView(R.id.iv_user_icon_chat_room);
            ImageView emoView = helper.getView(R.id.iv_emo);
            NameTextView tvNick = helper.getView(R.id.tv_user_nick_chat_room);
            TextView tvContent = helper.getView(R.id.tv_content_chat_room);
            LevelBrandStyle1View levelView = helper.getView(R.id.level_chat_room);
            LevelBrandStyle2View levelBrandStyle2View = helper.getView(R.id.level_honor_view);
            LinearLayout contentLayout = helper.getView(R.id.ll_content_chat_room_bg);
            convertChatRoom(data, tvContent, emoView, levelView, levelBrandStyle2View, tvNick, imgAvatar, contentLayout);
        }

    }

    /*** 接收消息回调 */
    private void onChatRoomMessages(List<ChatRoomMessage> messages) throws Throwable {
        // Accepted messages are appended one at a time through pendingMessages, so appendMessages
        // makes its scroll or unread decision for each one.
        for (int i = 0; i < messages.size(); i++) {
            ChatRoomMessage chatRoomMessage = messages.get(i);
            chatRoomMessage.getAttachment();
            if (!isNoticeMessage(chatRoomMessage)) {
                continue;
            }
            pendingMessages.clear();
            pendingMessages.add(chatRoomMessage);
            addMessages(pendingMessages);
        }
    }

    private void onRoomEvent(RoomEvent roomEvent) throws Throwable {
        // Only events with code 3 are handled. Null events and all other codes are ignored.
        if (roomEvent == null || roomEvent.getEvent() != 3) {
            return;
        }
        ChatRoomMessage chatRoomMessage = roomEvent.getChatRoomMessage();
        if (isNoticeMessage(chatRoomMessage)) {
            pendingMessages.clear();
            pendingMessages.add(chatRoomMessage);
            addMessages(pendingMessages);
        }
    }

    //红包
    private void onHongBaoInfoResult(long roomUid, ServiceResult<HongBaoInfo> result, Throwable throwable) throws Throwable {
        // Receives either a result or a throwable. A throwable shows its message as a toast, an
        // unsuccessful result shows the server message, and a success with null data does nothing.
        if (throwable == null) {
            if (result.isSuccess()) {
                HongBaoInfo hongBaoInfo = result.getData();
                if (hongBaoInfo != null) {
                    AppLogger.debug("红包信息 公聊大厅 hongBaoInfo = " + hongBaoInfo.toString());
                    long currentUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();

                    int stateType;
                    boolean showResultView;
                    // Status 1: a positive amount gives state 1 with the result view, and zero
                    // gives state 0 without it. Status 2 always shows the result, state 1 for a
                    // positive amount and 2 otherwise. Status 3 gives state 3 with the result
                    // view. Any other status gives state 0 without it. Example: status 2 and
                    // amount 0 give state 2, shown.
                    if (hongBaoInfo.getRedStatus() == 1) {
                        if (hongBaoInfo.getRedAmount() > 0) {
                            stateType = 1;
                            showResultView = true;
                        } else {
                            stateType = 0;
                            showResultView = false;
                        }

                        // When the packet's uid is the logged-in user, status 1 shows the result
                        // view even with zero amount.
                        if (currentUid == hongBaoInfo.getUid()) {//自己
                            showResultView = true;
                        }
                    } else if (hongBaoInfo.getRedStatus() == 2) {
                        if (hongBaoInfo.getRedAmount() > 0) {
                            stateType = 1;
                        } else {
                            stateType = 2;
                        }
                        showResultView = true;
                    } else if (hongBaoInfo.getRedStatus() == 3) {
                        stateType = 3;
                        showResultView = true;
                    } else {
                        stateType = 0;
                        showResultView = false;
                    }

                    // The dialog gets grab type 1, the room uid from the tap, and grab pending set
                    // to true.
                    new RedPacketDialog(getContext())
                            .setStateType(stateType)
                            .setImageUrls(hongBaoInfo.getDetailUrl(), hongBaoInfo.getRedUrl(), hongBaoInfo.getOpenUrl())
                            .setTextColors(hongBaoInfo.getDetailColor(), hongBaoInfo.getOpenColor())
                            .setShowResultView(showResultView)
                            .setRedPacketId(hongBaoInfo.getId())
                            .setAvatarUrl(hongBaoInfo.getUserAvatar())
                            .setNickName(hongBaoInfo.getUserNick())
                            .setHornMessage(hongBaoInfo.getMsg())
                            .setGoldAmount(hongBaoInfo.getRedAmount())
                            .setGrabType(1)
                            .setRoomUid(roomUid)
                            .setGrabPending(true)
                            .show();
                }
            } else {
                ToastUtil.showToast(result.getMessage());
            }
        } else {
            ToastUtil.showToast(throwable.getMessage());
        }
    }

    /**
     * Requests one packet's state for a room. The id is sent only when positive, so a zero id asks
     * with roomUid alone.
     */
    @SuppressLint("CheckResult")
    private void fetchHongBaoInfo(long roomUid, int redPacketId) {
        HashMap<String, String> param = new HashMap<>();
        param.put("roomUid", String.valueOf(roomUid));
        if (redPacketId > 0) {
            param.put("redpacketId", String.valueOf(redPacketId));
        }
        // Schedulers and context binding come from RxHelper. The two-argument subscribe hands
        // onHongBaoInfoResult one result or one error, together with the roomUid captured here.
        RxNet.create(MomiApi.class).selectHongBaoInfo(param)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((result, throwable) -> onHongBaoInfoResult(roomUid, result, throwable));
    }

    private void appendMessages(List<ChatRoomMessage> messages) {
        // A value of -1 means no row is fully visible, as in an empty or not yet laid-out list. In
        // that case the rows are added and the list jumps to the end without a position check.
        int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
        if (lastVisibleItem == -1) {
            bottomTipView.setVisibility(GONE);
            chatRoomMessages.addAll(messages);
            // The insert range is computed after addAll. Example: 10 rows plus 1 new gives item
            // count 11, insert start 10, count 1, and a scroll to position 10.
            int first = adapter.getItemCount() - messages.size();
            int last = messages.size();
            adapter.notifyItemRangeInserted(first, last);
            layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
        } else {
            boolean atTheEndOfList = true;
            // The list counts as at the end only if the last fully visible row was the final row
            // before this add.
            if (lastVisibleItem != adapter.getItemCount() - 1) {
                atTheEndOfList = false;
            }
            chatRoomMessages.addAll(messages);//更新数据
            if (atTheEndOfList) {
                hasUnread = false;
                bottomTipView.setVisibility(GONE);
                int first = adapter.getItemCount() - messages.size();
                int last = messages.size();
                adapter.notifyItemRangeInserted(first, last);
                layoutManager.scrollToPositionWithOffset(adapter.getItemCount() - 1, 0);
            } else {
                // Not at the end: the data grows but no notify is sent. The tip shows, and
                // hasUnread leaves the refresh to the next drag.
                hasUnread = true;
                bottomTipView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Returns the backing list itself, so callers see and can change the shown rows.
     */
    public List<ChatRoomMessage> getChatRoomMessages() {
        return chatRoomMessages;
    }

    /**
     * Empties the adapter's data list, which is chatRoomMessages once addMessages has run. The
     * next addMessages then finds it empty and rebinds it.
     */
    public void clearMessages() {
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // disposables is set to null on detach, so a later attach creates a new one before
        // subscribing again.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        // Each message batch goes to onChatRoomMessages and each room event to onRoomEvent. Both
        // subscriptions are held until detach.
        final Disposable chatRoom = IMNetEaseManager.get()
                .getChatRoomMsgFlowable()
                .subscribe(this::onChatRoomMessages);
        disposables.add(chatRoom);

        final Disposable roomEvent = IMNetEaseManager.get()
                .getChatRoomEventObservable()
                .subscribe(this::onRoomEvent);
        disposables.add(roomEvent);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dispose cancels both subscriptions. A disposed CompositeDisposable also disposes
        // anything added to it later, which is why attach builds a fresh one.
        if (disposables != null) {
            disposables.dispose();
            disposables = null;
        }
    }

    /**
     * 过滤需要展示到公聊大厅的消息 list
     *
     * @param chatRoomMessage 消息源
     */
    private boolean isNoticeMessage(ChatRoomMessage chatRoomMessage) {
        // Accepts only the sendPublicMsgNotice route, compared ignoring case, whose attachment has
        // first value 15, 92 or 93, or second value 1053 or 1073. The attachment must be non-null
        // once the route matches.
        if ("sendPublicMsgNotice".equalsIgnoreCase(chatRoomMessage.getRoute())) {
            IMCustomAttachment imCustomAttachment = chatRoomMessage.getAttachment();
            if (imCustomAttachment.getFirst() == 15
                    || imCustomAttachment.getFirst() == 92
                    || imCustomAttachment.getFirst() == 93
                    || imCustomAttachment.getSecond() == 1053
                    || imCustomAttachment.getSecond() == 1073) {
                return true;
            }
        }
        return false;
    }

    /**
     * 添加新消息
     */
    public void addMessages(List<ChatRoomMessage> messages) {
        // Null or empty input is ignored. An empty backing list is first handed to the adapter, so
        // appendMessages can add to it and notify by position.
        if (ListUtils.isEmpty(messages)) {
            return;
        }
        if (chatRoomMessages.size() == 0) {
            adapter.setNewData(chatRoomMessages);
        }
        appendMessages(messages);
    }

    /**
     * Replaces the backing list. The adapter is pointed at it only when a later addMessages finds
     * it empty.
     */
    public void setChatRoomMessages(List<ChatRoomMessage> chatRoomMessages) {
        this.chatRoomMessages = chatRoomMessages;
    }

    public void loadBubble(String url, final View view) {
        // The URL is stored as the view's tag before loading. The callback applies the bitmap only
        // if the tag still matches, so a recycled row that was rebound or cleared meanwhile is not
        // overwritten.
        view.setTag(url);
        if (!StringUtil.isEmpty(url)) {
            imageLoader.load(url, new BitmapLoader.BitmapCallback() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    if (!url.equals(view.getTag())) {
                        return;
                    }
                    // Only a bitmap with a valid nine-patch chunk becomes the background, using
                    // paddings from the deserialized chunk. Otherwise the background is left as it
                    // was.
                    byte[] chunk = bitmap.getNinePatchChunk();
                    boolean mPatchIsValid = NinePatch.isNinePatchChunk(chunk);
                    NinePatchDrawable npDrawable = null;
                    if (mPatchIsValid) {
                        NinePatchChunk mPatch = NinePatchChunk.deserialize(chunk);
                        npDrawable = new NinePatchDrawable(getContext().getResources(), bitmap, chunk, mPatch.mPaddings, null);
                        view.setBackground(npDrawable);
                    }
                }
            });
        } else {
            // An empty or null URL clears the background.
            view.setBackground(null);
        }

    }

}
