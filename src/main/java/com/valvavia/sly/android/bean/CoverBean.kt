/*
 * A cover image record holding an id, a numeric status and coverImgUrl.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class CoverBean(
    var id: Long = 0,
    var status: Int = 0,
    var coverImgUrl: String? = null
) : Serializable
