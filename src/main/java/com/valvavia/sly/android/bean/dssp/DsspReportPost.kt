/*
 * Serializable post report that repeats the DsspPostDetail fields and adds rank_no and location.
 */
package com.valvavia.sly.android.bean.dssp

import java.io.Serializable

data class DsspReportPost(
    var post_id: Long = 0,
    var pv_num: Int = 0,
    var like_num: Int = 0,
    var reply_num: Int = 0,
    var follow_status: String? = null,
    var rank_no: Int = 0,
    var location: Int = 0
) : Serializable
