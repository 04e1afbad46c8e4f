/*
 * Shows the user's wallet: gold and diamond balances arrive from the presenter through
 * showWalletInfo, and the mcoin count is read from cached user info on every resume. onCreate
 * inflates the layout, looks up the views, sets the gift-bag entry from the stored user record,
 * then attaches click handlers that open the bill, charge, exchange and web screens. Withdrawal is
 * not opened directly: the presenter's hasBindPhone check is followed by this view's hasBindPhone
 * or hasBindPhoneFail callback, which opens the withdraw screen or a phone-binding dialog.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.juxiao.library_ui.widget.AppToolBar;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.IUserDbCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseMvpActivity;
import com.lorlarel.xbd.ui.me.bills.activity.NewBillActivity;
import com.lorlarel.xbd.ui.me.withdraw.WithdrawActivity;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;

import app.ui.presenter.ThrottledClickListener;
import app.mvp.RequiresPresenter;
import app.verify.BinderPhoneDialog;
import app.wallet.BindPhonePresenter;
import app.wallet2.PhoneBindView;

@RequiresPresenter(BindPhonePresenter.class)
public class WalletActivity extends BaseMvpActivity<PhoneBindView, BindPhonePresenter> implements PhoneBindView, View.OnClickListener {
    private AppToolBar toolBar;
    private RelativeLayout goldLayout;
    private TextView goldNumView;
    private TextView rechargeGoldView;
    private RelativeLayout diamondLayout;
    private TextView diamondNumView;
    private TextView exchangeDiamondView;
    private TextView withdrawDiamondView;
    private RelativeLayout diandianbiLayout;
    private TextView earnMcoinView;
    private TextView mcoinNumView;
    private ImageView giftBagImage;
    /**
     * Gift bag kind copied from the user record in init and read at click time: 0 none, 1 first
     * charge, 2 recall. It stays 0 when no user record is found.
     */
    private int giftBagType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_new);
        // Every view field is looked up here, so this must run before init and bindListeners
        // dereference them.
        bindViews(getWindow().getDecorView());
        init();
        bindListeners();
    }

    private void bindViews(View view) {
        toolBar = view.findViewById(R.id.toolbar);
        goldNumView = view.findViewById(R.id.tv_wallet_gold_num);
        rechargeGoldView = view.findViewById(R.id.tv_recharge_gold);
        goldLayout = view.findViewById(R.id.rl_wallet_gold);

        diamondNumView = view.findViewById(R.id.tv_wallet_diamond_num);
        withdrawDiamondView = view.findViewById(R.id.tv_withdrawal_diamond);
        exchangeDiamondView = view.findViewById(R.id.tv_exchange_diamond);
        diamondLayout = view.findViewById(R.id.rl_wallet_diamond);

        mcoinNumView = view.findViewById(R.id.tv_wallet_diandianbi_num);
        earnMcoinView = view.findViewById(R.id.tv_earn_diandianbi);
        diandianbiLayout = view.findViewById(R.id.rl_wallet_diandianbi);

        giftBagImage = view.findViewById(R.id.iv_libao);
    }

    private void bindListeners() {
        toolBar.setOnBackBtnListener(view -> WalletActivity.this.finish());

        toolBar.setOnRightBtnClickListener(view -> {
            Intent intent = new Intent(WalletActivity.this, NewBillActivity.class);
            startActivity(intent);
        });
        goldLayout.setOnClickListener(v -> {
            // When isSingleClick returns true the click is dropped; the same guard is used on each
            // wallet entry below.
            if (isSingleClick(v)) {
                return;
            }
            ChargeAndWithDrawActivity.start(this);
        });
        exchangeDiamondView.setOnClickListener(v -> {
            if (isSingleClick(v)) {
                return;
            }
            // 金币钻石兑换入口
            ExchangeGoldActivity.start(this);
        });
        withdrawDiamondView.setOnClickListener(v -> {
            if (isSingleClick(v)) {
                return;
            }
            // Only asks the presenter to check the phone binding; navigation happens later in
            // hasBindPhone or hasBindPhoneFail.
            getMvpPresenter().hasBindPhone();
        });
        diandianbiLayout.setOnClickListener(v -> {
            if (isSingleClick(v)) {
                return;
            }
            CommonWebViewActivity.start(WalletActivity.this, UriProvider.getSudGameH5());
        });
        giftBagImage.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View view) {
                // Any type other than 1 or 2 makes the click do nothing.
                if (giftBagType == 1) {//首充
                    CommonWebViewActivity.start(WalletActivity.this, UriProvider.getFirstPunchH5());
                } else if (giftBagType == 2) {//回归
                    CommonWebViewActivity.start(WalletActivity.this, UriProvider.getRegressionH5());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
    }

    public static void start(Context context) {
        Intent starter = new Intent(context, WalletActivity.class);
        context.startActivity(starter);
    }

    // 进入页面后，若用户有未进行的礼包，控制礼包入口显示
    private void init() {
        // Reads the stored detail record of the current uid. If it is null, giftBagType stays 0
        // and the image keeps whatever visibility the layout gives it; a type outside 0 to 2 also
        // leaves it unchanged.
        UserInfo mUserInfo = CoreManager.getCore(IUserDbCore.class).queryDetailUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (mUserInfo != null) {
            giftBagType = mUserInfo.getGiftBagType();
            if (giftBagType == 0) { //没有礼包
                giftBagImage.setVisibility(View.GONE);
            } else if (giftBagType == 1) { // 首充礼包
                giftBagImage.setVisibility(View.VISIBLE);
            } else if (giftBagType == 2) { // 召回礼包
                giftBagImage.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // A null result leaves the previously shown balances in place.
        if (null != walletInfo) {
            goldNumView.setText(String.valueOf(walletInfo.getGoldNum()));
            diamondNumView.setText(String.valueOf(walletInfo.getDiamondNum()));
        }
    }

    @Override
    public void showWalletError(String error) {

    }

    @Override
    public void hasBindPhone() {
        // Phone already bound, so the withdraw screen opens straight away.
        startActivity(new Intent(this, WithdrawActivity.class));
    }

    @Override
    public void hasBindPhoneFail(String msg) {
        // Binding missing; the message is not shown, the user is offered the bind dialog instead.
        BinderPhoneDialog binderPhoneDialog = new BinderPhoneDialog();
        binderPhoneDialog.show(getSupportFragmentManager(), "SMCBinderPhoneDialog");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the key event is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BindPhonePresenter bindPhonePresenter = getMvpPresenter();
        // Runs on every resume, so coming back from the charge, exchange or withdraw screens
        // reloads the balances.
        bindPhonePresenter.loadWalletInfo(true);

        long myUid = CoreManager.getCore(IAuthCore.class).getCurrentUid();

        UserInfo cacheUserInfoByUid = CoreManager.getCore(IUserCore.class).
                getCacheUserInfoByUid(myUid, true);
        // The mcoin text is only updated when a cached user is found; otherwise the old value
        // stays.
        if (cacheUserInfoByUid != null) {
            mcoinNumView.setText(String.valueOf(cacheUserInfoByUid.getMcoinNum()));
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
