/*
 * Wraps the source string of one banner image; it is null when absent.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class Banner(
    var src: String? = null
) : Serializable
