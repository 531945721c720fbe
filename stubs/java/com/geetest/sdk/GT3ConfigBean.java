// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

/** Settings of a captcha check; api1Json holds the parameters the app fetched for it. */
public class GT3ConfigBean {
    private org.json.JSONObject api1Json;
    private int pattern;
    private boolean canceledOnTouchOutside;
    private String lang;
    private int timeout;
    private int webviewTimeout;
    private com.geetest.sdk.utils.GT3ServiceNode gt3ServiceNode;
    private GT3Listener listener;

    public int getPattern() {
        return pattern;
    }

    public void setPattern(int pattern) {
        this.pattern = pattern;
    }

    public boolean isCanceledOnTouchOutside() {
        return canceledOnTouchOutside;
    }

    public void setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getWebviewTimeout() {
        return webviewTimeout;
    }

    public void setWebviewTimeout(int webviewTimeout) {
        this.webviewTimeout = webviewTimeout;
    }

    public com.geetest.sdk.utils.GT3ServiceNode getGt3ServiceNode() {
        return gt3ServiceNode;
    }

    public void setGt3ServiceNode(com.geetest.sdk.utils.GT3ServiceNode gt3ServiceNode) {
        this.gt3ServiceNode = gt3ServiceNode;
    }

    public org.json.JSONObject getApi1Json() {
        return api1Json;
    }

    public void setApi1Json(org.json.JSONObject api1Json) {
        this.api1Json = api1Json;
    }

    public GT3Listener getListener() {
        return listener;
    }

    public void setListener(GT3Listener listener) {
        this.listener = listener;
    }
}