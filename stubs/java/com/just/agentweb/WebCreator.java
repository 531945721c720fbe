// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import android.widget.FrameLayout;
import com.tencent.smtt.sdk.WebView;

public interface WebCreator {
    WebView getWebView();

    FrameLayout getWebParentLayout();
}
