/*
 * Fetches app configuration, a sensitive-word string and version status from the server through a
 * Retrofit interface built on first use, and runs each request through RxHelper's schedulers.
 * Config JSON is written to preferences and also parsed into an in-memory wrapper. getConfigData
 * serves that cached parse and reads the stored text only when nothing has been parsed yet, and
 * every switch getter reads through it. Version results are not stored; they are broadcast to
 * VersionsCoreClient listeners through notifyClients. The sensitive-word text goes only to
 * preferences and is read back from there on each call.
 */
package com.pelridor.xchat_core.user;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.CheckUpdataBean;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;
import com.pelridor.xchat_framework.util.util.JsonWrapper;
import com.pelridor.xchat_framework.util.util.PreferenceUtils;

import java.util.Map;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * App configuration from the server (kept under the "config_key" preference, where the skin and
 * switches are read), the sensitive-word pattern, and the version check.
 */
public class VersionsCoreImpl extends BaseCoreManager implements VersionsCore {

    /**
     * Holds the raw config JSON string; getConfig writes it and getConfigData reads it while no
     * parse is cached.
     */
    private static final String KEY_CONFIG = "config_key";
    /**
     * Only requestSensitiveWord writes this key, and only with non-empty data.
     */
    private static final String KEY_SENSITIVE_WORD = "sensitive_word";

    /**
     * Both checkVersion and getVersions call the same path and differ only in which query
     * parameters they send.
     */
    interface Api {
        @GET("/client/configure")
        Single<ServiceResult<JsonElement>> getConfig();

        @GET("/version/get")
        Single<ServiceResult<CheckUpdataBean>> checkVersion(@Query("os") String os, @Query("version") String version);

        @GET("/version/get")
        Single<ServiceResult<CheckUpdataBean>> getVersions(@QueryMap Map<String, String> params);

        @GET("/sensitiveWord/regex")
        Single<ServiceResult<String>> getSensitiveWord();
    }

    /**
     * Created on the first call to api() and reused after that.
     */
    private Api api;
    /**
     * Null until getConfig succeeds or getConfigData first loads it from preferences; once set,
     * getConfigData never re-reads preferences, so only a later successful getConfig replaces it.
     */
    private JsonWrapper config;

    private Api api() {
        if (api == null) {
            api = RxNet.create(Api.class);
        }
        return api;
    }

    /**
     * The local app version name, sent as the version query parameter in both version requests.
     */
    private String versionName() {
        return BasicConfig.getLocalVersionName(BasicConfig.INSTANCE.getAppContext());
    }

    @SuppressLint("CheckResult")
    @Override
    public void getVersions(int loginType) {
        // The query is built as os=android, version=<local name>, loginType=<given value>, so
        // loginType 2 sends loginType=2.
        Map<String, String> params = new java.util.HashMap<>();
        params.put("os", "android");
        params.put("version", versionName());
        params.put("loginType", String.valueOf(loginType));
        api().getVersions(params)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Success needs no error, a result flagged successful and non-null data.
                    // Listeners get true for any status other than 1, so status 2 or 3 gives true
                    // and status 1 gives false.
                    if (error == null && result != null && result.isSuccess() && result.getData() != null) {
                        notifyClients(VersionsCoreClient.class, VersionsCoreClient.METHOD_GET_VERSION, result.getData().getStatus() != 1);
                    } else {
                        // The message comes from the thrown error first, then from the result's
                        // own message, and is empty when neither exists.
                        notifyClients(VersionsCoreClient.class, VersionsCoreClient.METHOD_GET_VERSION_ERROR,
                                error != null ? error.getMessage() : result == null ? "" : result.getMessage());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkVersion() {
        api().checkVersion("android", versionName())
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Unlike getVersions, a null data payload is passed to listeners as is, and a
                    // failure notifies nobody.
                    if (error == null && result != null && result.isSuccess()) {
                        notifyClients(VersionsCoreClient.class, VersionsCoreClient.METHOD_VERSION_UPDATA_DIALOG, result.getData());
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void getConfig() {
        api().getConfig()
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result != null && result.isSuccess() && result.getData() != null) {
                        // The data is turned back into JSON text so the same string can be both
                        // stored and parsed.
                        String json = result.getData().toString();
                        // Written before parsing so that a later process start can rebuild the
                        // config from preferences through getConfigData.
                        PreferenceUtils.put(BasicConfig.INSTANCE.getAppContext(), KEY_CONFIG, json);
                        config = JsonWrapper.parse(json);
                    }
                });
    }

    @Override
    public JsonWrapper getConfigData() {
        if (config == null) {
            // The result is cached in config even when the stored text was only the default, so
            // later calls do not look at preferences again.
            config = JsonWrapper.parse(String.valueOf(PreferenceUtils.get(BasicConfig.INSTANCE.getAppContext(), KEY_CONFIG, "")));
        }
        return config;
    }

    @Override
    public String getSensitiveWordData() {
        // Read from preferences on every call, so it reflects the last successful
        // requestSensitiveWord within the same run.
        return String.valueOf(PreferenceUtils.get(BasicConfig.INSTANCE.getAppContext(), KEY_SENSITIVE_WORD, ""));
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestSensitiveWord() {
        api().getSensitiveWord()
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Null or empty data is not stored, so a blank answer keeps the previously
                    // stored text.
                    if (error == null && result != null && result.isSuccess() && !TextUtils.isEmpty(result.getData())) {
                        PreferenceUtils.put(BasicConfig.INSTANCE.getAppContext(), KEY_SENSITIVE_WORD, result.getData());
                    }
                });
    }

    /**
     * Minutes a user stays kicked out of a room.
     */
    @Override
    public int checkKick() {
        // Falls back to 5 only when the key is absent; a key that is present is read as an int
        // whatever its value.
        return getConfigData().has("kickWaiting") ? getConfigData().getInt("kickWaiting") : 5;
    }

    @Override
    public boolean rewardSwitch() {
        // Each switch getter reads one key from the current config without the has() check that
        // checkKick uses, so a missing key is handled by JsonWrapper.
        return getConfigData().getBoolean("rewardSwitch");
    }

    @Override
    public boolean consumeWarnSwitch() {
        return getConfigData().getBoolean("consumeWarnSwitch");
    }

    @Override
    public boolean getSchargeMcoinSwitch() {
        return getConfigData().getBoolean("schargeMcoinSwitch");
    }

    @Override
    public int getSensitiveWordLevel() {
        // Read as an int straight from the config, with no default applied here.
        return getConfigData().getInt("sensitiveWordLevel");
    }

    @Override
    public boolean canUseAliPay() {
        return getConfigData().getBoolean("aliPaySwitch");
    }
}
