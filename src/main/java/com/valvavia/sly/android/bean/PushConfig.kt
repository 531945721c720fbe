/*
 * Serializable push settings; all five fields are nullable and default to null, zoneId included.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class PushConfig(
    var roomRec: String? = null,
    var roomUserSectionKeys: String? = null,
    var gameIds: String? = null,
    var societyNos: String? = null,
    var zoneId: Long? = null
) : Serializable
