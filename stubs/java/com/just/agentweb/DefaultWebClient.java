// Stand-in for AgentWeb (com.just.agentweb, the X5/TBS variant), not served by the registry: only the members this app calls.
// Needs the TBS SDK (com.tencent.tbs:tbssdk:44286) on the class path.
package com.just.agentweb;

public final class DefaultWebClient {
    private DefaultWebClient() {
    }

    /** What a link to another app (a non-http scheme) does: open it, ask first, or nothing. */
    public enum OpenOtherPageWays {
        DERECT,
        ASK,
        DISALLOW
    }
}
