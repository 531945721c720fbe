// Stand-in for Geetest OneLogin (com.geetest.onelogin), not served by the registry: only the members this app calls.
package com.geetest.onelogin;

import android.app.Activity;
import android.content.Context;

import com.geetest.onelogin.config.AuthRegisterViewConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Carrier one-tap sign-in. This process has no carrier link, so no token is fetched: requestToken answers
 * status 500 and the app goes on to its phone / password sign-in. A test may call setTestToken to have
 * the next requests answer status 200 with that token.
 */
public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private static JSONObject testToken;
    private final Map<String, AuthRegisterViewConfig> registerViews = new LinkedHashMap<>();
    private AbstractOneLoginListener listener;
    private boolean loading;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    /** For tests only: the token answered by requestToken (null for none). */
    public static void setTestToken(String processId, String token, String authcode) {
        if (token == null) {
            testToken = null;
            return;
        }
        try {
            testToken = new JSONObject().put("status", 200).put("process_id", processId).put("token", token).put("authcode", authcode);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** Starts the SDK for the app id; with no carrier link here, nothing more happens. */
    public OneLoginHelper init(Context context, String appId) {
        return this;
    }

    /** Fetches the carrier token ahead of the sign-in screen; with no carrier link here, none comes. */
    public OneLoginHelper register(String appId, int timeout) {
        return this;
    }

    public boolean isInitSuccess() {
        return testToken != null;
    }

    public boolean isPreGetTokenSuccess() {
        return testToken != null;
    }

    public boolean isPreGetTokenResultValidate() {
        return testToken != null;
    }

    /** No privacy box is shown, so it is never ticked. */
    public boolean isPrivacyChecked() {
        return false;
    }

    public OneLoginHelper addOneLoginRegisterViewConfig(String id, AuthRegisterViewConfig config) {
        registerViews.put(id, config);
        return this;
    }

    public void requestToken(Object uiConfig, AbstractOneLoginListener oneLoginListener) {
        listener = oneLoginListener;
        JSONObject result = testToken;
        if (result == null) {
            try {
                result = new JSONObject().put("status", 500).put("msg", "no carrier token");
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        oneLoginListener.onResult(result);
    }

    public void stopLoading() {
        loading = false;
    }

    public void dismissAuthActivity() {
        listener = null;
    }

    public void cancel() {
        listener = null;
        loading = false;
    }
}