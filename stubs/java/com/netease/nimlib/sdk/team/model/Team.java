// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;

/** A team (group) conversation as the logged-in account sees it. */
public class Team implements Serializable {
    private final String id;
    private final TeamMessageNotifyTypeEnum messageNotifyType;

    public Team(String id, TeamMessageNotifyTypeEnum messageNotifyType) {
        this.id = id;
        this.messageNotifyType = messageNotifyType;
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

    /** Extension the team's server side sets; this process keeps none, so it is null. */
    public String getExtServer() {
        return null;
    }
}