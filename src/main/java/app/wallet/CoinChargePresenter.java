/*
 * Loads the charge products and submits a chosen product for payment, passing results or errors to
 * the charge view. Both requests go through the shared OkHttpManager, and their callbacks check
 * that the view is still attached before using it. onPayFinished is separate and only hides the
 * loading indicator.
 */
package app.wallet;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.bean.ChargeBean;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.lorlarel.momi.R;
import com.lorlarel.xbd.ui.me.wallet.model.PayGetidMoel;

import app.wallet2.ChargeView;

import params.RequestParams;

import java.util.List;
import java.util.Map;

public class CoinChargePresenter extends WalletPresenter<ChargeView> {

    public void loadChargeList() {
        Map<String, String> params = RequestParams.create();
        // Asks only for products of channel type 7, sent as a string.
        params.put("channelType", "7");
        OkHttpManager.getInstance().getRequest(UriProvider.getChargeList(), params, new OkHttpManager
                .MyCallBack<ServiceResult<List<ChargeBean>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().showToast2(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<List<ChargeBean>> response) {
                if (response != null && response.isSuccess()) {
                    if (getMvpView() != null)
                        getMvpView().showChargeList(response.getData());
                } else if (getMvpView() != null) {
                    // Reached for a null response or a failed one; a null response shows the
                    // localized abnormal-data text, and otherwise the server's message is shown.
                    getMvpView().showToast2(response == null ? BasicConfig.INSTANCE.getAppContext().getString(R.string.abnormal_data)
                            : response.getMessage());
                }
            }
        });
    }

    // 谷歌支付提交服务器
   public void startGooglePay(final String chargeProdId) {
        Map<String, String> params = RequestParams.create();
        params.put("chargeProdId", chargeProdId);
        OkHttpManager.getInstance().doPostRequest(UriProvider.googlePay(), params, new OkHttpManager.MyCallBack<ServiceResult<PayGetidMoel>>() {
            @Override
            public void onError(Exception e) {
                e.printStackTrace();
                if (getMvpView() != null)
                    getMvpView().showError(e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<PayGetidMoel> response) {
                // Nothing to report to once the view is detached.
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess() && response.getData() != null) {
                    // Success also needs non-null data; the record id from the server is passed
                    // with the product id captured from the method argument.
                    getMvpView().showPayResult(response.getData().getRecordId(), chargeProdId);
                } else {
                    // A null response shows an empty error text.
                    getMvpView().showError(response != null ? response.getErrorMessage() : "");
                }
            }
        });
    }

   public void onPayFinished() {
        if (getMvpView() != null) {
            getMvpView().hideLoading();
        }
    }
}
