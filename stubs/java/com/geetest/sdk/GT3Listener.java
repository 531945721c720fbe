// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

/** Events of a captcha check. */
public abstract class GT3Listener {
    public abstract void onSuccess(String result);

    public abstract void onFailed(GT3ErrorBean errorBean);

    public abstract void onClosed(int num);

    public abstract void onDialogReady(String duration);

    public abstract void onStatistics(String result);

    public void onDialogResult(String result) {
    }

    public void onButtonClick() {
    }

    public void onReceiveCaptchaCode(int code) {
    }
}