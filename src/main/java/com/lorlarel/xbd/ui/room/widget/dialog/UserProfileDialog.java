/*
 * Shows a bottom-anchored profile card for one target uid, with actions to follow, chat, open the
 * full profile, send a gift, visit the user's room, copy the ID and open badge or handbook pages.
 * onCreate registers the dialog with CoreManager, inflates the layout, wires the click listeners,
 * then loadData reads cached user info and runs the bind methods. Answers that arrive later reach
 * the @CoreClient methods: the praise state, praise and cancel results, the room lookup, and fresh
 * user info, which re-runs every binder including the medal section. The fields user, currentUid,
 * praised and fansNum carry state between binders and callbacks. The client is unregistered when
 * the window detaches.
 */
package com.lorlarel.xbd.ui.room.widget.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.pelridor.xchat_core.Constants;
import com.pelridor.xchat_core.WebUrl;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.praise.IPraiseClient;
import com.pelridor.xchat_core.praise.IPraiseCore;
import com.pelridor.xchat_core.room.IRoomCore;
import com.pelridor.xchat_core.room.IRoomCoreClient;
import com.pelridor.xchat_core.room.bean.RoomInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.CertTagVO;
import com.pelridor.xchat_core.user.bean.SoloFansUserInfo;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.svga.SvgaImageViews;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.me.user.activity.GiftGuideActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.avroom.adapter.MedalListAdapter;
import com.lorlarel.xbd.ui.room.gift.GiftDialog;
import com.lorlarel.xbd.ui.room.gift.GiftHelper;
import com.lorlarel.xbd.ui.sudgame.ui.QuikStartGameActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.EdgeSpacingDecoration;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.NameTextView;

import app.common.ImageLoader;
import app.common.RoomNavigator;
import app.room.dialog.LabelDetailsDialog;
import app.room.micro.CertTagAdapter;
import app.ui.presenter.ThrottledClickListener700;

import io.realm.RealmList;

import java.util.ArrayList;
import java.util.List;

import app.util.ListUtils;
/**
 * Construct with a target uid, optionally call setHideGiftButton, then show(); most user-dependent
 * work happens from onCreate onward, so the views are not usable before show().
 */
public class UserProfileDialog extends Dialog {

    private Context context;
    private ImageView ivFollow, ivChat, ivZone, ivGift, ivGo;
    private CircleImageView avatar;
    private ImageView ivHeadwear;
    private SvgaImageViews svgaHeadwear;
    private SvgaImageViews svgaBeautBorn;
    private NameTextView tvNick;
    private ImageView ivSex;
    private TextView tvId, tvFansNum;
    private LevelBrandStyle1View levelInfo;
    private TextView tvBrief, tvTxt1;
    private View includeFour;
    private RelativeLayout rlLabelFamily, rlLabelGuild;
    private ImageView ivLabelFamily;
    private TextView tvUnionBrand;
    private ImageView ivLabelGuild;
    private TextView tvRoomBrand;
    private TextView tvTxt2;
    private RecyclerView rvOfficial;
    private View wearMedalLayout;
    private View giftHandbookLayout;
    private ImageView ivPic;
    private TextView tvHandbookName;
    private TextView tvGiftNum;
    private ImageView imgCard;
    private RecyclerView recyclerMedalView;
    private MedalListAdapter medalListAdapter;
    /**
     * targetUid is fixed by the constructor; currentUid is read from IAuthCore in loadData, and
     * when the two are equal the action buttons are all hidden.
     */
    private long currentUid, targetUid;
    private UserInfo user;
    /**
     * Only hideGift has a setter here; the other three stay false, so their buttons are shown
     * whenever the viewer is not the target.
     */
    private boolean hideFollow, hideChat, hideZone, hideGift;
    /**
     * Starts false until onIsLiked answers, so a follow tap before that answer sends a praise
     * request rather than a cancel.
     */
    private boolean praised = false;
    /**
     * Local fan counter seeded by bindIdAndFans and then moved by the praise callbacks, so the
     * label changes without fetching the user again.
     */
    private int fansNum;

    /**
     * Uses the userdialog theme; the context is kept for image loading, navigation and chat
     * sessions started from callbacks.
     */
    public UserProfileDialog(@NonNull Context context, long uid) {
        super(context, R.style.userdialog);
        this.context = context;
        this.targetUid = uid;
    }

