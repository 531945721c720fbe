/*
 * Display config for one intimacy level: background, avatar frame, medal image, shipVal, level and
 * ship text.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class IntimateConfigBean(
    var bgImg: String? = null,
    var avatarFrame: String? = null,
    var medalImg: String? = null,
    var shipVal: Int = 0,
    var level: Int = 0,
    var ship: String? = null
) : Serializable
