// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

import android.content.Context;

/**
 * Captcha check. The captcha pages are served by the captcha service, which this process cannot
 * reach: a started check fails with onFailed, and the app stays on its sign-in page as coded.
 */
public class GT3GeetestUtils {
    private final Context context;
    private GT3ConfigBean config;
    private boolean started;

    public GT3GeetestUtils(Context context) {
        this.context = context;
    }

    public void init(GT3ConfigBean config) {
        this.config = config;
    }

    public void startCustomFlow() {
        started = true;
    }

    /** Fetches the check's parameters; the service cannot be reached from here. */
    public void getGeetest() {
        if (config == null || config.getListener() == null) {
            return;
        }
        started = false;
        config.getListener().onFailed(new GT3ErrorBean("-1", "captcha service unreachable"));
    }

    public void dismissGeetestDialog() {
        started = false;
    }

    public void destory() {
        config = null;
        started = false;
    }
}
