/*
 * A pushed game entry: id, name, images, package name, info, tags, associated type and an optional
 * Aria DownloadEntity.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GamePushBean(
    var id: Long = 0,
    var name: String? = null,
    var logo: String? = null,
    var downloadEntity: com.arialyy.aria.core.download.DownloadEntity? = null,
    var pkgName: String? = null,
    var image: String? = null,
    var info: String? = null,
    var tags: String? = null,
    var associatedType: Int = 0
) : Serializable
