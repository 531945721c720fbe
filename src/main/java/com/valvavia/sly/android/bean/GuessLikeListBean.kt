/*
 * Guess-like results as two parallel pairs: id lists and game lists, each split into games and
 * pkg_ games.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GuessLikeListBean(
    var game_ids: MutableList<Long>? = null,
    var pkg_game_ids: MutableList<Long>? = null,
    var games: MutableList<SectionGameBean.Game>? = null,
    var pkg_games: MutableList<SectionGameBean.Game>? = null
) : Serializable
