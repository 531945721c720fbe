// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

/** A page-load progress indicator. */
public interface BaseIndicatorSpec {
    void show();

    void hide();

    void reset();

    void setProgress(int newProgress);
}
