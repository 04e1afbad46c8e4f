/*
 * Shows the viewer's fan-badge status for the current room's owner, and lets them buy the fan gift
 * or put the badge on and take it off. initiate reads the owner uid from AvRoomDataManager and
 * starts loadFansInfo. On success, bindFansInfo picks the joined or unjoined layout, wires the add
 * button, and fills the level stats. The wear button and setWearState both go through
 * updateWearButton, which keeps the wearing flag and the button's look in sync. CoreClient
 * callbacks react to gift sends and low balance.
 */
package app.priterix;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.common.ICommonClient;
import com.pelridor.xchat_core.gift.GiftInfo;
import com.pelridor.xchat_core.im.coreclient.IMMessageCoreClient;
import com.pelridor.xchat_core.manager.AvRoomDataManager;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.SoloFansInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseFragment;
import com.lorlarel.xbd.ui.common.widget.CircleImageView;
import com.lorlarel.xbd.ui.me.wallet.activity.WalletActivity;
import com.lorlarel.xbd.ui.room.widget.dialog.GiftConfirmDialog;
import app.ui.presenter.ThrottledClickListener700;

import app.util.ListUtils;
import dialog.CommonDialog;
/**
 * 房间粉丝徽章页.
 */
public class RoomFansBadgeFragment extends BaseFragment {

    /**
     * Shown when the viewer has not joined the owner's fan group; updateJoinView makes it and
     * layoutJoined mutually exclusive.
     */
    private ConstraintLayout layoutUnjoined;
    private ConstraintLayout layoutJoined;
    private TextView addButton;
    private ImageView levelIcon;
    private TextView fansNickText;
    private ProgressBar levelProgress;
    private TextView levelNameText;
    private TextView alreadyExistingText;
    private TextView totalText;
    private TextView todayText;
    private TextView dayMaxText;
    private CircleImageView avatarImage;
    private TextView userNickText;
    private TextView wearingButton;
    private TextView tipTextSecondary;
    private TextView tipText;
    private ImageView badgeImage;

    /**
     * Current badge state as last confirmed by the server; the wear button's click handler reads
     * it to decide which request to send.
     */
    private boolean wearing = false;
    /**
     * The first fan gift from the last successful load; it stays null until a load returns a
     * non-empty gift list.
     */
    private GiftInfo giftInfo = null;
    /**
     * Uid of the room owner; it stays 0 when no room info is present, and every request is skipped
     * while it is not positive.
     */
    private long roomUid = 0L;

    @Override
    public int getRootLayoutId() {
        return R.layout.layout_roomfansbadge_fragment;
    }

