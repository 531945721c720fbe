/*
 * Fan team card data: fansCards is a paged list of NamePlateBean rows, and currentUser is the
 * plate of the current user. Flags such as isFans, isWear and isCurrentRoom are Ints, not
 * Booleans.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class FanTeamCardBean(
    var fansCards: FansCards? = null,
    var currentUser: NamePlateBean? = null
) : Serializable {
    data class FansCards(
        var totalRows: Int = 0,
        var rows: MutableList<NamePlateBean>? = null
    ) : Serializable
    /**
     * One nameplate with level, card text, owner id and avatar, description and three Int flags.
     */
    data class NamePlateBean(
        var level: Int = 0,
        var fansCard: String? = null,
        var isFans: Int = 0,
        var isWear: Int = 0,
        var ownerId: Long = 0,
        var isCurrentRoom: Int = 0,
        var ownerAvatar: String? = null,
        var desc: String? = null
    ) : Serializable {
        @JvmName("isFansValue")
        fun isFans(): Int = isFans

        @JvmName("isWearValue")
        fun isWear(): Int = isWear

        @JvmName("isCurrentRoomValue")
        fun isCurrentRoom(): Int = isCurrentRoom
    }
}
