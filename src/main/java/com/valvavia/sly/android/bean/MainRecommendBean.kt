/*
 * A recommendation card with label, title and cover. game has a non-null type and defaults to a
 * fresh Game() with id 0, so reading its fields needs no null check.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class MainRecommendBean(
    var label: String? = null,
    var title: String? = null,
    var cover: String? = null,
    var game: Game = Game()
) : Serializable {
    /** The recommended game: tags are comma-separated. */
    data class Game(
        var id: Long = 0,
        var logo: String? = null,
        var name: String? = null,
        var tags: String = ""
    ) : Serializable
}
