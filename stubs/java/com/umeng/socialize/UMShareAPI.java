// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Map;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Share and sign-in through the WeChat / QQ apps. Their SDK link is not part of this process: sign-in
 * gives no token (onError) unless a test has set the account the app answers with (setTestPlatformInfo);
 * a share goes to the target's app (ShareAction.share).
 */
public class UMShareAPI {
    private static UMShareAPI instance;
    private static Map<String, String> testPlatformInfo;
    private final Context context;
    private UMShareConfig config = new UMShareConfig();

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI(context);
        }
        return instance;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    /** Whether the target's app is installed on this device. */
    public boolean isInstall(Activity activity, SHARE_MEDIA media) {
        try {
            activity.getPackageManager().getPackageInfo(media.getAppPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** For tests only: the account (access_token, openid, ...) the target app answers a sign-in with; null for none. */
    public static void setTestPlatformInfo(Map<String, String> info) {
        testPlatformInfo = info;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA media, UMAuthListener listener) {
        listener.onStart(media);
        if (testPlatformInfo != null) {
            listener.onComplete(media, 0, testPlatformInfo);
            return;
        }
        listener.onError(media, 0, new IllegalStateException(media + " sign-in is not available"));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void release() {
    }
}