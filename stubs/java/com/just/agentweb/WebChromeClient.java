// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.sdk.WebView;

/**
 * The page's chrome client: its load progress drives the AgentWeb progress indicator, and a location request is
 * granted unless the AgentWeb's PermissionInterceptor refuses it.
 */
public class WebChromeClient extends com.tencent.smtt.sdk.WebChromeClient {
    AgentWeb agentWeb;

    public WebChromeClient() {
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (agentWeb != null) {
            agentWeb.getIndicatorController().progress(newProgress);
        }
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
        boolean refused = agentWeb != null && agentWeb.permissionInterceptor != null
                && agentWeb.permissionInterceptor.intercept(origin,
                        new String[] {android.Manifest.permission.ACCESS_FINE_LOCATION}, "Location");
        callback.invoke(origin, !refused, false);
    }
}
