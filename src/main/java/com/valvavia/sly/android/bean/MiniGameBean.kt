/*
 * A mini game: id, start URL, mode, logo, serial number and name.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MiniGameBean(
    var gameId: Long = 0,
    var startUrl: String? = null,
    var mode: Int = 0,
    var logo: String? = null,
    var serialNo: String? = null,
    var name: String? = null
) : Serializable