    private void findViews() {
        this.ivFollow = (ImageView) this.findViewById(R.id.iv_follow);
        this.ivChat = (ImageView) this.findViewById(R.id.iv_chat);
        this.ivZone = (ImageView) this.findViewById(R.id.iv_zone);
        this.ivGift = (ImageView) this.findViewById(R.id.iv_gift);
        this.ivGo = (ImageView) this.findViewById(R.id.iv_go);
        this.avatar = (CircleImageView) this.findViewById(R.id.avatar);
        this.ivHeadwear = (ImageView) this.findViewById(R.id.iv_headwear);
        this.svgaHeadwear = (SvgaImageViews) this.findViewById(R.id.svga_headwear);
        this.tvNick = (NameTextView) this.findViewById(R.id.tv_nick);
        this.ivSex = (ImageView) this.findViewById(R.id.iv_sex);
        this.svgaBeautBorn = (SvgaImageViews) this.findViewById(R.id.svg_beatu_born);
        this.tvId = (TextView) this.findViewById(R.id.tv_id);
        this.tvFansNum = (TextView) this.findViewById(R.id.tv_fansnum);
        this.levelInfo = (LevelBrandStyle1View) this.findViewById(R.id.level_info);
        this.tvBrief = (TextView) this.findViewById(R.id.tv_brief);
        this.tvTxt1 = (TextView) this.findViewById(R.id.tv_txt1);
        this.includeFour = this.findViewById(R.id.include_four);
        this.rlLabelFamily = (RelativeLayout) this.findViewById(R.id.rl_label_family);
        this.rlLabelGuild = (RelativeLayout) this.findViewById(R.id.rl_label_guild);
        this.ivLabelFamily = (ImageView) this.findViewById(R.id.iv_label_family);
        this.tvUnionBrand = (TextView) this.findViewById(R.id.tv_unionBrand);
        this.ivLabelGuild = (ImageView) this.findViewById(R.id.iv_label_guild);
        this.tvRoomBrand = (TextView) this.findViewById(R.id.tv_roomBrand);
        this.tvTxt2 = (TextView) this.findViewById(R.id.tv_txt2);
        this.rvOfficial = (RecyclerView) this.findViewById(R.id.rv_official);
        this.wearMedalLayout = this.findViewById(R.id.wearcommemedal_layout);
        this.giftHandbookLayout = this.findViewById(R.id.gifthandbook_layout);
        this.ivPic = (ImageView) this.findViewById(R.id.iv_pic);
        this.tvHandbookName = (TextView) this.findViewById(R.id.tv_handbook_name);
        this.tvGiftNum = (TextView) this.findViewById(R.id.tv_gift_num);
        this.imgCard = (ImageView) this.findViewById(R.id.img_card);
        this.recyclerMedalView = (RecyclerView) this.findViewById(R.id.recycler_medal_view);
    }

    private void setupWindow() {
        Window win = this.getWindow();
        win.setBackgroundDrawable(new ColorDrawable(this.getContext().getResources().getColor(R.color.transparent)));
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the card spans the screen width and is
        // only as tall as its content.
        win.setLayout(-1, -2);
        win.setGravity(Gravity.BOTTOM);
    }

    /**
     * Builds a fresh adapter on each call; worn medals go in through setNewData and memory medals
     * are appended after them, so worn ones come first.
     */
    private void setupMedalList() {
        if (user != null) {
            medalListAdapter = new MedalListAdapter();
            recyclerMedalView.setLayoutManager(new LinearLayoutManager(this.context, LinearLayoutManager.HORIZONTAL, false));
            recyclerMedalView.setAdapter(medalListAdapter);
            medalListAdapter.setNewData(user.getMedalList());
            medalListAdapter.addData(user.getMedalMemoryList());
        }
    }

