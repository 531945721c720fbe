/*
 * Serializable data class for one post, holding its text, image and video string lists, counters,
 * timestamps, author profile, target and topics. The id, status, stared and collected flags and
 * every counter except view_num are var, so they can be reassigned in place.
 */
package com.valvavia.sly.android.bean.community.post

import com.valvavia.sly.android.bean.UserProfile
import com.valvavia.sly.android.bean.community.group.Target
import java.io.Serializable

data class PostItemBean(
    var id: Long,
    val title: String,
    val content: String,
    val summ: String,
    val images: List<String>,
    val videos: List<String>,
    var reply_num: Int,
    /** 点赞数*/
    var star_num: Int,
    val view_num: Int,
    var share_num: Int,
    /** 收藏数*/
    var collect_num: Int,
    val created_at: String,
    val updated_at: String,
    val region: String,
    var stared: Boolean,
    var collected: Boolean,
    val target_id: Long,
    val flag: Int = -1,
    val top: Int = 0,
    val valid: String,
    /** 发帖人id*/
    val user_id: Long,
    val user: UserProfile,
    val target: Target,
    val topics: List<Target>?,
    val self: Boolean,
    var status: Int,
    val type: Int
) : Serializable
