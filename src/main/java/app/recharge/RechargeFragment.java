/*
 * Runs the coin recharge screen, which shows the gold balance, the list of charge products and a
 * gift-bag entry. initiate wires the adapter and asks the presenter for products. showChargeList
 * marks the first product selected and passes the list through ResultHandler to updateChargeItems,
 * which posts the adapter update onto the main looper. Choosing a product asks the presenter to
 * start Google Pay for its product id, and showPayResult then launches the purchase with the
 * returned order id. The balance is reloaded on resume, on an IPayCoreClient wallet update, and
 * one second after an INotificationCoreClient onPlay through DelayedPlayHandler, and onDestroyView
 * and onDestroy clear the handlers.
 */
package app.recharge;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.notification.INotificationCoreClient;
import com.pelridor.xchat_core.pay.IPayCoreClient;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_core.user.IUserDbCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.fragment.BaseMvpFragment;
import com.lorlarel.xbd.ui.me.bills.activity.BillActivity;
import com.lorlarel.xbd.ui.me.wallet.adapter.ChargeAdapter;
import com.lorlarel.xbd.ui.web.CommonWebViewActivity;
import com.lorlarel.xbd.ui.widget.google.GooglePayManager;

import app.mvp.RequiresPresenter;
import app.ui.presenter.ThrottledClickListener700;
import app.wallet.CoinChargePresenter;
import app.wallet2.ChargeView;

import app.util.ListUtils;
import java.lang.ref.WeakReference;
import java.util.List;

@RequiresPresenter(CoinChargePresenter.class)
public class RechargeFragment extends BaseMvpFragment<ChargeView, CoinChargePresenter> implements ChargeView, View.OnClickListener {
    /**
     * Log tag used by onActivityResult.
     */
    private final String tag = "ChargeFragment";

    private String chargeTitle;

    private TextView goldText;
    private TextView chargeButton;
    private ImageView menuIcon;
    private TextView txText;
    private RecyclerView chargeList;
    /**
     * Set together with lastOrderId from each showPayResult, so both hold the most recent order
     * id.
     */
    private String orderId;
    private ChargeAdapter chargeAdapter;
    /**
     * Ended in onDestroy only when it is non-null and ready.
     */
    private com.android.billingclient.api.BillingClient billingClient;
    /**
     * Refreshes the wallet one second after a notification reaches onPlay().
     */
    private DelayedPlayHandler delayHandler = new DelayedPlayHandler(this);
    /**
     * Gift-bag state of the current user: 0 hides the icon, 1 and 2 show it and choose which H5
     * page a click opens, and any other value leaves the layout's visibility.
     */
    private int giftBagType;
    private ImageView giftIcon;
    /**
     * Set at construction, set again in initiate and nulled in onDestroyView; updateChargeItems
     * checks it, so a product list that arrives after the view is gone is dropped.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private String lastOrderId;
    /**
     * Exists only between initiate and onDestroyView, and sendChargeList discards lists outside
     * that window.
     */
    private ResultHandler resultHandler;

    private int goldMode = 2;

    private int walletMode = 2;

    private int chargeMode = 1;

