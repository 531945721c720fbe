/*
 * Install and download info for one game: package name, ids, icon, download URL, size text,
 * version and an isDownloadedUpdate flag.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameInfoExt(
    var packageName: String? = null,
    var gameId: Long = 0,
    var gameName: String? = null,
    var gameIcon: String? = null,
    var downloadUrl: String? = null,
    var convertFileSize: String? = null,
    var version: String? = null,
    var isDownloadedUpdate: Boolean = false
) : Serializable
