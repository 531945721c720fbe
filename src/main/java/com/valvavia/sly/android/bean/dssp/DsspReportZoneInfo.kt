/*
 * Serializable zone info with zone_id and zone_type as Longs and two Int counts.
 */
package com.valvavia.sly.android.bean.dssp

import java.io.Serializable

data class DsspReportZoneInfo(
    var zone_id: Long = 0,
    var posts_num: Int = 0,
    var follows: Int = 0,
    var zone_type: Long = 0
) : Serializable
