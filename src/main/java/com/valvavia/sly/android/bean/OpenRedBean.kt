/*
 * An opened red packet's image, type and valX string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class OpenRedBean(
    var image: String? = null,
    var type: Int = 0,
    var valX: String? = null
) : Serializable
