// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

import android.content.Context;

/**
 * Captcha check. startCustomFlow starts the check as a tap on the captcha button would (onButtonClick:
 * the app fetches the parameters and calls getGeetest). The captcha pages are served by the captcha
 * service, which this process cannot reach, so the check then fails (onFailed) unless a test has set a
 * result with setTestResult, which is then answered through onDialogResult.
 */
public class GT3GeetestUtils {
    private static volatile String testResult;
    private final Context context;
    private GT3ConfigBean config;
    private boolean started;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    /** For tests only: the JSON the next checks answer (geetest_challenge, geetest_seccode, geetest_validate); null for none. */
    public static void setTestResult(String resultJson) {
        testResult = resultJson;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        if (config == null || config.getListener() == null) {
            return;
        }
        started = true;
        config.getListener().onButtonClick();
    }

    public void getGeetest() {
        if (config == null || config.getListener() == null || !started) {
            return;
        }
        GT3Listener listener = config.getListener();
        String result = testResult;
        if (config.getApi1Json() == null) {
            started = false;
            listener.onFailed(new GT3ErrorBean("-2", "no captcha parameters"));
        } else if (result == null) {
            started = false;
            listener.onFailed(new GT3ErrorBean("-1", "captcha service unreachable"));
        } else {
            listener.onDialogReady("0");
            listener.onReceiveCaptchaCode(1);
            listener.onDialogResult(result);
        }
    }

    public void dismissGeetestDialog() {
        started = false;
    }

    public void destory() {
        config = null;
        started = false;
    }
}
