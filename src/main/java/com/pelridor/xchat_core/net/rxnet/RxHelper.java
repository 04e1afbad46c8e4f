/*
 * Converts RxJava Single streams of ServiceResult responses into plain values or errors, and binds
 * streams to Activity or Fragment lifecycles. Each response unwrapper checks isSuccess, then
 * either emits the data or a substitute, or signals an error. A nonzero code becomes
 * FailReasonException where the method uses it, and a plain Throwable otherwise. handleCommon
 * composes handleSchedulers and handleException after unwrapping, while handleNullData,
 * handleStringData and handleIgnoreData compose handleSchAndExce before it. Fallback error text
 * comes from the errorMessage string resource through BasicConfig's application context, so that
 * context must already be set.
 */
package com.pelridor.xchat_core.net.rxnet;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.trello.rxlifecycle4.android.ActivityEvent;
import com.trello.rxlifecycle4.android.FragmentEvent;
import com.trello.rxlifecycle4.components.RxActivity;
import com.trello.rxlifecycle4.components.support.RxAppCompatActivity;

import com.lorlarel.momi.R;

import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.IOException;

import com.trello.rxlifecycle4.LifecycleProvider;

import schedulers.SchedulerUtil;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.core.SingleTransformer;


/**
 * <p>
 * 辅助转化
 **/
public class RxHelper {
    /**
     * Message of the error handleBeanData emits when a successful result carries null data.
     */
    private static String ERROR_TIPS = "不适合使用此方法脱掉外层";

