// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import java.util.List;

/** One page of queryMySessionList. */
public class RecentSessionList {
    private final List<RecentSession> sessionList;
    private final boolean hasMore;

    public RecentSessionList(List<RecentSession> sessionList, boolean hasMore) {
        this.sessionList = sessionList;
        this.hasMore = hasMore;
    }

    public List<RecentSession> getSessionList() {
        return sessionList;
    }

    public boolean hasMore() {
        return hasMore;
    }
}