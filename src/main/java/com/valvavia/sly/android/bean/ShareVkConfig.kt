/*
 * Serializable pair of a config string and an Int mode that defaults to zero.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ShareVkConfig(
    var config: String? = null,
    var mode: Int = 0
) : Serializable
