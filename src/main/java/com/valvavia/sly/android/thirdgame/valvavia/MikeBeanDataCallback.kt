/*
 * Merges profile rows into a mic list and hands the result to CocosGameActivity. For each profile,
 * every seat whose userId matches gets its avatar and a new UserProfile. Afterwards the activity's
 * mikeListBean is replaced and its gift helper is refreshed.
 */
package com.valvavia.sly.android.thirdgame.valvavia

import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.room.MikeListBean
import com.valvavia.sly.android.db.UserProfileDBInfo

class MikeBeanDataCallback(
    private val mikeList: List<MikeListBean.MikeBean>,
    private val activity: CocosGameActivity,
    private val mikeListBean: MikeListBean
) : (List<UserProfileDBInfo>) -> Unit {
    override fun invoke(result: List<UserProfileDBInfo>) {
        // Nested loops take profiles × seats steps. With an empty result, no seat is touched and
        // only the activity update below runs.
        result.forEach { userInfo ->
            mikeList.forEach { mikeBean ->
                mikeBean.id = mikeBean.mikeId
                if (userInfo.userid == mikeBean.userId) {
                    mikeBean.avatar = userInfo.avatar
                    // Builds a fresh UserProfile on each match; nickname and displayName both take
                    // the row's displayName.
                    mikeBean.userProfile = UserProfile().apply {
                        id = userInfo.userid
                        avatar = userInfo.avatar
                        nickname = userInfo.displayName
                        avatarFrame = userInfo.avatarFrame
                        displayName = userInfo.displayName
                    }
                }
            }
        }
        // Assigned after the merge and before updateData, so the gift helper reads the filled-in
        // seats.
        activity.mikeListBean = mikeListBean
        activity.mSendGiftHelper.updateData()
    }
}
