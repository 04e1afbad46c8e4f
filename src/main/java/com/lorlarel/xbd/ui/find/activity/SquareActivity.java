/*
 * Drives the square hall screen: it hosts SquareFragment in the container and, above it, a banner
 * that shows either the current pinned-top holder or an empty prompt to take the spot. loadTopInfo
 * fetches the holder when the screen is created, and showGrabDialog opens GrabTopDialog, whose
 * submit calls grabTop. Both network callbacks funnel into showTopInfo, which switches between the
 * two banner layouts. The latest result that arrived with data is kept in topResult, which
 * supplies the gold cost passed to the dialog and the user id opened when the banner is tapped.
 * Core clients can also push a new holder through onSquareTopMsg, and any String posted on the
 * default EventBus closes the screen.
 */
package com.lorlarel.xbd.ui.find.activity;

import app.common.ImageLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.dialog.grab.GrabTopDialog;
import app.find.ui.SquareFragment;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.MomiApi;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.home.UserPublicTopInfo;
import com.pelridor.xchat_core.home.UserPublicTopResult;
import com.pelridor.xchat_core.im.room.IIMRoomCoreClient;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_core.utils.SensitiveWorlPatternUtil;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;
import com.lorlarel.xbd.ui.me.user.activity.NewUserinfoActivity;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle1View;
import com.lorlarel.xbd.ui.widget.LevelBrandStyle2View;
import com.lorlarel.xbd.ui.widget.NameTextView;

import app.util.ListUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//广场大厅
public class SquareActivity extends BaseActivity {
    private RelativeLayout topAlreadyLayout;
    private RelativeLayout goTopLayout;
    private ImageView avatarImage;
    private NameTextView nameText;
    private TextView contentText;
    private LevelBrandStyle1View levelView;
    private LevelBrandStyle2View honorView;
    private GrabTopDialog grabDialog;
    /**
     * Last result that arrived with data, from either a load or a grab. It stays null until then,
     * so the dialog gets no goldCost and banner taps do nothing.
     */
    private UserPublicTopResult topResult;

