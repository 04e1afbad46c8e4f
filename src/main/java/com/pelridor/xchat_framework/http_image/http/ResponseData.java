/*
 * Wraps an HTTP response's status code, body bytes, headers and a from-cache flag, and turns an
 * error body into user-facing text. getErrorMessage parses the body as JSON into a ServiceResult
 * through parseServiceResult, then maps the result's code to fixed messages. The two shorter
 * constructors assume status 200 and a response that did not come from cache.
 */
package com.pelridor.xchat_framework.http_image.http;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.pelridor.xchat_framework.http_image.result.ServiceResult;

import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Map;

public class ResponseData {
    /**
     * This is the only field that is both public and reassignable; the others are final.
     */
    public byte[] data;
    private final Gson gson;
    public final Map<String, String> headers;
    public final boolean fromCache;
    public final int statusCode;

    public ResponseData(int statusCode, byte[] data, Map<String, String> headers, boolean fromCache) {
        this.statusCode = statusCode;
        this.data = data;
        this.headers = headers;
        this.fromCache = fromCache;
        // Each instance builds its own Gson for parseServiceResult.
        this.gson = new Gson();
    }

    public ResponseData(byte[] data) {
        // The empty map is immutable, so the headers of such an instance cannot be added to.
        this(200, data, Collections.emptyMap(), false);
    }

    public ResponseData(byte[] data, Map<String, String> headers) {
        this(200, data, headers, false);
    }

    public String getErrorMessage() {
        // A null body returns an empty string. An unparseable body or one Gson maps to null falls
        // through to the generic network text, and any parsed code not listed gets the default
        // message.
        if (this.data != null) {
            ServiceResult serviceResult;
            try {
                serviceResult = parseServiceResult();
            } catch (JsonParseException e) {
                serviceResult = null;
            }
            if (serviceResult != null) {
                // Several codes share one message: 107, 109 and 111 all return the same text, and
                // 125 repeats the text used for 112, 113 and 124.
                switch (serviceResult.getCode()) {
                    case 107:
                    case 109:
                    case 111:
                        return "用戶不存在或密碼錯誤";
                    case 110:
                        return "用戶已被凍結";
                    case 112:
                    case 113:
                    case 124:
                        return "登錄憑證失效，請重新登錄";
                    case 125:
                        return "登錄憑證失效，請重新登錄";
                    case 150:
                        return "驗證碼錯誤";
                    case 151:
                        return "手機號不可用";
                    case 152:
                        return "手機號碼已經被註冊";
                    case 153:
                        return "重置密碼無效";
                    case 161:
                        return "昵稱不合法";
                    default:
                        return "服務器正在維護";
                }
            }
            return "網絡錯誤";
        }
        return "";
    }

    public ServiceResult parseServiceResult() {
        // Each byte is decoded as one ISO-8859-1 character before Gson parses it. A
        // JsonParseException propagates to the caller, and getErrorMessage catches it.
        return this.gson.fromJson(new String(this.data, Charset.forName("ISO-8859-1")), ServiceResult.class);
    }
}
