/*
 * Rewrites each outgoing OkHttp request so that its parameters travel in a single "ed" query
 * value. intercept gathers the original query parameters and fills in uid and ticket from
 * IAuthCore when they are absent. RequestParams.addCommonParams then adds its own parameters to
 * the same map. The merged map is joined into a URL-encoded string and handed to JniUtils.b.
 * Unless an "sn" header is already present, the plain map is also signed with dkKey and a
 * millisecond timestamp into "t" and "sn" headers, while the method and body pass through
 * unchanged.
 */
package com.pelridor.xchat_core.net.rxnet.interceptor

import android.text.TextUtils
import params.RequestParams
import com.momi.ndklib.JniUtils
import com.lorlarel.momi.R
import com.pelridor.xchat_core.UriProvider
import com.pelridor.xchat_core.auth.IAuthCore
import com.pelridor.xchat_framework.coremanager.CoreManager
import com.pelridor.xchat_framework.util.config.BasicConfig
import com.pelridor.xchat_framework.util.util.JsonWrapper
import com.pelridor.xchat_framework.util.util.SignUtils
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import java.net.URLEncoder

class NewParamsInterceptor : Interceptor {

    /**
     * Read once when the interceptor is constructed and reused as the key argument of every
     * SignUtils.sign call.
     */
    private var dkKey: String = JniUtils.getDk(BasicConfig.INSTANCE.appContext, false)

    private fun decryptParams(responseBody: ResponseBody): String {
        var string: String
        val json: JSONObject? = try {
            string = responseBody.string()
            JsonWrapper.parse(string)
        } catch (e: Exception) {
            e.printStackTrace()
            //解析出错
            throw Exception(BasicConfig.INSTANCE.appContext.getString(R.string.decryption_error))
        }
        if (json != null && json.has("ed")) {
            string = try {
                JniUtils.a(BasicConfig.INSTANCE.appContext, json.getString("ed"))
            } catch (e: Exception) {
                e.printStackTrace()
                //解析出错
                throw Exception(BasicConfig.INSTANCE.appContext.getString(R.string.decryption_error))
            }
        }
        return string
    }

    /**
     * Joins the params in map order as key=value pairs with URL-encoded values separated by &,
     * drops the trailing &, and returns JniUtils.b of that text; a null or empty map returns ""
     * without calling it. For example, {uid=5, q=a b} becomes the text "uid=5&q=a+b".
     */
    private fun encryptParams(params: Map<String, String>?): String {
        if (params.isNullOrEmpty()) return ""
        StringBuilder().apply {
            params.forEach {
                val key = it.key
                val v = it.value
                this.append(key).append("=")
                        .append(URLEncoder.encode(v, "utf-8"))
                        .append("&")
            }
            val text = this.substring(0, this.length - 1)
            return JniUtils.b(BasicConfig.INSTANCE.appContext, text)
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBody = request.body
        val params = mutableMapOf<String, String>()

        // copy the original query parameters
        for (i in 0 until request.url.querySize) {
            // A query parameter given without a value is kept with an empty string, so it is still
            // signed and sent.
            params[request.url.queryParameterName(i)] = request.url.queryParameterValue(i) ?: ""
        }
        val urlString = request.url.toString()
        // The URL must contain UriProvider.JAVA_WEB_URL; the text after it, cut at the first '?',
        // is the path passed to the signer, so base + "user/get?a=1" gives "user/get".
        val path = urlString.split(UriProvider.JAVA_WEB_URL).dropLastWhile { it.isEmpty() }.toTypedArray()[1].run {
            if (contains("?")) substring(0, indexOf("?")) else this
        }
        // A uid already in the query is kept; the logged-in uid is added only when it is positive,
        // so the 0 used when no auth core exists adds nothing.
        if (!params.containsKey(KEY_UID)) {
            val uid = if (CoreManager.getCore(IAuthCore::class.java) != null) {
                CoreManager.getCore(IAuthCore::class.java).currentUid
            } else {
                0L
            }
            if (uid > 0) {
                params[KEY_UID] = uid.toString()
            }
        }
        // Ticket follows the same rule as uid: an existing ticket wins, and only a non-empty one
        // from the auth core is added.
        if (!params.containsKey(KEY_TICKET)) {
            val ticket = if (CoreManager.getCore(IAuthCore::class.java) != null) {
                CoreManager.getCore(IAuthCore::class.java).ticket
            } else {
                ""
            }
            if (ticket.isNotEmpty()) {
                params[KEY_TICKET] = ticket
            }
        }
        RequestParams.addCommonParams(params)
        val encryptParams = encryptParams(params)
        val headers = request.headers
        // The signature covers the plain merged params, not the "ed" value; a request that already
        // carries an "sn" header keeps its headers as they are.
        val newHeaders = if (TextUtils.isEmpty(headers.get("sn"))) {
            System.currentTimeMillis().toString().let { time ->
                SignUtils.sign(path, params, dkKey, time).let { sign ->
                    headers.newBuilder()
                            .add("t", time)
                            .add("sn", sign)
                            .build()
                }
            }
        } else {
            null
        }
        // Every original query parameter is removed here, so "ed" is the only one sent and the
        // merged params reach the server only inside it.
        val urlBuilder = request.url.newBuilder()
                .host(request.url.host)
                .port(request.url.port)
                .query(null)
        urlBuilder.addQueryParameter("ed", encryptParams)
        return chain.proceed(request.newBuilder()
                .method(request.method, requestBody)
                .headers(newHeaders ?: headers.newBuilder().build())
                .url(urlBuilder.build())
                .build())
    }

    companion object {
        private const val KEY_TICKET = "ticket"
        private const val KEY_UID = "uid"
    }
}
