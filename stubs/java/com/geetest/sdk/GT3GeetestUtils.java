// Stand-in for Geetest SenseBot captcha (com.geetest.sdk), not served by the registry: only the members this app calls.
package com.geetest.sdk;

import android.content.Context;

/**
 * Captcha check. startCustomFlow starts the check as a tap on the captcha button would (onButtonClick:
 * the app fetches the parameters and calls getGeetest). With the parameters handed over (api1Json holding
 * the server's challenge) the check passes as for a person who solved the puzzle: onDialogResult gets
 * geetest_challenge, geetest_validate (the MD5 of the challenge) and geetest_seccode ("validate|jordan",
 * SenseBot's form). Without them it fails (onFailed).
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
        String challenge = config.getApi1Json() == null ? "" : config.getApi1Json().optString("challenge");
        if (challenge.isEmpty()) {
            started = false;
            listener.onFailed(new GT3ErrorBean("-2", "no captcha parameters"));
            return;
        }
        try {
            StringBuilder validate = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(challenge.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                validate.append(String.format("%02x", b));
            }
            listener.onDialogReady("0");
            listener.onReceiveCaptchaCode(1);
            listener.onDialogResult(new org.json.JSONObject().put("geetest_challenge", challenge)
                    .put("geetest_validate", validate.toString()).put("geetest_seccode", validate + "|jordan").toString());
        } catch (Exception e) {
            started = false;
            listener.onFailed(new GT3ErrorBean("-1", e.toString()));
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
