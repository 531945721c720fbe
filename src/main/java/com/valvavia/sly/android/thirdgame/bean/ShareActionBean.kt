/*
 * Serializable share request whose integer type picks the action through the two predicate
 * methods.
 */
package com.valvavia.sly.android.thirdgame.bean

import java.io.Serializable

/**
 * A new instance has the default type 0, so it counts as a drawing share; any type other than 0 or
 * 1 matches neither predicate.
 */
data class ShareActionBean(
    var type: Int = 0,
    var path: String = "",
    var url: String = "",
    var userId: Long = 0,
    var userName: String = "",
    var userAvatar: String = "",
    var praiseCount: Int = 0
) : Serializable {

    // 绘画分享
    fun isDrawPictureShare() = type == 0

    // 上拉分享面板
    fun isPullUpShareBoard() = type == 1
}
