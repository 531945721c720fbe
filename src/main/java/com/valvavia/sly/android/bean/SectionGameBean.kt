/*
 * Serializable game section in which both games and images are lists of Game, next to paging
 * counts, an id and a section key. Game extends StBaseAdapter.AdapterItem through its no-argument
 * constructor, so each Game is an AdapterItem.
 */
package com.valvavia.sly.android.bean

import com.valvavia.sly.android.adapter.StBaseAdapter
import java.io.Serializable

data class SectionGameBean(
    var games: MutableList<Game>? = null,
    var ddRid: String? = null,
    var id: Long = 0,
    var perPage: Int = 0,
    var total: Int = 0,
    var images: MutableList<Game>? = null,
    var sectionKey: String? = null
) : Serializable {
    /**
     * score is the only non-null String in Game. video holds Video entries, and each of those may
     * carry its own mike list.
     */
    data class Game(
        var logo: String? = null,
        var name: String? = null,
        var ddRid: String? = null,
        var gameId: Long = 0,
        var id: Long = 0,
        var image: String? = null,
        var score: String = "",
        var info: String? = null,
        var memberType: String? = null,
        var video: MutableList<Video>? = null,
        var associated_type: Int = 0,
        var image_vertical: String? = null,
        var tags: String? = null
    ) : StBaseAdapter.AdapterItem(), Serializable
}
