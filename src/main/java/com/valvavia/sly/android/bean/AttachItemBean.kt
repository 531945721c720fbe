/*
 * An attachment entry with a name and a redDot flag that is false by default.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class AttachItemBean(
    var name: String? = null,
    var redDot: Boolean = false
) : Serializable
