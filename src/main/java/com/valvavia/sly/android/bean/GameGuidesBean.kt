/*
 * Header data for one game guide post: title, creator flag, counts, mode, statuses, label,
 * background image, and post and target ids.
 */
package com.valvavia.sly.android.bean

import java.io.Serializable

data class GameGuidesBean(
    var title: String? = null,
    var get_count: Int = 0,
    var user_id: Long = 0,
    var mode: Int = 0,
    var is_creator: Boolean = false,
    var get_status: Int = 0,
    var label: Int = 0,
    var background: String? = null,
    var view_num: Int = 0,
    var postId: Long = 0,
    var target_id: Long = 0
) : Serializable
