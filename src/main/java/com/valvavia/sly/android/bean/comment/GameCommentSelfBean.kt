/*
 * Serializable own comment on a game: content, the game's logo and name, a nullable play_time and
 * a Float score.
 */
package com.valvavia.sly.android.bean.comment

import java.io.Serializable

data class GameCommentSelfBean(
    var content: String? = null,
    var game_logo: String? = null,
    var game_name: String? = null,
    var play_time: Int? = null,
    var score: Float? = null
) : Serializable
