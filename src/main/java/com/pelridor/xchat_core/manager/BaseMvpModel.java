/*
 * Base for data models, with helpers that pass HTTP calls to the shared OkHttpManager. It also
 * turns two kinds of async result into callbacks: an RxJava ServiceResult stream into CallBack
 * success or failure, and a NIM RequestResult into emitter events.
 */
package com.pelridor.xchat_core.manager;

import com.netease.nimlib.sdk.RequestResult;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.Map;

import callback.CallBack;
import io.reactivex.rxjava3.core.ObservableEmitter;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

/**
 * 数据模型基类：网络请求与 IM 同步请求结果的转发
 */
public class BaseMvpModel {

    protected <T> void getRequest(String url, Map<String, String> params, OkHttpManager.MyCallBack<T> callBack) {
        OkHttpManager.getInstance().getRequest(url, params, callBack);
    }

    protected <T> void postRequest(String url, Map<String, String> params, OkHttpManager.MyCallBack<T> callBack) {
        OkHttpManager.getInstance().doPostRequest(url, params, callBack);
    }

    /**
     * 订阅请求：成功时回调数据，失败时回调错误码与信息
     */
    protected <T> Disposable execute(Observable<ServiceResult<T>> observable, CallBack<T> callBack) {
        // Each emitted result maps to one callback: success with its data, or failure with the
        // server code and message. A null result and any stream error both report code -1.
        // Disposing the returned Disposable stops delivery.
        return observable.subscribe(result -> {
            if (callBack == null) {
                return;
            }
            if (result != null && result.isSuccess()) {
                callBack.onSuccess(result.getData());
            } else {
                callBack.onFail(result == null ? -1 : result.getCode(), result == null ? null : result.getErrorMessage());
            }
        }, throwable -> {
            if (callBack != null) {
                callBack.onFail(-1, throwable.getMessage());
            }
        });
    }

    /**
     * 将 IM 同步请求的结果交给发射器
     */
    protected <T> void executeNIMClient(RequestResult<? extends T> requestResult, ObservableEmitter<T> emitter) {
        // An exception takes precedence over the code. Any code other than 200 becomes an error
        // whose message is that code. A success with null data completes without onNext.
        if (requestResult.exception != null) {
            emitter.onError(requestResult.exception);
        } else if (requestResult.code != 200) {
            emitter.onError(new Exception(String.valueOf(requestResult.code)));
        } else {
            if (requestResult.data != null) {
                emitter.onNext(requestResult.data);
            }
            emitter.onComplete();
        }
    }
}
