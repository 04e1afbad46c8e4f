/*
 * Shows a full-screen bottom panel where the user picks a gift from paged grids on four tabs
 * (regular, backpack, CP and exclusive), picks a quantity and one or more recipients, and hands
 * the send request to a GiftActionListener. The constructor builds the recipient list, either one
 * target user or the current mic queue. onCreate binds the views, registers the dialog with
 * CoreManager and starts the gift, backpack, exclusive-gift and wallet requests; the @CoreClient
 * methods react to the resulting events by reloading lists from the cores and redrawing. Each tab
 * change goes through showGiftTab, which rebuilds the ViewPager pages with setupGiftPages.
 * Selection is tracked through currentPage, lastPageIndex, lastGiftPosition, selectedGiftId and
 * giftCount, which the click, page and refresh handlers all read and write.
 */
package com.lorlarel.xbd.ui.room.gift;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import app.ui.presenter.ThrottledClickListener;
import app.util.ListUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.opensource.svgaplayer.SVGAImageView;
import com.pelridor.xchat_core.DemoCache;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.bean.IMChatRoomMember;
import com.pelridor.xchat_core.bean.RoomQueueInfo;
import com.pelridor.xchat_core.gift.GiftBackPackInfo;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.gift.IGiftCore;
import com.pelridor.xchat_core.gift.IGiftCoreClient;
import com.pelridor.xchat_core.gift.TimelinessGiftInfo;
import com.pelridor.xchat_core.im.avroom.IAVRoomCore;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.DianDianCoinInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.room.queue.bean.MicMemberInfo;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.DrawableUtil;
import com.pelridor.xchat_framework.util.util.DisplayUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.StringParser;
import com.pelridor.xchat_framework.util.util.StringUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.room.gift.adapter.GiftAdapter;
import com.lorlarel.xbd.ui.room.gift.adapter.GiftAvatarAdapter;
import com.lorlarel.xbd.ui.room.gift.widget.PageIndicatorView;
import com.lorlarel.xbd.ui.room.widget.dialog.UserProfileDialog;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import com.pelridor.xchat_framework.util.util.DensityUtil;
import app.common.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import app.logging.AppLog;

import org.json.JSONObject;

import app.pager.ViewListPagerAdapter;

import popup.NumberPickerDialog;

/**
 * The dialog is its own listener for view clicks, gift-grid item clicks, page changes, avatar
 * selection changes and tab changes, so one instance routes every event from its views.
 */
