/*
 * Presenter that runs four requests through SyviNexModel and reports each outcome to the attached
 * SyviNexView. Each method follows the same path. It calls the model and ties the stream to the
 * presenter's DESTROY event. A successful result then goes to a success callback, while an
 * unsuccessful result or a thrown error goes to the matching error callback. Callbacks go through
 * mvpView?, so they are dropped when no view is attached.
 */
package app.syvinex.presenter

import android.annotation.SuppressLint
import com.pelridor.erban.libcommon.base.MvpPresenter
import com.pelridor.erban.libcommon.base.PresenterEvent
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_core.user.IUserCore
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.lorlarel.xbd.model.shopping.SyviNexModel
import app.syvinex.view.SyviNexView

/**
 * 换装功能P层
 *
 */
class SyviNexPresenter : MvpPresenter<SyviNexView>() {
    /**
     * Created once per presenter in init and shared by all four requests. The ?. calls below skip
     * a request if it is null.
     */
    private var syviNexModel: SyviNexModel? = null

    init {
        if (syviNexModel == null) {
            syviNexModel = SyviNexModel()
        }
    }

    /**
     * Subscriptions are not stored. bindUntilEvent(DESTROY) is what ends them, so a response
     * arriving after destroy is not delivered to the view.
     */
    @SuppressLint("CheckResult")
    fun loadSyviNexList(propsType: Int) {
        syviNexModel?.getSyviNexData(propsType)
            ?.compose(bindUntilEvent(PresenterEvent.DESTROY))
            ?.subscribe(
                { result ->
                    if (result.isSuccess) {
                        mvpView?.showSyviNexList(result.data)
                    } else {
                        // A failed result and a thrown error both reach showLoadError. A
                        // Throwable's message can be null, and it is passed on unchanged.
                        mvpView?.showLoadError(result.message)
                    }
                },
                { throwable: Throwable ->
                    mvpView?.showLoadError(throwable.message)
                }
            )
    }


    @SuppressLint("CheckResult")
    fun sendSyviNex(goodsType: Int, targetUid: String, goodsId: String) {
        syviNexModel?.giveGift(goodsType, targetUid, goodsId)
            ?.compose(bindUntilEvent(PresenterEvent.DESTROY))
            ?.subscribe(
                { result ->
                    if (result.isSuccess) {
                        // Unlike the other three success callbacks, this one carries no data.
                        mvpView?.onSendSuccess()
                    } else {
                        mvpView?.onSendError(result.message)
                    }
                },
                { throwable: Throwable ->
                    mvpView?.onSendError(throwable.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun wearSyviNex(propsType: Int, propsId: Int) {
        syviNexModel?.changeSyviNexState(propsType, propsId)
            ?.compose(bindUntilEvent(PresenterEvent.DESTROY))
            ?.subscribe(
                { result ->
                    if (result.isSuccess) {
                        // On success the current user's info is re-requested from the user core
                        // before the view is told. The view gets back the propsId it asked to
                        // wear.
                        CoreManager.getCore(IUserCore::class.java)
                            .requestUserInfo(CoreManager.getCore(IAuthCore::class.java).currentUid)
                        mvpView?.onWearSuccess(propsId)
                    } else {
                        mvpView?.onWearError(result.message)
                    }
                },
                { throwable: Throwable ->
                    mvpView?.onWearError(throwable.message)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun applySyviNexPeriod(goodsType: Int, goodsId: Int, expirationTime: Int, isBuyMax: Int) {
        syviNexModel?.purchaseSyviNex(goodsType, goodsId, expirationTime, isBuyMax)
            ?.compose(bindUntilEvent(PresenterEvent.DESTROY))
            ?.subscribe(
                { result ->
                    if (result.isSuccess) {
                        // The goodsId is passed back to onApplySuccess, so the view learns which
                        // item the success refers to.
                        mvpView?.onApplySuccess(goodsId)
                    } else {
                        mvpView?.onApplyError(result.message)
                    }
                },
                { throwable: Throwable ->
                    mvpView?.onApplyError(throwable.message)
                }
            )
    }
}
