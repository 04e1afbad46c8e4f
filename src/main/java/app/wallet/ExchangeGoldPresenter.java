/*
 * Validates the diamond amounts the user types and posts them to the exchange endpoint, updating
 * the walletInfo inherited from WalletPresenter. checkDiamondInput echoes a valid amount, or "0",
 * to the view. validateAndExchange runs its checks and then either shows the balance or passes the
 * amount and password on for a transfer. Both exchange requests post the amount, and the second
 * also sends the password; on success each stores the returned info as walletInfo, updates the
 * view and sets it as the pay core's current wallet. The balance check needs loadWalletInfo to
 * have filled walletInfo first.
 */
package app.wallet;

import android.text.TextUtils;

import com.netease.nim.uikit.common.util.string.StringUtil;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.pay.IPayCore;
import com.pelridor.xchat_core.pay.bean.ExchangeAwardInfo;
import com.pelridor.xchat_core.pay.bean.WalletInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.momi.R;

import app.wallet2.WithdrawView;

import params.RequestParams;

import java.util.Map;

public class ExchangeGoldPresenter extends WalletPresenter<WithdrawView> {


    private boolean isAllDigits(String str) {
        int size = str.length();
        // Scans from the last character back. An empty string returns true, but callers reject
        // empty input first. A sign makes it false, so "-10" is refused.
        for (int i = --size; i >= 0; i--) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private boolean isMultipleOfTen(long value) {
        // Zero counts as a multiple, and so do negatives, since -20 % 10 is 0.
        if (value % 10 == 0) {
            return true;
        } else {
            return false;
        }
    }

    public void checkDiamondInput(String amount) {
        if (StringUtil.isEmpty(amount) || !isAllDigits(amount)) {
            if (getMvpView() != null)
                getMvpView().showWithdrawResult("0");
            return;
        }
        // After the digit check, parsing fails only on overflow: twenty digits exceed
        // Long.MAX_VALUE. diamond then stays 0, which passes the multiple-of-ten check, so "0" is
        // shown.
        long diamond = 0;
        try {
            diamond = Long.parseLong(amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // For example, "250" shows "250" and "255" shows "0".
        if (isMultipleOfTen(diamond)) {
            if (getMvpView() != null)
                getMvpView().showWithdrawResult(diamond + "");
        } else {
            if (getMvpView() != null)
                getMvpView().showWithdrawResult("0");
        }
    }

    public void exchangeGold(String diamondNum) {
        // An empty password means a valid amount always ends in showBalance, never
        // showTransferResult.
        validateAndExchange(diamondNum, "", false);
    }

    /**
     * Checks run in order: empty input, a parsable amount, multiple of ten, wallet loaded, enough
     * diamonds.
     */
    public void validateAndExchange(String diamondNum, String pwd, boolean useGiftDiamond) {
        // These checks call getMvpView() without a null check, so a view must be attached when
        // this runs.
        if (StringUtil.isEmpty(diamondNum)) {
            getMvpView().showPayType(R.string.exchange_gold_error_empty_input);
            return;
        }
        // An amount that does not parse as a long (too many digits for any balance) is refused
        // as more than the diamonds held.
        long diamond;
        try {
            diamond = Long.parseLong(diamondNum);
        } catch (NumberFormatException e) {
            getMvpView().showPayType(R.string.exchange_gold_error_diamond_less);
            return;
        }
        if (!isMultipleOfTen(diamond)) {
            getMvpView().showPayType(R.string.exchange_gold_error_is_not_ten_multiple);
            return;
        }
        // Returns with no message to the view, so nothing is shown until loadWalletInfo has
        // succeeded.
        if (walletInfo == null) {
            return; // 钱包信息未初始化成功
        }
        // 转换的钻石大于拥有的钻石
        if (diamond > walletInfo.getDiamondNum()) {
            getMvpView().showPayType(R.string.exchange_gold_error_diamond_less);
            return;
        }
        // 无密码时展示余额，否则带密码继续
        if (TextUtils.isEmpty(pwd)) {
            getMvpView().showBalance(diamond);
        } else {
            getMvpView().showTransferResult(diamond, pwd, useGiftDiamond);
        }
    }


    /**
     * @param diamondNum 兑换钻石的数量
     */
    public void exchangeDiamonds(String diamondNum) {
        Map<String, String> params = RequestParams.create();
        // No validation happens here; the string is posted exactly as given.
        params.put("diamondNum", diamondNum);
        OkHttpManager.getInstance().doPostRequest(UriProvider.changeGold(), params, new OkHttpManager
                .MyCallBack<ServiceResult<ExchangeAwardInfo>>() {
            @Override
            public void onError(Exception e) {
                // Network failures report code -1 with the exception message.
                if (getMvpView() != null && e != null)
                    getMvpView().showRechargeResult(-1, e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<ExchangeAwardInfo> response) {
                // Success also needs non-null data. Assigning ExchangeAwardInfo to walletInfo
                // means it is a WalletInfo subtype.
                if (response != null && response.isSuccess() && response.getData() != null) {
                    walletInfo = response.getData();
                    if (getMvpView() != null) {
                        getMvpView().showWithdrawInfo(response.getData(), "", false);
                        getMvpView().showWalletInfo(response.getData());
                    }

                    // Publishes the new info so other readers of the pay core's current wallet see
                    // it.
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(response.getData());
                } else if (getMvpView() != null && response != null)
                    getMvpView().showRechargeResult(response.getCode(), response.getErrorMessage());
            }
        });
    }

    /**
     * 带密码的兑换
     */
    public void exchangeWithPassword(String diamondNum, String pwd, boolean diamonds) {
        Map<String, String> params = RequestParams.create();
        params.put("diamondNum", diamondNum);
        params.put("pwd", pwd);
        OkHttpManager.getInstance().doPostRequest(UriProvider.changeGold(), params, new OkHttpManager
                .MyCallBack<ServiceResult<ExchangeAwardInfo>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null)
                    getMvpView().showRechargeResult(-1, e.getMessage());
            }

            @Override
            public void onResponse(ServiceResult<ExchangeAwardInfo> response) {
                if (response != null && response.isSuccess()) {
                    walletInfo = response.getData();
                    if (getMvpView() != null) {
                        // The password and the diamonds flag go back to the view with the result,
                        // so a follow-up step can reuse them.
                        getMvpView().showWithdrawInfo(response.getData(), pwd, diamonds);
                        getMvpView().showWalletInfo(response.getData());
                    }
                    CoreManager.getCore(IPayCore.class).setCurrentWalletInfo(response.getData());
                } else if (getMvpView() != null && response != null) {
                    // Server failures pass the server's code and error message; network failures
                    // use -1.
                    getMvpView().showRechargeResult(response.getCode(), response.getErrorMessage());
                }
            }
        });
    }

}