    private int defaultChargeValue = 488;

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_charge;
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        initViews(rootView);
    }

    private void initViews(View view) {
        goldText = view.findViewById(R.id.tv_gold);
        chargeList = view.findViewById(R.id.recyclerView);
        chargeTitle = view.getResources().getString(R.string.charge);
        chargeButton = view.findViewById(R.id.tv_charge);
        menuIcon = view.findViewById(R.id.charge_menu);
        txText=view.findViewById(R.id.tv_tx);
        giftIcon = view.findViewById(R.id.iv_libao);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the balance each time the fragment resumes.
        getPresenter().loadWalletInfo(true);
    }

    private void updateGoldText(WalletInfo walletInfo) {
        goldText.setText(String.valueOf(walletInfo.getGoldNum()));
    }

    @Override
    public void showWalletInfo(WalletInfo walletInfo) {
        // The update runs on the UI thread through the host activity, so the fragment must be
        // attached when this is called.
        getActivity().runOnUiThread(() -> {
            updateGoldText(walletInfo);
        });
    }

    @Override
    public void showWalletError(String error) {
        toast(error);
    }

    @Override
    public void showChargeList(List<ChargeBean> chargeList) {
        // A null or empty list is ignored and the adapter keeps its current items. Otherwise the
        // first product is preselected before display.
        if (chargeList != null && chargeList.size() > 0) {
            chargeList.get(0).isSelected = true;
            sendChargeList(chargeList);
        }
    }

    /**
     * handleMessage is called directly on the caller's thread rather than queued, and what = 0 is
     * the only code ResultHandler acts on.
     */
    private void sendChargeList(List<ChargeBean> chargeList) {
        if (resultHandler != null) {
            Message message = new Message();
            message.what = 0;
            message.obj = chargeList;
            resultHandler.handleMessage(message);
        }
    }

    @Override
    public void showPayResult(String orderId, String productId) {
        this.lastOrderId = this.orderId = orderId;
        GooglePayManager.INSTANCE.purchaseProduct(getActivity(), productId, orderId);
    }

    /**
     * Holds the fragment weakly so the handler does not keep a destroyed fragment alive; the
     * message is dropped once the reference is cleared.
     */
    private static class ResultHandler extends Handler{

        private WeakReference<RechargeFragment> activityRef;

        public ResultHandler(RechargeFragment rechargeFragment){
            activityRef = new WeakReference<>(rechargeFragment);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (activityRef != null){
                RechargeFragment act = activityRef.get();
                if (act != null){
                    if (msg.what == 0){
                        act.updateChargeItems((List<ChargeBean>) msg.obj);
                    }
                }
            }
        }
    }

    /**
     * Posts to the main looper because adapter data must change on the UI thread; setNewData
     * replaces the whole list.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateChargeItems(List<ChargeBean> chargeList) {
        if (mainHandler != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    chargeAdapter.setNewData(chargeList);
                }
            });
        }
    }

    @Override
    public void showError(String error) {
        // The presenter's error text is shown after a fixed prefix.
        toast("发起充值失败" + error);
    }

    @Override
    public void hideLoading() {
        // empty
    }

    @Override
    public void initiate() {
        // The handlers and the adapter are created before loadChargeList, so the list it returns
        // has somewhere to land.
        resultHandler = new ResultHandler(this);
        mainHandler = new Handler(Looper.getMainLooper());
        chargeList.setLayoutManager(new LinearLayoutManager(getContext()));
        chargeAdapter = new ChargeAdapter();
        chargeList.setAdapter(chargeAdapter);
        chargeAdapter.setSelectedListener(new ChargeAdapter.OnChargeSelectedListener() {
            @Override
            public void onChargeSelected(int position) {
                List<ChargeBean> data = chargeAdapter.getData();
                // An empty adapter means there is no product to buy, so the selection is ignored.
                if (ListUtils.isEmpty(data)) {
                    return;
                }
                getPresenter().startGooglePay(data.get(position).getChargeProdId());
            }
        });
        getPresenter().loadChargeList();
        IUserDbCore iUserDbCore = CoreManager.getCore(IUserDbCore.class);
        // The gift-bag type is read from the local user database for the current uid, and a
        // missing record leaves giftIcon as laid out.
        UserInfo gradientUserInfo = iUserDbCore.queryDetailUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
        if (gradientUserInfo != null) {
            giftBagType = gradientUserInfo.getGiftBagType();
            if (giftBagType == 0) {
                giftIcon.setVisibility(View.GONE);
            } else if (giftBagType == 1) {
                giftIcon.setVisibility(View.VISIBLE);
            } else if (giftBagType == 2) {
                giftIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Wallet pushes may arrive off the UI thread, so the balance update is moved onto it; a null
     * wallet is ignored in updateGold.
     */
    @CoreClient(coreClientClass = IPayCoreClient.class)
    public void onWalletInfoUpdate(WalletInfo walletInfo) {
        getActivity().runOnUiThread(() -> {
            updateGold(walletInfo);
        });
    }

    private void updateGold(WalletInfo walletInfo) {
        if (walletInfo != null) {
            goldText.setText(String.valueOf(walletInfo.getGoldNum()));
        }
    }

    @CoreClient(coreClientClass = INotificationCoreClient.class)
    public void onPlay() {
        // Each notification queues its own refresh 1000 ms later, so three notifications within a
        // second cause three wallet loads.
        delayHandler.sendMessageDelayed(delayHandler.obtainMessage(), 1 * 1000);
    }

    @Override
    public void showToast2(String message) {
        toast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.i(tag, "onActivityResult: ");
    }

    @Override
    public void onSetListener() {
        menuIcon.setOnClickListener(this);
        chargeButton.setOnClickListener(this);
        giftIcon.setOnClickListener(new ThrottledClickListener700() {
            @Override
            public void onThrottledClick(View v) {
                // Type 1 opens the first-punch H5 page, type 2 the regression page, and any other
                // type does nothing.
                if (giftBagType == 1) {
                    CommonWebViewActivity.start(context, UriProvider.getFirstPunchH5());
                } else if (giftBagType == 2) {
                    CommonWebViewActivity.start(context, UriProvider.getRegressionH5());
                }
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.charge_menu:
                startActivity(new Intent(getActivity(), BillActivity.class));
                break;
            case R.id.tv_charge:
                getPresenter().onPayFinished();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Pending delayed refreshes are removed so none fires after the fragment is destroyed.
        delayHandler.removeCallbacksAndMessages(null);
        if (null != billingClient && billingClient.isReady()) {
            billingClient.endConnection();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending posts are cancelled and both handlers nulled, so late product lists are dropped
        // instead of touching a destroyed adapter.
        if (mainHandler != null){
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler = null;
        }
        if (resultHandler != null){
            resultHandler.removeCallbacksAndMessages(null);
            resultHandler = null;
        }
    }

    /**
     * Any message reloads the wallet, but only while the weakly held fragment still exists.
     */
    private static class DelayedPlayHandler extends Handler {
        private WeakReference<RechargeFragment> activityRef;

        DelayedPlayHandler(RechargeFragment activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().getPresenter().loadWalletInfo(true);
            }
        }
    }
}
