// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer), not served by the registry: only the members this app calls.
package com.shuyu.gsyvideoplayer.player;

/** The ijkplayer-backed player kernel; only its native log level is set by the app (8 = silent). */
public final class IjkPlayerManager {
    private static int logLevel;

    private IjkPlayerManager() {
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
