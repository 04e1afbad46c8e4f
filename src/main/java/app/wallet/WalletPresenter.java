/*
 * Base presenter for wallet screens. It fetches the wallet info, keeps the latest copy in
 * walletInfo for subclasses to read, publishes it as the pay core's current wallet, and shows it
 * or an error on the view.
 */
package app.wallet;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import app.wallet2.WalletView;

import params.RequestParams;

import java.util.Map;

public class WalletPresenter<T extends WalletView> extends MvpPresenter<T> {

    protected WalletInfo walletInfo;

    public void loadWalletInfo(boolean showLoading) {
        Map<String, String> params = RequestParams.create();
        OkHttpManager.getInstance().getRequest(UriProvider.getWalletInfos(), params, new OkHttpManager
                .MyCallBack<ServiceResult<WalletInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null && e != null)
                    getMvpView().showWalletError(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<WalletInfo> response) {
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Stored before the view check, so subclass checks such as the balance
                    // comparison in ExchangeGoldPresenter still work while no view is attached.
                    walletInfo = response.getData();
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(walletInfo);
                    if (getMvpView() != null)
                        getMvpView().showWalletInfo(response.getData());
                } else if (getMvpView() != null && response != null)
                    getMvpView().showWalletError(response.getErrorMessage());
            }
        });

    }

}
