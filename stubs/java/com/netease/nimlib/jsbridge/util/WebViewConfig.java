// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.jsbridge.util;

import android.content.Context;
import android.webkit.WebSettings;

/** Sets up a WebView for the JS bridge pages. */
public final class WebViewConfig {
    private WebViewConfig() {
    }

    public static void setWebSettings(Context context, WebSettings settings, String dataDir) {
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAllowFileAccess(true);
    }
}
