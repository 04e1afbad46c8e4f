/*
 * Both loaders issue a GET through OkHttpManager with the same kind of parameter map and report
 * back through SpeedDatingView. Each has its own failure method: onLoadFailed for the cloud list
 * and showError for the speed list. Callbacks drop their result when no view is attached.
 */
package presenter;

import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.find.SpeedUserInfo;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.List;
import java.util.Map;

import params.RequestParams;

/**
 * Speed dating: the charming users shown in the tag cloud and the users matching right now
 * (marquee), both from the sound-match API.
 */
public class SpeedDatingPresenter extends MvpPresenter<SpeedDatingView> {

    /**
     * Built fresh for every request from the default request parameters plus the current uid and
     * ticket, both read from IAuthCore at call time. A change of login is therefore picked up by
     * the next load.
     */
    private Map<String, String> params() {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        Map<String, String> params = RequestParams.getDefaultParams();
        params.put("uid", String.valueOf(auth.getCurrentUid()));
        params.put("ticket", auth.getTicket());
        return params;
    }

    public void loadCloudUsers() {
        OkHttpManager.getInstance().getRequest(UriProvider.charmUser(), params(), new OkHttpManager.MyCallBack<ServiceResult<List<UserInfo>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    // A transport error passes the exception's message, which may itself be null.
                    getMvpView().onLoadFailed(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<UserInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                // A null response counts as a failure and passes a null message; a response whose
                // success flag is false passes its own message.
                if (response != null && response.isSuccess()) {
                    getMvpView().showCloudUsers(response.getData());
                } else {
                    getMvpView().onLoadFailed(response == null ? null : response.getMessage());
                }
            }
        });
    }

    public void loadSpeedUsers() {
        OkHttpManager.getInstance().getRequest(UriProvider.randomUser(), params(), new OkHttpManager.MyCallBack<ServiceResult<List<SpeedUserInfo>>>() {
            @Override
            public void onError(Exception e) {
                if (getMvpView() != null) {
                    getMvpView().showError(e.getMessage());
                }
            }

            @Override
            public void onResponse(ServiceResult<List<SpeedUserInfo>> response) {
                if (getMvpView() == null) {
                    return;
                }
                if (response != null && response.isSuccess()) {
                    getMvpView().showSpeedUsers(response.getData());
                } else {
                    getMvpView().showError(response == null ? null : response.getMessage());
                }
            }
        });
    }
}
