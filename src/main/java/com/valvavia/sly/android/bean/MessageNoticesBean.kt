/*
 * Holds one notice content string.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MessageNoticesBean(
    var content: String? = null
) : Serializable
