/*
 * Serializable game comment held as one row: the author and replied_user as UserProfile, content,
 * score and star data, a reply count and game info. Many fields are nullable Booleans or numbers,
 * so a missing value stays null instead of becoming false or zero. score is an Int? while
 * game_score is a Float?.
 */
package com.valvavia.sly.android.bean.comment

import com.valvavia.sly.android.bean.UserProfile
import java.io.Serializable

data class GameCommentItemBean(
    var game_status: Int = 0,
    var user: UserProfile? = null,
    var collected: Boolean? = null,
    var self: Boolean? = null,
    var flag: Int = 0,
    var top: Int = 0,
    var play_time: Int? = null,
    var updated_at: String? = null,
    var region: String? = null,
    var content: String? = null,
    var score: Int? = null,
    var star_num: Int? = null,
    var stared: Boolean? = null,
    var reply_num: Int = 0,
    var game_logo: String? = null,
    var game_name: String? = null,
    var game_score_total: Int? = null,
    var game_score: Float? = null,
    var game_member_type: String? = null,
    var game_id: Long? = null,
    var id: Long = 0,
    var replied_user: UserProfile? = null
) : Serializable
