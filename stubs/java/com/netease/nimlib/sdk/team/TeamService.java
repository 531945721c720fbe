// Stand-in for NetEase NIM (com.netease.nimlib), not served by the registry: only the members this app calls.
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/** Team lookups and the account's notification setting per team. */
public interface TeamService {
    InvocationFuture<Team> queryTeam(String teamId);

    InvocationFuture<List<Team>> queryTeamListById(List<String> teamIds);

    InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType);
}