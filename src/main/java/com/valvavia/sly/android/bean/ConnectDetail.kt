/*
 * Connection details for one game: ids, names, image URLs, supplier, archive type, zone and logo,
 * plus a ConnectInfo from the sdk.bean package. Serializing this bean also serializes connectInfo
 * whenever it is set, so ConnectInfo must be Serializable too.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ConnectDetail(
    var gameId: Long = 0,
    var gameName: String? = null,
    var smallImageUrl: String? = null,
    var bigImageUrl: String? = null,
    var supplier: Int = 0,
    var connectInfo: com.valvavia.sly.android.sdk.bean.ConnectInfo? = null,
    var archiveType: Int = 0,
    var id: Long = 0,
    var gameLogo: String? = null,
    var zoneId: Long = 0
) : Serializable
