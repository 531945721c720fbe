// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

import com.tencent.smtt.sdk.ValueCallback;

/** Calls a JavaScript function of the page with string arguments. */
public interface JsAccessEntrace {
    void quickCallJs(String method, String... params);

    void quickCallJs(String method, ValueCallback<String> callback, String... params);
}
