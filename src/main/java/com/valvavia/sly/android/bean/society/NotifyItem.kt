/*
 * Holds ids, status Ints and three nullable UserProfileDBInfo entries (operator_udbi,
 * changer_udbi, society_udbi), plus an optional SocietyReport.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable
import com.valvavia.sly.android.db.UserProfileDBInfo

data class NotifyItem(
    var id: Long = 0,
    var operatorUid: Long = 0,
    var changeUid: Long = 0,
    var applyId: Int = 0,
    var societyNo: String? = null,
    var applyStatus: Int = 0,
    var msgType: Int = 0,
    var operator_udbi: UserProfileDBInfo? = null,
    var changer_udbi: UserProfileDBInfo? = null,
    var society_udbi: UserProfileDBInfo? = null,
    var societyReport: SocietyReport? = null
) : Serializable {
    /**
     * SocietyReport nests a list of ActiveUser, each carrying only a Long userId.
     */
    data class SocietyReport(
        var activeUsers: MutableList<ActiveUser>? = null
    ) : Serializable

    data class ActiveUser(
        var userId: Long = 0
    ) : Serializable
}