    /**
     * The animated headwear wins over the static one; the static view becomes INVISIBLE rather
     * than GONE while the animation shows, so it keeps its space in the layout.
     */
    private void bindAvatar() {
        UserInfo userInfo = user;
        if (userInfo != null) {
            ImageLoader.displayAvatar(context, userInfo.getAvatar(), avatar);

            if (StringUtils.isNotEmpty(user.getVggUrl())) {
                svgaHeadwear.setVisibility(View.VISIBLE);
                ivHeadwear.setVisibility(View.INVISIBLE);
                loadSvgaUrl(user.getVggUrl());
            } else {
                svgaHeadwear.setVisibility(View.GONE);
                // Example: empty vgg URL and non-empty headwear URL gives a hidden SVGA view plus
                // the static image; both empty leaves only the avatar.
                if (StringUtils.isNotEmpty(user.getHeadwearUrl())) {
                    ivHeadwear.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(context, user.getHeadwearUrl(), ivHeadwear);
                } else {
                    ivHeadwear.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void loadSvgaUrl(String url) {
        // The guard repeats the caller's non-empty check, so calling this directly with an empty
        // URL leaves the SVGA view unchanged.
        if (TextUtils.isEmpty(url)) return;
        svgaHeadwear.setSvgaUrl(url);
    }

    private void bindCardBackground() {
        if (user != null) {
            // The negated check means an empty card background URL removes the image view;
            // otherwise the image is loaded into it.
            if (!StringUtils.isNotEmpty(user.getCardBgUrl())) {
                imgCard.setVisibility(View.GONE);
            } else {
                imgCard.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(getContext(), user.getCardBgUrl(), imgCard);
            }
        }
    }

    private void bindNickAndSex() {
        if (user != null) {
            tvNick.setText(user.getNick());
            // Gender 1 picks the boy icon; every other value, including an unset one, picks the
            // girl icon.
            ivSex.setImageResource(
                    user.getGender() == 1 ? R.mipmap.sex_boy : R.mipmap.sex_girl
            );
        }
    }

    private void bindIdAndFans() {
        if (user != null) {
            // The label shows the erban number, which is also what copyErbanNo puts on the
            // clipboard, not the uid.
            tvId.setText("ID: " + user.getErbanNo());
            // fansNum is reset here on every rebind, discarding any local change made by the
            // praise callbacks.
            fansNum = (int) user.getFansNum();
            tvFansNum.setText("粉丝: " + user.getFansNum());
        }
    }

    private void bindLevels() {
        // 调用 levelInfo.setVipLeve(), levelInfo.setWealthLeve() 等方法
        if (user != null) {
            levelInfo.setVisibility(View.VISIBLE);
            levelInfo.setVipLeve(user.getVipUrl());
            levelInfo.setWealthLeve(user.getExperLevel());
            levelInfo.setCharmLeve(user.getCharmLevel());

            // The fans badge is only set when the info object exists; nothing on the level view is
            // cleared when it is absent.
            SoloFansUserInfo fansUserInfo = user.getSoloFansUserInfo();
            if (fansUserInfo != null) {
                levelInfo.setFansInfo(fansUserInfo.getPicUrl(), fansUserInfo.getFansNick());
            }
        }
    }

    private void bindUserDesc() {
        UserInfo userInfo = user;
        if (userInfo != null) {
            if (StringUtils.isNotEmpty(user.getUserDesc())) {
                tvBrief.setText(user.getUserDesc());
                tvBrief.setVisibility(View.VISIBLE);
            } else {
                tvBrief.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The whole section is shown when either title is non-empty, and each label then toggles on
     * its own title, not its URL. Example: a union title "A" with an empty room title shows the
     * family label and hides the guild label.
     */
    private void bindUnionBrand() {
        UserInfo userInfo = user;
        if (userInfo != null) {
            if (userInfo.getUnionLevelBrand() != null && (StringUtils.isNotEmpty(userInfo.getUnionLevelBrand().getUnionBrandTitle()) || StringUtils.isNotEmpty(userInfo.getUnionLevelBrand().getRoomBrandTitle()))) {
                tvTxt1.setVisibility(View.VISIBLE);
                includeFour.setVisibility(View.VISIBLE);
                if (StringUtils.isNotEmpty(userInfo.getUnionLevelBrand().getUnionBrandTitle())) {
                    rlLabelFamily.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(context, user.getUnionLevelBrand().getUnionBrandUrl(), ivLabelFamily);
                    tvUnionBrand.setText(user.getUnionLevelBrand().getUnionBrandTitle());
                } else {
                    rlLabelFamily.setVisibility(View.GONE);
                }
                if (StringUtils.isNotEmpty(userInfo.getUnionLevelBrand().getRoomBrandTitle())) {
                    rlLabelGuild.setVisibility(View.VISIBLE);
                    ImageLoader.displayUrl(context, user.getUnionLevelBrand().getRoomBrandUrl(), ivLabelGuild);
                    tvRoomBrand.setText(user.getUnionLevelBrand().getRoomBrandTitle());
                } else {
                    rlLabelGuild.setVisibility(View.GONE);
                }

            } else {
                tvTxt1.setVisibility(View.GONE);
                includeFour.setVisibility(View.GONE);
            }
        }
    }

    private void bindCertTags() {
        UserInfo userInfo = user;
        if (userInfo != null) {
            if (!ListUtils.isEmpty(userInfo.getCertTagList())) {
                tvTxt2.setVisibility(View.VISIBLE);
                rvOfficial.setVisibility(View.VISIBLE);
                // Binding runs again from onRequestUserInfo, so this guard stops a second 4dp
                // spacing decoration from stacking on the same list.
                if (rvOfficial.getItemDecorationCount() == 0) {
                    rvOfficial.addItemDecoration(new EdgeSpacingDecoration(DensityUtil.dip2px(context, 4.0F)));
                }
                rvOfficial.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
                RealmList<CertTagVO> certTagList = user.getCertTagList();
                CertTagAdapter mCertTagAdapter = new CertTagAdapter();
                // showCertTagDialog ignores the tag type and opens a LabelDetailsDialog for the
                // tapped tag's popUrl.
                mCertTagAdapter.setListener((type, popUrl) ->
                        showCertTagDialog(type, popUrl)
                );
                mCertTagAdapter.addCertTags(certTagList, context);
                rvOfficial.setAdapter(mCertTagAdapter);
            } else {
                tvTxt2.setVisibility(View.GONE);
                rvOfficial.setVisibility(View.GONE);
            }
        }
    }

    private void showCertTagDialog(int type, String popUrl) {
        new LabelDetailsDialog(context, popUrl).show();
    }

    /**
     * Viewing yourself hides every action, including the go-to-room button. Otherwise the hide
     * flags choose the visibility and an async praise-state query is sent, whose answer sets the
     * follow icon through onIsLiked. Each rebind sends that query again.
     */
    private void bindActionButtons() {
        if (currentUid == targetUid) {
            // ivGo is only changed in this branch; for other users it keeps whatever visibility
            // the layout gives it.
            ivGo.setVisibility(View.GONE);
            ivFollow.setVisibility(View.GONE);
            ivChat.setVisibility(View.GONE);
            ivZone.setVisibility(View.GONE);
            ivGift.setVisibility(View.GONE);
        } else {
            ivFollow.setVisibility(hideFollow ? View.GONE : View.VISIBLE);
            ivChat.setVisibility(hideChat ? View.GONE : View.VISIBLE);
            ivZone.setVisibility(hideZone ? View.GONE : View.VISIBLE);
            ivGift.setVisibility(hideGift ? View.GONE : View.VISIBLE);
            CoreManager.getCore(IPraiseCore.class)
                    .isPraised(currentUid, targetUid);
        }
    }

    /**
     * A pretty erban number turns on the name shine and the born animation; without one the
     * animation view is removed.
     */
    private void bindBornSvga() {
        if (user == null) return;
        tvNick.setShine(user.isHasPrettyErbanNo());
        if (user.isHasPrettyErbanNo()) {
            svgaBeautBorn.setVisibility(View.VISIBLE);
            playBornAnimation();
        } else {
            svgaBeautBorn.setVisibility(View.GONE);
        }
    }

    private void playBornAnimation() {
        this.svgaBeautBorn.setSvgaPath("beaut_born.svga");
    }

    /**
     * currentUid must be read before bindActionButtons compares it with targetUid. The cached user
     * may be null; every binder checks for that and leaves the layout defaults until
     * onRequestUserInfo delivers data. The medal section is not bound here, so medals only appear
     * after that callback.
     */
    private void loadData() {
        user = CoreManager.getCore(IUserCore.class)
                .getCacheUserInfoByUid(targetUid, true);
        currentUid = CoreManager.getCore(IAuthCore.class)
                .getCurrentUid();
        bindActionButtons();
        bindAvatar();
        bindNickAndSex();
        bindBornSvga();
        bindIdAndFans();
        bindLevels();
        bindUserDesc();
        bindUnionBrand();
        bindCertTags();
        bindGiftBook();
        bindCardBackground();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering before loadData lets the answer to the isPraised query sent during binding
        // reach onIsLiked on this instance.
        CoreManager.addClient(this);
        this.setContentView(R.layout.layout_newuserinfo_dialog);
        this.setCancelable(true);
        this.setCanceledOnTouchOutside(true);
        this.setupWindow();
        // findViews must run before setClickListeners and loadData, since both use the view fields
        // it fills.
        findViews();
        setClickListeners();
        loadData();
    }

    /**
     * Every listener here is a ThrottledClickListener700, so repeated quick taps collapse into one
     * call of onThrottledClick.
     */
    private void setClickListeners() {
        ivFollow.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                UserProfileDialog.this.togglePraise();
            }
        });

        ivChat.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                UserProfileDialog.this.startChat();
            }
        });
        ivZone.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (user != null) {
                    NewUserinfoActivity.start(UserProfileDialog.this.getContext(), user.getUid());
                    UserProfileDialog.this.dismiss();
                }
            }
        });
        ivGift.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                UserProfileDialog.this.showGiftPanel();
            }
        });
        ivLabelGuild.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Opens the room from the user's union brand, then dismisses so the card does not
                // stay over the room.
                if (UserProfileDialog.this.user.getUnionLevelBrand() != null) {
                    RoomNavigator.enterRoomWithMode(UserProfileDialog.this.context, UserProfileDialog.this.user.getUnionLevelBrand().getRoomUid(), 0, 1);
                    UserProfileDialog.this.dismiss();
                }
            }
        });
        ivLabelFamily.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (UserProfileDialog.this.user != null && UserProfileDialog.this.user.getUnionLevelBrand() != null) {
                    // The family page address is WebUrl.GUILD_FAMILY with the union id appended.
                    CommonWebViewActivity.start(UserProfileDialog.this.context, WebUrl.GUILD_FAMILY + UserProfileDialog.this.user.getUnionLevelBrand().getUnionId());
                    UserProfileDialog.this.dismiss();
                }
            }
        });
        ivGo.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (user != null) {
                    long uid = user.getUid();
                    // This only asks for the user's room; the answer arrives in onGetUserRoom,
                    // which navigates and dismisses, so the card stays open meanwhile.
                    CoreManager.getCore(IRoomCore.class).getUserRoom(uid);
                }
            }
        });
        avatar.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                if (UserProfileDialog.this.user != null) {
                    NewUserinfoActivity.start(UserProfileDialog.this.getContext(), UserProfileDialog.this.user.getUid());
                    UserProfileDialog.this.dismiss();
                }
            }
        });
        tvId.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                UserProfileDialog.this.copyErbanNo();
            }
        });
        giftHandbookLayout.setOnClickListener(new ThrottledClickListener700() {

            @Override
            public void onThrottledClick(View v) {
                // The handbook object is stored in the static Constants field before
                // GiftGuideActivity starts, alongside the count, rank and trend passed as
                // arguments.
                Constants.giftBookLevelVO = user.getGiftBookLevelVO();
                GiftGuideActivity.start(context, user.getUid(), user.getGiftBookLevelVO().getCurrentNum(), user.getGiftBookLevelVO().getGiftBookRank(), user.getGiftBookLevelVO().getGiftBookRankTrend());
                UserProfileDialog.this.dismiss();
            }
        });

    }

    /**
     * A chat with yourself is refused silently. When the user is already in the NIM cache the
     * session opens at once; otherwise it is fetched remotely and only code 200 opens the session,
     * any other code shows a network toast. A null user also gets that toast.
     */
    private void startChat() {
        if (user != null) {
            if (CoreManager.getCore(IAuthCore.class).getCurrentUid() == user.getUid()) {
                return;
            }
            NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(String.valueOf(user.getUid()));
            if (userInfo != null) {
                NimUIKit.startP2PSession(context, String.valueOf(targetUid));
            } else {
                NimUserInfoCache.getInstance().getUserInfoFromRemote(String.valueOf(user.getUid()), new RequestCallbackWrapper<NimUserInfo>() {
                    @Override
                    public void onResult(int code, NimUserInfo result, Throwable exception) {
                        if (code == 200) {
                            NimUIKit.startP2PSession(context, String.valueOf(targetUid));
                        } else {
                            ToastUtil.show(getContext().getString(R.string.plase_network_error));
                        }
                    }
                });
            }
        } else {
            ToastUtil.show(getContext().getString(R.string.plase_network_error));
        }
        // The dialog closes right away on every path, before any remote lookup answers; the
        // callback then opens the session through the kept context.
        this.dismiss();
    }

    /**
     * praised is not flipped here; onPraise or onCanceledPraise flip it when the core answers, so
     * until then further taps send the same request again.
     */
    private void togglePraise() {
        if (user == null) {
            return;
        }
        if (praised) {
            CoreManager.getCore(IPraiseCore.class)
                    .cancelPraise(user.getUid(), true);
        } else {
            CoreManager.getCore(IPraiseCore.class)
                    .praise(user.getUid());
        }
    }

    private void showGiftPanel() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Gifting needs both the loaded user and a current room; otherwise the tap does nothing.
        if (user == null || roomInfo == null) return;

        GiftDialog giftDialog = new GiftDialog(context, user.getUid(), user.getNick(), user.getAvatar(), roomInfo.getUid() + "");
        // Each send path reads the current room again when it fires instead of reusing roomInfo,
        // so a send made after leaving the room is dropped.
        giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int count, int tabType) {
                RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
                if (room == null) return;
                CoreManager.getCore(IGiftCore.class).sendRoomGift(giftInfo.getIsExcluGift(), giftInfo.getGiftId(), targetUid, room.getUid(), count, giftInfo.getGoldPrice(), tabType);
            }

            @Override
            public void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> userSelected, int count, int tabType) {
                RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
                if (room == null) {
                    return;
                }
                // Converts the selected mic members into the uid list the multi-target send needs;
                // an empty selection gives an empty list.
                List<Long> targetUids = new ArrayList<>();
                for (int i = 0; i < userSelected.size(); i++) {
                    targetUids.add(userSelected.get(i).getUid());
                }
                CoreManager.getCore(IGiftCore.class).sendRoomMultiGift(giftInfo.getIsExcluGift(), giftInfo.getGiftId(), targetUids, room.getUid(), count, giftInfo.getGoldPrice(), tabType);
            }

            @Override
            public void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> userSelected, int tabType, int count, int boxType) {
                if (giftInfo == null) {
                    return;
                }
                RoomInfo room = AvRoomDataManager.get().mCurrentRoomInfo;
                if (room == null) {
                    return;
                }
                //房间人员选择
                List<Long> targetUids = new ArrayList<>();
                for (int i = 0; i < userSelected.size(); i++) {
                    targetUids.add(userSelected.get(i).getUid());
                }
                CoreManager.getCore(IGiftCore.class).sendRoomGiftBoxGift(giftInfo.getGiftId(), targetUids, room.getUid(), count, boxType);
            }

            @Override
            public void onRechargeBtnClick() {
                WalletActivity.start(UserProfileDialog.this.context);
            }

            @Override
            public void receiveNewUserGift() {
                // The listener passes itself to GiftHelper to handle the new-user gift.
                GiftHelper.handleGift(this);
            }
        });
        giftDialog.show();
        // This card closes as soon as the gift dialog is shown; from then on the gift dialog's
        // listener alone handles the sends.
        this.dismiss();
    }

    private void copyErbanNo() {
        if (user == null) {
            ToastUtil.show(getContext().getString(R.string.failed_to_copy_user_id));
        } else {
            // The copied text is the erban number, not the uid.
            ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip's label reuses the success string; the copied text is the erban number as a
            // decimal string.
            ClipData mClipData = ClipData.newPlainText(getContext().getString(R.string.user_id_copy_succeeded), String.valueOf(user.getErbanNo()));
            cm.setPrimaryClip(mClipData);
            ToastUtil.show(getContext().getString(R.string.user_id_copy_succeeded));
        }
    }

    /**
     * Syncs praised and the follow icon with the server's answer: the selected icon when liked,
     * the normal icon when not.
     */
    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onIsLiked(Boolean isLike, long userId) {
        praised = isLike ? true : false;
        if (isLike) {
            ivFollow.setImageResource(R.mipmap.ic_room_ziliao_guanzhu_s);
        } else {
            ivFollow.setImageResource(R.mipmap.ic_room_ziliao_guanzhu_n);
        }
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onPraise(long userId) {
        this.praised = true;
        this.ivFollow.setImageResource(R.mipmap.ic_room_ziliao_guanzhu_s);
        // The fan count is adjusted locally, e.g. 10 becomes 11, and the label is rewritten from
        // fansNum.
        fansNum++;
        this.tvFansNum.setText("粉丝: " + fansNum);
        ToastUtil.show(getContext().getString(R.string.fan_success));
    }

    @CoreClient(coreClientClass = IPraiseClient.class)
    public void onCanceledPraise(long userId, boolean isSucc) {
        this.praised = false;
        this.ivFollow.setImageResource(R.mipmap.ic_room_ziliao_guanzhu_n);
        // The count never goes below zero: a cancel at 0 leaves the label at 0.
        if (fansNum > 0) {
            fansNum--;
        }
        this.tvFansNum.setText("粉丝: " + fansNum);
    }

    @CoreClient(coreClientClass = IRoomCoreClient.class)
    public void onGetUserRoom(RoomInfo roomInfo) {
        // A null room or a uid of 0 or less means the user is not in a room; a long toast shows
        // and the card stays open.
        if (roomInfo == null || roomInfo.getUid() <= 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.not_in_the_room), Toast.LENGTH_LONG).show();
        } else {
            // Game type 0 enters a normal room and 1, 2 or 3 opens the game activity; any other
            // type opens nothing but still dismisses the card.
            if (roomInfo.getSudGameType() == 0) {
                RoomNavigator.enterRoomWithMode(getContext(), roomInfo.getUid(), 0, 1);
            } else if (roomInfo.getSudGameType() == 1 || roomInfo.getSudGameType() == 2 || roomInfo.getSudGameType() == 3) {
                QuikStartGameActivity.launch(getContext(), roomInfo.getUid());
            }
            dismiss();
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {
        // User info for any other uid is ignored; a match replaces user and rebinds every section,
        // including medals, which loadData skips.
        if (userInfo.getUid() == targetUid) {
            user = userInfo;
            bindActionButtons();
            bindAvatar();
            bindNickAndSex();
            bindBornSvga();
            bindIdAndFans();
            bindLevels();
            bindUserDesc();
            bindUnionBrand();
            bindCertTags();
            bindMedalSection();
            bindGiftBook();
            bindCardBackground();
        }
    }

    private void bindMedalSection() {
        UserInfo userInfo = user;
        if (userInfo != null) {
            // The medal layout is hidden only when both lists are empty and is never set back to
            // visible here, so it depends on its layout default.
            if (ListUtils.isEmpty(userInfo.getMedalMemoryList())
                    && ListUtils.isEmpty(userInfo.getMedalList())) {
                wearMedalLayout.setVisibility(View.GONE);
            } else {
                setupMedalList();
            }
        }
    }

    /**
     * super.dismiss() runs first, then any running SVGA animation is stopped and cleared; an
     * exception anywhere is printed, not rethrown.
     */
    @Override
    public void dismiss() {
        try {
            super.dismiss();
            if (this.svgaHeadwear != null && this.svgaHeadwear.isAnimating()) {
                this.svgaHeadwear.stopAnimation();
                this.svgaHeadwear.clearAnimation();
            }
            if (this.svgaBeautBorn != null && this.svgaBeautBorn.isAnimating()) {
                this.svgaBeautBorn.stopAnimation();
                this.svgaBeautBorn.clearAnimation();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with addClient in onCreate, so callbacks stop reaching this instance once its
        // window is gone.
        CoreManager.removeClient(this);
    }

    /**
     * The handbook block shows only when the level object exists, with the level name plus a
     * suffix and the count of lit gifts.
     */
    public void bindGiftBook() {
        if (user != null) {
            if (user.getGiftBookLevelVO() != null) {
                giftHandbookLayout.setVisibility(View.VISIBLE);
                ImageLoader.displayUrl(getContext(), user.getGiftBookLevelVO().getLevelIcon(), ivPic);
                tvHandbookName.setText(user.getGiftBookLevelVO().getLevelName() + " 級圖鑒");
                tvGiftNum.setText("已點亮 " + user.getGiftBookLevelVO().getCurrentNum() + " 款禮物");
            } else {
                giftHandbookLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns this for chaining; because bindActionButtons reads hideGift during onCreate, it must
     * be called before show() to affect the first bind.
     */
    public UserProfileDialog setHideGiftButton(boolean isHideGiftButton) {
        this.hideGift = isHideGiftButton;
        return this;
    }

}
