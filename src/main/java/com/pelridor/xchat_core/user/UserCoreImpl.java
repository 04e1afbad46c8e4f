/*
 * Keeps an in-memory cache of profiles keyed by uid and fills it from the server. Cache reads
 * return at once and may start a request whose result arrives later as an IUserClient
 * notification. A loading map lets only one request per uid run at a time. Every successful fetch,
 * profile update or photo change goes through onUserInfo, which caches, stores locally and
 * notifies. Login loads the signed-in profile, and logout empties the cache.
 */
package com.pelridor.xchat_core.user;

import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.im.coreclient.MessageNoticeCoreClient;
import com.pelridor.xchat_core.net.rxnet.RxHelper;
import com.pelridor.xchat_core.net.rxnet.RxNet;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.BaseCoreManager;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import io.reactivex.rxjava3.core.Single;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class UserCoreImpl extends BaseCoreManager implements IUserCore {

    interface Api {
        @GET("/user/v3/get")
        Single<ServiceResult<UserInfo>> getUserInfo(@Query("queryUid") long queryUid);

        @POST("/user/update")
        Single<ServiceResult<UserInfo>> updateUserInfo(@QueryMap Map<String, String> params);

        @POST("/photo/upload")
        Single<ServiceResult<UserInfo>> addPhoto(@Query("photoStr") String photoStr);

        @POST("/photo/delPhoto")
        Single<ServiceResult<UserInfo>> deletePhoto(@Query("pid") long pid);
    }

    private final Map<Long, UserInfo> cache = new ConcurrentHashMap<>();
    /**
     * uids with a request in flight: added when a request starts, removed when its reply arrives,
     * on success or error.
     */
    private final Map<Long, Boolean> loading = new ConcurrentHashMap<>();

    public UserCoreImpl() {
        CoreManager.addClient(this);
    }

    private static Api api() {
        return RxNet.create(Api.class);
    }

    private static long currentUid() {
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        // 0 when no auth core is registered, which makes the callers below skip requests because
        // they need uid > 0.
        return auth == null ? 0 : auth.getCurrentUid();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        requestUserInfo(currentUid());
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogout() {
        // Only the cache is cleared; a request still in flight keeps its loading entry, and its
        // reply caches that profile again.
        cache.clear();
    }

    @Override
    public UserInfo getCacheLoginUserInfo() {
        long uid = currentUid();
        return uid > 0 ? getCacheUserInfoByUid(uid) : null;
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid) {
        return getCacheUserInfoByUid(uid, false);
    }

    @Override
    public UserInfo getCacheUserInfoByUid(long uid, boolean refresh) {
        // Returns what is cached now, possibly null, and starts a fetch when the entry is missing
        // or refresh is set. Example: the first call for uid 42 returns null and starts a request;
        // after onRequestUserInfo, the next call returns the profile with no request.
        UserInfo info = cache.get(uid);
        if (uid > 0 && (refresh || info == null)) {
            requestUserInfo(uid);
        }
        return info;
    }

    @Override
    public void requestUserInfo(final long uid) {
        // put returns the previous value, so a call for a uid that is still loading returns here
        // without a duplicate request; uids of 0 or below are never requested.
        if (uid <= 0 || loading.put(uid, Boolean.TRUE) != null) {
            return;
        }
        api().getUserInfo(uid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    // Removed before either path runs, so a failed fetch can be retried by the
                    // next call.
                    loading.remove(uid);
                    if (error == null && result.isSuccess() && result.getData() != null) {
                        onUserInfo(result.getData());
                    } else {
                        notifyClients(IUserClient.class, "onRequestUserInfoError", uid,
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage());
                    }
                });
    }

    /**
     * Caches under the uid in the reply, saves locally when a db core exists, and notifies
     * IUserClient. For the signed-in user it also sends the current-user update and the home tips
     * notice.
     */
    private void onUserInfo(UserInfo info) {
        cache.put(info.getUid(), info);
        IUserDbCore db = CoreManager.getCore(IUserDbCore.class);
        if (db != null) {
            db.saveDetailUserInfo(info);
        }
        notifyClients(IUserClient.class, IUserClient.METHOD_ON_REQUEST_USER_INFO, info);
        if (info.getUid() == currentUid()) {
            notifyClients(IUserClient.class, IUserClient.METHOD_ON_CURRENT_USER_INFO_UPDATE, info);
            notifyClients(MessageNoticeCoreClient.class, MessageNoticeCoreClient.MESSAGE_NOTICE_HOME_ROOMLIST_TIPS, info);
        }
    }

    @Override
    public void requestUpdateUserInfo(UserInfo userInfo) {
        // Only set fields are sent: null strings are left out, gender is sent only when above 0,
        // birth only when not 0, and voice duration only when above 0. Example: nick set, other
        // strings null, numbers 0 sends only nick.
        Map<String, String> params = new HashMap<>();
        put(params, "nick", userInfo.getNick());
        put(params, "avatar", userInfo.getAvatar());
        put(params, "userDesc", userInfo.getUserDesc());
        put(params, "region", userInfo.getRegion());
        put(params, "constellation", userInfo.getConstellation());
        put(params, "userVoice", userInfo.getUserVoice());
        if (userInfo.getGender() > 0) {
            params.put("gender", String.valueOf(userInfo.getGender()));
        }
        if (userInfo.getBirth() != 0) {
            params.put("birth", String.valueOf(userInfo.getBirth()));
        }
        if (userInfo.getVoiceDura() > 0) {
            params.put("voiceDura", String.valueOf(userInfo.getVoiceDura()));
        }
        api().updateUserInfo(params)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess() && result.getData() != null) {
                        // The profile the server returns replaces the cache and notifies as a
                        // fetch would.
                        onUserInfo(result.getData());
                    } else {
                        notifyClients(IUserClient.class, "onRequestUpdateUserInfoFaith",
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage());
                    }
                });
    }

    private static void put(Map<String, String> params, String key, String value) {
        if (value != null) {
            params.put(key, value);
        }
    }

    @Override
    public void requestAddPhoto(String url) {
        api().addPhoto(url)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess() && result.getData() != null) {
                        // Runs before onRequestAddPhoto, so listeners of that call already find
                        // the updated profile in the cache.
                        onUserInfo(result.getData());
                        notifyClients(IUserClient.class, "onRequestAddPhoto");
                    } else {
                        notifyClients(IUserClient.class, "onRequestAddPhotoFaith",
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage());
                    }
                });
    }

    @Override
    public void requestDeletePhoto(long pid) {
        api().deletePhoto(pid)
                .compose(RxHelper.handleSchedulers())
                .subscribe((result, error) -> {
                    if (error == null && result.isSuccess() && result.getData() != null) {
                        // Runs before onRequestDeletePhoto, so the cache already holds the profile
                        // without the photo.
                        onUserInfo(result.getData());
                        notifyClients(IUserClient.class, "onRequestDeletePhoto");
                    } else {
                        notifyClients(IUserClient.class, "onRequestDeletePhotoFaith",
                                error != null ? String.valueOf(error.getMessage()) : result.getErrorMessage());
                    }
                });
    }
}
