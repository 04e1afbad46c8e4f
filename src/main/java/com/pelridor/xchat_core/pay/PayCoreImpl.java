/*
 * Holds the signed-in user's wallet: it loads the wallet on login, clears it on logout, and tells
 * IPayCoreClient listeners on every load and change. The fetch goes through RxNet with the
 * Retrofit Api below.
 */
package com.pelridor.xchat_core.pay;

import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class PayCoreImpl extends BaseCoreManager implements IPayCore {

    interface Api {
        /**
         * The leading slash makes the path resolve from the host root, replacing any path in the
         * base url.
         */
        @GET("/purse/query")
        Single<ServiceResult<WalletInfo>> getWalletInfo(@Query("uid") long uid);
    }

    private WalletInfo walletInfo;

    public PayCoreImpl() {
        // Registers this object with CoreManager; the @CoreClient methods below are its
        // IAuthClient handlers.
        CoreManager.addClient(this);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        getWalletInfo(accountInfo.getUid());
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Clears the wallet without notifying clients, so no onWalletInfoUpdate is sent for the
        // logout.
        walletInfo = null;
    }

    @Override
    public WalletInfo getCurrentWalletInfo() {
        return walletInfo;
    }

    @Override
    public void setCurrentWalletInfo(WalletInfo walletInfo) {
        this.walletInfo = walletInfo;
        notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_WALLET_INFO_UPDATE, walletInfo);
    }

    @Override
    public void getWalletInfo(long uid) {
        RxNet.create(Api.class).getWalletInfo(uid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // error is checked first because result is null when the call failed. A
                    // successful answer with no data falls into the failure branch with the
                    // server's message.
                    if (error == null && result.isSuccess() && result.getData() != null) {
                        walletInfo = result.getData();
                        // A successful load fires both callbacks, onGetWalletInfo first and then
                        // onWalletInfoUpdate.
                        notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_GET_WALLET_INFO, walletInfo);
                        notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_WALLET_INFO_UPDATE, walletInfo);
                    } else {
                        notifyClients(IPayCoreClient.class, "onGetWalletInfoFail",
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage());
                    }
                });
    }

    @Override
    public void minusGold(int gold) {
        // The call is ignored when no wallet is loaded. The held object is changed in place, and
        // nothing is sent to the server.
        if (walletInfo != null) {
            // Clamped at zero: with 50 held and 80 spent, the wallet shows 0, not -30.
            walletInfo.setGoldNum(Math.max(0, walletInfo.getGoldNum() - gold));
            notifyClients(IPayCoreClient.class, IPayCoreClient.METHOD_ON_WALLET_INFO_UPDATE, walletInfo);
        }
    }
}
