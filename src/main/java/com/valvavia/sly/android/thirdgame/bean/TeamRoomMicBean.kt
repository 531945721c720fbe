/*
 * Mic seat record for team rooms, adding the team, a watcher flag, the team's seated count and the
 * seated user's profile.
 */
package com.valvavia.sly.android.thirdgame.bean

import com.valvavia.sly.android.bean.UserProfile

class TeamRoomMicBean : BaseMicBean() {

    var team: Int = 0

    //是否是观察者
    var isWatched: Boolean = false

    //该队伍已上麦用户数
    var micUserCount: Int = 0

    //这里的UserProfile是麦上用户的信息
    var userProfile: UserProfile? = null

    /**
     * Copies fields only from another TeamRoomMicBean; isWatched is never copied here.
     */
    override fun updateMicUser(bean: BaseMicBean?) {
        super.updateMicUser(bean)
        if (bean is TeamRoomMicBean) {
            team = bean.team
            micUserCount = bean.micUserCount
            userProfile = bean.userProfile
        }
    }
}
