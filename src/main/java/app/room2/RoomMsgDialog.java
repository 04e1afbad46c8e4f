/*
 * Shows a bottom-anchored dialog that pages between a recent-contacts list and a square page, with
 * a pinned "top" message banner above the square page. When the view is created, it builds both
 * pages, keeps the radio tabs and the pager in step, and asks the server for the current top info.
 * That reply is kept in topResult and drives the banner through showTopInfo. The grab controls
 * open a GrabDialog; the text submitted there is filtered and sent as a paid top request, and a
 * successful reply updates the banner and is broadcast to room clients. The dialog registers with
 * CoreManager for its lifetime, and dismissing it makes the square page exit its room.
 */
package app.room2;

import app.common.ImageLoader;
import app.dialog.grab.GrabDialog;
import app.find.ui.SquareFragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.netease.nim.uikit.recent.RecentContactsCallback;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.home.UserPublicTopInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_core.im.custom.bean.IMCustomAttachment;
import com.pelridor.xchat_core.im.custom.bean.NoticeAttachment;
import com.pelridor.xchat_core.im.custom.bean.RedPacketAttachment;
import com.pelridor.xchat_core.im.message.IIMMessageCore;
import com.pelridor.xchat_core.im.room.IIMRoomCoreClient;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.redpacket.bean.RedPacketInfoV2;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.SensitiveWorlPatternUtil;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.DensityUtil;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseDialogFragment;
import com.lorlarel.xbd.ui.find.activity.MoCricleInteractionMsgActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.MyRadioButton;
import com.lorlarel.xbd.ui.widget.NameTextView;
import com.lorlarel.xbd.ui.widget.SimplePageChangeListener;

import java.util.ArrayList;
import java.util.List;

import tab.TabTitleAdapter;

public class RoomMsgDialog extends BaseDialogFragment implements View.OnClickListener, TabTitleAdapter.TabSelectListener {

    private ViewPager viewPager;
    /**
     * Pages in pager order: index 0 is the recent-contacts list and index 1 is the square page.
     * The adapter, the tab handler and the page listener all depend on this order matching the
     * order of the radio buttons.
     */
    private List<Fragment> fragments;
    private RecentContactsFragment recentFragment;
    private SquareFragment roomControl;
    private RoomMsgPagerAdapter pagerAdapter;
    private RadioGroup tabGroup;
    private RelativeLayout topAlreadyLayout, goTopLayout, userInfoLayout;
    private ImageView avatarView;
    private NameTextView nameView;
    private TextView contentView, grabView;
    private FrameLayout topFrame;

    /**
     * Contact id read from stored config on the first P2P click. It stays null if the config has
     * no such key.
     */
    private String moBarUid;

    /**
     * Last chat dialog opened from the contact list, kept so onActivityResult can forward results
     * to it.
     */
    private ChatDialog chatDialog;

    /**
     * Latest reply from either the info request or the purse request. It supplies the uid for the
     * banner click and the gold cost passed to GrabDialog.
     */
    private UserPublicTopResult topResult;
    /**
     * Only one grab dialog is tracked: showPurseDialog dismisses the previous one before creating
     * another, and onDestroy dismisses whichever is left.
     */
    private GrabDialog purseDialog;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lets CoreManager deliver the @CoreClient callbacks below. It is paired with
        // removeClient in onDestroy.
        CoreManager.addClient(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Window window = getDialog().getWindow();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int heightP = metrics.heightPixels;
        // The integer division runs first, so the height is rounded down to a tenth before
        // scaling. For example, a 1920 px screen gives 192 * 7 = 1344 px, and a 1925 px screen
        // gives the same 1344.
        int height = DensityUtil.getScreenHeight(getContext()) / 10 * 7;//7成

        // A dim amount of zero leaves the content behind the dialog undimmed.
        window.setDimAmount(0);

        // The window content is passed only as the parent for resolving layout params; with
        // attachToRoot false, the dialog attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_room_private_msg, (ViewGroup) window.findViewById(android.R.id.content), false);

        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.BOTTOM);

        // Full width and 70% of screen height, pinned to the bottom by the gravity set above.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        window.setAttributes(params);

        setCancelable(true);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The page list is rebuilt each time the view is created, so the adapter always serves the
        // fresh fragment instances.
        fragments = new ArrayList<>();