    @SuppressLint("CheckResult")
    public void grabTop(String content) {
        // The content goes through the sensitive-word filter first. The filtered text, not the raw
        // input, is sent to the server and later broadcast to clients on success.
        String msg = SensitiveWorlPatternUtil.SensitiveWordCompile(content);
        // The two-argument subscribe callback receives either a result or a throwable, so
        // onSquareTopSent checks the throwable before touching the result.
        RxNet.create(MomiApi.class)
                .getPublicTopPurse(msg)
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindActivity(SquareActivity.this))
                .subscribe((result, throwable) -> onSquareTopSent(msg, result, throwable));
    }

    /**
     * Handles the result of a grab attempt. A network error or a success with no data shows the
     * empty "go top" state. A server failure only toasts its message and leaves the current
     * display as it is. Only a success with data notifies clients, reloads the paid-from wallet
     * and replaces topResult.
     */
    private void onSquareTopSent(String msg, ServiceResult<UserPublicTopResult> result, Throwable throwable) {
        if (throwable != null) {
            showTopInfo(null);
            return;
        }
        if (result.isSuccess()) {
            if (result.getData() != null) {
                CoreManager.notifyClients(IIMRoomCoreClient.class, "onSquareTopSendMsg", msg);
                CoreManager.getCore(IPayCore.class).getWalletInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                // Storing the new result means the next dialog opens with its gold cost, and a
                // banner tap opens the new holder's profile.
                this.topResult = result.getData();
                showTopInfo(result.getData().getUserPublicTopResultDTO());
            } else {
                showTopInfo(null);
            }
        } else {
            ToastUtil.showToast(result.getMessage());
        }
    }

    @SuppressLint("CheckResult")
    public void loadTopInfo() {
        RxNet.create(MomiApi.class)
                .getPublicTopInfo()
                .compose(RxHelper.handleSchedulers())
                .compose(RxHelper.bindActivity(SquareActivity.this))
                .subscribe((result, throwable) -> onSquareTopLoaded(result, throwable));
    }

    /**
     * Unlike onSquareTopSent, a server-side failure here also resets the banner to the go-top
     * prompt. Only a success with data shows a holder and replaces topResult.
     */
    private void onSquareTopLoaded(ServiceResult<UserPublicTopResult> result, Throwable throwable) {
        if (throwable != null) {
            showTopInfo(null);
            return;
        }
        if (result.isSuccess()) {
            if (result.getData() != null) {
                this.topResult = result.getData();
                showTopInfo(result.getData().getUserPublicTopResultDTO());
            } else {
                showTopInfo(null);
            }
        } else {
            showTopInfo(null);
        }
    }

    /**
     * A null info hides the holder layout and shows the go-top prompt; otherwise the holder layout
     * is filled from info. Nick and message are written only when non-empty, so an empty value
     * leaves whatever text the view already shows.
     */
    public void showTopInfo(UserPublicTopInfo info) {
        if (info != null) {
            topAlreadyLayout.setVisibility(View.VISIBLE);
            goTopLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(info.getNick())) {
                nameText.setText(info.getNick());
                nameText.setSelected(true);
            }
            if (!TextUtils.isEmpty(info.getMsg())) {
                contentText.setSelected(true);
                contentText.setText(info.getMsg());
            }
            levelView.setVipLeve(info.getVipUrl());
            levelView.setWealthLeve(info.getExperLevel());
            levelView.setCharmLeve(info.getCharmLevel());
            // Fans info is set only when a solo fans user exists; otherwise the level view keeps
            // its earlier fans info.
            if (info.getSoloFansUser() != null)
                levelView.setFansInfo(info.getSoloFansUser().getPicUrl(), info.getSoloFansUser().getFansNick());
            // The honor view is hidden when ListUtils reports the medal list empty, yet setMedals
            // is still called with that list.
            honorView.setVisibility(ListUtils.isEmpty(info.getMedals()) ? View.GONE : View.VISIBLE);
            honorView.setMedals(info.getMedals());

            ImageLoader.displayCircleWithFallback(this, info.getAvatar(), avatarImage, R.drawable.ic_default_avatar);
            // Shine and rookie flags come only from the locally cached user for this uid. Without
            // a cache entry, no request is made here and both flags keep their earlier state.
            UserInfo userInfo = CoreManager.getCore(IUserCore.class).getCacheUserInfoByUid(info.getUid());
            if (userInfo != null) {
                nameText.setShine(userInfo.isHasPrettyErbanNo());
                levelView.setRookieLeve(userInfo.isSevenDayStatus());
            }
        } else {
            topAlreadyLayout.setVisibility(View.GONE);
            goTopLayout.setVisibility(View.VISIBLE);
        }
    }

    private void onBackClick(View view) {
        finish();
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, SquareActivity.class);
        context.startActivity(intent);
    }

    /**
     * Any open dialog is dismissed before a new one is created, so grabDialog tracks a single
     * dialog. The goldCost argument is added only once topResult exists.
     */
    public void showGrabDialog() {
        if (grabDialog != null) {
            grabDialog.dismiss();
        }
        grabDialog = GrabTopDialog.newInstance();
        Bundle bundle = new Bundle();
        if (topResult != null) {
            bundle.putInt("goldCost", topResult.getGoldCost());
        }
        grabDialog.setArguments(bundle);
        grabDialog.setListener(new GrabTopDialog.GoTopListener() {
            @Override
            public void onSubmit(String content) {
                grabTop(content);
            }
        });
        grabDialog.show(getSupportFragmentManager(), grabDialog.getTag() + "");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CoreManager.addClient(this);
        setContentView(R.layout.activity_square);
        EventBus.getDefault().register(this);
        // Views must be looked up after setContentView and before loadTopInfo, because the load
        // callback writes into these fields through showTopInfo.
        AppToolBar toolBar = (AppToolBar) findViewById(R.id.toolbar);
        topAlreadyLayout = (RelativeLayout) findViewById(R.id.rl_top_already);
        goTopLayout = (RelativeLayout) findViewById(R.id.rl_go_top);
        avatarImage = (ImageView) findViewById(R.id.iv_img);
        nameText = (NameTextView) findViewById(R.id.tv_name);
        contentText = (TextView) findViewById(R.id.tv_content);
        levelView = (LevelBrandStyle1View) findView(R.id.levelview);
        honorView = (LevelBrandStyle2View) findView(R.id.level_honor_view);
        toolBar.setOnBackBtnListener(v -> onBackClick(v));
        findViewById(R.id.tv_grab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrabDialog();
            }
        });
        findViewById(R.id.iv_gotop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGrabDialog();
            }
        });
        findViewById(R.id.fragmelayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the banner opens the holder's profile only when a stored result with a
                // holder exists.
                if (topResult != null && topResult.getUserPublicTopResultDTO() != null) {
                    NewUserinfoActivity.start(SquareActivity.this, topResult.getUserPublicTopResultDTO().getUid());
                }
            }
        });
        // commitAllowingStateLoss lets the transaction go through even if the activity state was
        // already saved, at the cost of that transaction possibly being lost on restore.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.container, SquareFragment.newInstance(), SquareFragment.class.getSimpleName())
                .commitAllowingStateLoss();
        loadTopInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the register call in onCreate. The grab dialog is dismissed as
        // well, so it does not outlive the screen.
        EventBus.getDefault().unregister(this);
        if (grabDialog != null) {
            grabDialog.dismiss();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMessage(String message) {
        // Any String event ends the screen; the message content itself is never read.
        finish();
    }

    @CoreClient(coreClientClass = IIMRoomCoreClient.class)
    public void onSquareTopMsg(UserPublicTopResult info) {
        // A pushed holder updates only the banner and leaves topResult as it was, so the dialog's
        // gold cost and the banner tap target still come from the last network result.
        if (info != null) {
            showTopInfo(info.getUserPublicTopResultDTO());
        }
    }
}
