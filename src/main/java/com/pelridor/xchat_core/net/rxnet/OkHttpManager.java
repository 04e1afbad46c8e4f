/*
 * Sends GET and form-POST requests through one shared OkHttp client and turns each answer into the
 * type named by the callback's type argument. Each request first calls baseUrl() so UriProvider is
 * set up; the url given must be absolute, since it is parsed as is. The network call and the
 * parsing run on OkHttp's threads, and both results and errors are posted to the main looper. With
 * a null callback the answer is read and dropped.
 */
package com.pelridor.xchat_core.net.rxnet;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.net.rxnet.interceptor.NewParamsInterceptor;
import com.pelridor.xchat_framework.util.util.JsonWrapper;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app's http client. getRequest / doPostRequest send params (query or form) to the server and
 * hand the answer, parsed into the callback's type, to the callback on the main thread.
 */
public class OkHttpManager {

    private static volatile OkHttpManager instance;
    private final OkHttpClient okHttpClient;
    private final Gson gson = new Gson();
    /**
     * Every onResponse and onError is posted through this handler, so callbacks run on the main
     * thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpManager() {
        // This client, with its timeouts and NewParamsInterceptor, is also the one RxNet hands to
        // Retrofit.
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(new NewParamsInterceptor())
                .build();
    }

    public static OkHttpManager getInstance() {
        if (instance == null) {
            synchronized (OkHttpManager.class) {
                if (instance == null) {
                    instance = new OkHttpManager();
                }
            }
        }
        return instance;
    }

    /** The server base, set up by UriProvider.init (production when nothing chose one). */
    static String baseUrl() {
        // && binds before ||, so init(2) runs when no url is set yet, or when the momi.api.url
        // property is set and differs from the current url.
        if (UriProvider.JAVA_WEB_URL == null || System.getProperty("momi.api.url") != null
                && !System.getProperty("momi.api.url").equals(UriProvider.JAVA_WEB_URL)) {
            UriProvider.init(2);
        }
        return UriProvider.JAVA_WEB_URL;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public <T> void getRequest(String url, Map<String, String> params, MyCallBack<T> callBack) {
        getRequest(url, params, null, callBack);
    }

    /** GET with params and extraParams both in the query. */
    public <T> void getRequest(String url, Map<String, String> params, Map<String, String> extraParams, MyCallBack<T> callBack) {
        // Called only for its side effect; the returned url is not used to build the request.
        baseUrl();
        HttpUrl parsed = HttpUrl.parse(url);
        // HttpUrl.parse gives null for anything that is not an absolute http or https url, so a
        // relative path such as "/purse/query" ends in onError with "bad url".
        if (parsed == null) {
            deliverError(callBack, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        addQuery(builder, params);
        // addQueryParameter appends rather than replaces, so a key present in both maps appears
        // twice in the query.
        addQuery(builder, extraParams);
        enqueue(new Request.Builder().url(builder.build()).get().build(), callBack);
    }

    private static void addQuery(HttpUrl.Builder builder, Map<String, String> params) {
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are dropped silently instead of failing.
                if (e.getKey() != null && e.getValue() != null) {
                    builder.addQueryParameter(e.getKey(), e.getValue());
                }
            }
        }
    }

    public <T> void doPostRequest(String url, Map<String, String> params, MyCallBack<T> callBack) {
        doPostRequest(url, params, null, callBack);
    }

    /** POST with params as the form body and extraParams in the query. */
    public <T> void doPostRequest(String url, Map<String, String> params, Map<String, String> extraParams, MyCallBack<T> callBack) {
        baseUrl();
        FormBody.Builder body = new FormBody.Builder();
        // With null or empty params the POST is sent with an empty form body.
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    body.add(e.getKey(), e.getValue());
                }
            }
        }
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            deliverError(callBack, new IOException("bad url " + url));
            return;
        }
        HttpUrl.Builder builder = parsed.newBuilder();
        addQuery(builder, extraParams);
        enqueue(new Request.Builder().url(builder.build()).post(body.build()).build(), callBack);
    }

    private <T> void enqueue(Request request, final MyCallBack<T> callBack) {
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callBack, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    // Any non-2xx status becomes an IOException such as "http 500", and the body
                    // is not read.
                    if (!response.isSuccessful() || body == null) {
                        deliverError(callBack, new IOException("http " + response.code()));
                        return;
                    }
                    String text = body.string();
                    // With no callback the text is still parsed, as a plain Object, and then
                    // discarded.
                    Type type = callBack == null ? Object.class : callBack.getType();
                    // String gets the raw text, JsonWrapper goes through JsonWrapper.parse, and
                    // every other type goes to Gson. Parse failures and failures of body.string()
                    // reach the catch below and become onError.
                    final T result = type == String.class ? (T) text
                            : type == JsonWrapper.class ? (T) JsonWrapper.parse(text) : gson.fromJson(text, type);
                    mainHandler.post(() -> {
                        if (callBack != null) {
                            callBack.onResponse(result);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callBack, e);
                }
            }
        });
    }

    /**
     * Without a callback, errors are dropped.
     */
    private void deliverError(final MyCallBack<?> callBack, final Exception e) {
        if (callBack != null) {
            mainHandler.post(() -> callBack.onError(e));
        }
    }

    /**
     * Answer of a request; the type argument names the type the answer is parsed into.
     */
    public abstract static class MyCallBack<T> {

        public abstract void onError(Exception e);

        public abstract void onResponse(T response);

        Type getType() {
            // Walks up from the concrete callback class to the first superclass written as
            // MyCallBack<X> and returns X. For new MyCallBack<WalletInfo>(){...}, the anonymous
            // class's generic superclass is MyCallBack<WalletInfo>, which gives WalletInfo.
            for (Class<?> c = getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                Type t = c.getGenericSuperclass();
                if (t instanceof ParameterizedType && ((ParameterizedType) t).getRawType() == MyCallBack.class) {
                    return ((ParameterizedType) t).getActualTypeArguments()[0];
                }
            }
            // Reached when no class in the chain fixes the type argument, for example a raw
            // MyCallBack subclass; the answer is then parsed as a plain Object.
            return Object.class;
        }
    }
}
