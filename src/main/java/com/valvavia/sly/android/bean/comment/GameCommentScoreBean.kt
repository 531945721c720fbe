/*
 * Serializable score summary made of a nullable total and a Float score, plus a list of ScoreCount
 * entries that each pair a score with its total.
 */
package com.valvavia.sly.android.bean.comment

import java.io.Serializable

data class GameCommentScoreBean(
    var score_total: Int? = null,
    var score: Float? = null,
    var game_score_counts: MutableList<ScoreCount>? = null
) : Serializable {
    data class ScoreCount(
        var score: Int = 0,
        var total: Int = 0
    ) : Serializable
}
