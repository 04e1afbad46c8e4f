/*
 * Forwards a tap on the web page's toolbar right button to the page by calling its global
 * onNavigationBarRightItemDidClicked JavaScript function.
 */
package app.jsbridge;

import android.view.View;

class NavRightClickListener implements View.OnClickListener {
    final WebJsBridge bridge;

    NavRightClickListener(WebJsBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public void onClick(View v) {
        if (bridge.getWebView() != null) {
            bridge.getWebView().loadUrl("javascript:onNavigationBarRightItemDidClicked()");
        }
    }
}
