/*
 * Serializable wrapper around one nullable string, asrUrl, defaulting to null.
 */
package com.valvavia.sly.android.bean.room

import java.io.Serializable

data class AsrInfoBean(
    var asrUrl: String? = null
) : Serializable
