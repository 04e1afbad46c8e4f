package com.pelridor.xchat_core.initial;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelridor.erban.libcommon.base.MvpPresenter;
import com.pelridor.erban.libcommon.base.PresenterEvent;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;

/**
 * Start-up configuration: asks the server for the init data (splash, faces, open screen) and keeps
 * the last answer, which the next start shows at once.
 */
public class InitPresenter extends MvpPresenter<IInitView> {

    private static final String KEY_INIT_INFO = "key_init_info";

    interface Api {
        @GET("/client/init")
        Single<ServiceResult<InitInfo>> init();
    }

    public InitInfo getLocalSplashVo() {
        String json = PreferenceUtils.getString(BasicConfig.INSTANCE.getAppContext(), KEY_INIT_INFO, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, InitInfo.class);
        } catch (Exception e) {
            return null;
        }
    }

    @SuppressLint("CheckResult")
    public void init() {
        RxNet.create(Api.class).init()
                .compose(RxHelper.handleSchedulers())
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(this::onInit, Throwable::printStackTrace);
    }

    private void onInit(ServiceResult<InitInfo> result) {
        if (result == null || !result.isSuccess() || result.getData() == null) {
            return;
        }
        PreferenceUtils.putString(BasicConfig.INSTANCE.getAppContext(), KEY_INIT_INFO, new Gson().toJson(result.getData()));
        if (getMvpView() != null) {
            getMvpView().onInitSuccess(result.getData());
        }
    }
}
