/*
 * Hosts a payment page in a WebView, loading the URL passed in the intent and steering later
 * navigation. Pages on the payment host are reloaded with a Referer header for that host, links
 * with the payment app's scheme are handed to the system, and all other URLs load normally. Both
 * shouldOverrideUrlLoading overloads apply the same rules, one for older Android versions and one
 * for newer ones. Back presses walk the web history before leaving the activity.
 */
package com.lorlarel.xbd.ui.me.wallet.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lorlarel.momi.R;
import com.lorlarel.xbd.base.activity.BaseActivity;

import java.util.HashMap;
import java.util.Map;

public class PayWebView extends BaseActivity {
    private WebView webView;
    private static String url;
    private static String payType;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web_view);
        url = getIntent().getStringExtra("url");
        payType = getIntent().getStringExtra("payType");
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.contains("https://alipay.3c-buy.com")) {
                    Map<String,String> extraHeaders = new HashMap<> (1);
                    extraHeaders.put("Referer","https://alipay.3c-buy.com");
                    view.loadUrl(url,extraHeaders);
                    return true;
                } else if (url.contains("alipays://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = Uri.parse(request.getUrl().toString()).toString();
                if (url!=null&&url.contains("https://alipay.3c-buy.com")) {
                    Map<String,String> extraHeaders = new HashMap<>(1);
                    extraHeaders.put("Referer","https://alipay.3c-buy.com");
                    view.loadUrl(url,extraHeaders);
                    return true;
                }else if(url!=null&&url.contains("alipays://")){
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
                return false;
            }
        });
        // Only the quick-pay payType sends the Referer header on the first load; other types load
        // the URL unchanged.
        if ("快捷支付".equals(payType)){
            Map<String, String> extraHeaders = new HashMap<String, String>(1);
            extraHeaders.put("Referer", "https://alipay.3c-buy.com");
            webView.loadUrl(url, extraHeaders);
        }else{
            webView.loadUrl(url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no earlier page, the default handling runs, which closes the activity.
            if (!webView.canGoBack()) {
                return super.onKeyDown(keyCode, event);
            }
            webView.goBack(); // 在webView中返回上一个页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
