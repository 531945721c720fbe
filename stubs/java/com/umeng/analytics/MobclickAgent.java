// Stand-in for Umeng share and analytics (com.umeng.socialize, com.umeng.analytics), not served by the registry: only the members this app calls.
package com.umeng.analytics;

import java.util.ArrayDeque;
import java.util.Deque;

/** Page-view analytics; this process has no analytics service, so it only tracks the open pages. */
public final class MobclickAgent {
    private static final Deque<String> pages = new ArrayDeque<>();

    private MobclickAgent() {
    }

    public static synchronized void onPageStart(String page) {
        pages.push(page);
    }

    public static synchronized void onPageEnd(String page) {
        pages.remove(page);
    }
}
