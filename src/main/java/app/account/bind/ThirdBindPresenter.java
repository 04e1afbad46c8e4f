/*
 * Sends third-party account queries, binds and unbinds through ThirdPartyBindModel and passes each
 * asynchronous result to the attached ThirdBindView. Every request gets a callback whose onError
 * shows the exception's localized message and whose onResponse checks the envelope code, taking
 * only 200 as success. The view is fetched through getMvpView() inside each callback, so it is
 * looked up when the response arrives rather than when the request is sent.
 */
package app.account.bind;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.bean.BindResultInfo;
import com.pelridor.xchat_core.user.bean.ThirdBindInfo;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import app.bind.ThirdPartyBindModel;
import app.bind2.ThirdBindView;

public class ThirdBindPresenter extends MvpPresenter<ThirdBindView> {

    /**
     * Created along with the presenter and reused for every request it makes.
     */
    private ThirdPartyBindModel repository = new ThirdPartyBindModel();
    public void queryBindInfo(){
        repository.queryBindThirdInfo(new OkHttpManager.MyCallBack<ServiceResult<ThirdBindInfo>>() {

            @Override
            public void onError(Exception e) {
                getMvpView().showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(ServiceResult<ThirdBindInfo> response) {
                if (response.getCode() == 200) {
                    getMvpView().showBindInfo(response.getData());
                } else {
                    getMvpView().showMessage(response.getMessage());
                }
            }
        });
    }

    /**
     * thirdtype arrives as an int but goes to the model as its decimal string, so 2 becomes "2".
     * The int and the other arguments are handed back to the view when the bind succeeds.
     */
    public void bindAccount(int type, String wechatthirdopenid, String nickname, int thirdtype,String headimgurl , String refreshToken ,String openId){
        repository.updateBindThirdInfo(type, wechatthirdopenid, nickname, String.valueOf(thirdtype), headimgurl, refreshToken, openId, new OkHttpManager.MyCallBack<ServiceResult<BindResultInfo>>() {
            @Override
            public void onError(Exception e) {
                getMvpView().showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(ServiceResult<BindResultInfo> response) {
                // A non-200 envelope goes to showPhone, not showMessage. On 200 with null data the
                // view gets nothing. Otherwise an inner code of exactly 1413 goes to
                // showBindResult with the server's message, and any other inner code goes to
                // showErrorCode.
                if (response.getCode() != 200) {
                    getMvpView().showPhone(response.getMessage());
                } else {
                    if (response.getData() != null){
                        if (response.getData().getCode() == 1413) {
                            getMvpView().showBindResult(type, thirdtype, wechatthirdopenid, nickname, headimgurl, response.getData().getMessage(), refreshToken, openId);
                        } else {
                            getMvpView().showErrorCode(thirdtype);
                        }
                    }
                }
            }
        });
    }

    public void unbindAccount(final int thirdtype){
        repository.unbindThird(String.valueOf(thirdtype), new OkHttpManager.MyCallBack<ServiceResult<BindResultInfo>>() {
            @Override
            public void onError(Exception e) {
                getMvpView().showMessage(e.getLocalizedMessage());
            }

            @Override
            public void onResponse(ServiceResult<BindResultInfo> response) {
                // On success the view's countdown starts for the same thirdtype that was just
                // unbound.
                if (response.getCode() == 200) {
                    getMvpView().showCountdown(thirdtype);
                } else {
                    getMvpView().showMessage(response.getMessage());
                }
            }
        });
    }
}
