/*
 * Exercises the core services directly, with no UI. The test registers itself with CoreManager,
 * and its @CoreClient methods store each notification in an AtomicReference. await polls those
 * references while idling the main looper. A single test runs the chain in order: sms code,
 * register, login, profile load and update, upload and fetch back, and a typed OkHttpManager
 * request, since each step needs the account or ticket left by the previous one. The Backend and
 * the client registration are set up and torn down around each test.
 */
package com.pelridor.xchat_core;

import android.os.Looper;

import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.auth.IAuthCore;
import com.pelridor.xchat_core.file.IFileCore;
import com.pelridor.xchat_core.file.IFileCoreClient;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_core.user.IUserClient;
import com.pelridor.xchat_core.user.IUserCore;
import com.pelridor.xchat_core.user.bean.UserInfo;
import com.pelridor.xchat_framework.coremanager.CoreClient;
import com.pelridor.xchat_framework.coremanager.CoreManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.config.BasicConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The core data layer against the backend stand-in: sign-up and login (query params inside "ed",
 * uid + ticket), the user core's load and update with their notifications, upload and fetch back,
 * and OkHttpManager's typed callbacks.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class CoreDataLayerTest {

    /**
     * Each reference stays null until its notification arrives, which is the condition await polls
     * for.
     */
    private final AtomicReference<Boolean> registered = new AtomicReference<>();
    private final AtomicReference<AccountInfo> login = new AtomicReference<>();
    private final AtomicReference<UserInfo> current = new AtomicReference<>();
    private final AtomicReference<String> uploaded = new AtomicReference<>();

    @Before
    public void setUp() {
        Backend.start();
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
        UriProvider.init(2);
        // The test registers as a client before any core call, so that no notification fires
        // before its handler is known. tearDown removes it again so that later tests do not
        // receive these callbacks.
        CoreManager.addClient(this);
    }

    @After
    public void tearDown() {
        CoreManager.removeClient(this);
        Backend.stop();
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onRegister() {
        registered.set(true);
    }

    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        login.set(accountInfo);
    }

    @CoreClient(coreClientClass = IUserClient.class)
    public void onCurrentUserInfoUpdate(UserInfo userInfo) {
        current.set(userInfo);
    }

    @CoreClient(coreClientClass = IFileCoreClient.class)
    public void onUpload(String url) {
        uploaded.set(url);
    }

    /**
     * The loop runs up to 400 rounds of a 10 ms sleep followed by a main-looper idle, which is
     * about 4 s. It returns as soon as the reference is set. The idle runs callbacks posted to the
     * main thread, and assertNotNull fails the test on timeout.
     */
    private static <T> T await(AtomicReference<T> ref) throws InterruptedException {
        for (int i = 0; i < 400 && ref.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(ref.get());
        return ref.get();
    }

    @Test
    public void signUpLoginProfileUpload() throws Exception {
        // The password contains a space, &, =, + and %, all of which need escaping in a query
        // string, so a successful login shows they survived the request round trip.
        String password = "p w&=+%";
        IAuthCore auth = CoreManager.getCore(IAuthCore.class);
        IUserCore userCore = CoreManager.getCore(IUserCore.class);
        // The \A delimiter reads the whole response. The regex keeps only the digits of its "data"
        // field. If that field is missing, replaceAll returns the text unchanged and the
        // registration fails on a wrong code.
        String sms = new Scanner(new URL(Backend.get().baseUrl() + "/acc/sms?phone=5550100").openStream()).useDelimiter("\\A").next();
        auth.register("5550100", sms.replaceAll(".*\"data\":\"(\\d+)\".*", "$1"), password, "86");
        await(registered);
        auth.login("5550100", password, "86");
        AccountInfo account = await(login);
        assertEquals(account.getUid(), auth.getCurrentUid());

        UserInfo me = await(current);
        // The default nick is "user" followed by the uid, as a new account gets it.
        assertEquals("user" + account.getUid(), me.getNick());

        // current is reset so that await waits for the update's notification and not for the value
        // left by the earlier load.
        current.set(null);
        UserInfo change = new UserInfo();
        change.setNick("Neo");
        userCore.requestUpdateUserInfo(change);
        assertEquals("Neo", await(current).getNick());
        // The cached login user must be updated too, not only the notification.
        assertEquals("Neo", userCore.getCacheLoginUserInfo().getNick());

        File file = File.createTempFile("upload", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3, 4, 5});
        }
        CoreManager.getCore(IFileCore.class).upLoadAws(file.getPath());
        String url = await(uploaded);
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            // Five bytes are written and five bytes come back, which shows the returned url serves
            // the stored file.
            assertEquals(5, response.body().bytes().length);
        }

        AtomicReference<ServiceResult<UserInfo>> fetched = new AtomicReference<>();
        Map<String, String> params = new HashMap<>();
        params.put("queryUid", String.valueOf(account.getUid()));
        OkHttpManager.getInstance().getRequest(UriProvider.getUserInfo(), params, new OkHttpManager.MyCallBack<ServiceResult<UserInfo>>() {
            @Override
            public void onError(Exception e) {
                throw new AssertionError(e);
            }

            @Override
            public void onResponse(ServiceResult<UserInfo> response) {
                fetched.set(response);
            }
        });
        // The nick is read through a fresh server request rather than the cache, so "Neo" here
        // shows the update was stored by the backend.
        assertEquals("Neo", await(fetched).getData().getNick());
    }
}
