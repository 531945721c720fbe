/*
 * Holds one game's resource and display metadata as a mutable data class; every field has a
 * default, so it can also be built with no arguments.
 */
package com.valvavia.sly.android.bean

data class GameResourceVersion(
    var gameId: String? = null,
    var gameCode: String? = null,
    var gameName: String? = null,
    var coverImage: String? = null,
    var resourceUrl: String? = null,
    var systemUrl: String? = null,
    var resourceVersion: String? = null,
    var showStyle: Int = 0,
    var showUrls: String? = null,
    var verticalBgMaterial: String? = null,
    var showDesc: String? = null,
    var associatedType: Int = 0
) {
}
