// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/** A conversation pinned to the top of the recent list. */
public class StickTopSessionInfo {
    private final String sessionId;
    private final SessionTypeEnum sessionType;
    private final String ext;

    public StickTopSessionInfo(String sessionId, SessionTypeEnum sessionType, String ext) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
        this.ext = ext;
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionTypeEnum getSessionType() {
        return sessionType;
    }

    public String getExt() {
        return ext;
    }
}