// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

/** A team (group) conversation as the logged-in account sees it. */
public class Team implements Serializable {
    private final String id;
    private final TeamMessageNotifyTypeEnum messageNotifyType;
    private final String extServer;

    public Team(String id, TeamMessageNotifyTypeEnum messageNotifyType) {
        this(id, messageNotifyType, null);
    }

    public Team(String id, TeamMessageNotifyTypeEnum messageNotifyType, String extServer) {
        this.id = id;
        this.messageNotifyType = messageNotifyType;
        this.extServer = extServer;
    }

    public String getId() {
        return id;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }

    public boolean isMsgNotify() {
        return messageNotifyType != TeamMessageNotifyTypeEnum.Mute;
    }

    /** Extension the app's server set on the team when it made it (JSON), or null. */
    public String getExtServer() {
        return extServer;
    }
}