/*
 * Builds Retrofit service proxies on the current base url and the shared OkHttp client, caching
 * one proxy per interface. A change of base url rebuilds Retrofit and empties the cache; proxies
 * obtained earlier stay bound to the old base.
 */
package com.pelridor.xchat_core.net.rxnet;

import com.pelridor.xchat_core.UriProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Creates the Retrofit api interfaces on the server chosen by UriProvider, sharing the app's
 * OkHttp client (with NewParamsInterceptor).
 */
public class RxNet {

    private static Retrofit retrofit;
    private static String retrofitBase;
    private static final Map<Class<?>, Object> apis = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> T create(Class<T> service) {
        Retrofit r = retrofit();
        Object api = apis.get(service);
        if (api == null) {
            api = r.create(service);
            apis.put(service, api);
        }
        return (T) api;
    }

    private static Retrofit retrofit() {
        String base = OkHttpManager.baseUrl();
        if (retrofit == null || !base.equals(retrofitBase)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(base.endsWith("/") ? base : base + "/")
                    .client(OkHttpManager.getInstance().getOkHttpClient())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                    .build();
            retrofitBase = base;
            // Proxies built on the old base are dropped so create never returns one bound to a
            // stale url.
            apis.clear();
        }
        return retrofit;
    }
}
