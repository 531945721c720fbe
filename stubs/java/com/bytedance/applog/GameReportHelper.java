// Stand-in for ByteDance AppLog's game event reporting (com.bytedance.applog), an ad-attribution service not
// served by the registry: only the member this app calls. No ad platform is reached from here.
package com.bytedance.applog;

public final class GameReportHelper {
    private GameReportHelper() {
    }

    /** A purchase reported back to the ad platform; nothing is sent. */
    public static void onEventPurchase(String type, String name, String id, int num, String channel, String currency,
                                       boolean isSuccess, int amount) {
    }
}