    @Override
    public void initiate() {
        super.initiate();
        // The uid is captured once here, so later room changes are not picked up by this fragment
        // instance.
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            roomUid = AvRoomDataManager.get().mCurrentRoomInfo.getUid();
        }
        // A missing room leaves roomUid at 0, and the user gets a toast instead of a request.
        if (roomUid > 0) {
            loadFansInfo(String.valueOf(roomUid));
        } else {
            ToastUtil.show("房间ID为空，请退出重试");
        }
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        layoutUnjoined = mView.findViewById(R.id.layout1);
        layoutJoined = mView.findViewById(R.id.layout2);
        addButton = mView.findViewById(R.id.tv_add);
        levelIcon = mView.findViewById(R.id.iv_badge_data);
        fansNickText = mView.findViewById(R.id.tv_fans_nick);
        levelProgress = mView.findViewById(R.id.progress);
        levelNameText = mView.findViewById(R.id.tv_dengji);
        alreadyExistingText = mView.findViewById(R.id.tv_alreadyexisting);
        totalText = mView.findViewById(R.id.tv_total);
        todayText = mView.findViewById(R.id.tv_4);
        dayMaxText = mView.findViewById(R.id.tv_5);
        avatarImage = mView.findViewById(R.id.avatar);
        userNickText = mView.findViewById(R.id.tv_nick);
        wearingButton = mView.findViewById(R.id.tv_wearing);
        tipTextSecondary = mView.findViewById(R.id.tv2);
        tipText = mView.findViewById(R.id.tv1);
        badgeImage = mView.findViewById(R.id.iv_badge);
    }

    @Override
    public void onSetListener() {
        super.onSetListener();
        wearingButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                // Sends "-1" to take the badge off when it is worn; otherwise it sends the owner's
                // uid, e.g. 1234 becomes "1234", to put it on.
                setWearState(wearing ? "-1" : String.valueOf(roomUid));
            }
        });
    }

    @SuppressLint("CheckResult")
    private void loadFansInfo(String roomUid) {
        RxNet.create(MomiApi.class).getFansInfo(Long.parseLong(roomUid))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(mContext))
                .subscribe((result, throwable) -> {
                    // Network errors and server-side failures both end in a toast only, so the
                    // views keep whatever the previous load bound.
                    if (throwable != null) {
                        ToastUtil.show(throwable.getMessage());
                    } else {
                        if (result.isSuccess()) {
                            SoloFansInfo fansInfo = result.getData();
                            bindFansInfo(fansInfo);
                        } else {
                            ToastUtil.show(result.getMessage());
                        }
                    }
                });

    }


    @SuppressLint("CheckResult")
    private void setWearState(String roomUid) {
        RxNet.create(MomiApi.class).setSoloFans(Long.parseLong(roomUid))
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindContext(mContext))
                .subscribe((result, throwable) -> {
                    if (throwable != null) {
                        ToastUtil.show(throwable.getMessage());
                    } else {
                        if (result.isSuccess()) {
                            // Set to the requested state only after the server accepts, so a
                            // failed call leaves the button matching the old state.
                            updateWearButton(!"-1".equals(roomUid));
                        } else {
                            ToastUtil.show(result.getMessage());
                        }
                    }
                });
    }

    private void bindFansInfo(SoloFansInfo fansInfo) {
        // A null payload leaves every view untouched.
        if (fansInfo == null) {
            return;
        }

        // Only the first listed gift is used as the fan gift; an empty list keeps any gift from an
        // earlier load.
        if (!ListUtils.isEmpty(fansInfo.getGiftInfoList())) {
            giftInfo = fansInfo.getGiftInfoList().get(0);
        }


        updateJoinView(fansInfo.isJoinFlag());
        setupAddButton(fansInfo.isSoloFlag());
        // Level stats are bound only for a joined viewer in a solo room; otherwise the joined
        // layout keeps its previous contents.
        if (fansInfo.isJoinFlag() && fansInfo.isSoloFlag()) {
            bindSoloFansVo(fansInfo.getSoloFansVO());
        }
    }

    private void updateJoinView(boolean joined) {
        layoutUnjoined.setVisibility(joined ? View.GONE : View.VISIBLE);
        layoutJoined.setVisibility(joined ? View.VISIBLE : View.GONE);

        // The current uid is compared with the room owner to detect viewers looking at their own
        // room.
        long uid = CoreManager.getCore(IAuthCore.class).getCurrentUid();
        if (!joined) {
            // Owners cannot buy their own fan gift, so the buy controls are hidden and only the
            // explanatory tip stays visible.
            if (roomUid == uid) {
                addButton.setVisibility(View.GONE);
                badgeImage.setVisibility(View.GONE);
                tipTextSecondary.setVisibility(View.GONE);
                tipText.setText("不能給自己送粉絲禮物的哦~");
            } else {
                addButton.setVisibility(View.VISIBLE);
                badgeImage.setVisibility(View.VISIBLE);
                tipTextSecondary.setVisibility(View.VISIBLE);
                tipText.setText("未擁有該主播的粉絲徽章");
            }
        }
    }

    private void setupAddButton(boolean isSolo) {
        // The listener is replaced on every load, so the isSolo value from the most recent
        // response is the one that applies.
        addButton.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View view) {
                if (isSolo) {
                    if (giftInfo != null) {
                        // GiftConfirmDialog is a shared instance; the isShowing check stops
                        // repeated taps from showing it a second time.
                        if (!GiftConfirmDialog.getInstance().isShowing()) {
                            GiftConfirmDialog.getInstance()
                                    .setContext(getContext())
                                    .setGiftInfo(giftInfo)
                                    .showDialog(
                                            getChildFragmentManager(),
                                            "RoomFansBadgeFragment"
                                    );
                        }
                    } else {
                        toast("粉丝礼物信息为空");
                    }
                } else {
                    toast("當前房間不是個播房");
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindSoloFansVo(SoloFansInfo.SoloFansVO soloFansVO) {
        // Both the VO and its level VO are read below, so either being null aborts binding with a
        // toast.
        if (soloFansVO == null || soloFansVO.getSoloFansLevelVO() == null) {
            toast("当前房间粉丝徽章数据有误!请重试");
            return;
        }

        ImageLoader.displayUrl(
                getContext(),
                soloFansVO.getSoloFansLevelVO().getLevelIcon(),
                levelIcon
        );
        fansNickText.setText(soloFansVO.getFansNick());
        // The bar's maximum comes from leftTotalNum and its progress from currentNum, matching the
        // "current/total" text below; e.g. 30 and 100 show as "30" and "/100".
        levelProgress.setMax(soloFansVO.getSoloFansLevelVO().getLeftTotalNum());
        levelProgress.setProgress(soloFansVO.getSoloFansLevelVO().getCurrentNum());
        levelNameText.setText(soloFansVO.getSoloFansLevelVO().getLevelName());
        alreadyExistingText.setText(String.valueOf(soloFansVO.getSoloFansLevelVO().getCurrentNum()));
        totalText.setText("/" + String.valueOf(soloFansVO.getSoloFansLevelVO().getLeftTotalNum()));
        todayText.setText(String.valueOf(soloFansVO.getSoloFansLevelVO().getTodayNum()));
        // The daily figures render as today and cap, e.g. 5 and 20 give "5" and " / 20".
        dayMaxText.setText(" / " + String.valueOf(soloFansVO.getSoloFansLevelVO().getDayMax()));
        ImageLoader.displayUrl(
                getContext(),
                soloFansVO.getAvatar(),
                avatarImage
        );
        userNickText.setText(soloFansVO.getNick());
        // The server's use flag seeds the local wearing state, so the first tap on the wear button
        // sends the opposite request.
        updateWearButton(soloFansVO.isUesFlag());
    }

    private void updateWearButton(boolean wear) {
        // Updating the field together with the visuals keeps the next click consistent with what
        // the button shows.
        wearing = wear;
        wearingButton.setText(getString(wearing ? R.string.txt_quxiaopeidai : R.string.txt_peidai));
        wearingButton.setTextColor(getContext().getResources().getColor(wear ? R.color.color_FFD143 : R.color.coloe_262626));
        wearingButton.setBackgroundResource(wear ? R.drawable.shape_ffd143_r20_line : R.drawable.shape_ffd143_25dp);
    }

    /**
     * Public entry point for refreshing the page; it does nothing while the room uid is unknown.
     */
    public void reloadFansInfo() {
        if (roomUid > 0) {
            loadFansInfo(String.valueOf(roomUid));
        }
    }

    /**
     * Invoked through the CoreClient mechanism when an ICommonClient notification arrives; it
     * offers a recharge prompt and hands this fragment to ConfirmListener.
     */
    @CoreClient(coreClientClass = ICommonClient.class)
    public void onRecieveNeedRecharge() {
        new CommonDialog(getContext()).showOkCancelDialog(
                getContext().getString(R.string.insufficient_balance_recharge),
                getContext().getString(R.string.add),
                getContext().getString(R.string.cancel),
                true, new ConfirmListener(this)
        );
    }


    /**
     * After a gift is sent, this broadcasts "closeDialog" to IMMessageCoreClient listeners.
     */
    @CoreClient(coreClientClass = ICommonClient.class)
    public void onSendGiftSuccess() {
        CoreManager.notifyClients(IMMessageCoreClient.class, "closeDialog");
    }

    /**
     * Static bridge that lets code outside the class reach the private openWallet.
     */
    public static void startWallet(RoomFansBadgeFragment fragment) {
        fragment.openWallet();
    }

    private void openWallet() {

        WalletActivity.start(getContext());
    }
}
