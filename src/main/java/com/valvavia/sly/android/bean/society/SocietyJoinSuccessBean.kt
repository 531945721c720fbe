/*
 * Wraps a single Int autoJoin, defaulting to zero.
 */
package com.valvavia.sly.android.bean.society

import java.io.Serializable

data class SocietyJoinSuccessBean(
    var autoJoin: Int = 0
) : Serializable