    /**
     * Stops the stream once the provider reports DESTROY, so results never reach a destroyed
     * activity.
     */
    public static <T> SingleTransformer<T, T> bindActivity(LifecycleProvider<ActivityEvent> lifecycleProvider) {
        return observable -> observable.compose(lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY));
    }

    /**
     * Binds only when the context is an RxAppCompatActivity or RxActivity. A null context or any
     * other Context type, such as an application context, returns the stream unbound, so it keeps
     * running after the screen goes away.
     */
    public static <T> SingleTransformer<T, T> bindContext(Context context) {
        return observable -> {
            if (context == null) {
                return observable;

            }
            if (context instanceof RxAppCompatActivity) {
                return observable.compose(((RxAppCompatActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
            } else if (context instanceof RxActivity) {
                return observable.compose(((RxActivity) context).bindUntilEvent(ActivityEvent.DESTROY));
            }
            return observable;
        };
    }

    /**
     * Ends at DESTROY_VIEW rather than DESTROY, so a fragment whose view is torn down drops the
     * stream along with the view.
     */
    public static <T> SingleTransformer<T, T> bindFragment(LifecycleProvider<FragmentEvent> lifecycleProvider) {
        return observable -> observable.compose(lifecycleProvider.bindUntilEvent(FragmentEvent.DESTROY_VIEW));
    }

    public static Throwable createThrowable(ServiceResult serviceResult) {
        return new Throwable(getValidMessage(serviceResult));
    }

    /**
     * Uses the server message when it is non-empty, otherwise the errorMessage resource. For
     * example, a null result or a message of "" both yield the resource text.
     */
    public static String getValidMessage(ServiceResult serviceResult) {
        if (serviceResult != null && !TextUtils.isEmpty(serviceResult.getMessage())) {
            return serviceResult.getMessage();
        }
        return BasicConfig.INSTANCE.getAppContext().getString(R.string.errorMessage);
    }

    /**
     * Unlike handleCommon, this applies no scheduler switch or IOException mapping. A failed
     * result's raw message is used even when it is empty.
     */
    public static <T> SingleTransformer<ServiceResult<T>, T> handleBeanData() {
        return observable -> observable.flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                if (serviceResult.getData() != null) {
                    return Single.just(serviceResult.getData());
                } else {
                    return Single.error(new Throwable(ERROR_TIPS));
                }
            } else {
                return Single.error(new Throwable(serviceResult.getMessage()));
            }
        });
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon() {
        return handleCommon(null);
    }

    /**
     * Any IOException, such as a network failure or timeout, is replaced by a Throwable carrying
     * the generic errorMessage text. All other errors pass through unchanged.
     */
    public static <T> SingleTransformer<T, T> handleException() {
        return observable -> observable.onErrorResumeNext(throwable -> {
            if (throwable instanceof IOException) {
                return Single.error(new Throwable(BasicConfig.INSTANCE.getAppContext().getString(R.string.errorMessage)));
            } else {
                return Single.error(throwable);
            }
        });
    }

    /**
     * Emits an empty string on success.
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData() {
        return handleIgnoreData("");
    }

    /**
     * On success, emits the data, or the server message when the data is null. A nonzero failure
     * code becomes a FailReasonException so callers can branch on the code; a failure with code 0
     * becomes a plain Throwable.
     */
    public static SingleTransformer<ServiceResult<String>, String> handleNullData() {
        return observable -> observable.compose(handleSchAndExce()).flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                return Single.just(serviceResult.getData() == null ? serviceResult.getMessage() : serviceResult.getData());
            } else if (serviceResult.getCode() != 0) {
                return Single.error(new FailReasonException(serviceResult.getMessage(), serviceResult.getCode()));
            } else {
                return Single.error(new Throwable(serviceResult.getMessage()));
            }
        });
    }

    public static <T> SingleTransformer<ServiceResult<T>, ServiceResult<T>> handleRoomPmLimit() {
        return observable -> observable.flatMap(serviceResult -> {
            if (serviceResult == null) {
                return Single.error(new Throwable("null result"));
            }
            return Single.just(serviceResult);
        });
    }

    /**
     * Scheduler switching is composed first, then IOException mapping wraps it, so the mapping
     * also sees errors raised by the upstream that runs on io().
     */
    public static <T> SingleTransformer<T, T> handleSchAndExce() {
        return observable -> observable.compose(handleSchedulers()).compose(handleException()).onErrorResumeNext(throwable -> Single.error(throwable));
    }

    /**
     * Subscribes upstream on the io scheduler and delivers results on the main thread through
     * SchedulerUtil.
     */
    public static <T> SingleTransformer<T, T> handleSchedulers() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(SchedulerUtil.mainThread()).onErrorResumeNext(throwable -> Single.error(throwable));
    }

    /**
     * Works like handleNullData, except that null data on success yields a fixed literal instead
     * of the server message.
     */
    public static SingleTransformer<ServiceResult<String>, String> handleStringData() {
        return observable -> observable.compose(handleSchAndExce()).flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                return Single.just(serviceResult.getData() == null ? "成功" : serviceResult.getData());
            } else if (serviceResult.getCode() != 0) {
                return Single.error(new FailReasonException(serviceResult.getMessage(), serviceResult.getCode()));
            } else {
                return Single.error(new Throwable(serviceResult.getMessage()));
            }
        });
    }

    public static <T> SingleTransformer<ServiceResult<T>, T> handleCommon(final NullHandle<T> nullHandle) {

        return observable -> observable.flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                if (serviceResult.getData() != null) {
                    return Single.just(serviceResult.getData());
                } else if (nullHandle != null && nullHandle.createT() != null) {
                    return Single.just(nullHandle.createT());
                } else {
                    return Single.error(new Throwable("接口返回的data字段为空了"));
                }
            } else if (serviceResult.getCode() != 0) {
                return Single.error(new FailReasonException(serviceResult.getMessage(), serviceResult.getCode()));
            } else {
                return Single.error( new Throwable(getValidMessage(serviceResult)));
            }
        }).compose(handleSchedulers()).compose(handleException());
    }

    /**
     * On success, emits content in place of the response data, or "" when content is null.
     */
    public static SingleTransformer<ServiceResult<JsonElement>, String> handleIgnoreData(final String content) {
        return observable -> observable.compose(handleSchAndExce()).flatMap(serviceResult -> {
            if (serviceResult.isSuccess()) {
                return Single.just(content == null ? "" : content);
            } else {
                return Single.error(createThrowable(serviceResult));
            }
        });
    }

    /**
     * Supplies a substitute value to handleCommon when a successful response carries null data.
     */
    public interface NullHandle<T> {
        T createT();
    }

}
