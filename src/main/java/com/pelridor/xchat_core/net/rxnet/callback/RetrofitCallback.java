/*
 * Adapts a Retrofit Callback to a RetrofitResponseCallback, forwarding each response or failure
 * together with the stored OkHttpManager.MyCallBack. This lets one handler serve many calls. When
 * the response callback is null, both events are dropped silently.
 */
package com.pelridor.xchat_core.net.rxnet.callback;

import com.pelridor.xchat_core.net.rxnet.OkHttpManager;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetrofitCallback<T> implements Callback<T> {

    /**
     * Never invoked here; it is only passed through to retrofitResponseCallback.
     */
    private OkHttpManager.MyCallBack myCallBack;
    private RetrofitResponseCallback retrofitResponseCallback;

    public RetrofitCallback(OkHttpManager.MyCallBack myCallBack, RetrofitResponseCallback retrofitResponseCallback) {
        this.myCallBack = myCallBack;
        this.retrofitResponseCallback = retrofitResponseCallback;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (retrofitResponseCallback != null) {
            retrofitResponseCallback.onResponse(call, response, myCallBack);
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (retrofitResponseCallback != null) {
            retrofitResponseCallback.onFailure(call, t, myCallBack);
        }
    }

    /**
     * Receives the raw Retrofit call and response plus the caller's MyCallBack, leaving parsing
     * and dispatch to the implementer.
     */
    public interface RetrofitResponseCallback<T> {
        void onResponse(Call<T> call, Response<T> response, OkHttpManager.MyCallBack myCallBack);

        void onFailure(Call<T> call, Throwable t, OkHttpManager.MyCallBack myCallBack);
    }
}
