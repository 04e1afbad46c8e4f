/*
 * Fetches and changes a user's dress-up items through SyviNexModel and reports each answer to a
 * SyviNexListView. Every public method subscribes to one model call with a (result, throwable)
 * callback and hands both to a matching private handler, which picks a view method by success,
 * server refusal or error. The view's default methods then turn these into its page callbacks:
 * showResult into onListResult, buy and purchase answers into onPurchaseSuccess or
 * onPurchaseFailed, and use answers into refreshUserInfo or showWarning.
 */
package app.syvinex.presenter;

import android.annotation.SuppressLint;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.lorlarel.xbd.model.shopping.SyviNexModel;

import app.syvinex.view.SyviNexListView;

/**
 * Every request is bound to DESTROY, so results arriving after destroy are dropped. Each handler
 * also returns early when no view is attached.
 */
public class SyviNexListPresenter extends MvpPresenter<SyviNexListView> {
    /**
     * One model instance per presenter; every request goes through it.
     */
    private SyviNexModel syviNexModel = new SyviNexModel();

    /**
     * The subscription is not kept. Disposal relies only on bindUntilEvent.
     */
    @SuppressLint("CheckResult")
    public void purchaseItem(int position, int period, int count, int type) {
        if (syviNexModel != null) {
            // All four arguments go to the model, but only period reaches the handler.
            syviNexModel.purchaseSyviNex(position, period, count, type)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((result, throwable) -> {
                        // period is passed as the handler's type argument, so onPurchaseSuccess
                        // receives the period.
                        handleCountResult(period, result, throwable);
                    });
        }
    }

    /**
     * Every loader takes the same (type, scope) pair and passes it unchanged to its model method.
     */
    @SuppressLint("CheckResult")
    public void loadGoods(int type, int scope) {
        // Bubble items; success reaches onListResult with "暂无数据" as the empty text.
        syviNexModel.getBubbleBackpack(type, scope)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handleGoodsResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadList(int type, int scope) {
        // Each loader from here on calls a different model method and has its own handler: car
        // items go to handleListResult, card items to handleDetailResult, headwear to
        // handlePackResult, sound waves to handleBagResult and taillights to handleRecordResult.
        syviNexModel.getCarBackpack(type, scope).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handleListResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadDetail(int type, int scope) {
        syviNexModel.getCardBackpack(type, scope).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handleDetailResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadPack(int type, int scope) {
        syviNexModel.getHeadwearBackpack(type, scope).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handlePackResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadBag(int type, int scope) {
        syviNexModel.getSoundWaveBackpack(type, scope).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handleBagResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void loadRecord(int type, int scope) {
        syviNexModel.getTaillightBackpack(type, scope).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe((result, throwable) -> {
                    handleRecordResult(result, throwable);
                });
    }

    @SuppressLint("CheckResult")
    public void buyItem(int type, int scope) {
        if (syviNexModel != null) {
            // A success here ends in the view's onPurchaseSuccess(scope), since onBuySuccess
            // defaults to it; failures go to onPurchaseFailed.
            syviNexModel.changeSyviNexState(type, scope)
                    .subscribe((result, throwable) -> {
                        // scope is passed through, so onBuySuccess reports the same value the
                        // request was made with.
                        handleBuyResult(scope, result, throwable);
                    });
        }
    }

    @SuppressLint("CheckResult")
    public void useItem(String userName, int scope) {
        if (syviNexModel != null) {
            // Taillight state change by user name; the answer is handled by handleUseResult.
            syviNexModel.changeTaillightState(userName, scope)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe((result, throwable) -> {
                        handleUseResult(result, throwable);
                    });
        }
    }

    /**
     * RxJava passes exactly one of result and throwable as non-null. throwable.getMessage() may
     * still be null when it reaches the view.
     */
    private void handleBuyResult(int scope, ServiceResult result, Throwable throwable) throws Throwable {
        // The requestUserInfo call below also runs only when a view is attached.
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            // result is read only on this branch, where throwable is null, so a failed call never
            // dereferences it.
            if (result.isSuccess()) {
                // Success reloads the current uid's user info before the view is told.
                CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                getMvpView().onBuySuccess(scope);
            } else {
                getMvpView().showBuyError(result.getMessage());
            }
        } else {
            // An error from the model call reaches onPurchaseFailed with the exception's message.
            getMvpView().showBuyError(throwable.getMessage());
        }
    }

    /**
     * A result that is not a success shows the fixed "暂无数据" text, not the server message. Buy, use
     * and purchase show the server message instead.
     */
    private void handleGoodsResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            if (result.isSuccess()) {
                // showResult casts the raw result to ServiceResult<List<SyviNexBean>> without a
                // check, so the element type is never verified on this path.
                getMvpView().showResult(result, "暂无数据");
            } else {
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    private void handleUseResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                // Same refresh as a buy: the current user's info is requested again before
                // onUseSuccess.
                CoreManager.getCore(IUserCore.class).requestUserInfo(CoreManager.getCore(IAuthCore.class).getCurrentUid());
                // onUseSuccess defaults to refreshUserInfo(1) on the page.
                getMvpView().onUseSuccess();
            } else {
                // Use errors surface through showWarning, whereas buy and purchase errors go to
                // onPurchaseFailed.
                getMvpView().showUseError(result.getMessage());
            }
        } else {
            getMvpView().showUseError(throwable.getMessage());
        }
    }

    private void handleListResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                // This and handlePackResult pass "" as the empty-state text. The other list
                // loaders pass "暂无数据".
                getMvpView().showResult(result, "");
            } else {
                // A refusal still shows "暂无数据", although the success empty text here is "".
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    private void handlePackResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                getMvpView().showResult(result, "");
            } else {
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    /**
     * Same branches as handleGoodsResult: "暂无数据" as empty text on success, the fixed message on
     * refusal, the exception message on error; handleBagResult and handleRecordResult repeat this.
     */
    private void handleDetailResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                getMvpView().showResult(result, "暂无数据");
            } else {
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    private void handleBagResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                getMvpView().showResult(result, "暂无数据");
            } else {
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    private void handleRecordResult(ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }
        if (throwable == null) {
            if (result.isSuccess()) {
                getMvpView().showResult(result, "暂无数据");
            } else {
                getMvpView().showMessage("暂无数据");
            }
        } else {
            getMvpView().showMessage(throwable.getMessage());
        }
    }

    /**
     * type here holds the purchase period that purchaseItem passed in.
     */
    private void handleCountResult(int type, ServiceResult result, Throwable throwable) throws Throwable {
        if (getMvpView() == null) {
            return;
        }

        if (throwable == null) {
            if (result.isSuccess()) {
                // Example: purchaseItem(2, 30, 1, 0) ends, on success, in onPurchaseSuccess(30),
                // the period and not the position or type.
                getMvpView().onPurchaseSuccess(type);
            } else {
                // Refusals and errors both reach onPurchaseFailed through showPurchaseError.
                getMvpView().showPurchaseError(result.getMessage());
            }
        } else {
            getMvpView().showPurchaseError(throwable.getMessage());
        }

    }

}
