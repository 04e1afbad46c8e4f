/*
 * Registers itself as a client when constructed, so that CoreManager can reach its onLogin, then
 * fetches the word text; each sign-in fetches it again, and the latest successful answer replaces
 * the field. Failed or non-200 fetches keep the previous value, so readers see null until the
 * first success. checkBanned is a separate fire-and-forget GET whose only visible effect is a
 * toast.
 */
package com.pelridor.xchat_framework.coremanager;

import com.pelridor.xchat_core.UriProvider;
import com.pelridor.xchat_core.auth.AccountInfo;
import com.pelridor.xchat_core.auth.IAuthClient;
import com.pelridor.xchat_core.net.rxnet.OkHttpManager;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;
import com.pelridor.xchat_framework.util.util.ToastUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the server's sensitive-word pattern (loaded on creation and again on each sign-in) and
 * checks whether the signed-in user is banned.
 */
public class SensitiveWordCoreImpl extends BaseCoreManager implements ISensitiveWordCore {

    private String sensitiveWord;

    public SensitiveWordCoreImpl() {
        // Must happen before any IAuthClient onLogin notification, or that sign-in would not
        // refresh the words.
        CoreManager.addClient(this);
        loadSensitiveWord();
    }

    /**
     * Matched by the name onLogin and the AccountInfo argument type; the annotation is needed
     * because the class does not implement IAuthClient.
     */
    @CoreClient(coreClientClass = IAuthClient.class)
    public void onLogin(AccountInfo accountInfo) {
        loadSensitiveWord();
    }

    private void loadSensitiveWord() {
        OkHttpManager.getInstance().getRequest(UriProvider.getSensitiveWord(), new HashMap<>(),
                new OkHttpManager.MyCallBack<ServiceResult<String>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<String> response) {
                        if (response != null && response.isSuccess()) {
                            // An empty string is stored too, which isSensitiveWorldFilter then
                            // reports as no filter.
                            sensitiveWord = response.getData();
                        }
                    }
                });
    }

    @Override
    public boolean isSensitiveWorldFilter() {
        // True only after a non-empty text has arrived.
        return sensitiveWord != null && !sensitiveWord.isEmpty();
    }

    @Override
    public String getSensitiveWord() {
        return sensitiveWord;
    }

    /** Asks whether the signed-in user is banned and tells the user when so. */
    @Override
    public void checkBanned(boolean isLogin) {
        Map<String, String> params = new HashMap<>();
        // Sends type 1 when isLogin is true, otherwise 0.
        params.put("type", isLogin ? "1" : "0");
        OkHttpManager.getInstance().getRequest(UriProvider.getBannedType(), params,
                new OkHttpManager.MyCallBack<ServiceResult<Map<String, Object>>>() {
                    @Override
                    public void onError(Exception e) {
                    }

                    @Override
                    public void onResponse(ServiceResult<Map<String, Object>> response) {
                        if (response == null || !response.isSuccess() || response.getData() == null) {
                            return;
                        }
                        Object banned = response.getData().get("banned");
                        // Only a Boolean true counts; the string "true" or the number 1 does not
                        // equal Boolean.TRUE.
                        if (Boolean.TRUE.equals(banned)) {
                            // String.valueOf shows "null" when the answer has no message.
                            ToastUtil.show(String.valueOf(response.getData().get("message")));
                        }
                    }
                });
    }
}
