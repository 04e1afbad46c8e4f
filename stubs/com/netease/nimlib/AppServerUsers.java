/*
 * Stand-in for the NetEase IM server's account directory: the IM server learns of an account from the
 * app server, so a profile it does not hold yet is read from the app's backend (system property
 * "momi.api.url", user endpoint /user/get) and kept.
 */
package com.netease.nimlib;

import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class AppServerUsers {

    static NimUserInfo load(String account) {
        String base = System.getProperty("momi.api.url");
        if (base == null || account == null) {
            return null;
        }
        try {
            URL url = new URL(base.replaceAll("/+$", "") + "/user/get?queryUid=" + URLEncoder.encode(account, "UTF-8"));
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setConnectTimeout(3000);
            c.setReadTimeout(3000);
            try (InputStream in = c.getResponseCode() == 200 ? c.getInputStream() : null) {
                if (in == null) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                }
                JSONObject env = new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
                JSONObject data = env.optInt("code") == 200 ? env.optJSONObject("data") : null;
                return data == null ? null : new Profile(account, data);
            } finally {
                c.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only nick, avatar, userDesc and gender come from the backend; email, birthday, mobile and
     * extension are always null and the extension map is always empty, whereas NIM's user info
     * carries whatever the IM server stores for those fields.
     */
    static class Profile implements NimUserInfo {
        private final String account;
        private final String name;
        private final String avatar;
        private final String signature;
        private final GenderEnum gender;

        Profile(String account, JSONObject u) {
            this.account = account;
            this.name = u.optString("nick", account);
            this.avatar = u.optString("avatar", null);
            this.signature = u.optString("userDesc", null);
            this.gender = GenderEnum.genderOfValue(u.optInt("gender", 0));
        }

        @Override
        public String getAccount() {
            return account;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String getAvatar() {
            return avatar;
        }

        @Override
        public String getSignature() {
            return signature;
        }

        @Override
        public GenderEnum getGenderEnum() {
            return gender;
        }

        @Override
        public String getEmail() {
            return null;
        }

        @Override
        public String getBirthday() {
            return null;
        }

        @Override
        public String getMobile() {
            return null;
        }

        @Override
        public String getExtension() {
            return null;
        }

        @Override
        public Map<String, Object> getExtensionMap() {
            return new HashMap<>();
        }
    }
}
