/*
 * Serializable holder of a Long userId, a ddRid string, a level and a status.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class PKUserBean(
    var userId: Long = 0,
    var ddRid: String? = null,
    var level: Int = 0,
    var status: Int = 0
) : Serializable
