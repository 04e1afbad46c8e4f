/*
 * View contract for charging: it receives the charge list, messages, loading end, errors and the
 * payment result.
 */
package app.wallet2;

import com.pelridor.xchat_core.pay.bean.ChargeBean;

import java.util.List;

public interface ChargeView extends WalletView {
    void showChargeList(List<ChargeBean> chargeList);

    void showToast2(String msg);

    void hideLoading();

    void showError(String msg);

    void showPayResult(String type, String station);
}
