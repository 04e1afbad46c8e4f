/*
 * Plain holder for the result of an HTTP call made for a web page: the controller URL it answers,
 * whether it failed, the body text and an error message. It has no logic.
 */
package com.pelridor.xchat_core.bean;

/**
 * An HTTP answer handed back to a web page through the JS bridge (onHttpResponse).
 */
public class JsResponseInfo {

    private String urlController;
    /**
     * Starts false, so an instance that is never marked reads as a success.
     */
    private boolean requestError;
    private String bodyString;
    private String errorMsg;

    public String getUrlController() {
        return urlController;
    }

    public void setUrlController(String urlController) {
        this.urlController = urlController;
    }

    public boolean isRequestError() {
        return requestError;
    }

    public void setRequestError(boolean requestError) {
        this.requestError = requestError;
    }

    public String getBodyString() {
        return bodyString;
    }

    public void setBodyString(String bodyString) {
        this.bodyString = bodyString;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }
}
