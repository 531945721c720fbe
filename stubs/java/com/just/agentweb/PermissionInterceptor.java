// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

/** Asked before the page is granted a permission (camera, location ...); true refuses it. */
public interface PermissionInterceptor {
    boolean intercept(String url, String[] permissions, String action);
}
