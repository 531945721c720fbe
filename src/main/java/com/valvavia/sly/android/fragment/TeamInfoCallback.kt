package com.valvavia.sly.android.fragment

import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum
import com.netease.nimlib.sdk.team.model.Team

/**
 * 团队信息回调
 */
class TeamInfoCallback(
    private val teamName: String,
    private val callback: (refresh: Boolean) -> Unit
) : RequestCallbackWrapper<Team>() {

    override fun onResult(code: Int, result: Team?, t: Throwable?) {
        if (code == 200) {
            // With a 200 code but a null team, the callback is never called.
            result?.also { team ->
                LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:success $teamName, ${team.messageNotifyType != TeamMessageNotifyTypeEnum.All}")

                // Passes true for any notify type other than All, meaning the team is muted to
                // some degree.
                callback(team.messageNotifyType != TeamMessageNotifyTypeEnum.All)
            }
        } else {
            LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:fail:" + code)
        }
        // Checked separately from the code, so a failure can log both the code and the exception.
        t?.also {
            it.printStackTrace()
            LogUtils.d("ClubSettingActivity -> GetNimTeamInfo:exception:$it")
        }
    }
}
