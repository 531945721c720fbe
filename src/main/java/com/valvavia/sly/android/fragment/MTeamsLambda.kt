package com.valvavia.sly.android.fragment

import com.netease.nimlib.sdk.team.model.Team

/**
 * 群组映射表
 */
fun MTeamsLambda(): HashMap<String, Team> {
    // Each call returns a new, empty, unsynchronized map.
    return HashMap<String, Team>()
}
