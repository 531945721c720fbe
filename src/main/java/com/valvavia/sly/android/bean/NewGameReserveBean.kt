/*
 * A page of new games open for reservation, with a header time string and totalPage.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class NewGameReserveBean(
    var reserveHeadTime: String? = null,
    var rows: MutableList<ReserveBean>? = null,
    var totalPage: Int = 0
) : Serializable {
    /**
     * One reservable game; its reserveTime is a Long, while the page's reserveHeadTime is a
     * String.
     */
    data class ReserveBean(
        var id: Long = 0,
        var image: String? = null,
        var name: String? = null,
        var reserveCount: Int = 0,
        var tagNames: String? = null,
        var reserveStatus: Int = 0,
        var memberType: String? = null,
        var imageVertical: String? = null,
        var reserveTime: Long = 0
    ) : Serializable
}