        viewPager = view.findViewById(R.id.view_pager);
        recentFragment = new RecentContactsFragment();
        roomControl = new SquareFragment();
        fragments.add(recentFragment);
        fragments.add(roomControl);

        tabGroup = view.findViewById(R.id.rg_room_msg_tab);

        topAlreadyLayout = view.findViewById(R.id.rl_top_already);
        userInfoLayout = view.findViewById(R.id.rl_userinfo);
        goTopLayout = view.findViewById(R.id.rl_go_top);
        avatarView = view.findViewById(R.id.iv_img);
        nameView = view.findViewById(R.id.tv_name);
        contentView = view.findViewById(R.id.tv_content);
        grabView = view.findViewById(R.id.tv_grab);
        topFrame = view.findViewById(R.id.frameLayout_top);

        pagerAdapter = new RoomMsgPagerAdapter(getChildFragmentManager());

        // A limit equal to the page count keeps both pages alive while switching, so neither is
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(pagerAdapter);

        grabView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurseDialog();
            }
        });

        // The go-top icon and the grab label open the same purse dialog.
        view.findViewById(R.id.iv_gotop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPurseDialog();
            }
        });

        // Opens the profile of the user currently on top. Before any reply with data has set
        // topResult, the click does nothing.
        view.findViewById(R.id.rl_top_already).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (topResult != null && topResult.getUserPublicTopResultDTO() != null) {
                    NewUserinfoActivity.start(getContext(), topResult.getUserPublicTopResultDTO().getUid());
                }
            }
        });

        // Fills the banner at start. Any failure or empty reply switches it to the go-top state
        // instead.
        requestPublicTopInfo();

        recentFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // The digest text is chosen by the custom attachment's first type code. Codes not
                // matched here, and attachment kinds other than audio, return null.
                if (attachment instanceof IMCustomAttachment) {
                    IMCustomAttachment imCustomAttachment = (IMCustomAttachment) attachment;
                    if (imCustomAttachment.getFirst() == 6) {
                        return getString(R.string.go_and_watch_it);
                    }
                    if (imCustomAttachment.getFirst() == 109) {
                        return getString(R.string.k_gift);
                    }
                    if (imCustomAttachment.getFirst() == 10) {
                        // For code 10, the attachment is read as a notice and its title becomes
                        // the digest.
                        NoticeAttachment noticeAttachment = (NoticeAttachment) attachment;
                        return noticeAttachment.getTitle();
                    }
                    if (imCustomAttachment.getFirst() == 11) {

                        RedPacketAttachment redPacketAttachment = (RedPacketAttachment) attachment;

                        RedPacketInfoV2 info = redPacketAttachment.getRedPacketInfo();

                        // Without packet info, a generic text is shown; otherwise the packet name
                        // is wrapped between a prefix string and a suffix string.
                        if (info == null) {
                            return getString(R.string.get_hongbao);
                        }

                        return getString(R.string.get_one) + info.getPacketName() + getString(R.string.hongbao);
                    }

                    if (imCustomAttachment.getFirst() == 13) {
                        return getString(R.string.lucky_draw);
                    }

                    if (imCustomAttachment.getFirst() == 20) {
                        return getString(R.string.k_room_invitation);
                    }
                } else if (attachment instanceof AudioAttachment) {
                    return getString(R.string.k_voice);
                }

                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Clicks with no contact id, and any session type other than P2P, are ignored.
                if (recent != null && recent.getContactId() != null) {
                    if (recent.getSessionType() == SessionTypeEnum.P2P) {
                        // The config is parsed lazily on the first P2P click. If it holds no
                        // moBarUid, the field stays null and every P2P click opens a chat.
                        if (moBarUid == null) {
                            parseMoBarUid();
                        }
                        // Any other P2P contact opens a chat dialog. The moBarUid contact opens
                        // the interaction list, marks moments read on the server and clears that
                        // session's local unread count.
                        if (moBarUid == null || !moBarUid.equals(recent.getContactId())) {
                            chatDialog = ChatDialog.newInstance(recent.getContactId());
                            chatDialog.show(getFragmentManager(), null);
                        } else {
                            MoCricleInteractionMsgActivity.start(getContext());
                            requestMomentsRead();
                            CoreManager.getCore(IIMMessageCore.class).clearIdUnreadMsg(recent.getContactId(), recent.getSessionType());
                        }
                    }
                }
            }
        });

        // The message tab hides the banner frame and the square tab shows it, so the banner
        // appears only over the square page. Checking the first button at the end of this method
        // runs this listener once, so the dialog opens on the message page with the banner hidden.
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                if (checkedId == R.id.rb_btn_msg) {
                    topFrame.setVisibility(View.GONE);
                    highlightTab(0);
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.rb_btn_square) {
                    topFrame.setVisibility(View.VISIBLE);
                    highlightTab(1);
                    viewPager.setCurrentItem(1);
                }
            }
        });

        // A swipe checks the radio button at the same index, which runs the checked-change
        // listener above. That listener updates banner visibility and tab styling, so swipes and
        // taps end in the same state.
        viewPager.addOnPageChangeListener(new SimplePageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                ((MyRadioButton) tabGroup.getChildAt(position)).setChecked(true);
            }
        });

        ((MyRadioButton) tabGroup.getChildAt(0)).setChecked(true);
    }

    @SuppressLint("CheckResult")
    private void requestMomentsRead() {
        // The reply goes to onMomentsReadResult, which dismisses this dialog in every case.
        RxNet.create(MomiApi.class).momentsReadMsg()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((serviceResult, throwable) -> onMomentsReadResult(serviceResult, throwable));
    }

    /**
     * The selected tab gets 18sp text and the dark color; every other tab gets 16sp and the
     * translucent white color. Each child is cast to MyRadioButton, so the group must hold only
     * those.
     */
    private void highlightTab(int index) {
        final int count = tabGroup.getChildCount();
        for (int i = 0; i < count; i++) {
            MyRadioButton radioButton = (MyRadioButton) tabGroup.getChildAt(i);
            if (i == index) {
                radioButton.setTextSize(18);
                radioButton.setTextColor(getResources().getColor(R.color.color_262626));
            } else {
                radioButton.setTextColor(getResources().getColor(R.color.color_80ffffff));
                radioButton.setTextSize(16);
            }
        }
    }

    private void parseMoBarUid() {
        // The stored value is turned into text with String.valueOf for JsonWrapper. The field is
        // set only when parsing returns an object that has the moBarUid key.
        Object value = PreferenceUtils.get(getContext(), "config_key", "");
        JsonWrapper result = JsonWrapper.parse(String.valueOf(value));

        if (result != null && result.has("moBarUid")) {
            moBarUid = result.getString("moBarUid");
        }
    }

    /**
     * Shows the error message or the server's failure message, then dismisses. On success it only
     * dismisses.
     */
    private void onMomentsReadResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            ToastUtil.show(throwable.getMessage());
            dismiss();
            return;
        }
        if (!serviceResult.isSuccess()) {
            ToastUtil.show(serviceResult.getMessage());
        }

        dismiss();
    }

    /**
     * A network error clears the banner. A server-side failure only shows a toast and leaves the
     * banner as it was, unlike onTopInfoResult. A success with data first broadcasts the sent text
     * to room clients, then stores the reply and shows it.
     */
    private void onPurseResult(String t, ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            showTopInfo(null);
            return;
        }
        if (serviceResult.isSuccess()) {
            if (serviceResult.getData() != null) {
                CoreManager.notifyClients(IIMRoomCoreClient.class, "onSquareTopSendMsg", t);
                topResult = (UserPublicTopResult) serviceResult.getData();
                UserPublicTopInfo info = topResult.getUserPublicTopResultDTO();
                showTopInfo(info);
            } else {
                showTopInfo(null);
            }
        } else {
            ToastUtil.showText(serviceResult.getMessage());
        }
    }

    /**
     * Any error, failure or empty reply shows the go-top state. Only a success with data replaces
     * topResult.
     */
    private void onTopInfoResult(ServiceResult serviceResult, Throwable throwable) throws Throwable {
        if (throwable != null) {
            showTopInfo(null);
            return;
        }

        if (serviceResult.isSuccess()) {
            if (serviceResult.getData() != null) {
                topResult = (UserPublicTopResult) serviceResult.getData();
                UserPublicTopInfo info = topResult.getUserPublicTopResultDTO();
                showTopInfo(info);
            } else {
                showTopInfo(null);
            }
        } else {
            showTopInfo(null);
        }
    }

    @SuppressLint("CheckResult")
    public void requestPublicTopPurse(String msg) {
        // The message passes through the sensitive-word filter first. The filtered text is both
        // sent and later broadcast, so listeners see what the server received.
        final String t = SensitiveWorlPatternUtil.SensitiveWordCompile(msg);
        RxNet.create(MomiApi.class).getPublicTopPurse(t)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((serviceResult, throwable) -> onPurseResult(t, serviceResult, throwable));
    }

    @SuppressLint("CheckResult")
    public void requestPublicTopInfo() {
        RxNet.create(MomiApi.class).getPublicTopInfo()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(getContext()))
                .subscribe((serviceResult, throwable) -> onTopInfoResult(serviceResult, throwable));
    }

    /**
     * A non-null info shows the user layouts and hides the go-top layout; null does the reverse.
     */
    public void showTopInfo(UserPublicTopInfo info) {
        if (info != null) {
            topAlreadyLayout.setVisibility(View.VISIBLE);
            userInfoLayout.setVisibility(View.VISIBLE);
            goTopLayout.setVisibility(View.GONE);
            // Nick and message are written only when non-empty, so an empty field keeps the text
            // from an earlier reply.
            if (!TextUtils.isEmpty(info.getNick()))
                nameView.setText(info.getNick());
            if (!TextUtils.isEmpty(info.getMsg())) {
                contentView.setSelected(true);
                contentView.setText(info.getMsg());
            }
            ImageLoader.displayCircleWithFallback(getContext(), info.getAvatar(), avatarView, R.drawable.ic_default_avatar);
            // The shine flag comes from the cached user record. If the uid is not cached, the flag
            // keeps its previous value.
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(info.getUid());
            if (userInfo != null) {
                nameView.setShine(userInfo.isHasPrettyErbanNo());
            }
        } else {
            userInfoLayout.setVisibility(View.GONE);
            topAlreadyLayout.setVisibility(View.GONE);
            goTopLayout.setVisibility(View.VISIBLE);
        }
    }

    public void showPurseDialog() {
        if (purseDialog != null) {
            purseDialog.dismiss();
        }
        // The pager's measured height is 0 if this runs before the pager has been laid out.
        purseDialog = GrabDialog.newInstance(viewPager.getMeasuredHeight());

        Bundle bundle = new Bundle();
        // goldCost is put in the bundle only once a top reply has been stored; before that, the
        // bundle is empty.
        if (topResult != null)
            bundle.putInt("goldCost", topResult.getGoldCost());
        purseDialog.setArguments(bundle);
        // A submitted message becomes a paid top request through requestPublicTopPurse.
        purseDialog.setCallback(new GrabDialog.SubmitCallback() {
            @Override
            public void onSubmit(String msg) {
                requestPublicTopPurse(msg);
            }
        });
        // getTag is read before the dialog is added, so this concatenation yields the text "null"
        // as the tag.
        purseDialog.show(getFragmentManager(), "" + purseDialog.getTag());
    }

    /**
     * Any view that uses this fragment as its click listener dismisses the dialog.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * Reloads the recent-contacts list whenever the current user's info changes, for as long as
     * the dialog is registered.
     */
    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        recentFragment.requestMessages(true);
    }

    /**
     * Moves the pager; the page listener then checks the matching radio button.
     */
    @Override
    public void onTabSelected(int position) {
        viewPager.setCurrentItem(position);
    }

    /**
     * Updates only the banner from a broadcast. topResult is left unchanged, so the banner click
     * and the gold cost still use the last reply this dialog received itself.
     */
    @CoreClient(coreClientClass = IIMRoomCoreClient.class)
    public void onSquareTopMsg(UserPublicTopResult userPublicTopResult) {
        if (userPublicTopResult != null) showTopInfo(userPublicTopResult.getUserPublicTopResultDTO());
    }

    /**
     * Inner, non-static class, so it can serve the fragments list of the enclosing dialog by
     * position.
     */
    public class RoomMsgPagerAdapter extends FragmentPagerAdapter {

        public RoomMsgPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the most recent chat dialog, if one was opened.
        if (chatDialog != null) chatDialog.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the ones triggered by onMomentsReadResult, so the
        // square page always exits its room when the dialog closes.
        super.onDismiss(dialog);
        if (roomControl != null) {
            roomControl.exitRoom();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the CoreManager callbacks, which would otherwise keep reaching the fields of a
        // destroyed view.
        CoreManager.removeClient(this);

        // Closes the grab dialog together with its host so it is not left showing on its own.
        if (purseDialog != null) {
            purseDialog.dismiss();
        }
    }
}
