/*
 * Serializable mike record whose helpers turn numeric status codes into locked, offline and
 * playing checks.
 */
package com.valvavia.sly.android.bean.socialgame

import java.io.Serializable

data class MikeRespBean(
    var mikeId: Long = 0,  // 麦位ID
    var userId: Long = 0,
    var position: Int = 0,  // 麦位位置
    var status: Int = 0,    // 麦位状态 : 1 锁定
    var isBanVoice: Int = 0,    // 禁言
    var isOpenVoice: Int = 0,   // 开麦状态
    var readyStatus: Int = 0,   // 2=游戏中，3=默认退出
    var thirdGameUid: String = ""
) : Serializable {
    fun isLocked() = status == 1
    /**
     * The default readyStatus of 0 counts as neither offline nor playing.
     */
    fun isOffline() = readyStatus == 3
    fun isPlaying() = readyStatus == 2
}
