// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;

/**
 * The page's client: http(s) links load in the WebView; other schemes open the app that handles them as the
 * AgentWeb's OpenOtherPageWays says (unknown ones are swallowed when interceptUnkownUrl was set); a main-frame
 * error shows the AgentWeb's error view.
 */
public class WebViewClient extends com.tencent.smtt.sdk.WebViewClient {
    AgentWeb agentWeb;

    public WebViewClient() {
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return request != null && request.getUrl() != null && handleOtherScheme(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleOtherScheme(view, url);
    }

    private boolean handleOtherScheme(WebView view, String url) {
        if (url == null || url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")
                || url.startsWith("about:") || url.startsWith("javascript:")) {
            return false;
        }
        final Intent intent;
        try {
            intent = url.startsWith("intent://") ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        } catch (Exception e) {
            return true;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        boolean handled = intent.resolveActivity(view.getContext().getPackageManager()) != null;
        if (!handled) {
            return agentWeb == null || agentWeb.interceptUnknownUrl;
        }
        DefaultWebClient.OpenOtherPageWays ways = agentWeb == null ? DefaultWebClient.OpenOtherPageWays.ASK
                : agentWeb.openOtherPageWays;
        if (ways == DefaultWebClient.OpenOtherPageWays.DISALLOW) {
            return true;
        }
        if (ways == DefaultWebClient.OpenOtherPageWays.ASK && agentWeb != null && agentWeb.activity != null) {
            // The library asks through its UI controller's prompt. This stub shows a plain
            // AlertDialog and opens the app only on OK.
            new AlertDialog.Builder(agentWeb.activity)
                    .setMessage("是否允许页面打开其他应用？")
                    .setNegativeButton(android.R.string.cancel, null)
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> open(view, intent))
                    .show();
            return true;
        }
        open(view, intent);
        return true;
    }

    private static void open(WebView view, Intent intent) {
        try {
            view.getContext().startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // nothing handles it after all
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (agentWeb != null) {
            agentWeb.onMainFrameStarted();
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        if (agentWeb != null && failingUrl != null && failingUrl.equals(view.getUrl())) {
            agentWeb.showErrorView();
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        if (agentWeb != null && request != null && request.isForMainFrame()) {
            agentWeb.showErrorView();
        }
    }
}
