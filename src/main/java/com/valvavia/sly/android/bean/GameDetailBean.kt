/*
 * Detail of one game. It holds media lists (video, banner), versions as Category rows, support
 * flags, scores, status codes, install data in packageGame and uploader data in source. Fields mix
 * snake_case and camelCase names. collected is a Boolean?, so null stays distinct from false.
 * source is a val, so changing it needs copy().
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameDetailBean(
    var video: MutableList<Video>? = null,
    var banner: MutableList<Banner>? = null,
    var zone_id: String? = null,
    var price_txt: String? = null,
    var versions: MutableList<Category>? = null,
    var member_type: String? = null,
    var support_chinese: Boolean = false,
    var support_handle: Boolean = false,
    var maintain_post_id: Long = 0,
    var collected: Boolean? = null,
    var image_vertical: String? = null,
    var name: String? = null,
    var attr: Int = 0,
    var info: String? = null,
    var score_total: Int = 0,
    var score: Float = 0f,
    var tags: String? = null,
    var content: String? = null,
    var start_status: Int = 0,
    var status: Int = 0,
    var packageGame: PackageGame? = null,
    var id: Long = 0,
    var logo: String? = null,
    var image: String? = null,
    var associated_type: Int = 0,
    var gameCode: String? = null,
    val source: Source? = null
) : Serializable {
    /** Who uploaded the game: type 2 shows the uploader's avatar; vals so the screen can smart-cast. */
    data class Source(
        val type: Int = 0,
        val user: User? = null
    ) : Serializable {
        /**
         * The uploader's tip text and avatar URL; both are nullable vals.
         */
        data class User(
            val tip: String? = null,
            val avatar: String? = null
        ) : Serializable
    }

    /**
     * Install data for a packaged game: download URL, size as text, version, package name,
     * developer and release date string, all nullable.
     */
    data class PackageGame(
        var down_url: String? = null,
        var down_size: String? = null,
        var version: String? = null,
        var pkg_name: String? = null,
        var developer: String? = null,
        var release_at: String? = null
    ) : Serializable
}
