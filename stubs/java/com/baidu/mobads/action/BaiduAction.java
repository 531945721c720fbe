// Stand-in for Baidu OCPC action (com.baidu.mobads.action), not served by the registry: only the members this app calls.
package com.baidu.mobads.action;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** Conversion events reported to the ad network; this process has no ad network, so they are only kept. */
public final class BaiduAction {
    private static final List<String> actions = Collections.synchronizedList(new ArrayList<>());

    private BaiduAction() {
    }

    public static void logAction(String action) {
        actions.add(action);
    }
}
