/*
 * Serializable file record; numbers default to 0, fileName to null.
 */
package com.valvavia.sly.android.sdk.bean

import java.io.Serializable

data class GameFileBean(
    var id: Long = 0,
    var use: Int = 0,
    var fileName: String? = null,
    var type: Int = 0
) : Serializable
