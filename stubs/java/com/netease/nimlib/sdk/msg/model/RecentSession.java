// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

/** A conversation as listed by queryMySessionList. */
public class RecentSession {
    private final RecentContact contact;

    public RecentSession(RecentContact contact) {
        this.contact = contact;
    }

    public long getUpdateTime() {
        return contact.getTime();
    }

    public RecentContact toRecentContact() {
        return contact;
    }
}