public class GiftDialog extends Dialog implements
        View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
        ViewPager.OnPageChangeListener, GiftAvatarAdapter.OnSelectionListener, RadioGroup.OnCheckedChangeListener {
    /**
     * Number of columns in each page grid; with pages of 8 gifts this gives two rows of four.
     */
    private final int gridSpanCount = 4;
    private TextView allText, emptyMsgText, sendMsgText;
    /**
     * Shows giftCount; setGiftNumber and onPageSelected keep its text in step.
     */
    private TextView numberText; // 选择礼物个数
    private TextView sendButton;
    private TextView manText;
    private RecyclerView avatarList;
    private GiftAvatarAdapter avatarAdapter;
    /**
     * Room id as text. Null or empty means there is no room, which blocks exclusive-tab and
     * speak-gift sends and leaves timeliness gifts out of the lists; when not empty it is passed
     * to Long.parseLong.
     */
    private String roomUid;
    private ImageView giftBagImage;
    private ConstraintLayout tipsLayout;
    private ImageView tipsSkipImage;
    /**
     * Read in bindViews during onCreate, so setTipsEnabled only has an effect when called before
     * the dialog is first shown.
     */
    private boolean tipsEnabled;

    /**
     * 是否为单聊模式（不显示麦位信息）
     */
    private boolean singleMode;

    private TextView goldText;
    private ViewPager viewPager;
    private PageIndicatorView pageIndicator;
    private ImageView ixraLorImage;
    private TextView infoText;
    //所有麦的人
    private FrameLayout allMicLayout;

    private RelativeLayout toManLayout, singlePeopleLayout;
    /**
     * The user the dialog was opened for. A value above 0 preselects that member in the avatar
     * list, is the recipient of single-mode sends and is the fallback for the profile button.
     */
    private long targetUid;
    private ImageView avatarImage;
    private TextView nameText;

    //麦上的人
    private List<MicMemberInfo> micMembers;

    private CheckBox allCheckBox;
    /**
     * The member object matching targetUid. refreshMemberView finds it with indexOf to show its
     * nick, so it must be the same instance that sits in micMembers.
     */
    private MicMemberInfo currentMember;
    /**
     * One adapter per ViewPager page, indexed by page number. setupGiftPages replaces the array on
     * every rebuild, so indexes from an earlier build are only valid until the next one.
     */
    private GiftAdapter[] giftAdapters;
    /**
     * Id of the gift last touched by setGiftSelected. setupGiftPages looks for it to restore the
     * choice after a rebuild or a tab change.
     */
    private int selectedGiftId;
    /**
     * The gift read from the grid by the last send or quantity tap, or set by updatePageIndicator.
     * setGiftSelected compares against it to decide whether the quantity goes back to 1.
     */
    private GiftInfo selectedGift;
    /**
     * Quantity to send. It starts at 1 and returns to 1 on page change, when a different gift is
     * chosen, and whenever a box gift is shown as selected.
     */
    private int giftCount = 1;
    /**
     * Holds one of the TAB_ codes. It decides how lists are filtered, how adapters are built,
     * which list refreshFreeGift reloads, and which checks sendSelectedGift applies.
     */
    private int giftType = TAB_GIFT;  //默认是礼物
    private SVGAImageView flashImage;

    private List<GiftInfo> commonGiftList;//普通礼物
    private List<GiftInfo> zhaunShuGiftInfo;
    private List<GiftInfo> cpGiftList;//cp礼物
    private List<GiftInfo> giftsBackPack;//背包礼物

    /**
     * Read in onRequestGiftList2; its gifts of type 2 or 6 are put at the front of the common or
     * CP list while inside a room.
     */
    private TimelinessGiftInfo timelinessGift;

    private RadioGroup tabGroup;
    private TextView rechargeButton;
    private NumberPickerDialog numberDialog;
    private RelativeLayout headerLayout;
    private CustomRelativeLayoutView giftContainer;

    /**
     * Index of the page the ViewPager shows. setupGiftPages sets it to 0 and onPageSelected moves
     * it, and getSelectedGift and refreshGiftAdapter look only at this page.
     */
    private int currentPage = 1;
    /**
     * Page of the gift to select after a rebuild, found by setupGiftPages while it scans for
     * selectedGiftId.
     */
    private int pageIndex;
    /**
     * Position within that page of the gift to select. It is 0 when the remembered gift is not
     * found, in which case the first gift is chosen.
     */
    private int giftIndex;
    /**
     * Page of the currently highlighted cell, or -1 when none. selectGiftItem, onCheckedChanged
     * and dismiss use it with lastGiftPosition to clear that cell's flag.
     */
    private int lastPageIndex = -1;
    /**
     * Position of the highlighted cell within lastPageIndex, or -1 when none.
     */
    private int lastGiftPosition = -1;
    /**
     * Copy of giftCount taken at the start of setupGiftPages. It is restored when the remembered
     * gift turns up again, because the scan calls setGiftNumber(1) for gifts seen before the
     * match.
     */
    private int savedNumber;//保存记录输入框数量
    private Context context;
    private LinearLayout emptyLayout;
    /**
     * Receives the send, recharge and new-user-gift requests. While it is null, the send button
     * does nothing and recharge only dismisses.
     */
    private GiftActionListener listener;


    /**
     * Single-mode shortcut: the only recipient is the given user.
     */
    public GiftDialog(final Context context, long uid, String uName, String uAvatar, String roomUid) {
        this(context, uid, uName, uAvatar,true, roomUid);
    }

    /**
     * singleMode picks the recipient source once, here; later calls to setSingleMode do not
     * rebuild micMembers.
     */
    public GiftDialog(final Context context, long uid, String uName, String uAvatar,boolean singleMode, String roomUid) {
        super(context, R.style.GiftBottomSheetDialog);
        targetUid = uid;
        this.context = context;
        this.roomUid = roomUid;
        this.singleMode = singleMode;
        // 根据模式决定加载麦位数据还是单聊数据
        if (singleMode) {
            // Single mode: micMembers becomes a one-entry list for uid, and currentMember points
            // at that entry.
            addSingleTargetMember(uid, uName, uAvatar);
        } else {
            // Room mode: micMembers is filled from the shared mic queue, with the room owner first
            // when they are not seated.
            loadMicMembers();
        }
    }

    /**
     * 从麦位队列加载麦位成员列表
     */
    private void loadMicMembers() {
        // Shared queue of the room, keyed by mic position. The loop below walks it in key order
        // through keyAt.
        SparseArray<RoomQueueInfo> mMicQueueMemberMap = AvRoomDataManager.get().mMicQueueMemberMap;
        List<MicMemberInfo> infos = new ArrayList<>();
        // isRoomOwnerOnMic also returns true when the owner is unknown, so an owner entry is only
        // made for a known owner who holds no seat.
        boolean ownerOnMic = isRoomOwnerOnMic(mMicQueueMemberMap);
        //如果房主不在麦上
        if (!ownerOnMic) {
            // The owner goes in first so they head the avatar list even when they have no seat.
            UserInfo roomOwner = CoreManager.getCore(IAVRoomCore.class).getRoomOwner();
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            //标记为房主
            micMemberInfo.setRoomOwnner(true);
            //设置相关属性
            micMemberInfo.setNick(roomOwner.getNick());
            micMemberInfo.setAvatar(roomOwner.getAvatar());
            // -1 marks an owner entry that has no seat; seated members get their queue key
            // instead.
            micMemberInfo.setMicPosition(-1);
            micMemberInfo.setUid(roomOwner.getUid());
            infos.add(micMemberInfo);
        }

        // Each queue entry becomes one MicMemberInfo, unless one of the checks below skips it.
        for (int i = 0; i < mMicQueueMemberMap.size(); i++) {
            MicMemberInfo micMemberInfo = new MicMemberInfo();
            IMChatRoomMember data = mMicQueueMemberMap.get(mMicQueueMemberMap.keyAt(i)).mChatRoomMember;
            // A seat with no chat-room member is empty and contributes no recipient.
            if (data == null) {
                continue;
            }
            String account = data.getAccount();
            AppLog.debug("checkHasOwner", account + "   dd");
            // Members missing an account, nick or avatar are dropped, so they cannot be selected
            // or sent to.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(data.getNick()) || TextUtils.isEmpty(data.getAvatar())) {
                continue;
            }
            // Accounts for which AvRoomDataManager.isOwner holds are never offered as recipients.
            if (AvRoomDataManager.get().isOwner(account)) {
                continue;
            }
            // Keeps the very object that is filled in and added below, so indexOf in
            // refreshMemberView can find it. If this member was skipped above, currentMember stays
            // null or keeps its previous value.
            if (targetUid > 0 && String.valueOf(targetUid).equals(account))
                currentMember = micMemberInfo;

            // A seated room owner keeps the owner flag that the unseated owner entry above also
            // gets.
            if (AvRoomDataManager.get().isRoomOwner(account)) {
                micMemberInfo.setRoomOwnner(true);
            }
            micMemberInfo.setNick(data.getNick());
            micMemberInfo.setAvatar(data.getAvatar());
            // The queue key is the mic position, for example key 3 gives mic position 3.
            micMemberInfo.setMicPosition(mMicQueueMemberMap.keyAt(i));
            // The account string is parsed back into the numeric uid used for sends and for
            // matching targetUid.
            micMemberInfo.setUid(StringParser.toLong(account));
            infos.add(micMemberInfo);
        }
        micMembers = infos;
    }

    /**
     * 添加单个目标成员（用于单聊模式）
     */
    private void addSingleTargetMember(long uid, String uName, String uAvatar) {
        // Creates the list on first use so the entry below has somewhere to go.
        if (micMembers == null) {
            micMembers = new ArrayList<>();
        }
        // Tries the user cache without and then with the second flag set. If both return null, a
        // bare UserInfo built from the passed name and avatar is used, so the entry always has
        // some nick and avatar source.
        UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid, false);
        if(cacheUserInfoByUid == null){
            cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(uid, true);
        }
        if(cacheUserInfoByUid == null) {
            cacheUserInfoByUid = new UserInfo();
            cacheUserInfoByUid.setNick(uName);
            cacheUserInfoByUid.setAvatar(uAvatar);
        }

        MicMemberInfo micMemberInfo = new MicMemberInfo();
        micMemberInfo.setAvatar(cacheUserInfoByUid.getAvatar());
        micMemberInfo.setNick(cacheUserInfoByUid.getNick());
        // The uid comes from the argument, not from the cached record, so the recipient is always
        // the requested user.
        micMemberInfo.setUid(uid);
        // Marks the one single-mode entry as the current member.
        currentMember = micMemberInfo;

        micMembers.add(micMemberInfo);
    }

    /**
     * 关闭引导并领取新用户礼物
     */
    private void claimNewUserGift() {
        // Hides the guide and turns outside-touch cancel back on; bindViews turned it off while
        // the guide was shown.
        tipsLayout.setVisibility(View.GONE);
        setCanceledOnTouchOutside(true);
        try {
            // The guide flags are stored as one JSON string under the search_tips_user preference
            // key.
            JSONObject searchTipsJsonObject = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(getContext(), "search_tips_user", "")));
            if (searchTipsJsonObject != null && searchTipsJsonObject.length() > 0) {
                // The flag is only cleared when the key is already present. Setting it to false
                // stops bindViews from showing the guide again.
                if (searchTipsJsonObject.has("room_giftdialog_tips")) {
                    String room_giftdialog_tips = "room_giftdialog_tips";
                    searchTipsJsonObject.put(room_giftdialog_tips, false);
                    PreferenceUtils.put(getContext(), "search_tips_user", searchTipsJsonObject.toString());
                }
            }
        } catch (Exception e) {
            // Any failure reading or writing the preference is rethrown unchecked and stops the
            // claim before the toast and the listener call.
            throw new RuntimeException(e);
        }
        ToastUtil.show("現在選擇你喜歡的主播送ta禮物吧！");
        AppLog.log("礼物领取接口");
        // Without a listener the guide closes but no gift request is made.
        if (listener != null) {
            AppLog.log("礼物领取接口-调用接口");
            listener.receiveNewUserGift();
        }
    }


    /**
     * 将礼物列表按每页8个分页
     */
    private List<List<GiftInfo>> splitIntoPages(List<GiftInfo> data) {
        // Cuts the list into pages of up to 8 in order. For example, 19 gifts give pages of 8, 8
        // and 3. An empty list gives no pages, because the final add only runs on the last
        // element.
        List<List<GiftInfo>> result = new ArrayList<>();
        List<GiftInfo> currentPage = new ArrayList<>();
        int pageIndex = 0;
        int pageSize = 8;
        for (int i = 0; i < data.size(); i++) {
            // A full page is closed only when the next gift arrives, so a list of exactly 16 gives
            // two pages and no empty third one.
            if (pageIndex >= pageSize) {
                result.add(currentPage);
                currentPage = new ArrayList<>();
                pageIndex = 0;
            }
            currentPage.add(data.get(i));
            pageIndex++;
            // The last gift closes the current page, whether it is full or partial.
            if (i == data.size() - 1) {//最后一个了
                result.add(currentPage);
            }
        }
        return result;
    }


    /**
     * 刷新礼物列表数据
     */
    private void refreshGiftAdapter(List<GiftInfo> data) {
        // Applies the same filter as setupGiftPages (isShow == 1, except on the backpack and
        // exclusive tabs), re-splits the list and replaces only the data of the page on screen;
        // other pages keep their old data.
        List<GiftInfo> newData = new ArrayList<>();
        if (giftType != TAB_BACKPACK && giftType != TAB_CP_EXCLUSIVE) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getIsShow() == 1) {
                    newData.add(data.get(i));
                }
            }
        } else {
            newData = data;
        }
        // Page boundaries are recomputed from the new list. If the list shrank so that currentPage
        // no longer exists, only an error is logged.
        List<List<GiftInfo>> listNews = splitIntoPages(newData);
        if (giftAdapters != null) {
            BaseQuickAdapter adapterNew = giftAdapters[currentPage];
            if (adapterNew != null) {
                if (currentPage < listNews.size()) {
                    adapterNew.setNewData(listNews.get(currentPage));
                    Log.i("GiftDialog", "gift refresh succeed!");
                } else {
                    Log.e("GiftDialog", "gift refresh fail! ArrayIndexOutOfBoundsException!");
                }

            } else {
                Log.e("GiftDialog", "gift refresh fail! giftAdapter is null");
            }
        } else {
            Log.e("GiftDialog", "gift refresh fail! adapterNews is null");
        }
    }

    /**
     * 发送礼物
     */
    private void sendSelectedGift() {
        // The gift is read from the page on screen, and the recipient pre-scan below decides
        // whether the "choose a member" prompt is needed.
        selectedGift = getSelectedGift();
        boolean isSelectMember = false;
        for (int i = 0; i < micMembers.size(); i++) {
            if (micMembers.get(i).isSelect()) {
                isSelectMember = true;
                break;
            }
        }

        // Without a selected gift on the current page, the user is prompted and nothing is sent.
        if (selectedGift == null) {
            ToastUtil.show(getContext().getString(R.string.plase_sendgift));
            return;
        }

        // Box gifts (isBoxGift 2) go one at a time; updateIxraLorVisibility already forces the
        // count to 1 when such a gift is selected.
        if (selectedGift.getIsBoxGift() == 2 && giftCount > 1) {
            ToastUtil.show(getContext().getString(R.string.box_givenaway));
            return;
        }
        // A backpack gift needs at least giftCount pieces in the purse. For example, 3 pieces with
        // giftCount 10 is refused.
        if (selectedGift != null && giftType == TAB_BACKPACK && selectedGift.getUserGiftPurseNum() < giftCount) {
            ToastUtil.show(getContext().getString(R.string.backpack_gifts));
            return;
        }
        // Exclusive-tab gifts need a room id.
        if (giftType == TAB_CP_EXCLUSIVE && StringUtils.isEmpty(roomUid)) {
            ToastUtil.show(getContext().getString(R.string.txt_zhuanshuliwuzhinengzaifangjianzengsong));
            return;
        }
        // Every send path below goes through the listener, so nothing is sent when it is null.
        if (listener != null) {
            // Single-recipient path. Box gifts go through onSendGiftBoxBtnClick with micMembers
            // (the single entry), count 1 and type 3. Speak gifts (isBoxGift 6) open
            // SpeakGiftDialog, passing giftType as the mic position, and close this dialog.
            // Everything else goes to targetUid with giftCount.
            if (targetUid > 0 && singleMode) {
                if (selectedGift.getIsBoxGift() == 2) {
                    listener.onSendGiftBoxBtnClick(selectedGift, micMembers, 1, giftType, 3);
                } else if (selectedGift.getIsBoxGift() == 6) {
                        // Speak gifts need a numeric room id; otherwise only a toast is shown.
                        if (StringUtils.isNotEmpty(roomUid)) {
                            new SpeakGiftDialog(context)
                                    .setMicMembers(micMembers)
                                    .setGift(selectedGift)
                                    .setRoomUid(Long.parseLong(roomUid))
                                    .setMicPosition(giftType)
                                    .show();
                            dismiss();
                        } else {
                            ToastUtil.show("喊話禮物需要在房間才能送出");
                        }
                } else {
                    listener.onSendGiftBtnClick(selectedGift, targetUid, giftCount, giftType);
                }
            } else if (avatarAdapter != null && !ListUtils.isEmpty(avatarAdapter.getData())) {
                // "All" is in effect only while its row is visible and the checkbox is ticked; the
                // whole micMembers list is then sent in one call.
                if (allMicLayout != null && allMicLayout.getVisibility() == View.VISIBLE && allCheckBox.isChecked()) {
                    if (selectedGift.getIsBoxGift() == 2) {
                        listener.onSendGiftBoxBtnClick(selectedGift, micMembers, 1, giftType, 3);
                    } else if (selectedGift.getIsBoxGift() == 6) {
                            if (StringUtils.isNotEmpty(roomUid)) {
                                new SpeakGiftDialog(context)
                                        .setMicMembers(micMembers)
                                        .setGift(selectedGift)
                                        .setRoomUid(Long.parseLong(roomUid))
                                        .setMicPosition(giftType)
                                        .show();
                                dismiss();
                            } else {
                                ToastUtil.show("喊話禮物需要在房間才能送出");
                            }
                    } else {
                        listener.onSendGiftBtnClick(selectedGift, micMembers, giftCount, giftType);
                    }
                } else {
                    // Without "all", each selected member is handled in list order. Box gifts are
                    // gathered into boxList and sent once after the loop, and ordinary gifts make
                    // one listener call per member.
                    List<MicMemberInfo> boxList = new ArrayList<>();
                    for (int j = 0; j < micMembers.size(); j++) {
                        if (micMembers.get(j).isSelect()) {
                            if (selectedGift.getIsBoxGift() == 2) {
                                boxList.add(micMembers.get(j));
                            } else if (selectedGift.getIsBoxGift() == 6) {
                                    // For a speak gift, this branch runs once, for the first
                                    // selected member, and passes the full micMembers list.
                                    if (StringUtils.isNotEmpty(roomUid)) {
                                        new SpeakGiftDialog(context)
                                                .setMicMembers(micMembers)
                                                .setGift(selectedGift)
                                                .setRoomUid(Long.parseLong(roomUid))
                                                .setMicPosition(giftType)
                                                .show();
                                        dismiss();
                                    } else {
                                        ToastUtil.show("喊話禮物需要在房間才能送出");
                                    }
                                    isSelectMember = true;
                                    break;
                            } else {
                                // One call per selected member. For example, 3 selected members
                                // with giftCount 10 make three calls of 10 each.
                                listener.onSendGiftBtnClick(selectedGift, micMembers.get(j).getUid(), giftCount, giftType);
                            }
                            // Records that at least one recipient was chosen, which silences the
                            // prompt below.
                            isSelectMember = true;
                        }
                    }
                    //盲盒礼物群送
                    if (boxList.size() > 0 && selectedGift != null) {
                        // All selected box-gift recipients go in a single call, with count fixed
                        // at 1 and type 3.
                        listener.onSendGiftBoxBtnClick(selectedGift, boxList, 1, giftType, 3);
                    }
                    if (!isSelectMember) {
                        // The prompt is shown only when the context is one of the two activity
                        // base types; any other context gets no message.
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).toast(getContext().getString(R.string.giving_member));
                        } else if (context instanceof BaseMvpActivity) {
                            ((BaseMvpActivity) context).toast(getContext().getString(R.string.giving_member));
                        }
                    }
                }
            } else {
                // No avatar data to send to: the user is told and the dialog closes.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).toast(getContext().getString(R.string.no_members_rightnow));
                } else if (context instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) context).toast(getContext().getString(R.string.no_members_rightnow));
                }
                dismiss();
            }
        }
    }

    /**
     * 设置dialog充满全屏
     */
    private void setFullScreen() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (wm != null) {
            wm.getDefaultDisplay().getRealMetrics(dm);
        }
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            // Both dimensions fill the parent, so the dialog's own layout covers the whole screen
            // and its layout_bg area works as the tap-to-close background.
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            getWindow().setAttributes(lp);
        }
    }


    /**
     * 更新页码指示器
     */
    private void updatePageIndicator(List<GiftInfo> data) {
        if (!ListUtils.isEmpty(data)) {
            int size = data.size();
            int pageSize = 8;//每页最多8个礼物
            // Page count is the ceiling of size / 8. For example, 17 gifts give ceil(2.125) = 3
            // dots. The list passed in is the filtered one, so the count matches the pages built.
            int pageNum = (int) Math.ceil(size / (float) pageSize);
            pageIndicator.setPageCount(pageNum);
            // When giftIndex is 0, selectedGift becomes the first gift of the whole list, and the
            // magic-box icon is then set to match that gift.
            if (giftIndex == 0) {
                selectedGift = data.get(0);
            }
            updateIxraLorVisibility(selectedGift);
        }

    }

    /**
     * 设置已选择过的礼物数量样式
     */
    private void highlightSelectedNumber() {
        TextView number1 = (TextView) numberDialog.findView(R.id.tv_number_1);
        TextView number10 = (TextView) numberDialog.findView(R.id.tv_number_10);
        TextView number66 = (TextView) numberDialog.findView(R.id.tv_number_66);
        TextView number99 = (TextView) numberDialog.findView(R.id.tv_number_99);
        TextView number199 = (TextView) numberDialog.findView(R.id.tv_number_199);
        TextView number520 = (TextView) numberDialog.findView(R.id.tv_number_520);
        TextView number1314 = (TextView) numberDialog.findView(R.id.tv_number_1314);
        // Only the preset quantities 1, 10, 66, 99, 199, 520 and 1314 have a label to colour; any
        // other count highlights nothing. resetNumberColors, reached through setGiftNumber, turns
        // all labels white again.
        switch (giftCount) {
            case 1:
                number1.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 10:
                number10.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 66:
                number66.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 99:
                number99.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 199:
                number199.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 520:
                number520.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
            case 1314:
                number1314.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
                break;
        }
    }

    /**
     * 选择礼物状态/可点击状态
     *
     * @param adapter 对应Adapter
     * @param index   当前点击position
     * @param select  为true时先清除该页所有礼物的选中状态
     */
    private void selectGiftItem(GiftAdapter adapter, int index, boolean select) {
        // Clears the previously highlighted cell by its remembered page and position. When that
        // cell is unknown or its page is gone, it falls back to clearing the whole given page if
        // select is true. It then highlights index and records currentPage as its page, so adapter
        // must be the adapter of the page on screen.
        if (adapter == null) return;
        if (lastPageIndex != -1 && lastGiftPosition != -1) {
            GiftAdapter giftAdapter = getGiftAdapter(lastPageIndex);
            if (giftAdapter != null) {
                // Clears and redraws only the one old cell instead of the whole page.
                setGiftSelected(giftAdapter, false, lastGiftPosition, true);
            } else {
                clearGiftSelection(adapter, select);
            }
        } else {
            clearGiftSelection(adapter, select);
        }
        setGiftSelected(adapter, true, index, true);
        lastPageIndex = currentPage;//此时更换为当前界面
        lastGiftPosition = index;//当前界面的index
    }

    /**
     * Sets or clears one cell's selected flag. selectedGiftId is overwritten even when clearing,
     * so after the cell is cleared it still names that gift and setupGiftPages can find it again.
     * isNotify false skips the redraw when the pages are about to be rebuilt or the dialog is
     * closing.
     */
    private void setGiftSelected(GiftAdapter adapterNew, boolean select, int index, boolean isNotify) {
        if (adapterNew != null) {
            GiftInfo giftInfo = adapterNew.getItem(index);
            if (giftInfo != null) {
                selectedGiftId = giftInfo.getGiftId();
                // Runs for clearing as well, so clearing a box gift still shows the magic-box icon
                // and sets the count to 1.
                updateIxraLorVisibility(giftInfo);
                giftInfo.setSelected(select);
                if (isNotify) {
                    adapterNew.notifyItemChanged(index);
                }
            } else {
                Log.e("GiftDialog", "Selected gift fail! giftInfo is null" + index);
            }
            // Choosing a different gift resets the quantity. For example, with gift 12 held at 99,
            // highlighting gift 15 sets the count back to 1.
            if (selectedGift != null && giftInfo != null && selectedGift.getGiftId() != giftInfo.getGiftId()) {
                //更换礼物数目为1
                setGiftNumber(1);
            }
        } else {
            AppLog.error("GiftDialog", "Selected gift fail! adapter is nullfalse   " + index);

        }
    }

    /**
     * 设置金币文字
     */
    private void updateGoldText(int resId, double num) {
        // Loads the currency icon and sizes it to 13 dp square; setCompoundDrawablesRelative only
        // draws drawables whose bounds are set.
        Drawable drawable = DrawableUtil.getDrawable(context, resId);
        drawable.setBounds(0, 0, DensityUtil.dpToPx(13.0F), DensityUtil.dpToPx(13.0F));
        goldText.setCompoundDrawablesRelative(drawable , null, null, null);
        goldText.setText(getContext().getString(R.string.gold_num_text, num));
    }

    /**
     * Box gifts (isBoxGift 2) show the magic-box icon, which links to the rules page, and set the
     * count to 1. INVISIBLE rather than GONE keeps the icon's space, so the row layout does not
     * shift.
     */
    private void updateIxraLorVisibility(GiftInfo giftInfo) {
        if (giftInfo == null) {
            return;
        }
        if (giftInfo.getIsBoxGift() == 2) {
            ixraLorImage.setVisibility(View.VISIBLE);
            setGiftNumber(1);
        } else {
            ixraLorImage.setVisibility(View.INVISIBLE);
        }
    }

    private void showGiftContainer() {
        // Swaps the empty-state panel for the gift pages; the checks avoid setting a visibility
        // that is already in place.
        if (giftContainer.getVisibility() == View.GONE) {
            giftContainer.setVisibility(View.VISIBLE);
        }
        if (emptyLayout.getVisibility() == View.VISIBLE) emptyLayout.setVisibility(View.GONE);
    }

    /**
     * The avatar list is always made visible. The "all" row is hidden in single mode or when
     * exactly one avatar exists, shown when there is no avatar data, and left as it is when there
     * are two or more avatars.
     */
    private void showAllMicLayout() {
        //显示展开的头像列表
        avatarList.setVisibility(View.VISIBLE);
        if (allMicLayout != null) {
            if (singleMode) {
                allMicLayout.setVisibility(View.GONE);
            } else if (avatarAdapter != null && !ListUtils.isEmpty(avatarAdapter.getData())) {
                if (avatarAdapter != null && avatarAdapter.getData().size() == 1) {
                    allMicLayout.setVisibility(View.GONE);
                }
            } else {
                allMicLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 在礼物数量上方弹出数量选择框
     */
    private void showNumberDialog() {
        // Shows the picker anchored to the quantity text with a -15 dp offset. Its dismiss
        // listener puts the closed-state arrow back on numberText.
        numberDialog.showAtAnchor(numberText, 1, 0, 0, DisplayUtil.dip2px(context, -15.0F));
        numberDialog.setDismissListener(() -> resetNumberArrow());
    }

    /**
     * 空背包提示界面
     */
    private void showEmptyLayout() {
        // Replaces the pages with the empty panel. Only the backpack tab sets its own message;
        // other tabs keep whatever text the panel already holds.
        if (emptyLayout.getVisibility() == View.GONE) emptyLayout.setVisibility(View.VISIBLE);
        if (giftContainer.getVisibility() == View.VISIBLE) giftContainer.setVisibility(View.GONE);
        if (giftType == TAB_BACKPACK) {
            emptyMsgText.setText(getContext().getString(R.string.gift_giftBack_empty));
        }
    }

    /**
     * 播放表情动画
     */
    private int lastFaceAnimIndex = 0;

    /**
     * Starts the face animation only when position differs from the last animated one.
     * lastFaceAnimIndex starts at 0 and stores only a position, so a tap on the last animated
     * position, on any page, starts nothing. A running animation is cancelled before a new one
     * starts.
     */
    private void playFaceAnimation(ImageView targetImg, int currentIndex) {
        if (lastFaceAnimIndex == currentIndex) {
        } else {
            if (faceAnimation != null) {
                faceAnimation.cancel();
            }
            lastFaceAnimIndex = currentIndex;
            faceAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.anim_room_face);
            faceAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            targetImg.startAnimation(faceAnimation);
        }
    }

    /**
     * Kept as a field so the running animation can be cancelled when another cell is tapped.
     */
    Animation faceAnimation;


    /**
     * 更新麦上的用户
     */
    private void refreshMemberView() {
        // 从micMembers中取出用户，更新房间的麦上用户显示
        if(hasMicMembers()) {
            // 显示当前选中用户的昵称
            if (currentMember != null) {
                // indexOf compares against the stored instance. When currentMember is not in the
                // list, only an error is logged and manText keeps its old text.
                int currentMemberIndex = -1;
                if ((currentMemberIndex = micMembers.indexOf(currentMember)) >= 0)
                    manText.setText(micMembers.get(currentMemberIndex).getNick());
                else
                    Log.e("GiftDialog", "init: default mic member info not in mic member info list");
            } else {
                // With no current member, the first entry's nick is shown; in room mode this is
                // the unseated owner when one was added.
                manText.setText(micMembers.get(0).getNick());
            }

            // setupAvatarList creates avatarAdapter under the same hasMicMembers test.
            avatarAdapter.setNewData(micMembers);
            headerLayout.setVisibility(View.VISIBLE);
            singlePeopleLayout.setVisibility(View.GONE);

            // 更新麦位用户成员选中状态
            if(!ListUtils.isEmpty(micMembers)) {
                // Only the first member whose uid matches targetUid is preselected; with targetUid
                // 0 or below, no real uid matches and nothing is preselected.
                for (int i = 0; i < micMembers.size(); i ++) {
                    if (micMembers.get(i).getUid() == targetUid) {
                        micMembers.get(i).setSelect(true);
                        break;
                    }
                }
            }
            avatarAdapter.notifyDataSetChanged();
        } else {
            // Single mode or no recipients: shows one avatar and name for the first entry instead
            // of the avatar list, or hides both when the list is empty.
            if (!ListUtils.isEmpty(micMembers)) {
                ImageLoader.displayCircleWithFallback(context, micMembers.get(0).getAvatar(), avatarImage, R.drawable.ic_default_avatar);
                nameText.setText(micMembers.get(0).getNick());
                singlePeopleLayout.setVisibility(View.VISIBLE);
            } else {
                singlePeopleLayout.setVisibility(View.GONE);
            }
            headerLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新头部信息
     * 1.金币余额
     * 2.要赠送的目标人员
     */
    private void refreshHeaderInfo(){
        // Draws the balance from the wallet the pay core already holds; onCreate then asks for a
        // fresh wallet, whose callback redraws it with the icon.
        refreshGoldBalance();

        refreshMemberView();
    }

    private void refreshGoldBalance() {
        //设置余额
        double goldNum = 0;
        // Falls back to 0 when the pay core or its wallet is missing, so the text always shows a
        // number.
        if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
            goldNum = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
        }

        // Sets only the text; the currency icon is set later by updateGoldText.
        goldText.setText(getContext().getString(R.string.gold_num_text, goldNum));
    }


    /**
     * Needed before any send, recharge or claim can reach the caller.
     */
    public void setGiftListener(GiftActionListener listener) {
        this.listener = listener;
    }

    /**
     * 设置是否显示新用户礼物领取引导
     */
    public void setTipsEnabled(boolean enabled) {
        // Only read in bindViews, so it must be called before the dialog is first shown.
        tipsEnabled = enabled;
    }

    /**
     * 设置单聊模式
     * @param singleMode true-单聊模式，false-麦位模式（显示麦上用户）
     */
    public void setSingleMode(boolean singleMode) {
        // Only the flag changes. micMembers keeps the contents the constructor built, while
        // hasMicMembers, showAllMicLayout, refreshMemberView and sendSelectedGift read the new
        // value.
        this.singleMode = singleMode;
    }


    /**
     * Sets the quantity, closes the picker and resets its label colours. numberText and
     * numberDialog must already exist, so calls must come after bindViews.
     */
    private void setGiftNumber(int number) {
        giftCount = number;
        numberText.setText("" + giftCount);
        numberDialog.dismiss();
        resetNumberColors();
    }

    @Override
    public void onSelectionChanged(boolean isAllSelected, int count) {
        allCheckBox.setChecked(isAllSelected);
        if (isAllSelected) {
            allText.setBackgroundResource(R.drawable.bg_send_gift_momi);
            allText.setTextColor(getContext().getResources().getColor(R.color.color_262626));
            sendMsgText.setText(getContext().getString(R.string.send_all));
        } else {
            // With one selection, the loop writes the nick of each selected entry, so the last
            // selected one in list order wins.
            if (count == 1) {//单个选择人员
                for (int j = 0; j < avatarAdapter.getData().size(); j++) {
                    if (avatarAdapter.getData().get(j).isSelect()) {
                        sendMsgText.setText("赠送给" + avatarAdapter.getData().get(j).getNick());
                    }
                }
            } else if (count > 1) {//多个选择人员
                // For example, 3 selected members produce a summary text for three people.
                sendMsgText.setText("赠送给" + count + "人");
            } else {//未选择人员
                sendMsgText.setText("");
            }
            allText.setBackgroundResource(R.drawable.shape_ffd143_solid_14dp);
            allText.setTextColor(getContext().getResources().getColor(R.color.color_FFD143));
        }
    }


    /**
     * tab切换事件
     *
     * @param group tab对应的view
     * @param checkedId tab对应的id
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        //先设置上一次为不选择
        setGiftSelected(getGiftAdapter(lastPageIndex), false, lastGiftPosition, false);
        // Each tab shows or hides the recharge button and calls showGiftTab with its list, its
        // TAB_ code and the wallet gold or 0. The backpack tab hides recharge; the other three
        // show it. The old cell was cleared just before without a redraw, because showGiftTab
        // rebuilds the pages anyway.
        switch (checkedId) {
            case R.id.rb_gift_tab://标准礼物
                rechargeButton.setVisibility(View.VISIBLE);
                //设置余额(标准)
                double gold;
                if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                    gold = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                    showGiftTab(commonGiftList, TAB_GIFT, R.mipmap.room_gift_jinbi_n, gold);
                } else {
                    gold = 0;
                    showGiftTab(commonGiftList, TAB_GIFT, R.mipmap.room_gift_jinbi_n, gold);
                }
                break;
            case R.id.rb_gift_pack_tab://背包礼物
                rechargeButton.setVisibility(View.GONE);
                //设置余额（背包）
                double gold1;
                if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                    gold1 = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                    showGiftTab(giftsBackPack, TAB_BACKPACK, R.mipmap.room_gift_jinbi_n, gold1);
                } else {
                    gold1 = 0;
                    showGiftTab(giftsBackPack, TAB_BACKPACK, R.mipmap.room_gift_jinbi_n, gold1);
                }
                break;
            case R.id.rb_gift_cp_tab://cp礼物
                rechargeButton.setVisibility(View.VISIBLE);
                //设置余额（cp）
                double gold2;
                if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                    gold2 = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                    showGiftTab(cpGiftList, TAB_CP, R.mipmap.room_gift_jinbi_n, gold2);
                } else {
                    gold2 = 0;
                    showGiftTab(cpGiftList, TAB_CP, R.mipmap.room_gift_jinbi_n, gold2);
                }
                break;
            case R.id.rb_gift_zhaunshu_tab:
                // The exclusive list is normally filled by the getExcluGift callback; if that has
                // not run yet, it is read straight from the gift core.
                if (zhaunShuGiftInfo == null) {
                    zhaunShuGiftInfo = CoreManager.getCore(IGiftCore.class).getGiftExclus();
                }
                rechargeButton.setVisibility(View.VISIBLE);
                //设置余额(专属)
                double gold3;
                AppLog.debug("礼物面板", "zhaunShuGiftInfo.size = " + zhaunShuGiftInfo.size());
                if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                    gold3 = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                    showGiftTab(zhaunShuGiftInfo, TAB_CP_EXCLUSIVE, R.mipmap.room_gift_jinbi_n, gold3);
                } else {
                    gold3 = 0;
                    showGiftTab(zhaunShuGiftInfo, TAB_CP_EXCLUSIVE, R.mipmap.room_gift_jinbi_n, gold3);
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // Single dispatcher for the panel's buttons and for the quantity presets in the number
        // picker, which setupNumberDialog wires to this method.
        switch (v.getId()) {
            case R.id.number_1:
                setGiftNumber(1);
                break;
            case R.id.number_10:
                setGiftNumber(10);
                break;
            case R.id.number_99:
                setGiftNumber(99);
                break;
            case R.id.number_66:
                setGiftNumber(66);
                break;
            case R.id.number_199:
                setGiftNumber(199);
                break;
            case R.id.number_520:
                setGiftNumber(520);
                break;
            case R.id.number_1314:
                setGiftNumber(1314);
                break;
            case R.id.btn_send:
                sendSelectedGift();
                break;
            // The picker opens when no gift is selected, or for gifts that are not box (2), not
            // type 3 and not tricky; the others only go one at a time and get a toast instead.
            case R.id.gift_number_text:
                GiftInfo giftInfo = getSelectedGift();
                selectedGift = giftInfo;
                if (giftInfo == null) {
                    highlightSelectedNumber();
                    showNumberDialog();
                    numberText.setCompoundDrawablesRelative(null, null, DrawableUtil.getDrawable(context, R.mipmap.room_gift_arrow_b), null);
                    return;
                }
                if (giftInfo.getIsBoxGift() != 2 && selectedGift.getIsBoxGift() != 3 && !selectedGift.getIsTricky()) {
                    highlightSelectedNumber();
                    showNumberDialog();
                    numberText.setCompoundDrawablesRelative(null, null, DrawableUtil.getDrawable(context, R.mipmap.room_gift_arrow_b), null);
                    break;
                }
                ToastUtil.showShort(getContext().getString(R.string.only_give_one));
                break;
            case R.id.cb_gift_all:
                // The row is disabled while every avatar is updated and enabled again afterwards.
                allMicLayout.setEnabled(false);
                // On a checkbox click the framework has already toggled it, so isChecked is the
                // new state and is copied to every avatar.
                boolean visibility = allCheckBox.isChecked();
                allText.setBackgroundResource(visibility ? R.drawable.bg_send_gift_momi : R.drawable.shape_ffd143_solid_14dp);
                sendMsgText.setText(visibility ? getContext().getString(R.string.send_all) : "");
                allText.setTextColor(visibility ? getContext().getResources().getColor(R.color.color_262626) : getContext().getResources().getColor(R.color.color_FFD143));

                if (avatarAdapter != null && !ListUtils.isEmpty(avatarAdapter.getData())) {
                    for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                        avatarAdapter.getData().get(i).setSelect(visibility);
                        avatarAdapter.notifyDataSetChanged();
                    }
                    // Tells the adapter about the bulk change too, apart from the per-item flags
                    // set above.
                    avatarAdapter.selectAll(visibility);
                }
                allMicLayout.setEnabled(true);
                break;
            case R.id.rl_all_mic:
                allMicLayout.setEnabled(false);
                // A click on the row does not toggle the checkbox, so the old state is read and
                // flipped by hand; the styles below are worked out from that old value.
                boolean isSelect = allCheckBox.isChecked();
                allCheckBox.setChecked(!isSelect);
                allText.setBackgroundResource(isSelect ?  R.drawable.shape_ffd143_solid_14dp : R.drawable.bg_send_gift_momi);
                allText.setTextColor(!isSelect ? getContext().getResources().getColor(R.color.color_262626) : getContext().getResources().getColor(R.color.color_FFD143));
                sendMsgText.setText(!isSelect ? getContext().getString(R.string.send_all) : "");
                if (avatarAdapter != null && !ListUtils.isEmpty(avatarAdapter.getData())) {
                    for (int i = 0; i < avatarAdapter.getData().size(); i++) {
                        avatarAdapter.getData().get(i).setSelect(!isSelect);
                        avatarAdapter.notifyDataSetChanged();
                    }
                    avatarAdapter.selectAll(!isSelect);
                }
                allMicLayout.setEnabled(true);
                break;
            // The listener opens the recharge flow; the dialog closes even when no listener is
            // set.
            case R.id.btn_recharge:
                if (listener != null) {
                    listener.onRechargeBtnClick();
                }
                dismiss();
                break;
            case R.id.gift_dialog_to_man_layout:
                showAllMicLayout();
                break;
            case R.id.svg_flash:
                // Opens the first-charge page from UriProvider in the in-app web view.
                CommonWebViewActivity.start(getContext(), UriProvider.getFirstCharge());
                break;
            case R.id.gift_dialog_info_text:
                showMemberProfile();
                break;
            case R.id.iv_magic_box:
                // The magic-box icon opens the blind-box rules page.
                CommonWebViewActivity.start(getContext(), UriProvider.getBlindBoxRule());
                break;
            default:break;
        }
    }

    /**
     * 展示用户资料弹框，优先选中的成员，否则为目标用户
     */
    private void showMemberProfile() {
        // Opens the profile of the first selected member, else of targetUid, and closes this
        // dialog in both cases. With no list data, or with no selection and no target, it only
        // shows a toast.
        if (ListUtils.isEmpty(micMembers)) {
            ToastUtil.show(getContext().getString(R.string.no_list_data));
            return;
        }
        boolean haveSelectedMember = false;
        for (int i = 0; i < micMembers.size(); i++) {
            if (micMembers.get(i).isSelect()) {
                new UserProfileDialog(context, micMembers.get(i).getUid()).show();
                haveSelectedMember = true;
                break;
            }
        }
        if (haveSelectedMember) {
            dismiss();
        } else {
            if (targetUid > 0) {
                new UserProfileDialog(context, targetUid).show();
                dismiss();
            } else {
                ToastUtil.show(getContext().getString(R.string.select_member));
            }
        }
    }

    /**
     * 获取选中的礼物item
     */
    private GiftInfo getSelectedGift() {
        // Only the page on screen is scanned and the first flagged gift is returned. After paging
        // away from the chosen gift's page, the result is null unless a gift on the new page is
        // flagged.
        if (giftAdapters != null && currentPage >= 0 && currentPage < giftAdapters.length) {
            List<GiftInfo> giftInfos = giftAdapters[currentPage].getData();
            if (ListUtils.isEmpty(giftInfos)) return null;
            for (int i = 0; i < giftInfos.size(); i++) {
                if (giftInfos.get(i).isSelected()) {
                    return giftInfos.get(i);
                }
            }
        }
        return null;
    }

    /**
     * 获取礼物对应的adapter
     */
    private GiftAdapter getGiftAdapter(int index) {
        // Out-of-range indexes, including the -1 meaning "nothing selected", and a missing array
        // give null plus a log line instead of an exception.
        if (giftAdapters != null) {
            if (index >= 0 && index < giftAdapters.length) {
                return giftAdapters[index];
            }
            Log.e("GiftDialog", "get GiftAdapter fail! ArrayIndexOutOfBoundsException!" + index + "   " + giftAdapters.length);
            return null;
        } else {
            Log.e("GiftDialog", "gift GiftAdapter fail! giftAdapterNew is null" + index);
            return null;
        }
    }


    /**
     * 是否显示麦上成员列表
     */
    private boolean hasMicMembers() {
        // Always false in single mode, whatever the list holds.
        return micMembers != null && micMembers.size() > 0 && !singleMode;
    }

    /**
     * 初始化麦上成员头像列表
     */
    private void setupAvatarList() {
        // The horizontal avatar strip is built only in room mode with members; otherwise
        // avatarAdapter stays null, and the send and "all" code checks for that.
        if (hasMicMembers()) {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
            avatarList.setLayoutManager(layoutManager);
            avatarList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Offsets are raw pixels, 10 on each side, not dp.
                    outRect.left = 10;
                    outRect.right = 10;
                }
            });
            avatarAdapter = new GiftAvatarAdapter();
            avatarList.setAdapter(avatarAdapter);
            avatarAdapter.setOnSelectListener(this);
        }
    }


    private void setupNumberDialog() {
        // Builds the quantity picker once and routes its preset buttons to onClick; its
        // tv_number_* labels are recoloured by highlightSelectedNumber and resetNumberColors.
        numberDialog = new NumberPickerDialog(getContext())
                .setLayout(R.layout.dialog_gift_number)
                .setOutsideTouchable(true)
                .build();
        numberDialog.findView(R.id.number_1).setOnClickListener(this);
        numberDialog.findView(R.id.number_10).setOnClickListener(this);
        numberDialog.findView(R.id.number_99).setOnClickListener(this);
        numberDialog.findView(R.id.number_66).setOnClickListener(this);
        numberDialog.findView(R.id.number_199).setOnClickListener(this);
        numberDialog.findView(R.id.number_520).setOnClickListener(this);
        numberDialog.findView(R.id.number_1314).setOnClickListener(this);
    }

    private void setupGiftPages(List<GiftInfo> originalGiftList) {
        // Saved before the scan below, which calls setGiftNumber(1) for every gift seen before the
        // remembered one is found.
        savedNumber = giftCount;
        // A rebuild makes the old adapters useless, so no cell counts as highlighted any more.
        lastPageIndex = -1;//设置到最初
        lastGiftPosition = -1;
        viewPager.removeAllViews();
        List<View> views = new ArrayList<>();
        boolean arrive = false;
        List<GiftInfo> giftInfos = new ArrayList<>();
        // The regular and CP tabs keep only gifts with isShow 1; the backpack and exclusive tabs
        // keep every gift, matching refreshGiftAdapter.
        if (giftType != TAB_BACKPACK) {
            for (int j = 0; j < originalGiftList.size(); j++) {
                if (giftType == TAB_CP_EXCLUSIVE) {
                    giftInfos.add(originalGiftList.get(j));
                } else {
                    if (originalGiftList.get(j).getIsShow() == 1) {
                        giftInfos.add(originalGiftList.get(j));
                    }
                }
            }
        } else {
            giftInfos = originalGiftList;
        }
        List<List<GiftInfo>> data = splitIntoPages(giftInfos);
        giftAdapters = new GiftAdapter[data.size()];
        // Starts at page 0. setCurrentItem below runs after the page listener is attached, so
        // moving to another page passes through onPageSelected, which updates currentPage and sets
        // the count back to 1.
        currentPage = 0;//页面记载也是默认从第一页开始
        for (int pageIndex = 0; pageIndex < data.size(); pageIndex++) {
            for (int giftIndex = 0; giftIndex < data.get(pageIndex).size(); giftIndex++) {
                // Finds where selectedGiftId lies after paging. For example, with pages [8, 8, 3]
                // and the id at page 1 position 2, pageIndex becomes 1, giftIndex 2 and the saved
                // count is restored. If the id is missing, both stay 0 and the count is 1.
                if (selectedGiftId == data.get(pageIndex).get(giftIndex).getGiftId()) {
                    arrive = true;
                    this.pageIndex = pageIndex;
                    this.giftIndex = giftIndex;
                    setGiftNumber(savedNumber);
                } else {
                    // Once the match is found, later gifts no longer reset the position or the
                    // count.
                    if (!arrive) {
                        this.pageIndex = 0;
                        this.giftIndex = 0;
                        setGiftNumber(1);
                    }
                }
            }

            View view = LayoutInflater.from(context).inflate(R.layout.item_room_gift_list, viewPager, false);
            RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
            // A fixed 4-column grid with both scroll directions off, so each page shows its gifts
            // without inner scrolling and swipes go to the ViewPager. Change animations are turned
            // off so notifyItemChanged redraws a cell without a fade.
            recyclerView.setLayoutManager(new GridLayoutManager(context, gridSpanCount) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }

                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            // Only the backpack tab builds its adapter with a last argument of 1; the other three
            // tabs pass identical arguments.
            if (giftType == TAB_CP) {
                giftAdapters[pageIndex] = new GiftAdapter(R.layout.list_item_gift, data.get(pageIndex), 1, 0);
            } else if (giftType == TAB_BACKPACK) {
                giftAdapters[pageIndex] = new GiftAdapter(R.layout.list_item_gift, data.get(pageIndex), 1, 1);
            } else if (giftType == TAB_GIFT) {
                giftAdapters[pageIndex] = new GiftAdapter(R.layout.list_item_gift, data.get(pageIndex), 1, 0);
            } else if (giftType == TAB_CP_EXCLUSIVE) {
                giftAdapters[pageIndex] = new GiftAdapter(R.layout.list_item_gift, data.get(pageIndex), 1, 0);
            }

            giftAdapters[pageIndex].setOnItemClickListener(this);
            recyclerView.setAdapter(giftAdapters[pageIndex]);
            views.add(view);
        }
        ViewListPagerAdapter newAdapter = new ViewListPagerAdapter(views);
        viewPager.setAdapter(newAdapter);
        // Removing first keeps exactly one registration of this listener across repeated rebuilds.
        viewPager.removeOnPageChangeListener(this);
        viewPager.addOnPageChangeListener(this);
        // Uses the filtered list, so the dot count matches the pages just built.
        updatePageIndicator(giftInfos);
        viewPager.setCurrentItem(pageIndex, false);
        //设置礼物为选中状态
        selectGiftItem(getGiftAdapter(currentPage), giftIndex, true);
    }

    /**
     * 恢复高亮数值样式
     */
    private void resetNumberColors() {
        // Guarded because this also runs through setGiftNumber, and the picker exists only after
        // bindViews.
        if(numberDialog != null) {
            TextView number1 = (TextView) numberDialog.findView(R.id.tv_number_1);
            TextView number10 = (TextView) numberDialog.findView(R.id.tv_number_10);
            TextView number66 = (TextView) numberDialog.findView(R.id.tv_number_66);
            TextView number99 = (TextView) numberDialog.findView(R.id.tv_number_99);
            TextView number199 = (TextView) numberDialog.findView(R.id.tv_number_199);
            TextView number520 = (TextView) numberDialog.findView(R.id.tv_number_520);
            TextView number1314 = (TextView) numberDialog.findView(R.id.tv_number_1314);
            number1.setTextColor(getContext().getResources().getColor(R.color.white));
            number10.setTextColor(getContext().getResources().getColor(R.color.white));
            number66.setTextColor(getContext().getResources().getColor(R.color.white));
            number99.setTextColor(getContext().getResources().getColor(R.color.white));
            number199.setTextColor(getContext().getResources().getColor(R.color.white));
            number520.setTextColor(getContext().getResources().getColor(R.color.white));
            number1314.setTextColor(getContext().getResources().getColor(R.color.white));
        }
    }

    private void showTipsLayout() {
        // A three-step guide: each next button hides its tip and shows the next one, and the third
        // finishes by claiming the new-user gift. Throttled listeners keep rapid taps from
        // skipping steps.
        tipsLayout.setVisibility(View.VISIBLE);
        tipsSkipImage.setVisibility(View.VISIBLE);
        findViewById(R.id.iv_next1).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                findViewById(R.id.iv_tips1).setVisibility(View.GONE);
                findViewById(R.id.iv_next1).setVisibility(View.GONE);
                findViewById(R.id.iv_tips2).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_next2).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.iv_next2).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                findViewById(R.id.iv_tips2).setVisibility(View.GONE);
                findViewById(R.id.iv_next2).setVisibility(View.GONE);
                findViewById(R.id.iv_tips3).setVisibility(View.VISIBLE);
                findViewById(R.id.iv_next3).setVisibility(View.VISIBLE);
            }
        });
        findViewById(R.id.iv_next3).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                findViewById(R.id.iv_tips3).setVisibility(View.GONE);
                findViewById(R.id.iv_next3).setVisibility(View.GONE);
                claimNewUserGift();
            }
        });
        // The overlay consumes its own taps so they do not reach the background's dismiss; the
        // skip image claims the gift at once.
        tipsLayout.setOnClickListener(GiftDialog::ignoreClick);
        tipsSkipImage.setOnClickListener(this::onClaimClick);
    }

    /**
     * 定义所有views,找到ids
     */
    private void bindViews() {
        nameText = (TextView) findViewById(R.id.tv_name);
        avatarImage = (ImageView) findViewById(R.id.iv_circle);
        singlePeopleLayout =  findViewById(R.id.ll_single_people);
        viewPager = findViewById(R.id.view_pager);
        giftContainer = findViewById(R.id.rl_gift_container);
        emptyLayout = findViewById(R.id.ll_gift_empty);
        tabGroup = findViewById(R.id.rg_gift_indicator);
        headerLayout = findViewById(R.id.gift_dialog_header);
        pageIndicator = findViewById(R.id.gift_layout_indicator);
        goldText = findViewById(R.id.text_gold);
        numberText = findViewById(R.id.gift_number_text);
        sendButton = findViewById(R.id.btn_send);
        manText = findViewById(R.id.gift_man_text);
        avatarList = findViewById(R.id.avatar_list);
        infoText = findViewById(R.id.gift_dialog_info_text);
        allMicLayout =  findViewById(R.id.rl_all_mic);
        allCheckBox = findViewById(R.id.cb_gift_all);
        rechargeButton = findViewById(R.id.btn_recharge);
        toManLayout =  findViewById(R.id.gift_dialog_to_man_layout);
        allText =  findViewById(R.id.tv_gift_all);
        flashImage =  findViewById(R.id.svg_flash);
        ixraLorImage =  findViewById(R.id.iv_magic_box);
        emptyMsgText = findViewById(R.id.tv_empty_msg);
        sendMsgText =  findViewById(R.id.tv_send_msg);
        giftBagImage = findViewById(R.id.iv_libao);
        tipsLayout = findViewById(R.id.layout_tips);
        tipsSkipImage = findViewById(R.id.iv_tips_skip);

        // The dialog handles clicks for the checkbox, recharge, recipient row, quantity, send,
        // info text, "all" row, flash image and magic-box icon, and it listens for tab changes.
        allCheckBox.setOnClickListener(this);
        tabGroup.setOnCheckedChangeListener(this);
        rechargeButton.setOnClickListener(this);
        toManLayout.setOnClickListener(this);
        numberText.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        infoText.setOnClickListener(this);
        allMicLayout.setOnClickListener(this);
        flashImage.setOnClickListener(this);
        ixraLorImage.setOnClickListener(this);
        //准备设置数字弹出框
        setupNumberDialog();


        // The guide appears only when the logged-in user is cached, the stored flag exists and is
        // true, tipsEnabled is set and the user's three-day status holds. While it shows, outside
        // taps cannot cancel the dialog.
        UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (cacheLoginUserInfo != null) {
            JsonWrapper jsonObject = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(getContext(), "search_tips_user", "")));
            if (jsonObject != null && jsonObject.length() > 0) {
                String room_giftdialog_tips = "room_giftdialog_tips";
                if (jsonObject.has(room_giftdialog_tips)) {
                    if (jsonObject.readBoolean(room_giftdialog_tips) && tipsEnabled && cacheLoginUserInfo.isThreeDayStatus()) {
                        showTipsLayout();
                        setCanceledOnTouchOutside(false);
                    }
                }
            }
        }
        // A tap on the background closes the dialog. The panel's own no-op listener makes it
        // consume taps its children leave unhandled, so only taps outside the panel reach the
        // background.
        findViewById(R.id.layout_bg).setOnClickListener(this::onBackgroundClick);
        findViewById(R.id.rl_gift).setOnClickListener(GiftDialog::ignoreStaticClick);

    }

    private void setupGiftBagButton(UserInfo userInfo) {
        // A null user leaves the button as the layout defined it.
        if (userInfo == null) return;
        int giftBagType = userInfo.getGiftBagType();
        // Type 0 hides the button. Type 1 opens the first-punch page and type 2 the regression
        // page; any other value shows the button but a tap does nothing.
        if (giftBagType == 0) {
            giftBagImage.setVisibility(View.GONE);
        } else {
            giftBagImage.setVisibility(View.VISIBLE);
            giftBagImage.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onThrottledClick(View v) {
                    if (giftBagType == 1) { // 新用户礼包
                        CommonWebViewActivity.start(getContext(), UriProvider.getFirstPunchH5());
                    } else if (giftBagType == 2) { // 回归礼包
                        CommonWebViewActivity.start(getContext(), UriProvider.getRegressionH5());
                    }
                }
            });
        }
    }

    /**
     * No-op click target; being clickable makes the view consume taps.
     */
    private static void ignoreClick(View unused) {
        
    }

    /**
     * Skip button of the guide: claims at once, without going through the remaining steps.
     */
    private void onClaimClick(View unused) {
        claimNewUserGift();
    }

    /**
     * Background tap closes the dialog through the dismiss override below, which also clears the
     * highlighted cell.
     */
    private void onBackgroundClick(View unused) {
        dismiss();
    }

    /**
     * No-op click target that stops taps on the panel from falling through to the background.
     */
    private static void ignoreStaticClick(View unused) {
        
    }

    /**
     * 数量选择框关闭后恢复箭头
     */
    private void resetNumberArrow() {
        // Puts back the closed-state arrow once the quantity picker is dismissed.
        numberText.setCompoundDrawablesRelative(null, null, DrawableUtil.getDrawable(context, R.mipmap.room_gift_arrow_a), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any request below, so their events reach the @CoreClient methods;
        // onDetachedFromWindow removes the registration.
        CoreManager.addClient(this);
        setCanceledOnTouchOutside(true);
        // The content view must be set before bindViews looks up views, and bindViews before
        // setupAvatarList uses avatarList.
        setContentView(R.layout.dialog_bottom_gift);
        bindViews();
        setupAvatarList();
        setFullScreen();
        // Exclusive gifts are asked for with the numeric room id, or with 0 outside a room.
        if (StringUtils.isNotEmpty(roomUid)) {
            CoreManager.getCore(IGiftCore.class).getExcluGiftList(Long.parseLong(roomUid));
        } else {
            CoreManager.getCore(IGiftCore.class).getExcluGiftList(0L);
        }
        // The gift list and the backpack are requested together; their callbacks fill the tab
        // lists, and a tab only redraws when it is the one showing.
        CoreManager.getCore(IGiftCore.class).getGiftList(roomUid);
        CoreManager.getCore(IGiftCore.class).getBackPackGift();
        refreshHeaderInfo();

        // A fresh wallet is requested; onGetWalletInfo redraws the balance with the coin icon.
        CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (CoreManager.getCore(IAuthCore.class) != null) {
            UserInfo cacheLoginUserInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(CoreManager.getCore(IAuthCore.class).getCurrentUid());
            setupGiftBagButton(cacheLoginUserInfo);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // Pairs with the addClient in onCreate, so a closed dialog stops receiving core events.
        super.onDetachedFromWindow();
        CoreManager.removeClient(this);
    }

    @Override
    public void dismiss() {
        try {
            // Clears the highlighted cell's flag on its GiftInfo without a redraw, since the
            // window is going away.
            GiftAdapter giftAdapterNew = getGiftAdapter(lastPageIndex);
            setGiftSelected(giftAdapterNew, false, lastGiftPosition, false);

            // Stops the flash animation if it is running.
            if (flashImage != null && flashImage.isAnimating()) {
                flashImage.stopAnimation();
                flashImage.clearAnimation();
            }
            super.dismiss();
        } catch (Exception e) {
            // Any exception while closing is printed and swallowed.
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        try {
            // Any exception from showing is printed and swallowed, so a failed show leaves no
            // dialog and does not crash the caller.
            super.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        // Wallet updates show gold with the gold icon. Each of the four wallet callbacks redraws
        // the same text, so the latest event decides what is shown.
        if (walletInfo != null) {
            updateGoldText(R.mipmap.room_gift_jinbi_n, walletInfo.getGoldNum());
        }
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onDianDianCoinInfoUpdate(DianDianCoinInfo dianDianCoinInfo) {
        // These coin updates show a different currency with the sign-in coin icon, in the same
        // text view as the gold.
        if (dianDianCoinInfo != null) {
            updateGoldText(R.drawable.ic_sign_in_coin, dianDianCoinInfo.getMcoinNum());
        }
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onGetWalletInfo(WalletInfo walletInfo) {
        // Reply to the wallet request sent in onCreate.
        if (walletInfo != null) {
            updateGoldText(R.mipmap.room_gift_jinbi_n, walletInfo.getGoldNum());
        }
    }

    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onGetDianDianCoinInfo(DianDianCoinInfo dianDianCoinInfo) {
        // Reply carrying the coin balance; it is drawn like onDianDianCoinInfoUpdate.
        if (dianDianCoinInfo != null) {
            updateGoldText(R.drawable.ic_sign_in_coin, dianDianCoinInfo.getMcoinNum());
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dots and currentPage in step with the swipe and sets the count to 1. The field
        // and the text are set directly, so the picker and its label colours are left untouched.
        pageIndicator.setSelectedPage(position);
        currentPage = position;
        giftCount = 1;
        numberText.setText("" + giftCount);
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onGiftMysteryNotEnough() {
        // The gift core reports that there are not enough mystery gifts; only a toast is shown.
        ToastUtil.show(getContext().getString(R.string.enough_mystery_gifts));
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onGiftPastDue() {
        // The gift core reports an expired gift; only a toast is shown.
        ToastUtil.show(getContext().getString(R.string.the_gift_has_expired));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void getExcluGiftFial(String message) {
        // The server message is shown as it is.
        ToastUtil.show(message);
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Taps come from the page adapters; anything that is not a GiftAdapter is ignored.
        if (adapter == null)
            return;

        if (adapter instanceof GiftAdapter) {
            GiftAdapter giftAdapter = (GiftAdapter) adapter;
            // Moves the highlight to the tapped cell and plays the face animation on its image;
            // the animation is keyed only by position.
            selectGiftItem(giftAdapter, position, true);
            playFaceAnimation((ImageView) view.findViewById(R.id.gift_image), position);
        }
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onRequestUserInfo(UserInfo userInfo) {


    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void getExcluGift() {
        zhaunShuGiftInfo = CoreManager.getCore(IGiftCore.class).getGiftExclus();
        if (giftType == TAB_CP_EXCLUSIVE) {
            //设置余额(专属)
            double gold;
            if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                gold = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                showGiftTab(zhaunShuGiftInfo, TAB_CP_EXCLUSIVE, R.mipmap.room_gift_jinbi_n, gold);
            } else {
                gold = 0;
                showGiftTab(zhaunShuGiftInfo, TAB_CP_EXCLUSIVE, R.mipmap.room_gift_jinbi_n, gold);
            }
        }
    }

    /**
     * 显示标签中的礼物信息
     */
    private void showGiftTab(List<GiftInfo> listInfo, int giftType, int unit, double value) {
        // giftType is set first because setupGiftPages and showEmptyLayout both read it. An empty
        // or null list shows the empty panel and leaves giftAdapters from the previous build in
        // place.
        this.giftType = giftType;
        updateGoldText(unit, value);
        if (ListUtils.isEmpty(listInfo)) {
            showEmptyLayout();
        } else {
            setupGiftPages(listInfo);
            showGiftContainer();
        }
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onRequestGiftList2Fail(String data) {
        ToastUtil.show(data);
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onSendGiftFail(int code, String msg) {
        ToastUtil.show(msg);
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void onRequestGiftList2(int giftTypeInt) {
        // CP gifts are type 6 and regular gifts type 2 in the gift core.
        cpGiftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(6);
        //tab1标准的礼物
        commonGiftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(2);
        timelinessGift = DemoCache.readTimelinessGift();
        //不在房间时不添加时效礼物
        if (roomUid != null && !roomUid.equals("") && timelinessGift != null) {
            for (int i = 0; i < timelinessGift.getGift().size(); i++) {
                if (timelinessGift.getGift().get(i).getGiftType() == 2) {//是普通礼物
                    commonGiftList.add(0, timelinessGift.getGift().get(i));//就要增加这个时效礼物在最前面
                } else if (timelinessGift.getGift().get(i).getGiftType() == 6) {//cp礼物
                    cpGiftList.add(0, timelinessGift.getGift().get(i));//就要增加这个时效礼物在最前面
                }
            }
        }
        // This builds the common tab from the list it just loaded, while that tab is showing.
        if (giftType == TAB_GIFT) {
            // Only the regular tab is rebuilt here; the CP list is picked up the next time its tab
            // is chosen.
            setupGiftPages(commonGiftList);
        }
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void refreshFreeGift() {
        if (giftType == TAB_GIFT) {
            commonGiftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(2);
            if (roomUid != null && !roomUid.equals("") && timelinessGift != null) {
                for (int i = 0; i < timelinessGift.getGift().size(); i++) {
                    if (timelinessGift.getGift().get(i).getGiftType() == 2) {
                        GiftInfo giftInfo = timelinessGift.getGift().get(i);
                        commonGiftList.add(0, giftInfo);//就要增加这个时效礼物在最前面
                    }
                }
            }
            refreshGiftAdapter(commonGiftList);
        } else if (giftType == TAB_BACKPACK) {
            List<GiftInfo> backpack = CoreManager.getCore(IGiftCore.class).getGiftBackPack();
            // Removes entries whose purse count is 0. The i-- keeps the index on the element that
            // moved into the gap. For example, [a(0), b(0), c(2)] removes a, then b, and keeps c.
            for (int i = 0; i < backpack.size(); i++) {
                if (backpack.size() > 0 && backpack.get(i).getUserGiftPurseNum() == 0) {
                    backpack.remove(i);// 个数为0 从背包移除
                    i--;
                }
            }
            // An emptied backpack shows the empty panel, but the refresh below still runs.
            if (ListUtils.isEmpty(backpack)) {
                showEmptyLayout();
            }
            giftsBackPack = backpack;
            // Redraws the current page before refreshGiftAdapter swaps in the filtered data; this
            // assumes pages have been built.
            giftAdapters[currentPage].notifyDataSetChanged();
            refreshGiftAdapter(giftsBackPack);
        } else if (giftType == TAB_CP) {
            cpGiftList = CoreManager.getCore(IGiftCore.class).getGiftInfosByType(6);
            if (roomUid != null && !roomUid.equals("") && timelinessGift != null) {
                for (int i = 0; i < timelinessGift.getGift().size(); i++) {
                    if (timelinessGift.getGift().get(i).getGiftType() == 6) {
                        GiftInfo giftInfo = timelinessGift.getGift().get(i);
                        cpGiftList.add(0, giftInfo);//就要增加这个时效礼物在最前面
                    }
                }
            }
            refreshGiftAdapter(cpGiftList);
        } else if (giftType == TAB_CP_EXCLUSIVE) {
            zhaunShuGiftInfo = CoreManager.getCore(IGiftCore.class).getGiftExclus();
            refreshGiftAdapter(zhaunShuGiftInfo);
        }
    }

    /**
     * 背包礼物信息
     */
    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void getBackPackGift(GiftBackPackInfo giftBackPackInfo) {
        // Stores the backpack; it is drawn only when the backpack tab is showing, otherwise it
        // waits for the tab to be chosen.
        giftsBackPack = giftBackPackInfo.getGift();
        if (giftType == TAB_BACKPACK) {
            double gold;
            //设置余额（背包）
            if (CoreManager.getCore(IPayCore.class) != null && CoreManager.getCore(IPayCore.class).getCurrentWalletInfo() != null) {
                gold = CoreManager.getCore(IPayCore.class).getCurrentWalletInfo().getGoldNum();
                showGiftTab(giftsBackPack, TAB_BACKPACK, R.mipmap.room_gift_jinbi_n, gold);
            } else {
                gold = 0;
                showGiftTab(giftsBackPack, TAB_BACKPACK, R.mipmap.room_gift_jinbi_n, gold);
            }
        }
    }

    @CoreClient(coreClientClass = IGiftCoreClient.class)
    public void getBackPackGiftFial() {

    }

    /**
     * 判断房主在不在麦上
     */
    private boolean isRoomOwnerOnMic(SparseArray<RoomQueueInfo> sparseArray) {
        // An unknown owner counts as seated, so loadMicMembers adds no separate owner entry.
        // Otherwise the owner's uid, as text, is compared with each seat's account.
        boolean isOwnerOnMic = false;
        UserInfo roomOwner = CoreManager.getCore(IAVRoomCore.class).getRoomOwner();
        if (roomOwner == null) {
            return true;
        }
        for (int i = 0; i < sparseArray.size(); i++) {
            RoomQueueInfo roomQueueInfo = sparseArray.get(sparseArray.keyAt(i));
            if (roomQueueInfo != null) {
                IMChatRoomMember imChatRoomMember = roomQueueInfo.mChatRoomMember;
                if (imChatRoomMember != null) {
                    String account = imChatRoomMember.getAccount();
                    if (("" + roomOwner.getUid()).equals(account)) {
                        isOwnerOnMic = true;
                        break;
                    }
                }
            }
        }
        return isOwnerOnMic;
    }

    /**
     * 清除礼物的选中状态
     *
     * @param giftAdapterNew 对应Adapter
     * @param select         为true时才清除
     */
    private void clearGiftSelection(GiftAdapter giftAdapterNew, boolean select) {
        // With select false nothing is cleared. With select true every gift on the page loses its
        // flag and the whole page is redrawn.
        if (select) {
            List<GiftInfo> datas = giftAdapterNew.getData();
            if (!ListUtils.isEmpty(datas)) {
                for (int j = 0; j < datas.size(); j++) {
                    datas.get(j).setSelected(false);
                }
                giftAdapterNew.notifyDataSetChanged();
            }
        }
    }

    /**
     * 礼物的种类类型
     */
    private final static int TAB_GIFT = 0;//普通礼物
    /**
     * TAB_ codes stored in giftType; the same int goes to the listener as giftType and, for speak
     * gifts, to SpeakGiftDialog.setMicPosition.
     */
    private final static int TAB_BACKPACK = 1;//背包礼物
    private final static int TAB_CP = 2;//cp礼物
    private final static int TAB_CP_EXCLUSIVE = 3;//专属礼物

    /**
     * Callbacks through which the dialog hands sends, recharge and the new-user claim to its
     * owner; the dialog itself sends nothing.
     */
    public interface GiftActionListener {

        /**
         * 普通礼物赠送
         */
        void onSendGiftBtnClick(GiftInfo giftInfo, long targetUid, int giftNum, int giftType);

        /**
         * Called once the new-user guide finishes or is skipped, after the stored guide flag has
         * been cleared.
         */
        void receiveNewUserGift();

        /**
         * 礼物赠送
         */
        void onSendGiftBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUids, int giftNum, int giftType);

        /**
         * Called when recharge is tapped, just before the dialog closes.
         */
        void onRechargeBtnClick();

        /**
         * 盲盒礼物赠送
         */
        void onSendGiftBoxBtnClick(GiftInfo giftInfo, List<MicMemberInfo> targetUids, int giftNum, int giftType, int type);
    }
}
