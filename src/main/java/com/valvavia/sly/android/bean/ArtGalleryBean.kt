/*
 * Serializable record of one gallery print; every field has a default, so it can be built empty.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class ArtGalleryBean(
    var id: Int = 0,
    var createdAt: String = "",
    var printUrl: String = "",
    var printerUid: Long = 0
) :Serializable
